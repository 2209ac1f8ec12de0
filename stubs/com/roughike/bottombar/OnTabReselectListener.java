/*
 * Stand-in for the bottom-bar library (com.roughike:bottom-bar), which no registry here serves:
 * called when the selected tab is selected again.
 */
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabReselectListener {
    void onTabReSelected(@IdRes int tabId);
}
