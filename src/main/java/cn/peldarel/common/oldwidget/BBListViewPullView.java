/*
 * A BdIListCommonPullView that adds only a Context constructor; BBListView uses it as its pull
 * view.
 */
package cn.peldarel.common.oldwidget;

import android.content.Context;

public class BBListViewPullView extends BdIListCommonPullView {

    public BBListViewPullView(Context context) {
        super(context);
    }

}
