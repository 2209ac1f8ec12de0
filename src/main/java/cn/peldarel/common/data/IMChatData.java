package cn.peldarel.common.data;

import java.io.Serializable;

/**
 * Private chat data: a message page that starts non-null, a new-flag, an unread count and a user.
 */
public class IMChatData implements Serializable{

    public IMMsgListData msgList = new IMMsgListData();
    public int isNew;
    public int msgNewNum;
    public User user;
}
