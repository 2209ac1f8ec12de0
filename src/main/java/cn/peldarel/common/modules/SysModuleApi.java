/*
 * Contract for system start-up and sync: sync init, polling, startSysNlinit, position sync from an
 * Activity, and getters for SysInitData and SyncStatusData.
 */
package cn.peldarel.common.modules;

import android.app.Activity;
import android.content.Context;

import cn.peldarel.common.data.SyncStatusData;
import cn.peldarel.common.data.SysInitData;

public interface SysModuleApi {
    void startSyncInit(Context context);

    void requestPolling();

    void startSysNlinit();

    SysInitData getSysInitData();

    void syncPosition(Activity context);

    SyncStatusData getSyncStatusData();
}
