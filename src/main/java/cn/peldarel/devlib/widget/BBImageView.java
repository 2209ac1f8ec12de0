package cn.peldarel.devlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.peldarel.devlib.R;

/**
 * ImageView loaded by BBImageLoader. From XML it takes bbFilter (contains "blur" to blur),
 * bbSuffix (added to image urls that carry no "!" yet) and bbPlaceHolder (shown while loading).
 * With an aspect ratio (height / width) set, the dominant side (0 = width, 1 = height) sets the
 * other.
 */
public class BBImageView extends ImageView {

    public static final int DOMINANT_WIDTH = 0;
    public static final int DOMINANT_HEIGHT = 1;

    public String suffix;

    private String mFilter;
    private int mPlaceHolder;
    private String mImageKey;

    /**
     * 0 or less turns the ratio off, and the view measures as a plain ImageView.
     */
    private float mAspectRatio = 0;
    private int mDominantMeasurement = DOMINANT_WIDTH;

    public BBImageView(Context context) {
        super(context);
    }

    public BBImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BBImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the XML attributes or the given style. Missing ones leave mFilter and suffix null
        // and mPlaceHolder 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BBImageView, defStyle, 0);
        mFilter = a.getString(R.styleable.BBImageView_bbFilter);
        suffix = a.getString(R.styleable.BBImageView_bbSuffix);
        mPlaceHolder = a.getResourceId(R.styleable.BBImageView_bbPlaceHolder, 0);
        a.recycle();
    }

    /**
     * Remembers the url about to be shown; true when it is the one already shown (no reload
     * needed). null forgets it.
     */
    public boolean setImageKey(String key) {
        // null never matches, so a null key always counts as new.
        if (key != null && key.equals(mImageKey)) {
            return true;
        }
        mImageKey = key;
        return false;
    }

    public String getFilter() {
        return mFilter;
    }

    public int getPlaceHolder() {
        return mPlaceHolder;
    }

    public void setAspectRatio(float ratio) {
        // Relayout only on a real change.
        if (mAspectRatio != ratio) {
            mAspectRatio = ratio;
            requestLayout();
        }
    }

    public void setDominantMeasurement(int dominant) {
        if (mDominantMeasurement != dominant) {
            mDominantMeasurement = dominant;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a ratio, the size from super stands.
        if (mAspectRatio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mDominantMeasurement == DOMINANT_WIDTH) {
            // e.g. width 300 and ratio 0.75 give height 225.
            height = Math.round(width * mAspectRatio);
        } else {
            // e.g. height 225 and ratio 0.75 give width 300.
            width = Math.round(height / mAspectRatio);
        }
        // Sets the computed size without checking it against the parent's spec.
        setMeasuredDimension(width, height);
    }
}
