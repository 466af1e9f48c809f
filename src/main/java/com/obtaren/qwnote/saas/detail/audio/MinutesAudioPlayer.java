/*
 * Playback contract for the audio screen: prepare a source, control play, pause, seek and speed,
 * and read position and duration, with results reported through Listener. DefaultImpls turns a
 * resolved source into a call to the string overload of prepare.
 */
package com.obtaren.qwnote.saas.detail.audio;

import android.annotation.NonNull;

public interface MinutesAudioPlayer {
    long getCurrentPositionMs();

    long getDurationMs();

    boolean isPlaying();

    void pause();

    void play();

    void prepare(@NonNull MinutesResolvedAudioSource minutesResolvedAudioSource, @NonNull Listener listener);

    void prepare(@NonNull String path, @NonNull Listener listener);

    void release();

    void seekTo(long positionMs);

    void setSpeed(float speed);

    public interface Listener {

        public static final class DefaultImpls {
            /**
             * Empty default for onSeekComplete that implementations may delegate to when they do
             * not track seeks.
             */
            public static void onSeekComplete(@NonNull Listener listener, long positionMs) {
            }
        }

        void onCompletion();

        void onError(@NonNull String message);

        void onPrepared(long durationMs);

        void onSeekComplete(long positionMs);
    }

    public static final class DefaultImpls {
        /**
         * Remote sources pass their URL and Local sources pass their path.
         * Media3MinutesAudioPlayer then treats a path starting with the file separator as a local
         * file.
         */
        public static void prepare(@NonNull MinutesAudioPlayer minutesAudioPlayer, @NonNull MinutesResolvedAudioSource minutesResolvedAudioSource, @NonNull Listener listener) {
            minutesResolvedAudioSource.getClass();
            listener.getClass();
            if (minutesResolvedAudioSource instanceof MinutesResolvedAudioSource.Remote) {
                minutesAudioPlayer.prepare(((MinutesResolvedAudioSource.Remote) minutesResolvedAudioSource).getUrl(), listener);
            } else if (minutesResolvedAudioSource instanceof MinutesResolvedAudioSource.Local) {
                minutesAudioPlayer.prepare(((MinutesResolvedAudioSource.Local) minutesResolvedAudioSource).getPath(), listener);
            } else {
                // Sources without a playable location are reported as errors.
                boolean unplayable = minutesResolvedAudioSource.equals(MinutesResolvedAudioSource.Waiting.INSTANCE) ? true : minutesResolvedAudioSource.equals(MinutesResolvedAudioSource.Unavailable.INSTANCE) ? true : minutesResolvedAudioSource.equals(MinutesResolvedAudioSource.DeviceSyncRequired.INSTANCE) ? true : minutesResolvedAudioSource instanceof MinutesResolvedAudioSource.Error;
                // A subtype not matched by any check falls through with no listener call at all.
                if (unplayable) {
                    listener.onError("audio source is unavailable");
                }
            }
        }
    }
}
