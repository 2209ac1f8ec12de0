/*
 * Keeps process-wide account state in memory and mirrors it to SharedPreferences: the user as
 * encrypted JSON, the user id as an encrypted string and the login flag as a plain boolean. The
 * eager singleton loads all three when created. The setters update memory, persist the value, and
 * post bus events or start a sync. logout sends a logout request whose response callback resets
 * the state, then without waiting announces the logout and opens the login screen.
 */
package cn.peldarel.account;

import android.content.Context;
import android.content.Intent;

import cn.peldarel.account.login.LoginActivity;
import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.SyncStatusData;
import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.json.BBJsonUtil;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.DesUtils;
import cn.peldarel.devlib.others.SharedPreferenceHelper;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

public class AccountManager {

    /**
     * Created eagerly with the class, so SharedPreferenceHelper and DesUtils must already work the
     * first time AccountManager is touched.
     */
    private static AccountManager mInstance = new AccountManager();

    private AccountManager() {
        mUser = BBJsonUtil.fromJsonString(getFromStorage(KEY_USER_INFO, ""), User.class);
        mIsLogin = SharedPreferenceHelper.getBoolean(KEY_IS_LOGIN, false);
    }

    public static AccountManager sharedInstance() {
        return mInstance;
    }

    public static final String KEY_USER_INFO = "key_user_info";

    public static final String KEY_USER_ID = "key_user_id";

    private static final String KEY_IS_LOGIN = "key_is_login";


    private User mUser = null;
    private boolean mIsLogin;
    private String mUid;

    {
        // Field initializers, including mUser = null, and this block run before the constructor
        // body, so the user loaded by the constructor is not overwritten.
        mUid = getFromStorage(KEY_USER_ID, "");
    }

    /**
     * 本地保存的user
     */
    public void setUser(User user) {
        mUser = user;
        // A null user is stored as "", and the profile event is posted even for null.
        saveToStorage(KEY_USER_INFO, mUser != null ? BBJsonUtil.toJsonString(mUser) : "");
        EventBusMessage msg = new EventBusMessage(EventBusCmdDefine.EVENT_PROFILE_SYNC);
        msg.data = mUser;
        EventBusStation.BUS_PROFILE.post(msg);
    }

    public boolean isLogin() {
        return mIsLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.mIsLogin = isLogin;
        SharedPreferenceHelper.saveBoolean(KEY_IS_LOGIN, mIsLogin);
        // Only true posts the login event; logging out is announced by logout instead.
        if (mIsLogin) {
            EventBusMessage msg = new EventBusMessage(EventBusCmdDefine.EVENT_ACCOUNT_LOGIN);

            EventBusStation.BUS_DEFAULT.post(msg);
        }

    }

    public String getUId() {
        return mUid;
    }

    public User getUser() {
        return mUser;
    }

    public void setUId(String uId) {
        // A sync restart and polling run only when the id changes to a non-null value, so setting
        // null, as reset does, skips them.
        if (uId != null && !uId.equals(mUid)) {
            SysModule.get().startSyncInit(DevLibInterface.getApplication());
            SysModule.get().requestPolling();
        }
        this.mUid = uId;
        saveToStorage(KEY_USER_ID, uId);
    }

    public void reset() {
        // Clears the id, then the login flag, then the user, and each setter persists its own
        // value.
        setUId(null);
        setIsLogin(false);
        setUser(null);
    }

    private void saveToStorage(String key, String value) {
        // A value that fails BBStringUtil.checkString is stored as "" without encryption, and
        // getFromStorage then returns the default for it.
        SharedPreferenceHelper.saveString(key, BBStringUtil.checkString(value) ? DesUtils.encrypt(value) : "");
    }

    private String getFromStorage(String key, String defauleValue) {
        String encryptKey = SharedPreferenceHelper.getString(key);
        return BBStringUtil.checkString(encryptKey) ? DesUtils.decrypt(encryptKey)
                : defauleValue;
    }

    public void logout(boolean isForceLogout) {
        if(isForceLogout)
            ToastUtil.showToast(DevLibInterface.getApplication(), R.string.force_logout_remind);
        CommonHttpRequest<SyncStatusData> request =
                RequestFactory.createRequest(SyncStatusData.class);
        request.setPath("sys/logout");
        request.send(new ZXHttpCallback<SyncStatusData>() {
            @Override
            public void onResponse(ZXHttpResponse<SyncStatusData> response) {
                // reset runs only inside the response callback, and the steps below do not depend
                // on it.
                reset();
            }
        });

        EventBusMessage msg = new EventBusMessage(EventBusCmdDefine.EVENT_ACCOUNT_LOGIN_OUT);
        EventBusStation.BUS_DEFAULT.post(msg);

        Context mContext = DevLibInterface.getApplication();
        // 跳转登录页面
        Intent intent = new Intent(mContext,
                LoginActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed because an application context, not an Activity, starts the login
        // screen. CLEAR_TOP removes activities above an existing login instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
