/*
 * Holds device and timing facts that other code collects, and joins them into one "^^"-separated
 * record in toString. The setters are overloaded by argument type, so a(long) sets the start time
 * while a(String) sets the device id, and callers must pass the right type. String fields start as
 * "" and go through h.j whenever they are read or serialized, so an unset or empty value comes out
 * as the text "null" rather than as an empty field.
 */
package cn.lorreren.android.d;

import cn.lorreren.android.f.h;

/**
 * 设备信息类
 */
public final class e {
    private long duration;
    private long startTime;
    private long endTime;
    private long bootTime;
    private String deviceId = "";
    private String X = "";
    public static String Y = "Android";
    public static String W = "2.0.9";
    private String imei = "";
    private boolean rooted;
    private String cpuInfo = "";
    private String screenSize = "";
    private String imsi = "";
    private String simSerial = "";

    public final void a(long startTime) {
        this.startTime = startTime;
    }

    public final void a(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void a(boolean rooted) {
        this.rooted = rooted;
    }

    public final void b(long endTime) {
        this.endTime = endTime;
    }

    public final void b(String imei) {
        this.imei = imei;
    }

    public final void c(long bootTime) {
        this.bootTime = bootTime;
    }

    public final void c(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public final void d(long duration) {
        this.duration = duration;
    }

    public final void d(String screenSize) {
        this.screenSize = screenSize;
    }

    public final void e(String imsi) {
        this.imsi = imsi;
    }

    public final void f(String simSerial) {
        this.simSerial = simSerial;
    }

    public final boolean isRoot() {
        return rooted;
    }

    /**
     * j, k and l return the imei, imsi and SIM serial mapped through h.j, so an empty value is
     * returned as "null".
     */
    public final String j() {
        return h.j(imei);
    }

    public final String k() {
        return h.j(imsi);
    }

    public final String l() {
        return h.j(simSerial);
    }

    @Override
    public final String toString() {
        // The field order is fixed: W, Y, device id, start, imei, rooted, end, boot, duration, cpu
        // info, screen size, imsi, X, SIM serial. Anything that splits this record on "^^" depends
        // on that order.
        return W + "^^" + Y + "^^" + h.j(deviceId)
                + "^^" + startTime + "^^" + h.j(imei)
                + "^^" + rooted + "^^" + endTime + "^^" + bootTime + "^^"
                + duration + "^^" + h.j(cpuInfo) + "^^"
                + h.j(screenSize) + "^^" + h.j(imsi) + "^^"
                + h.j(this.X) + "^^"
                + h.j(simSerial);
    }
}
