/*
 * Drives a screen of red packets and a scrolling text-message banner from a polling loop. While
 * the fragment is resumed, a Handler alternates MSG_POLLING and MSG_CHECK_POLLING messages so the
 * status endpoint is hit once per configured interval. Each reply flows through setData into
 * message deduplication, the bound user and, when statusSeqId advances, a rebuild of the packet
 * views. Tapping a packet checks its wait time and the user's hp, posts a pick request, then shows
 * a dialog and flies a money label to the coin view. The shared isPicking and isPlayAnim flags
 * keep poll replies from rebinding the user until that sequence ends, and mMsgFree lets only one
 * banner message scroll at a time.
 */
package cn.peldarel.redpacket;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.MsgData;
import cn.peldarel.common.data.MsgList;
import cn.peldarel.common.data.Red;
import cn.peldarel.common.data.RedList;
import cn.peldarel.common.data.RedPacketStatus;
import cn.peldarel.common.data.RedPickData;
import cn.peldarel.common.data.RedPos;
import cn.peldarel.common.data.RedPosList;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.WebViewData;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.BalanceModule;
import cn.peldarel.common.modules.GameModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.common.modules.WebviewModule;
import cn.peldarel.common.util.MusicService;
import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.base.BaseFragment;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ActivityStateManager;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.widget.ViewHelper;
import cn.peldarel.redpacket.databinding.PageRedpacketBinding;
import cn.peldarel.redpacket.dialog.NoHPDialog;
import cn.peldarel.redpacket.dialog.OtherRedPacketDialog;
import cn.peldarel.redpacket.dialog.SelfRedPacketDialog;
import cn.peldarel.redpacket.view.MsgView;
import cn.peldarel.redpacket.view.RedView;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPacketFragment  extends BaseFragment{

    /**
     * Screen size is read once, when the class loads, and reused for every packet layout and
     * banner animation.
     */
    private static final int SCREEN_WIDTH = ViewHelper.getEquipmentWidth(DevLibInterface.getApplication());

    private static final int SCREEN_HEIGHT = ViewHelper.getEquipmentHeight(DevLibInterface.getApplication());

    /**
     * Scale factors from a 750 by 1334 design grid to real pixels; on a 1080-pixel-wide screen the
     * width ratio is 1.44, so a design x of 375 maps to 540.
     */
    private static final float RED_WIDTH_RATIO=ViewHelper.getEquipmentWidth(DevLibInterface.getApplication())/750.0f;

    private static final float RED_HEIGHT_RATIO=ViewHelper.getEquipmentHeight(DevLibInterface.getApplication())/1334f;

    PageRedpacketBinding mBinding = null;
    private long mLastPollingTime = 0;
    private final int MAX_TEXT_MSG_NUM = 1000;
    /**
     * Remembers the last 1000 message ids seen so repeated polls don't queue the same message
     * twice; only the key matters, and every entry shares mDupValue.
     */
    private LruCache<Integer, Object> mDupTable = new LruCache(MAX_TEXT_MSG_NUM);
    private Object mDupValue = new Object();

    private RedPacketStatus mData = null;

    /**
     * FIFO of text messages waiting for the banner; dealMsg appends at the tail and checkUpdate
     * pops from the head.
     */
    private LinkedList<MsgData> mTextMsgList = new LinkedList<MsgData>();


    /**
     * The banner view currently scrolling, and whether the banner is idle; insertTextMsg sets
     * mMsgFree false and the animator listener restores it.
     */
    private MsgView mMsgItem = null;
    private boolean mMsgFree = true;
    private boolean isShow;

    private static final int MSG_CHECK_POLLING = 1;

    private static final int MSG_POLLING = 2;

    private static final int CHECK_MSG_UPADTE = 3;
    /**
     * Milliseconds between polls, set by requestStatus.
     */
    private long mPollingInterval;
    /**
     * isPicking is true from a pick tap until the reward flow ends, and it blocks poll replies
     * from rebinding the user; isPlayAnim marks that the coin animation, not the dialog dismissal,
     * is responsible for clearing isPicking.
     */
    private boolean isPlayAnim = false;
    private boolean isPicking = false;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by the invite, coin and hp views, which are told apart by identity.
            if (v==mBinding.addFriend){
                inviteFriend();
            }else if (v==mBinding.coin){
                BalanceModule.get().startBalance(mContext);
            }else if (v==mBinding.hp){
                ToastUtil.showToast(mContext,R.string.redpacket_hp_remind,Gravity.CENTER);
            }

        }
    };

    private FrameLayout.LayoutParams textLayoutParams;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.page_redpacket, container, false);
        mContext = getContext();
        initView();
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.diffuseView.start();
        // Bus events are received and polling runs only while resumed; onPause undoes both, so a
        // paused fragment makes no requests.
        EventBusStation.BUS_DEFAULT.register(this);
        requestStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.diffuseView.stop();
        EventBusStation.BUS_DEFAULT.unregister(this);
        stopRequestStatus();
    }

    @Override
    public void onDupSelected() {
        refresh();
    }

    private void initView(){
        mBinding.addFriend.setOnClickListener(onClickListener);
        mBinding.coin.setOnClickListener(onClickListener);
        mBinding.hp.setOnClickListener(onClickListener);
        // One params object is reused for every banner message and centres it vertically in the
        // announce container.
        textLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Binds the cached user and config so the page has content before the first poll reply.
        mBinding.setUser(AccountModule.get().getUser());
        mBinding.setSysInitData(SysModule.get().getSysInitData());
    }

    /**
     * Both scale tracks stay at 1, so only rotation moves: 0, 5, -5, 5, then 0 degrees over 300
     * ms, a wiggle of the coin view.
     */
    public void shakeAnimation() {
        //利用关键帧
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.25f, 1f),
                Keyframe.ofFloat(.5f, 1f),
                Keyframe.ofFloat(.75f, 1f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.25f, 1f),
                Keyframe.ofFloat(.5f, 1f),
                Keyframe.ofFloat(.75f, 1f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.2f, 5f),
                Keyframe.ofFloat(.5f, -5f),
                Keyframe.ofFloat(.8f, 5f),
                Keyframe.ofFloat(1f, 0f));

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mBinding.coin, pvhScaleX, pvhScaleY, pvhRotation);

        objectAnimator.setDuration(300L);
        objectAnimator.start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        switch (event.cmd) {
            case EventBusCmdDefine.EVENT_SYS_INIT:
                mBinding.setSysInitData(SysModule.get().getSysInitData());
                break;
            // A pick reported through the bus animates the amount without the hp toast.
            case EventBusCmdDefine.EVENT_REDPACKET_PICK:
                Red red = (Red) event.data;
                if (red!=null){
                    playAddMoney(red.amount,false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends lastMId and statusSeqId from the last accepted reply, if there is one, and always
     * returns true so the poll loop reschedules; showDialog runs right after sending rather than
     * when the reply arrives.
     */
    private boolean syncRedPacketStatus() {
        CommonHttpRequest<RedPacketStatus> request = getRequest(RedPacketStatus.class);
        request.setPath(RedPacketHttpConfig.RED_STATUS);
        if (mData!=null){
            request.addParam("lastMId",mData.lastMId);
            request.addParam("lastStatusSeqId",mData.statusSeqId);
        }
        request.send(new ZXHttpCallback<RedPacketStatus>() {
            @Override
            public void onResponse(ZXHttpResponse<RedPacketStatus> response) {
                if (!response.isSuccess()){
                    ToastUtil.showToast(mContext,response.mError.usermsg);
                }else{
                    setData(response.mData);
                }
            }
        });
        showDialog();
        return true;
    }

    /**
     * Offers at most one dialog per call, and only when the page is visible and neither manager
     * already has one open; the red packet manager gets the first try, and the resume manager is
     * used only if that shows nothing.
     */
    private void showDialog(){
        if (isShow()) {
            if (!(RedPacketManager.getInst().isShowDialog() || ResumeDialogManager.getInst().isShowDialog())) {
                if (RedPacketManager.getInst().showRedPacket(mContext)) {

                } else {
                    ResumeDialogManager.getInst().showDialog(mContext);
                }
            }
        }
    }

    public void setData(RedPacketStatus data) {
        // Text messages are handled on every reply, even one whose statusSeqId is not newer.
        if (data!=null) {
            dealMsg(data.msgList);
        }
        if (data != null) {
            // While a pick is in flight the user binding is left alone until the pick flow clears
            // isPicking.
            if (mBinding!=null&&!isPicking) {
                mBinding.setUser(data.user);
            }

            // Packets are redrawn only when statusSeqId grows; holding 7, a reply with 7 keeps the
            // current views, while one with 8 rebuilds them and becomes mData, whose ids go out
            // with the next poll.
            if (mData == null || data.statusSeqId > mData.statusSeqId) {
                refreshRed(data.redList);
                mData = data;
            }
        }

    }

    private void refreshRed(RedList redList){
        // Returns without clearing the current views when there are no packets or no configured
        // positions.
        if (redList==null||redList.redNum==0) return;
        SysInitData sysInitData = SysModule.get().getSysInitData();
        if (sysInitData==null||sysInitData.appConfig==null||sysInitData.appConfig.redPosList
                ==null||sysInitData.appConfig.redPosList.posNum==0) return;
        RedPosList posList = sysInitData.appConfig.redPosList;
        // Rebuilds from scratch; a packet is placed once for every configured position whose id
        // equals its redPos, and packets with no matching position are not shown.
        mBinding.redpacket.removeAllViews();
        for (Red red:redList.red){
            for (RedPos redPos:posList.pos) {
                if (redPos.redPos == red.redPos) {
                    View view = getRedView(red);
                    // Unspecified measure so the width is known before layout.
                    view.measure(0, 0);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Centres the view horizontally on the scaled x and lifts it by a fixed gap
                    // above the scaled y; with ratio 1.44, x 375 and a view width of 100, the left
                    // margin is 540 - 50 = 490.
                    layoutParams.leftMargin=(int)(redPos.redPosX*RED_WIDTH_RATIO)-view.getMeasuredWidth()/2;
                    layoutParams.topMargin=(int)(redPos.redPosY*RED_HEIGHT_RATIO)-getResources().getDimensionPixelOffset(R.dimen.default_gap_64);

                    mBinding.redpacket.addView(view,layoutParams);
                }
            }
        }
    }

    private View getRedView(Red red){
        RedView redView = new RedView(mContext);
        redView.setData(red,onRedPacketClickListener);

        return redView;
    }

    private View.OnClickListener onRedPacketClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A packet with leftTime other than 0 only shows a reminder; with no status yet the
            // tap is ignored, and hp at or below 0 opens the no-hp dialog instead of picking.
            Red red=(Red) v.getTag(R.id.tag_data);
            if (red!=null) {
                if (red.leftTime != 0) {
                    ToastUtil.showToast(mContext,R.string.redpacket_remind,Gravity.CENTER);
                }else{
                    if (mData!=null) {
                        if (mData.user.userHp.hp <= 0) {
                            showNoHP();
                        } else {
                            pickRedPacket(red,v);
                        }
                    }
                }
            }
        }
    };

    public void pickRedPacket(final Red red, final View view) {
        // Set before sending so a poll reply arriving meanwhile does not rebind the user; the
        // failure branch, the dialogs and the money animation clear it.
        isPicking = true;
        MobclickAgent.onEvent(mContext,"redpacket_tree_onclick");
        CommonHttpRequest<RedPickData> request = RequestFactory.createRequest(mContext,RedPickData.class);
        request.setPath(RedPacketHttpConfig.RED_PICK);
        request.addParam("redId",red.redId);
        request.send(new ZXHttpCallback<RedPickData>() {
            @Override
            public void onResponse(ZXHttpResponse<RedPickData> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(mContext,response.mError.usermsg);
                    isPicking=false;
                }else{
                    // On success the tapped view is removed at once rather than at the next status
                    // change.
                    mBinding.redpacket.removeView(view);
                    showRedPacket(response.mData.user, red);
                }
            }
        });
    }

    public void showRedPacket(User user, final Red red) {
        // A null user returns without showing a dialog.
        if (user == null) {
            return;
        }
        // With isSelf equal to 1 the reward dialog's button starts the money animation; otherwise
        // the other-user dialog offers an invite, and picking ends immediately.
        if (user.isSelf == 1) {
            final SelfRedPacketDialog dialog = new SelfRedPacketDialog(mContext);
            dialog.setData(red, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Flagged before the animation starts so the dismiss listener leaves isPicking
                    // for the animation listener to clear.
                    isPlayAnim = true;
                    playAddMoney(red.amount, true);
                }
            });
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the dialog without the claim button ends the pick here.
                    if (!isPlayAnim) {
                        isPicking = false;
                    }

                }
            });
        } else {
            isPicking = false;
            final OtherRedPacketDialog dialog = new OtherRedPacketDialog(mContext);
            dialog.setData(red, user, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    inviteFriend();
                }
            });
            dialog.show();
        }
    }

    public void showNoHP() {
        final NoHPDialog dialog = new NoHPDialog(mContext);
        dialog.setData(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Quick-join from the no-hp dialog, passing 1 to fastJoin.
                GameModule.get().fastJoin(mContext,1);
            }
        });
        dialog.show();
    }

    private void inviteFriend() {
        MobclickAgent.onEvent(mContext, "redpacket_invite_friend_btn");
        SysInitData data = SysModule.get().getSysInitData();
        if (data != null) {
            WebViewData webViewData = new WebViewData();
            // Opens the invite page from the config's inviteH5Url in a web view; nothing happens
            // before the config has arrived.
            webViewData.url = data.appConfig.inviteH5Url;
            WebviewModule.get().startWebview(mContext, webViewData);
        }
    }

    /**
     * Adds a label at a fixed start point and slides it for 1000 ms; each translation is the
     * target gap minus the start margin, so the label ends at the 160 and 62 gaps. isShowHP adds
     * the hp-cost toast at the end.
     */
    public void playAddMoney(int money, final boolean isShowHP) {


        final int topMargin=getResources().getDimensionPixelOffset(R.dimen.default_gap_900);
        final int leftMargin=getResources().getDimensionPixelOffset(R.dimen.default_gap_220);

        final TextView textView = getMoneyAnimView(money, topMargin, leftMargin);
        mBinding.anim.addView(textView);
        ObjectAnimator moveX = ObjectAnimator.ofFloat(textView, "translationX",
                0f,mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_160)-leftMargin);

        ObjectAnimator moveY = ObjectAnimator.ofFloat(textView, "translationY",0f,
                mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_62)-topMargin);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(moveX, moveY);
        set.setDuration(1000);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On end the label is removed, both flags are cleared, the coin wiggles and the
                // coin sound plays.
                mBinding.anim.removeView(textView);
                isPlayAnim = false;
                isPicking = false;
                shakeAnimation();
                SysInitData data = SysModule.get().getSysInitData();
                if (data!=null&&isShowHP){
                    ToastUtil.showToast(mContext,"体力 -"+data.appConfig.pickRedCostHp,Gravity.CENTER );
                }
                MusicService.startService(mContext, mContext.getResources().getString(R.string.music_coin));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancellation releases the pick flags without the wiggle, toast or sound.
                isPlayAnim = false;
                isPicking = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    private TextView getMoneyAnimView(int money, int topMargin, int leftMargin) {
        TextView view = new TextView(mContext);
        // money is in hundredths: 150 becomes +1.5元 and 100 becomes +1.0元, because Float.toString
        // keeps at least one decimal.
        view.setText("+" + Float.toString(money / 100f)+"元");
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_size_36));
        view.getPaint().setFakeBoldText(true);
        view.setTextColor(getResources().getColor(R.color.redpacket_yellow_text));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        params.topMargin = topMargin;
        params.leftMargin = leftMargin;
        view.setLayoutParams(params);
        return view;
    }

    public void playAddHP(int addHP) {
    }

    /**
     * Drives polling with two messages. MSG_POLLING sends a request, or skips it while the app is
     * in the background, then schedules MSG_CHECK_POLLING one interval later. The check either
     * waits out the remaining time or fires MSG_POLLING.
     */
    private Handler mHandler = new Handler( new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_POLLING:
                    // In the background the time is still stamped, so the next check waits a full
                    // interval.
                    if (ActivityStateManager.isApplicationBackground()) {
                        mLastPollingTime = System.currentTimeMillis();
                        mHandler.sendEmptyMessageDelayed(MSG_CHECK_POLLING, mPollingInterval);
                    } else if (syncRedPacketStatus()) {
                        mLastPollingTime = System.currentTimeMillis();
                        mHandler.sendEmptyMessageDelayed(MSG_CHECK_POLLING, mPollingInterval);
                    }
                    break;
                case MSG_CHECK_POLLING:
                    final long current = System.currentTimeMillis();
                    //可能记录会出问题，这个时候要更新上一次polling时间
                    if (mLastPollingTime > current) {
                        mLastPollingTime = current;
                    }

                    // With an interval of 3000, the last poll at 10000 and now at 11500, 1500 ms
                    // remain, so the check is rescheduled for 1500 ms; removing pending checks
                    // first keeps only one queued.
                    final boolean isIgnorePolling = current - mLastPollingTime < mPollingInterval;
                    if (isIgnorePolling) {
                        final long delay = mPollingInterval - (current - mLastPollingTime);
                        mHandler.removeMessages(MSG_CHECK_POLLING);
                        mHandler.sendEmptyMessageDelayed(MSG_CHECK_POLLING, delay);
                    } else {
                        // Removing a queued MSG_POLLING first avoids sending two requests in a
                        // row.
                        mHandler.removeMessages(MSG_POLLING);
                        mHandler.sendEmptyMessage(MSG_POLLING);
                    }
                    break;
                // Posted by dealMsg and by the banner animator to start the next queued message.
                case CHECK_MSG_UPADTE:
                    checkUpdate();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(final Animator animation) {

        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            // Idle is restored on every animation end, even when no item is tracked.
            mMsgFree = true;
            //当动画结束把当前消息从父控件中移除，并且检测是否还有消息需要处理
            if (mMsgItem != null) {
                ViewHelper.removeViewFromParent(mMsgItem);
                mMsgItem = null;
                mHandler.sendEmptyMessage(CHECK_MSG_UPADTE);
            }
        }

        @Override
        public void onAnimationCancel(final Animator animation) {
        }

        @Override
        public void onAnimationRepeat(final Animator animation) {
        }
    };

    private void dealMsg(MsgList msgList) {
        // A missing or empty list is ignored.
        if (msgList==null||msgList.msgNum==0) return ;

        int num  = msgList.msgNum;

        // Walks from the last index to the first, so the last entry in the reply is queued first;
        // ids already in mDupTable are skipped, and only TYPE_TEXT messages reach the banner,
        // while other types are only recorded as seen.
        for(int i = num-1;i>=0;--i) {
            MsgData msg = msgList.msg.get(i);
            if (mDupTable.get(msg.mId) == null) {
                mDupTable.put(msg.mId, mDupValue);
                switch (msg.mType) {
                    case RedPacketConfig.MsgType.TYPE_TEXT:
                        // Caps the queue: MAX_TEXT_MSG_NUM / 20 is 50, and once the size exceeds
                        // that the oldest is dropped before adding, so it holds at most 51.
                        if (mTextMsgList.size() > MAX_TEXT_MSG_NUM / 20) {
                            mTextMsgList.removeFirst();
                        }
                        mTextMsgList.add(msg);
                        mHandler.sendEmptyMessage(CHECK_MSG_UPADTE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void checkUpdate() {
        // Only one message scrolls at a time; while the banner is busy, a message waits until the
        // animator listener posts another check.
        if (mMsgFree && mContext!=null) {
            if (mTextMsgList.size() > 0) {
                MsgData msg = mTextMsgList.pop();
                insertTextMsg(msg);
            }
        }
    }

    private void insertTextMsg(final MsgData msg) {
        // Marked busy before the view is added, so checks posted meanwhile do nothing.
        mMsgFree = false;
        mMsgItem = getMsgView(msg);
        textLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        textLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        mBinding.announce.addView(mMsgItem, textLayoutParams);
        mMsgItem.setVisibility(View.VISIBLE);
        mMsgAnimator = getAnimator(msg, mMsgItem);
        mMsgAnimator.start();
        mMsgAnimator.addListener(mAnimatorListener);

    }

    private Animator mMsgAnimator;

    /**
     * The view scrolls from the right edge until it is fully off the left, at a constant rate of
     * one screen width per 5000 ms; on a 1080-pixel screen a 540-pixel message takes 1620 * 5000 /
     * 1080 = 7500 ms.
     */
    private static Animator getAnimator(MsgData msg, MsgView view) {
        view.setData(msg);
        view.measure(0, 0);
        int duration = SCREEN_WIDTH + view.getMeasuredWidth();
        duration = duration * 5000 / SCREEN_WIDTH;
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
                SCREEN_WIDTH, -view.getMeasuredWidth()
        ).setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    private MsgView getMsgView(MsgData msg) {
        MsgView view = new MsgView(mContext);
        view.setData(msg);
        return view;
    }

    /**
     * 开始轮询
     */
    public void requestStatus() {
        // Stamps the time and posts MSG_POLLING at once, so the first request goes out
        // immediately; the interval defaults to 1000 ms and is replaced by the config's redPTime
        // when present.
        mLastPollingTime = System.currentTimeMillis();
        SysInitData data = SysModule.get().getSysInitData();
        mPollingInterval = 1000;
        if (data != null && data.appConfig != null) {
            mPollingInterval = data.appConfig.redPTime;
        }
        mHandler.removeMessages(MSG_POLLING);
        mHandler.sendEmptyMessage(MSG_POLLING);
    }

    /**
     * 停止轮询
     */
    public void stopRequestStatus() {
        // Clears every pending message, including banner checks, so polling stops and no banner
        // start is pending.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Requests built here carry the uId parameter; pickRedPacket builds its own request without
     * it.
     */
    public <T> CommonHttpRequest<T> getRequest(Class<T> mClass) {
        CommonHttpRequest<T> request = RequestFactory.createRequest(mContext ,mClass);
        request.addParam("uId", AccountModule.get().getUId());
        return request;
    }

    /**
     * Forgets the last status so the next reply is accepted whatever its statusSeqId, stops
     * polling and clears the packet views; polling resumes only through requestStatus.
     */
    public void reset() {
        mData = null;
        stopRequestStatus();
        if (mBinding != null) {
            mBinding.redpacket.removeAllViews();
        }
    }

    @Override
    public void onShow(boolean bool) {
        // Set by the host and combined with the activity's foreground state in isShow.
        isShow = bool;
    }

    @Override
    public boolean isShow() {
        // mContext must be an Activity for this cast; dialogs are offered only when both
        // conditions hold.
        return ActivityStateManager.isForeground((Activity) mContext) && isShow;
    }

}
