/*
 * Inflates one bullet-comment row and fills it from a MsgData. setData binds the content and grade
 * icon and hands the portrait and nickname line to initNormalBullet. It then measures the root so
 * a container can read the row's size before animating it. If the message lacks user or userBase
 * data, the row is left as inflated: unfilled and unmeasured.
 */
package cn.peldarel.game.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.peldarel.common.data.MsgData;
import cn.peldarel.common.util.UserHelper;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.game.R;

public class BulletItemView {
	private MsgData mData;
	private Context mContext;
	private View mRootView;

	private TextView mNickname;// 昵称
	private View mPortraitWrap;//头像布局
	private BBImageView mPortrait;// 头像图片
	private TextView mMsgContent;// 弹幕消息内容
	private BBImageView mGrade;// 等级
	private TextView mGradeIcon;
	private TextView mRank;// 排名
	private TextView mGrade0 = null;

	public BulletItemView(Context context) {
		mContext = context;
		LayoutInflater mInflater = LayoutInflater.from(context);
		mRootView = mInflater.inflate(R.layout.livemsg_bullet_item, null);

		mNickname = mRootView.findViewById(R.id.nickName);
		mPortraitWrap = mRootView.findViewById(R.id.portrait_wrap);
		mPortrait = mRootView.findViewById(R.id.portrait);
		mMsgContent = mRootView.findViewById(R.id.msg_content);
		mGrade = mRootView.findViewById(R.id.grade);
		mGradeIcon = mRootView.findViewById(R.id.grade_icon);
		mRank = mRootView.findViewById(R.id.rank);
		mGrade0 = mRootView.findViewById(R.id.grade0);

	}

	public void setData(MsgData data) {
		mData = data;
		mRootView.bringToFront();
		// Nothing is bound without both user and userBase, since initNormalBullet reads the
		// portrait URL from userBase.
		if (mData.user != null && mData.user.userBase != null) {
			initNormalBullet();
			int height = mContext.getResources().getDimensionPixelSize(R.dimen.default_gap_61);

			mMsgContent.setText(mData.content);

			if (mData.user.userOutcome != null) {
				mGrade.setImageResource(UserHelper.getGradeIcon(mData.user.userOutcome.expLevelNum));
			}
			// The grade is shown even when userOutcome is null, in which case it keeps its current
			// image; initNormalBullet hid it just before this.
			mGrade.setVisibility(View.VISIBLE);
			mMsgContent.setTextColor(mContext.getResources().getColor(R.color.white));
			int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
			// Width may reach 65535 px, so the row's measured width follows its content; height is
			// capped at the default_gap_61 dimension.
			int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 16) - 1, View.MeasureSpec.AT_MOST);
			mRootView.measure(widthSpec, heightSpec);
		}

	}


	/**
	 * 普通弹幕
	 */
	private void initNormalBullet() {
		mRootView.setBackgroundResource(R.drawable.live_bullet_bg);
		mRank.setVisibility(View.GONE);
		mGradeIcon.setVisibility(View.GONE);
		mPortraitWrap.setVisibility(View.VISIBLE);
		BBImageLoader.loadImage(mPortrait, mData.user.userBase.portraitUrl
			+ "!usmall");
		mNickname.setTextColor(mContext.getResources().getColor(
			R.color.live_yellow));
		if (mData.danName != null) {
			String danName = mData.danName;
			// Names longer than 12 characters keep their first 11 plus an ellipsis: a 15-character
			// name becomes 11 characters, then "... " and then ":".
			if (danName.length() > 12) {
				danName = danName.substring(0, 11) + "... ";
			}
			mNickname.setText(danName + ":");
		}
		mGrade.setVisibility(View.GONE);
	}

	public View getRootView() {
		return mRootView;
	}
}
