/*
 * Caches bitmaps in memory, keyed by picture URL and filled from the image loader, and maps gift
 * ids to cached files on local storage.
 */
package cn.peldarel.game.gift;

import android.graphics.Bitmap;

import cn.peldarel.common.util.BdFileHelper;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.image.BBImageLoader;

import java.io.File;
import java.util.HashMap;

public class GiftHelper {

    /**
     * A cached bitmap is delivered at once. Otherwise the loader fetches it and stores it in the
     * map before calling back, so later requests for the same URL come from the map.
     */
    public static void loadGiftBitmap(String picUrl, IGiftCallback callback) {
        if (mGiftMap.get(picUrl) != null && callback != null) {
            callback.onResponse(mGiftMap.get(picUrl));
        } else {
            BBImageLoader.loadImageAsBitmap(picUrl, new ICommonCallback<Bitmap>() {
                @Override
                public void onResponse(Bitmap data) {
                    mGiftMap.put(picUrl, data);
                    if (callback != null) {
                        callback.onResponse(mGiftMap.get(picUrl));
                    }
                }
            });
        }
    }

    /**
     * Shared by the whole process. Entries are only ever added.
     */
    public static HashMap<String, Bitmap> mGiftMap = new HashMap<String, Bitmap>();

    public static String getGiftPath(int giftId) {
        // For example, giftId 12 gives "/.gift/12", which BdFileHelper resolves to a file.
        return "/.gift/" + giftId;
    }

    public static File getGiftFile(int giftId) {
        File f = BdFileHelper.getFile(getGiftPath(giftId));
        // Returns null both when the helper gives no file and when the file does not exist yet.
        if (f == null || !f.exists()) {
            return null;
        }
        return f;
    }
}
