/*
 * Base for every chat row view: it inflates a row layout, shows a timestamp only when a message is
 * far enough from the one before it, and fills the sender's sex icon, grade, nickname and
 * portrait. Subclasses call one of the setData overloads first, which stores the context (group or
 * one-to-one chat), the message and its predecessor. They then call initUser and fill their own
 * content. The portrait click reads mGroupData at click time to choose between opening the profile
 * and showing a member menu whose kick-out item sends a request to the server.
 */
package cn.peldarel.chat.msgwidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.peldarel.chat.R;
import cn.peldarel.common.data.GroupData;
import cn.peldarel.common.data.IMChatData;
import cn.peldarel.common.data.IMMsgData;
import cn.peldarel.common.data.User;
import cn.peldarel.common.define.Sex;
import cn.peldarel.common.dialog.DialogHelper;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.ProfileModule;
import cn.peldarel.common.util.UserHelper;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpConfig;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.devlib.time.BBTimeUtil;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

public class ChatMsgBaseView {
    public TextView mTvTime;
    public Context mContext;
    /**
     * Root of the inflated row; the adapter keeps this object in the root's tag so a recycled row
     * finds it again.
     */
    public View convertView;
    protected IMChatData mChatData;
    protected GroupData mGroupData;
    protected IMMsgData mMsgData;
    /**
     * The message shown just above this one, or null for the first row; it is used only for the
     * time gap.
     */
    protected IMMsgData mLastMsgData;
    private ImageView mSex;
    private TextView mTvGrade;
    private TextView mTvNickName;
    private BBImageView mPortrait;

    public ChatMsgBaseView(Context context, int resId) {
        mContext = context;
        // Inflated without a parent, so the row is not attached here; the adapter hands it to the
        // list.
        convertView = LayoutInflater.from(context).inflate(resId, null);
        mTvTime = convertView.findViewById(R.id.time);
    }

    public View getRootView() {
        return convertView;
    }

    /**
     * Sets only mGroupData; mChatData keeps whatever an earlier bind of this instance left there,
     * and the chat overload below works the same way the other way round.
     */
    public void setData(GroupData data, IMMsgData msgData, IMMsgData imMsgData) {
        mGroupData = data;
        mMsgData = msgData;
        mLastMsgData = imMsgData;
        String timeShow = getTimeContent();
        // The label is hidden whenever the check rejects the text, so a reused row does not keep
        // the previous message's time.
        if (BBStringUtil.checkString(timeShow)) {
            mTvTime.setText(timeShow);
            mTvTime.setVisibility(View.VISIBLE);
        } else {
            mTvTime.setVisibility(View.GONE);
        }
    }

    public void setData(IMChatData data, IMMsgData msgData, IMMsgData imMsgData) {
        mChatData = data;
        mMsgData = msgData;
        mLastMsgData = imMsgData;
        String timeShow = getTimeContent();
        if (BBStringUtil.checkString(timeShow)) {
            mTvTime.setText(timeShow);
            mTvTime.setVisibility(View.VISIBLE);
        } else {
            mTvTime.setVisibility(View.GONE);
        }
    }


