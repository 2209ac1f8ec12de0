/*
 * Serializable holder for a card's seqId, showId and hideId.
 */
package cn.peldarel.game.data;

import java.io.Serializable;

public class FlopData implements Serializable {
    public int seqId;
    public int showId;
    public int hideId;

}
