/*
 * User record split into sub-objects: base profile, game seat, video, network, follow, medals,
 * results, hp, group, room, charm and assets. It also holds seat and display flags.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class User implements Serializable {

    public UserBase userBase = new UserBase();
    public UserGame userGame = new UserGame();
    public UserVideo userVideo = new UserVideo();
    public UserIp userIp = new UserIp();
    public UserFollow userFollow = new UserFollow();
    public UserMedal userMedal = new UserMedal();
    public UserOutcome userOutcome = new UserOutcome();
    /**
     * Unlike the sub-objects above, these start null, as do userCharmDonate and userAsset.
     */
    public UserHp userHp;
    public UserGroup userGroup;
    public UserRoom userRoom;

    public int isSelf; //用户类型
    public int isEmpty;  //用于房间内是否空位
    public int isHost; //是否是房主

    public UserCharmDonate userCharmDonate;
    public UserAsset userAsset;

    public int isDeath;

    public boolean isShowCard;

    //自己设置的,不是从网络读取的
    public boolean isHideCard; //是否隐藏卡牌

    public boolean mInnerIsSelect; //是否被选中
}
