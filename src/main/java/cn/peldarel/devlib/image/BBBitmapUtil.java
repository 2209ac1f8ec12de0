package cn.peldarel.devlib.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap scaling and JPEG encoding.
 */
public class BBBitmapUtil {

    /** Scales the bitmap down so its longer side is at most maxSide; smaller ones come back as they are. */
    public static Bitmap resize(Bitmap bitmap, int maxSide) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longer = Math.max(w, h);
        if (longer <= maxSide) {
            return bitmap;
        }
        float scale = (float) maxSide / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
    }

    /** JPEG bytes of the bitmap at the given quality (0-100). */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
