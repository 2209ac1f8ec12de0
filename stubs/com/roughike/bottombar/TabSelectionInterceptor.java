/*
 * Stand-in for the bottom-bar library (com.roughike:bottom-bar), which no registry here serves:
 * asked when a tab is clicked; returning true drops the click.
 */
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface TabSelectionInterceptor {
    boolean shouldInterceptTabSelection(@IdRes int oldTabId, @IdRes int newTabId);
}
