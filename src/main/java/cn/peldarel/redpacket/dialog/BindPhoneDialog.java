/*
 * Bottom-anchored dialog that binds a phone number. It collects an area code, a number and a
 * verification code, requests the code through u/bindtelcode and submits all three through
 * u/bindtel. The base constructor calls initView first, which inflates mBinding; only afterwards
 * do this class's field initializers and constructor body run. Those later steps set the default
 * country and attach the click listener and text watcher. The watcher keeps the submit and
 * send-code buttons enabled only while the inputs pass validation.
 */
package cn.peldarel.redpacket.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import cn.peldarel.common.data.CountryData;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.util.CommonUtil;
import cn.peldarel.devlib.callback.IActivityResultCallback;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.KeyboardUtil;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.redpacket.R;
import cn.peldarel.redpacket.databinding.DialogBindPhoneBinding;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

public class BindPhoneDialog extends RedPacketDialog {

    /**
     * Assigned inside initView, which the base constructor runs before this class's field
     * initializers. Because this field has no initializer, that assignment survives. The listener,
     * watcher and mCountryData fields, which do have initializers, are still null during initView.
     */
    public DialogBindPhoneBinding mBinding;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by identity against the binding's views; clicks from any other view are
            // ignored.
            if (v == mBinding.countDown) {
                sendVCodeMessage();
            } else if (v == mBinding.countrySel) {
                selectCountry();
            } else if (v == mBinding.complete) {
                complete();
            } else if (v == mBinding.close) {
                dismiss();
            }

        }
    };

    public void complete() {
        if (checkCertificate()) {
            CommonHttpRequest<Void> request = RequestFactory.createRequest(mContext, Void.class);
            request.setPath("u/bindtel");
            request.addParam("areaCode", mCountryData.mCode);
            request.addParam("telNum", mBinding.phoneInput.getText().toString());
            request.addParam("verifyCode", mBinding.phoneVcode.getText().toString());
            request.send(new ZXHttpCallback<Void>() {
                @Override
                public void onResponse(ZXHttpResponse<Void> response) {
                    // On failure the server's user message is shown and the dialog stays open for
                    // another try. On success the dialog closes and CommonUtil.sendContact runs.
                    if (!response.isSuccess()) {
                        ToastUtil.showToast(mContext, response.mError.usermsg);
                    } else {
                        dismiss();
                        CommonUtil.sendContact(mContext);
                    }
                }
            });
            // The keyboard is hidden as soon as the request is sent, not when its response
            // arrives.
            KeyboardUtil.hideSoftKeyPad(mContext, mBinding.phoneInput);
            KeyboardUtil.hideSoftKeyPad(mContext, mBinding.phoneVcode);
        }
    }

    /**
     * Checks country, then number, then code. The first field to fail BBStringUtil.checkString
     * shows its own toast and returns false, so a call shows at most one toast.
     */
    public boolean checkCertificate() {
        if (!BBStringUtil.checkString(mBinding.country.getText().toString())) {
            ToastUtil.showToast(mContext, R.string.tel_no_country);
            return false;
        }
        if (!BBStringUtil.checkString(mBinding.phoneInput.getText().toString())) {
            ToastUtil.showToast(mContext, R.string.tel_no_num);
            return false;
        }
        if (!BBStringUtil.checkString(mBinding.phoneVcode.getText().toString())) {
            ToastUtil.showToast(mContext, R.string.tel_no_vcode);
            return false;
        }

        return true;
    }

    /**
     * data must be non-null. Runs from the constructor with the default country and again after
     * each pick in selectCountry.
     */
    public void setCountry(CountryData data) {
        mCountryData = data;
        mBinding.country.setText(mCountryData.mCountryName);
        checkPhone();
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = mBinding.phoneInput.getText().toString();
            String vcode = mBinding.phoneVcode.getText().toString();
            // Complete is enabled only while both the number and the code pass checkString.
            if (BBStringUtil.checkString(phone) && BBStringUtil.checkString(vcode)) {
                mBinding.complete.setEnabled(true);
            } else {
                mBinding.complete.setEnabled(false);
            }
            // The send-code button is enabled only for a valid number and only when no countdown
            // is running, so typing during a countdown does not re-enable it early.
            if (checkPhone()) {
                if (!mBinding.countDown.isCountDown()) {
                    mBinding.countDown.setEnabled(true);
                }
            } else {
                mBinding.countDown.setEnabled(false);
            }
        }
    };

    /**
     * Initialized only after the base constructor returns; the constructor body then fills in the
     * default name and the +86 code.
     */
    private CountryData mCountryData = new CountryData();

    public BindPhoneDialog(@NonNull Context context) {
        super(context);
        mCountryData.mCountryName = "中国";
        mCountryData.mCode = "+86";
        setCountry(mCountryData);

        // Attached here rather than in initView because mOnClickListener and mWatcher are still
        // null while initView runs.
        mBinding.countDown.setOnClickListener(mOnClickListener);
        mBinding.countrySel.setOnClickListener(mOnClickListener);
        mBinding.close.setOnClickListener(mOnClickListener);
        mBinding.complete.setOnClickListener(mOnClickListener);
        mBinding.phoneInput.addTextChangedListener(mWatcher);
        mBinding.phoneVcode.addTextChangedListener(mWatcher);
        // Lets the scroll view take focus before its input fields.
        mBinding.scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mBinding.scrollView.setFocusable(true);
    }

    @Override
    public void initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_bind_phone, null, false);
        getWindow().setContentView(mBinding.getRoot());
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, which fires the global layout
        // listener below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // On every layout pass, a scroll to the bottom is posted so that it runs after layout. The
        // scroll is skipped while the countdown is running.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //使ScrollView移动到底端
                mBinding.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mBinding.countDown.isCountDown()) {
                            mBinding.scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }
                });
            }
        });
    }


    private void selectCountry() {
        // mContext must be an Activity, or this cast throws a ClassCastException.
        AccountModule.get().startPhoneNumCountryActivity((Activity) mContext, new IActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // A null result intent leaves the current country unchanged.
                if (data != null) {
                    CountryData countryData = (CountryData) data.getSerializableExtra("data");
                    setCountry(countryData);
                }
            }
        });

    }

    private boolean checkPhone() {
        String phone = mBinding.phoneInput.getText().toString();
        if (!BBStringUtil.checkString(phone) || !TextUtils.isDigitsOnly(phone)) {
            return false;
        }
        // Example: with +86, a 10-digit input fails and an 11-digit one passes. Under any other
        // code, a digit string of any length passes if it passes checkString.
        if ("+86".equals(mCountryData.mCode) && phone.length() != 11) {
            return false;
        }

        return true;
    }

    private void sendVCodeMessage() {
        final String phone = mBinding.phoneInput.getText().toString();
        if (!checkPhone()) {
            ToastUtil.showToast(mContext, "手机号错误");
            return;
        }

        CommonHttpRequest<Void> request = RequestFactory.createRequest(mContext, Void.class);
        request.setPath("u/bindtelcode");
        request.addParam("areaCode", mCountryData.mCode);
        request.addParam("telNum", phone);
        request.send(new ZXHttpCallback<Void>() {
            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(mContext, response.mError.usermsg);
                } else {
                    ToastUtil.showToast(getContext(), "验证码已发送");
                    // Only a successful send starts markSucc on the countdown view and opens the
                    // keyboard on the code field after a delay.
                    mBinding.countDown.markSucc();
                    KeyboardUtil.showSoftKeyPadDelay(mContext, mBinding.phoneVcode);
                }
            }
        });
    }
}
