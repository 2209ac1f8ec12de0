/*
 * Red packet entry holding a user, an amount, toast text, a remaining time, a type code and a
 * position index.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class Red implements Serializable {
    public int redId; // 发红包的id，和发红包人的ZId一致
    public User user; //红包相关用户
    public int amount; //红包面额
    public String toast; //toast
    public int leftTime; //endTime
    public int type; //1：发红包,指向截图;2：抢红包，指向中单;3：领取红包，指向收到的红色的红包;4：未领取或者未抢到红包，指向的toast;小于0：角标
    public int redPos; //红包位置
}
