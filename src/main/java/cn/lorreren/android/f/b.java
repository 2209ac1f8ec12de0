/*
 * Catches an uncaught exception on one chosen thread, formats it into a trace that includes nested
 * causes, and runs a reporter thread before passing the crash on. a() returns the singleton,
 * creating it on first use. a(Thread) installs the handler and records the default handler at that
 * moment, so uncaughtException can forward to it later. ay gets a model, SDK and version summary
 * and ax gets the trace, and both are set before class c is given this instance.
 */
package cn.lorreren.android.f;

import android.os.Build;

/**
 * 捕获程序异常
 */
public final class b implements Thread.UncaughtExceptionHandler {
    private static b instance = null;
    private Thread.UncaughtExceptionHandler previousHandler = null;
    String ax = new String();
    String ay = new String();

    private b() {
    }

    public static synchronized b a() {
        if (instance == null)
            instance = new b();
        return instance;
    }

    /**
     * Each line ends with "\r\n" and at most the first 50 frames of the top exception are written.
     * Any cause is appended by appendCause, starting at depth 1.
     */
    private static String traceOf(Throwable throwable) {
        StringBuilder builder = new StringBuilder();
        builder.append(throwable.toString()).append("\r\n");
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        int len = stackTraceElements.length;
        if (len > 50)
            len = 50;
        for (int i = 0; i < len; i++) {
            builder.append("\t" + stackTraceElements[i] + "\r\n");
        }

        Throwable cause = throwable.getCause();
        if (cause != null) {
            appendCause(builder, stackTraceElements, cause, 1);
        }
        return builder.toString();
    }

    /**
     * 捕获嵌套异常的异常栈信息
     */
    private static void appendCause(StringBuilder builder, StackTraceElement[] parent, Throwable current,
                          int depth) {
        StackTraceElement[] currentStackTraceElements = current.getStackTrace();

        // Walks both traces from the bottom while frames match, so frames shared with the
        // enclosing exception are left out. For example, cause [x,y,m] under parent [p,m] stops at
        // index 1 and prints only x and y.
        int currentIndex = currentStackTraceElements.length - 1;
        int parentIndex = parent.length - 1;
        for (; (currentIndex >= 0) && (parentIndex >= 0); currentIndex--, parentIndex--) {
            if (!currentStackTraceElements[currentIndex].equals(parent[parentIndex])) {
                break;
            }
        }
        // len is an inclusive index, so the cap of 50 can print up to 51 frames. When every frame
        // matches, currentIndex is -1 and no frames print.
        int len = currentIndex;
        if (len > 50) {
            len = 50;
        }
        builder.append("Caused by : " + current + "\r\n");
        for (int index = 0; index <= len; index++) {
            builder.append("\t" + currentStackTraceElements[index] + "\r\n");
        }
        // Recursion stops at depth 5, so at most five nested causes appear below the top
        // exception.
        if ((depth < 5) && (current.getCause() != null)) {
            appendCause(builder, currentStackTraceElements, current.getCause(), depth + 1);
        }
    }

    public final void a(Thread thread) {
        // The saved handler is the process default, while this handler is installed only on the
        // thread passed in.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        thread.setUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            e.a("CrashHandler", "app造成Crash 即将退出");
            ay = new StringBuilder("").append(Build.MODEL).append("^^").append(Build.VERSION.SDK_INT)
                    .append("^^").append(cn.lorreren.android.d.e.W).toString();
            this.ax = traceOf(throwable);
            Thread reporter = new Thread(new c(this));
            reporter.start();
            try {
                // join blocks the crashing thread until the reporter thread ends, so forwarding
                // happens only afterward. An interrupt restores the interrupt flag and carries on.
                reporter.join();
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }
        }
        // Forwarding also happens when throwable is null.
        if (this.previousHandler != null)
            previousHandler.uncaughtException(thread, throwable);
    }
}
