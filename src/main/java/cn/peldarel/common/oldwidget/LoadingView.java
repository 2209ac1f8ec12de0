/*
 * A LinearLayout that inflates loading_item into itself and shows its state by changing its
 * progress bar and text: loading, stopped, no more, or both hidden. init runs in each constructor
 * and finds the two children that every state method relies on.
 */
package cn.peldarel.common.oldwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.peldarel.common.R;

@Deprecated
public class LoadingView extends LinearLayout {

    private Context mContext = null;
    private ProgressBar mProgress = null;
    private TextView mTextView = null;

    public LoadingView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }


    private void init() {
        LayoutInflater inflate = LayoutInflater.from(mContext);
        // Inflates with this as the root and attaches, so the children become direct contents and
        // findViewById below finds them.
        inflate.inflate(R.layout.loading_item, this);
        mProgress = findViewById(R.id.progress);
        mTextView = findViewById(R.id.content);
    }


    public void startLoading() {
        mProgress.setVisibility(View.VISIBLE);
        mTextView.setText(R.string.load_ing);
        invalidate();
    }

    public void stopLoading() {
        // The text goes back to load_start only if the spinner was showing; otherwise the current
        // text, such as the no-more message, is kept.
        if (mProgress.getVisibility() == View.VISIBLE) {
            mTextView.setText(R.string.load_start);
        }

        mProgress.setVisibility(View.GONE);
        invalidate();
    }

    public void stopLoadingNoMore() {
        mProgress.setVisibility(View.GONE);
        // Unlike setNoMore, this also hides the text, leaving nothing visible inside the view.
        mTextView.setVisibility(View.GONE);
        invalidate();
    }

    public void setNoMore() {
        mProgress.setVisibility(View.GONE);
        // Once the spinner is hidden here, a later stopLoading keeps this message instead of
        // resetting it.
        mTextView.setText(R.string.load_no_more);
        invalidate();
    }
}
