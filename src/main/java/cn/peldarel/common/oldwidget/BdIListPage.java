/*
 * Base for a page whose view subclasses build in createView; getView calls it once and caches a
 * non-null result.
 */
package cn.peldarel.common.oldwidget;

import android.view.View;

public abstract class BdIListPage {

    private View mView = null;

    public abstract View createView();

    public abstract void onClick();

    public final View getView() {
        if (mView == null) {
            mView = createView();
        }

        return mView;
    }
}
