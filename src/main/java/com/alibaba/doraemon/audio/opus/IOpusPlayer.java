/*
 * Declares an opus-file player with media-player-style controls and three nested callbacks. Each
 * callback is handed the player that raised it, so one listener can serve several players.
 * BaseOpusPlayer implements only the listener storage, leaving playback to its subclasses.
 */
package com.alibaba.doraemon.audio.opus;

/**
 * A player of opus files, with the media player's calls and callbacks.
 */
public interface IOpusPlayer {
    interface OnPreparedListener {
        void onPrepared(IOpusPlayer opusPlayer);
    }

    interface OnCompletionListener {
        void onCompletion(IOpusPlayer opusPlayer);
    }

    interface OnErrorListener {
        /**
         * The boolean result's use is left to the implementing player.
         */
        boolean onError(IOpusPlayer opusPlayer, int errorType, int errorExtra);
    }

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    String getPlayPath();

    void setPlayPath(String path);

    void prepare();

    void play(String filePath);

    void play(String filePath, int milliseconds);

    void pause();

    void resume();

    void seekTo(int milliseconds);

    void stop();

    void release();

    void setAudioStreamType(int streamType);

    void setPlaySpeed(float speed);
}
