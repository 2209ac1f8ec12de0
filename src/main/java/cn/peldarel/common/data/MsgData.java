/*
 * Room chat message holding an id, a type, text, a gift id, a danName, confirm text and a sender.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class MsgData implements Serializable {
    public int mId;
    public int mType;
    public String content;
    public int giftId;
    public String danName;
    public String confirmContent; //系统消息,大家点击后才发出的确认消息

    public User user;
}
