/*
 * Lets a user log in with a phone number and a verification code sent to that number. One click
 * listener handles the country picker, the code button and submit, and one text watcher on both
 * inputs sets which buttons are enabled. The selected CountryData is shared state: it starts as
 * the +86 default, the picker's result replaces it, and it supplies the area code to both the code
 * request and the login request. A successful login stores the user id and the login flag, then
 * finishes the activity with RESULT_OK, first running profile filling when the server asks for
 * registration.
 */
package cn.peldarel.account.login.phonelogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.lorreren.android.FMAgent;
import cn.peldarel.account.AccountManager;
import cn.peldarel.account.R;
import cn.peldarel.account.login.data.LoginData;
import cn.peldarel.common.data.CountryData;
import cn.peldarel.common.modules.ProfileModule;
import cn.peldarel.common.util.CommonProgressUtil;
import cn.peldarel.common.widget.CuntdownButton;
import cn.peldarel.devlib.app.DeviceIDMananger;
import cn.peldarel.devlib.app.PackageInfoMananger;
import cn.peldarel.devlib.base.BaseFragment;
import cn.peldarel.devlib.callback.IActivityResultCallback;
import cn.peldarel.devlib.data.VersionInfo;
import cn.peldarel.devlib.jump.ZXActivityJumpHelper;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.KeyboardUtil;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

public class PhoneLoginFragment extends BaseFragment {

    private EditText mPhoneText = null;
    private EditText mVcode = null;
    private TextView mCountry = null;
    private CuntdownButton mCountDownButton = null;
    private Button mSubmit = null;
    private View mCountrySel = null;

