/*
 * Stand-in for a missing part of the device-fingerprint SDK (cn.lorreren.android): the session
 * record f.g stores (j = time saved, at = session, au = demote value, o = session must be renewed).
 */
package cn.lorreren.android.d;

public final class g {
    public long j = -1L;
    public String at = "";
    public String au = "XX||XX||XX||XX||XX";
    public boolean o = true;
}
