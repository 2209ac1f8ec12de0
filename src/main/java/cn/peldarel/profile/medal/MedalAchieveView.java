/*
 * Shows newly achieved medals one at a time in an inflated layout, then reports completion.
 * setData turns the given medal ids into Medal objects through MedalManager and starts checkMedal.
 * For the current index, checkMedal fills the name text, image and binding, tells the server the
 * medal was shown, and schedules the shared runnable to advance after five seconds. Once the index
 * passes the end, the pending runnable is removed and the callback fires.
 */
package cn.peldarel.profile.medal;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.peldarel.common.data.Medal;
import cn.peldarel.common.data.NewMedalList;
import cn.peldarel.profile.R;
import cn.peldarel.profile.databinding.NewMedalViewLayoutBinding;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import java.util.LinkedList;

public class MedalAchieveView extends LinearLayout {

    private NewMedalViewLayoutBinding mBinding;
    private LinkedList<Medal> mMedalList = new LinkedList<Medal>();
    private MedalShownCallback mCallBack;

    /**
     * Position of the medal on screen; setData resets index and size, and checkMedal compares
     * them.
     */
    private int index;
    private int size;
    /**
     * Advances to the next medal; each checkMedal call reposts it, so the cycle repeats until
     * index reaches size.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            index++;
            checkMedal();
        }
    };

    public interface MedalShownCallback {
        void shown();
    }

    public MedalAchieveView(Context context) {
        super(context);
        init();
    }

    public MedalAchieveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mBinding = DataBindingUtil.inflate(inflater, R.layout.new_medal_view_layout, this, true);

    }

    public void setData(NewMedalList newMedalList, MedalShownCallback callBack) {
        mCallBack = callBack;
        mMedalList = MedalManager.getInst().getNewAchievedMedalList(newMedalList);
        // With no new medals nothing is shown, and the callback is never invoked.
        if (mMedalList == null || mMedalList.size() == 0)
            return;
        index = 0;
        size = mMedalList.size();
        checkMedal();
    }

    private void checkMedal() {

        if (index < size) {
            Medal medal = mMedalList.get(index);
            mBinding.name.setText(String.format(getResources().getString(R.string.medal_achieved_tip), medal.medalName));
            // The !wmid suffix matches the key MedalManager prefetches into its bitmap table, so a
            // cached image can appear before the network load returns.
            MedalManager.loadBitmapByPicUrl(medal.colorPic + "!wmid", mBinding.pic);
            mBinding.setData(medal);
            notifyMedalShown(mMedalList.get(index));
            // Example: with two medals, the first shows at once and the second at 5000 ms; at
            // 10000 ms index equals size and the callback runs.
            postDelayed(runnable, 5000);
        } else {
            removeCallbacks(runnable);
            mCallBack.shown();
        }
    }

    /**
     * 通知服务器已弹出的勋章
     */
    private void notifyMedalShown(Medal medal) {

        CommonHttpRequest<Void> request = RequestFactory.createRequest(Void.class);
        request.setPath("u/medalnotified");
        request.addParam("medalId", medal.medalId);
        request.send(null);
    }

}
