/*
 * Implements SysModuleApi by forwarding each call to this package's singletons: init start goes to
 * SysInitService, init data and nlinit go to SysInitManager, and status data, polling and position
 * go to SyncStatusManager.
 */
package cn.peldarel.sync;

import android.app.Activity;
import android.content.Context;

import cn.peldarel.common.data.SyncStatusData;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.modules.SysModuleApi;

public class SysModuleApiImpl implements SysModuleApi {

    @Override
    public void startSyncInit(Context context) {
        SysInitService.start(context);
    }

    @Override
    public SysInitData getSysInitData() {
        return SysInitManager.getInst().getSysInitData();
    }

    @Override
    public SyncStatusData getSyncStatusData() {
        return SyncStatusManager.getInst().getData();
    }

    @Override
    public void startSysNlinit() {
        SysInitManager.getInst().nlinit();
    }

    @Override
    public void requestPolling() {
        SyncStatusManager.getInst().requestPolling();
    }

    @Override
    public void syncPosition(Activity activity) {
        SyncStatusManager.getInst().syncPosition(activity);
    }


}
