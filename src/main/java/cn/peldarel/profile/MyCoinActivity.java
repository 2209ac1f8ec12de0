/*
 * Shows the user's coin balance in a header row above a list of purchasable items loaded from the
 * server, and starts a payment when an item is tapped. onCreate builds the list, registers on the
 * default event bus, requests the item list and asks SysModule to poll. The header balance is set
 * only when an EVENT_SYNC_STATUS message carries a user. A tap either shows a "no pay" toast when
 * the mall data is banned, opens PayActivity for ordinary items, or creates an order on the server
 * and hands it to Alipay for high-price items. On finish, the last synced user is returned to the
 * caller as the result.
 */
package cn.peldarel.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.ItemData;
import cn.peldarel.common.data.MallData;
import cn.peldarel.common.data.OrderData;
import cn.peldarel.common.data.PayResultData;
import cn.peldarel.common.data.SyncStatusData;
import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.common.widget.TitleBar;
import cn.peldarel.devlib.base.BaseFragment;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.pay.PayActivity;
import cn.peldarel.pay.alipay.AliUtil;
import cn.peldarel.profile.adapter.CoinListAdapter;
import cn.peldarel.profile.widget.CoinHeadView;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCoinActivity extends BaseStatusBarActivity {

    private TitleBar mTitlebar;
    private CoinHeadView mCoinLeftView;
    private ListView mCoinListView;
    private CoinListAdapter mAdapter;
    private MallData mData;
    private User mUser;

    /**
     * Fragment overload: the result is delivered to the fragment's onActivityResult under
     * requestCode, not to its host activity.
     */
    public static void startActivityForResult(BaseFragment activity, int requestCode) {
        Intent intent = new Intent(activity.getActivity(), MyCoinActivity.class);
        activity.startActivityForResult(intent, requestCode);

    }

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MyCoinActivity.class);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_page_layout);
        mTitlebar = findViewById(R.id.title_bar);
        mTitlebar.setText(R.string.my_coin);
        mCoinLeftView = new CoinHeadView(this);
        mCoinListView = findViewById(R.id.list);
        mCoinListView.setOnItemClickListener(mOnItemClickListener);
        // With this single header row, list positions run one ahead of adapter indices, which the
        // click listener corrects for. It is added before setAdapter because older ListView
        // versions accept header views only before an adapter is set.
        mCoinListView.addHeaderView(mCoinLeftView);
        mAdapter = new CoinListAdapter(this);
        mCoinListView.setAdapter(mAdapter);
        mCoinListView.setOnItemClickListener(mOnItemClickListener);
        // Registered for the whole lifetime of the activity, so sync events that arrive while it
        // is in the background still update mUser; the matching unregister is in onDestroy.
        EventBusStation.BUS_DEFAULT.register(this);

        getCoinListMessage();
        // The same poll is requested after a successful Alipay payment; the header balance itself
        // is filled only from EVENT_SYNC_STATUS messages.
        SysModule.get().requestPolling();

    }

    /**
     * Runs on the main thread, so the header view can be updated directly. The user is kept in
     * mUser for finish() to return. Messages without data or without a user, and every other
     * command, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage msg) {
        switch (msg.cmd) {
            case EventBusCmdDefine.EVENT_SYNC_STATUS: {
                SyncStatusData data = (SyncStatusData) msg.data;
                if (data != null && data.user != null) {
                    mUser = data.user;
                    mCoinLeftView.setCoinLeft(mUser.userAsset.coinNum);
                }
                break;
            }
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap on the header row passes the CoinHeadView itself as the view and is ignored.
            if (view instanceof CoinHeadView) {
                return;
            }
            // Subtract the header row: the first item under the header is list position 1, which
            // maps to getItem(0).
            Object curData = mAdapter.getItem(position - 1);
            if (!(curData instanceof ItemData)) {
                return;
            }

            // isBan == 1 blocks every purchase. Otherwise isHighPrice decides the route: exactly 1
            // goes through the direct Alipay order below, and any other value opens PayActivity.
            if (mData.isBan == 1) {
                ToastUtil.showToast(MyCoinActivity.this, getResources().getString(R.string.no_pay));
            } else if (((ItemData) curData).isHighPrice != 1) {
                PayActivity.startActivityForResult(MyCoinActivity.this, (ItemData) curData, 10100);
            } else {
                reqeustNewPay((ItemData) curData);
            }
        }
    };

    /**
     * The parameter mData shadows the field of the same name; here it is the tapped item, not the
     * mall data. The server creates an order on "pay/new" with pType 2 for this item. If the order
     * carries Alipay data it goes to AliUtil, and a payment result of 1 then requests a poll.
     */
    public void reqeustNewPay(ItemData mData) {
        CommonHttpRequest<OrderData> request = RequestFactory.createRequest(this, OrderData.class);
        request.setPath("pay/new");
        request.addParam("uId", AccountModule.get().getUId());
        request.addParam("pType", 2);
        request.addParam("itemId", mData.itemId);
        request.send(new ZXHttpCallback<OrderData>() {
            @Override
            public void onResponse(ZXHttpResponse<OrderData> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(MyCoinActivity.this, response.mError.usermsg);
                } else {
                    OrderData order = response.mData;
                    // An order without Alipay data ends the flow here with no message to the user.
                    if (order.ali != null) {
                        AliUtil.reqeustPay(MyCoinActivity.this, order, new ZXHttpCallback<PayResultData>() {
                            @Override
                            public void onResponse(ZXHttpResponse<PayResultData> response) {
                                if (!response.isSuccess()) {
                                    ToastUtil.showToast(MyCoinActivity.this, response.mError.usermsg);
                                } else {
                                    PayResultData data = response.mData;
                                    // Any result other than 1 is dropped without feedback.
                                    if (data.result == 1) {
                                        SysModule.get().requestPolling();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Loads the item list for the current uId. On success the data is stored in mData and pushed
     * to the adapter. On failure only a toast is shown and mData keeps its previous value, null on
     * first load.
     */
    private void getCoinListMessage() {
        CommonHttpRequest<MallData> request = RequestFactory.createRequest(this, MallData.class);
        request.setPath("mall/itemlist");
        request.addParam("uId", AccountModule.get().getUId());
        request.send(new ZXHttpCallback<MallData>() {
            @Override
            public void onResponse(ZXHttpResponse<MallData> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(MyCoinActivity.this, response.mError.usermsg);
                } else {
                    mData = response.mData;
                    refresh();
                }
            }
        });
    }

    private void refresh() {
        mAdapter.setData(mData);
    }

    @Override
    public void finish() {
        // A result is set only after a sync event has delivered a user. Otherwise the activity
        // finishes without setResult, and the caller receives RESULT_CANCELED.
        if (mUser != null) {
            Intent intent = new Intent();
            intent.putExtra("user", mUser);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so the bus stops delivering to this destroyed
        // activity.
        EventBusStation.BUS_DEFAULT.unregister(this);
    }
}
