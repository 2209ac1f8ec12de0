package cn.peldarel.devlib.debug;

import cn.peldarel.devlib.DevLibInterface;

import com.squareup.leakcanary.LeakCanary;

public class DebugInterface {

    /**
     * Call after the application is set in DevLibInterface, since both branches read it.
     */
    public static void init(){
        if (LeakCanary.isInAnalyzerProcess(DevLibInterface.getApplication())) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(DevLibInterface.getApplication());
    }
}
