/*
 * Draws the seats of a card game table, each with its own card, plus a column of extra cards, and
 * animates dealing, swapping and flipping those cards. Each new GameStatus arrives through
 * setData, which computes positions once via initPoi and then uses mCardState to choose one of
 * three paths: start the deal, only store the data while an animation runs, or compare the old and
 * new roles and post flop-card events on the default event bus. The deal is paced by Handler
 * messages; each message runs giveCard, which sends the next one. Swap and flip animations move
 * overlay ImageViews in animCards to the poi/extraPoi coordinates and set isHideCard so the
 * adapters hide the static card underneath. Seat and card clicks are routed by game status into
 * selection handlers that fill the adapters' selection lists, which setModel also hands to
 * GameModel. mModel is used on status changes and in several click paths, so setModel has to be
 * called before those happen.
 */
package cn.peldarel.game.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.CardData;
import cn.peldarel.common.data.GameStatus;
import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.widget.ViewHelper;
import cn.peldarel.game.GameConfig;
import cn.peldarel.game.R;
import cn.peldarel.game.data.CardAdapter;
import cn.peldarel.game.data.FlopData;
import cn.peldarel.game.data.GameModel;
import cn.peldarel.game.data.PlayerAdapter;
import cn.peldarel.game.databinding.PlayersViewLayoutBinding;
import cn.peldarel.game.dialog.KickoutDialog;
import cn.peldarel.game.dialog.UserDialog;
import cn.peldarel.game.gift.GiftTabDialog;
import cn.peldarel.game.role.Role;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import java.util.LinkedList;

public class PlayersView extends RelativeLayout {
    private PlayersViewLayoutBinding mBinding;
    private Context mContext;
    private final String TAG = "PlayersView";
    private GameStatus mData;
    private PlayerAdapter mAdapter;
    private GameModel mModel;
    private CardAdapter mCardAdapter;


    /**
     * Card display states: DEFAULT means no deal has run yet or the last swap or flip has
     * finished; ANIM means an animation owns the cards and setData only stores data; SHOWN means
     * every player's card has been dealt or the game was joined after OPEN_CARD.
     */
    private final int CARD_STATE_DEFAULT = 0;
    private final int CARD_STATE_ANIM = 1;
    private final int CARD_STATE_SHOWN = 2;


    private int mCardState = CARD_STATE_DEFAULT;
    /**
     * Indexed by seat index: column 0 is x and column 1 is y. initPoi rounds the row count up to
     * an even number.
     */
    private float[][] poi;//牌停放的位置
    private float[][] extraPoi;//额外牌停放的位置
    private LinkedList<Integer> selectCardList = new LinkedList<>();
    /**
     * Set by the first setData after construction or reset, so initPoi and the choice of starting
     * card state run once per game.
     */
    private boolean isInited = false;

    private final int MSG_ANIMATION_OPEN = 0;

    /**
     * Size of a big card, used by the deal deck and the extra cards. CARD_MARGIN is the horizontal
     * step between the overlapping cards of the deal deck.
     */
    private final int CARD_HEIGHT = getResources().getDimensionPixelOffset(R.dimen.default_gap_134);
    private final int CARD_WIDTH = getResources().getDimensionPixelOffset(R.dimen.default_gap_96);
    private final int CARD_MARGIN = getResources().getDimensionPixelOffset(R.dimen.default_gap_10);
    /**
     * Set to seat-card height divided by CARD_HEIGHT and used for both scaleX and scaleY. For
     * example, if the seat card is 67 px tall and CARD_HEIGHT is 134 px, dealt cards shrink to
     * 0.5.
     */
    private float mScaleY = 0;//动画过程的缩放值，X,Y
    /**
     * Counts down from the last deck card to 0, so the card added last, which is drawn on top, is
     * the first to fly.
     */
    private int mCardIndex = 0;//当前给向userIndex对应的牌

    private int mDesCardHeight;//停放牌的高度
    private int mDesCardWidth;//停放牌的宽度
    /**
     * Number of deal animations that have finished. When it reaches userNum, the state becomes
     * SHOWN.
     */
    private int mIndex =  0;

    /**
     * Seat index at which giveCard starts looking for the next occupied seat.
     */
    private int playIndex = 0;
    private LinkedList<ImageView> mAnimCardList = new LinkedList<>();
    private int mScreenWidth;


    /**
     * Both constructors build the same layout and listeners through initView.
     */
    public PlayersView(Context context) {
        super(context);
        initView();
    }

    public PlayersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that built the view. Each
     * MSG_ANIMATION_OPEN deals one card, and reset removes any pending ones.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ANIMATION_OPEN:
                    giveCard();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Inflates the data-binding layout attached to this view and wires click routing for seats,
     * extra cards and the live portrait.
     */
    private void initView(){
        mContext = getContext();
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.players_view_layout,this,true);

        mAdapter = new PlayerAdapter(mContext);
        mBinding.users.setAdapter(mAdapter);

