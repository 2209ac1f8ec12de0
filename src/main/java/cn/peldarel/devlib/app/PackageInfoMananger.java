package cn.peldarel.devlib.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.data.VersionInfo;

/**
 * The app's own package: the application's manifest meta-data and its version.
 */
public class PackageInfoMananger {

    private static final PackageInfoMananger sInst = new PackageInfoMananger();

    public static PackageInfoMananger getInst() {
        return sInst;
    }

    /** The value of the application's meta-data key as text; null when it is not there. */
    public String getMetaData(String key) {
        Context context = DevLibInterface.getApplication();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null || !meta.containsKey(key)) {
                return null;
            }
            Object value = meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public VersionInfo getVersionInfo() {
        Context context = DevLibInterface.getApplication();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new VersionInfo(info.versionName, String.valueOf(info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            return new VersionInfo("", "0");
        }
    }
}
