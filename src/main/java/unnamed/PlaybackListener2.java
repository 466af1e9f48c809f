/*
 * Callbacks for playback changes: duration, position, playing state, buffered position and elapsed
 * time.
 */
package unnamed;

public interface PlaybackListener2 {

    void onDurationChanged(long newDuration);

    void onPositionChanged(long newPosition);

    void onPlayingChanged(boolean newPlaying);

    void onBufferedChanged(long bufferedPosition);

    void onTimeElapsed(long elapsedTime);
}
