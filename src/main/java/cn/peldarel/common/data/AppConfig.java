/*
 * Carries app settings: polling and timer periods in milliseconds, prices, web page addresses, and
 * int fields prefixed bol that work as yes/no values according to their comments.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class AppConfig implements Serializable{
    public User csUser;         //小狐狸的用户信息

    public int statusPTime;     //调用Myhug接口syncstatus的间隔时间，单位：ms
    public int redPTime;        //本地倒计时的更新频率
    public int chatMsgPTime;    //房间聊天信息轮询频率，单位：ms
    public int gamePTime;       //房间轮询频率，单位：ms

    public int bolCanExtraTime; //是否可以延时
    public int sDanPrice;       //上撩价格
    public int extraTimePrice;  //白牌延时价格
    public int extraTimeSec;    //白牌延时时间，已秒为单位

    /**
     * debugMode is a plain int, 0 unless set, like the other numeric settings.
     */
    public int debugMode;

    public String levelUrl;
    public String medalUrl;
    /**
     * Object fields such as csUser and redPosList have no initializer, so they are null until
     * assigned.
     */
    public RedPosList redPosList;
    public int bolMyCash;
    public String helpUrl;

    public String inviteH5Url;
    public int bolInviteEnable;
    public int bolBindTel;      //是否开启绑定手机

    public String rankTopUrl;
    public String weekTopUrl;

    public String h5PayUrl;
    public String gameLogUrl;

    public int pickRedCostHp;   //抢红包一次消耗的血量
    public int bolUniversity;   //是否显示大学入口
    public String universityText; //大学校园，大学入口显示文字
    public int bolWithdraw; //是否显示提现入口
    public int bolDisFlGift;   //是否关闭了出场动画

}
