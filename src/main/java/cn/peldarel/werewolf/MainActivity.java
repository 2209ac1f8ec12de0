/*
 * Hosts the main screen: a three-page pager of home, chat and profile fragments, switched by a
 * bottom tab bar, plus the start-up and resume network syncs. Tab taps map to pager indices and
 * tell each fragment whether it is showing, and the fragment instances are kept in fields so that
 * bus events can reach the home page. On creation it asks the server for sync status, registers on
 * three event buses, shows red packets and syncs position, and onDestroy unregisters the same
 * buses. Bus events drive login and logout handling, the chat badge, home status updates and the
 * resume request, whose counter lives in shared preferences.
 */
package cn.peldarel.werewolf;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import cn.peldarel.chat.ChatFragment;
import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.IMSessionData;
import cn.peldarel.common.data.IMSessionListData;
import cn.peldarel.common.data.Resume;
import cn.peldarel.common.data.SyncStatusData;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.GameModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.EventCmdDevDefine;
import cn.peldarel.devlib.app.DeviceIDMananger;
import cn.peldarel.devlib.base.BaseActivity;
import cn.peldarel.devlib.base.BaseFragment;
import cn.peldarel.devlib.data.ActivityStateData;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ActivityStateManager;
import cn.peldarel.devlib.others.SharedPreferenceHelper;
import cn.peldarel.devlib.others.StatusBarUtil;
import cn.peldarel.devlib.time.BBTimeUtil;
import cn.peldarel.devlib.widget.BBFragmentPagerAdapter;
import cn.peldarel.profile.ProfileFragment;
import cn.peldarel.redpacket.RedPacketManager;
import cn.peldarel.redpacket.ResumeDialogManager;
import cn.peldarel.werewolf.databinding.ActivityMainBinding;
import cn.peldarel.werewolf.home.HomeFragment;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.roughike.bottombar.BottomBarTab;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.roughike.bottombar.TabSelectionInterceptor;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {
    private ActivityMainBinding mBinding = null;
    private BBFragmentPagerAdapter mAdapter = null;

    private HomeFragment mHomeFragment = null;
    private ChatFragment mChatFragment = null;
    private ProfileFragment mProfileFragment = null;

    /**
     * Starts true, so the first onStart skips the resume request; onStop sets it from the app-wide
     * background state, and onStart uses it to detect a return from the background.
     */
    private boolean isCurrentRunningForeground = true;

    /**
     * Shared-preference key for the counter that is sent to sys/resume and raised after each
     * successful reply; logout sets it back to 0.
     */
    private static final String KEY_RESUME_NUM = "key_resume_num";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transportStatus(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Fragments are added in the order home, chat, profile, which fixes their pager indices at
        // 0, 1 and 2; the tab cases and the onShow loop below rely on that order.
        mAdapter = new BBFragmentPagerAdapter(getSupportFragmentManager());
        mHomeFragment = new HomeFragment();
        mAdapter.addFragment(mHomeFragment);
        mChatFragment = new ChatFragment();
        mAdapter.addFragment(mChatFragment);
        mProfileFragment = new ProfileFragment();
        mAdapter.addFragment(mProfileFragment);
        // With three pages, a limit of 2 keeps every page alive on both sides of any current page,
        // so switching tabs does not recreate fragments.
        mBinding.viewPager.setOffscreenPageLimit(2);
        mBinding.viewPager.setAdapter(mAdapter);
        mBinding.bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_game: {
                        // The false argument switches pages without a scroll animation; the home
                        // page is also refreshed each time its tab is selected.
                        mBinding.viewPager.setCurrentItem(0, false);
                        mHomeFragment.refresh();
                        break;
                    }
                    case R.id.tab_chat: {
                        mBinding.viewPager.setCurrentItem(1, false);
                        break;
                    }
                    case R.id.tab_profile: {
                        mBinding.viewPager.setCurrentItem(2, false);
                    }
                }


                // Calls onShow(true) only on the page now current and onShow(false) on every other
                // page, so each fragment learns its visibility on each tab change.
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    BaseFragment fragment = (BaseFragment) mAdapter.getItem(i);
                    if (i == mBinding.viewPager.getCurrentItem()) {
                        fragment.onShow(true);
                    } else {
                        fragment.onShow(false);
                    }
                }

                // Reapplies the icon filter and title size to every tab after the selection
                // changes.
                freshTab();

            }
        });
        mBinding.bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
                // A tap on the tab already selected goes to the fragment of the current page
                // instead of switching pages.
                BaseFragment fragment = (BaseFragment) mAdapter.getItem(mBinding.viewPager.getCurrentItem());
                fragment.onDupSelected();
                freshTab();

            }
        });
        mBinding.bottomBar.setTabSelectionInterceptor(new TabSelectionInterceptor() {
            @Override
            public boolean shouldInterceptTabSelection(@IdRes int oldTabId, @IdRes int newTabId) {
                // For the three known tabs this selects the tab by position; the method returns
                // true for any pair of tab ids.
                switch (newTabId) {
                    case R.id.tab_game:
                        mBinding.bottomBar.selectTabAtPosition(0);
                        break;
                    case R.id.tab_chat:
                        mBinding.bottomBar.selectTabAtPosition(1);
                        break;
                    case R.id.tab_profile:
                        mBinding.bottomBar.selectTabAtPosition(2);
                        break;
                }
                return true;
            }
        });
        // Opens on the home tab, which also runs the select listener above.
        mBinding.bottomBar.selectTabAtPosition(0);
        syncAddGame();
        // Each register here has a matching unregister in onDestroy.
        EventBusStation.BUS_IM.register(this);
        ActivityStateManager.BUS_ACTIVITY_STATE.register(this);
        EventBusStation.BUS_DEFAULT.register(this);
        RedPacketManager.getInst().showRedPacket(this);
        syncPosition();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the login flow whenever the screen resumes without a logged-in account.
        if (!AccountModule.get().isLogin()) {
            AccountModule.get().login(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only a return from the background, as recorded by the last onStop, triggers the resume
        // request; an ordinary activity restart does not.
        if (!isCurrentRunningForeground) {
            httpResume();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records whether the whole app went to the background, not just this activity, so a
        // switch to another screen of the app does not count as leaving.
        isCurrentRunningForeground = !ActivityStateManager.isApplicationBackground();
        if (!isCurrentRunningForeground) {

        }

    }

    private void syncPosition() {
        // Position is synced only for a logged-in account; otherwise this does nothing.
        if (AccountModule.get().isLogin()) {
            SysModule.get().syncPosition(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStateManager.BUS_ACTIVITY_STATE.unregister(this);
        EventBusStation.BUS_IM.unregister(this);
        EventBusStation.BUS_DEFAULT.unregister(this);
    }


    private void freshTab() {
        // Loops over every tab the bar reports, so it keeps working if tabs are added.
        for (int i = 0; i < mBinding.bottomBar.getTabCount(); i++) {

            ImageView temp = mBinding.bottomBar.getTabAtPosition(i).findViewById(R.id.bb_bottom_bar_icon);
            // An all-zero ARGB value is fully transparent, so the filter leaves the icon colors
            // unchanged.
            temp.setColorFilter(0x00000000);

            TextView text = mBinding.bottomBar.getTabAtPosition(i).findViewById(R.id.bb_bottom_bar_title);
            // The dimension is already in pixels, so COMPLEX_UNIT_PX stops the size from being
            // scaled a second time.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getResources().getDimensionPixelSize(R.dimen.default_size_25));
        }
    }


    private void syncAddGame() {
        CommonHttpRequest<SyncStatusData> request = RequestFactory.createRequest(
                DevLibInterface.getApplication(),
                SyncStatusData.class);
        request.setPath("sync/status");
        // The device id lets the server match status to this device before any login.
        request.addParam("deviceId", DeviceIDMananger.getInst().getDeviceID());
        // Tags the request with this activity's unique id.
        request.setTag(mUniqueID);
        request.send(new ZXHttpCallback<SyncStatusData>() {
            @Override
            public void onResponse(ZXHttpResponse<SyncStatusData> response) {
                // Everything below runs only on a successful reply that carries data.
                if (response.isSuccess() && response.mData != null) {
                    if(response.mData != null) {
                        // The offset is in seconds: with a serverTime of 1000 and a local clock of
                        // 995000 ms, 995 is subtracted and the offset is 5.
                        long timeDiff = response.mData.serverTime  -  System.currentTimeMillis() / 1000;
                        BBTimeUtil.setTimeOffset(timeDiff);
                    }
                    AccountModule.get().setUser(response.mData.user);
                    // Broadcasts the status on the default bus; this activity's own onEvent also
                    // subscribes there, which feeds red packets and the home page.
                    EventBusMessage message = new EventBusMessage(EventBusCmdDefine.EVENT_SYNC_STATUS);
                    message.data = response.mData;
                    EventBusStation.BUS_DEFAULT.post(message);
                    // A positive game id opens that game directly after the status sync.
                    if(response.mData != null && response.mData.gId > 0 ) {
                        GameModule.get().startGame(MainActivity.this,response.mData.gId);
                    }
                }
            }
        });
    }

    @Subscribe
    public void onEvent(EventBusMessage event) {
        switch (event.cmd) {
            case EventBusCmdDefine.EVENT_ACCOUNT_LOGIN:
                // After login the bar returns to the home tab, the resume request is sent and the
                // home page reloads its status.
                mBinding.bottomBar.selectTabAtPosition(0);
                httpResume();
                if (mHomeFragment != null) {
                    mHomeFragment.requestStatus();
                }
                break;
            case EventBusCmdDefine.EVENT_ACCOUNT_LOGIN_OUT:
                // restart the resume counter
                SharedPreferenceHelper.saveInt(KEY_RESUME_NUM, 0);
                if (mHomeFragment != null) {
                    // The null checks guard against events that arrive before onCreate has built
                    // the fragments.
                    mHomeFragment.reset();
                }
                break;
            case EventBusCmdDefine.EVENT_CMD_DO_LOGIN_OUT:
                // The false argument is passed straight through to the account module.
                AccountModule.get().logout(false);
                break;
            case EventBusCmdDefine.EVENT_IM_SYNC_LIST: {
                IMSessionListData data = (IMSessionListData) event.data;
                int msgNum = 0;
                // Adds the new-message counts of both the chat and the group of each session:
                // sessions with counts (3, 0) and (1, 2) give a badge of 6.
                for (IMSessionData sessionData : data.session) {
                    msgNum += sessionData.chat.msgNewNum;
                    msgNum += sessionData.group.msgNewNum;
                }

                BottomBarTab chatTab = mBinding.bottomBar.getTabWithId(R.id.tab_chat);
                if (msgNum > 0) {
                    chatTab.setBadgeCount(msgNum);
                } else {
                    // A total of 0 hides the badge instead of showing a zero.
                    chatTab.removeBadge();
                }
                break;
            }
            case EventBusCmdDefine.EVENT_SYNC_STATUS:
                SyncStatusData syncStatusData = (SyncStatusData) event.data;
                // Hands the same status data to the red packet manager and then to the home page.
                RedPacketManager.getInst().addRedPacket(this, syncStatusData);
                if (mHomeFragment != null) {
                    mHomeFragment.changeStatus(syncStatusData);
                }
                break;
            case EventCmdDevDefine.EVENT_CMD_DEV_ACTIVITY_STATE:
                ActivityStateData stateData = (ActivityStateData) event.data;
                if (stateData != null) {
                    // Each time the app returns to the foreground, the system init sync restarts.
                    if (!stateData.mIsBackground) {
                        SysModule.get().startSyncInit(this);
                    }
                }
                break;
        }
    }

    private void httpResume() {
        // Reads the counter once before sending, so the success handler stores this value plus
        // one: a stored 0 is sent as 0 and then becomes 1.
        int resumeNum=SharedPreferenceHelper.getInt(KEY_RESUME_NUM,0);
        CommonHttpRequest<Resume> request = RequestFactory.createRequest(
                this,
                Resume.class);
        request.setPath("sys/resume");
        request.addParam("counter", SharedPreferenceHelper.getInt(KEY_RESUME_NUM));
        request.send(new ZXHttpCallback<Resume>() {
            @Override
            public void onResponse(ZXHttpResponse<Resume> response) {
                if (response.isSuccess()) {
                    // The counter rises only after a successful reply, so a failed request leaves
                    // it unchanged and the next attempt sends the same value.
                    SharedPreferenceHelper.saveInt(KEY_RESUME_NUM,resumeNum+1);
                    if (response.mData != null) {
                        // A resume dialog is queued only when the reply lists at least one
                        // dialogue.
                        if(response.mData.dialogueList.dialogueNum > 0) {
                            ResumeDialogManager.getInst().addResumeDialog(response.mData);
                        }
                        // Stores the invite-icon switch under its own preference key, separate
                        // from the resume counter.
                        SharedPreferenceHelper.saveInt("bolSwitchInviteIcon",response.mData.bolSwitchInviteIcon);
                    }
                }
            }
        });
    }

}
