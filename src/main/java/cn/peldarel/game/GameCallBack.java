/*
 * Single gift-sending callback, implemented by GameActivity through its model.
 */
package cn.peldarel.game;

public interface GameCallBack {
    void gameSgift(int giftId, String yUId);
}
