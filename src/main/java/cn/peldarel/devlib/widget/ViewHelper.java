package cn.peldarel.devlib.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Screen and view measuring, and small view chores.
 */
public class ViewHelper {

    public static int getEquipmentWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels in the current orientation.
        return dm.widthPixels;
    }

    public static int getEquipmentHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Measured width of a view as it would lay out unconstrained. */
    public static int getViewWidth(View view) {
        // Unlimited specs give the content size, not the laid-out size. The view's measured size
        // is overwritten.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /** Measured height of a view as it would lay out unconstrained. */
    public static int getViewHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static void removeViewFromParent(View view) {
        // Does nothing for null or for a view with no parent group.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Inflates the layout into parent, attached. */
    public static void inflateLayout(Context context, int layoutId, ViewGroup parent) {
        // attachToRoot is true: the inflated views go into parent.
        LayoutInflater.from(context).inflate(layoutId, parent, true);
    }

    /** Sets the list's height to that of all its rows, for a list inside a scrolling parent. */
    public static void measureListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A new row view for every position, with no recycling: one inflate per row.
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers count only between rows, e.g. 5 rows of 100 px with 2 px dividers give 508.
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** Puts the cursor at the end of the text. */
    public static void locateCursur(EditText editText) {
        // The end is the length of the text.
        editText.setSelection(editText.getText().length());
    }

    /** Stops a running fling of the list. */
    public static void stopScroll(AbsListView listView) {
        // A zero-distance smooth scroll ends the fling in progress.
        listView.smoothScrollBy(0, 0);
    }
}