        mCardAdapter = new CardAdapter(mContext);
        mBinding.cards.setAdapter(mCardAdapter);

        mAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapters tag each item view with its data under R.id.tag_data; clicks
                // without data are ignored.
                User user = (User) view.getTag(R.id.tag_data);
                if (mData == null || user == null) {
                    return;
                }
                // An empty seat reacts only for spectators during PREPARE, who request that seat
                // by its seqId.
                if (user.isEmpty == 1) {
                    if (mData.bolSpectator == 1 && mData.game.status == GameConfig.GameStatus.PREPARE) {
                        mModel.gameSpectatesit(user.userGame.seqId);
                    }
                } else {
                    // An occupied seat is dispatched by the current phase; any phase not listed
                    // opens the user dialog.
                    switch (mData.game.status) {
                        case GameConfig.GameStatus.PREDICTOR_CHECK://预言家
                            onPredictorUser(user);
                            break;
                        case GameConfig.GameStatus.ROBBER_GRAB_CARD://强盗
                            onRobberGrab(user);
                            break;
                        case GameConfig.GameStatus.RASCAL_CHANGE_CARD://小老弟
                            onRascalGrab(user);
                            break;
                        case GameConfig.GameStatus.VOTE_MEMBER://投票
                            onVote(user);
                            break;
                        default:
                            showUserDialog(user);
                            break;
                    }
                }
            }
        });

        mCardAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CardData cardData = (CardData)view.getTag(R.id.tag_data);

                if (mData == null || cardData == null) {
                    return;
                }
                // Extra cards react only in the werewolf-look and predictor phases; in every other
                // phase a click does nothing.
                switch (mData.game.status) {
                    case GameConfig.GameStatus.WEREWOLF_LOOK_CARD://狼人看牌
                        onWolfLookCard(cardData);
                        break;
                    case GameConfig.GameStatus.PREDICTOR_CHECK://预言家
                        onPredictorCard(cardData);
                        break;
                    default:
                        break;
                }
            }
        });

        mBinding.liveLayout.portraitBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("test","aaaaaaaaa");
                showVolumeUser();
            }
        });
    }


    /**
     * Scans occupied seats for the one whose seqId equals statusData.videoSeqId and opens its
     * dialog. It stops at the first match and does nothing when no seat matches or data is
     * missing.
     */
    public void showVolumeUser() {
        if (mData != null && mData.userList != null) {
            for (User user : mData.userList.user) {
                if (user.isEmpty != 1) {
                    if (user.userGame.seqId == mData.game.statusData.videoSeqId) {
                        showUserDialog(user);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns the view to its pre-game state so that the next setData recomputes positions and can
     * run the deal again. Removing handler messages stops any giveCard steps still queued.
     */
    public void reset() {
        mBinding.operationView.reset();
        mData = null;
        mAdapter.setData(null);
        mCardAdapter.setData(null);
        poi = null;
        mCardIndex = 0;
        playIndex = 0;
        mIndex = 0;
        mHandler.removeCallbacksAndMessages(null);
        mCardState = CARD_STATE_DEFAULT;
        mBinding.animCards.removeAllViews();
        mBinding.openCards.removeAllViews();
        isInited = false;
    }


    /**
     * The order matters: selections are cleared on a phase change, positions are set up once, and
     * only then is one of three paths picked (start the deal, store the data during an animation,
     * or diff roles and refresh). The diff reads the previous mData, so mData is replaced last.
     */
    public void setData(GameStatus data) {
        mBinding.operationView.setData(data);
        // A phase change needs earlier data to compare against. Clearing both selection lists and
        // resetting the model's picks to -1 keeps choices from one phase out of the next.
        if (mData != null && mData.game != null && mData.game.status != data.game.status) {

            mCardAdapter.getSelectCard().clear();
            mAdapter.getSelectUser().clear();
            mModel.setWerewolfLook(-1);
            mModel.setSelectUser(-1);

            // Once the game is past OPEN_CARD, the cards count as shown so no deal animation
            // starts later.
            if (data.game.status > GameConfig.GameStatus.OPEN_CARD) {
                mCardState = CARD_STATE_SHOWN;
            }
        }
        // When joining in progress (status past OPEN_CARD), the state goes straight to SHOWN, so
        // only a game seen at or before OPEN_CARD plays the deal.
        if (!isInited) {//当前游戏还未初始化时才需要初始化
            isInited = true;
            initPoi(data);

            // Rooms of type 2 get extra vertical spacing in the seat grid.
            if (data.zroom.type == 2) {
                mBinding.users.setVerticalSpacing(getResources().getDimensionPixelOffset(R.dimen.
                        default_gap_10));
            }

            if (data.game.status > GameConfig.GameStatus.OPEN_CARD) {
                mCardState = CARD_STATE_SHOWN;
            } else {
                mCardState = CARD_STATE_DEFAULT;
            }

        }

        // The deal starts only at OPEN_CARD and only from DEFAULT, so it runs once per game. mData
        // is assigned before animOpenCards because that method reads userList.userNum from it.
        if (data.game != null && data.game.status == GameConfig.GameStatus.OPEN_CARD
                && mCardState == CARD_STATE_DEFAULT) {
            mCardState = CARD_STATE_ANIM;
            mAdapter.setData(data);
            mCardAdapter.setData(data);
            mData = data;
            animOpenCards();//游戏开始后，发牌的动画在这启动
        } else if (mCardState == CARD_STATE_ANIM) {
            mData = data;
        } else {
            //翻牌的动画效果
            if (mData != null && data.game.status > GameConfig.GameStatus.OPEN_CARD
                    && data.game.status < GameConfig.GameStatus.DAY_BRIGHT) {

                // In the robber phase, seat changes are not posted; playAnimGrab animates that
                // swap and then flips the grabbing seat's card itself.
                if (data.game.status != GameConfig.GameStatus.ROBBER_GRAB_CARD){
                    for (int i = 0; i < mData.userList.user.size(); i++){
                        User hideUser = mData.userList.user.get(i);
                        User showUser = data.userList.user.get(i);
                        if (hideUser.userGame.showRole != showUser.userGame.showRole){
                            FlopData messageData = new FlopData();
                            messageData.seqId = showUser.userGame.seqId;
                            messageData.hideId = hideUser.userGame.showRole;
                            messageData.showId = showUser.userGame.showRole;
                            EventBusMessage message = new EventBusMessage(EventBusCmdDefine.EVENT_GAME_FLOP_CARD);//翻牌消息
                            message.data = messageData;
                            EventBusStation.BUS_DEFAULT.post(message);
                        }
                    }
                }

                // Extra cards are compared the same way but carry the card's own seqId. flopCard
                // and getFlopAnimView treat a seqId of 100 or more as extra card seqId - 100.
                for (int i = 0; i < mData.extraCardList.cardList.size(); i++) {
                    CardData hideUser = mData.extraCardList.cardList.get(i);
                    CardData showUser = data.extraCardList.cardList.get(i);
                    if (hideUser.showRole != showUser.showRole){
                        FlopData messageData = new FlopData();
                        messageData.seqId = showUser.seqId;
                        messageData.hideId = hideUser.showRole;
                        messageData.showId = showUser.showRole;
                        EventBusMessage message = new EventBusMessage(EventBusCmdDefine.EVENT_GAME_FLOP_CARD);//翻牌消息
                        message.data = messageData;
                        EventBusStation.BUS_DEFAULT.post(message);
                    }
                }
            }
            mAdapter.setData(data);
            mCardAdapter.setData(data);
            mData = data;
        }
    }

    /**
     * 初始化每个位置的坐标
     */
    private void initPoi(GameStatus data) {

        // Measures a small face-down role image to get the on-table card size; every seat position
        // and the deal scale depend on it.
        ImageView tmpImg = new ImageView(mContext);
        tmpImg.setImageResource(Role.getSmallRoleRid(0));
        mDesCardHeight = ViewHelper.getViewHeight(tmpImg);
        mDesCardWidth = ViewHelper.getViewWidth(tmpImg);

        mScaleY = (float) mDesCardHeight / CARD_HEIGHT;//计算缩放值
        mScreenWidth = ViewHelper.getEquipmentWidth(mContext);

        // desY0 is the y of the first row and x0 the x of the left column. x1 mirrors x0 so that a
        // right-column card's right edge sits x0 from the screen edge.
        int desY0 = getResources().getDimensionPixelOffset(R.dimen.default_gap_356);
        int x0 = getResources().getDimensionPixelOffset(R.dimen.default_gap_176);
        int x1 = mScreenWidth - x0 - mDesCardWidth;

        // The row count is rounded up to even so each column gets half: 5 users give (5+1)/2*2 = 6
        // entries, and 6 users also give 6.
        poi = new float[(data.userList.user.size() + 1) / 2 * 2][2];//坐标

        for (int i = 0; i < data.userList.user.size(); i++) {

            // Rows wrap every 3 seats in type 1 rooms and every 4 otherwise. For 6 seats in a type
            // 1 room, seats 0-2 take rows 0-2 on the left and seats 3-5 take rows 0-2 on the
            // right.
            if (data.zroom.type == 1) {
                poi[i][1] = desY0 + getResources().getDimensionPixelOffset(R.dimen.default_gap_188) * (i % 3);
            } else {
                poi[i][1] = desY0 + getResources().getDimensionPixelOffset(R.dimen.default_gap_178) * (i % 4);
            }
            if (i < poi.length / 2) {
                poi[i][0] = x0;
            } else {
                poi[i][0] = x1;
            }
        }

        // Three extra-card slots stacked vertically. x = (mScreenWidth - CARD_WIDTH) / 2 centres a
        // big card horizontally.
        extraPoi = new float[3][2];
        for (int i = 0; i < 3; i++) {
            extraPoi[i][1] = desY0 + getResources().getDimensionPixelOffset(R.dimen.default_gap_164) * i;
            extraPoi[i][0] = (mScreenWidth - CARD_WIDTH) / 2;
        }
    }


    /**
     * 发牌动画
     */
    private void animOpenCards() {

        // 一次性放入将卡牌初始化到中间
        int userNum = mData.userList.userNum;

        // The deck container is sized to hold userNum overlapping cards: 6 players give CARD_WIDTH
        // + 5 * CARD_MARGIN.
        RelativeLayout.LayoutParams mCardsLay = (LayoutParams) mBinding.openCards.getLayoutParams();
        mCardsLay.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_519);
        mCardsLay.width = CARD_WIDTH + (userNum - 1) * CARD_MARGIN;
        mBinding.openCards.setLayoutParams(mCardsLay);

        mAnimCardList.clear();
        mBinding.openCards.removeAllViews();
        // One face-down big card per player, each shifted CARD_MARGIN to the right of the previous
        // one; the later-added card is drawn on top.
        for (int i = 0; i < userNum; i++) {
            ImageView tmpImg = new ImageView(mContext);
            tmpImg.setImageResource(Role.getBigRoleRid(0));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(CARD_WIDTH, CARD_HEIGHT);
            lp.leftMargin = i * CARD_MARGIN;
            tmpImg.setLayoutParams(lp);
            mBinding.openCards.addView(tmpImg);
            mAnimCardList.add(tmpImg);
        }

        // Dealing starts from the top card. The first giveCard runs as soon as the handler
        // processes the message, and each step sends the next.
        mCardIndex = mAnimCardList.size() - 1;
        mCardState = CARD_STATE_ANIM;
        mHandler.sendEmptyMessage(MSG_ANIMATION_OPEN);
    }

    /**
     * Applies only to a participant in the robber phase when no other animation runs. The own
     * seat's seqId and the model's selected seat are used directly as indexes into poi and
     * userList, so a seat's seqId must equal its list position.
     */
    public void playAnimGrab() {
        if (mData.game.isPart == 1 && mData.game.status == GameConfig.GameStatus.ROBBER_GRAB_CARD
                && mCardState != CARD_STATE_ANIM ) {
            animChangeCards(mData.user.userGame.seqId, mModel.getSelectUser(), true);
        }
    }

    /**
     * 小老弟 整蛊时调用 播放动画
     */
    public void playAnimRascal() {


        // Swaps the first two seats in the model's user list, the list filled by onRascalGrab. It
        // needs at least two picks and ends without a flip.
        if (mData.game.isPart == 1 && mData.game.status == GameConfig.GameStatus.RASCAL_CHANGE_CARD
                && mCardState != CARD_STATE_ANIM && mModel.getUserList().size() >= 2) {
            animChangeCards(mModel.getUserList().get(0), mModel.getUserList().get(1), false);
        }
    }

    /**
     * 交换动画
     */
    private void animChangeCards(final int index1, final int index2, final boolean isGrab) {

        // Builds overlay cards at both seat positions. If either seat is empty or has no userGame,
        // nothing is animated.
        final ImageView view1 = getChangeAnimView(index1);
        final ImageView view2 = getChangeAnimView(index2);
        if (view1 == null || view2 == null) {
            return;
        }
        mBinding.animCards.addView(view1);
        mBinding.animCards.addView(view2);

        // Both cards travel on the circle whose diameter joins the two seat positions. Seats at
        // (100,400) and (500,400) give centre (300,400) and radius 200.
        Point center = new Point((int) (poi[index1][0] + poi[index2][0]) / 2,
                (int) (poi[index1][1] + poi[index2][1]) / 2);
        float radius = (float) Math.sqrt(Math.pow(poi[index2][0] - poi[index1][0], 2) +
                Math.pow(poi[index2][1] - poi[index1][1], 2)) / 2;

        RectF rectF = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);

        // Because the two points are opposite ends of a diameter, their angles differ by 180. In
        // the example, the first point is at 180 and the second at 0, so p1 sweeps 180 clockwise
        // over the top to the second seat, while p2 sweeps from 0 through the bottom to the first
        // seat.
        float sweep1 = getAngle(new Point((int) poi[index1][0], (int) poi[index1][1]), center);
        float sweep2 = getAngle(new Point((int) poi[index2][0], (int) poi[index2][1]), center);
        Path p1 = new Path();
        p1.arcTo(rectF, sweep1, Math.abs(sweep2 - sweep1));
        Path p2 = new Path();
        p2.arcTo(rectF, sweep2, Math.abs(sweep1 - sweep2));


        // PathMeasure turns the arc into positions by distance. The animator runs linearly from 0
        // to the arc length, and each frame moves view1 to the point at that distance.
        final PathMeasure mPathMeasure1 = new PathMeasure(p1, false);
        final float aCoordinates1[] = {0f, 0f};
        ValueAnimator mValueAnimator1 = ValueAnimator.ofFloat(0, mPathMeasure1.getLength());
        mValueAnimator1.setInterpolator(new LinearInterpolator());
        mValueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：传入一个距离distance(0<=distance<=getLength)，然后会计算当前距
                // 离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
                mPathMeasure1.getPosTan(value, aCoordinates1, null);// aCoordinates1此时就是当前距离的坐标点
                view1.setX(aCoordinates1[0]);
                view1.setY(aCoordinates1[1]);
            }
        });


        final PathMeasure mPathMeasure2 = new PathMeasure(p2, false);
        final float aCoordinates2[] = {0f, 0f};
        ValueAnimator mValueAnimator2 = ValueAnimator.ofFloat(0, mPathMeasure2.getLength());
        mValueAnimator2.setInterpolator(new LinearInterpolator());
        mValueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：传入一个距离distance(0<=distance<=getLength)，然后会计算当前距
                // 离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
                mPathMeasure2.getPosTan(value, aCoordinates2, null);// aCoordinates2此时就是当前距离的坐标点
                view2.setX(aCoordinates2[0]);
                view2.setY(aCoordinates2[1]);
            }
        });

        // Both arcs run together over 1000 ms, so the two cards cross at the same speed.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(mValueAnimator1, mValueAnimator2);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The static seat cards are hidden while the overlays move, and ANIM makes setData
                // only store incoming data.
                mCardState = CARD_STATE_ANIM;
                mData.userList.user.get(index1).isHideCard = true;
                mData.userList.user.get(index2).isHideCard = true;
                mAdapter.setData(mData);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mBinding.animCards.removeAllViews();
                if (isGrab) {
                    FlopData data = new FlopData();
                    data.seqId = mData.userList.user.get(index1).userGame.seqId;
                    data.hideId = 0;
                    data.showId = mData.userList.user.get(index1).userGame.showRole;
                    flopCard(data);
                } else {
                    mCardState = CARD_STATE_DEFAULT;
                    mData.userList.user.get(index1).isHideCard = false;
                    mData.userList.user.get(index2).isHideCard = false;
                    mAdapter.setData(mData);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * 单个牌的翻转动画
     */
    public void flopCard(final FlopData data) {
        // Two overlays at the same spot: the old face and the new face.
        final ImageView v1 = getFlopAnimView(data.seqId, data.hideId);
        final ImageView v2 = getFlopAnimView(data.seqId, data.showId);
        mBinding.animCards.addView(v1);
        mBinding.animCards.addView(v2);

        // The old face turns from 0 to 90 degrees until it is edge-on, then the new face turns
        // from -90 to 0, 500 ms each. Swapping visibility at the midpoint means only one face ever
        // shows.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(v1, "rotationY", 0, 90);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(v2, "rotationY", -90, 0);
        oa1.setDuration(500);
        oa2.setDuration(500);
        oa1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                v1.setVisibility(View.GONE);
                v2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        v1.setVisibility(View.VISIBLE);
        v2.setVisibility(View.GONE);
        AnimatorSet set = new AnimatorSet();
        set.play(oa1).before(oa2);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mCardState = CARD_STATE_ANIM;
                // A seqId below 100 is a seat index; anything else addresses extra card seqId -
                // 100, so 101 means extra card 1.
                if (data.seqId < 100) {
                    mData.userList.user.get(data.seqId).isHideCard = true;
                    mAdapter.setData(mData);
                } else {
                    mData.extraCardList.cardList.get(data.seqId - 100).isHideCard = true;
                    mCardAdapter.setData(mData);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes only this flip's two overlays and shows the static card again, which by
                // then carries the new role from the adapter data.
                mBinding.animCards.removeView(v1);
                mBinding.animCards.removeView(v2);
                if (data.seqId < 100) {
                    mData.userList.user.get(data.seqId).isHideCard = false;
                    mAdapter.setData(mData);
                } else {
                    mData.extraCardList.cardList.get(data.seqId - 100).isHideCard = false;
                    mCardAdapter.setData(mData);
                }
                mCardState = CARD_STATE_DEFAULT;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }



    /**
     * 给定两点，求出点a与点b的夹角角度
     *
     * @param start 起点
     * @param end   终点
     * @return 夹角角度
     */
    public float getAngle(Point start, Point end) {
        // Returns the direction from end to start in degrees, 0 to 360. atan of |y/x| is mapped
        // into a quadrant, and since screen y grows downward the result follows Path.arcTo's
        // clockwise angles. x = -3, y = -3 gives 45, which the third-quadrant branch turns into
        // 225.
        int x = (int) (start.x - end.x);
        int y = (int) (start.y - end.y);
        float jiaodu = (float) Math.toDegrees(Math.atan(Math.abs(y / (double) x)));
        Log.e(TAG,"x : " + x + " y : " + y);
        Log.e(TAG,"angle start : " + jiaodu);
        if ((x >= 0 && y >= 0)) {
            //第一象限
        } else if (x < 0 && y >= 0) {//第二象限
            jiaodu = 180 - jiaodu;
        } else if (x < 0 && y < 0) {//第三象限
            jiaodu = 180 + jiaodu;
        } else {//第四象限
            jiaodu = 360 - jiaodu;
        }
        Log.e(TAG,"angle end : " + jiaodu);


        return jiaodu;
    }

    /**
     * 获取交换牌的动画view，这里包括，位置信息
     */
    private ImageView getChangeAnimView(int i) {
        // A small image of the seat's current showRole, sized like a seat card and placed at
        // poi[i]. It returns null for an empty seat, and the caller then skips the swap.
        ImageView imageView;
        User hideUser = mData.userList.user.get(i);
        if (hideUser != null && hideUser.isEmpty != 1 && hideUser.userGame != null) {
            imageView = new ImageView(mContext);
            imageView.setImageResource(Role.getSmallRoleRid(hideUser.userGame.showRole));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mDesCardWidth, mDesCardHeight);
            lp.leftMargin = (int) poi[i][0];
            lp.topMargin = (int) poi[i][1];
            imageView.setLayoutParams(lp);
        } else {
            imageView = null;
        }
        return imageView;
    }

    /**
     * 获取翻牌的动画view，这里包括，位置信息
     * @param seqId 传过来的id 主要用来区别是额外牌那么或普通卡牌
     * @param roleId 被翻开的卡牌角色类型 ，传入 Role.getSmallRoleRid(roleId)或Role.getBigRoleRid(roleId)中取参
     */
    private ImageView getFlopAnimView(int seqId, int roleId) {
        // Seats get a small face at poi[seqId]; extra cards get a big face at extraPoi[seqId -
        // 100].
        ImageView imageView;
        if (seqId < 100) {
            imageView = new ImageView(mContext);
            imageView.setImageResource(Role.getSmallRoleRid(roleId));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mDesCardWidth, mDesCardHeight);
            lp.leftMargin = (int) poi[seqId][0];
            lp.topMargin = (int) poi[seqId][1];
            imageView.setLayoutParams(lp);
        } else {
            imageView = new ImageView(mContext);
            imageView.setImageResource(Role.getBigRoleRid(roleId));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(CARD_WIDTH, CARD_HEIGHT);
            lp.leftMargin = (int) extraPoi[seqId - 100][0];
            lp.topMargin = (int) extraPoi[seqId - 100][1];
            imageView.setLayoutParams(lp);
        }

        return imageView;
    }

    private void giveCard(){

        // Jumps playIndex to the seqId of the next occupied seat at or after it. If no occupied
        // seat remains, playIndex keeps its value.
        for (int i = playIndex; i < mData.userList.user.size(); i++) {
            User user = mData.userList.user.get(i);

            if (user.isEmpty == 0) {
                playIndex = user.userGame.seqId;// 找到下一个有人的座位
                break;
            }
        }

        // Past the last position, dealing stops without sending another message.
        if (playIndex >= poi.length) {
            return;
        }
        // The seat is captured because playIndex moves on before the animation ends.
        final int targetIndex = playIndex;

        final int[] xy = new int[2];
        final ImageView imageView = mAnimCardList.get(mCardIndex);

        // Scaling happens around the view's centre, so the target is shifted back by half the size
        // difference. If CARD_WIDTH is 96 px and the seat card is 48 px wide, x moves 24 px less.
        imageView.getLocationOnScreen(xy);

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(imageView, "translationX",
                0, poi[targetIndex][0] - xy[0] - (CARD_WIDTH - mDesCardWidth) / 2);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(imageView, "translationY",
                0, poi[targetIndex][1] - xy[1] - (CARD_HEIGHT - mDesCardHeight) / 2);
        // The card makes one full turn while shrinking to seat size over 1000 ms.
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360);

        ObjectAnimator anim4 = ObjectAnimator.ofFloat(imageView, "scaleX", 1, mScaleY);
        ObjectAnimator anim5 = ObjectAnimator.ofFloat(imageView, "scaleY", 1, mScaleY);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim1, anim2, anim3, anim4, anim5);
        set.setDuration(1000);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mBinding.openCards.removeView(imageView);
                // mData can be null after reset clears it during a running animation. The seat's
                // card is revealed and the finished deal is counted.
                if (mData != null) {
                    mData.userList.user.get(targetIndex).isShowCard = true;
                    mAdapter.setData(mData);
                    mIndex ++;

                    if (mIndex >= mData.userList.userNum) {
                        mCardState = CARD_STATE_SHOWN;
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
        // The next card leaves 500 ms later, while the current one is still flying for 1000 ms, so
        // cards overlap in the air until the deck is used up.
        mCardIndex--;
        playIndex++;
        if (mCardIndex >= 0) {
            mHandler.sendEmptyMessageDelayed(MSG_ANIMATION_OPEN, 500);
        }
    }

    /**
     * Gives the model the adapters' selection lists; playAnimRascal reads the picked seats back
     * through mModel.getUserList().
     */
    public void setModel(GameModel model) {
        mModel = model;
        mBinding.operationView.setModel(model);
        mModel.setCardList(mCardAdapter.getSelectCard());
        mModel.setUserList(mAdapter.getSelectUser());
    }

    /**
     * 狼人看牌
     */
    private void onWolfLookCard(CardData cardData) {
        // Only participants can choose; each click replaces the single chosen card and tells the
        // model its seqId.
        if (mData.game.isPart != 1) {
            return;
        }

        mCardAdapter.getSelectCard().clear();
        mCardAdapter.getSelectCard().add(cardData.seqId);

        mModel.setWerewolfLook(cardData.seqId);
        mCardAdapter.notifyDataSetChanged();
    }

    /**
     * 预言家 看人
     */
    private void onPredictorUser(User newUser) {
        // A non-participant only gets the user dialog. A participant may pick either one other
        // seat or, in onPredictorCard, up to two extra cards, never both.
        if (mData == null) {
            return;
        }

        if (mData.game.isPart != 1) {
            showUserDialog(newUser);
        } else {
            if (newUser.isSelf == 1) {
                ToastUtil.showToast(mContext, R.string.no_select_self);
                return;
            }

            if (mCardAdapter.getSelectCard().size() > 0) {
                ToastUtil.showToast(mContext, R.string.predictor_remind);
                return;
            }

            if (mAdapter.getSelectUser().contains(newUser.userGame.seqId)) {
                // The index is looked up first because remove(int) on this Integer list removes by
                // position, not by value.
                int pos = mAdapter.getSelectUser().indexOf(newUser.userGame.seqId);
                mAdapter.getSelectUser().remove(pos);
            } else {
                if (mAdapter.getSelectUser().size() >= 1) {
                    ToastUtil.showToast(mContext, R.string.predictor_remind);
                    return;
                }
                mAdapter.getSelectUser().add(newUser.userGame.seqId);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 预言家 看牌
     */
    private void onPredictorCard(CardData cardData) {
        if (mData == null) {
            return;
        }

        if (mData.game.isPart != 1) {
            return;
        }

        // A card cannot be picked while a seat is picked. Clicking a picked card unpicks it, and a
        // third card is refused with a hint.
        if (mAdapter.getSelectUser().size() > 0) {
            ToastUtil.showToast(mContext, R.string.predictor_remind);
            return;
        }

        if (mCardAdapter.getSelectCard().contains(cardData.seqId)) {
            int pos = mCardAdapter.getSelectCard().indexOf(cardData.seqId);
            mCardAdapter.getSelectCard().remove(pos);
        } else {
            if (mCardAdapter.getSelectCard().size() >= 2) {
                ToastUtil.showToast(mContext, R.string.predictor_remind);
                return;
            }
            mCardAdapter.getSelectCard().add(cardData.seqId);
        }
        mCardAdapter.notifyDataSetChanged();
    }

    /**
     * 强盗 抢牌
     */
    private void onRobberGrab(User newUser) {
        if (mData == null) {
            return;
        }
        if (mData.game.isPart != 1) {
            showUserDialog(newUser);
        } else {
            // A single choice: each click on another seat replaces the previous one and updates
            // the model.
            if (newUser.isSelf == 1) {
                ToastUtil.showToast(mContext, R.string.no_select_self);
                return;
            }
            mAdapter.getSelectUser().clear();
            mAdapter.getSelectUser().add(newUser.userGame.seqId);

            mModel.setSelectUser(newUser.userGame.seqId);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 投票
     */
    private void onVote(User newUser) {
        if (mData == null) {
            return;
        }

        if (mData.game.isPart != 1) {
            showUserDialog(newUser);
        } else {
            if (newUser.isSelf == 1) {
                ToastUtil.showToast(mContext, R.string.no_select_self);
                return;
            }
            // Choosing a target reveals the vote button; the choice is replaced on each click, as
            // in the robber phase.
            mBinding.operationView.setVoteBtnVisible(true);

            mAdapter.getSelectUser().clear();
            mAdapter.getSelectUser().add(newUser.userGame.seqId);
            mModel.setSelectUser(newUser.userGame.seqId);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 小老弟 整蛊
     */
    private void onRascalGrab(User newUser) {
        if (mData == null) {
            return;
        }
        if (mData.game.isPart != 1) {
            showUserDialog(newUser);
        } else {
            if (newUser.isSelf == 1) {
                ToastUtil.showToast(mContext, R.string.no_select_self);
                return;
            }
            // Toggles up to two other seats; playAnimRascal swaps the first two in this list.
            if (mAdapter.getSelectUser().contains(newUser.userGame.seqId)) {
                int pos = mAdapter.getSelectUser().indexOf(newUser.userGame.seqId);
                mAdapter.getSelectUser().remove(pos);
            } else {
                if (mAdapter.getSelectUser().size() >= 2) {
                    ToastUtil.showToast(mContext, R.string.rascal_remind);
                    return;
                }
                mAdapter.getSelectUser().add(newUser.userGame.seqId);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showUserDialog(final User user) {
        final User userShown = user;
        final UserDialog dialog = new UserDialog(mContext);
        // Passes the host flag of the local user, or 0 when there is no local user, so the dialog
        // can decide which actions to offer.
        dialog.setData(userShown, mData.user != null ? mData.user.isHost : 0, 0);
        dialog.setClickListener(new UserDialog.ClickListenerInterface() {

            @Override
            public void doFollow(boolean isFollow, String yUId) {
                mModel.switchFollow(isFollow, yUId);
            }

            @Override
            public void doCancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void doKickOut(String yUId) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Kicking needs a confirmation dialog; only its first action sends gameKickout
                // with the shown user's uId.
                final KickoutDialog kickDialog = new KickoutDialog(mContext);
                kickDialog.setData(user);
                kickDialog.setOnClickListener(new Runnable() {
                    @Override
                    public void run() {
                        if (kickDialog != null) {
                            kickDialog.dismiss();
                        }
                        mModel.gameKickout(userShown.userBase.uId);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (kickDialog != null) {
                            kickDialog.dismiss();
                        }
                    }
                });
                kickDialog.show();
            }

            @Override
            public void sendGift(String yUId) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showGiftDialog(userShown);
            }

            @Override
            public void doReport(String yUId) {
                // The target is stored before the report menu opens because the menu's listener
                // reads it when sending.
                mReportYUId = yUId;
                showReportMenuOperate(mOperateItemClick);
            }
        });
        dialog.show();
    }
    private void showGiftDialog(User user) {
        // Opens the gift dialog only for a user that has userBase, passing the model along.
        if (user != null && user.userBase != null) {
            Dialog dialog = new GiftTabDialog(mContext);

            ((GiftTabDialog)dialog).setUser(user);
            ((GiftTabDialog)dialog).setModel(mModel);
            dialog.show();
        }
    }

    /**
     * Target of the next report; set by doReport and read by sendReportMessage.
     */
    private String mReportYUId;

    /**
     * Kept so the item listener can match its dialog and dismiss it.
     */
    private AlertDialog mReportMenuOperate = null;

    public void showReportMenuOperate(DialogInterface.OnClickListener listener) {
        // The item order is part of the contract with mOperateItemClick: positions 0-2 map to
        // report options 1-3, and the last item cancels.
        CharSequence[] itemsOperate = new CharSequence[]{
                getResources().getString(R.string.report_offline),
                getResources().getString(R.string.report_cheat),
                getResources().getString(R.string.report_shit),
                getResources().getString(R.string.cancel)
        };

        AlertDialog.Builder builderOperate = new AlertDialog.Builder(mContext);
        builderOperate.setTitle(getResources().getString(R.string.chat_menu_title));
        builderOperate.setItems(itemsOperate, listener);
        mReportMenuOperate = builderOperate.create();
        mReportMenuOperate.setCanceledOnTouchOutside(true);
        mReportMenuOperate.show();
    }

    /**
     *
     * 举报
     *
     * @param option 举报原因，1为掉线 2为作弊 3为辱骂
     */
    private void sendReportMessage(int option) {
        // Posts to anti/report with the local uId, the option and the stored target. On failure it
        // shows the server's user message, otherwise a success toast.
        CommonHttpRequest request = RequestFactory.createRequest(mContext, null);
        request.setPath("anti/report");
        request.addParam("uId", AccountModule.get().getUId());
        request.addParam("option", option);
        request.addParam("yUId", mReportYUId);
        request.send(new ZXHttpCallback() {
            @Override
            public void onResponse(ZXHttpResponse data) {
                if (!data.isSuccess()) {
                    ToastUtil.showToast(mContext, data.mError.usermsg);
                } else {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.report_suc));
                }
            }
        });
    }

    private DialogInterface.OnClickListener mOperateItemClick = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Ignores clicks coming from any other dialog. Each of the first three positions sends
            // option position + 1 and then closes the menu.
            if (dialog == mReportMenuOperate) {
                switch (which) {
                    case 0:
                        sendReportMessage(1);
                        mReportMenuOperate.dismiss();
                        break;
                    case 1:
                        sendReportMessage(2);
                        mReportMenuOperate.dismiss();
                        break;
                    case 2:
                        sendReportMessage(3);
                        mReportMenuOperate.dismiss();
                        break;
                    case 3:
                        mReportMenuOperate.dismiss();
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Exposes the root of the embedded live layout, whose portrait background opens the video
     * seat's dialog.
     */
    public View getLiveView() {
        return mBinding.liveLayout.getRoot();
    }
}
