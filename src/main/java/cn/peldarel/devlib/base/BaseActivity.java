/*
 * Base FragmentActivity that gives each instance a numeric id, used to tag HTTP requests and
 * cancelled in onDestroy. It reads intent data on create, reports page start and end to analytics,
 * and forwards permission results to the permission helper. Activity results are routed by request
 * code range to the jump or image selection helpers, and key events that make the superclass throw
 * IllegalStateException are caught, finishing the activity on back.
 */
package cn.peldarel.devlib.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import cn.peldarel.devlib.data.IntentData;
import cn.peldarel.devlib.jump.ZXActivityJumpHelper;
import cn.peldarel.devlib.network.ZXHttpRequest;
import cn.peldarel.devlib.others.ActivityStateManager;
import cn.peldarel.devlib.others.ImageSelectHelper;
import cn.peldarel.devlib.others.UniqueIdGenerator;
import cn.peldarel.devlib.permission.BBPermissionHelper;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BaseActivity extends FragmentActivity {

    public static final String KEY_DATA = "data";

    private boolean isDestory = false;

    /**
     * Assigned when the instance is constructed, before onCreate.
     */
    public int mUniqueID = UniqueIdGenerator.getInstance().getId();

    protected IntentData mIntentData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation, so a later setIntent does not update it.
        mIntentData = ZXActivityJumpHelper.getIntentData(getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        try {
            // The menu key is always consumed and never reaches the superclass; long presses do
            // nothing extra.
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                if (event.isLongPress()) {

                }
                return true;
            }
            result = super.onKeyDown(keyCode, event);
        } catch (IllegalStateException e) {
            // If the superclass throws IllegalStateException, back finishes the activity and
            // counts as handled, while any other key counts as unhandled.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        try {
            result = super.onKeyUp(keyCode, event);
        } catch (IllegalStateException e) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Cancels every HTTP request tagged with this activity's id before the superclass tears
        // the activity down.
        ZXHttpRequest.cancelWithTag(mUniqueID);
        isDestory = true;
        super.onDestroy();
    }

    @Override
    public boolean isDestroyed() {
        // isDestroyed exists from API 17; older versions use the flag set in onDestroy.
        if (Build.VERSION.SDK_INT >= 17) {
            return super.isDestroyed();
        } else {
            return isDestory;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart and onResume in onResume, so analytics time each page from resume
        // to pause.
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
        ActivityStateManager.sharedInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());  // 统计页面
        MobclickAgent.onResume(this);          // 统计时长
        ActivityStateManager.sharedInstance().onResume(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper gets only the code and the grant results, not the permission names.
        BBPermissionHelper.dealRequestPermissionsResult(requestCode,grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 请求码按千位分组
        int type = requestCode - requestCode % 1000;
        // For example, 4003 gives 4003 - 3 = 4000 and goes to the jump helper, 3012 gives 3000 and
        // goes to image selection, and 1500 gives 1000 and is ignored.
        switch (type) {
            case 4000:
                ZXActivityJumpHelper.onActivityResult(requestCode,resultCode,data);
                break;
            case 3000:
                // The "result" path list is read only on RESULT_OK with data present; every other
                // case passes null, so the helper still gets a callback on cancel.
                if (resultCode == RESULT_OK && data != null) {
                    List<String> path = data.getStringArrayListExtra("result");
                    ImageSelectHelper.dealResult(requestCode, resultCode, path);
                } else {
                    ImageSelectHelper.dealResult(requestCode, resultCode, null);
                }
                break;
            default:
                break;
        }
    }

    public int getUniqueId() {
        return mUniqueID;
    }
}