    public void initUser(final User user) {
        // A null user leaves the row's sex, grade, name and portrait as an earlier bind set them.
        if(user == null){
            return;
        }
        mSex = convertView.findViewById(R.id.sex);
        mTvGrade = convertView.findViewById(R.id.grade);
        mTvNickName = convertView.findViewById(R.id.name);
        mPortrait = convertView.findViewById(R.id.portrait);
        if (user.userBase.sex == Sex.SEX_FEMALE) {
            mSex.setImageResource(R.drawable.icon_girl_round_16);
        } else if (user.userBase.sex == Sex.SEX_MALE) {
            mSex.setImageResource(R.drawable.icon_boy_round_16);
        } else {
            // Any other sex value clears the icon instead of leaving a recycled row's old one.
            mSex.setImageResource(0);
        }
        // Grade text, background and padding are set only when outcome data exists; the white text
        // color is set regardless.
        if(user.userOutcome!=null) {
            mTvGrade.setText(user.userOutcome.expLevel);
        }
        mTvGrade.setTextColor(0xffffffff);
        if(user.userOutcome!=null) {
            mTvGrade.setBackgroundResource(UserHelper.getGradeBg(user.userOutcome.expLevelNum));
            mTvGrade.setPadding(UserHelper.getGradePadding(user.userOutcome.expLevelNum), 0, mContext.getResources().getDimensionPixelOffset(R.dimen.default_gap_12), 0);
        }
        mTvNickName.setText(user.userBase.nickName);
        // The portrait is loaded only while an account user is present; the "!umid" suffix is
        // appended to the stored URL as is.
        if(AccountModule.get().getUser()!=null) {
            BBImageLoader.loadImage(mPortrait, user.userBase.portraitUrl + "!umid");
        }
        // The listener captures this user and is replaced on every call. mGroupData is read when
        // clicked, so in a group someone else's portrait opens the member menu, while chat rows
        // and one's own portrait open the profile.
        mPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupData != null && user.isSelf != 1) {
                    showMenuOperate(user);
                } else {
                    ProfileModule.get().startProfile(mContext, user);
                }
            }
        });
    }

    /**
     * Times are compared in seconds, the unit of getCurrentTimeSeconds. With the previous message
     * at 1000 and this one at 1400, the gap of 400 exceeds 300 and a time is shown. At 1300 the
     * gap is exactly 300 and null is returned. The first row always gets a time.
     */
    public String getTimeContent() {
        String content = null;
        if (mLastMsgData == null) {
            content = BdStringHelper.getMicroMsgTime(mMsgData.time, BBTimeUtil.getCurrentTimeSeconds());
        } else {
            long time = mMsgData.time - mLastMsgData.time;
            // 消息间隔大于5分钟，才显示时间
            if (time > 5 * 60) {
                content = BdStringHelper.getMicroMsgTime(mMsgData.time, BBTimeUtil.getCurrentTimeSeconds());
            }
        }
        return content;
    }

    public void showMenuOperate(final User user) {
        // The order of this array fixes the index the click handler receives: 0 opens the profile
        // and 1 starts the kick-out.
        final CharSequence[] itemsOperate = {mContext.getResources().getString(R.string.check_profile), mContext.getResources().getString(R.string.kickout_member)};
        AlertDialog.Builder builderOperate = new AlertDialog.Builder(mContext);
        builderOperate.setTitle(mContext.getResources().getString(R.string.chat_menu_title));
        builderOperate.setItems(itemsOperate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    //查看资料
                    case 0:
                        ProfileModule.get().startProfile(mContext, user);
                        break;
                    //踢人
                    case 1:
                        DialogHelper.showCustomDialog(mContext, mContext.getString(R.string.group_kickout_remind),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs from the confirmation dialog and sends
                                        // group/votedeluser with the target's uId and the group's
                                        // gId.
                                        CommonHttpRequest<Void> req = RequestFactory.createRequest(Void.class);
                                        req.setMethod(ZXHttpConfig.HTTP_METHOD.HTTP_GET);
                                        req.setPath("group/votedeluser");
                                        req.addParam("yUId", user.userBase.uId);
                                        req.addParam("gId", mGroupData.gId);
                                        req.send(new ZXHttpCallback<Void>() {
                                            @Override
                                            public void onResponse(ZXHttpResponse<Void> response) {
                                                // A failure shows the server's user message; a
                                                // success changes nothing in this view.
                                                if (!response.isSuccess()) {
                                                    ToastUtil.showToast(mContext, response.mError.usermsg);
                                                    return;
                                                }
                                            }
                                        });

                                    }
                                }, null, mContext.getString(R.string.group_start_kickout), null);
                        break;
                }
            }
        });
        AlertDialog mMenuOperate = builderOperate.create();
        // Touching outside the dialog closes the menu without an action.
        mMenuOperate.setCanceledOnTouchOutside(true);
        mMenuOperate.show();
    }
}
