/*
 * Shows a bottom-sheet gift picker. The constructor inflates the layout, registers on the event
 * bus, wires the views and loads the gift list from GiftManager, or requests a sync when it is
 * empty. Sync-status events update the coin balance. Tapping a cell toggles a single selection,
 * and the button switches between send and charge by comparing price with coins. Sending needs
 * setModel and setUser to have been called, since sendGift reads both. Dismissing clears every
 * selection flag and unregisters from the bus, and show registers again.
 */
package cn.peldarel.game.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.peldarel.common.app.GiftManager;
import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.GiftItem;
import cn.peldarel.common.data.GiftList;
import cn.peldarel.common.data.SyncStatusData;
import cn.peldarel.common.data.User;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.game.R;
import cn.peldarel.game.data.GameModel;
import cn.peldarel.profile.MyCoinActivity;

import org.greenrobot.eventbus.Subscribe;

public class GiftTabDialog extends Dialog {
    private Context mContext;
    private GiftList mData;
    private View mClose;
    private GridView mGridView;
    private TextView mCoinNumView;
    private View mArrow;
    private Button mBtn;
    /**
     * Rebuilt by every refresh. onItemSelected notifies it, which is reached only from grid taps
     * after an adapter is set.
     */
    private GridGiftAdapter mAdapter = null;
    /**
     * The currently selected gift, or null. It decides whether the button is enabled and what it
     * does.
     */
    private GiftItem mGift2send = null;
    private GameModel mModel;
    private User mUserSended;
    private BBImageView mPortrait;
    private TextView mCharmnum;
    private TextView mUserDes;
    /**
     * The last coin balance from a sync-status event. It starts at 0, so before the first event
     * any gift with a positive price routes to charging.
     */
    private int mCoinNum;
    /**
     * Pairs each register with one unregister across the constructor, show and the dismiss
     * listener.
     */
    private boolean mRegistered;

