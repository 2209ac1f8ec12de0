/*
 * Extra-card list with a count, whose clone() copies the list itself.
 */
package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

public class ExtraCardList implements Serializable, Cloneable{
    public int cardNum;
    public LinkedList<CardData> cardList = new LinkedList<>();

    /**
     * Because the copy gets a new LinkedList, adding or removing cards on it leaves this list
     * alone. Both lists still share the same CardData objects.
     */
    @Override
    public ExtraCardList clone() {
        ExtraCardList cardList = null;
        try {
            cardList = (ExtraCardList) super.clone();
            cardList.cardList = this.cardList == null ? null : new LinkedList<>(this.cardList);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cardList;
    }
}
