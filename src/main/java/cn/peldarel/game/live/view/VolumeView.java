/*
 * Image view that draws a level meter filled from the bottom using a bitmap read from its styled
 * attributes. setProgress stores a 0–100 level and schedules a redraw, and onDraw paints that
 * share of the height with a clamped BitmapShader.
 */
package cn.peldarel.game.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.peldarel.game.R;

public class VolumeView extends AppCompatImageView {

    private float mProgress = 0f;
    private Paint mPaint = new Paint();
    private BitmapShader mShader=null;
    public VolumeView(Context context) {
        super(context);
        init(null);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VolumeView, R.attr.custom_style, 0);
        init(styledAttributes);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VolumeView, defStyleAttr, 0);
        init(styledAttributes);
    }

    /**
     * Expects 0 to 100; postInvalidateDelayed can be called off the UI thread and redraws 30 ms
     * later.
     */
    public void setProgress(float progress){
        mProgress = progress;
        postInvalidateDelayed(30);
    }

    private void init(TypedArray styledAttributes){
        // Clamping both axes stretches the bitmap's edge pixels rather than tiling it.
        mShader= new BitmapShader(BitmapFactory.decodeResource(getResources(),styledAttributes.getResourceId(R.styleable.VolumeView_scale_image,0)), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        mPaint.setAntiAlias(true);
        mPaint.setShader(mShader);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mShader.setLocalMatrix(getMatrix());
        // A floor of 30% is always drawn and the rest scales with progress: with height 100 and
        // progress 50, the filled height is 30 + 35 = 65, so the rectangle spans y 35 to 100.
        int progress = (int) (getHeight() * 0.7f * mProgress/100 + getHeight() * 0.3f);

        canvas.drawRect(0,getHeight() - progress , getWidth(),getHeight(),mPaint);
    }
}
