package cn.peldarel.devlib.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sets up the network layer: the worker threads requests run on.
 */
public class HttpInterface {

    private static ExecutorService sExecutor;

    public static synchronized void init() {
        if (sExecutor == null) {
            sExecutor = Executors.newFixedThreadPool(4);
        }
    }

    static ExecutorService getExecutor() {
        init();
        return sExecutor;
    }
}
