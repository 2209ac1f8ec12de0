/*
 * Requests Android runtime permissions and reports the outcome through one static callback.
 * checkPermission gathers the permissions not yet granted. If there are none, it answers the
 * callback with true at once and returns 0. Otherwise it asks the system for them and keeps the
 * callback in mCallback. The host activity must then pass its result to
 * dealRequestPermissionsResult or dealActivityResult, which answer the stored callback and clear
 * it, so only one pending request is tracked at a time.
 */
package cn.peldarel.devlib.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.log.BBLog;

import java.util.LinkedList;
import java.util.List;

/**
 * Android 6.0权限申请工具类
 */

public class BBPermissionHelper {
    private static final String TAG = "BBPermissionHelper______";
    /**
     * 请求权限返回码
     */
    private static int REQUEST_PERMISSSION = 100;
    /**
     * 请求权限的回调
     */
    public static ICommonCallback<Boolean> mCallback;

    /**
     * 检查权限
     * @param context
     * @param permissions   需要申请的权限{@link android.Manifest.permission}
     * @param callback  申请回调
     * @return 尚未授予的权限个数
     */
    public static int checkPermission(Activity context, String[] permissions, ICommonCallback<Boolean> callback) {
        // Collects only the missing permissions, so for three requested with one already granted
        // the list holds two.
        List<String> unsitisfied = new LinkedList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                unsitisfied.add(permission);
            }
        }
        // With everything granted no system request is made and mCallback is left as it was.
        if (unsitisfied.size() == 0) {
            //已经申请过权限
            if (callback != null) {
                callback.onResponse(true);
            }
            return 0;
        }
        //1.申请权限
        ActivityCompat.requestPermissions(context,
                unsitisfied.toArray(new String[unsitisfied.size()]), REQUEST_PERMISSSION);
        // Stored after the request is sent; a later call before results arrive replaces it, so
        // only the latest callback is answered.
        mCallback = callback;
        return unsitisfied.size();
    }

    /**
     * 处理权限请求的回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void dealActivityResult(int requestCode, int resultCode, Intent data){
        // Results with another request code, or arriving when no callback is pending, are ignored.
        if(REQUEST_PERMISSSION != requestCode ||mCallback==null){
            return;
        }
        if(resultCode== Activity.RESULT_OK){
            mCallback.onResponse(true);
        }else{
            mCallback.onResponse(false);
        }
        // Clearing the callback makes each one fire at most once.
        mCallback = null;
    }

    /**
     * 处理权限请求的回调
     * @param requestCode
     * @param grantResults
     */
    public static void dealRequestPermissionsResult(int requestCode,
                                          @NonNull int[] grantResults){
        if(REQUEST_PERMISSSION != requestCode || mCallback==null){
            return;
        }
        // A single denied entry answers false; an empty grantResults array falls through and
        // answers true.
        for (int r:grantResults){
            BBLog.e(TAG, String.valueOf(r));
            if(r!= PackageManager.PERMISSION_GRANTED){
                mCallback.onResponse(false);
                mCallback = null;
                return;
            }
        }
        // 已经成功获取权限
        mCallback.onResponse(true);
        mCallback = null;
    }
}
