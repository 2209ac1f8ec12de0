/*
 * Renders one player's seat at the game table: portrait, host or ready badge, offline label,
 * same-IP marker, selection highlights, voice indicator, grade, role card and seat number. A
 * constructor, which may first inflate a layout, calls initView to look up the child views by id.
 * setData then stores the user and game status and redraws everything by calling setStatusView,
 * setCardView and setSeqId in that order. Clicks go to the root child view, which also carries the
 * user as a tag.
 */
package cn.peldarel.game.role;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.peldarel.common.data.GameStatus;
import cn.peldarel.common.data.User;
import cn.peldarel.common.databinding.DataBindingUserUtil;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.game.GameConfig;
import cn.peldarel.game.R;

import java.util.LinkedList;

public abstract class BaseRoleView extends RelativeLayout {

    private TextView status;

    private TextView same_ip;

    private ImageView card_select;

    private ImageView card;

    private ImageView portrait_num;

    private BBImageView portrait;

    private ImageView user_status;

    private RelativeLayout portrait_bg;

    private RelativeLayout mVolumeView;

    private RelativeLayout mSelect;

    private View mRoot;

    private User mUser;

    private GameStatus mGameStatus;

    private TextView mGrade;

    private int mNum;

    private final String TAG = "BaseRoleView______";

