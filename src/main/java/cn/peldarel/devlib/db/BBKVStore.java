/*
 * Key-value store backed by one SnappyDB database, opened by name against the application context
 * when the object is built. Writes and reads go through Bolts tasks, and read results are
 * delivered to a callback on the UI thread. close releases the database, so no put or get should
 * follow it.
 */
package cn.peldarel.devlib.db;

import bolts.Continuation;
import bolts.Task;

import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.callback.ICommonCallback;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.concurrent.Callable;

public class BBKVStore {

    private DB snappydb;

    /**
     * If opening fails, the exception is only printed and snappydb stays null, so every later call
     * fails inside its task instead of here.
     */
    public BBKVStore(String dbName) {
        try {
            snappydb = DBFactory.open(DevLibInterface.getApplication(), dbName);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public void put(final String key, final String value) {
        // Task.call runs the callable on the calling thread and captures any exception in the
        // returned task. That task is discarded, so a failed write reports nothing to the caller.
        Task.call(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                snappydb.put(key, value);
                return null;
            }
        });
    }


    /**
     * Same flow as the String overload, but the value is handed to SnappyDB's object put.
     */
    public void put(final String key, final Object value) {
        Task.call(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                snappydb.put(key, value);
                return null;
            }
        });
    }

    /**
     * Any exception from the read faults the first task, and getResult on a faulted task yields
     * null, so a failed read reaches the callback as null.
     */
    public <T> void get(final String key, final ICommonCallback<T> callback) {
        Task.call(new Callable<T>() {

            @Override
            public T call() throws Exception {
                // The cast is unchecked. A stored value of another type is passed on as is and
                // fails only where the caller uses it as T.
                T rsp = (T) snappydb.get(key);
                if (rsp == null) {
                    return null;
                }
                return rsp;
            }
        }).continueWith(new Continuation<T, Object>() {
            @Override
            public Object then(Task<T> task) throws Exception {
                if (callback != null) callback.onResponse(task.getResult());
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void close() {
        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }
}
