package cn.peldarel.devlib.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView that list layouts name.
 */
public class CommonRecyclerView extends RecyclerView {

    /**
     * Adds nothing to RecyclerView. The three constructors let layouts and code create it.
     */
    public CommonRecyclerView(Context context) {
        super(context);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
