package cn.peldarel.devlib.others;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of Glide's image disk cache.
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil sInstance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return sInstance;
    }

    /** The cache size in megabytes, e.g. "12.3M". */
    public String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        // A missing cache folder counts as empty.
        long size = dir == null ? 0 : folderSize(dir);
        if (size == 0) {
            return "0M";
        }
        // Bytes to megabytes with one decimal, e.g. 12,897,485 bytes gives "12.3M". Locale.US
        // keeps the dot as the separator.
        return String.format(Locale.US, "%.1fM", size / (1024f * 1024f));
    }

    /** Glide clears its disk cache only off the main thread. */
    public void clearImageDiskCache(final Context context) {
        // The application context, so the worker thread holds no activity.
        final Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(app).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(app).clearDiskCache();
        }
    }

    /**
     * Sums file lengths recursively. A folder whose listFiles returns null counts as 0.
     */
    private static long folderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
