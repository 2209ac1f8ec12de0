/*
 * Tells whether code runs in the app's main process: it finds the current pid among the running
 * app processes and compares that process's name with the package name.
 */
package cn.peldarel.devlib.app;

import android.app.ActivityManager;
import android.content.Context;

import cn.peldarel.devlib.DevLibInterface;

import java.util.List;

public class AppUtil {

    private static final String TAG = AppUtil.class.getName();

    private static final boolean VERBOSE = false;

    /**
     * Needs DevLibInterface.init to have run first, since it reads the stored Application.
     */
    public static String getProcessName() {
        String result = null;

        final int pid = android.os.Process.myPid();

        ActivityManager am = (ActivityManager)
                DevLibInterface.getApplication().getSystemService(Context.ACTIVITY_SERVICE);

        final List<ActivityManager.RunningAppProcessInfo> runningApps =
                am.getRunningAppProcesses();

        // If the list is null or no entry has this pid, the result is null.
        if (runningApps == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                result = procInfo.processName;
                break;
            }
        }

        return result;
    }

    public static boolean isMainProcess() {
        String pkgName = DevLibInterface.getApplication().getPackageName();
        String processName = getProcessName();
        // A null process name makes equals return false, so an unknown process counts as not main.
        return pkgName.equals(processName);
    }
}
