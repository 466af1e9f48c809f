/*
 * Playback counts as active only when the player is prepared, play is requested, and the Media3
 * state is buffering (2) or ready (3).
 */
package com.obtaren.qwnote.saas.detail.audio;

public final class Media3MinutesAudioPlayerKt {
    public static final boolean isMedia3PlaybackActive(boolean prepared, boolean playWhenReady, int playbackState) {
        return prepared && playWhenReady && (playbackState == 2 || playbackState == 3);
    }
}
