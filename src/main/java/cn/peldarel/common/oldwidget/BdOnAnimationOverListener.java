/*
 * Callback interface with a single onOver method that takes and returns nothing.
 */
package cn.peldarel.common.oldwidget;

public interface BdOnAnimationOverListener {
    void onOver();
}