    /**
     * Filled from getContext() in initView and used to load the offline label string.
     */
    public Context mContext;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public BaseRoleView(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates res with this view as parent, so the layout's children are attached here before
     * initView searches for them by id.
     */
    public BaseRoleView(Context context, int res) {
        super(context);
        LayoutInflater.from(context).inflate(res, this);
        initView();
    }


    /**
     * Inflates nothing, so initView only finds children that already exist when the constructor
     * runs.
     */
    public BaseRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Any id missing from the inflated layout leaves its field null.
     */
    public void initView() {
        mContext = getContext();
        mRoot = findViewById(R.id.root);
        portrait = findViewById(R.id.portrait);
        portrait_bg = findViewById(R.id.portrait_bg);
        status = findViewById(R.id.status);
        portrait_num = findViewById(R.id.portrait_num);
        user_status = findViewById(R.id.user_status);
        same_ip = findViewById(R.id.same_ip);
        card = findViewById(R.id.card);
        card_select = findViewById(R.id.card_select);
        mVolumeView = findViewById(R.id.freeVolume);
        mSelect = findViewById(R.id.select);
        mGrade = findViewById(R.id.grade);
    }


    /**
     * The listener is placed on the root child, not on this layout. The root carries the user
     * under R.id.tag_data, so a listener can read it with getTag(R.id.tag_data).
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mRoot.setOnClickListener(l);
    }

    public User getUser() {
        return mUser;
    }

    /**
     * If any argument is null, it returns without change and the previously bound user stays on
     * screen. canSelect is passed on to both the status and the card refresh.
     */
    public void setData(User data, GameStatus status, boolean canSelect) {
        if (data == null || status == null || status.game == null) {
            return;
        }
        mUser = data;
        mGameStatus = status;
        mRoot.setTag(R.id.tag_data, data);
        setStatusView(canSelect);
        setCardView(canSelect);
        setSeqId();
    }

    private LinkedList<TextView> mIcons = new LinkedList<>();

    private void setStatusView(boolean canSelect) {
        // Occupied seats use the portrait URL when BBStringUtil.checkString accepts it. Otherwise
        // a spectator in PREPARE sees the "zuoxia" avatar, and every other case sees the
        // "unmanned" avatar.
        if (mUser.isEmpty != 1 && BBStringUtil.checkString(mUser.userBase.portraitUrl)) {
            BBImageLoader.loadImage(portrait, mUser.userBase.portraitUrl);
        } else if (mGameStatus.bolSpectator == 1 && mGameStatus.game.status == GameConfig.GameStatus.PREPARE) {
            portrait.setImageResource(R.drawable.img_avatar_zuoxia);
        } else {
            portrait.setImageResource(R.drawable.img_avatar_unmanned);
        }

        // The background drawable's level marks the local player's own seat (1) versus others (0).
        if (mUser.isSelf == 1) {
            portrait_bg.getBackground().setLevel(1);
        } else {
            portrait_bg.getBackground().setLevel(0);
        }

        // The host check comes first, so a host who is also ready shows the host level (1) rather
        // than the ready level (0).
        if (mUser.isEmpty != 1 && mGameStatus.game.status == GameConfig.GameStatus.PREPARE) {
            if (mUser.isHost == 1) {
                user_status.getDrawable().setLevel(1);
                user_status.setVisibility(VISIBLE);
            } else if (mUser.userGame.isReady == 1) {
                user_status.getDrawable().setLevel(0);
                user_status.setVisibility(VISIBLE);
            } else {
                user_status.setVisibility(GONE);
            }
        } else {
            user_status.setVisibility(GONE);
        }

        if (mUser.isEmpty != 1 && mUser.userGame.isOffline == 1) {
            status.setVisibility(VISIBLE);
            status.setText(mContext.getString(R.string.status_offline));
        } else {
            status.setVisibility(GONE);
        }

        // Unlike the other indicators this one ignores isEmpty; it depends only on userIp being
        // present with bolSameIp set.
        if (mUser.userIp != null && mUser.userIp.bolSameIp == 1) {
            same_ip.setVisibility(VISIBLE);
        } else {
            same_ip.setVisibility(GONE);
        }

        // This highlight appears only during VOTE_MEMBER. setCardView shows card_select only
        // outside that phase, so the two never show together.
        if (mUser.isEmpty != 1 && mGameStatus.game.status == GameConfig.GameStatus.VOTE_MEMBER && canSelect) {
            mSelect.setVisibility(View.VISIBLE);
        } else {
            mSelect.setVisibility(View.GONE);
        }

        if (mUser != null && mUser.isEmpty != 1 && mGameStatus != null && mGameStatus.game != null && mUser.userGame != null) {
            // Shows the voice indicator when this seat's seqId equals either curFreeVideoSeqId or
            // statusData.videoSeqId, but never for the local player's own seat. For example, with
            // selfSeqId 3, a curFreeVideoSeqId of 5 lights seat 5, while a value of 3 lights
            // nothing through the first clause.
            if ((mGameStatus.curFreeVideoSeqId != mGameStatus.game.selfSeqId &&
                    mGameStatus.curFreeVideoSeqId == mUser.userGame.seqId) ||
                    (mGameStatus.game.statusData.videoSeqId != mGameStatus.game.selfSeqId &&
                            mGameStatus.game.statusData.videoSeqId == mUser.userGame.seqId)) {
                mVolumeView.setVisibility(View.VISIBLE);
            } else {
                mVolumeView.setVisibility(View.GONE);
            }
        } else {
            mVolumeView.setVisibility(View.GONE);
        }

        if(mUser.isEmpty != 1){
            mGrade.setVisibility(View.VISIBLE);
            DataBindingUserUtil.bingGrade(mGrade, mUser);
        }else {
            mGrade.setVisibility(View.GONE);
        }
    }

    /**
     * card_select is visible for occupied, selectable seats outside VOTE_MEMBER. The steps below
     * may hide it again.
     */
    private void setCardView(boolean canSelect) {
        if (mUser.isEmpty != 1 && mGameStatus.game.status != GameConfig.GameStatus.VOTE_MEMBER && canSelect) {
            card_select.setVisibility(View.VISIBLE);
        } else {
            card_select.setVisibility(View.INVISIBLE);
        }

        // Status codes are compared numerically, so DAY_BRIGHT and every later phase clear the
        // card image. In those phases card_select keeps the value set above.
        if (mGameStatus.game.status >= GameConfig.GameStatus.DAY_BRIGHT) {
            card.setImageResource(0);
        } else {
            // The branches are checked in order: a hidden card wins, then PREPARE or an empty seat
            // clears the card. Next, a spectator or a shown card during OPEN_CARD gets the card
            // back (role 0). After OPEN_CARD the seat's showRole is shown. If none matches, for
            // example OPEN_CARD with isShowCard false, the previous image is left as it was.
            if (mUser.isHideCard) {
                card.setImageResource(0);
                card_select.setVisibility(View.INVISIBLE);
            } else if (mGameStatus.game.status == GameConfig.GameStatus.PREPARE || mUser.isEmpty == 1) {
                card.setImageResource(0);
            } else if (mGameStatus.bolSpectator == 1
                    || (mGameStatus.game.status == GameConfig.GameStatus.OPEN_CARD && mUser.isShowCard)) {
                card.setImageResource(Role.getSmallRoleRid(0));
            } else if (mGameStatus.game.status > GameConfig.GameStatus.OPEN_CARD) {
                card.setImageResource(Role.getSmallRoleRid(mUser.userGame.showRole));
            }

            // Once a role has been revealed (showRole not 0), the card can no longer be selected.
            if (mUser.userGame.showRole != 0) {
                card_select.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The seat number is drawn by setting the drawable's level to seqId. The number is hidden when
     * the user has no game data.
     */
    private void setSeqId() {
        if (mUser.userGame != null) {
            portrait_num.setVisibility(VISIBLE);
            portrait_num.getDrawable().setLevel(mUser.userGame.seqId);
        } else {
            portrait_num.setVisibility(GONE);
        }
    }
}