    public GiftTabDialog(@NonNull Context context) {
        super(context, R.style.gift_dialog_style);
        mContext = context;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.gift_tab_layout);
        // Registration happens in the constructor, and again in show after a dismiss.
        EventBusStation.BUS_DEFAULT.register(this);
        mRegistered = true;
        initView();
        initData();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mArrow) {
                gotoCharge();
            } else if (view == mBtn) {
                doClickBtn();
            } else if (view == mClose) {
                dismiss();
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid's cells must be GiftItemView instances, or this cast throws
            // ClassCastException.
            onItemSelected(((GiftItemView) view).getData());
        }
    };

    @Override
    public void show() {
        // Registers again when shown after a dismiss has unregistered.
        if (!mRegistered) {
            EventBusStation.BUS_DEFAULT.register(this);
            mRegistered = true;
        }
        super.show();
        // Adjusted after super.show() to pin the sheet to the bottom at full width and content
        // height.
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框的窗口布局参数
        p.gravity = Gravity.BOTTOM;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 消除边距
        View decorView = getWindow().getDecorView();
        decorView.setPadding(0, 0, 0, 0);

        getWindow().setAttributes(p); // 设置对话框的窗口布局参数为指定的布局参数
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Resets every gift's flag so the next opening starts with nothing marked. The loop trusts
        // giftNum, so the gift list must hold at least that many items.
        if (mData == null || mData.giftNum == 0) {
            return;
        }
        int len = mData.giftNum;
        for (int i = 0; i < len; i++) {
            GiftItem item = mData.gift.get(i);
            item.isSelected = false;
        }
    }

    public void setUser(User userSended) {
        mUserSended = userSended;
        // The portrait loads only when the URL passes checkString.
        if (BBStringUtil.checkString(mUserSended.userBase.portraitUrl)) {
            BBImageLoader.loadImage(mPortrait, mUserSended.userBase.portraitUrl + "!usmall");
        }
        if (userSended.userGame != null) {
            // Seats are shown counting from one, so seqId 0 appears as 1.
            mUserDes.setText(String.format(mContext.getResources().getString(R.string.user_to_send),
                    userSended.userGame.seqId + 1));

        }
    }

    public void initView() {
        mPortrait = findViewById(R.id.portrait);
        mUserDes = findViewById(R.id.user_sended);
        mGridView = findViewById(R.id.grid_view);
        mCoinNumView = findViewById(R.id.coin_num);
        mArrow = findViewById(R.id.arrow);
        mClose = findViewById(R.id.close);
        mBtn = findViewById(R.id.btn);
        mCharmnum = findViewById(R.id.charmnum);
        mClose.setOnClickListener(mOnClickListener);
        mBtn.setOnClickListener(mOnClickListener);
        mArrow.setOnClickListener(mOnClickListener);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismiss, and the flag stops a second unregister.
                if (mRegistered) {
                    EventBusStation.BUS_DEFAULT.unregister(GiftTabDialog.this);
                    mRegistered = false;
                }
            }
        });
        mGridView.setOnItemClickListener(mOnItemClickListener);
    }

    @Subscribe
    public void onEvent(EventBusMessage msg) {
        // Only sync-status events carrying SyncStatusData are handled. The count is stored at
        // once, but the text is set through post, because an EventBus subscriber with the default
        // mode runs on the posting thread.
        if (msg.cmd == EventBusCmdDefine.EVENT_SYNC_STATUS) {
            if (msg.data != null) {
                SyncStatusData d = (SyncStatusData) msg.data;
                if (d == null || d.user == null) {
                    return;
                }
                mCoinNum = d.user.userAsset.coinNum;
                mCoinNumView.post(new Runnable() {
                    @Override
                    public void run() {
                        mCoinNumView.setText(String.format(mContext.getResources().getString(R.string.charge_and_coin),
                                mCoinNum));
                    }
                });
            }
        }
    }

    private void initData() {
        // Uses the cached list when it has gifts. Otherwise it asks for a sync and refreshes when
        // the callback delivers the list.
        mData = GiftManager.getInst().getGiftList();
        if (mData == null || mData.giftNum == 0) {
            GiftManager.getInst().sendSyncGiftMessage(new ICommonCallback<GiftList>() {
                @Override
                public void onResponse(GiftList data) {
                    mData = data;
                    refresh();
                }
            });
        } else {
            refresh();
        }

    }

    private void refresh() {
        // Each refresh builds a new adapter over the current gift list and updates the tips text.
        mAdapter = new GridGiftAdapter();
        mAdapter.setData(mData.gift);
        mGridView.setAdapter(mAdapter);
        mCharmnum.setText(GiftManager.getInst().getGiftTips());
    }

    private void doClickBtn() {
        if (mGift2send == null) {
            return;
        }

        // An equal price counts as affordable. For example, price 50 with 30 coins opens charging,
        // while price 50 with 50 coins sends.
        if (mGift2send.price > mCoinNum) {
            gotoCharge();
        } else {
            sendGift(mGift2send);
        }
    }

    public void gotoCharge() {
        // The dialog's context must be an Activity or this cast fails. The coin screen is started
        // with request code 10101.
        MyCoinActivity.startActivityForResult((Activity) mContext, 10101);
    }

    public void onItemSelected(GiftItem itemSelected) {
        if (mData == null || mData.giftNum == 0) {
            return;
        }
        if (itemSelected == null) {
            return;
        }
        // Every other gift is cleared and the tapped one toggles. With A selected, tapping B
        // leaves only B selected. Tapping B again leaves nothing selected and disables the button.
        int len = mData.giftNum;
        for (int i = 0; i < len; i++) {
            GiftItem item = mData.gift.get(i);
            if (itemSelected.giftId != item.giftId) {
                item.isSelected = false;
            } else {
                item.isSelected = !item.isSelected;
                if (item.isSelected) {
                    mGift2send = item;
                } else {
                    mGift2send = null;
                }
            }
        }
        if (mGift2send != null) {
            mBtn.setEnabled(true);
            // Uses the same rule as doClickBtn, so the label matches what a tap will do.
            if (mCoinNum < mGift2send.price) {
                mBtn.setText(mContext.getResources().getString(R.string.to_charge));
            } else {
                mBtn.setText(mContext.getResources().getString(R.string.send));
            }
        } else {
            mBtn.setEnabled(false);
            mBtn.setText(mContext.getResources().getString(R.string.send));
        }
        mAdapter.notifyDataSetChanged();
    }

    public void sendGift(GiftItem data) {
        // Reads both the model and the user without checks, so setModel and setUser must come
        // first.
        mModel.gameSgift(data.giftId, mUserSended.userBase.uId);
    }

    public void setModel(GameModel model) {
        mModel = model;
    }
}
