/*
 * Process-wide wrapper around one MediaPlayer that streams a URL, tracks whether it is prepared or
 * paused, and reports events for the current list index through an IntCallback. prepare resets the
 * player and starts an asynchronous prepare; onPrepared then marks it prepared and starts
 * playback, while completion or errors feed back through the listener or reset the state. release
 * tears down the player and clears the singleton so the next getInstance builds a fresh one.
 */
package com.taobao.taopai.business.music;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

import unnamed.IntCallback;
import android.annotation.NonNull;

public class MusicPlayManager implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener{
    public static volatile MusicPlayManager instance;

    public IntCallback listener;
    public boolean prepared = false;
    public boolean paused = false;

    public int index = -1;

    public MediaPlayer player = new MediaPlayer();

    public static MusicPlayManager getInstance() {
        // Double-checked locking on the volatile field creates the instance at most once across
        // threads.
        if (instance == null) {
            synchronized (MusicPlayManager.class) {
                if (instance == null) {
                    instance = new MusicPlayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns -1 when not yet prepared or when the player throws, so callers can tell that there
     * is no position.
     */
    public long getCurrentPosition() {
        if (prepared) {
            try {
                return player.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public long getDuration() {
        if (prepared) {
            return player.getDuration();
        }
        return -1;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause(){
        paused = true;
        player.pause();
        if (listener != null){
            listener.onSeventh(index);
        }
    }

    public final void start(){
        player.start();
        paused = false;
        if (listener != null){
            listener.onSecond(index);
        }
    }

    /**
     * 播放音乐，暂停中时继续播放
     */
    public void play(@NonNull String url, boolean isFileTemp, int index){
        // Resuming only applies when isFileTemp is set and the player is paused; e.g. after
        // pause(), play(url, true, i) just calls start(), while play(url, false, i) restarts from
        // the URL through prepare.
        if (isFileTemp && paused) {
            start();
        }else {
            prepare(url, index);
        }
    }

    public void release() {
        reset();
        player.release();
        // Clearing the singleton makes getInstance create a new manager with a new MediaPlayer,
        // since this one has been released.
        instance = null;
        player = null;
    }

    public final void reset() {
        paused = false;
        prepared = false;
        player.reset();
    }

    public void stop() {
        reset();
        if (index != -1 && listener != null){
            index = -1;
        }
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns false for an empty URL or a rejected data source; true only means the async prepare
     * was started, with playback beginning later in onPrepared.
     */
    public final boolean prepare( String url, int index) {
        if (TextUtils.isEmpty(url)){
            return false;
        }
        try {
            // Reset first so the player can accept a new data source, and so prepared and paused
            // both start out false.
            reset();
            this.index = index;
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(this); // prepare 异步
            player.setDataSource(url);
            player.prepareAsync();
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
        player.setOnErrorListener(this);
        return true;
    }


    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null){
            listener.onFirst(index);
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Any error other than the media server dying resets the player and is reported as
        // unhandled; a server death releases the whole manager.
        if (what != MediaPlayer.MEDIA_ERROR_SERVER_DIED ){
            reset();
            return false;
        }else {
            prepared = false;
            release();
            return true;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (listener != null){
            listener.onFifth(index);
        }
        // prepared is set before start so getCurrentPosition and getDuration return real values
        // once playback begins.
        prepared = true;
        start();
    }
}
