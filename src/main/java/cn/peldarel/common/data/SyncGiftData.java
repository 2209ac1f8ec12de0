package cn.peldarel.common.data;

import java.io.Serializable;

/**
 * Gift sync result holding tip text and the gift list.
 */
public class SyncGiftData implements Serializable {
    public String giftTips;
    public GiftList giftList;
}
