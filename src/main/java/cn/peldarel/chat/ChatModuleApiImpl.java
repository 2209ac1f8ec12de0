/*
 * Implements ChatModuleApi so other modules can open a one-to-one chat with a user or show an
 * image by URL, by forwarding to ChatMsgActivity and ImageActivity.
 */
package cn.peldarel.chat;

import android.app.Activity;
import android.content.Context;

import cn.peldarel.chat.chatmsg.ChatMsgActivity;
import cn.peldarel.chat.chatmsg.ImageActivity;
import cn.peldarel.common.data.User;
import cn.peldarel.common.modules.ChatModuleApi;

public class ChatModuleApiImpl implements ChatModuleApi {
    /**
     * 跳转聊天界面
     */
    @Override
    public void startChat(Context context, User user) {
        // The context is cast to Activity, so callers must pass an Activity here; a non-Activity
        // context fails the cast.
        ChatMsgActivity.startChatMsgActivity((Activity) context,user);
    }

    @Override
    public void startImage(Context context,String url) {
        ImageActivity.startImageActivity(context,url);
    }


}
