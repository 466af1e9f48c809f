/*
 * Plays one audio file at a time through an Android MediaPlayer, prepared asynchronously, and
 * reports events to an IntCallback listener. play builds a new player only when there is none or
 * the path changed. Until onPrepared runs, prepared stays false: queries return 0, and seekTo
 * stores its target in pendingSeekMs. onPrepared applies that seek, starts playback if autoPlay is
 * set and applies looping. resume starts a handler message that reschedules itself every 16 ms and
 * reports the position while playing. release frees the player and clears the handler.
 */
package unnamed;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.taobao.taopai.logging.Log;

import java.io.IOException;

public class SimpleMusicPlayer implements Handler.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    public static final int MSG_UPDATE_PROGRESS = 0;
    /**
     * Spacing of progress messages in milliseconds; the scheduling calls pass the same value, 16,
     * directly.
     */
    public static final int PROGRESS_INTERVAL_MS = 16;
    public static final String TAG = "SimpleMusicPlayer";
    public boolean autoPlay;
    public String currentPath;
    public Handler handler;
    public IntCallback listener;
    public boolean looping;
    public MediaPlayer player;
    /**
     * Zero doubles as "no seek pending", so a seekTo(0) made before preparation is not replayed.
     */
    public int pendingSeekMs;
    public boolean prepared;

    public SimpleMusicPlayer(IntCallback listener) {
        this.prepared = false;
        this.autoPlay = true;
        this.listener = listener;
        // Handler(Callback) binds to the Looper of the constructing thread, so progress messages
        // run on that thread.
        this.handler = new Handler(this);
    }

    public int getPosition() {
        // Returns 0 while there is no player or it is still preparing, instead of querying an
        // unprepared MediaPlayer.
        if (this.player == null || !this.prepared) {
            return 0;
        }
        return this.player.getCurrentPosition();
    }

    public int getDuration() {
        if (this.player == null || !this.prepared) {
            return 0;
        }
        return this.player.getDuration();
    }

    public long getDurationSeconds() {
        // Rounds milliseconds to the nearest second, with a floor of 1. Examples: 1499 ms gives 1,
        // 2500 ms gives 3, and 0 ms (unprepared) gives 1.
        return Math.max(1L, Math.round(getDuration() / 1000.0));
    }

    public void onCompletion(MediaPlayer mp) {
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public void onPrepared(MediaPlayer mp) {
        // Skips the work if the player was cleared before this callback arrived.
        if (this.player != null) {
            this.prepared = true;
            if (this.listener != null) {
                // onFifth(0) tells the listener that preparation finished, before any seek or
                // start.
                this.listener.onFifth(0);
            }
            if (this.pendingSeekMs != 0) {
                // The stored seek is applied before start so playback begins at the requested
                // position.
                this.player.seekTo(this.pendingSeekMs);
                this.pendingSeekMs = 0;
            }
            if (this.autoPlay) {
                this.player.start();
            }
            this.player.setLooping(this.looping);
        }
    }

    public MediaPlayer getPlayer() {
        return this.player;
    }

    public boolean isPlaying() {
        if (this.player != null) {
            return this.player.isPlaying();
        }
        return false;
    }

    public void pause() {
        if (this.player != null && this.prepared) {
            this.player.pause();
        }
    }

    public boolean handleMessage(Message msg) {
        // Reschedules only while playing, so the loop ends once playback pauses or finishes;
        // resume starts it again.
        if (MSG_UPDATE_PROGRESS == msg.what && isPlaying()) {
            this.handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 16);
            reportProgress();
        }
        return false;
    }

    public final void reportProgress() {
        dispatchProgress(getPosition());
    }

    public final void dispatchProgress(int milliSeconds) {
        // Multiplies milliseconds by 1000 in int arithmetic. Example: 2500 ms becomes 2,500,000.
        // Positions above 2,147,483 ms exceed the int range and wrap.
        int progress = milliSeconds * 1000;
        if (this.listener != null) {
            this.listener.onPair(MSG_UPDATE_PROGRESS, progress);
        }
    }

    public void play(String path, boolean looping) {
        try {
            // A null or empty path is only logged; no player state changes.
            if (TextUtils.isEmpty(path)) {
                Log.e(TAG, "mediaPlayer playAudio path = " + path);
                return;
            }
            this.looping = looping;
            // Same path with an existing player: the old player is kept and restarted below
            // instead of reloaded.
            if (this.player == null || !TextUtils.equals(path, this.currentPath)) {
                this.currentPath = path;
                this.prepared = false;
                if (this.player != null) {
                    // The old player is reset and released before the field is replaced.
                    this.player.reset();
                    this.player.release();
                }
                this.player = new MediaPlayer();
                this.player.setDataSource(path);
                // 3 is AudioManager.STREAM_MUSIC.
                this.player.setAudioStreamType(3);
                this.player.prepareAsync();
                this.player.setOnPreparedListener(this);
                this.player.setOnErrorListener(this);
                this.player.setOnCompletionListener(this);
                return;
            }
            Log.e(TAG, "mediaPlayer.isPlaying() = " + this.player.isPlaying());
            // Reached only for the path already loaded; playback restarts on the existing player
            // with the new looping flag.
            this.player.start();
            this.player.setLooping(looping);
        } catch (IOException e) {
            // An IOException from setDataSource is only printed; the new, unprepared player stays
            // in the field.
            e.printStackTrace();
        }
    }

    public void release() {
        if (this.player != null) {
            this.player.reset();
            this.player.release();
            if (this.handler != null) {
                // Removes queued progress messages so none run after release, then drops the
                // handler.
                this.handler.removeCallbacksAndMessages(null);
                this.handler = null;
            }
            this.player = null;
        }
    }

    public void reset() {
        if (this.player != null) {
            this.player.reset();
            this.prepared = false;
            // Clearing currentPath makes the next play call build a new player even for the same
            // path.
            this.currentPath = null;
        }
    }

    public void seekTo(int milliSeconds) {
        if (this.player == null || !this.prepared) {
            // Stored and applied by onPrepared once preparation completes.
            this.pendingSeekMs = milliSeconds;
        } else {
            this.player.seekTo(milliSeconds);
        }
    }

    public void setAutoPlay(boolean start) {
        this.autoPlay = start;
    }

    /**
     * Unlike applySpeed, this runs even before preparation and logs any exception instead of
     * throwing it.
     */
    public void setPlaybackSpeed(float speed) {
        try {
            if (this.player != null) {
                PlaybackParams param = this.player.getPlaybackParams();
                param.setSpeed(speed);
                this.player.setPlaybackParams(param);
            }
        } catch (Exception e) {
            Log.e(TAG, "setPlaybackSpeed", e);
        }
    }

    public void applySpeed(float speed) {
        // Acts only on a prepared player and lets exceptions from the playback parameters
        // propagate.
        if (this.player != null && this.prepared) {
            PlaybackParams param = this.player.getPlaybackParams();
            param.setSpeed(speed);
            this.player.setPlaybackParams(param);
        }
    }

    public void resume() {
        if (this.player == null || !this.prepared) {
            // When not ready, setting autoPlay makes onPrepared start playback.
            this.autoPlay = true;
        } else {
            this.player.start();
        }
        // The check keeps a second progress loop from starting while one is already queued.
        if (!this.handler.hasMessages(MSG_UPDATE_PROGRESS)) {
            this.handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 16);
        }
    }

    public void stop() {
        if (this.player != null && this.prepared) {
            this.player.stop();
        }
    }
}
