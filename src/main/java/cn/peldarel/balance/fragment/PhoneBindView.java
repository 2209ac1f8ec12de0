/*
 * Lets a user bind a phone number by choosing a country code, typing a number, requesting a
 * verification code, and submitting the number with that code. One TextWatcher on both inputs
 * recomputes which buttons are enabled after every edit, and it uses checkPhone for the get-code
 * button. One click listener sends the country label, the get-code button and the next button to
 * selectCountry, sendGenVcodeMessage and phoneCert. mCountryData holds the chosen country, and its
 * code is used both by validation and as areaCode in both requests.
 */
package cn.peldarel.balance.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.balance.R;
import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.CountryData;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.widget.CuntdownButton;
import cn.peldarel.common.widget.TitleBar;
import cn.peldarel.devlib.callback.IActivityResultCallback;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.KeyboardUtil;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

public class PhoneBindView extends LinearLayout {

    private EditText mPhoneEdit;

    private EditText mVcodeEdit;

    private CuntdownButton mGetVcode;

    private TextView mCountry;

    private Button mNextBtn;

    /**
     * Dispatches by view identity, so it reacts only to the three views that initView registers it
     * on; the title bar button takes an outside listener instead.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mCountry) {
                selectCountry();
            } else if (v == mGetVcode) {
                sendGenVcodeMessage();
            } else if (v == mNextBtn) {
                phoneCert();
            }
        }
    };

    private Context mContext;

    private CountryData mCountryData;

    private TitleBar mTitleBar;

    /**
     * Attached to both edit fields, so editing either one re-evaluates both buttons from the
     * current text of both fields, not from the Editable passed in.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = mPhoneEdit.getText().toString();
            String vcode = mVcodeEdit.getText().toString();
            // Next stays disabled until both the number and the code pass
            // BBStringUtil.checkString; the number's format does not matter for this button.
            if (BBStringUtil.checkString(phone)
                    && BBStringUtil.checkString(vcode)) {
                mNextBtn.setEnabled(true);
            } else {
                mNextBtn.setEnabled(false);
            }

            if (checkPhone()) {

                // While the get-code button reports a countdown it is left alone, so typing a
                // valid number cannot re-enable it early; an invalid number still disables it.
                if (!mGetVcode.isCountDown()) {
                    mGetVcode.setEnabled(true);
                }
            } else {
                mGetVcode.setEnabled(false);
            }

        }
    };

    /**
     * initData runs before initView so that mCountryData is non-null when initView hands it to
     * setCountry and when checkPhone later reads its code.
     */
    public PhoneBindView(Context context) {
        super(context);
        mContext = context;
        initData();
        initView();
    }

