/*
 * Runs the login screen. LoginView reports which button was pressed through LoginMonitor, which
 * stores the type and share flag in fields. It then either starts a third-party authorization
 * through LoginUtil or opens PhoneLoginActivity for a result. A successful authorization reaches
 * mLoginListener, which hands its token to sendLoginMessage. That method posts a login request
 * built from mLoginType and device details, and on success stores the uid and login flag in
 * AccountManager. The activity finishes once login completes, or when profile fill-in or phone
 * login returns RESULT_OK, and two back presses within two seconds send the task to the
 * background.
 */
package cn.peldarel.account.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.lorreren.android.FMAgent;
import cn.peldarel.account.AccountManager;
import cn.peldarel.account.R;
import cn.peldarel.account.login.data.LoginData;
import cn.peldarel.account.login.phonelogin.PhoneLoginActivity;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.ProfileModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.common.util.CommonProgressUtil;
import cn.peldarel.devlib.app.DeviceIDMananger;
import cn.peldarel.devlib.app.PackageInfoMananger;
import cn.peldarel.devlib.base.BaseActivity;
import cn.peldarel.devlib.callback.IActivityResultCallback;
import cn.peldarel.devlib.data.VersionInfo;
import cn.peldarel.devlib.jump.ZXActivityJumpHelper;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.StatusBarUtil;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.permission.BBPermissionHelper;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import me.shaohui.shareutil.LoginUtil;
import me.shaohui.shareutil.login.LoginListener;
import me.shaohui.shareutil.login.LoginResult;
import me.shaohui.shareutil.login.result.QQToken;
import me.shaohui.shareutil.login.result.QQUser;

/**
 * 登录页面
 *
 */
public class LoginActivity extends BaseActivity {

    /**
     * Intent extra key read in onCreate; when it is true, a toast tells the user they were logged
     * out by force.
     */
    private static final String KEY_FORCE_LOGIN = "is_force_login";
    /**
     * Time of the last back press in milliseconds; 0 means no press is pending, so the next press
     * only shows the exit prompt.
     */
    private long mLastBackTime = 0;
    private LoginView mView;
    private Oauth2AccessToken mAccessToken;
    /**
     * LoginConfig type of the pressed button, set before authorization starts because
     * sendLoginMessage later reads it to choose the request params.
     */
    private int mLoginType;
    /**
     * Share flag from the view, sent only with Weibo login.
     */
    private int mShare;

