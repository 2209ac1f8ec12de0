package cn.peldarel.common.post.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots under the face pager; the dot of the current page is drawn solid.
 */
public class IndicatorView extends View {

    private static final int COLOR_NORMAL = 0xffcccccc;
    private static final int COLOR_SELECTED = 0xff666666;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mCount = 0;
    private float mPosition = 0f;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    public void setPosition(float position) {
        mPosition = position;
        invalidate();
    }

    private float getRadius() {
        return 3 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dot = (int) (getRadius() * 2);
        int width = mCount * dot * 2 + getPaddingLeft() + getPaddingRight();
        int height = dot * 3 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 0) {
            return;
        }
        float radius = getRadius();
        float gap = radius * 4;
        float startX = (getWidth() - gap * (mCount - 1)) / 2f;
        float y = getHeight() / 2f;
        int selected = Math.round(mPosition);
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(startX + gap * i, y, radius, mPaint);
        }
    }
}
