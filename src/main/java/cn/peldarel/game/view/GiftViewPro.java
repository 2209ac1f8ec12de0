/*
 * Shows gift messages at two fixed spots centred near the bottom of the container. addItems queues
 * messages in a bounded FIFO, and checkUpdate places them on free spots. Each insert adds a
 * MsgGiftItemView and posts a delayed task that starts a 1000 ms alpha fade after 3000 ms. The
 * fade's end listener frees the spot, removes the view and calls checkUpdate, so each gift holds
 * its spot for about four seconds. The Handler, free flags, items and animators are the shared
 * state that clear resets together.
 */
package cn.peldarel.game.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import cn.peldarel.common.data.MsgData;
import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.widget.ViewHelper;
import cn.peldarel.game.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 礼物消息展示，两个位置，每条显示3秒后淡出
 */
public class GiftViewPro implements IBulletInterface {

    /**
     * The only mode constant here; checkUpdate fills the spots in the same order for every mode.
     */
    public static final int MODE_NORMAL = 0;

    /**
     * Pending gifts, oldest first; addItems caps this at 51 entries.
     */
    private LinkedList<MsgData> mQueue = new LinkedList<MsgData>();
    private MsgGiftItemView mFirstItem = null;
    private MsgGiftItemView mSecondItem = null;
    private boolean mFirstFree = true;
    private boolean mSecondFree = true;
    private Animator mFirstAnimator;
    private Animator mSecondAnimator;
    private View mRootView;
    private ViewGroup mParent = null;
    private int mMode = MODE_NORMAL;
    private Context mContext = null;
    private FrameLayout.LayoutParams topLayoutParams;
    private FrameLayout.LayoutParams midLayoutParams;
    private int bottomMargin = 0;
    /**
     * Bound to the constructing thread's looper, so the delayed fades run on that thread; clear
     * removes any fades still pending.
     */
    private Handler mHandler = new Handler();

