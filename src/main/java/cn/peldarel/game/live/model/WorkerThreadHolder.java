package cn.peldarel.game.live.model;

import cn.peldarel.devlib.DevLibInterface;

/**
 * The app's one live worker, made on first use with its engine ready.
 */
public class WorkerThreadHolder {

    private static WorkerThread sWorkerThread;

    /**
     * Synchronized so that only one engine is ever made; once made, it is kept for the rest of the
     * process.
     */
    public static synchronized WorkerThread getWorkerThread() {
        if (sWorkerThread == null) {
            sWorkerThread = new WorkerThread(DevLibInterface.getApplication());
        }
        return sWorkerThread;
    }
}
