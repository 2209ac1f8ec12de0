package cn.peldarel.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.peldarel.common.R;
import cn.peldarel.devlib.widget.ViewHelper;

/**
 * Title bar of a page: a back key that closes the Activity, the title, and a right key (text or
 * icon) that shows only when it has something to show.
 */
public class TitleBar extends RelativeLayout {

    private View mBack;
    private TextView mTitle;
    private TextView mRight;

    public TitleBar(Context context) {
        super(context);
        init(null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        ViewHelper.inflateLayout(getContext(), R.layout.common_title_bar, this);
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title_bar_text);
        mRight = findViewById(R.id.title_bar_right);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar);
            setText(a.getString(R.styleable.TitleBar_tb_title));
            setRightText(a.getString(R.styleable.TitleBar_tb_right_text));
            mBack.setVisibility(a.getBoolean(R.styleable.TitleBar_tb_back, true) ? VISIBLE : GONE);
            Drawable icon = a.getDrawable(R.styleable.TitleBar_tb_right_icon);
            if (icon != null) {
                mRight.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                mRight.setVisibility(VISIBLE);
            }
            a.recycle();
        } else {
            setRightText(null);
        }
    }

    public void setText(int resId) {
        mTitle.setText(resId);
    }

    public void setText(String text) {
        mTitle.setText(text);
    }

    public String getText() {
        return mTitle.getText().toString();
    }

    /**
     * Null or empty text hides the right key.
     */
    public void setRightText(String text) {
        mRight.setText(text);
        mRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightTextEnable(boolean enable) {
        mRight.setEnabled(enable);
    }

    public void setRightClickListener(OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }

    public View getRightView() {
        return mRight;
    }
}
