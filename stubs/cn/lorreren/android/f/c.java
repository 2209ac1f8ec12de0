/*
 * Stand-in for a missing part of the device-fingerprint SDK (cn.lorreren.android): the crash report
 * task of the crash handler b. The report service is not rebuilt: the report is only logged.
 */
package cn.lorreren.android.f;

final class c implements Runnable {

    private final b mHandler;

    c(b handler) {
        mHandler = handler;
    }

    @Override
    public void run() {
        e.a("CrashHandler", mHandler.ay + "\r\n" + mHandler.ax);
    }
}
