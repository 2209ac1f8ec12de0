/*
 * Chat session entry. type picks private or group, and the matching chat or group object holds the
 * data. Both objects start non-null.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class IMSessionData implements Serializable{
    public int type;        //1:私聊    2：群聊
    public String picUrl;   //头像
    public String name;     //名字
    public IMChatData chat = new IMChatData();    //私聊session
    public GroupData group = new GroupData();   //群聊session
}
