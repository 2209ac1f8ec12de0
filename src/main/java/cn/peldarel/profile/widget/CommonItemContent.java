/*
 * Key/value row widget arranged vertically. It inflates a layout with a key label, a value label,
 * a value image and a right arrow, and callers fill the value slot with either text or an image.
 * The attribute constructor reads the key text, the value text and the arrow visibility from the
 * CommonTextItem styleable after init has found the child views. Text setters show the text and
 * hide the image. setImageResource hides the text and shows the image, while setImageId only hides
 * the text and passes the image view to the loader.
 */
package cn.peldarel.profile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.profile.R;

public class CommonItemContent extends LinearLayout {

    public TextView mKeyText = null;
    public TextView mValueText = null;
    public BBImageView mValueImage = null;
    public ImageView mArrow;

    public CommonItemContent(Context context) {
        super(context);
        init();
    }

    public CommonItemContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run first, because the attribute values are written into views that init looks
        // up and that are null before it runs.
        init();
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.CommonTextItem);
        String keyText = a.getString(R.styleable.CommonTextItem_key_text);
        String valueText = a.getString(R.styleable.CommonTextItem_value_text);
        // The arrow is visible when the attribute is absent. A false value sets it GONE, so it
        // takes no space, unlike setArrowVisible(false), which uses INVISIBLE and keeps the space.
        boolean arrowVisible = a.getBoolean(R.styleable.CommonTextItem_arrow_visible, true);
        if (arrowVisible) {
            mArrow.setVisibility(VISIBLE);
        } else {
            mArrow.setVisibility(GONE);
        }
        mKeyText.setText(keyText);
        mValueText.setText(valueText);
        // Returns the TypedArray to its pool, so it must not be read after this point.
        a.recycle();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.common_item_content, this);
        mKeyText = findViewById(R.id.item_key);
        mValueText = findViewById(R.id.item_value);
        mValueImage = findViewById(R.id.item_image);
        mArrow = findViewById(R.id.right_image);
    }

    public void setKeyTextSize(float size) {
        mKeyText.setTextSize(size);
    }

    public void setKeyTextColor(int color) {
        mKeyText.setTextColor(color);
    }

    public void setValueTextSize(float size) {
        mValueText.setTextSize(size);
    }

    public void setValueTextColor(int color) {
        mValueText.setTextColor(color);
    }

    public void setTextValue(int value) {
        mValueText.setVisibility(VISIBLE);
        // This overload passes the int to TextView.setText(int), which treats it as a string
        // resource id, not as a number to display.
        mValueText.setText(value);
        mValueImage.setVisibility(GONE);
    }

    public TextView getValueText() {
        return mValueText;
    }

    public void setTextValue(CharSequence value) {
        mValueText.setVisibility(VISIBLE);
        mValueText.setText(value);
        mValueImage.setVisibility(GONE);
    }

    public void setImageId(String imgId) {
        mValueText.setVisibility(GONE);
        BBImageLoader.loadImage(mValueImage, imgId);
    }

    public void setImageResource(int imgResId){
        mValueText.setVisibility(GONE);
        mValueImage.setVisibility(VISIBLE);
        mValueImage.setImageResource(imgResId);
    }

    public void setArrowVisible(boolean isVisible) {
        if (isVisible)
            mArrow.setVisibility(VISIBLE);
        else
            mArrow.setVisibility(INVISIBLE);
    }

    public void setDrawableLeft(int drawableLefted) {
        // Places the given drawable resource to the left of the value text, and the zeros leave
        // the other three sides empty.
        mValueText.setCompoundDrawablesWithIntrinsicBounds(drawableLefted, 0, 0, 0);
    }
}