    /**
     * Set to a default in onCreateView before any listener is attached; checkPhone and both
     * requests read its mCode.
     */
    private CountryData mCountryData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.phone_login_check, container, false);

        mCountrySel = mRoot.findViewById(R.id.country_sel);
        mPhoneText = mRoot.findViewById(R.id.phone_input);
        mVcode = mRoot.findViewById(R.id.phone_vcode);
        mCountDownButton = mRoot.findViewById(R.id.count_down);
        mSubmit = mRoot.findViewById(R.id.login);
        mCountry = mRoot.findViewById(R.id.country);

        mCountryData = new CountryData();
        mCountryData.mCountryName = "中国";
        mCountryData.mCode = "+86";
        // setCountry calls checkPhone, so mPhoneText must already be looked up at this point; the
        // check's result is discarded here.
        setCountry(mCountryData);

        mCountDownButton.setOnClickListener(mOnClickListener);
        mCountrySel.setOnClickListener(mOnClickListener);
        mSubmit.setOnClickListener(mOnClickListener);
        mPhoneText.addTextChangedListener(mWatcher);
        mVcode.addTextChangedListener(mWatcher);

        KeyboardUtil.showSoftKeyPadDelay(getActivity(), mPhoneText);
        return mRoot;
    }

    /**
     * Only the country name is displayed, not the code. The checkPhone result is ignored, so
     * changing country does not update either button; their enabled states change only on the next
     * edit, through the watcher.
     */
    public void setCountry(CountryData data) {
        mCountryData = data;
        mCountry.setText(mCountryData.mCountryName);
        checkPhone();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10000 must match the request code passed to the picker in the click listener, and the
        // picker returns the chosen CountryData as a Serializable under the "data" extra.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            setCountry((CountryData) data.getSerializableExtra("data"));
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mCountDownButton) {
                sendVCodeMessage();
            } else if (v == mCountrySel) {
                // The result comes back through onActivityResult, under request code 10000.
                ZXActivityJumpHelper.startActivityForResult(PhoneLoginFragment.this, 10000, PhoneNumCountryActivity.class, null);
            } else if (v == mSubmit) {
                sendLoginMessage();
            }
        }
    };

    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = mPhoneText.getText().toString();
            String vcode = mVcode.getText().toString();
            if (BBStringUtil.checkString(phone)
                    && BBStringUtil.checkString(vcode)) {
                mSubmit.setEnabled(true);
            } else {
                mSubmit.setEnabled(false);
            }

            if (checkPhone()) {
                if(!mCountDownButton.isCountDown()){
                    mCountDownButton.setEnabled(true);
                }
            } else {
                mCountDownButton.setEnabled(false);
            }

        }
    };

    /**
     * Sends nothing if either field fails the string check. The progress shown below is hidden
     * first thing in the response callback, on both failure and success.
     */
    private void sendLoginMessage() {
        String phone = mPhoneText.getText().toString();
        String vcode = mVcode.getText().toString();
        if (!BBStringUtil.checkString(phone) || !BBStringUtil.checkString(vcode)) {
            return;
        }

        CommonProgressUtil.showProgress(getActivity());
        CommonHttpRequest<LoginData> request = RequestFactory.createRequest(this, LoginData.class);
        request.setPath("sys/login");
        // The area code comes from the current country selection, which checkPhone also uses, so
        // the code and login requests send the same country unless it was changed between them.
        request.addParam("areaCode", mCountryData.mCode);
        request.addParam("telNum", phone);
        request.addParam("login", 1);
        request.addParam("verifyCode", vcode);
        request.addParam("type", 4);

        String tdBlackBox = FMAgent.onEvent(mActivity);
        request.addParam("tdBlackBox", tdBlackBox);// 同盾设备指纹ID
        request.addParam("deviceOs", "Android");
        request.addParam("channel", PackageInfoMananger.getInst().getMetaData("UMENG_CHANNEL"));
        request.addParam("deviceId", DeviceIDMananger.getInst().getDeviceID());
        VersionInfo version = PackageInfoMananger.getInst().getVersionInfo();
        // appVersion and apiVersion are left out of the request entirely when no VersionInfo is
        // available.
        if (version != null) {
            request.addParam("appVersion", version.getVersionName());
            request.addParam("apiVersion", version.getInnerVersionName());
        }
        request.send(new ZXHttpCallback<LoginData>() {

            @Override
            public void onResponse(ZXHttpResponse<LoginData> response) {
                CommonProgressUtil.hideProgress(getActivity());
                // On failure the server's usermsg is shown, and the account state is left
                // unchanged.
                if (!response.isSuccess()) {
                    ToastUtil.showToast(getActivity(), response.mError.usermsg);
                    return;
                }
                LoginData data = response.mData;
                // The user id and login flag are set before the needReg branch, so they already
                // hold while profile filling runs.
                AccountManager.sharedInstance().setUId(data.uId);
                AccountManager.sharedInstance().setIsLogin(true);
                // needReg equal to 1 sends the user through profile filling first; any other value
                // finishes the activity with RESULT_OK at once.
                if (data.needReg == 1) {
                    AccountManager.sharedInstance().getUser();
                    ProfileModule.get().startFillInfo(getActivity(), new IActivityResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // Only a completed profile finishes the activity; otherwise the user
                            // id and login flag set above are cleared so the user is not left half
                            // logged in.
                            if (resultCode == Activity.RESULT_OK) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            } else {
                                CommonProgressUtil.hideProgress(getActivity());
                                AccountManager.sharedInstance().setUId(null);
                                AccountManager.sharedInstance().setIsLogin(false);
                            }
                        }
                    });
                } else {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }

        });
    }

    /**
     * Requests a verification code for the current number. It checks the number with checkPhone,
     * which reads the phone field again. On success it calls markSucc on the code button and asks
     * for the keyboard on the code field.
     */
    private void sendVCodeMessage() {
        String phone = mPhoneText.getText().toString();
        if (!checkPhone()) {
            ToastUtil.showToast(getActivity(), "手机号错误");
            return;
        }
        CommonProgressUtil.showProgress(getActivity());
        CommonHttpRequest<Void> request = RequestFactory.createRequest(this, Void.class);
        request.setPath(PhoneLoginConfig.PHONE_NUM_VCODE);
        request.addParam("areaCode", mCountryData.mCode);
        request.addParam("telNum", phone);
        request.send(new ZXHttpCallback<Void>() {

            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                // Progress is hidden on both paths before any toast is shown.
                if (!response.isSuccess()) {
                    CommonProgressUtil.hideProgress(getActivity());
                    ToastUtil.showToast(getActivity(), response.mError.usermsg);
                    return;
                }
                CommonProgressUtil.hideProgress(getActivity());
                ToastUtil.showToast(getContext(), "验证码已发送");
                mCountDownButton.markSucc();
                KeyboardUtil.showSoftKeyPadDelay(getActivity(), mVcode);
            }

        });
    }

    /**
     * Same cleanup as the cancelled profile-fill path: the progress is hidden and the user id and
     * login flag are cleared.
     */
    public void unFillProfile() {
        CommonProgressUtil.hideProgress(getActivity());
        AccountManager.sharedInstance().setUId(null);
        AccountManager.sharedInstance().setIsLogin(false);
    }

    /**
     * The number must pass the string check and contain digits only. With the +86 code it must
     * also be exactly 11 characters long: 12345678901 passes, and 1234567890 with 10 digits fails.
     * With any other code, a digits-only number of any length passes.
     */
    private boolean checkPhone() {
        String phone = mPhoneText.getText().toString();
        if (BBStringUtil.checkString(phone) && TextUtils.isDigitsOnly(phone)) {
            // The comparison is on mCode, so a country whose code is exactly "+86" gets the length
            // rule whatever its name.
            if ("+86".equals(mCountryData.mCode)) {
                if (phone.length() == 11) {
                    return true;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Hides the keyboard using the code field; it is public so that code outside the fragment can
     * call it.
     */
    public void hideSoftKey() {
        KeyboardUtil.hideSoftKeyPad(getActivity(), mVcode);
    }
}
