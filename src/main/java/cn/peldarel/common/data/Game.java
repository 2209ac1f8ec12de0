package cn.peldarel.common.data;

import java.io.Serializable;

public class Game implements Serializable {
    public long gId;
    public int type;        //1表示新手引导房间
    public int status;      //游戏阶段
    public int selfSeqId;
    public long overTime;   //本阶段结束时间，单位：秒
    public String announce;
    public String subAnnounce;
    public int isPart;      //1表示参与本阶段
    /**
     * statusData and share start non-null, so a new Game can be read without null checks.
     */
    public GameStatusData statusData = new GameStatusData();
    public Share share = new Share();
}
