/*
 * Runs up to three lanes of bullet comments that scroll from right to left over the container
 * view. Messages enter through addItems into a bounded FIFO queue, and checkUpdate pops them onto
 * free lanes. Each insert method builds a BulletItemView, adds it with that lane's layout params
 * and starts a linear translationX animation. When an animation ends, the lane's listener marks
 * the lane free, removes the view and calls checkUpdate again, so the queue drains as lanes open.
 * Each lane's free flag, item and animator change together, and clear resets all three for every
 * lane.
 */
package cn.peldarel.game.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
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
 * 弹幕视图，最多三条轨道，弹幕从右向左滚动
 */
public class BulletViewPro implements IBulletInterface {

    /**
     * MODE_NORMAL uses all three lanes; any other mode, including MODE_PRO, uses only the middle
     * and top lanes.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_PRO = 1;

    /**
     * Pending messages, oldest first; addItems keeps this at no more than 51 entries.
     */
    private LinkedList<MsgData> mQueue = new LinkedList<MsgData>();
    private BulletItemView mFirstItem = null;
    private BulletItemView mSecondItem = null;
    private BulletItemView mThirdItem = null;
    /**
     * A lane is free when it holds no item; insert clears the flag, and only the lane's end
     * listener or clear sets it again.
     */
    private boolean mFirstFree = true;
    private boolean mSecondFree = true;
    private boolean mThirdFree = true;
    private Animator mFirstAnimator;
    private Animator mSecondAnimator;
    private Animator mThirdAnimator;
    public View mRootView;
    private ViewGroup mParent = null;
    private int mMode = MODE_NORMAL;
    private Context mContext = null;
    /**
     * One params object per lane, reused for every view put on that lane; the three differ only in
     * bottom margin, which stacks top above middle above bottom.
     */
    private FrameLayout.LayoutParams topLayoutParams;
    private FrameLayout.LayoutParams midLayoutParams;
    private FrameLayout.LayoutParams bottomLayoutParams;
    private int bottomMargin = 0;

    /**
     * @param context
     * @param rootView         弹幕容器
     * @param initBottomMargin 底部边距
     */
    public BulletViewPro(Context context, View rootView, int initBottomMargin) {
        mRootView = rootView;
        mContext = context;
        bottomMargin = initBottomMargin;
        // The cast requires rootView to be a ViewGroup; item views are added to it directly.
        mParent = (ViewGroup) rootView;
        topLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        topLayoutParams.gravity = Gravity.BOTTOM;
        // Each lane sits a fixed dimension above initBottomMargin: default_gap_178 for the top
        // lane, default_gap_94 for the middle and default_gap_10 for the bottom.
        topLayoutParams.bottomMargin = bottomMargin + mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_178);

        midLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        midLayoutParams.gravity = Gravity.BOTTOM;
        midLayoutParams.bottomMargin = bottomMargin + mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_94);

        bottomLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.gravity = Gravity.BOTTOM;
        bottomLayoutParams.bottomMargin = bottomMargin + mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_10);

    }

    @Override
    public void setMode(int mode) {
        mMode = mode;
    }

    @Override
    public void setKeyboardMode(int height) {
        // Sets the lanes back to the same bottom gravity and margins the constructor uses; views
        // added later use these params.
        topLayoutParams.gravity = Gravity.BOTTOM;
        topLayoutParams.bottomMargin = bottomMargin + mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_178);

        midLayoutParams.gravity = Gravity.BOTTOM;
        midLayoutParams.bottomMargin = bottomMargin + mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_94);

        bottomLayoutParams.gravity = Gravity.BOTTOM;
        bottomLayoutParams.bottomMargin = bottomMargin + mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_10);

    }

    @Override
    public void clear() {
        // The queue is emptied before the animators are cancelled. Cancelling a running animator
        // fires its end listener, which calls checkUpdate, and with an empty queue that call
        // places nothing.
        mQueue.clear();
        mFirstFree = true;
        mThirdFree = true;
        mSecondFree = true;

        if (mFirstAnimator != null) {
            mFirstAnimator.cancel();
        }
        if (mSecondAnimator != null) {
            mSecondAnimator.cancel();
        }
        if (mThirdAnimator != null) {
            mThirdAnimator.cancel();
        }


        // The end listener nulls its lane's item, including when fired by the cancel above, so
        // these blocks act only on items still held.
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

        if (mThirdItem != null) {
            mThirdItem.getRootView().setVisibility(View.GONE);
            ViewHelper.removeViewFromParent(mThirdItem.getRootView());
            mThirdItem = null;
        }
    }

    /**
     * Places a queued message on every free lane; each lane's end listener calls back here so a
     * freed lane picks up the next queued message.
     */
    public void checkUpdate() {
        if (mSecondFree || mFirstFree || mThirdFree) {

            // In normal mode the lanes fill bottom, then middle, then top, and the queue is
            // rechecked before each further pop. Example: with two queued messages and all lanes
            // free, the messages land on the bottom and middle lanes and the top lane stays free.
            if (mMode == MODE_NORMAL) {
                if (mQueue.size() > 0) {
                    if (mThirdFree) {
                        insert2ThreePoi(mQueue.pop());
                    }
                    if (mSecondFree && mQueue.size() > 0) {
                        insert2SecondPoi(mQueue.pop());
                    }
                    if (mFirstFree && mQueue.size() > 0) {
                        insert2FirstPoi(mQueue.pop());
                    }
                }
            } else {
                // Other modes fill only the middle lane, then the top; the bottom lane is not used
                // on this path.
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

    private BulletItemView getBulletView(MsgData msgData) {
        BulletItemView itemView = new BulletItemView(mContext);
        itemView.setData(msgData);
        return itemView;
    }

    /**
     * Device width, read once when the class loads; it sets each scroll's start point and speed.
     */
    private static final int SCREEN_WIDTH = ViewHelper.getEquipmentWidth(
            DevLibInterface.getApplication());

    /**
     * 从右向左移动
     */
    private static Animator getAnimator(MsgData msgData, BulletItemView itemView) {
        // The data is bound again now that the view has a parent, so bringToFront raises it above
        // its siblings. The view is then remeasured with unspecified width and height.
        itemView.setData(msgData);
        itemView.getRootView().measure(0, 0);
        // Duration keeps the speed at one screen width per 5000 ms. On a 1080 px screen, a 540 px
        // item travels 1620 px in 1620 * 5000 / 1080 = 7500 ms, using integer division.
        int totalWidth = SCREEN_WIDTH + itemView.getRootView().getMeasuredWidth();

        // Slides from just past the right edge to just past the left edge, a distance of screen
        // width plus item width.
        ObjectAnimator animator = ObjectAnimator.ofFloat(itemView.getRootView(),
                "translationX", SCREEN_WIDTH, -itemView.getRootView().getMeasuredWidth())
                .setDuration(totalWidth * 5000 / SCREEN_WIDTH);
        animator.setInterpolator(new LinearInterpolator());

        return animator;
    }

    /**
     * End listener for the top lane; the middle and bottom listeners below mirror it. It frees the
     * lane before checkUpdate runs, so that lane can take the next message.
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
                // Placing the next message from inside the end callback chains each lane's
                // messages without a timer.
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

    private Animator.AnimatorListener mThirdListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            mThirdFree = true;
            if (mThirdItem != null) {
                ViewHelper.removeViewFromParent(mThirdItem.getRootView());
                mThirdItem = null;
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

    /**
     * Top-lane insert; the middle and bottom inserts differ only in their lane fields and params.
     */
    private void insert2FirstPoi(MsgData msgData) {
        mFirstFree = false;
        mFirstItem = getBulletView(msgData);

        // Width and height are reset to wrap content on the shared params before each add.
        topLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        topLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        mParent.addView(mFirstItem.getRootView(), topLayoutParams);
        mFirstItem.getRootView().setVisibility(View.VISIBLE);
        mFirstAnimator = getAnimator(msgData, mFirstItem);
        mFirstAnimator.start();
        mFirstAnimator.addListener(mFirstListener);
    }

    private void insert2SecondPoi(MsgData msgData) {
        mSecondFree = false;
        mSecondItem = getBulletView(msgData);
        midLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        midLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        mParent.addView(mSecondItem.getRootView(), midLayoutParams);
        mSecondItem.getRootView().setVisibility(View.VISIBLE);
        mSecondAnimator = getAnimator(msgData, mSecondItem);
        mSecondAnimator.start();
        mSecondAnimator.addListener(mSecondListener);
    }

    private void insert2ThreePoi(MsgData msgData) {
        mThirdFree = false;
        mThirdItem = getBulletView(msgData);
        bottomLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        bottomLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        mParent.addView(mThirdItem.getRootView(), bottomLayoutParams);
        mThirdItem.getRootView().setVisibility(View.VISIBLE);
        mThirdAnimator = getAnimator(msgData, mThirdItem);
        mThirdAnimator.start();
        mThirdAnimator.addListener(mThirdListener);
    }

    @Override
    public void addItems(List<MsgData> msgList) {
        // When the queue already holds more than 50 entries, the oldest is dropped before each
        // add, so the queue never exceeds 51. At 51 entries one is removed, and the new one brings
        // the count back to 51.
        for (MsgData msgData : msgList) {
            if (mQueue.size() > 50) {
                mQueue.removeFirst();
            }
            mQueue.add(msgData);
        }
        // One checkUpdate per batch fills whatever lanes are free; the rest of the queue waits for
        // end listeners.
        checkUpdate();
    }


}
