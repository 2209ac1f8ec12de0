/*
 * Compound view that inflates a data-bound layout into itself when it is built and forwards a
 * progress value to that binding.
 */
package cn.peldarel.game.live.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.peldarel.game.R;
import cn.peldarel.game.databinding.FreeVolumeViewLayoutBinding;

public class FreeVolumeView extends LinearLayout {

    private Context mContext;
    private float mProgress = 0f;
    private FreeVolumeViewLayoutBinding mBinding = null;

    public FreeVolumeView(Context context) {
        super(context);
        init();
    }

    public FreeVolumeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FreeVolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the binding exists before setProgress can run; passing this
     * with true attaches the inflated layout as a child of this view.
     */
    private void init() {
        mContext = getContext();
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.free_volume_view_layout,this, true);
    }

    /**
     * Passes the value to the binding, which updates the bound layout.
     */
    public void setProgress(float progress) {
        mBinding.setProgress(progress);
    }
}
