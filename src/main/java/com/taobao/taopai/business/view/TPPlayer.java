/*
 * Wraps a VideoView with a cover image, a play/pause button and a progress bar, and keeps its own
 * flags for logical playback state alongside the platform player. A start requested before
 * preparation only sets playPending, and onPrepared then replays it through startPlayback. After
 * each start, startPending stays set until video rendering has begun, either reported by onInfo or
 * already seen for this prepare; only then does onStartRendered begin polling progress every 200
 * ms on the shared handler. The play button, pause, resume and onCompletion move playRequested and
 * paused between them, and PlayerCallback reports completion, the first non-Wi-Fi start and each
 * preparation.
 */
package com.taobao.taopai.business.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.taobao.taopai.business.R;
import com.alibaba.doraemon.utils.NetworkUtils;
import com.taobao.taopai.common.TPAdapterInstance;
import com.taobao.taopai.logging.Log;

/**
 * Registers itself as the VideoView's prepare, completion, error and info listener, so every
 * MediaPlayer event lands in this instance.
 */
public class TPPlayer extends FrameLayout implements View.OnTouchListener, View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    public static final String TAG = "TPPlayer";

    public PlayerCallback callback;

    // 逻辑上的状态
    public boolean paused;// 已暂停
    public boolean playPending;//播放还没发生
    public boolean startPending;//start了但是没有收到回调
    public boolean resumePending;//等待mediaPlayer resume
    public boolean prepared;//mediaplayer已经prepared
    public boolean playRequested;//是否想要播放

    public boolean mute;
    public boolean playWhenComplete = true;//播放完成是否显示播放按钮，默认为true
    public boolean loop = false;
    public volatile boolean showController = true;
    /**
     * Set only when a callback exists to receive the warning, so starts made without a callback do
     * not use up the single warning.
     */
    public boolean networkWarned;
    /**
     * Cleared by the first onPrepared, which alone sets up the play button's visibility and icon.
     */
    public boolean firstPrepare = true;
    private boolean renderingStarted;// 本次prepare后已收到首帧渲染回调

    public ImageView coverView;
    public ImageView playButton;
    public ProgressBar progressBar;
    public VideoView videoView;
    public String videoPath;

    /**
     * Last playback position in milliseconds, written by pause and by each progress poll.
     */
    public int position;
    /**
     * Carries the progressUpdater chain; release clears every pending post on it.
     */
    public Handler handler = new Handler();

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void init() {
        setForegroundGravity(Gravity.CENTER);
        // Inflated with attachToRoot true, so the child views can be found on this layout straight
        // afterwards.
        LayoutInflater.from(getContext()).inflate(R.layout.taopai_player, this, true);
        progressBar = findViewById(R.id.progress);
        playButton = findViewById(R.id.play);
        coverView = findViewById(R.id.player_cover);
        videoView = findViewById(R.id.tp_player);
        videoView.setZOrderOnTop(true);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        playButton.setOnClickListener(this);
        this.setOnTouchListener(this);
    }

    public TPPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TPPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        videoView.setVideoPath(videoPath);
    }

    public void pause() {
        paused = true;
        // paused is recorded even when nothing is playing, so a later resume can still restart a
        // prepared video.
        if (!videoView.isPlaying()) {
            return;
        }
        Log.d(TAG, "pause: enter pause");
        playButton.setImageResource(R.drawable.taopai_td_icon_play);
        handler.removeCallbacks(progressUpdater);
        position = videoView.getCurrentPosition();
        // Integer percent of the duration, e.g. 1500 ms of 6000 ms gives 1500*100/6000 = 25.
        progressBar.setProgress(position * 100 / videoView.getDuration());
        videoView.pause();
    }

    public void release() {
        playRequested = false;
        // Playback is stopped and pending handler work dropped before suspend, so no progress poll
        // touches the stopped player.
        videoView.stopPlayback();
        handler.removeCallbacksAndMessages(null);
        videoView.suspend();
    }

    public void resume() {
        Log.e(TAG, "resume: " + paused + "," + prepared + ",resume=" + resumePending + ",should=" + playRequested);
        // Restarts only if the user paused a prepared video and still wants it playing.
        // resumePending blocks a second start until rendering has started.
        if (paused && !videoView.isPlaying() && prepared && !resumePending && playRequested) {
            resumePending = true;
            Log.d(TAG, "resume: enter resume");
            startPlayback();
        }
        // Before preparation there is no frame to show, so the cover and play button stay visible.
        if (!prepared && playButton != null && coverView != null) {
            playButton.setVisibility(VISIBLE);
            coverView.setVisibility(VISIBLE);
        }
    }

    public void seekTo(int position) {
        videoView.seekTo(position);
    }

    public void startPlayback() {
        // With no path this returns silently; an unprepared player instead remembers the request
        // in playPending, which onPrepared consumes.
        if (TextUtils.isEmpty(videoPath) || !prepared) {
            if (!prepared) {
                playPending = true;
            }
            return;
        }
        // Warns once per player on a non-Wi-Fi network; networkWarned is not reset anywhere in
        // this class.
        if (!NetworkUtils.isWifi(getContext()) && !networkWarned) {
            if (callback != null) {
                callback.onNetworkWarning();
                networkWarned = true;
            }
        }
        playRequested = true;
        playButton.setImageResource(R.drawable.taopai_qn_icon_pause);
        showController = false;
        updatePlayButton();
        // Cleared when rendering starts, in onInfo or here if this prepare has already rendered;
        // progress polling begins then.
        startPending = true;
        videoView.start();
        // If this prepare has already reported rendering start, waiting for onInfo would leave
        // startPending and resumePending set, so the start is finished here.
        if (renderingStarted) {
            onStartRendered();
        }
        coverView.setVisibility(GONE);
    }

    /** Rendering has started after a start(): the start is done and progress polling begins. */
    private void onStartRendered() {
        resumePending = false;
        startPending = false;
        // Removing before posting keeps a single polling chain even when rendering starts more
        // than once.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    public void reset() {
        playRequested = false;
        prepared = false;
        progressBar.setProgress(0);
    }

    public final void updatePlayButton() {
        // Before preparation the button's visibility is left alone; onPrepared and resume handle
        // that phase.
        if (prepared) {
            playButton.setVisibility(showController ? VISIBLE : INVISIBLE);
        }
    }

    // 播放中定时刷新进度条
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                position = videoView.getCurrentPosition();
                int duration = videoView.getDuration();
                // At the exact end the bar is filled and polling stops without rescheduling.
                if (position == duration) {
                    progressBar.setProgress(100);
                    return;
                }
                if (duration > 0) {
                    // Computed in double, so a long position cannot overflow the multiply; e.g.
                    // 4500 of 6000 ms gives 75. A duration of 0 or less skips the update.
                    progressBar.setProgress((int) (position * 100.0 / duration));
                }
                // Rescheduled only while playing, so pausing or finishing ends the chain by
                // itself.
                handler.postDelayed(this, 200);
            }
        }
    };

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setShowController(boolean showController) {
        this.showController = showController;
    }

    public void setShowPlayWhenComplete(boolean showPlayWhenComplete) {
        playWhenComplete = showPlayWhenComplete;
    }

    public void setCoverUrl(String coverUrl) {
        TPAdapterInstance.imageAdapter.loadImage(coverUrl, coverView);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        videoView.setVisibility(visibility);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves touch events unconsumed for normal view handling.
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.play) {
            // Toggles the intent first, so startPlayback sees playRequested true and pause sees it
            // false.
            playRequested = !playRequested;
            if (playRequested) {
                startPlayback();
            } else {
                pause();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer iMediaPlayer) {
        Log.d(TAG, "onCompletion() called with: iMediaPlayer = [" + iMediaPlayer + "]");
        if (callback != null) {
            callback.onComplete();
        }
        coverView.setVisibility(VISIBLE);
        // Clearing paused and playRequested keeps resume from restarting a finished video;
        // prepared stays true, so a loop restart goes straight through startPlayback.
        paused = false;
        playRequested = false;
        playButton.setImageResource(R.drawable.taopai_td_icon_play);
        if (playWhenComplete) {
            playButton.setVisibility(VISIBLE);
        }
        progressBar.setProgress(100);
        if (loop) {
            startPlayback();
        }
    }

    @Override
    public boolean onError(MediaPlayer iMediaPlayer, int what, int extra) {
        Log.e(TAG, "onError() called with: what = [" + what + "], extra = [" + extra + "]");

        // Returning false leaves the error to VideoView's own handling after logging.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer iMediaPlayer, int what, int extra) {
        Log.d(TAG, "onInfo() called with: what = [" + what + "], extra = [" + extra + "]");
        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
            // Recorded for this prepare regardless of startPending, so a start issued afterwards
            // can finish at once.
            renderingStarted = true;
        }
        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what && startPending) {
            onStartRendered();
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(TAG, "onPrepared: ");
        // Each prepare starts without a rendered frame; the flag is set again only by onInfo.
        renderingStarted = false;
        prepared = true;
        boolean isFirstPrepare = firstPrepare;
        if (isFirstPrepare) {
            firstPrepare = false;
            if (showController) {
                playButton.setVisibility(VISIBLE);
            }
            // Picks the icon from the player's actual state at first preparation rather than from
            // playRequested.
            if (videoView.isPlaying()) {
                playButton.setImageResource(R.drawable.taopai_qn_icon_pause);
            } else {
                playButton.setImageResource(R.drawable.taopai_td_icon_play);
            }
        }
        // Replays a start that arrived before preparation; prepared is already true here, so
        // startPlayback goes past its guard.
        if (playPending) {
            playPending = false;
            startPlayback();
        }
        // Mute is applied only here, so setMute changes the volume from the next preparation on.
        if (mute) {
            mp.setVolume(0, 0);
        }
        if (callback != null) {
            // Reports whether this was the first preparation, captured before firstPrepare was
            // cleared.
            callback.onPrepared(isFirstPrepare);
        }
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Listener set through setCallback; each method is called only when a callback is present.
     */
    public interface PlayerCallback {

        void onComplete();

        void onNetworkWarning();

        void onPrepared(boolean firstPrepare);
    }

    public void setZorderOnTop(boolean onTop) {
        videoView.setZOrderOnTop(onTop);
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        videoView.setZOrderMediaOverlay(isMediaOverlay);
    }

}
