/*
 * Inflates one gift-message row and binds a MsgData to it. The gift's image and name are looked up
 * by giftId through GiftManager, and the text comes from the message content. The view is then
 * measured so its size is known before a container adds it.
 */
package cn.peldarel.game.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.peldarel.common.app.GiftManager;
import cn.peldarel.common.data.GiftItem;
import cn.peldarel.common.data.MsgData;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.game.R;

public class MsgGiftItemView {
	private MsgData mData;
	private Context mContext;
	private View mRootView;
	private TextView mContent;
	private BBImageView mImage;
	private TextView mGiftName;


	public MsgGiftItemView(Context context) {
		mContext = context;
		LayoutInflater mInflater = LayoutInflater.from(context);
		mRootView = mInflater.inflate(R.layout.msg_gift_item_layout, null);
		mContent = mRootView.findViewById(R.id.content);
		mImage = mRootView.findViewById(R.id.image);
		mGiftName = mRootView.findViewById(R.id.gift_name);

	}

	public void setData(MsgData data) {
		mData = data;
		// bringToFront has effect only once the view has a parent; on a freshly inflated view it
		// does nothing.
		mRootView.bringToFront();
		GiftManager.getInst().loadBitmapById(mData.giftId, mImage);
		int height = mContext.getResources().getDimensionPixelSize(R.dimen.default_gap_61);
		mContent.setText(mData.content);
		GiftItem giftItem = GiftManager.getInst().getGiftItemById(mData.giftId);
		// An unknown giftId leaves the name blank.
		mGiftName.setText(giftItem != null ? giftItem.name : "");
		int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
		int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 16) - 1, View.MeasureSpec.AT_MOST);
		mRootView.measure(widthSpec, heightSpec);
	}

	public View getRootView() {
		return mRootView;
	}
}
