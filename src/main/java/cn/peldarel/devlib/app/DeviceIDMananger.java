package cn.peldarel.devlib.app;

import cn.peldarel.devlib.others.SharedPreferenceHelper;

import java.util.UUID;

/**
 * An id of this installation: made once and kept in the preferences, so it stays the same across
 * runs.
 */
public class DeviceIDMananger {

    private static final String KEY_DEVICE_ID = "devlib_device_id";

    private static final DeviceIDMananger sInst = new DeviceIDMananger();

    private String mDeviceId;

    public static DeviceIDMananger getInst() {
        return sInst;
    }

    public synchronized String getDeviceID() {
        if (mDeviceId == null) {
            mDeviceId = SharedPreferenceHelper.getString(KEY_DEVICE_ID);
            if (mDeviceId == null || mDeviceId.length() == 0) {
                mDeviceId = UUID.randomUUID().toString().replace("-", "");
                SharedPreferenceHelper.saveString(KEY_DEVICE_ID, mDeviceId);
            }
        }
        return mDeviceId;
    }
}
