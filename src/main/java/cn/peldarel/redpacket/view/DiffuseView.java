package cn.peldarel.redpacket.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Rings that keep spreading out from the centre and fading, behind the red packet tree. start()
 * runs the animation until stop().
 */
public class DiffuseView extends View {

    private static final int RING_NUM = 3;
    /**
     * Each ring takes 3000 ms to grow from the centre to the edge, and a new ring starts every
     * 1000 ms.
     */
    private static final long DURATION = 3000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * Progress of the first ring, 0..1; the others follow at equal steps.
     */
    private float mProgress;

    public DiffuseView(Context context) {
        super(context);
        init();
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setColor(0xffffd54f);
    }

    public void start() {
        // A running animator is not replaced, so repeated calls don't stack animators.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Reset, so a later start() begins from the centre.
        mProgress = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the endless animator from invalidating a view that is off
        // screen.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When stopped, nothing is drawn.
        if (mAnimator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter side, so the rings stay inside the view.
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RING_NUM; i++) {
            // With mProgress 0.5, the rings sit at 0.5, 0.833 and 0.167 of maxRadius.
            float p = (mProgress + (float) i / RING_NUM) % 1f;
            // Set after the colour, so it replaces the colour's alpha. It fades from 255 at the
            // centre to 0 at the edge; p 0.5 gives 127.
            mPaint.setAlpha((int) (255 * (1 - p)));
            canvas.drawCircle(cx, cy, maxRadius * p, mPaint);
        }
    }
}
