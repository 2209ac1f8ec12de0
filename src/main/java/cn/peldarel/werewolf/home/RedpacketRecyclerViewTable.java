/*
 * Binds red packet rows in a recycler list. Each bound row gets the listener passed in at
 * construction, stores its Red as a view tag, starts a countdown when time remains, and pulses the
 * large packet image forever. The row tag links these steps: a click handler can read the Red back
 * from the row, and the countdown callback checks it before marking the packet expired. A second
 * tag on the image keeps the pulse from being started twice.
 */
package cn.peldarel.werewolf.home;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.databinding.DataBindingUtil;
import android.view.View;

import cn.peldarel.common.data.Red;
import cn.peldarel.devlib.data.BaseItemData;
import cn.peldarel.devlib.widget.recyclerview.CommonRecyclerViewTable;
import cn.peldarel.redpacket.view.CountDownView;
import cn.peldarel.werewolf.R;
import cn.peldarel.werewolf.databinding.RedpacketItemBinding;

import com.chad.library.adapter.base.BaseViewHolder;

public class RedpacketRecyclerViewTable implements CommonRecyclerViewTable {


    @Override
    public int[] getLayoutId() {
        // Only the red packet item layout is handled by this table.
        return new int[]{R.layout.redpacket_item};
    }

    /**
     * The same listener instance goes on every bound row, so it tells rows apart through the
     * tag_data tag set in convert.
     */
    private View.OnClickListener mOnClickListener;
    public RedpacketRecyclerViewTable(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseItemData item) {
        final Red red = (Red)item.data;
        final RedpacketItemBinding mBinding = DataBindingUtil.bind(baseViewHolder.convertView);
        baseViewHolder.convertView.setOnClickListener(mOnClickListener);
        baseViewHolder.convertView.getContext();
        // The tag records which Red the row currently shows; the countdown callback below compares
        // against it.
        baseViewHolder.convertView.setTag(R.id.tag_data, red);
        // A zero or negative leftTime starts no countdown, and the row binds straight to the
        // expired state.
        if(red.leftTime>0){
            mBinding.countDown.setTime(red.leftTime, new CountDownView.onFinishListerner() {
                @Override
                public void onFinish() {
                    // If the holder was rebound to another Red before this countdown ended, the
                    // finish belongs to a stale item and is ignored.
                    if (baseViewHolder.convertView.getTag(R.id.tag_data) != red) {
                        return;
                    }
                    // Setting leftTime to 0 and rebinding makes the row show the expired state,
                    // and the Red itself now records the expiry.
                    red.leftTime = 0;
                    baseViewHolder.convertView.setTag(R.id.tag_data, red);
                    mBinding.setRed(red);
                }
            });
        }

        mBinding.setRed(red);

        // Runs on every convert; a reused holder keeps the animator already started on the same
        // view.
        shakeAnimation(mBinding);
    }

    //摇一摇动画
    public void shakeAnimation(RedpacketItemBinding mBinding){
        // Posting runs the setup on the view's message queue after the current pass instead of
        // inside convert.
        mBinding.packetBig.post(new Runnable() {
            @Override
            public void run() {
                // An ObjectAnimator tag means this image already has a running pulse, so no second
                // animator is stacked on it.
                if (mBinding.packetBig.getTag() instanceof ObjectAnimator) {
                    return;
                }
                // Each property goes 1 to 0.5 at the halfway point and back to 1, so over 1000 ms
                // the image shrinks and fades to half, then recovers.
                PropertyValuesHolder scaleXValuesHolder =PropertyValuesHolder.ofKeyframe(View.SCALE_X,Keyframe.ofFloat(0,1),Keyframe.ofFloat((float) 0.5,(float) 0.5),Keyframe.ofFloat(1,1));
                PropertyValuesHolder scaleYValuesHolder =PropertyValuesHolder.ofKeyframe(View.SCALE_Y,Keyframe.ofFloat(0,1),Keyframe.ofFloat((float) 0.5,(float) 0.5),Keyframe.ofFloat(1,1));
                PropertyValuesHolder alphaValuesHolder =PropertyValuesHolder.ofKeyframe(View.ALPHA,Keyframe.ofFloat(0,1),Keyframe.ofFloat((float) 0.5,(float) 0.5),Keyframe.ofFloat(1,1));
                ObjectAnimator bigAnimator = ObjectAnimator.ofPropertyValuesHolder(mBinding.packetBig,scaleXValuesHolder,scaleYValuesHolder,alphaValuesHolder);
                bigAnimator.setDuration(1000);
                // A repeat count of -1 is ObjectAnimator.INFINITE, so the pulse loops until
                // stopped.
                bigAnimator.setRepeatCount(-1);
                mBinding.packetBig.setTag(bigAnimator);
                bigAnimator.start();
            }
        });
    }
}
