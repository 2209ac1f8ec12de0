/*
 * A LinearLayout card for one red packet. It inflates its layout, runs a looping pulse on the big
 * packet image and shows the sender's nickname. When leftTime is positive it starts the nested
 * CountDownView, whose finish sets leftTime to 0 and rebinds. The Red is kept as a view tag under
 * R.id.tag_data so the click listener can read it; the animation starts on attach and is cancelled
 * on detach.
 */
package cn.peldarel.redpacket.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.peldarel.common.data.Red;
import cn.peldarel.redpacket.R;
import cn.peldarel.redpacket.databinding.RedpacketRedViewLayoutBinding;

public class RedView extends LinearLayout {

    private Context mContext;
    private RedpacketRedViewLayoutBinding mBinding;

    private Red mRed;

    private ObjectAnimator mAnim;

    public RedView(Context context) {
        super(context);
        init();
    }

    public RedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mContext = getContext();
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.redpacket_red_view_layout, this, true);

        // shakeAnimation posts to packetBig, so the animator is built on a later pass of the
        // message queue rather than in the constructor.
        shakeAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isStarted check avoids restarting a running pulse; after a detach has cancelled it,
        // reattaching starts it again.
        if (mAnim != null && !mAnim.isStarted()) {
            mAnim.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before super stops the endless pulse from running for a view that is no
        // longer shown.
        if (mAnim != null) {
            mAnim.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setData(Red red, OnClickListener listener) {
        setOnClickListener(listener);
        mRed = red;
        // red.user and its userBase must be non-null here.
        mBinding.contentBig.setText(red.user.userBase.nickName);

        setTag(R.id.tag_data, mRed);

        // With a leftTime of 0 or less no countdown is started, and the Red is only bound.
        if (mRed.leftTime > 0) {
            mBinding.countDown.setTime(red.leftTime, new CountDownView.onFinishListerner() {

                @Override
                public void onFinish() {
                    // This mutates the caller's Red object and refreshes the tag, so a later click
                    // sees leftTime 0.
                    mRed.leftTime = 0;
                    setTag(R.id.tag_data, mRed);
                    mBinding.setRed(mRed);
                }
            });
        }
        mBinding.setRed(red);
    }

    public void shakeAnimation() {
        mBinding.packetBig.post(new Runnable() {
            @Override
            public void run() {
                // The three keyframe sets share one curve: scale and alpha go from 1.0 at 0 ms
                // down to 0.5 at 500 ms and back to 1.0 at 1000 ms, giving a one-second pulse.
                PropertyValuesHolder holder1 = PropertyValuesHolder.
                        ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1f),
                                Keyframe.ofFloat(0.5f, 0.5f),
                                Keyframe.ofFloat(1f, 1f));

                PropertyValuesHolder holder2 = PropertyValuesHolder.
                        ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1f),
                                Keyframe.ofFloat(0.5f, 0.5f),
                                Keyframe.ofFloat(1f, 1f));

                PropertyValuesHolder holder3 = PropertyValuesHolder.
                        ofKeyframe(View.ALPHA, Keyframe.ofFloat(0f, 1f),
                                Keyframe.ofFloat(0.5f, 0.5f),
                                Keyframe.ofFloat(1f, 1f));

                // Any earlier animator is cancelled so that repeated calls leave a single pulse
                // running.
                if (mAnim != null) {
                    mAnim.cancel();
                }
                ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(mBinding.packetBig, holder1, holder2, holder3);
                mAnim = anim;

                anim.setDuration(1000);
                // A repeat count of -1 repeats forever; it is cancelled when the view is detached.
                anim.setRepeatCount(-1);

                anim.start();
            }
        });
    }
}
