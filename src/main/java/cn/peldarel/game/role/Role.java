/*
 * Lists the game's roles. Each has a display name, a one-line summary, a role number and four
 * drawable ids: small card, big card, card art and title image. The static lookups turn a role
 * number into one of those fields with a switch. Any number without a case falls back to DEFAULT,
 * whose small and big ids are the card back. BaseRoleView calls getSmallRoleRid with 0 to draw a
 * face-down card and with a user's showRole to draw a revealed one.
 */
package cn.peldarel.game.role;

import cn.peldarel.game.R;

public enum Role {
    /**
     * Role number 0 and the fallback for unknown numbers. Its card and title ids are -1, so
     * getCardRoleRid and getTitleRoleRid return -1 for 0 or any unmatched number.
     */
    DEFAULT("", "", 0, R.drawable.mig_game_cardback, R.drawable.mig_game_cardback_big, -1,-1),
    LR("狼人", "千万不要出局", 1, R.drawable.mig_game_werewolf, R.drawable.mig_game_werewolf_big, R.drawable.lang, R.drawable.img_game_role_wrerwolf),
    PM("村民", "没有特殊功能", 2, R.drawable.mig_game_cunmin, R.drawable.mig_game_cunmin_big, R.drawable.cunmin, R.drawable.img_game_role_villager),
    YYJ("预言家", "可以看见别人的牌", 3, R.drawable.mig_game_yuyanjia, R.drawable.mig_game_yuyanjia_big, R.drawable.yuyanjia, R.drawable.img_game_role_seer),
    QD("强盗", "抢夺别人的一张牌", 4, R.drawable.mig_game_qiangdao, R.drawable.mig_game_qiangdao_big, R.drawable.qiangdao, R.drawable.img_game_role_robber),
    DDG("捣蛋鬼", "交换其他人的牌", 5, R.drawable.mig_game_daodangui, R.drawable.mig_game_daodangui_big, R.drawable.daodangui, R.drawable.img_game_role_troublemaker),
    ZY("狼爪牙", "替狼挡刀", 6, R.drawable.mig_game_langzhuaya, R.drawable.mig_game_langzhuaya_big, R.drawable.zhuaya, R.drawable.img_game_role_langzhuaya),
    YXZ("夜行者", "你可以看见你的同伴", 7, R.drawable.mig_game_yexingzhe, R.drawable.mig_game_yexingzhe, R.drawable.yexingzhe, R.drawable.img_game_role_yexingzhe),
    YMZ("夜猫子", "请确认最后的身份牌", 8, R.drawable.mig_game_yemaozi, R.drawable.mig_game_yemaozi_big, R.drawable.yemaozi, R.drawable.img_game_role_yemaozi),
    XJ("鞋匠", "单独死亡获得胜利", 9, R.drawable.mig_game_xiejiang, R.drawable.mig_game_xiejiang_big, R.drawable.xiejiang, R.drawable.img_game_role_xiejiang);

    /**
     * Set once by the constructor. Apart from getRoleNo, they are read only through the static
     * number-based lookups.
     */
    private String name;
    private String summary;
    private int roleNo;
    private int smallResId;
    private int bigResId;
    private int cardResId;
    private int titleResId;

    /**
     * resId is the small card drawable and resIdBig the large one. cardResId and titleResId are
     * the card art and title images.
     */
    Role(String name, String summary, int roleNo, int resId, int resIdBig, int cardResId, int titleResId) {
        this.name = name;
        this.summary = summary;
        this.roleNo = roleNo;
        this.smallResId = resId;
        this.bigResId = resIdBig;
        this.cardResId = cardResId;
        this.titleResId = titleResId;
    }

