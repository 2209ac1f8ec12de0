/*
 * Shows a one-to-one chat with the user passed in the launching Intent and keeps it current by
 * polling the server. A main-thread Handler loop calls sendPollChatMSg every mChatMsgPollInterval
 * ms while the account is logged in, and a sync-status bus event restarts that loop at once. Each
 * poll sends lastCMId as a cursor; addMsg merges the returned messages into imChatData without
 * duplicates, and the list then scrolls to the end. Text, image and the two quick message kinds
 * all post to im/send and, when the server answers, trigger one extra poll so the new message
 * appears without waiting for the next tick.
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.peldarel.chat.R;
import cn.peldarel.chat.msgwidget.IMChatMsgAdapter;
import cn.peldarel.chat.msgwidget.TruthMsgAnswerEventMessage;
import cn.peldarel.common.BaseStatusBarActivity;
import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.IMChatData;
import cn.peldarel.common.data.IMMsgData;
import cn.peldarel.common.data.SyncStatusData;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.common.oldwidget.BBListView;
import cn.peldarel.common.post.widget.FaceToolLayout;
import cn.peldarel.common.post.widget.OnPostStateChangeListener;
import cn.peldarel.common.widget.KeyboardRelativeLayout;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.callback.IFileSelectCallback;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.image.BBBitmapUtil;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ImageSelectHelper;
import cn.peldarel.devlib.others.KeyboardUtil;
import cn.peldarel.devlib.others.SharedPreferenceHelper;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatMsgActivity extends BaseStatusBarActivity implements View.OnLayoutChangeListener, View.OnClickListener {

    /**
     * Cursor sent with every poll; it starts at "0" and moves to the server's pageValue only after
     * a batch that holds at least one message.
     */
    private String lastCMId = "0";
    private IMChatMsgAdapter mIMChatMsgAdapter;

    private BBListView mChatmsg;
    private Button mBtnSendmsg;
    private EditText mEtInput;
    private IMChatData imChatData = new IMChatData();
    private View mRootView;
    private ImageView mEmoji;
    private ImageView mIvOpenMore;
    private ImageView mIvJdzxh;
    private ImageView mIvSmzxh;
    private View mMoreLayout;
    private ImageView mIvTp;
    private View mLoadingLayout;
    private ImageView mLoadingImg;

    private FaceToolLayout mEmojiLayout;

    private User mUser;

    /**
     * Prefix for a per-user preference key; the logged-in uId is appended, so each account keeps
     * its own timestamp.
     */
    public static String KEY_SHOW_MSG_GOLD_PROMPT_ = "key_msg_gold_prompt";
    private View mBack;

    public static void startChatMsgActivity(Activity activity, User user) {
        Intent intent = new Intent(activity, ChatMsgActivity.class);
        intent.putExtra("user_data", user);
        activity.startActivity(intent);
    }

    /**
     * Reads the saved timestamp (0 when none was stored) and returns true only within 24 hours of
     * it: 24*60*60*1000 = 86,400,000 ms, so a value saved 10 hours ago gives true and a missing
     * one gives false.
     */
    private boolean getShowPrompt() {
        long time = SharedPreferenceHelper.getLong(KEY_SHOW_MSG_GOLD_PROMPT_ + AccountModule.get().getUser().userBase.uId, 0);
        if (System.currentTimeMillis() - time < 24 * 60 * 60 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * Marks the prompt as shown for this activity and stores the current time under the per-user
     * key that getShowPrompt reads.
     */
    private void setMsgGoldPrompt() {
        isShowed = true;
        SharedPreferenceHelper.saveLong(KEY_SHOW_MSG_GOLD_PROMPT_ + AccountModule.get().getUser().userBase.uId, System.currentTimeMillis());
    }

    /**
     * Once isShowed is true it stays true, so the preference is read only until some check or
     * setMsgGoldPrompt has returned true.
     */
    private boolean isPromptShowed() {
        if (!isShowed) {
            isShowed = getShowPrompt();
        }
        return isShowed;
    }

    private boolean isShowed = false;

    /**
     * Poll delay in ms; initData overwrites it with the server config value chatMsgPTime when that
     * config is present.
     */
    private int mChatMsgPollInterval = 1000;


    private static final int MSG_POLL_CHATMSG = 1;

    /**
     * Created without a Looper argument, so it binds to the thread building the activity, the main
     * thread; every poll and reschedule runs there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_POLL_CHATMSG:
                    // The chain reschedules itself only while logged in; after a logout the next
                    // tick sends no request and posts no further message, which ends the loop.
                    if (AccountModule.get().isLogin()) {
                        sendPollChatMSg();
                        mHandler.sendEmptyMessageDelayed(MSG_POLL_CHATMSG,
                                mChatMsgPollInterval);
                    }
                    break;

            }
        }
    };

    private TextView mTvNickname = null;
    private TextView mRightText = null;

    /**
     * Height threshold in pixels for keyboard detection; onCreate replaces the default 200 with a
     * third of the display height, e.g. 640 on a 1920-pixel-high screen.
     */
    private int keyHeight = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyHeight = (int) getWindowManager().getDefaultDisplay().getHeight()
                / 3;
        imChatData = new IMChatData();
        KeyboardRelativeLayout root =
                (KeyboardRelativeLayout) LayoutInflater.from(this)
                        .inflate(R.layout.activity_chat_msg, null);
        // The keyboard listener is attached before the layout becomes the content view, so the
        // first keyboard state change already reaches mOnKybdsChangeListener.
        root.setOnkbdStateListener(mOnKybdsChangeListener);
        setContentView(root);
        // Must run before the first poll and before initData, since both read mUser.
        processIntent();
        // Registering here is paired with unregistering in onDestroy; onMessageEvent and
        // onTruthAnswerEvent receive events only in between.
        EventBusStation.BUS_DEFAULT.register(this);
        mRootView = findViewById(R.id.activity_main);
        mRootView.setOnClickListener(this);
        mBtnSendmsg = findViewById(R.id.sendmsg);
        mBtnSendmsg.setOnClickListener(this);
        mEmojiLayout = findViewById(R.id.face_layout);
        mMoreLayout = findViewById(R.id.more_layout);
        mEmoji = findViewById(R.id.emoji);
        mLoadingLayout = findViewById(R.id.sending_layout);
        mLoadingImg = findViewById(R.id.sending_img);

        mIvOpenMore = findViewById(R.id.open_more);
        mIvOpenMore.setOnClickListener(this);
        mIvJdzxh = findViewById(R.id.jdzxh);
        mIvJdzxh.setOnClickListener(this);
        mIvSmzxh = findViewById(R.id.smzxh);
        mIvSmzxh.setOnClickListener(this);
        mIvTp = findViewById(R.id.tp);
        mIvTp.setOnClickListener(this);
        mEmoji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // When the emoji panel is closed the keypad is hidden first and the panel shown
                // 150 ms later, so the two do not share the screen at once; closing the panel
                // brings the keypad back.
                if (mEmojiLayout.getVisibility() == View.GONE) {
                    KeyboardUtil.hideSoftKeyPad(ChatMsgActivity.this, mEtInput);
                    mEmojiLayout.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mEmojiLayout.setVisibility(View.VISIBLE);
                        }
                    }, 150);
                } else {
                    mEmojiLayout.setVisibility(View.GONE);
                    KeyboardUtil.showSoftKeyPadDelay(ChatMsgActivity.this, mEtInput);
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
                // Two marker strings from the panel act as commands: one sends the current text
                // through the send button's click path, the other deletes like a hardware delete
                // key; any other text is inserted at the cursor.
                if ("post_emoji".equals(text)) {
                    mBtnSendmsg.performClick();
                } else if ("back_emoji".equals(text)) {
                    KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL);
                    mEtInput.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                } else {
                    int index = mEtInput.getSelectionStart();// 获取光标所在位置
                    Editable editable = mEtInput.getText();
                    if (editable != null) {
                        editable.insert(index, text);
                    }
                }
            }
        });
        mEtInput = findViewById(R.id.edit_text);
        mEtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // 获取焦点时隐藏更多面板
                    mMoreLayout.setVisibility(View.GONE);

                }

            }
        });
        mTvNickname = findViewById(R.id.nickname);
        mRightText = findViewById(R.id.right_text);
        mBack = findViewById(R.id.back);
        mRightText.setOnClickListener(this);
        mBack.setOnClickListener(this);

        mChatmsg = findViewById(R.id.list);
        mIMChatMsgAdapter = new IMChatMsgAdapter(this);
        mChatmsg.setAdapter(mIMChatMsgAdapter);
        mChatmsg.setOnScrollListener(mOnScrollChangedListener);
        // Touching the list closes the keypad and emoji panel; returning false leaves the touch to
        // the list so it still scrolls.
        mChatmsg.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                HidenSoftKeyPad(mRootView);
                return false;
            }
        });
        // Starts the poll chain right away; the message is handled after onCreate returns, so
        // mUser and the views are already set when the first poll runs.
        mHandler.sendEmptyMessage(MSG_POLL_CHATMSG);
        // Sends a follow request for the chat partner; this listener replaces the one set earlier
        // on the same view, and the button hides only once the server reports success.
        mRightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonHttpRequest<Void> request = RequestFactory.createRequest(ChatMsgActivity.this, Void.class);
                request.setPath("fl/add");
                request.setJsonKey("user");
                request.addParam("yUId", mUser.userBase.uId);
                request.send(new ZXHttpCallback<Void>() {

                    @Override
                    public void onResponse(ZXHttpResponse<Void> response) {
                        if (!response.isSuccess()) {
                            ToastUtil.showToast(ChatMsgActivity.this, response.mError.usermsg);
                        } else {
                            //服务端返回成功,直接隐藏
                            mRightText.setVisibility(View.GONE);
                        }
                    }
                });

            }
        });
        initData();
    }

    /**
     * Applies the server-provided poll interval when system init data and its app config exist,
     * and shows the partner's nickname from the Intent before the first poll answers.
     */
    private void initData() {
        SysInitData sysInitData = SysModule.get().getSysInitData();
        if (sysInitData != null && sysInitData.appConfig != null) {
            mChatMsgPollInterval = sysInitData.appConfig.chatMsgPTime;
        }

        if (mUser != null) {
            mTvNickname.setText(mUser.userBase.nickName);
        }
    }

    private void processIntent() {
        mUser = (User) getIntent().getSerializableExtra("user_data");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRootView.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus and removes any pending poll tick, so no further poll is
        // scheduled for this activity.
        EventBusStation.BUS_DEFAULT.unregister(this);
        mHandler.removeMessages(MSG_POLL_CHATMSG);
        super.onDestroy();
    }

    private AbsListView.OnScrollListener mOnScrollChangedListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Hides the keypad only when the user starts dragging the list, not on flings or
            // programmatic scrolls.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                KeyboardUtil.hideSoftKeyPad(getApplicationContext(), mChatmsg);
            }
        }
    };

    private KeyboardRelativeLayout.OnKybdsChangeListener mOnKybdsChangeListener = new KeyboardRelativeLayout.OnKybdsChangeListener() {
        @Override
        public void onKeyBoardStateChange(int state) {
            // Only state -3 acts; the panel is hidden in a posted Runnable so the change runs on a
            // later pass of the UI thread instead of inside the callback.
            if (state == -3) {
                // 键盘隐藏
                mEmojiLayout.post(new Runnable() {

                    @Override
                    public void run() {
                        mEmojiLayout.setVisibility(View.GONE);
                    }
                });
            }
        }
    };

    /**
     * Does nothing once the activity is finishing; otherwise it closes the keypad through the
     * window token of the given view and hides the emoji panel too.
     */
    public void HidenSoftKeyPad(View mView) {
        if (!isFinishing()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
            mEmojiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from the latest poll: the follow button shows only when hasFollow is 0, and
     * any non-zero value hides it.
     */
    private void showUser() {
        mTvNickname.setText(imChatData.user.userBase.nickName);
        if (imChatData.user.userFollow.hasFollow != 0) {
            mRightText.setVisibility(View.GONE);
        } else {
            mRightText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches clicks by view id; the two quick-message buttons and the image button all
        // close the more panel before starting their action.
        if (id == R.id.open_more) {
            if (mMoreLayout.getVisibility() == View.VISIBLE) {
                mMoreLayout.setVisibility(View.GONE);
            } else {
                mMoreLayout.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.jdzxh) {
            sendZXHMsg(1);
            mMoreLayout.setVisibility(View.GONE);
        } else if (id == R.id.smzxh) {
            mMoreLayout.setVisibility(View.GONE);
            sendZXHMsg(2);
        } else if (id == R.id.tp) {
            mMoreLayout.setVisibility(View.GONE);
            ImageSelectHelper.selectImageSingle(this, new IFileSelectCallback() {
                @Override
                public void onFileSelect(List<String> paths) {
                    // Single-image selection, so only the first path is used and passed on for
                    // upload.
                    updateImage(paths.get(0));
                }
            });
        } else if (id == R.id.sendmsg) {
            sendTextMsg();
        } else if (id == R.id.activity_main) {
            HidenSoftKeyPad(mRootView);
        } else if (v == mBack) {
            finish();
        }

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if ((oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight))) {
        } else if ((oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight))) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage msg) {
        switch (msg.cmd) {
            case EventBusCmdDefine.EVENT_SYNC_STATUS:
                SyncStatusData d = (SyncStatusData) msg.data;
                // A non-zero bolNewMsg removes any pending tick before posting an immediate one,
                // so the poll runs now and exactly one self-rescheduling chain remains.
                if (d.bolNewMsg != 0) {
                    // 立即轮询，并保持只有一个轮询链
                    mHandler.removeMessages(MSG_POLL_CHATMSG);
                    mHandler.sendEmptyMessage(MSG_POLL_CHATMSG);
                }
                break;
            default:
                break;

        }

    }

    /**
     * Fetches messages newer than lastCMId between the logged-in user and mUser; failed responses
     * are ignored and the next tick retries with the same cursor.
     */
    private void sendPollChatMSg() {
        CommonHttpRequest<IMChatData> msg = RequestFactory.createRequest(this, IMChatData.class);
        msg.setPath("im/chatmsglist");
        msg.addParam("uId", AccountModule.get().getUId());
        msg.addParam("yUId", mUser.userBase.uId);
        msg.addParam("lastCMId", lastCMId);
        msg.setJsonKey("chat");
        msg.send(new ZXHttpCallback<IMChatData>() {
            @Override
            public void onResponse(ZXHttpResponse<IMChatData> response) {
                if (!response.isSuccess()) {
                } else {
                    IMChatData data = response.mData;
                    if (data != null) {
                        // Only user, isNew and msgNewNum are copied from the response; the message
                        // list stays the one accumulated locally and is extended by addMsg.
                        imChatData.user = data.user;
                        imChatData.isNew = data.isNew;
                        imChatData.msgNewNum = data.msgNewNum;
                        showUser();
                        if (data.msgList != null) {
                            addMsg(data.msgList.msg);
                            mIMChatMsgAdapter.setIMChatMsgData(imChatData);
                            mIMChatMsgAdapter.notifyDataSetChanged();
                            // An empty batch leaves lastCMId and the scroll position as they were.
                            if (data.msgList.msg.size() > 0) {
                                lastCMId = data.msgList.pageValue;

                                // When the adapter's count equals the size of this batch the list
                                // jumps straight to the last row; otherwise it smooth-scrolls
                                // there.
                                if (mIMChatMsgAdapter.getCount() != data.msgList.msg.size()) {
                                    mChatmsg.smoothScrollToPosition(mIMChatMsgAdapter
                                            .getCount() - 1);
                                } else {
                                    mChatmsg.setSelection(mIMChatMsgAdapter
                                            .getCount() - 1);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Appends each incoming message unless one with the same mId is already stored, keeping the
     * incoming order. Example: stored ids [5, 6] with incoming [6, 7, 7] ends as [5, 6, 7],
     * because the second 7 finds the first one just added. Each incoming message is compared with
     * the whole stored list.
     */
    private void addMsg(LinkedList<IMMsgData> msg) {
        for (IMMsgData data : msg) {
            boolean isExist = false;
            for (int i = imChatData.msgList.msg.size() - 1; i >= 0; i--) {
                if (imChatData.msgList.msg.get(i).mId == data.mId) {
                    isExist = true;
                }
            }
            if (!isExist) {
                imChatData.msgList.msg.add(data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTruthAnswerEvent(TruthMsgAnswerEventMessage answer) {
        sendZXHAnswerMsg(answer);
    }

    /**
     * Sends an answer message of mType 21 that carries the question id, question type and answer
     * text from the event, then polls once whatever the response.
     */
    private void sendZXHAnswerMsg(TruthMsgAnswerEventMessage answer) {
        CommonHttpRequest<Void> msg = RequestFactory.createRequest(Void.class);
        msg.addParam("yUId", mUser.userBase.uId);
        msg.setPath("im/send");
        msg.addParam("mType", 21);
        msg.addParam("qId", answer.qId);
        msg.addParam("qType", answer.qType);
        msg.addParam("content", answer.content);
        msg.addParam("localMId", System.currentTimeMillis());
        msg.send(new ZXHttpCallback<Void>() {
            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                sendPollChatMSg();
            }
        });
    }

    /**
     * Sends a content-less message of mType 20 whose qType is the argument, 1 or 2 depending on
     * which button was pressed, then polls once.
     */
    private void sendZXHMsg(int type) {
        CommonHttpRequest<Void> msg = RequestFactory.createRequest(Void.class);
        msg.addParam("yUId", mUser.userBase.uId);
        msg.setPath("im/send");
        msg.addParam("mType", 20);
        msg.addParam("qType", type);
        msg.addParam("localMId", System.currentTimeMillis());
        msg.send(new ZXHttpCallback<Void>() {
            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                sendPollChatMSg();
            }
        });
    }

    /**
     * Sends the typed text as mType 1 only when BBStringUtil.checkString accepts it; otherwise a
     * toast is shown and nothing is sent.
     */
    private void sendTextMsg() {
        String content = mEtInput.getText().toString();
        if (BBStringUtil.checkString(content)) {
            CommonHttpRequest<Void> msg = RequestFactory.createRequest(Void.class);
            msg.setPath("im/send");
            msg.addParam("yUId", mUser.userBase.uId);
            msg.addParam("mType", 1);
            msg.addParam("content", content);
            msg.addParam("localMId", System.currentTimeMillis());
            msg.send(new ZXHttpCallback<Void>() {
                @Override
                public void onResponse(ZXHttpResponse<Void> response) {
                    // The input is cleared whenever the server answers, success or not, and the
                    // extra poll picks up the sent message.
                    mEtInput.setText("");
                    sendPollChatMSg();
                }
            });

        } else {
            ToastUtil.showToast(this, "请输入文字");
        }
    }

    /**
     * Sends an image message of mType 2 whose content is the key returned by the upload, plus the
     * pixel size of the loaded bitmap.
     */
    private void sendImageMsg(String picKey, int width, int height) {
        CommonHttpRequest<Void> msg = RequestFactory.createRequest(Void.class);
        msg.setPath("im/send");
        msg.addParam("yUId", mUser.userBase.uId);
        msg.addParam("mType",
                2);
        msg.addParam("content", picKey);
        msg.addParam("localMId", System.currentTimeMillis());
        msg.addParam("height", height);
        msg.addParam("width", width);
        msg.send(new ZXHttpCallback<Void>() {
            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                sendPollChatMSg();
            }
        });
    }

    /**
     * Shows a loading spinner, loads the chosen file as a Bitmap, uploads it as JPEG-style
     * compressed bytes to the media endpoint, and on success passes the returned key to
     * sendImageMsg.
     */
    private void updateImage(final String imagePath) {
        mLoadingLayout.setVisibility(View.VISIBLE);
        // Rotates the spinner around its own centre, one full turn every 1500 ms at constant
        // speed, repeating until clearAnimation is called in the upload callback.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        mLoadingImg.startAnimation(animation);

        BBImageLoader.loadImageAsBitmap(imagePath, new ICommonCallback<Bitmap>() {
            @Override
            public void onResponse(Bitmap data) {
                if (data != null) {
                    final int width = data.getWidth();
                    final int height = data.getHeight();
                    // Compresses the bitmap at quality 85 for the picFile field; width and height
                    // are taken from the bitmap before compression, so they describe the loaded
                    // image.
                    byte[] imgByte = BBBitmapUtil.bitmap2Bytes(data, 85);
                    CommonHttpRequest<String> message = RequestFactory.createRequest(ChatMsgActivity.this, String.class);
                    message.setUrl("https://media.example/s/uppic");
                    message.addParam("picFile", imgByte);
                    message.addParam("type", 3);
                    message.addParam("uId", AccountModule.get().getUId());
                    // The upload response is read from its picKey field, which becomes the content
                    // of the image message.
                    message.setJsonKey("picKey");
                    message.addParam("width", data.getWidth());
                    message.addParam("height", data.getHeight());
                    message.send(new ZXHttpCallback<String>() {
                        @Override
                        public void onResponse(ZXHttpResponse<String> response) {
                            // Both outcomes stop the spinner and hide the loading layout; a
                            // failure shows the server's user message, and success continues with
                            // sendImageMsg.
                            if (!response.isSuccess()) {
                                mLoadingImg.clearAnimation();
                                mLoadingLayout.setVisibility(View.GONE);
                                ToastUtil.showToast(ChatMsgActivity.this, response.mError.usermsg);
                            } else {
                                mLoadingImg.clearAnimation();
                                mLoadingLayout.setVisibility(View.GONE);
                                if (!response.isSuccess()) {
                                    ToastUtil.showToast(ChatMsgActivity.this, response.mError.usermsg);
                                } else {
                                    sendImageMsg(response.mData, width, height);
                                }
                            }
                        }
                    });

                }
            }
        });
    }
}