    /**
     * Maps a LoginConfig type to a LoginUtil platform code: QQ (3) becomes 1, Weixin (2) becomes 3
     * and Weibo (1) becomes 5. Phone login instead opens PhoneLoginActivity with request code
     * 10001, which onActivityResult handles.
     */
    private final LoginView.LoginMonitor mLoginMonitor = new LoginView.LoginMonitor() {

        @Override
        public void login(int loginType, int share) {
            mLoginType = loginType;
            mShare = share;
            // Turns off the window animation for the transition that follows.
            overridePendingTransition(0, 0);
            switch (loginType) {
                case LoginConfig.TYPE_QQ:
                    LoginUtil.login(LoginActivity.this, 1, mLoginListener);
                    break;
                case LoginConfig.TYPE_WEIXIN:
                    LoginUtil.login(LoginActivity.this, 3, mLoginListener);
                    break;
                case LoginConfig.TYPE_WEIBO:
                    LoginUtil.login(LoginActivity.this, 5, mLoginListener);
                    break;
                case LoginConfig.TYPE_PHONENUM:
                    ZXActivityJumpHelper.startActivityForResult(LoginActivity.this,
                            10001, PhoneLoginActivity.class, null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives third-party authorization results; only success contacts the server, while failure
     * and cancel just show a toast.
     */
    private LoginListener mLoginListener = new LoginListener() {
        @Override
        public void loginSuccess(LoginResult result) {
            // Shows the nickname when user info came back, otherwise a generic success text.
            Toast.makeText(LoginActivity.this, result.getUserInfo() != null ? result.getUserInfo().getNickname() :
                    "登录成功", Toast.LENGTH_SHORT).show();

            // 平台编号：1 QQ，3 微信，5 微博
            switch (result.getPlatform()) {
                case 1: {
                    QQUser userInfo = (QQUser) result.getUserInfo();
                    QQToken qqToken = (QQToken) result.getToken();
                    // QQ login needs both the access token and the open id.
                    sendLoginMessage(result.getToken().getAccessToken(), null, result.getToken().getOpenid());
                }
                break;
                case 3: {
                    // Weixin's access token goes into the tokenCode slot, which sendLoginMessage
                    // sends as the code param.
                    sendLoginMessage(null, result.getToken().getAccessToken(), null);
                }
                break;
                case 5: {
                    // Weibo sends its access token as token; the share flag is added later from
                    // mShare.
                    sendLoginMessage(result.getToken().getAccessToken(), null, null);
                }
                break;
                default:
                    break;
            }
        }

        @Override
        public void loginFailure(Exception e) {
            Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void loginCancel() {
            Toast.makeText(LoginActivity.this, "登录取消", Toast.LENGTH_SHORT).show();
        }
    };

    public static void startActivity(Context context, boolean isForce) {
        Intent i = new Intent(context, LoginActivity.class);
        i.putExtra(KEY_FORCE_LOGIN, isForce);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transportStatus(this);
        mView = new LoginView(this);
        setContentView(mView);
        // The buttons have no click handlers until setMonitor runs.
        mView.setMonitor(mLoginMonitor);
        boolean isForceLogin = getIntent().getBooleanExtra(KEY_FORCE_LOGIN, false);
        if (isForceLogin) {
            ToastUtil.showToast(this, R.string.force_logout_remind);
        }

        // A null callback is passed, so nothing here reacts to the permission result.
        BBPermissionHelper.checkPermission(this, new String[]{Manifest.permission.READ_PHONE_STATE}, null);
        if (BBStringUtil.checkString(AccountManager.sharedInstance().getUId())) {
        }
    }

    /**
     * Posts the login request, choosing the token params by mLoginType rather than by platform
     * code, so mLoginType must already be set. Weibo sends accessToken and share, Weixin sends
     * code, and QQ sends accessToken and openId; any other type sends only the shared device
     * fields. The progress shown here is hidden in the response callback.
     */
    private void sendLoginMessage(String token, String tokenCode, String oId) {
        CommonProgressUtil.showProgress(this);
        CommonHttpRequest<LoginData> request = RequestFactory.createRequest(this, LoginData.class);
        request.setPath(LoginHttpConfig.SYS_LOGIN);
        request.addParam("type", mLoginType);
        switch (mLoginType) {
            case LoginConfig.TYPE_WEIBO:
                request.addParam("accessToken", token);
                request.addParam("share", mShare);
                break;
            case LoginConfig.TYPE_WEIXIN:
                request.addParam("code", tokenCode);
                break;
            case LoginConfig.TYPE_QQ:
                request.addParam("accessToken", token);
                request.addParam("openId", oId);
                break;
            default:
                break;
        }
        request.addParam("deviceOs", "Android");
        request.addParam("deviceOp", Build.VERSION.RELEASE);
        // Device info from FMAgent, sent as tdBlackBox.
        String backBoxId = FMAgent.onEvent(this);
        //获取同盾黑盒设备信息
        request.addParam("tdBlackBox", backBoxId);
        request.addParam("channel", PackageInfoMananger.getInst()
                .getMetaData("UMENG_CHANNEL"));
        request.addParam("deviceId", DeviceIDMananger.getInst().getDeviceID());
        // Both version fields are left out when no version info is available.
        VersionInfo info = PackageInfoMananger.getInst().getVersionInfo();
        if (info != null) {
            request.addParam("appVersion", info.getVersionName());
            request.addParam("apiVersion", info.getInnerVersionName());
        }
        request.send(new ZXHttpCallback<LoginData>() {

            @Override
            public void onResponse(ZXHttpResponse<LoginData> response) {
                CommonProgressUtil.hideProgress(LoginActivity.this);
                // On failure the server's user message is shown and account state is left
                // unchanged.
                if (!response.isSuccess()) {
                    ToastUtil.showToast(LoginActivity.this, response.mError.usermsg);
                } else {
                    LoginData data = response.mData;
                    // The uid and login flag are set before registration finishes. If the
                    // fill-info step does not return RESULT_OK, both are cleared again.
                    AccountManager.sharedInstance().setUId(data.uId);
                    AccountManager.sharedInstance().setIsLogin(true);
                    // A needReg of 1 opens profile fill-in before the screen closes; any other
                    // value finishes at once.
                    if (data.needReg == 1) {
                        AccountManager.sharedInstance().getUser();
                        ProfileModule.get().startFillInfo(LoginActivity.this, new IActivityResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    LoginActivity.this.finish();
                                } else {
                                    CommonProgressUtil.hideProgress(LoginActivity.this);
                                    AccountManager.sharedInstance().setUId(null);
                                    AccountManager.sharedInstance().setIsLogin(false);
                                }
                            }
                        });
                    } else {
                        LoginActivity.this.finish();
                    }
                    // Runs right after the branch above and does not wait for the fill-in result.
                    SysModule.get().syncPosition(LoginActivity.this);
                }
            }
        });
    }

    /**
     * Every finish also turns off the closing animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * If the base class throws IllegalStateException, a back press closes the screen instead, and
     * the event is reported as consumed either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            return super.onKeyDown(keyCode, event);
        } catch (IllegalStateException e) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        }
        return true;
    }

    /**
     * Back is handled entirely here and never reaches the base class. For example, presses at 0 ms
     * and 1500 ms move the task to the back, while presses at 0 ms and 2500 ms just show the
     * prompt twice.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Any login progress dialog is hidden on back.
            CommonProgressUtil.hideProgress(this);
            long mCurrentTime = System.currentTimeMillis();
            if (mCurrentTime - mLastBackTime < 2000) {
                moveTaskToBack(true);
                // Reset so that the next back press starts a new pair.
                mLastBackTime = 0;
            } else {
                ToastUtil.showToast(this, R.string.exit_confirm);
                mLastBackTime = mCurrentTime;
            }
        } else {
            try {
                return super.onKeyUp(keyCode, event);
            } catch (IllegalStateException e) {
                finish();
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled alike: RESULT_OK closes the screen, and any other result
        // clears the uid through AccountModule.
        if (requestCode == 10001 || requestCode == 10005) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            } else {
                AccountModule.get().setUId(null);
            }
        }
    }
}
