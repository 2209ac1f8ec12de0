package cn.peldarel.chat.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import cn.peldarel.chat.R;

/**
 * Unread badge of a session row: hidden at 0, otherwise the count on a red dot ("99+" above 99).
 */
public class CommonFragmentTabIndicator extends TextView {

    public CommonFragmentTabIndicator(Context context) {
        super(context);
        init();
    }

    public CommonFragmentTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        GradientDrawable bg = new GradientDrawable();
        // 9dp is half of the 18dp minimum width, so a short count sits on a round badge.
        bg.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
        bg.setColor(getResources().getColor(R.color.chat_badge));
        setBackgroundDrawable(bg);
        setGravity(Gravity.CENTER);
        setTextColor(0xffffffff);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        setPadding(pad, 0, pad, 0);
        setMinWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics()));
        // Hidden until showTip gets a positive count.
        setVisibility(GONE);
    }

    public void showTip(int count) {
        // Zero and negative counts both hide the badge. The old text stays but is not shown.
        if (count <= 0) {
            setVisibility(GONE);
        } else {
            // e.g. 100 shows "99+", while 99 shows "99".
            setText(count > 99 ? "99+" : Integer.toString(count));
            setVisibility(VISIBLE);
        }
    }
}
