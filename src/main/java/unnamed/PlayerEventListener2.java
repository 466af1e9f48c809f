/*
 * Player callback interface in which every method has a default that does nothing, so implementers
 * override only the events they need; isPlaybackActive defaults to false. Events cover tracks,
 * source, messages, state, progress, format, buffering and size, alongside destroy and stop.
 */
package unnamed;

public interface PlayerEventListener2 {
    default void onTrackAdded(PlayerTrack track) {

    }

    default void onTrackRemoved(PlayerTrack track) {

    }

    default void onSourceChanged(String mediaUri) {

    }

    default void onErrorMessage(String message) {

    }

    default void onInfoMessage(String message) {

    }

    default void onStateChanged(PlaybackStatus state) {

    }

    default void destroy() {
    }

    default void stop() {
    }

    default boolean isPlaybackActive() {
        return false;
    }

    default void onProgress(long positionInMillis, String stringPosition, long durationInMillis, long bufferedPercentage, String stringDuration) {

    }

    default void onFormatChanged(ProgressListener5 format) {

    }

    default void onBufferingChanged(boolean isBuffering) {

    }

    default void onSizeChanged(ProgressListener5 format) {

    }
}
