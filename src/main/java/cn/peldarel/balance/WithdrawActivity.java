/*
 * Drives a withdrawal flow in a ViewPager whose pages are the binding steps the account still
 * lacks, followed by the withdrawal page. The static launcher fetches withdrawal info and opens
 * the screen only if the server allows it. Each resume fetches the info again: the first
 * successful reply builds the pages, and later replies only refresh the withdrawal page. WeChat
 * authorization goes through BindUtil, whose callback sends the auth code to the server and then
 * advances one page; a balance-bus event can also advance. Swiping is disabled, so pages change
 * only through gotoNextPage, and any back button closes the screen.
 */
package cn.peldarel.balance;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.peldarel.balance.fragment.CardIDBindView;
import cn.peldarel.balance.fragment.PhoneBindView;
import cn.peldarel.balance.fragment.WithdrawView;
import cn.peldarel.balance.fragment.WxBindView;
import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.data.WebViewData;
import cn.peldarel.common.data.Withdrawinfo;
import cn.peldarel.common.dialog.DialogHelper;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.common.modules.WebviewModule;
import cn.peldarel.common.widget.TitleBar;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.shareutil.BindUtil;
import me.shaohui.shareutil.ShareManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseStatusBarActivity implements BindUtil.IWxCallback {

    private ViewPager mViewPager;
    
    private WithDrawPagerAdapter mPageAdapter;
    
    /**
     * Ordered pages shown by the pager; initPager fills it, and the adapter and gotoNextPage read
     * it.
     */
    private List<View> mViews = new ArrayList<>();

    /**
     * Latest server info; it starts from the launch intent and is replaced on each successful
     * fetch.
     */
    private Withdrawinfo mWithdrawInfo;

    private PhoneBindView mPhoneBindView;

    private WithdrawView mWithdrawView;

    private WxBindView mWxBindView;

    private CardIDBindView mCardIDBindView;

    /**
     * Set on the first successful info reply so the pages are added only once.
     */
    private boolean isInited = false;

    private TitleBar mTitleBar;

    /**
     * WeChat API handle created in regist2wx; sendReq2wx depends on it, so onCreate registers
     * before any click can arrive.
     */
    private IWXAPI iwxapi;

    /**
     * Checks eligibility before opening the screen. A failed request toasts the error, and
     * canCheck other than 1 toasts the server's reason. Only canCheck == 1 starts the activity,
     * with the info passed as the "data" extra.
     */
    public static void startActivity(final Context context){
        CommonHttpRequest<Withdrawinfo> request = RequestFactory.createRequest(context,
                Withdrawinfo.class);

        request.setPath("mall/withdrawinfo");
        request.send(new ZXHttpCallback<Withdrawinfo>() {

            @Override
            public void onResponse(ZXHttpResponse<Withdrawinfo> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(context, response.mError.usermsg);
                }else if (response.mData.canCheck != 1) {
                    ToastUtil.showToast(context, response.mData.checkErrMsg);
                }else{
                    Intent intent = new Intent(context, WithdrawActivity.class);
                    intent.putExtra("data", response.mData);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_layout);
        // Initial info from the launcher; the pager is not built from it directly but only after
        // onResume's fetch succeeds.
        mWithdrawInfo = (Withdrawinfo) getIntent().getSerializableExtra("data");
        regist2wx();
        // Routes WeChat auth results to onResp.
        BindUtil.setWxCallback(this);
        // initPager uses the adapter and page views created here, so this must run before the
        // first info reply.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, for example after returning from WeChat or a webview, so
        // the withdrawal page shows current values.
        sendWithDrawInfoMessage();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lasts only from onStart to onStop, so bus events can move the pager
        // only while the activity is started.
        EventBusStation.BUS_BALANCE.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusStation.BUS_BALANCE.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        // Only EVENT_BALANCE_GOTO_NEXT is handled; other commands are ignored.
        switch (event.cmd) {
            case EventBusCmdDefine.EVENT_BALANCE_GOTO_NEXT:
                gotoNextPage();
                break;
            default:
                break;
        }
    }

    private void sendWithDrawInfoMessage(){
        CommonHttpRequest<Withdrawinfo> request = RequestFactory.createRequest(this,
                Withdrawinfo.class);

        request.setPath("mall/withdrawinfo");
        request.send(new ZXHttpCallback<Withdrawinfo>() {

            @Override
            public void onResponse(ZXHttpResponse<Withdrawinfo> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(WithdrawActivity.this, response.mError.usermsg);
                }else{
                    mWithdrawInfo = (Withdrawinfo)response.mData;
                    // The first success builds the pages; later successes only push data to
                    // mWithdrawView, so the page list keeps the order chosen at the first reply.
                    if (!isInited) {
                        isInited = true;
                        initPager();
                    }else{
                        mWithdrawView.setData(mWithdrawInfo);
                    }
                }
            }
        });
    }

    /**
     * Builds the page order from flags, where 0 means the step is still missing. Trial withdrawal
     * (bolTryWithdraw == 1) can add only the WeChat page; otherwise phone, WeChat and ID pages are
     * added in that order. Example: bolTryWithdraw 0, bolBindTel 1, bolBindWx 0, bolCert 0 gives
     * WeChat, ID, withdraw. The withdrawal page always comes last.
     */
    private void initPager(){
        // Without info, no pages are added and the pager stays empty.
        if (mWithdrawInfo == null) {
            return;
        }
        if (mWithdrawInfo.bolTryWithdraw == 1) {
            if (mWithdrawInfo.bolBindWx == 0) {
                mViews.add(mWxBindView);
            }
        }else{
            if (mWithdrawInfo.bolBindTel == 0) {
                mViews.add(mPhoneBindView);
            }
            if (mWithdrawInfo.bolBindWx == 0) {
                mViews.add(mWxBindView);
            }
            if (mWithdrawInfo.bolCert == 0) {
                mViews.add(mCardIDBindView);
            }
        }
        mWithdrawView.setData(mWithdrawInfo);
        mViews.add(mWithdrawView);
        // Because getItemPosition returns POSITION_NONE, this notify makes the pager rebuild every
        // page.
        mPageAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
    }

    private void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        mPageAdapter = new WithDrawPagerAdapter();
        mViewPager = findViewById(R.id.view_pager);
        //禁止滑动
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch blocks swiping, which leaves gotoNextPage as the only way
                // to change pages.
                return true;
            }
        });
        mViewPager.setAdapter(mPageAdapter);
        // The page views are created once here and reused; initPager only decides which of them
        // join mViews.
        mWxBindView = new WxBindView(this);
        mPhoneBindView = new PhoneBindView(this);
        mCardIDBindView = new CardIDBindView(this);
        mWithdrawView = new WithdrawView(this);
        // One listener is shared by all pages. onClick compares v with child views returned by
        // each page, not with the pages themselves.
        mWxBindView.setOnClickListener(onClickListener);
        mPhoneBindView.setOnClickListener(onClickListener);
        mWithdrawView.setOnClickListener(onClickListener);
        mCardIDBindView.setOnClickListener(onClickListener);
    }

    /**
     * Dispatches by identity. The WeChat bind button starts authorization, the withdraw button
     * runs the checks in withDraw, and any page's back button closes the screen. The info button
     * opens readmeUrl in a webview once info is loaded. Bind and withdraw clicks also log an
     * analytics event.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mWxBindView.getWxBindView()) {
                MobclickAgent.onEvent(WithdrawActivity.this, "bing_wx");
                sendReq2wx();
            }else if (v == mWithdrawView.getWithDrawView()) {
                MobclickAgent.onEvent(WithdrawActivity.this, "confirm_withdraw");
                withDraw();
            }else if(v == mPhoneBindView.getBackView() || v == mWxBindView.getBackView() || v == mWithdrawView.getBackView() || v == mCardIDBindView.getBackView()){
                gotoPrePage();
            }else if(v == mWithdrawView.getInfoView()){
                if (mWithdrawInfo != null) {
                    WebViewData data = new WebViewData();
                    data.url = mWithdrawInfo.readmeUrl;
                    WebviewModule.get().startWebview(WithdrawActivity.this, data);
                }
            }
        }
    };

    /**
     * Advances one page, or finishes on the last one. For example, with 3 pages, index 1 moves to
     * 2 and index 2 finishes. With an empty list, size - 1 is -1, so it also finishes.
     */
    private void gotoNextPage() {
        int curItem = mViewPager.getCurrentItem();
        if(curItem < mViews.size() - 1) {
            mViewPager.setCurrentItem(curItem + 1);
        }else{
            finish();
        }
    }

    /**
     * Back from any page closes the whole screen rather than returning to the previous page.
     */
    public void gotoPrePage() {
        finish();
    }

    /**
     * Registers the app id from ShareManager's config with the WeChat API. A failure is only
     * logged, and iwxapi is kept either way.
     */
    private void regist2wx() {
        final String weixinAppId = ShareManager.CONFIG.getWxId();
        iwxapi = WXAPIFactory.createWXAPI(this, weixinAppId, false);
        // 将应用的appId注册到微信
        boolean result = iwxapi.registerApp(weixinAppId);
        if (!result) {
            Log.e("", "WX REGIST ERROR");
        }else{
            Log.i("", "regist2wx result " + result);
        }
    }

    private void sendReq2wx(){
        // If the WeChat app is not installed, a toast is shown and no authorization starts.
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtil.showToast(WithdrawActivity.this, R.string.wx_uninstalled);
        }else{
            BindUtil.bind(this, iwxapi);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // The response is cast to SendAuth.Resp before its fields are read.
        SendAuth.Resp res = ( SendAuth.Resp ) resp;
        if (res != null) {
            // errCode 0 means success, and res.code is the auth code passed to the server; any
            // other code shows the auth-failure toast.
            if (res.errCode == 0){//返回正常结果
                wxBind(res.code);
            }else{
                ToastUtil.showToast(WithdrawActivity.this, R.string.wx_auth_fail);
            }
        }
    }

    /**
     * Posts the auth code to u/wxbind. On success it fetches the info again and moves to the next
     * page at once, without waiting for that fetch.
     */
    private void wxBind(String authCode) {
        CommonHttpRequest<Void> request = RequestFactory.createRequest(this,
                Void.class);

        request.setPath("u/wxbind");
        request.addParam("code", authCode);
        request.send(new ZXHttpCallback<Void>() {

            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(WithdrawActivity.this, response.mError.usermsg);
                }else{
                    sendWithDrawInfoMessage();
                    gotoNextPage();
                }
            }
        });
    }

    /**
     * Checks run in priority order. bolBindGz == 0 shows a tip dialog whose action opens WeChat.
     * canWithdrawal == 0 toasts the server's reason. A trial withdrawal shows an info dialog whose
     * button runs doTryWithDraw. Otherwise doWithDraw runs directly.
     */
    private void withDraw() {
        if (mWithdrawInfo == null) {
            return;
        }
        if (mWithdrawInfo.bolBindGz == 0) {
            DialogHelper.showCustomDialog(this, false, getResources().getString(R.string.withdraw_wx_gz_tip),
                    new Runnable() {

                        @Override
                        public void run() {
                            openWeixin();
                        }
                    }, null);
        }else if (mWithdrawInfo.canWithdrawal == 0) {
            ToastUtil.showToast(WithdrawActivity.this, mWithdrawInfo.withdrawalErrMsg);
        }else if(mWithdrawInfo.bolTryWithdraw == 1){
            DialogHelper.showOkDialog(this, true, getResources().getString(R.string.withdraw_try), "知道了", new Runnable() {

                @Override
                public void run() {
                    doTryWithDraw();
                }
            });
        }else{
            doWithDraw();
        }
    }

    /**
     * Starts WeChat's launcher activity explicitly by package and class name in a new task;
     * onActivityResult only calls super, so request code 0 has no handling.
     */
    private void openWeixin()
    {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);               
        intent.setComponent(cmp);
        startActivityForResult(intent, 0);        
    }

    /**
     * Sends the withdrawal amount to mall/trywithdraw. On success it toasts and, when system init
     * data exists, opens its inviteH5Url in a webview.
     */
    private void doTryWithDraw(){
        if (mWithdrawInfo == null) {
            return;
        }
        CommonHttpRequest<Void> request = RequestFactory.createRequest(this,
                Void.class);
        request.setPath("mall/trywithdraw");
        request.addParam("withdrawal", mWithdrawInfo.withdrawal);
        request.send(new ZXHttpCallback<Void>() {

            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(WithdrawActivity.this, response.mError.usermsg);
                }else{
                    ToastUtil.showToast(WithdrawActivity.this, R.string.withdraw_red_done);
                    SysInitData sysInitData = SysModule.get().getSysInitData();
                    if (sysInitData != null) {
                        WebViewData data = new WebViewData();
                        data.url = sysInitData.appConfig.inviteH5Url;
                        WebviewModule.get().startWebview(WithdrawActivity.this, data);
                    }
                }
            }
        });
    }

    /**
     * Sends the same parameter to mall/withdraw; success only toasts, and the screen stays on the
     * current page.
     */
    private void doWithDraw(){
        if (mWithdrawInfo == null) {
            return;
        }
        CommonHttpRequest<Void> request = RequestFactory.createRequest(this,
                Void.class);

        request.setPath("mall/withdraw");
        request.addParam("withdrawal", mWithdrawInfo.withdrawal);

        request.send(new ZXHttpCallback<Void>() {

            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(WithdrawActivity.this, response.mError.usermsg);
                }else{
                    ToastUtil.showToast(WithdrawActivity.this, R.string.withdraw_red_done);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Pages come straight from mViews, so the count always matches that list.
     */
    public class WithDrawPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews == null ? 0 : mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Adds the view itself to the container and returns it as the key, which isViewFromObject
         * then matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews.get(position));
            return (View) mViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * Looks up the view by position in mViews, so the list must not shrink while pages are
         * attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) mViews.get(position));
        }

    }
}
