package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * userVote starts null until filled, so check it before iterating.
 */
public class GameResult implements Serializable {
    public int winCamp;     //获胜阵营 1狼人 2好人 3皮匠
    public int isWin;       //1表示自己获胜
    public LinkedList<UserVote> userVote; //每个座位的投票
    public int selfGainHp;  //本局获得的血量，负数表示损失
}
