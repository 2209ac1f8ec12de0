package cn.peldarel.devlib.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a RecyclerView that reports a tap on a row with the row's view and adapter
 * position.
 */
public class RecylerviewOnItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecylerviewOnItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        // The detector reports only single taps; long presses and scrolls give false.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // true marks the event that completes a tap.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The detector sees only events over a row while a listener is set. It turns true on the
        // up of a tap.
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            // The position may be RecyclerView.NO_POSITION for a row that is being removed.
            mListener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // Never intercepts, so rows and scrolling still get every touch.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
