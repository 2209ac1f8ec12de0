package cn.lorreren.android.d;

import cn.lorreren.android.f.h;

/**
 * 设备信息类
 */
public final class e {
    private long i;
    private long b;
    private long g;
    private long h_2;
    private String V = "";
    private String X = "";
    /**
     * Public and static, so the crash handler reads W for its report without needing an instance.
     */
    public static String Y = "Android";
    public static String W = "2.0.9";
    private String Z = "";
    private boolean n;
    private String aa = "";
    private String ab = "";
    private String ac = "";
    private String ad = "";

    public final void a(long startTime) {
        this.b = startTime;
    }

    public final void a(String deviceId) {
        this.V = deviceId;
    }

    public final void a(boolean rooted) {
        this.n = rooted;
    }

    public final void b(long endTime) {
        this.g = endTime;
    }

    public final void b(String imei) {
        this.Z = imei;
    }

    public final void c(long bootTime) {
        this.h_2 = bootTime;
    }

    public final void c(String cpuInfo) {
        this.aa = cpuInfo;
    }

    public final void d(long duration) {
        this.i = duration;
    }

    public final void d(String screenSize) {
        this.ab = screenSize;
    }

    public final void e(String imsi) {
        this.ac = imsi;
    }

    public final void f(String simSerial) {
        this.ad = simSerial;
    }

    public final boolean isRoot() {
        return n;
    }

    public final String j() {
        // Empty or null values come back as the literal string "null", never as Java null.
        return h.j(Z);
    }

    public final String k() {
        return h.j(ac);
    }

    public final String l() {
        return h.j(ad);
    }

    @Override
    public final String toString() {
        // Fields are joined with "^^" in a fixed order, so any reader that splits on "^^" depends
        // on this position order; X has no setter here and always prints as "null".
        return W + "^^" + Y + "^^" + h.j(V)
                + "^^" + b + "^^" + h.j(Z)
                + "^^" + n + "^^" + g + "^^" + h_2 + "^^"
                + i + "^^" + h.j(aa) + "^^"
                + h.j(ab) + "^^" + h.j(ac) + "^^"
                + h.j(this.X) + "^^"
                + h.j(ad);
    }
}
