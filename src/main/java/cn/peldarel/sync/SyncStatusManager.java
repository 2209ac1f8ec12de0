/*
 * Keeps the account's sync status current by polling the status endpoint in a timed loop run on a
 * Handler. Each successful reply replaces the cached SyncStatusData, sets the clock offset from
 * server time and updates the account user. It then posts a status event and logs out when the
 * reply marks the session invalid. requestPolling starts or restarts the loop, and stopPolling
 * ends it. syncPosition sends the device's location to the server once, after checking location
 * permission on newer Android versions.
 */
package cn.peldarel.sync;

import android.Manifest;
import android.app.Activity;
import android.location.Address;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.SyncStatusData;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.app.DeviceIDMananger;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.location.ZXLocationManager;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.UniqueIdGenerator;
import cn.peldarel.devlib.permission.BBPermissionHelper;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.devlib.time.BBTimeUtil;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.alibaba.fastjson.JSON;

public class SyncStatusManager {

    private static SyncStatusManager mInstance;

    private SyncStatusManager() {
    }

    /**
     * The instance is created on the first call and reused after that. Its Handler binds to the
     * calling thread's Looper, so the first call must come from a thread that has one.
     */
    public static SyncStatusManager getInst() {

        if (mInstance == null) {
            mInstance = new SyncStatusManager();
        }

        return mInstance;
    }

    private static final int MSG_CHECK_POLLING = 1;

    /**
     * The delay between polls, in milliseconds, which gives 30 seconds by default. A new value
     * takes effect when the next poll is scheduled.
     */
    private long mSyncInterval = 30 * 1000;

    /**
     * One tag is shared by every status request this class sends.
     */
    private static final int mTag = UniqueIdGenerator.getInstance().getId();

    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_CHECK_POLLING:
                    pollMessage();
                    // The next poll is scheduled even when pollMessage sent nothing because no one
                    // is logged in, so the loop keeps running while logged out.
                    mHandler.sendEmptyMessageDelayed(MSG_CHECK_POLLING, mSyncInterval);
                    break;
                default:
                    break;
            }

            return false;
        }
    });

    public SyncStatusData mData;

    public SyncStatusData getData() {
        return mData;
    }

    /**
     * The value is used directly as milliseconds in the Handler delay.
     */
    public void setSyncInterval(int interval) {
        mSyncInterval = interval;
    }

    public void requestPolling() {
        // Removing first keeps a single poll chain: two calls in a row give one immediate poll,
        // not two loops.
        mHandler.removeMessages(MSG_CHECK_POLLING);
        mHandler.sendEmptyMessage(MSG_CHECK_POLLING);
    }

    public void stopPolling() {
        // This clears every pending message and ends the loop. A request already sent still runs
        // its callback.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns true when a request was sent. The Handler ignores the result.
     */
    private boolean pollMessage() {

        boolean isLogin = AccountModule.get().isLogin();

        if (isLogin && BBStringUtil.checkString(AccountModule.get().getUId())) {
            CommonHttpRequest<SyncStatusData> request = RequestFactory
                    .createRequest(DevLibInterface.getApplication(), SyncStatusData.class);
            request.setPath(SyncConfig.SYNC_STATUS);
            request.addParam("deviceId", DeviceIDMananger.getInst().getDeviceID());
            request.setTag(mTag);
            request.send(new ZXHttpCallback<SyncStatusData>() {
                @Override
                public void onResponse(ZXHttpResponse<SyncStatusData> response) {
                    if (response.isSuccess()) {
                        // Any successful reply replaces the cached data, even when its body is
                        // null, so getData can then return null.
                        mData = response.mData;
                        if (mData != null) {
                            // serverTime is in seconds. Local milliseconds are divided to match.
                            // For example, a server time of 1000 and a local time of 990000 ms
                            // give 1000 - 990 = 10 seconds.
                            long diff = mData.serverTime - System.currentTimeMillis() / 1000;
                            BBTimeUtil.setTimeOffset(diff);
                        }

                        if (mData != null) {
                            AccountModule.get().setUser(mData.user);
                            EventBusMessage message = new EventBusMessage(EventBusCmdDefine.EVENT_SYNC_STATUS);
                            message.data = mData;
                            EventBusStation.BUS_DEFAULT.post(message);

                            // The logout happens after the event is posted, so listeners still
                            // receive the final status.
                            if (mData.invalid > 0) {
                                AccountModule.get().logout(true);
                            }
                        }

                    }
                }
            });
        } else {
            return false;
        }

        return true;
    }

    /**
     * Fire-and-forget: the whole Address is sent as JSON, with longitude and latitude also sent as
     * strings. The reply is ignored.
     */
    public void syncPosition(final Activity activity) {
        ZXLocationManager.LocationCallBack locationCallBack = new ZXLocationManager.LocationCallBack() {
            @Override
            public void callBack(Address address) {
                CommonHttpRequest<Void> request = RequestFactory
                        .createRequest(activity, Void.class);
                request.setPath(SyncConfig.SYNC_POSITION);
                String mPosition = JSON.toJSONString(address);
                String mLongitude = String.valueOf(address.getLongitude());
                String mLatitude = String.valueOf(address.getLatitude());

                request.addParam("position", mPosition);
                request.addParam("longitude", mLongitude);
                request.addParam("latitude", mLatitude);
                request.send(new ZXHttpCallback<Void>() {
                    @Override
                    public void onResponse(ZXHttpResponse<Void> response) {
                    }
                });
            }
        };
        // From API 23 location needs a runtime permission check first. The callback asks for the
        // location whatever Boolean it receives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BBPermissionHelper.checkPermission(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, new ICommonCallback<Boolean>() {
                @Override
                public void onResponse(Boolean data) {
                    ZXLocationManager.sharedInstance().requestLocation(locationCallBack);
                }
            });
        } else {
            ZXLocationManager.sharedInstance().requestLocation(locationCallBack);
        }
    }
}
