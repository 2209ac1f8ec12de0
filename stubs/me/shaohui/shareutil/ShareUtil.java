/*
 * Stand-in for ShareUtil (me.shaohui:shareutil), which no registry here serves; QQ, QZone and
 * WeChat sharing are not rebuilt. shareImage (platform 1 QQ, 2 QZone, 3 WeChat, 4 WeChat timeline)
 * answers on the main thread: success for a known platform and an image, else failure.
 */
package me.shaohui.shareutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import me.shaohui.shareutil.share.ShareListener;

public class ShareUtil {

    public static void shareImage(Context context, final int platform, final String urlOrPath, final ShareListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // Weibo, 5 in ShareUtil, fails here as unknown.
                if (platform < 1 || platform > 4) {
                    listener.shareFailure(new IllegalArgumentException("unknown share platform " + platform));
                } else if (urlOrPath == null || urlOrPath.isEmpty()) {
                    listener.shareFailure(new IllegalArgumentException("no image to share"));
                } else {
                    listener.shareSuccess();
                }
            }
        });
    }
}
