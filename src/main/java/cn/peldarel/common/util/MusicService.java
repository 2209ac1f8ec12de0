package cn.peldarel.common.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

/**
 * Plays the game's narration, one track at a time, and the looping night background beside it.
 * A local path names a sound of res/raw by its file name ("game_music_1.mp3"); any other path is
 * a URL.
 */
public class MusicService extends Service {

    private static final String KEY_PATH = "path";
    private static final String KEY_CMD = "cmd";
    private static final String KEY_LOCAL = "local";

    /**
     * Commands: play a track once, stop the track, start and stop the looping background.
     */
    private static final int CMD_PLAY = 1;
    private static final int CMD_STOP = 2;
    private static final int CMD_BACKGROUND_START = 3;
    private static final int CMD_BACKGROUND_STOP = 4;

    /**
     * Callback of the latest play request; an Intent cannot carry it.
     */
    private static PlayCallback sCallback = null;

    private MediaPlayer mPlayer = null;
    private MediaPlayer mBackgroundPlayer = null;

    public static void startService(Context context, String path) {
        startService(context, path, CMD_PLAY, true, null);
    }

    public static void startService(Context context, String path, int cmd) {
        startService(context, path, cmd, true, null);
    }

    public static void startService(Context context, String path, boolean isLocal) {
        startService(context, path, CMD_PLAY, isLocal, null);
    }

    public static void startService(Context context, String path, PlayCallback callback) {
        startService(context, path, CMD_PLAY, true, callback);
    }

    public static void startService(Context context, String path, boolean isLocal, PlayCallback callback) {
        startService(context, path, CMD_PLAY, isLocal, callback);
    }

    private static void startService(Context context, String path, int cmd, boolean isLocal,
                                     PlayCallback callback) {
        if (cmd == CMD_PLAY) {
            sCallback = callback;
        }
        Intent intent = new Intent(context, MusicService.class);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra(KEY_CMD, cmd);
        intent.putExtra(KEY_LOCAL, isLocal);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String path = intent.getStringExtra(KEY_PATH);
        boolean isLocal = intent.getBooleanExtra(KEY_LOCAL, true);
        switch (intent.getIntExtra(KEY_CMD, CMD_PLAY)) {
            case CMD_PLAY:
                play(path, isLocal);
                break;
            case CMD_STOP:
                mPlayer = release(mPlayer);
                break;
            case CMD_BACKGROUND_START:
                if (mBackgroundPlayer == null) {
                    mBackgroundPlayer = create(path, isLocal);
                    if (mBackgroundPlayer != null) {
                        mBackgroundPlayer.setLooping(true);
                        mBackgroundPlayer.prepareAsync();
                    }
                }
                break;
            case CMD_BACKGROUND_STOP:
                mBackgroundPlayer = release(mBackgroundPlayer);
                break;
        }
        return START_NOT_STICKY;
    }

    /**
     * Stops the current track and plays the path once; when it ends the callback of the latest
     * request hears which path finished.
     */
    private void play(final String path, boolean isLocal) {
        mPlayer = release(mPlayer);
        final MediaPlayer player = create(path, isLocal);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mPlayer == player) {
                    mPlayer = release(mPlayer);
                }
                PlayCallback callback = sCallback;
                if (callback != null) {
                    callback.onComplete(path);
                }
            }
        });
        mPlayer = player;
        player.prepareAsync();
    }

    /**
     * A player with the path as its source, started once prepared; null when the path names no
     * sound.
     */
    private MediaPlayer create(String path, boolean isLocal) {
        if (path == null || path.length() == 0) {
            return null;
        }
        Uri uri;
        if (isLocal) {
            int dot = path.lastIndexOf('.');
            String name = dot > 0 ? path.substring(0, dot) : path;
            int id = getResources().getIdentifier(name, "raw", getPackageName());
            if (id == 0) {
                return null;
            }
            uri = Uri.parse("android.resource://" + getPackageName() + "/" + id);
        } else {
            uri = Uri.parse(path);
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(this, uri);
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            return null;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        return player;
    }

    private MediaPlayer release(MediaPlayer player) {
        if (player != null) {
            player.release();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        mPlayer = release(mPlayer);
        mBackgroundPlayer = release(mBackgroundPlayer);
        super.onDestroy();
    }

    public interface PlayCallback {
        void onComplete(String playPathUrl);
    }
}
