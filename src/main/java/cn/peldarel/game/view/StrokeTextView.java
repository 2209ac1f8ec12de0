package cn.peldarel.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose digits get a dark outline under the fill, so the countdown stays readable on
 * any background.
 */
public class StrokeTextView extends TextView {

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(0xFF263238);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mStrokePaint.setTextSize(getTextSize());
        mStrokePaint.setTypeface(getTypeface());
        mStrokePaint.setStrokeWidth(getTextSize() / 8);
        // The outline is drawn first and the fill on top, so the fill covers the outline's inner
        // half. The stroke width is an eighth of the text size: 48px text gives 6px. It draws one
        // line only, starting from the left padding.
        canvas.drawText(getText().toString(), getCompoundPaddingLeft(), getBaseline(), mStrokePaint);
        super.onDraw(canvas);
    }
}
