package com.alibaba.android.dingtalkbase.widgets.voice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.system.ErrnoException;
import android.system.OsConstants;

import com.obtaren.qwnote.paas.LiteDingtalkBaseContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSharedMemory;

import unnamed.AppInitializer;
import unnamed.ServiceLocator3;

/**
 * A voice message kept on the phone plays through Doraemon's AUDIOEX artifact to its end: the
 * listeners hear it start and complete, and the player is idle again.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerTest {

    private final List<String> heard = new ArrayList<>();

    private VoicePlayer player() {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app); // the base context's start: Doraemon
        ServiceLocator3.getInstance().setDDContext(new LiteDingtalkBaseContext(app)); // as QNPaaS.init does
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1200, 0));
        // The trace log's MemoryFile cannot be made on this host (see PiceditActivityV2Test).
        ShadowSharedMemory.setCreateShouldThrow(new ErrnoException("ashmem_create_region", OsConstants.ENOMEM));
        VoicePlayer.instance = null; // one process per test: the sandbox keeps statics
        VoicePlayer player = VoicePlayer.getInstance();
        player.addListener(new VoicePlayer.PlaybackListener() {
            public void onStart(Object tag) { heard.add("start " + tag); }
            public void onPause(Object tag) { heard.add("pause " + tag); }
            public void onResume(Object tag) { heard.add("resume " + tag); }
            public void onComplete(Object tag) { heard.add("complete " + tag); }
            public void onStop(Object tag) { heard.add("stop " + tag); }
            public void onError(Object tag, int errorCode) { heard.add("error " + errorCode); }
            public void onProgress(Object tag, int progress, int total) { }
        });
        return player;
    }

    @Test
    public void aKeptVoiceMessagePlaysToItsEnd() throws IOException {
        VoicePlayer player = player();
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        }

        player.play("msg 7", voice.getPath());
        assertEquals(VoicePlayer.STATE_PLAYING, player.getPlayState());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        assertEquals(List.of("start msg 7", "complete msg 7"), heard);
        assertEquals(VoicePlayer.STATE_IDLE, player.getPlayState());
    }

    /** A kept voice message given as a file url plays to its end as its path does. */
    @Test
    public void aKeptVoiceMessageGivenAsAFileUrlPlaysToItsEnd() throws IOException {
        VoicePlayer player = player();
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        }

        player.play("msg 10", Uri.fromFile(voice).toString());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        assertEquals(List.of("start msg 10", "complete msg 10"), heard);
    }

    /** A kept voice file that is gone (the cache cleaned) ends the play with "file does not exist" (5). */
    @Test
    public void aGoneVoiceFileEndsThePlayWithItsError() {
        VoicePlayer player = player();

        player.play("msg 8", new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.amr").getPath());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("start msg 8", "error 5"), heard);
        assertEquals(VoicePlayer.STATE_IDLE, player.getPlayState());
    }

    /** Two bubbles that each stop listening when their play completes both hear it complete. */
    @Test
    public void listenersLeavingOnCompleteDoNotHideItFromTheNext() throws IOException {
        VoicePlayer player = player();
        for (int i = 0; i < 2; i++) {
            player.addListener(new VoicePlayer.PlaybackListener() {
                public void onStart(Object tag) { }
                public void onPause(Object tag) { }
                public void onResume(Object tag) { }
                public void onComplete(Object tag) { heard.add("left"); player.removeListener(this); }
                public void onStop(Object tag) { }
                public void onError(Object tag, int errorCode) { }
                public void onProgress(Object tag, int progress, int total) { }
            });
        }
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        }

        player.play("msg 9", voice.getPath());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        assertEquals(List.of("start msg 9", "complete msg 9", "left", "left"), heard);
    }
}
