package cn.peldarel.sync.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import cn.peldarel.common.data.Version;
import cn.peldarel.common.util.BdFileHelper;
import cn.peldarel.sync.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the apk of the new version (Version.versionAddr, extra UpdateConfig.TAG_DATA) to the
 * app's files as UpdateConfig.FILE_NAME, showing the progress in a notification, then hands it to
 * the system's installer; stopping the service stops the download and drops the partial file.
 */
public class UpdateService extends Service {

    private static final String CHANNEL_ID = "update";

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * volatile because the download thread reads it, while onDestroy writes it on the main thread.
     */
    private volatile boolean mStopped = false;
    private boolean mFinished = false;
    private Thread mDownloadThread;
    /**
     * -1 until the length arrives. 0 or less means unknown, and the progress bar stays
     * indeterminate.
     */
    private int mTotal = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after onDestroy are dropped.
            if (mStopped) {
                return;
            }
            if (msg.what == UpdateConfig.NET_MSG_GETLENTH) {
                mTotal = msg.arg1;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.update_title), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Version version = intent == null ? null : (Version) intent.getSerializableExtra(UpdateConfig.TAG_DATA);
        // One download at a time: a second start while downloading is ignored.
        if (version == null || version.versionAddr == null || mDownloadThread != null) {
            // Stops only when no download is running, so a bad second start doesn't end the first
            // one.
            if (mDownloadThread == null) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        final String url = version.versionAddr;
        final File target = BdFileHelper.getFile("/" + UpdateConfig.FILE_NAME);
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(getString(R.string.update_downloading))
                .setOngoing(true)
                .setProgress(100, 0, true);
        mNotificationManager.notify(UpdateConfig.NOTIFY_DOWNLOADING_ID, mBuilder.build());
        mDownloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = download(url, target);
                // The result goes back to the main thread. It is dropped if the service was
                // destroyed meanwhile.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mStopped) {
                            finishDownload(done, target);
                        }
                    }
                });
            }
        });
        mDownloadThread.start();
        return START_NOT_STICKY;
    }

    private boolean download(String url, File target) {
        // Written to ".part" and renamed only when complete, so the target never holds a partial
        // apk.
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            target.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            int length = connection.getContentLength();
            // The length is -1 when the server sends none.
            mHandler.obtainMessage(UpdateConfig.NET_MSG_GETLENTH, length, 0).sendToTarget();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long read = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    // Checked after each read. On stop, the buffer just read is not written and
                    // the part file is deleted below.
                    if (mStopped) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    if (length > 0) {
                        // long, so read * 100 can't overflow. 5,000,000 of 20,000,000 bytes gives
                        // 25. Only changes are shown, so there are at most 101 updates.
                        int percent = (int) (read * 100 / length);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            showProgress(percent);
                        }
                    }
                }
            }
            if (mStopped) {
                part.delete();
                return false;
            }
            // An older apk is removed before the rename. If the rename fails, the download counts
            // as failed.
            target.delete();
            return part.renameTo(target);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure drops the partial file and reports failure.
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void showProgress(final int percent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStopped) {
                    // Indeterminate while the total is unknown or not yet received.
                    mBuilder.setProgress(100, percent, mTotal <= 0);
                    mNotificationManager.notify(UpdateConfig.NOTIFY_DOWNLOADING_ID, mBuilder.build());
                }
            }
        });
    }

    private void finishDownload(boolean done, File target) {
        // Tells onDestroy to keep this final notification.
        mFinished = true;
        mBuilder.setOngoing(false)
                .setProgress(0, 0, false)
                .setContentTitle(getString(done ? R.string.update_downloaded : R.string.update_failed));
        if (done) {
            // The system's installer takes the stored apk; the notification opens it again.
            Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(target), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mBuilder.setContentIntent(PendingIntent.getActivity(this, 0, install, 0));
            startActivity(install);
        }
        mNotificationManager.notify(UpdateConfig.NOTIFY_DOWNLOADING_ID, mBuilder.build());
        stopSelf();
    }

    @Override
    public void onDestroy() {
        mStopped = true;
        // A download stopped midway takes its notification with it. A finished one stays.
        if (mDownloadThread != null && !mFinished) {
            mNotificationManager.cancel(UpdateConfig.NOTIFY_DOWNLOADING_ID);
        }
        super.onDestroy();
    }
}
