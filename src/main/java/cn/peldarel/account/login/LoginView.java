/*
 * Inflates the login layout and exposes its QQ, Weixin and phone buttons through a single
 * LoginMonitor callback, so the hosting activity decides what each login type does. The buttons
 * get click handlers only when setMonitor is called. The agreement link works from construction
 * and opens the user agreement through SettingModule.
 */
package cn.peldarel.account.login;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.peldarel.account.R;
import cn.peldarel.common.modules.SettingModule;

public class LoginView extends RelativeLayout {

    private View mQqLogin;
    private View mWxLogin;
    private View mPhoneLogin;
    private LinearLayout mProtocolRemind;
    private TextView mLoginTip;

    /**
     * Null until setMonitor runs; the click handlers read this field, not the captured parameter.
     */
    private LoginMonitor mListener = null;

    public LoginView(Context context) {
        super(context);
        initView(context);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * All three constructors share this, so a view inflated from XML gets the same children.
     */
    private void initView(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.login_view_layout, this);
        mQqLogin = findViewById(R.id.qq);
        mWxLogin = findViewById(R.id.wx);
        mPhoneLogin = findViewById(R.id.phone);
        mProtocolRemind = findViewById(R.id.protocol_remind);
        mProtocolRemind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingModule.get().startUserUserAgreeMent(getContext());
            }
        });
    }


    /**
     * Each button passes its LoginConfig type and a share flag of 0; calling this again replaces
     * the listener used by all three handlers.
     */
    public void setMonitor(final LoginMonitor listener) {
        mListener = listener;
        mQqLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.login(LoginConfig.TYPE_QQ, 0);
            }
        });
        mWxLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.login(LoginConfig.TYPE_WEIXIN, 0);
            }
        });

        mPhoneLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.login(LoginConfig.TYPE_PHONENUM, 0);
            }
        });
    }


    /**
     * Callback for a chosen login type; the second argument is the Weibo share flag.
     */
    public interface LoginMonitor {
        void login(int loginAccount, int shareToSinaWeibo);
    }
}
