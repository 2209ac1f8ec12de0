/*
 * Shows the user's withdrawal history. onCreate binds the views and then requests
 * mall/withdrawlist once, setting the total label and handing the whole response to the list
 * adapter.
 */
package cn.peldarel.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.peldarel.balance.model.WithDrawListAdapter;
import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.data.WithdrawalList;
import cn.peldarel.common.oldwidget.BBListView;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

public class WithdrawListActivity extends BaseStatusBarActivity {

    private BBListView mList;

    private WithDrawListAdapter mAdapter;

    private TextView mBalance;

    private TextView mEmptyTip;

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, WithdrawListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_list_layout);
        initView();
        sendWithdrawMessage();
    }

    private void initView(){
        mEmptyTip = findViewById(R.id.empty_tip);
        mList = findViewById(R.id.list);
        mBalance = findViewById(R.id.content);
        // The adapter starts empty and receives data only from the single request below.
        mAdapter = new WithDrawListAdapter(this);
        mList.setAdapter(mAdapter);
    }

    /**
     * Only a non-null response with a non-null withdrawalList updates the screen. The empty tip is
     * shown when the inner list is null or empty, but the adapter still receives the data. Nothing
     * here hides the tip again.
     */
    private void sendWithdrawMessage(){
        CommonHttpRequest<WithdrawalList> request = RequestFactory.createRequest(
                WithdrawalList.class);
        request.setPath("mall/withdrawlist");
        request.send(new ZXHttpCallback<WithdrawalList>() {

            @Override
            public void onResponse(ZXHttpResponse<WithdrawalList> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(WithdrawListActivity.this, response.mError.usermsg);
                }else{
                    if (response.mData != null && response.mData.withdrawalList != null) {
                        // totalWithdrawal is passed to setText exactly as the server sent it.
                        mBalance.setText(response.mData.totalWithdrawal);
                        if (response.mData.withdrawalList.withdrawal == null || response.mData.withdrawalList.withdrawal.size() == 0) {
                            mEmptyTip.setVisibility(View.VISIBLE);
                        }
                        mAdapter.setData(response.mData);
                    }
                }
            }
        });
    }
}
