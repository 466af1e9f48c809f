package com.taobao.taopai.media;

import android.media.MediaPlayer;

import unnamed.Nullable3;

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

    /**
     * Every listener may be null. Each dispatch method checks for null, so an event with no
     * listener is dropped.
     */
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
     * Optional queries default to false or 0 unless a subclass overrides them.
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

    public void setSeekMode(int mode) {
    }

    public abstract void setLooping(boolean looping);

    public abstract void setMuted(boolean muted);

    /**
     * The listener is called on the calling thread, with no extra synchronization.
     */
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
     * Forwards with a null throwable.
     */
    public final void dispatchError(int what, int extra) {
        dispatchError(what, extra, null);
    }

    public final void dispatchError(int what, int extra, @Nullable3 Throwable e) {
        if (null != errorListener) {
            errorListener.onError(this, what, extra, e);
        }
    }

    /**
     * Exceptions are reported as MEDIA_ERROR_UNKNOWN with extra 0.
     */
    public final void dispatchException(Throwable e) {
        dispatchError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, e);
    }

    public final void dispatchInfo(int info) {
        if (null != infoListener) {
            infoListener.onInfo(this, info);
        }
    }
}
