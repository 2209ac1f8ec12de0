/*
 * Builds a vertical row, from the common_item_detail layout, that shows a key text, a value text,
 * an optional arrow image and a separator line. Both constructors call init first, which inflates
 * the layout into this view and caches the child views. The attribute constructor then reads the
 * CommonTextItem attributes to set the texts, the enabled state, the line and the arrow.
 * Afterwards callers change only the value text, its colour and the arrow's visibility through the
 * public methods.
 */
package cn.peldarel.account.login.phonelogin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.account.R;

public class CommonItemDetail extends LinearLayout {

	private ImageView mArrowImage;
	private TextView mKeyText = null;
	private TextView mValueText = null;
	private View mLine;

	/**
	 * The code-only constructor sets no texts and leaves the arrow and line as the layout declares
	 * them.
	 */
	public CommonItemDetail(Context context) {
		super(context);

		init();
	}

	public CommonItemDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init has to run before the attributes are applied, because the view fields stay null
		// until it has inflated the layout.
		init();


		TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.CommonTextItem);

		String keyText = attributes.getString(R.styleable.CommonTextItem_key_text);
		String valueText = attributes.getString(R.styleable.CommonTextItem_value_text);
		// Missing attributes default to enabled, with the line shown and the arrow hidden; a
		// missing text attribute comes back as null.
		boolean enabled = attributes.getBoolean(R.styleable.CommonTextItem_enabled, true);
		boolean hasLine = attributes.getBoolean(R.styleable.CommonTextItem_hasLine, true);
		boolean show = attributes.getBoolean(R.styleable.CommonTextItem_arrow_visible, false);
		if (!enabled) {
			setEnabled(false);
		}
		if (!hasLine){
			mLine.setVisibility(GONE);
		}

		if(show){
			mArrowImage.setVisibility(View.VISIBLE);
		}else{
			mArrowImage.setVisibility(View.GONE);
		}

		mKeyText.setText(keyText);
		mValueText.setText(valueText);
		attributes.recycle();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);

		inflate(getContext(), R.layout.common_item_detail, this);

		mKeyText = findViewById(R.id.item_key);
		mValueText = findViewById(R.id.item_value);
		mArrowImage = findViewById(R.id.normal_right_image);
		mLine = findViewById(R.id.line);
	}

	public void setTextValue(String value) {
		mValueText.setText(value);
	}

	/**
	 * Returns the same value TextView as getValueText.
	 */
	public TextView getTextValue(){
		return mValueText;
	}

	public void setValueColor(int color) {
		mValueText.setTextColor(color);
	}

	public TextView getValueText() {
		return mValueText;
	}

	public void setSwitchImage(){
		mArrowImage.setVisibility(GONE);
	}

	public void setArrowImage(){
		mArrowImage.setVisibility(View.VISIBLE);
	}

	public void showArrowImage(boolean shown){
		if(shown) {
			mArrowImage.setVisibility(View.VISIBLE);
		}else{
			mArrowImage.setVisibility(GONE);
		}
	}
}
