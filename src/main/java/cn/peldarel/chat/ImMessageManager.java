/*
 * Keeps one shared session list for chats and keeps it in step with the server. On creation it
 * loads the cached JSON from the "im" store and then requests the first page. requestChatList
 * fetches pages from im/sessionlist, either replacing the list or appending to it. It caches the
 * result and posts EVENT_IM_SYNC_LIST on BUS_IM with the same mData object. delRecord deletes a
 * user's chat on the server and drops it locally, then posts the same event. Listeners and
 * getChatList callers all share one mutable list object.
 */
package cn.peldarel.chat;

import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.IMSessionData;
import cn.peldarel.common.data.IMSessionListData;
import cn.peldarel.common.data.User;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.db.BBKVStore;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.json.BBJsonUtil;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

public class ImMessageManager {

    private static String TAG = ImMessageManager.class.getName();

    /**
     * Created eagerly, so the cache read and first request start as soon as the class is first
     * used.
     */
    private static ImMessageManager mInstance = new ImMessageManager();

    /**
     * Holds the list request in flight so a newer call can cancel it. It is reset to null when a
     * response arrives.
     */
    private CommonHttpRequest<IMSessionListData> mChatListRequest = null;
    private CommonHttpRequest mMessageListRequest = null;
    private IMSessionListData mData = new IMSessionListData();

    public static ImMessageManager sharedInstance(){
        return mInstance;
    }

    private BBKVStore mImStore = new BBKVStore("im");

    private static final String KEY_CHAT_LIST="key_chat_list";

    private ImMessageManager(){

        mImStore.get(KEY_CHAT_LIST, new ICommonCallback<String>() {
            @Override
            public void onResponse(String data) {
                // mData becomes whatever the parse yields. If that is null, requestChatList builds
                // a fresh empty list.
                mData = BBJsonUtil.fromJsonString(data, IMSessionListData.class);
                // Not manual and not a next page, so this is a first-page refresh after the cache
                // is read.
                requestChatList(false, false);
            }
        });
    }

    public void requestMsgList(String yUid){
        if(mMessageListRequest!=null){

        }
    }

    public void delRecord(final User data){
        if(data==null){
            return;
        }

        CommonHttpRequest<Void> request = RequestFactory.createRequest(Void.class);
        request.setPath("im/deluserchat");
        request.addParam("yUId", data.userBase.uId);
        // The response body is Void, so only the success flag is used.
        request.send(new ZXHttpCallback<Void>() {
            @Override
            public void onResponse(ZXHttpResponse<Void> response) {
                if(response.isSuccess()){
                    // Removes only the first session of this user, then breaks, which avoids
                    // changing the list further while iterating it.
                    for(IMSessionData chat:mData.session){
                        // Only private-chat sessions are matched, and the match is by the user's
                        // uId.
                        if(chat.type==ChatConfig.SESSION_TYPE_CHAT&&data.userBase.uId.equals(chat.chat.user.userBase.uId)){
                            mData.session.remove(chat);
                            break;
                        }
                    }
                    // Posted even when no local session matched, so listeners still get the
                    // current list.
                    EventBusMessage busMessage = new EventBusMessage(EventBusCmdDefine.EVENT_IM_SYNC_LIST);
                    busMessage.data = mData;
                    EventBusStation.BUS_IM.post(busMessage);
                }else {
                    return ;
                }
            }
        });
    }

    public void requestChatList(final boolean isManual, final boolean isMore){
        if(mChatListRequest!=null){
            // Cancelling the old request keeps a stale response from merging into mData after a
            // newer one.
            mChatListRequest.cancel();
            mChatListRequest = null;
        }
        if(mData==null){
            mData = new IMSessionListData();
        }

        mChatListRequest = RequestFactory.createRequest(IMSessionListData.class);
        mChatListRequest.setPath("im/sessionlist");
        mChatListRequest.setJsonKey("sessionList");

        if(isMore){
            // With no further pages, it returns without sending and without posting any event.
            // Otherwise the key and value from the server's last page name the next page.
            if(mData.hasMore==0){
                return;
            }
            mChatListRequest.addParam(mData.pageKey, mData.pageValue);
        }
        // Sent as 1 or 0 rather than as a boolean.
        mChatListRequest.addParam("isManual", isManual?1:0);
        mChatListRequest.send(new ZXHttpCallback<IMSessionListData>() {
            @Override
            public void onResponse(ZXHttpResponse<IMSessionListData> response) {
                if(!response.isSuccess()){
                    mChatListRequest = null;
                    // The list as it was is posted again, which ends a pull-to-refresh.
                    EventBusMessage busMessage = new EventBusMessage(EventBusCmdDefine.EVENT_IM_SYNC_LIST);
                    busMessage.data = mData;
                    EventBusStation.BUS_IM.post(busMessage);
                    return;
                }

                // A first-page load clears the list and count before the new sessions are added.
                if(!isMore){
                    mData.session.clear();
                    mData.sessionNum = 0;
                }

                if(response.mData.session!=null) {
                    mData.session.addAll(response.mData.session);
                }
                // Counts add up across pages. A first page of 20 followed by a next page of 15
                // gives 35, because only a first-page load resets the count to 0.
                mData.sessionNum += response.mData.sessionNum;
                mData.pageValue = response.mData.pageValue;
                mData.hasMore = response.mData.hasMore;
                mData.pageKey = response.mData.pageKey;
                // The whole merged list is saved as JSON, so the next start begins from it before
                // the network answers.
                mImStore.put(KEY_CHAT_LIST, BBJsonUtil.toJsonString(mData));

                mChatListRequest = null;

                EventBusMessage msg = new EventBusMessage(EventBusCmdDefine.EVENT_IM_SYNC_LIST);
                msg.data = mData;
                EventBusStation.BUS_IM.post(msg);
            }
        });
    }

    public IMSessionListData getChatList(){
        // Returns the live shared object, not a copy. Later responses change what callers hold.
        return mData;
    }
}
