/*
 * Push startup: in the main process only, it registers the push module implementation and
 * registers with the Xiaomi push SDK using the app id and key read from manifest metadata.
 */
package cn.peldarel.push;

import android.content.Context;

import cn.peldarel.common.modules.PushModule;
import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.app.AppUtil;
import cn.peldarel.devlib.app.PackageInfoMananger;
import cn.peldarel.devlib.log.BBLog;

import com.xiaomi.mipush.sdk.MiPushClient;

public class PushInterface {
    private static String TAG = PushInterface.class.getSimpleName();
    public static void init(){
        if (AppUtil.isMainProcess()) {
            PushModule.register(new PushModuleApiImpl());
            initMiPushSdk(DevLibInterface.getApplication());
        }
    }

    private static void initMiPushSdk(Context context) {
        try {
            // Marks type 2 as the token type in use before registering, so that when the receiver
            // gets a changed registration id it also restarts sync init.
            DeviceTokenMananger.setDeviceTokenUsedType(2);
            String id = PackageInfoMananger.getInst().getMetaData("MI_PUSH_APPID");
            String key= PackageInfoMananger.getInst().getMetaData("MI_PUSH_APPKEY");
            BBLog.i(TAG,"xiaomi push:"+id);
            MiPushClient.registerPush(context, id, key);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
