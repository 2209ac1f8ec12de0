package cn.peldarel.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import cn.peldarel.TestSupport;
import cn.peldarel.common.data.GameStatus;
import cn.peldarel.game.view.OperationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's narration and night music, played as the game room's OperationView asks. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private final List<MediaPlayer> players = new ArrayList<>();
    private Application app;
    private ServiceController<MusicService> service;
    private int startId = 0;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every clip reports 500 ms long and prepares at once, so advancing 600 ms runs one to its
        // end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Players are kept in creation order, and the tests index by it: players.get(0) is the
        // first sound played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Only created: Robolectric runs no started service by itself, so deliverStarts() feeds
        // the intents in.
        service = Robolectric.buildService(MusicService.class).create();
    }

    /** Hands every start of MusicService the app made to the service, as the system would. */
    private List<Intent> deliverStarts() {
        List<Intent> intents = new ArrayList<>();
        Intent intent;
        // Starts of other services are drained and dropped too, so a later call sees only new
        // ones.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (MusicService.class.getName().equals(intent.getComponent().getClassName())) {
                intents.add(intent);
                // Start ids count up from 1 through the test, as the system hands them out.
                service.get().onStartCommand(intent, 0, ++startId);
            }
        }
        return intents;
    }

    private static GameStatus status(int phase, long overTime) {
        GameStatus status = new GameStatus();
        status.game.status = phase;
        status.game.overTime = overTime;
        status.bolSpectator = 1;
        return status;
    }

    @Test
    public void operationViewStartsAndStopsNarrationAndNightMusic() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OperationView view = new OperationView(activity);

        // Night falls: the wolves' narration and the looping night background start.
        view.setData(status(104000, 1));
        List<Intent> night = deliverStarts();
        assertEquals(2, night.size());
        // Order matters: narration before the background, matching players 0 and 1.
        assertEquals("game_music_1.mp3", night.get(0).getStringExtra("path"));
        assertEquals("game_music_22.mp3", night.get(1).getStringExtra("path"));
        TestSupport.advance(100);
        MediaPlayer narration = players.get(0);
        MediaPlayer background = players.get(1);
        assertTrue(narration.isPlaying());
        assertTrue(background.isPlaying());
        assertTrue(background.isLooping());

        // The first clip ending starts the second through OperationView's callback.
        TestSupport.advance(600);
        // After 600 ms the 500 ms first clip has ended; its completion went back to OperationView,
        // which asked for the next clip.
        List<Intent> chained = deliverStarts();
        assertEquals(1, chained.size());
        assertEquals("game_music_2.mp3", chained.get(0).getStringExtra("path"));
        TestSupport.advance(100);
        MediaPlayer second = players.get(2);
        assertTrue(second.isPlaying());

        // Day breaks: the running clip and the night music stop, the day narration plays.
        view.setData(status(201000, 2));
        // Three starts: stop the running clip, stop the night music, play the day narration.
        assertEquals(3, deliverStarts().size());
        TestSupport.advance(100);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(background).getState());
        MediaPlayer day = players.get(3);
        assertTrue(day.isPlaying());
        // Stopping made no new player; only the day narration added one.
        assertEquals(4, players.size());

        // Leaving the room stops the service, and with it the sound.
        service.destroy();
        // Destroying the service ends the player still playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(day).getState());
    }

    @Test
    public void stoppedClipDoesNotChainAndUnknownSoundPlaysNothing() {
        List<String> finished = new ArrayList<>();
        MusicService.startService(app, "game_music_3.mp3", path -> finished.add(path));
        deliverStarts();
        TestSupport.advance(100);
        // A clip stopped before its end reports nothing.
        MusicService.startService(app, "", 2);
        // The first clip is only 100 ms in, so this stop lands before its end; the 1000 ms after
        // it bring no completion.
        deliverStarts();
        TestSupport.advance(1000);
        assertTrue(finished.isEmpty());

        MusicService.startService(app, "no_such_sound.mp3");
        deliverStarts();
        // An unknown file makes no player: there is still only the first one.
        assertEquals(1, players.size());

        // A later clip's callback hears its own path when it ends.
        MusicService.startService(app, "coin.mp3", path -> finished.add(path));
        deliverStarts();
        TestSupport.advance(1000);
        // 1000 ms is past coin.mp3's 500 ms, so it has ended and reported exactly once.
        assertEquals(1, finished.size());
        assertEquals("coin.mp3", finished.get(0));
        assertFalse(players.get(1).isPlaying());
        // This callback only records the path, so nothing further is started.
        assertTrue(deliverStarts().isEmpty());
    }
}
