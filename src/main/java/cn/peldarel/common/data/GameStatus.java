/*
 * Room game snapshot: the room, the game, the player list and the own user. Further fields hold
 * kick flags, sequence ids, the last message id, free-video timing and spectator data.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class GameStatus implements Serializable {

    public int zType;       //id标识  1表示普通房间 2表示ripple房间 3 表示私聊类型
    /**
     * These nested objects start non-null, though a later assignment can still replace them with
     * null.
     */
    public Zroom zroom = new Zroom();
    public Game game = new Game();
    public UserList userList = new UserList();
    public User user = new User();

    //下面这些值是自己设置的
    public int gStatusSeqId;
    public int bolKickOut; //被踢出房间
    public int bolActiveKickOut; //主动退出房间
    public ExtraCardList extraCardList = new ExtraCardList();
    public int gId;
    public int isStart;
    public int lastMId = 0;
    public int isRoomFull;
    public int curFreeVideoSeqId;
    public int curFreeLeftTime;
    public MsgList msgList = new MsgList();

    public int nextGId;
    public int bolSpectator;
    public int spectatorNum;

}