    /**
     * The case labels repeat each constant's roleNo by hand rather than reading the field. A new
     * role therefore needs a case in all six lookups. Example: 3 gives YYJ's small card, while 42
     * or -1 gives the DEFAULT card back.
     */
    public static int getSmallRoleRid(int roleNo) {
        switch (roleNo) {
            case 0:
                return DEFAULT.smallResId;
            case 1:
                return LR.smallResId;
            case 2:
                return PM.smallResId;
            case 3:
                return YYJ.smallResId;
            case 4:
                return QD.smallResId;
            case 5:
                return DDG.smallResId;
            case 6:
                return ZY.smallResId;
            case 7:
                return YXZ.smallResId;
            case 8:
                return YMZ.smallResId;
            case 9:
                return XJ.smallResId;
        }
        return DEFAULT.smallResId;
    }

    /**
     * Same mapping as getSmallRoleRid, returning the big card drawable. Unknown numbers give the
     * big card back.
     */
    public static int getBigRoleRid(int roleNo) {
        switch (roleNo) {
            case 0:
                return DEFAULT.bigResId;
            case 1:
                return LR.bigResId;
            case 2:
                return PM.bigResId;
            case 3:
                return YYJ.bigResId;
            case 4:
                return QD.bigResId;
            case 5:
                return DDG.bigResId;
            case 6:
                return ZY.bigResId;
            case 7:
                return YXZ.bigResId;
            case 8:
                return YMZ.bigResId;
            case 9:
                return XJ.bigResId;
        }
        return DEFAULT.bigResId;
    }

    /**
     * Returns the card art drawable. 0 or any unmatched number returns -1 from DEFAULT.
     */
    public static int getCardRoleRid(int roleNo) {
        switch (roleNo) {
            case 0:
                return DEFAULT.cardResId;
            case 1:
                return LR.cardResId;
            case 2:
                return PM.cardResId;
            case 3:
                return YYJ.cardResId;
            case 4:
                return QD.cardResId;
            case 5:
                return DDG.cardResId;
            case 6:
                return ZY.cardResId;
            case 7:
                return YXZ.cardResId;
            case 8:
                return YMZ.cardResId;
            case 9:
                return XJ.cardResId;
        }
        return DEFAULT.cardResId;
    }

    /**
     * Returns the title image drawable. As with card art, 0 or an unmatched number yields -1.
     */
    public static int getTitleRoleRid(int roleNo) {
        switch (roleNo) {
            case 0:
                return DEFAULT.titleResId;
            case 1:
                return LR.titleResId;
            case 2:
                return PM.titleResId;
            case 3:
                return YYJ.titleResId;
            case 4:
                return QD.titleResId;
            case 5:
                return DDG.titleResId;
            case 6:
                return ZY.titleResId;
            case 7:
                return YXZ.titleResId;
            case 8:
                return YMZ.titleResId;
            case 9:
                return XJ.titleResId;
        }
        return DEFAULT.titleResId;
    }

    /**
     * Returns the display name. 0 and unmatched numbers give DEFAULT's empty string.
     */
    public static String getName(int roleNo) {
        switch (roleNo) {
            case 0:
                return DEFAULT.name;
            case 1:
                return LR.name;
            case 2:
                return PM.name;
            case 3:
                return YYJ.name;
            case 4:
                return QD.name;
            case 5:
                return DDG.name;
            case 6:
                return ZY.name;
            case 7:
                return YXZ.name;
            case 8:
                return YMZ.name;
            case 9:
                return XJ.name;
        }
        return DEFAULT.name;
    }

    /**
     * Returns the one-line summary, falling back to DEFAULT's empty string.
     */
    public static String getSummary(int roleNo) {
        switch (roleNo) {
            case 0:
                return DEFAULT.summary;
            case 1:
                return LR.summary;
            case 2:
                return PM.summary;
            case 3:
                return YYJ.summary;
            case 4:
                return QD.summary;
            case 5:
                return DDG.summary;
            case 6:
                return ZY.summary;
            case 7:
                return YXZ.summary;
            case 8:
                return YMZ.summary;
            case 9:
                return XJ.summary;
        }
        return DEFAULT.summary;
    }

    /**
     * Returns the number the static lookups switch on.
     */
    public int getRoleNo() {
        return roleNo;
    }
}
