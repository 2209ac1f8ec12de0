/*
 * Shows a full-screen profile popup for one user in a game room. initView inflates a data-binding
 * layout, looks up every view and sets up a horizontal medal list. setData then binds a User and
 * decides which actions are visible from the self flag, a host flag, a spectator flag and app
 * config. setClickListener attaches one shared handler to the action views, and that handler
 * forwards each tap to a ClickListenerInterface with the shown user's id. Both later calls use
 * views and the binding from initView, so initView must run first.
 */
package cn.peldarel.game.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.data.User;
import cn.peldarel.common.define.Sex;
import cn.peldarel.common.modules.ChatModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.game.R;
import cn.peldarel.game.databinding.UserDialogLayoutBinding;
import cn.peldarel.profile.adapter.MedalAdapter;
import cn.peldarel.profile.medal.MedalManager;

public class UserDialog extends GameDialog {


    private TextView mFollow;
    private View mKickOut;
    private View mClose;
    private User mData;
    private ImageView mSex;
    private TextView mGrade;
    private TextView mNickname;
    private ImageView mSeqId;
    private View mSendGift;
    private TextView mPosition;
    /**
     * Holds the actions aimed at another user. It is hidden for yourself, or when app config sets
     * bolDisFlGift to 0.
     */
    private View mOownerOp;
    private View mReport;
    private RecyclerView mMedalRecylerview;
    private MedalAdapter mMedalAdapter;
    /**
     * Set only in setClickListener. Clicks are wired in that same method, so it is set before any
     * click reaches the handler.
     */
    private ClickListenerInterface mListener;
    public UserDialog(@NonNull Context context) {
        super(context, R.style.popup_dialog_style);
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true); //点击外部可取消
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.CENTER);

        // The binding is inflated without a parent and its root becomes the window content. The
        // findViewById calls below then resolve against that content.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.user_dialog_layout, null, false);
        dialogWindow.setContentView(mBinding.getRoot());

        mSeqId = findViewById(R.id.seqId);
        mGrade = findViewById(R.id.grade);
        mNickname = findViewById(R.id.nickname);
        mSex = findViewById(R.id.sex);
        mOownerOp = findViewById(R.id.owner_op);
        mFollow = findViewById(R.id.follow);
        mSendGift = findViewById(R.id.send_gift);
        mKickOut = findViewById(R.id.kick_out);
        mReport = findViewById(R.id.report);
        mClose = findViewById(R.id.close);
        mPosition = findViewById(R.id.position);
        mMedalRecylerview = findViewById(R.id.medal_recylerview);

        // Sets up a horizontal medal strip with fixed size, no over-scroll effect and an adapter
        // that setData refills.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mMedalRecylerview.setLayoutManager(layoutManager);
        mMedalRecylerview.setHasFixedSize(true);
        mMedalRecylerview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mMedalAdapter = new MedalAdapter();
        mMedalRecylerview.setAdapter(mMedalAdapter);
    }

    /**
     * A null user leaves every view as it was. userBase and userFollow are read without checks, so
     * they must be non-null. userOutcome and userGame are optional. isHost and bolSpectator count
     * as true only when equal to 1.
     */
    public void setData(User user, int isHost,int bolSpectator) {
        mData = user;
        if (mData != null) {

            mBinding.setUser(user);
            mNickname.setText(mData.userBase.nickName);
            if(mData.userOutcome!=null) {
                mGrade.setText(mData.userOutcome.expLevel);
            }
            if (mData.userFollow.hasFollow == 1) {
                mFollow.setVisibility(View.GONE);
            } else {
                mFollow.setVisibility(View.VISIBLE);
            }
            if (mData.isSelf == 1) {
                mOownerOp.setVisibility(View.GONE);
            } else {
                mOownerOp.setVisibility(View.VISIBLE);
            }
            // Config can override the self check. If bolDisFlGift is 0, the panel is hidden even
            // for another user. Missing init data or appConfig keeps the earlier decision.
            SysInitData initData= SysModule.get().getSysInitData();
            if(initData!=null && initData.appConfig!=null) {
                if (initData.appConfig.bolDisFlGift == 0) {
                    mOownerOp.setVisibility(View.GONE);
                }
            }

            // Kick-out shows only when a host looks at someone else.
            if (isHost == 1 && user.isSelf == 0) {
                mKickOut.setVisibility(View.VISIBLE);
            } else {
                mKickOut.setVisibility(View.GONE);
            }

            if(user.isSelf==1){
                mReport.setVisibility(View.GONE);
            }else{
                mReport.setVisibility(View.VISIBLE);
            }


            // Runs after the report decision, so spectators lose both send-gift and report
            // whatever the self flag says.
            if(bolSpectator==1){
                mBinding.sendGift.setVisibility(View.GONE);
                mReport.setVisibility(View.GONE);
            }else {
                mBinding.sendGift.setVisibility(View.VISIBLE);
            }

            if (mData.userBase.sex == Sex.SEX_FEMALE) {
                mSex.setImageResource(R.drawable.icon_girl_round_16);
            } else if (mData.userBase.sex == Sex.SEX_MALE) {
                mSex.setImageResource(R.drawable.icon_boy_round_16);
            } else {
                // Resource 0 clears the icon for any sex value other than the two known ones.
                mSex.setImageResource(0);
            }
            if(mData.userGame!=null) {
                // The seat sequence number becomes the drawable's level, so the drawable set in
                // the layout decides the picture for each value.
                mSeqId.getDrawable().setLevel(mData.userGame.seqId);
            }

            // The position text and location icon are set only when the user has not hidden the
            // position and the string passes checkString.
            if(user.userBase.bolHidePosition != 1){
                if (BBStringUtil.checkString(user.userBase.position)) {
                    mPosition.setText(user.userBase.position);
                    mPosition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_ziliao_fuceng_lbs, 0, 0, 0);
                }
            }
            // MedalManager turns the user's medal data into the list the adapter shows.
            mMedalAdapter.setData(MedalManager.getInst().getAllMedal(user.userMedal));
        }
    }

    /**
     * Identifies the tapped view by reference and calls the matching listener method.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mClose) {
                mListener.doCancel();
            }else if(view==mFollow){
                // Flips the local follow flag before notifying the listener. For example,
                // hasFollow 0 becomes 1, the follow button is hidden and doFollow(true, uId) is
                // called.
                mData.userFollow.hasFollow=mData.userFollow.hasFollow==1?0:1;
                mFollow.setVisibility(mData.userFollow.hasFollow==1?View.GONE:View.VISIBLE);
                mListener.doFollow(mData.userFollow.hasFollow==1,mData!=null?mData.userBase.uId:"");
            }else if(view==mKickOut){
                mListener.doKickOut(mData!=null?mData.userBase.uId:"");
            }else if(view==mSendGift){
                mListener.sendGift(mData!=null?mData.userBase.uId:"");
            }else if(view==mReport){
                mListener.doReport(mData!=null?mData.userBase.uId:"");
            }else if(view==mBinding.portraitBg){
                // Passes the portrait URL to ChatModule to open it as an image.
                ChatModule.get().startImage(mContext,mData.userBase.portraitUrl);
            }
        }
    };

    /**
     * Registers the shared handler on six views. Views without it never reach mListener.
     */
    public void setClickListener(ClickListenerInterface listener) {
        mListener=listener;
        mFollow.setOnClickListener(onClickListener);
        mKickOut.setOnClickListener(onClickListener);
        mClose.setOnClickListener(onClickListener);
        mSendGift.setOnClickListener(onClickListener);
        mReport.setOnClickListener(onClickListener);
        mBinding.portraitBg.setOnClickListener(onClickListener);
    }

    /**
     * Callbacks for the popup's actions. Every method except doCancel receives the shown user's
     * uId.
     */
    public interface ClickListenerInterface {
        public void doCancel();

        public void doKickOut(String uId);

        public void doFollow(boolean bol,String uId);

        public void sendGift(String uId);

        public void doReport(String uId);
    }

    /**
     * Assigned in initView. It binds the user and is the only route to the send-gift and
     * portrait-background views used above.
     */
    UserDialogLayoutBinding mBinding;
}
