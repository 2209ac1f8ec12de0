/*
 * Draws a user's experience level as bold text over the lower band of a filled circle, coloured
 * from a UserOutcome. setData stores a non-null outcome and requests a redraw. onDraw then clips
 * the canvas to a bottom strip, paints the circle and centres the level text inside that strip.
 * Nothing is drawn until an outcome with a valid level string has been set.
 */
package cn.peldarel.game.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.peldarel.common.data.UserOutcome;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.game.R;

public class LevelView extends View {

    private final String TAG = "LevelView...";

    private UserOutcome userOutcome;
    private TextPaint textPaint = new TextPaint();
    private Paint bgPaint = new Paint();

    public LevelView(Context context) {
        super(context);
    }

    public LevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null outcome is ignored, so the last one stays shown; postInvalidate lets this be called
     * from any thread.
     */
    public void setData(UserOutcome userOutcome) {
        if (userOutcome != null) {
            this.userOutcome = userOutcome;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (userOutcome != null && BBStringUtil.checkString(userOutcome.expLevel)) {
            // Only the low 24 bits of the stored colour are kept, and alpha is forced to 0xff, so
            // 0x336699 becomes 0xff336699.
            int bgColor = 0xff << 24 | userOutcome.bgColor & 0xffffff;
            bgPaint.setColor(bgColor);
            bgPaint.setAntiAlias(true);
            int textColor = 0xff << 24 | userOutcome.textColor & 0xffffff;
            textPaint.setColor(textColor);
            // The circle takes the width as both its diameter and its vertical centre, so a view
            // taller than it is wide leaves blank space below the circle.
            int diameter = getWidth();
            int margin = getResources().getDimensionPixelOffset(R.dimen.default_gap_4);
            int height = getResources().getDimensionPixelOffset(R.dimen.default_gap_40);

            canvas.save();
            // Only a strip of height plus margin pixels at the bottom stays visible, so just the
            // lower band of the circle is painted; restore later removes this clip.
            canvas.clipRect(0, diameter - height - margin, diameter, diameter);
            canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, bgPaint);
            textPaint.setTextSize(getResources().getDimension(R.dimen.default_size_24));
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            // measure after size and typeface are set so the text is centered correctly
            float len = textPaint.measureText(userOutcome.expLevel);
            // The x position is the centre minus half the measured text width; the baseline sits
            // margin plus gap_12 above the bottom edge.
            canvas.drawText(userOutcome.expLevel, diameter / 2 - len / 2f,
                    diameter - margin - getResources().getDimensionPixelOffset(R.dimen.default_gap_12),
                    textPaint);
            canvas.restore();
        }
    }
}
