/*
 * Shows one group's chat. It reads the session passed in the Intent, polls the group/msglist
 * endpoint from a self-rescheduling Handler message, merges new messages by mId into the shared
 * imGroupData and hands that same object to the list adapter. Sending text or an uploaded image
 * posts to group/send and then polls at once, so the new message appears without waiting for the
 * next tick. An EventBus sync event can restart the poll immediately, and the emoji panel and soft
 * keyboard are swapped on the emoji button. finish and onDestroy both stop the pending polls and
 * unregister from the bus.
 */
package cn.peldarel.chat.chatmsg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.peldarel.chat.IMGroupMsgAdapter;
import cn.peldarel.chat.R;
import cn.peldarel.chat.group.GroupInfoActivity;
import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.GroupData;
import cn.peldarel.common.data.GroupKickoutMessage;
import cn.peldarel.common.data.IMMsgData;
import cn.peldarel.common.data.IMSessionData;
import cn.peldarel.common.data.SyncStatusData;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.common.oldwidget.BBListView;
import cn.peldarel.common.post.widget.FaceToolLayout;
import cn.peldarel.common.post.widget.OnPostStateChangeListener;
import cn.peldarel.common.widget.KeyboardRelativeLayout;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.image.BBBitmapUtil;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.KeyboardUtil;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import java.util.HashMap;
import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupMsgActivity extends BaseStatusBarActivity implements
        OnLayoutChangeListener,OnClickListener {

    /**
     * Session read from the "data" extra. It may be null when the activity is started without it;
     * the title is then left unset.
     */
    private IMSessionData mSession;

    /**
     * Shared state for the whole screen. Polling writes group fields and appends messages to its
     * msgList, the adapter is given this same object, and the pageKey/pageValue stored here become
     * the cursor for the next poll.
     */
    private GroupData imGroupData = new GroupData();
    private IMGroupMsgAdapter mIMChatMsgAdapter;

    /**
     * Acts as a set of message ids already appended. Only the keys matter, and every value is the
     * single tempValue marker, so a repeated mId from overlapping polls is skipped.
     */
    private HashMap<Long, Object> msgMap = new HashMap<Long, Object>();
    private final Object tempValue = new Object();

    private static final int MSG_POLL_GROUPMSG = 1;

    /**
     * Delay in milliseconds between polls. It stays 1000 unless initData finds chatMsgPTime in the
     * app config; a configured 0 would queue each poll with no delay.
     */
    private int mGroupMsgPollInterval = 1000;

    /**
     * Each MSG_POLL_GROUPMSG fires one request and queues the next one, forming a loop. The loop
     * stops once the account is not logged in, because nothing further is queued, and also when
     * removeCallbacksAndMessages clears the queue in finish or onDestroy.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_POLL_GROUPMSG:
                    if (AccountModule.get().isLogin()) {
                        sendPollGroupMSg();
                        mHandler.sendEmptyMessageDelayed(MSG_POLL_GROUPMSG,
                                mGroupMsgPollInterval);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private EditText mEtInput;

    private View mRootView;

    private BBListView mChatmsg;

    private TextView mGroupname = null;
    private TextView mRightText = null;
    private Button mBtnSendmsg;
    private ImageView mEmoji;
    private FaceToolLayout mEmojiLayout;
    private View mBack;
    private View mBottom;

    private View mLoadingLayout;
    private ImageView mLoadingImg;
    /**
     * Pixel threshold for a keyboard-sized layout change. It is 200 until onCreate sets it to a
     * third of the display height, for example 640 on a 1920-pixel-tall screen.
     */
    private int keyHeight=200;

    /**
     * The session is stored under "data" and read back by processIntent with getSerializableExtra,
     * so both sides must use the same key.
     */
    public static void startGroupMsgActivity(Activity context, IMSessionData session) {
        Intent intent = new Intent(context, GroupMsgActivity.class);
        intent.putExtra("data",session);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyHeight=getWindowManager().getDefaultDisplay().getHeight()/3;
        // The root is inflated directly so setOnkbdStateListener can be called on the
        // KeyboardRelativeLayout before setContentView.
        KeyboardRelativeLayout layout = (KeyboardRelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_group_chat_msg, null);
        layout.setOnkbdStateListener(mOnKybdsChangeListener);
        setContentView(layout);
        // processIntent fills imGroupData before initView queues the first poll, which reads its
        // gId.
        processIntent();

        initView();
        initData();
    }

    private void initData() {
        SysInitData sysInitData = SysModule.get().getSysInitData();
        // The interval is overwritten only when both the init data and its appConfig exist.
        if (sysInitData != null && sysInitData.appConfig != null) {
            mGroupMsgPollInterval = sysInitData.appConfig.chatMsgPTime;
        }

        if (mSession != null) {
            mGroupname.setText(mSession.name);
        }

    }

    private void initView() {

        mRootView = findViewById(R.id.activity_main);
        mRootView.setOnClickListener(this);

        mBtnSendmsg = findViewById(R.id.sendmsg);
        mBtnSendmsg.setOnClickListener(this);

        mBottom = findViewById(R.id.bottom);
        mEmojiLayout = findViewById(R.id.face_layout);
        mEmoji = findViewById(R.id.emoji);

        mLoadingLayout = findViewById(R.id.sending_layout);
        mLoadingImg = findViewById(R.id.sending_img);

        mEmoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the panel hides the keyboard first and shows the panel 150 ms later.
                // Closing it brings the keyboard back after a delay.
                if (mEmojiLayout.getVisibility()==View.GONE){
                    KeyboardUtil.hideSoftKeyPad(GroupMsgActivity.this,mEtInput);
                    mEmojiLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mEmojiLayout.setVisibility(View.VISIBLE);
                        }
                    },150);
                }else {
                    mEmojiLayout.setVisibility(View.GONE);
                    KeyboardUtil.showSoftKeyPadDelay(GroupMsgActivity.this,mEtInput);

                }
            }
        });
        mEmojiLayout.setOnStateChangedListener(new OnPostStateChangeListener() {
            @Override
            public void onStateChanged(int state) {

            }

            @Override
            public void onEditChanged(int state) {

            }

            @Override
            public void onTextInsert(String text) {
                // The panel reports special keys as marker strings. "post_emoji" sends through the
                // send button's click path, "back_emoji" simulates a Delete key press on the
                // input, and anything else is inserted as text.
                if ("post_emoji".equals(text)) {
                    mBtnSendmsg.performClick();
                } else if("back_emoji".equals(text)){
                    KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    mEtInput.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                }else {
                    // getSelectionStart gives the caret position, so emoji text goes where the
                    // user is typing rather than at the end.
                    int index = mEtInput.getSelectionStart();
                    Editable editable = mEtInput.getText();
                    if (editable != null) {
                        editable.insert(index, text);
                    }
                }
            }
        });

        mEtInput = findViewById(R.id.edit_text);
        mEtInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        mGroupname = findViewById(R.id.group_name);
        mRightText = findViewById(R.id.right_text);
        mBack = findViewById(R.id.back);

        mRightText.setOnClickListener(this);
        mBack.setOnClickListener(this);

        mChatmsg = findViewById(R.id.list);

        mIMChatMsgAdapter = new IMGroupMsgAdapter(this);
        mChatmsg.setAdapter(mIMChatMsgAdapter);
        mChatmsg.setOnScrollListener(mOnScrollChangedListener);

        // Touching the list hides the keyboard. Returning false lets the list still scroll and
        // handle the touch itself.
        mChatmsg.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                HidenSoftKeyPad(mRootView);
                return false;
            }
        });

        // Starts the polling loop. The message is handled only after onCreate returns, when the
        // views and imGroupData are ready.
        mHandler.sendEmptyMessage(MSG_POLL_GROUPMSG);
        // This listener replaces the one set on mRightText earlier, so a tap opens
        // GroupInfoActivity with request code 201 instead of going through onClick. Groups whose
        // gType is 4 do nothing on tap.
        mRightText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(imGroupData.gType!=4){
                    GroupInfoActivity.startActivity(GroupMsgActivity.this,imGroupData,201);
                }

            }
        });

    }

    /**
     * Falls back to an empty GroupData when the extra or its group is missing. Messages carried in
     * from the session are cleared, so the list is built only from polled data that has passed
     * through msgMap.
     */
    private void processIntent() {
        mSession = (IMSessionData) getIntent().getSerializableExtra("data");
        if (mSession != null && mSession.group != null) {
            imGroupData = mSession.group;
        } else {
            imGroupData = new GroupData();
        }
        if (imGroupData.msgList != null && imGroupData.msgList.msg != null) {
            imGroupData.msgList.msg.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, and EventBus throws if the same
        // subscriber registers twice, so registration is checked first.
        if(!EventBusStation.BUS_DEFAULT.isRegistered(this)) {
            EventBusStation.BUS_DEFAULT.register(this);
        }
        mRootView.addOnLayoutChangeListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Stops event delivery and pending polls as soon as finishing starts. onDestroy repeats
        // both steps, guarding the unregister with isRegistered.
        EventBusStation.BUS_DEFAULT.unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusStation.BUS_DEFAULT.isRegistered(this)) {
            EventBusStation.BUS_DEFAULT.unregister(this);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it asks the input method manager to
     * close any keyboard attached to mView's window.
     */
    public void HidenSoftKeyPad(View mView) {
        if(!isFinishing()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
        }
    }


    @Override
    public void onClick(View v) {
        // Send and the root are matched by view id, and back is matched by reference.
        int id = v.getId();
        if (id == R.id.sendmsg) {
            sendTextMsg();
        } else if (id == R.id.activity_main) {
            HidenSoftKeyPad(mRootView);
        } else if(v==mBack){
            finish();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if ((oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight))
                || (oldBottom == 0 || bottom == 0 || (bottom - oldBottom <= keyHeight))) {

        }

    }


    /**
     * Asks group/msglist for this gId. When pageKey is non-empty, the stored pair is added as one
     * extra parameter, so each poll continues from the last page received. The "group" JSON key
     * selects the object parsed into GroupData.
     */
    private void sendPollGroupMSg() {
        CommonHttpRequest<GroupData> msg=RequestFactory.createRequest(this, GroupData.class);
        msg.setPath("group/msglist");

        if(imGroupData.msgList!=null&&BBStringUtil.checkString(imGroupData.msgList.pageKey)) {
            msg.addParam(imGroupData.msgList.pageKey,imGroupData.msgList.pageValue);
        }
        msg.addParam("gId",imGroupData.gId);
        msg.setJsonKey("group");
        msg.send(new ZXHttpCallback<GroupData>() {
            @Override
            public void onResponse(ZXHttpResponse<GroupData> response) {
                // Failed responses and empty data are ignored; the next tick of the loop simply
                // tries again.
                if(!response.isSuccess()){
                    return;
                }

                GroupData newData = response.mData;
                if (newData == null){
                    return;
                }
                // Only header fields are copied. imGroupData keeps its own gId and msgList object,
                // so the adapter and the paging cursor keep pointing at the same instances.
                imGroupData.gType = newData.gType;
                imGroupData.gName = newData.gName;
                imGroupData.picUrl = newData.picUrl;
                imGroupData.femaleNum = newData.femaleNum;
                imGroupData.maleNum = newData.maleNum;
                imGroupData.msgNewNum = newData.msgNewNum;
                imGroupData.isJoined = newData.isJoined;
                // The input bar is hidden while isJoined is 0, so the chat can be read but not
                // written to.
                mBottom.setVisibility(newData.isJoined==0?View.GONE:View.VISIBLE);

                if(newData.msgList!=null) {

                    // New messages are merged by mId before the adapter is refreshed, so pages
                    // that overlap add no duplicates.
                    addMsg(newData.msgList.msg);


                    mIMChatMsgAdapter.setData(imGroupData);

                    // The cursor moves only when the page carried messages. An empty page keeps
                    // the old key, so the next poll repeats the same query.
                    if(newData.msgList.msg.size()>0) {
                        imGroupData.msgList.pageKey=newData.msgList.pageKey;
                        imGroupData.msgList.pageValue=newData.msgList.pageValue;

                        // If the adapter holds more rows than this page, the list animates to the
                        // last row; when the counts match, as on a first load, it jumps there. For
                        // example, with 20 rows held and 3 new, the count is 23, not 3, so it
                        // smooth-scrolls to position 22.
                        if(mIMChatMsgAdapter.getCount()!=newData.msgList.msg.size()){
                            mChatmsg.smoothScrollToPosition(mIMChatMsgAdapter.getCount() - 1);
                        }else {
                            mChatmsg.setSelection(mIMChatMsgAdapter.getCount() - 1);
                        }
                    }
                }


            }
        });
    }

    /**
     * Keeps arrival order and appends a message only the first time its mId is seen. With ids 5
     * and 6 stored and a page of 6 and 7, only 7 is added and recorded.
     */
    private void addMsg(LinkedList<IMMsgData> msg) {
        for(IMMsgData m:msg){
            if(msgMap.get(m.mId)==null){
                imGroupData.msgList.msg.add(m);
                msgMap.put(m.mId, tempValue);
            }
        }
    }

    /**
     * Runs on the posting thread because no ThreadMode is given. It calls the path carried in the
     * event with this group's gId and the target mId, and shows the server's user message only
     * when the call fails.
     */
    @Subscribe
    public void onVoteDelUserEventMessage(GroupKickoutMessage msg) {

        CommonHttpRequest request=RequestFactory.createRequest(this,null);
        request.setUrl("http://api.chat.example/"+msg.url);
        request.addParam("gId",imGroupData.gId);
        request.addParam("mId",msg.mId);
        request.send(new ZXHttpCallback() {
            @Override
            public void onResponse(ZXHttpResponse response) {
                if(!response.isSuccess()){
                    ToastUtil.showToast(GroupMsgActivity.this,response.mError.usermsg);
                }
            }
        });

    }

    /**
     * Delivered on the main thread, so the handler queue and views can be used directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage msg) {
        switch (msg.cmd) {
            // Command 3001 carries a SyncStatusData. A non-zero bolNewMsg triggers an immediate
            // poll that replaces the pending tick, so one polling chain keeps running.
            case EventBusCmdDefine.EVENT_SYNC_STATUS:
                SyncStatusData statusData = (SyncStatusData) msg.data;
                if (statusData.bolNewMsg != 0) {
                    mHandler.removeMessages(MSG_POLL_GROUPMSG);
                    mHandler.sendEmptyMessage(MSG_POLL_GROUPMSG);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Posts a message of mType 20 with the given qType and the current time as localMId. It then
     * polls whatever the response, so the list picks the message up.
     */
    private void sendZXHMsg(int qType) {
        CommonHttpRequest<Void> msg=RequestFactory.createRequest(Void.class);
        msg.setPath("group/send");
        msg.addParam("mType",20);
        msg.addParam("qType",qType);
        msg.addParam("localMId",System.currentTimeMillis());
        msg.send(new ZXHttpCallback<Void>() {
            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                sendPollGroupMSg();
            }
        });
    }

    /**
     * Only text that passes checkString is sent; otherwise a toast asks for input. The response
     * callback clears the input and polls without checking isSuccess.
     */
    private void sendTextMsg() {
        String content = mEtInput.getText().toString();
        if (BBStringUtil.checkString(content)) {
            CommonHttpRequest<Void> msg=RequestFactory.createRequest(Void.class);
            msg.setUrl("group/send");
            msg.addParam("mType",1);
            msg.addParam("gId",imGroupData.gId);
            msg.addParam("content",content);
            msg.addParam("localMId",System.currentTimeMillis());

            msg.send(new ZXHttpCallback<Void>() {
                @Override
                public void onResponse(ZXHttpResponse<Void> response) {
                    mEtInput.setText("");
                    sendPollGroupMSg();
                }
            });
        } else {
            ToastUtil.showToast(this, "请输入文字");
        }
    }

    /**
     * content is the picKey returned by the upload, and width and height are the decoded bitmap's
     * pixel size. Like the other senders, it polls after any response.
     */
    private void sendImageMsg(String content,int width,int height) {
        CommonHttpRequest<Void> msg=RequestFactory.createRequest(Void.class);
        msg.setPath("group/send");
        msg.addParam("mType",2);
        msg.addParam("content",content);
        msg.addParam("localMId",System.currentTimeMillis());
        msg.addParam("height",height);
        msg.addParam("width",width);
        msg.send(new ZXHttpCallback<Void>() {
            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                sendPollGroupMSg();
            }
        });
    }

    /**
     * Shows a spinner, decodes the file to a bitmap, compresses it at quality 85 and uploads it
     * with its dimensions. The returned picKey is then sent as an image message through
     * sendImageMsg.
     */
    private void updateImage(String imagePath) {
        mLoadingLayout.setVisibility(View.VISIBLE);
        // One full turn about the image's centre every 1500 ms, repeated until clearAnimation is
        // called.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        mLoadingImg.startAnimation(animation);

        BBImageLoader.loadImageAsBitmap(imagePath, new ICommonCallback<Bitmap>() {
            @Override
            public void onResponse(Bitmap data) {
                if (data == null) {
                    return;
                }

                // The size is captured in final locals so the upload callback can pass it on to
                // sendImageMsg.
                final int width=data.getWidth();
                final int height=data.getHeight();
                byte[] imgByte = BBBitmapUtil.bitmap2Bytes(data,85);

                CommonHttpRequest<String> message = RequestFactory.createRequest(GroupMsgActivity.this,String.class);
                message.setUrl("http://media.chat.example/s/uppic");
                message.addParam("picFile", imgByte);
                message.addParam("type", 3);
                message.setJsonKey("picKey");
                message.addParam("width", data.getWidth());
                message.addParam("height", data.getHeight());
                message.send(new ZXHttpCallback<String>() {
                    @Override
                    public void onResponse(ZXHttpResponse<String> response) {
                        if (!response.isSuccess()) {
                            ToastUtil.showToast(GroupMsgActivity.this, response.mError.usermsg);
                            return;
                        }

                        // The spinner is cleared only after a successful upload, just before the
                        // image message is sent.
                        mLoadingImg.clearAnimation();
                        mLoadingLayout.setVisibility(View.GONE);

                        if (response.isSuccess()) {
                            sendImageMsg(response.mData,width,height);
                        } else {
                            ToastUtil.showToast(GroupMsgActivity.this, response.mError.usermsg);
                        }

                    }
                });
            }
        });
    }

    private OnScrollListener mOnScrollChangedListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Hides the keyboard only when the user starts dragging the list, not during a fling.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                KeyboardUtil.hideSoftKeyPad(
                        getApplicationContext(), mChatmsg);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            // Request code 201 is the one passed to GroupInfoActivity. A RESULT_OK whose extras
            // say isJoined is false closes this chat.
            case 201:
                if(resultCode == RESULT_OK) {
                    boolean isJoined = data.getExtras().getBoolean("isJoined");
                    if (!isJoined) {
                        finish();
                    }
                }
                break;

            default:
                break;
        }
    }

    private KeyboardRelativeLayout.OnKybdsChangeListener mOnKybdsChangeListener = new KeyboardRelativeLayout.OnKybdsChangeListener() {

        @Override
        public void onKeyBoardStateChange(int state) {
            switch (state) {
                // keyboard hidden
                case -3:

                    // The hide is posted to the panel's queue, so it runs after the current layout
                    // pass instead of during the keyboard callback.
                    mEmojiLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mEmojiLayout.setVisibility(View.GONE);
                        }
                    });

                    break;
            }

        }
    };

}
