/*
 * Stand-in for the bottom-bar library (com.roughike:bottom-bar), which no registry here serves:
 * called when a tab becomes the selected one.
 */
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
