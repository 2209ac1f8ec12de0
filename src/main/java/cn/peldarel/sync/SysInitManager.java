/*
 * Holds the system init data returned by the server. It keeps one copy in memory and a JSON copy
 * in shared preferences, so earlier data is there at startup before any new reply. setSysInitData
 * updates the memory copy, posts an init event and then persists the data. nlinit sends a separate
 * device report and ignores the reply.
 */
package cn.peldarel.sync;

import android.os.Build;

import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.app.DeviceIDMananger;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.SharedPreferenceHelper;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.alibaba.fastjson.JSON;

public class SysInitManager {

    public static SysInitManager mInstance;

    /**
     * The preferences key under which the JSON copy is stored.
     */
    private static final String SYS_INIT_KEY = "stategy_key";

    public SysInitData mSysInitData;

    public static SysInitManager getInst() {

        if (mInstance == null) {
            mInstance = new SysInitManager();
        }

        return mInstance;
    }

    /**
     * When no cached string exists, or the cached string is empty, a default SysInitData is used,
     * so getSysInitData does not start out null.
     */
    public SysInitManager() {
        String str = SharedPreferenceHelper.getString(SYS_INIT_KEY, "");
        if (BBStringUtil.checkString(str)) {
            mSysInitData = JSON.parseObject(str, SysInitData.class);
        } else {
            mSysInitData = new SysInitData();
        }
    }

    /**
     * The memory copy is updated before the event is posted, so listeners that call getSysInitData
     * see the new data.
     */
    public void setSysInitData(SysInitData data) {
        mSysInitData = data;
        EventBusMessage message = new EventBusMessage(EventBusCmdDefine.EVENT_SYS_INIT);
        message.data = data;
        EventBusStation.BUS_DEFAULT.post(message);
        SharedPreferenceHelper.saveString(SYS_INIT_KEY, JSON.toJSONString(data));
    }

    public SysInitData getSysInitData() {
        return mSysInitData;
    }

    public void nlinit() {
        CommonHttpRequest<Void> request = RequestFactory
                .createRequest(DevLibInterface.getApplication(), Void.class);
        request.setPath(SyncConfig.SYS_NLINIT);
        // uId is added only when non-empty. deviceId and OS details are always sent.
        if (BBStringUtil.checkString(AccountModule.get().getUId())) {
            request.addParam("uId", AccountModule.get().getUId());
        }
        request.addParam("deviceId", DeviceIDMananger.getInst().getDeviceID());
        request.addParam("deviceOs", "Android");
        request.addParam("deviceOp", Build.VERSION.RELEASE);
        request.send(new ZXHttpCallback<Void>() {
            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
            }
        });
    }

}
