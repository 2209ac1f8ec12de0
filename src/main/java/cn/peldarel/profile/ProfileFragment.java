/*
 * Builds the signed-in user's profile screen through data binding, with the current user and this
 * fragment as the bound handler. Taps on the level, medal and game-log views open web pages whose
 * URLs come from the app config in the system init data. The charm, coin and balance views start
 * their own screens. Between onStart and onStop the fragment listens on two event buses. Their
 * messages replace the bound user, toggle the new-fans reminder and refresh the system init data
 * shown in the profile list.
 */
package cn.peldarel.profile;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.SyncStatusData;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.WebViewData;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.BalanceModule;
import cn.peldarel.common.modules.SettingModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.common.modules.WebviewModule;
import cn.peldarel.devlib.base.BaseFragment;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.jump.ZXActivityJumpHelper;
import cn.peldarel.devlib.widget.recyclerview.RecylerviewOnItemClickListener;
import cn.peldarel.profile.databinding.FragmentProfileBinding;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragment extends BaseFragment {

    /**
     * Set in onCreateView; onStart and the event handler read it, so they rely on the view having
     * been created first.
     */
    private FragmentProfileBinding mBinding = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
        // User as cached at creation time; later changes reach the screen only through
        // EVENT_PROFILE_SYNC in onMessageEvent.
        mBinding.setUser(AccountModule.get().getUser());
        mBinding.setHandler(this);
        mBinding.getRoot().findViewById(R.id.level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the system init data has loaded, a tap does nothing.
                if (SysModule.get().getSysInitData() != null) {
                    WebViewData data = new WebViewData();
                    data.url = SysModule.get().getSysInitData().appConfig.levelUrl;
                    WebviewModule.get().startWebview(getContext(), data);
                }
            }
        });
        mBinding.getRoot().findViewById(R.id.medal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMedalPage();
            }
        });

        // Any tap on an item of the medal list opens the same medal page; the position is ignored.
        RecyclerView recyclerView = mBinding.getRoot().findViewById(R.id.medal_recylerview);
        recyclerView.addOnItemTouchListener(new RecylerviewOnItemClickListener(getActivity(), new
                RecylerviewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                gotoMedalPage();
            }
        }));
        mBinding.getRoot().findViewById(R.id.charm_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCharm();
            }
        });

        mBinding.getRoot().findViewById(R.id.coin_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result with request code 10101, so the result comes back to this
                // fragment and not to its activity.
                MyCoinActivity.startActivityForResult(ProfileFragment.this, 10101);
            }
        });
        mBinding.getRoot().findViewById(R.id.game_log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoGameLogPage();
            }
        });

        mBinding.profileList.balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event is recorded before navigating to the balance screen.
                MobclickAgent.onEvent(mActivity, "balance");
                gotoBalance();
            }
        });
        // Value at creation time; EVENT_SYS_INIT pushes a fresh value later.
        mBinding.profileList.setSysInitData(SysModule.get().getSysInitData());
        return mBinding.getRoot();
    }

    /**
     * Shared by the medal view and the medal list items; it is a no-op until the system init data
     * exists.
     */
    private void gotoMedalPage() {
        if (SysModule.get().getSysInitData() != null) {
            WebViewData data = new WebViewData();
            data.url = SysModule.get().getSysInitData().appConfig.medalUrl;
            WebviewModule.get().startWebview(getContext(), data);
        }
    }

    private void gotoBalance() {
        BalanceModule.get().startBalance(mActivity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistering in onStop, so events are only handled
        // while the fragment is started.
        EventBusStation.BUS_PROFILE.register(this);
        EventBusStation.BUS_DEFAULT.register(this);
        // The reminder shows only when both the init and sync data exist and bolNewFans is
        // positive. For example, 3 gives VISIBLE, while 0 or missing data gives INVISIBLE, which
        // keeps the view's space in the layout.
        if (SysModule.get().getSysInitData() != null && SysModule.get().getSyncStatusData() != null && SysModule.get()
                .getSyncStatusData().bolNewFans > 0) {
            mBinding.getRoot().findViewById(R.id.fans_remind).setVisibility(View.VISIBLE);
        } else {
            mBinding.getRoot().findViewById(R.id.fans_remind).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusStation.BUS_PROFILE.unregister(this);
        EventBusStation.BUS_DEFAULT.unregister(this);
    }

    /**
     * MAIN thread mode delivers events on the UI thread, which the view updates below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        switch (event.cmd) {
            // user profile updated
            case EventBusCmdDefine.EVENT_PROFILE_SYNC:
                if (mBinding != null) {
                    // The event payload must be a User; a payload of another type throws
                    // ClassCastException.
                    mBinding.setUser((User) event.data);
                }
                break;
            // sync status (new fans reminder)
            case EventBusCmdDefine.EVENT_SYNC_STATUS:
                SyncStatusData syncData = (SyncStatusData) event.data;
                // Here any non-zero value shows the reminder, negatives included, while onStart
                // shows it only for values above zero.
                if (syncData.bolNewFans == 0) {
                    mBinding.getRoot().findViewById(R.id.fans_remind).setVisibility(View.INVISIBLE);
                } else {
                    mBinding.getRoot().findViewById(R.id.fans_remind).setVisibility(View.VISIBLE);
                }
                break;
            // sys init data refreshed
            case EventBusCmdDefine.EVENT_SYS_INIT:
                // The event carries no data that is used; the value is read again from SysModule.
                mBinding.profileList.setSysInitData(SysModule.get().getSysInitData());
                break;

        }
    }

    public void onSettingClick(View v) {
        SettingModule.get().startSetting(getContext());
    }

    public void onEditClick(View v) {
        ZXActivityJumpHelper.startActivity(getContext(), ProfileEditActivity.class);
    }

    /**
     * Checks both the data and its appConfig before building the web page request.
     */
    public void gotoGameLogPage() {
        SysInitData data = SysModule.get().getSysInitData();
        if (data != null && data.appConfig != null) {
            WebViewData webViewData = new WebViewData();
            webViewData.url = data.appConfig.gameLogUrl;
            WebviewModule.get().startWebview(getActivity(), webViewData);
        }
    }

    /**
     * Opens the donate records for the current user's uId; when the user or its userBase is
     * missing, nothing happens.
     */
    public void gotoCharm() {
        User user = AccountModule.get().getUser();
        if (user != null && user.userBase != null) {
            DonateRecordActivity.startActivityForResult(getActivity(), user.userBase.uId);
        }
    }
}
