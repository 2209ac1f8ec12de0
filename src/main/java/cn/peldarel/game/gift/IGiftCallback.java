/*
 * Callback that receives the bitmap GiftHelper.loadGiftBitmap delivers.
 */
package cn.peldarel.game.gift;

import android.graphics.Bitmap;

public interface IGiftCallback {
    public void onResponse(Bitmap bitmap);
}
