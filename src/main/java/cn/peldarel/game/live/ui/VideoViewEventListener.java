/*
 * Callback for a double click on a view, passing the item bound to it.
 */
package cn.peldarel.game.live.ui;

import android.view.View;

public interface VideoViewEventListener {
    void onItemDoubleClick(View v, Object item);
}