    public PhoneBindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initData();
        initView();

    }

    private void initData() {
        mCountryData = new CountryData();
        mCountryData.mCountryName = "中国";
        mCountryData.mCode = "+86";
    }

    public void initView() {

        LayoutInflater m = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View mRootView = m.inflate(R.layout.phone_bind_view_layout, this);
        mTitleBar = mRootView.findViewById(R.id.title_bar);
        mCountry = mRootView.findViewById(R.id.country);
        mPhoneEdit = mRootView.findViewById(R.id.input_phone);
        mGetVcode = mRootView.findViewById(R.id.get_vcode);
        mVcodeEdit = mRootView.findViewById(R.id.input_vcode);
        mNextBtn = mRootView.findViewById(R.id.phone_cert);

        mPhoneEdit.addTextChangedListener(mWatcher);
        mVcodeEdit.addTextChangedListener(mWatcher);
        mCountry.setOnClickListener(mOnClickListener);
        mGetVcode.setOnClickListener(mOnClickListener);
        mNextBtn.setOnClickListener(mOnClickListener);

        setCountry(mCountryData);
    }

    /**
     * Does not register on this layout itself: the listener goes to the title bar's right view,
     * the same view getBackView returns, so callers can compare against it.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        mTitleBar.getRightView().setOnClickListener(onClickListener);
    }

    public View getBackView() {
        return mTitleBar.getRightView();
    }

    /**
     * Rejects empty or non-digit input. For the default code only length 11 passes: a 10-digit
     * string returns false and an 11-digit one returns true. For any other code, every non-empty
     * digit string passes.
     */
    private boolean checkPhone() {
        String phone = mPhoneEdit.getText().toString();
        if (!BBStringUtil.checkString(phone)
                || !TextUtils.isDigitsOnly(phone)) {
            return false;
        }

        if (mCountry != null && "+86".equals(mCountryData.mCode)) {
            // 中国手机号位数为 11
            int count = 11;
            if (phone.length() != count) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the country label, then the phone, then the code; the first empty one shows its own
     * toast and stops, so each call shows at most one toast.
     */
    public boolean checkCertificate() {
        if (!BBStringUtil.checkString(mCountry.getText().toString())) {
            ToastUtil.showToast(mContext, R.string.tel_no_country);
            return false;
        }

        if (!BBStringUtil.checkString(mPhoneEdit.getText().toString())) {
            ToastUtil.showToast(mContext, R.string.tel_no_num);
            return false;
        }

        if (!BBStringUtil.checkString(mVcodeEdit.getText().toString())) {
            ToastUtil.showToast(mContext, R.string.tel_no_vcode);
            return false;
        }
        return true;
    }

    public void phoneCert() {
        if (checkCertificate()) {

            CommonHttpRequest<Void> request = RequestFactory.createRequest(mContext, Void.class);
            request.setPath("u/bindtel");
            request.addParam("areaCode", mCountryData.mCode);
            request.addParam("telNum", mPhoneEdit.getText().toString());
            request.addParam("verifyCode", mVcodeEdit.getText().toString());

            // On failure the server's user message is toasted. On success the view only posts
            // EVENT_BALANCE_GOTO_NEXT on BUS_BALANCE, and whoever listens there moves to the next
            // step.
            request.send(new ZXHttpCallback<Void>() {
                @Override
                public void onResponse(ZXHttpResponse<Void> response) {
                    if (!response.isSuccess()) {
                        ToastUtil.showToast(mContext, response.mError.usermsg);
                    } else {
                        // 验证成功
                        EventBusMessage message = new EventBusMessage(EventBusCmdDefine.EVENT_BALANCE_GOTO_NEXT);
                        EventBusStation.BUS_BALANCE.post(message);
                    }
                }
            });
            // Hides the keyboard as soon as the request is sent, without waiting for the response.
            KeyboardUtil.hideSoftKeyPad(mContext, mPhoneEdit);
            KeyboardUtil.hideSoftKeyPad(mContext, mVcodeEdit);
        }
    }

    public void sendGenVcodeMessage() {
        // An empty number returns with no toast; a non-empty but invalid one gets an error toast
        // below.
        if (!BBStringUtil.checkString(mPhoneEdit.getText().toString())) {
            return;
        }

        String phone = mPhoneEdit.getText().toString();
        if (!checkPhone()) {
            ToastUtil.showToast(mContext, "手机号错误");
            return;
        }

        CommonHttpRequest<Void> request = RequestFactory.createRequest(mContext, Void.class);
        request.setPath("u/bindtelcode");
        request.addParam("areaCode", mCountryData.mCode);
        request.addParam("telNum", phone);

        // Only a successful response calls markSucc on the button, whose state the watcher later
        // reads through isCountDown; the keypad is then shown on the code field after a delay.
        request.send(new ZXHttpCallback<Void>() {
            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(mContext, response.mError.usermsg);
                } else {
                    ToastUtil.showToast(getContext(), "验证码已发送");
                    mGetVcode.markSucc();

                    // 延迟弹出软键盘
                    KeyboardUtil.showSoftKeyPadDelay(mContext, mVcodeEdit);
                }

            }
        });
    }

    /**
     * Casts mContext to Activity, so this view must be created with an Activity context or the
     * cast throws. A null result Intent leaves the country unchanged.
     */
    private void selectCountry() {
        AccountModule.get().startPhoneNumCountryActivity((Activity) mContext, new IActivityResultCallback() {

            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (data != null) {
                    CountryData countryData = (CountryData) data
                            .getSerializableExtra("data");
                    setCountry(countryData);
                }
            }
        });
    }

    /**
     * Null is ignored. Replacing mCountryData changes the areaCode sent by both requests and the
     * rule checkPhone applies, but button states are recomputed only on the next edit of either
     * field.
     */
    public void setCountry(CountryData countryData) {
        if (countryData != null) {
            mCountryData = countryData;
            mCountry.setText(countryData.mCountryName);
        }
    }

}
