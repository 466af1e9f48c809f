/*
 * Abstract player interface. Subclasses implement the required queries and controls and report
 * events through the dispatch and notify methods. Each of those forwards to its listener only when
 * one is set, and otherwise does nothing. The optional controls and queries default to doing
 * nothing or returning false or 0, so a subclass overrides only what it supports. Progress,
 * time-update and state listeners have no setters and are assigned through their public fields.
 */
package com.taobao.taopai.media;

import android.media.MediaPlayer;

import android.annotation.Nullable;

/**
 * Facade over different underlying implementation of media player.
 */
public abstract class MediaPlayer2 {

    public interface PreparedListener {
        void onPrepared(MediaPlayer2 player);
    }

    public interface CompletionListener {
        void onCompletion(MediaPlayer2 player);
    }

    public interface VideoSizeListener {
        void onVideoSizeChanged(MediaPlayer2 player, int width, int height);
    }

    public interface ErrorListener {
        void onError(MediaPlayer2 player, int what, int extra, Throwable e);
    }

    public interface InfoListener {
        void onInfo(MediaPlayer2 player, int what);
    }

    /** Playback position ticks, with the duration, in milliseconds. */
    public interface ProgressListener {
        void onProgress(MediaPlayer2 player, int positionMs, int durationMs);
    }

    /** The position jumped (a seek completed), in milliseconds. */
    public interface TimeUpdateListener {
        void onTimeUpdate(MediaPlayer2 player, int timeMs);
    }

    /** A state change from one of the player's states to another. */
    public interface StateListener {
        void onStateChanged(MediaPlayer2 player, int from, int to);
    }

    public ProgressListener progressListener;

    public TimeUpdateListener timeUpdateListener;

    public StateListener stateListener;

    public PreparedListener preparedListener;

    public CompletionListener completionListener;

    public VideoSizeListener videoSizeListener;

    public ErrorListener errorListener;

    public InfoListener infoListener;

    public void setPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    public void setCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setVideoSizeListener(VideoSizeListener listener) {
        videoSizeListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    public abstract boolean isPrepared();

    public abstract boolean isPlaying();

    /**
     * isPaused and isBuffering report false unless a subclass tracks these states.
     */
    public boolean isPaused() {
        return false;
    }

    public boolean isBuffering() {
        return false;
    }

    public abstract int getCurrentPosition();

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public abstract boolean selectTrack(int track);

    /**
     * Optional controls: a player that is not active does not play, a paused one holds its
     * position; seek moves to a position in milliseconds. The defaults do nothing.
     */
    public void setActive(boolean active) {
    }

    public boolean isActive() {
        return false;
    }

    public void setPaused(boolean paused) {
    }

    public boolean isCompleted() {
        return false;
    }

    /**
     * By default the seek is reported as not done: nothing moves and no time update is sent.
     */
    public boolean seek(int positionMs) {
        return false;
    }

    /**
     * Returns 0 unless overridden, and that is what the one-argument notifyProgress then passes as
     * the duration.
     */
    public int getDurationMs() {
        return 0;
    }

    public void setScalingMode(int scalingMode) {
    }

    public void setSeekMode(int mode) {
    }

    public abstract void setLooping(boolean looping);

    public abstract void setMuted(boolean muted);

    public final void notifyCompletion() {
        if (null != completionListener) {
            completionListener.onCompletion(MediaPlayer2.this);
        }
    }

    public final void dispatchVideoSize(int width, int height) {
        if (null != videoSizeListener) {
            videoSizeListener.onVideoSizeChanged(this, width, height);
        }
    }

    public final void dispatchPrepared() {
        if (null != preparedListener) {
            preparedListener.onPrepared(this);
        }
    }

    /**
     * Without a cause the listener receives null for the throwable.
     */
    public final void dispatchError(int what, int extra) {
        dispatchError(what, extra, null);
    }

    public final void dispatchError(int what, int extra, @Nullable Throwable e) {
        if (null != errorListener) {
            errorListener.onError(this, what, extra, e);
        }
    }

    public final void dispatchException(Throwable e) {
        // Exceptions are reported as MediaPlayer.MEDIA_ERROR_UNKNOWN with extra 0 and the
        // exception attached.
        dispatchError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, e);
    }

    /** Told with the position only, the duration is the player's own. */
    public final void notifyProgress(int positionMs) {
        notifyProgress(positionMs, getDurationMs());
    }

    public final void notifyProgress(int positionMs, int durationMs) {
        if (null != progressListener) {
            progressListener.onProgress(this, positionMs, durationMs);
        }
    }

    public final void notifyTimeUpdate(int timeMs) {
        if (null != timeUpdateListener) {
            timeUpdateListener.onTimeUpdate(this, timeMs);
        }
    }

    /** A completed seek is a time update to the current position. */
    public final void notifySeekComplete() {
        notifyTimeUpdate(getCurrentPosition());
    }

    /**
     * from and to pass through unchanged; their values are defined by the subclass.
     */
    public final void notifyStateChanged(int from, int to) {
        if (null != stateListener) {
            stateListener.onStateChanged(this, from, to);
        }
    }

    public final void dispatchInfo(int info) {
        if (null != infoListener) {
            infoListener.onInfo(this, info);
        }
    }
}
