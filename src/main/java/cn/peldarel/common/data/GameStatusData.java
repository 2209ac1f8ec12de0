package cn.peldarel.common.data;

import java.io.Serializable;

public class GameStatusData implements Serializable {
    /**
     * Only videoSeqId has a non-zero default. The other ints start at 0.
     */
    public int videoSeqId = -1; //当前发言者，-1表示没有
    public int isStart;     //1表示房主可以开始
    public String toast;
    public String videoRoundAnnounce;
    public int isLastVideoRound;
}
