/*
 * Describes a group or a live room, as chosen by gType. It holds the role, gender counts, join
 * state, message data, sharing data and university-room extras.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class GroupData implements Serializable{

    /**
     * gId is a long here, while other classes in this package declare gId as an int.
     */
    public long gId;
    public String gName;
    public String picUrl;
    public int gType;           //1表示组，否则表示直播
    public int role;            //用户角色  1：普通群成员  2：管理员 3：群主
    public int maleNum;         //男生人数
    public int femaleNum;       //女生人数
    public int isJoined;        //是否已加入群  0 未加入   1  已加入
    public UserList gameUserList;
    public int score;

    public int msgNewNum;
    public IMMsgListData msgList;

    public Share share;
    public UniversityRoomList universityRoomList;
    public String universityRankUrl;
    public String universityRankText;

    /**
     * This is a boolean, unlike the int-coded state fields above.
     */
    public boolean mInnerIsSelect;

}
