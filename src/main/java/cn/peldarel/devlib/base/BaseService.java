/*
 * Base service that is not bindable and cancels its tagged HTTP requests when destroyed.
 */
package cn.peldarel.devlib.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.peldarel.devlib.network.ZXHttpRequest;
import cn.peldarel.devlib.others.UniqueIdGenerator;

public class BaseService extends Service {

    /**
     * Given at construction and used as the tag for this service's HTTP requests.
     */
    public int mUniqueID = UniqueIdGenerator.getInstance().getId();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onDestroy() {
        // Cancels them before super.onDestroy.
        ZXHttpRequest.cancelWithTag(mUniqueID);
        super.onDestroy();
    }

}
