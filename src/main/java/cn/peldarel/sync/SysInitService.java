/*
 * A short-lived Service that sends the system init request with device, channel, push and version
 * details, then stops itself. On a successful reply it stores the data through SysInitManager and
 * starts status polling at the interval from the server config. It then triggers gift and medal
 * syncs and may open the update dialog. A failed reply shows the server's message as a toast, and
 * the service stops with nothing stored.
 */
package cn.peldarel.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.lorreren.android.FMAgent;
import cn.peldarel.common.app.GiftManager;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.data.Version;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.PushModule;
import cn.peldarel.common.util.CommonUtil;
import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.app.DeviceIDMananger;
import cn.peldarel.devlib.app.DeviceInfoMananger;
import cn.peldarel.devlib.app.PackageInfoMananger;
import cn.peldarel.devlib.base.BaseService;
import cn.peldarel.devlib.data.VersionInfo;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.SharedPreferenceHelper;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.profile.medal.MedalManager;
import cn.peldarel.sync.update.UpdateDialog;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

public class SysInitService extends BaseService {

    private final String TAG = "SysInitService\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014";

    /**
     * 最近一次版本更新提醒显示时间
     */
    private static final String UPDATE_SHOW_TIME_KEY = "update_show_time";
    private static boolean isUpdateDialogShown = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, SysInitService.class);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A null intent means the system restarted the service without a new start request, so it
     * stops without sending anything.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int backee = super.onStartCommand(intent, flags, startId);
        if (intent == null) {
            stopSelf();
        } else {
            sendSysInitMessage();
        }

        return backee;
    }

    /**
     * The callback calls stopSelf, so the service stays alive until the reply arrives.
     */
    private void sendSysInitMessage() {

        CommonHttpRequest<SysInitData> request = RequestFactory
                .createRequest(this, SysInitData.class);
        request.setPath(SyncConfig.SYS_INIT);

        request.addParam("uId", AccountModule.get().getUId());
        request.addParam("deviceOs", "Android");
        request.addParam("channel", PackageInfoMananger.getInst().getMetaData("UMENG_CHANNEL"));
        request.addParam("deviceId", DeviceIDMananger.getInst().getDeviceID());
        request.addParam("deviceOp", android.os.Build.VERSION.RELEASE);
        request.addParam("deviceType", android.os.Build.MODEL);
        request.addParam("appName", "app_werewolf");

        request.addParam("deviceInfo", DeviceInfoMananger.getInst().getDeviceInfo());

        //同盾
        String tdBlackBox = FMAgent.onEvent(this);
        request.addParam("tdBlackBox", tdBlackBox);

        //推送信息
        request.addParam("deviceToken", PushModule.get().getDeviceToken());
        request.addParam("deviceTokenType", PushModule.get().getDeviceTokenType());

        // The version parameters are sent only when package version info is available.
        VersionInfo versionInfo = PackageInfoMananger.getInst().getVersionInfo();
        if (versionInfo != null) {
            request.addParam("appVersion", versionInfo.getVersionName());
            request.addParam("apiVersion", versionInfo.getInnerVersionName());
        }

        request.send(new ZXHttpCallback<SysInitData>() {
            @Override
            public void onResponse(ZXHttpResponse<SysInitData> response) {
                // A failure shows a toast and stops the service without reading mData.
                if (!response.isSuccess()) {
                    ToastUtil.showToast(DevLibInterface.getApplication(), response.mError.usermsg);
                    stopSelf();
                    return;
                }

                // Order matters here: the init data is stored and announced before polling starts,
                // and the update check runs last, just before the service stops.
                SysInitManager.getInst().setSysInitData(response.mData);

                //开启心跳接口
                SyncStatusManager.getInst().setSyncInterval(response.mData.appConfig.statusPTime);
                SyncStatusManager.getInst().requestPolling();

                GiftManager.getInst();
                GiftManager.sendSyncGiftMessage();
                MedalManager.getInst().sendSyncMedalMessage();

                dealUpdate(response.mData.version);
                stopSelf();
            }
        });
    }

    /**
     * Returns early when there is no version, when hasUpdate is 0, or on the Google Play channel.
     * Otherwise the dialog opens only when showUpdate is 1, the dialog is not already showing, and
     * at least 86,400,000 ms (24 hours) have passed since the last show. For example, a last show
     * 23 hours ago skips the dialog.
     */
    private void dealUpdate(Version version) {
        if (version == null || version.hasUpdate == 0) {
            return;
        }

        long timeUpdate = SharedPreferenceHelper.getLong(UPDATE_SHOW_TIME_KEY);
        if (CommonUtil.isGooglPlayChannel()) {
            return;
        }

        if (version.showUpdate == 1 && !UpdateDialog.update_dialog_showing && (System.currentTimeMillis() - timeUpdate >= (1000 * 60 * 60 * 24))) {
            // The show time is saved before the dialog starts, which begins a new 24-hour window.
            SharedPreferenceHelper.saveLong(UPDATE_SHOW_TIME_KEY, System.currentTimeMillis());
            UpdateDialog.startActivity(DevLibInterface.getApplication(), version);
        }
    }
}
