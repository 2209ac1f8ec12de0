/*
 * Shows a bind prompt under a title bar; the action view and the title bar's right view are its
 * only clickable parts.
 */
package cn.peldarel.balance.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.peldarel.balance.R;
import cn.peldarel.common.widget.TitleBar;

public class WxBindView extends LinearLayout {

    private View mWxBind;

    private TitleBar mTitleBar;


    public WxBindView(Context context) {
        super(context);

        initView();
    }

    public WxBindView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public void initView() {

        LayoutInflater m = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View mRootView = m.inflate(R.layout.wx_bind_layout, this);
        mWxBind = mRootView.findViewById(R.id.wx_bind);
        mTitleBar = mRootView.findViewById(R.id.title_bar);
    }

    /**
     * One listener is shared by the bind view and the title bar's right view; getWxBindView and
     * getBackView return those same views so the listener can compare its view argument against
     * them.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        mWxBind.setOnClickListener(onClickListener);
        mTitleBar.getRightView().setOnClickListener(onClickListener);
    }

    public void setText(int id) {
        mTitleBar.setText(id);
    }

    public void setText(String text) {
        mTitleBar.setText(text);
    }

    public View getBackView(){
        return mTitleBar.getRightView();
    }

    public View getWxBindView() {
        return mWxBind;
    }
}
