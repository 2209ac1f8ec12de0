/*
 * Starts the library once per process: it stores the Application, runs the steps meant for every
 * process, and runs debug, image loader and HTTP setup only in the app's main process.
 */
package cn.peldarel.devlib;

import android.app.Application;

import cn.peldarel.devlib.app.AppUtil;
import cn.peldarel.devlib.debug.DebugInterface;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.network.HttpInterface;

public class DevLibInterface {

    /**
     * Read by AppUtil and other helpers, so it stays null until init has run.
     */
    private static Application mApplication = null;
    public static void init(Application application) {
        // Stored first, because isMainProcess below reads it back through getApplication.
        mApplication = application;

        initInAllProcess();

        if (AppUtil.isMainProcess()) {
            initInMainProcess();
        }
    }

    /**
     * Runs only in the main process, so helper processes skip debug, image and network setup;
     * callers ignore the return value.
     */
    private static boolean initInMainProcess() {
        DebugInterface.init();
        BBImageLoader.init();
        HttpInterface.init();

        return true;
    }

    /**
     * Does no work yet and always returns true.
     */
    private static boolean initInAllProcess() {
        return true;
    }

    public static Application getApplication(){
        return mApplication;
    }
}
