/*
 * Shows the user's balance screen. On create it binds the cached user and system init data into
 * the layout, then fetches withdrawal info and shows its deadline text as HTML. While the screen
 * is started it listens on the profile event bus, so a profile sync replaces the bound user. Three
 * buttons open the income record list, the withdraw record list or the withdraw screen; the
 * withdraw button also logs an analytics event.
 */
package cn.peldarel.balance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import cn.peldarel.balance.databinding.ActivityBalanceBinding;
import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.Withdrawinfo;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceActivity extends BaseStatusBarActivity {
    private ActivityBalanceBinding mBinding;

    /**
     * Both overloads open the screen the same way; an Activity argument resolves to the Activity
     * overload, and any other Context comes here.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BalanceActivity.class);
        context.startActivity(intent);
    }
    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, BalanceActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initView and getInfo run, since both write into
        // mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_balance);

        initView();
        getInfo();
    }

    private void getInfo() {
        // The reply arrives later through the callback, and deadlineText is parsed as HTML so any
        // markup in it shows as styled text.
        CommonHttpRequest<Withdrawinfo> request = RequestFactory.createRequest(this, Withdrawinfo.class);
        request.setPath(BalanceHttpConfig.MALL_WITHDRAWINFO);
        request.send(new ZXHttpCallback<Withdrawinfo>() {
            @Override
            public void onResponse(ZXHttpResponse<Withdrawinfo> response) {
                 // A failed request leaves the remind text as it is.
                 if (response.isSuccess()) {
                     mBinding.remind.setText(Html.fromHtml(response.mData.deadlineText));
                 }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means profile events reach this screen only
        // between onStart and onStop.
        EventBusStation.BUS_PROFILE.register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBusStation.BUS_PROFILE.unregister(this);
    }

    /**
     * Runs on the main thread so the binding can be touched directly; only EVENT_PROFILE_SYNC is
     * handled, and it expects event.data to be a User.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        switch (event.cmd) {
            case EventBusCmdDefine.EVENT_PROFILE_SYNC:
                if (mBinding != null) {
                    mBinding.setUser((User) event.data);
                }
                break;
        }
    }

    /**
     * One listener serves all three buttons and tells them apart by identity against the bound
     * views; a click from any other view does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBinding.incomeRecord) {
                CashListActivity.startActivity(BalanceActivity.this);
            } else if (v == mBinding.withdrawRecord) {
                WithdrawListActivity.startActivity(BalanceActivity.this);
            } else if (v == mBinding.withdraw) {
                MobclickAgent.onEvent(BalanceActivity.this, "withdraw");
                WithdrawActivity.startActivity(BalanceActivity.this);
            }
        }
    };
    /**
     * Seeds the screen from the cached modules so values show before the withdrawal info reply or
     * any profile sync arrives.
     */
    private void initView() {
        mBinding.setUser(AccountModule.get().getUser());
        mBinding.setSysInitData(SysModule.get().getSysInitData());
        mBinding.incomeRecord.setOnClickListener(onClickListener);
        mBinding.withdrawRecord.setOnClickListener(onClickListener);
        mBinding.withdraw.setOnClickListener(onClickListener);
    }
}
