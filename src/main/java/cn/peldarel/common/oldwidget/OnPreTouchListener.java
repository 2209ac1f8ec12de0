/*
 * Callback interface that receives a MotionEvent through onPreTouch; it is deprecated.
 */
package cn.peldarel.common.oldwidget;

import android.view.MotionEvent;

@Deprecated
public interface OnPreTouchListener {
    void onPreTouch(MotionEvent e);
}