    /**
     * @param context
     * @param rootView         礼物消息容器
     * @param initBottomMargin 底部边距
     */
    public GiftViewPro(Context context, View rootView, int initBottomMargin) {
        mRootView = rootView;
        mContext = context;
        bottomMargin = initBottomMargin;
        mParent = (ViewGroup) rootView;
        topLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        topLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The top spot sits default_gap_130 above the lower spot, which uses initBottomMargin
        // alone.
        topLayoutParams.bottomMargin = bottomMargin + mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_130);
        midLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        midLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        midLayoutParams.bottomMargin = bottomMargin;


    }

    @Override
    public void setMode(int mode) {
        mMode = mode;
    }

    @Override
    public void setKeyboardMode(int height) {
        // Drops the horizontal centring and moves both spots up by default_gap_178 and
        // default_gap_94; views added afterwards use these params.
        topLayoutParams.gravity = Gravity.BOTTOM;
        topLayoutParams.bottomMargin = bottomMargin + mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_178);

        midLayoutParams.gravity = Gravity.BOTTOM;
        midLayoutParams.bottomMargin = bottomMargin + mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_94);


    }

    @Override
    public void clear() {
        // Pending fade tasks are removed first so none starts after the reset. As in
        // BulletViewPro, the queue is then emptied before cancelling, because a cancelled fade
        // fires its end listener, which calls checkUpdate.
        mHandler.removeCallbacksAndMessages(null);
        mQueue.clear();
        mFirstFree = true;
        mSecondFree = true;
        if (mFirstAnimator != null) {
            mFirstAnimator.cancel();
        }
        if (mSecondAnimator != null) {
            mSecondAnimator.cancel();
        }


        if (mFirstItem != null) {
            mFirstItem.getRootView().setVisibility(View.GONE);
            ViewHelper.removeViewFromParent(mFirstItem.getRootView());
            mFirstItem = null;
        }

        if (mSecondItem != null) {
            mSecondItem.getRootView().setVisibility(View.GONE);
            ViewHelper.removeViewFromParent(mSecondItem.getRootView());
            mSecondItem = null;
        }
    }

    public void checkUpdate() {
        if (mSecondFree || mFirstFree) {

            if (mMode == MODE_NORMAL) {
                if (mQueue.size() > 0) {
                    // The lower spot fills first, and the queue is rechecked before the second
                    // pop. Both mode branches take this same path.
                    if (mSecondFree) {
                        insert2SecondPoi(mQueue.pop());
                    }
                    if (mFirstFree && mQueue.size() > 0) {
                        insert2FirstPoi(mQueue.pop());
                    }
                }
            } else {
                if (mQueue.size() > 0) {
                    if (mSecondFree) {
                        insert2SecondPoi(mQueue.pop());
                    }
                    if (mFirstFree && mQueue.size() > 0) {
                        insert2FirstPoi(mQueue.pop());
                    }
                }
            }


        }
    }

    /**
     * A new view for each gift, already bound and measured.
     */
    private MsgGiftItemView getMsgGiftView(MsgData msgData) {
        MsgGiftItemView itemView = new MsgGiftItemView(mContext);
        itemView.setData(msgData);
        return itemView;
    }

    private static final int SCREEN_WIDTH = ViewHelper.getEquipmentWidth(
            DevLibInterface.getApplication());

    /**
     * 淡出动画
     */
    private static Animator getAnimator(MsgGiftItemView msgGiftItemView) {
        Animator animator = null;
        // Returns null when there is no item or root view, and callers start nothing in that case.
        if (msgGiftItemView != null) {
            if (msgGiftItemView.getRootView() != null) {
                // Fades from fully opaque to transparent over 1000 ms at a constant rate.
                animator = ObjectAnimator.ofFloat(msgGiftItemView.getRootView(),
                        "alpha", 1f, 0)
                        .setDuration(1000);
                animator.setInterpolator(new LinearInterpolator());
            }
        }
        return animator;
    }


    /**
     * Top-spot insert; insert2SecondPoi does the same for the lower spot.
     */
    private void insert2FirstPoi(MsgData msgData) {
        mFirstFree = false;
        mFirstItem = getMsgGiftView(msgData);

        topLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        topLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        mParent.addView(mFirstItem.getRootView(), topLayoutParams);
        mFirstItem.getRootView().setVisibility(View.VISIBLE);
        // The fade is scheduled 3000 ms after the view appears; the task reads mFirstItem when it
        // runs, not when it is posted.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFirstAnimator = getAnimator(mFirstItem);
                if (mFirstAnimator != null) {
                    mFirstAnimator.start();
                    mFirstAnimator.addListener(mFirstListener);
                }
            }
        }, 3000);


    }

    private void insert2SecondPoi(MsgData msgData) {
        mSecondFree = false;
        mSecondItem = getMsgGiftView(msgData);
        midLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        midLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        mParent.addView(mSecondItem.getRootView(), midLayoutParams);
        mSecondItem.getRootView().setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSecondAnimator = getAnimator(mSecondItem);
                if (mSecondAnimator != null) {
                    mSecondAnimator.start();
                    mSecondAnimator.addListener(mSecondListener);
                }
            }
        }, 3000);


    }

    /**
     * Runs when the top fade ends: it frees the spot, detaches the view and pulls in the next
     * queued gift. mSecondListener does the same for the lower spot.
     */
    private Animator.AnimatorListener mFirstListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            mFirstFree = true;
            if (mFirstItem != null) {
                ViewHelper.removeViewFromParent(mFirstItem.getRootView());
                mFirstItem = null;
                checkUpdate();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    private Animator.AnimatorListener mSecondListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            mSecondFree = true;
            if (mSecondItem != null) {
                ViewHelper.removeViewFromParent(mSecondItem.getRootView());
                mSecondItem = null;
                checkUpdate();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };


    @Override
    public void addItems(List<MsgData> msgList) {
        // A null or empty list returns early, without a checkUpdate.
        if (msgList == null || msgList.size() == 0) {
            return;
        }
        for (MsgData msgData : msgList) {
            // Drops the oldest entry whenever more than 50 are queued, so the queue tops out at
            // 51.
            if (mQueue.size() > 50) {
                mQueue.removeFirst();
            }
            mQueue.add(msgData);
        }
        checkUpdate();
    }

}
