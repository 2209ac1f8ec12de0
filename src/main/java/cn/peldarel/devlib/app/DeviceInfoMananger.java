package cn.peldarel.devlib.app;

import android.os.Build;
import android.util.DisplayMetrics;

import cn.peldarel.devlib.DevLibInterface;

import com.alibaba.fastjson.JSONObject;

/**
 * A description of the device (maker, model, system, screen) as JSON text.
 */
public class DeviceInfoMananger {

    private static final DeviceInfoMananger sInst = new DeviceInfoMananger();

    public static DeviceInfoMananger getInst() {
        return sInst;
    }

    public String getDeviceInfo() {
        JSONObject info = new JSONObject();
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("release", Build.VERSION.RELEASE);
        info.put("sdk", Build.VERSION.SDK_INT);
        DisplayMetrics dm = DevLibInterface.getApplication().getResources().getDisplayMetrics();
        info.put("width", dm.widthPixels);
        info.put("height", dm.heightPixels);
        info.put("density", dm.density);
        return info.toJSONString();
    }
}
