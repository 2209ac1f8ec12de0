/*
 * Relative server paths that the managers in this package pass to setPath for their status, init,
 * position and nlinit requests.
 */
package cn.peldarel.sync;

public class SyncConfig {
    public static final String SYNC_STATUS = "sync/status";
    public static final String SYS_INIT = "sys/init";
    public static final String SYNC_POSITION = "sync/position";
    public static final String SYS_RESUME = "sys/resume";
    public static final String SYS_NLINIT = "sys/nlinit";
}
