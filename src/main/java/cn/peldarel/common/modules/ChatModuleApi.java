/*
 * Contract for starting a chat with a User and an image by URL.
 */
package cn.peldarel.common.modules;

import android.content.Context;

import cn.peldarel.common.data.User;

public interface ChatModuleApi {
    /**
     * 调用聊天
     */
    void startChat(Context context, User user);

    /**
     * 调用图片
     */
    void startImage(Context context, String url);
}
