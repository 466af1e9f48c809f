/*
 * Runs the player on the main looper and reads its state field right after each setActive call,
 * without idling the looper, so both state changes must take effect synchronously. The finally
 * block closes the player even when an assertion fails.
 */
package com.taobao.taopai.media.android;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The audio player's play flag: clearing it while the player runs stops playback.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    @Test
    public void setActiveFalseStopsARunningPlayer() {
        AudioPlayer player = new AudioPlayer(Looper.getMainLooper());
        try {
            player.setActive(true);
            assertEquals(AudioPlayer.STATE_RUNNING, player.state);

            player.setActive(false);
            assertEquals(AudioPlayer.STATE_IDLE, player.state);
        } finally {
            player.close();
        }
    }
}
