/*
 * Wraps an IVideoKit player for a preview screen, tying it to play, pause and close buttons, a
 * per-mille seek bar, time labels and a loading indicator. The constructor binds the views and
 * registers with the host lifecycle. load() creates the player lazily through initPlayer() and
 * sets a local file or the remote URL as the source. startPlayback() registers one media listener
 * whose callbacks drive updateControls(), the time texts and the seek bar, and fall back to the
 * remote URL if the local file fails. seeking and currentPosition are shared between that listener
 * and the seek bar listener; stopPlayback() and ON_DESTROY release the player, and ON_PAUSE pauses
 * it.
 */
package com.alibaba.selrovel.photokit.browser;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;
import com.alibaba.android.dingtalk.videokit.base.sdk.MediaPlayLifecycleAdapter;
import com.alibaba.android.dingtalk.videokit.base.sdk.TaoLiveVideoViewConfig;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.selrovel.photokit.utils.TraceUtil;
import com.alibaba.wukong.photokit.R;
import com.selrovel.protocol.android.LWP;

import java.util.Locale;

import unnamed.FileUtils3;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import android.annotation.NonNull;

/**
 * unified video player with seekBar, totalTime, positionText
 * and wrap IVideoKit initialize, remove listener and so on.
 */
public class VideoKit implements LifecycleObserver, View.OnClickListener {
    public static final String TAG = "VideoKit";

    /**
     * START_TO_PLAY shows the loading view with a pause icon and PLAYING hides it; PAUSE and STOP
     * share updateControls' last branch, which shows the play overlay.
     */
    public enum PlayStatus {
        START_TO_PLAY, PLAYING, PAUSE, STOP
    }

    /**
     * onFirstFrame fires on media info 3 and onClose fires on a click of the close button.
     */
    public interface PlaybackListener {
        void onFirstFrame();

        void onClose();
    }

    public PlaybackListener listener;
    public IVideoKit videoKit;
    public Activity activity;
    /**
     * Remote source, also the fallback when the local file fails to play.
     */
    public String videoUrl;
    public String localPath;
    /**
     * True only while the player's source is localPath; cleared on error fallback and in
     * release().
     */
    public boolean usingLocalPath;

    public SeekBar seekBar;
    public final TextView totalTimeText;
    public final TextView positionText;

    public final ViewGroup container;
    public final View loadingView;
    public final View playButton;
    public final TextView pauseButton;
    public final View closeButton;
    public final View operateLayout;
    /**
     * Set on the first user drag and cleared when the touch stops; while true, progress callbacks
     * leave the bar and texts alone so they don't fight the thumb.
     */
    public boolean seeking;
    /**
     * Playback position in milliseconds, written by progress callbacks and by drags, read by
     * restartPlayback() and the seek on touch release.
     */
    public int currentPosition;
    public boolean muted;
    /**
     * Non-null means a listener is registered on the current player; bindPlayerListener() checks
     * it so no second one is added.
     */
    public IMediaPlayLifecycleListener lifecycleListener;

    /**
     * Needs both gray flags; in this mode the close button stays hidden and the gradient follows
     * control visibility.
     */
    public boolean compactLayout = PhotoGrayUtils.isPicPreviewNewStyleEnabled()
            && PhotoGrayUtils.isVideoPreviewNewStyleEnabled();
    public View gradientBackground;

    public VideoKit(@NonNull FragmentActivity fragmentActivity, @NonNull View root,
                    @NonNull ViewGroup container) {
        // Lets the ON_PAUSE and ON_DESTROY handlers below follow the activity.
        fragmentActivity.getLifecycle().addObserver(this);

        activity = fragmentActivity;
        this.container = container;

        playButton = root.findViewById(R.id.play);
        playButton.setOnClickListener(this);
        pauseButton = root.findViewById(R.id.im_pause_play);
        pauseButton.setOnClickListener(this);
        closeButton = root.findViewById(R.id.iv_close_video);
        closeButton.setOnClickListener(this);

        gradientBackground = root.findViewById(R.id.bg_gradient);

        if (compactLayout) {
            gradientBackground.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        }

        operateLayout = root.findViewById(R.id.ll_player_operate);

        // With the new picture style, the control row sits 15dp from the right and 62dp from the
        // bottom, or 70dp in compact mode.
        if (PhotoGrayUtils.isPicPreviewNewStyleEnabled()) {
            FrameLayout.LayoutParams operateLp = (FrameLayout.LayoutParams) operateLayout.getLayoutParams();

            int bottomDistance = AndTools.dp2px(fragmentActivity, 62.0f);
            if (compactLayout) {
                bottomDistance = AndTools.dp2px(fragmentActivity, 70.0f);
            }

            operateLp.setMargins(0, 0,
                    AndTools.dp2px(fragmentActivity, 15.0f),
                    bottomDistance);

            operateLayout.setLayoutParams(operateLp);
        }

        totalTimeText = root.findViewById(R.id.tv_total);
        positionText = root.findViewById(R.id.tv_current_position);

        loadingView = root.findViewById(R.id.photo_waiting);
        // Assigns seekBar, which is why that field is not final.
        setupSeekBar(root);

        // if use new style, should change for time text and pause button
        if (compactLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pauseButton.getLayoutParams();
            layoutParams.leftMargin = AndTools.dp2px(fragmentActivity, 12.0f);
            pauseButton.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams timeLayoutParams = (LinearLayout.LayoutParams) positionText.getLayoutParams();
            timeLayoutParams.leftMargin = AndTools.dp2px(fragmentActivity, 8.0f);
            positionText.setLayoutParams(timeLayoutParams);
        }
    }

    /**
     * Calls release() and then destroy() on the player and drops the reference, so the next load()
     * builds a fresh player through initPlayer().
     */
    private void release() {
        if (videoKit != null) {
            videoKit.release();
            videoKit.destroy();
            videoKit = null;
        }
        usingLocalPath=false;
        TraceUtil.recordTrace(TAG, "videoKit destroy");
    }

    /**
     * load() passes videoUrl as cacheKey; when the cache switch is on its MD5 hex digest becomes
     * the player cache key, and a null key leaves the default. The session cookie is set before
     * setup().
     */
    public final void initPlayer(String cacheKey) {
        videoKit = VideoKitInterface.getInterfaceImpl().createVideoKit(Doraemon.getContext(), "PIC_GALLERY");

        TaoLiveVideoViewConfig config = TaoLiveVideoViewConfig.getDefaultConfig();
        config.mEnableUpdateLiveMediaUrl = true;
        // 如果开启开关，则设置videoKit的cacheKey
        if (GaeaSwitchUtils.isVideoKitCacheEnabled() && cacheKey != null) {
            config.mCacheKey = StringUtils.md5Hex(cacheKey);
        }
        videoKit.initConfig(config);
        videoKit.putConfig("Cookie", buildCookie());

        ViewGroup view = videoKit.getView();

        if (view != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 puts the player view beneath the container's other children, so the controls
            // draw over the video.
            container.addView(view, 0, lp);
        }

        videoKit.setup();
    }

    public void pausePlayer() {
        if (videoKit != null) {
            videoKit.pause();
        }
    }

    /**
     * Registers at most one listener per player until unregisterListener() clears the field.
     */
    public final void bindPlayerListener() {
        if (lifecycleListener == null) {
            lifecycleListener = new MediaPlayLifecycleAdapter() {
                @Override
                public void onMediaStart(IMediaPlayer mp) {
                    super.onMediaStart(mp);
                    updateControls(PlayStatus.PLAYING);
                    if (videoKit != null) {
                        videoKit.setKeepScreenOn(true);
                    }
                }

                @Override
                public void onMediaPlay(IMediaPlayer mp) {
                    super.onMediaPlay(mp);
                    updateControls(PlayStatus.PLAYING);
                    if (videoKit != null) {
                        videoKit.setKeepScreenOn(true);
                    }
                }

                @Override
                public void onMediaPause(IMediaPlayer mp, boolean cachePause) {
                    super.onMediaPause(mp, cachePause);
                    updateControls(PlayStatus.PAUSE);
                    if (videoKit != null) {
                        videoKit.setKeepScreenOn(false);
                    }
                }

                @Override
                public void onMediaComplete(IMediaPlayer mp) {
                    super.onMediaComplete(mp);
                    resetProgress();
                    if (videoKit != null) {
                        videoKit.setKeepScreenOn(false);
                    }
                }

                @Override
                public void onMediaError(IMediaPlayer mp, int errorCode, int param2) {
                    super.onMediaError(mp, errorCode, param2);

                    // the local file failed, fall back to the remote url
                    if (localPath != null && usingLocalPath) {
                        videoKit.setVideoPath(videoUrl);
                        usingLocalPath = false;
                        startPlayback(true);
                    } else {
                        if (videoKit != null) {
                            videoKit.setKeepScreenOn(false);
                        }
                        loadingView.setVisibility(View.GONE);
                        TraceUtil.beginTrace(TAG, "onMediaError what=" + errorCode + ", extra=" + param2);
                        AndTools.showToast(R.string.and_load_error);
                    }
                }

                @Override
                public void onMediaPrepared(IMediaPlayer mp) {
                    super.onMediaPrepared(mp);
                    if (videoKit != null) {
                        int duration = videoKit.getDuration();
                        // Negative durations are skipped and the label keeps its earlier value.
                        if (duration >= 0) {
                            totalTimeText.setText(formatTime(duration));
                        }
                    }
                }

                @Override
                public void onMediaProgressChanged(int position, int bufferPercent, int duration) {
                    super.onMediaProgressChanged(position, bufferPercent, duration);
                    // Example: position 15000 of duration 60000 gives ceil(15000/60000*1000) = 250
                    // on the 0 to 1000 bar; a zero duration leaves the bar at 0.
                    if (!seeking && currentPosition != position) {
                        currentPosition = position;
                        int sp = 0;
                        if (duration > 0) {
                            sp = (int) Math.ceil(1.0f * position / duration * 1000);
                        }
                        totalTimeText.setText(formatTime(duration));
                        seekBar.setProgress(sp);
                        // The buffer percentage 0 to 100 is scaled by 10 to fit the bar maximum of
                        // 1000, so 40% buffered shows as 400.
                        seekBar.setSecondaryProgress(bufferPercent * 10);

                        currentPosition = position;
                        positionText.setText(formatTime(position));
                    }
                }

                @Override
                public void onMediaInfo(IMediaPlayer mp, long what, long extra, long extra2, Object extraObject) {
                    super.onMediaInfo(mp, what, extra, extra2, extraObject);
                    // 702 hides the loading view and 701 shows it; 10004 restarts through
                    // restartPlayback().
                    if (what == 3) {
                        // first frame rendered
                        if (listener != null) {
                            listener.onFirstFrame();
                        }
                        if (videoKit.getView() != null) {
                            videoKit.getView().setVisibility(View.VISIBLE);
                        }
                        loadingView.setVisibility(View.GONE);
                    } else if (what == 702) {
                        loadingView.setVisibility(View.GONE);
                    } else if (what == 701) {
                        loadingView.setVisibility(View.VISIBLE);
                    } else if (what == 10004) {
                        // restart with hardware decoding turned off
                        loadingView.setVisibility(View.VISIBLE);
                        restartPlayback();
                    }
                }
            };
            videoKit.registerMediaLifecycleListener(lifecycleListener);
        }
    }

    /**
     * Returns the bar, buffer bar and position label to zero and shows the play overlay through
     * STOP.
     */
    public final void resetProgress() {
        currentPosition = 0;
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        updateControls(PlayStatus.STOP);
        positionText.setText(formatTime(0));
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * With el true the player is released before start() so a newly set path is opened, as the
     * error fallback needs; mute is reapplied after start().
     */
    public void startPlayback(boolean el) {
        if (videoKit != null) {
            bindPlayerListener();
            updateControls(PlayStatus.START_TO_PLAY);
            if (el) {
                videoKit.release();
            }
            videoKit.start();
            videoKit.setMuted(muted);
            TraceUtil.beginTrace(TAG, "videoKit startPlay videoPath=" + videoUrl + ",isMute=" + muted);
        }
    }

    /**
     * Seeks to 0, pauses and releases, resets the UI, hides the video view, then unregisters and
     * destroys the player, so the next load() starts from a new instance.
     */
    public void stopPlayback() {
        TraceUtil.recordTrace(TAG, "videoKit stop");
        if (videoKit != null) {
            videoKit.seekTo(0);
            videoKit.pause();
            videoKit.release();

            resetProgress();
            if (videoKit.getView() != null) {
                videoKit.getView().setVisibility(View.INVISIBLE);
            }
        }
        unregisterListener();
        release();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(@NonNull LifecycleOwner owner) {
        pausePlayer();
    }

    /**
     * Any status other than START_TO_PLAY and PLAYING falls into the last branch.
     */
    public final void updateControls(PlayStatus status) {
        if (status == PlayStatus.START_TO_PLAY) {
            playButton.setVisibility(View.GONE);
            pauseButton.setText(R.string.icon_pause);
            loadingView.setVisibility(View.VISIBLE);
        } else if (status == PlayStatus.PLAYING) {
            playButton.setVisibility(View.GONE);
            pauseButton.setText(R.string.icon_pause);
            loadingView.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setText(R.string.icon_play_arrow);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Releases and starts again with hardware HEVC and AVC decoding turned off, resuming at the
     * last known currentPosition with the same mute state.
     */
    public final void restartPlayback() {
        if (videoKit != null) {
            bindPlayerListener();
            updateControls(PlayStatus.START_TO_PLAY);
            videoKit.release();
            videoKit.setHardwareHevc(false);
            videoKit.setHardwareAvc(false);
            videoKit.setMuted(muted);
            videoKit.seekTo(currentPosition);
            videoKit.start();
            loadingView.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Close, pause and the control row share one visibility; compact mode forces close to stay
     * hidden and moves the gradient with the rest.
     */
    public void setControlsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        closeButton.setVisibility(visibility);
        pauseButton.setVisibility(visibility);
        operateLayout.setVisibility(visibility);

        if (compactLayout) {
            closeButton.setVisibility(View.GONE);

            gradientBackground.setVisibility(visibility);
        }
    }

    public final void unregisterListener() {
        if (videoKit != null) {
            if (lifecycleListener != null) {
                videoKit.unregisterMediaLifecycleListener(lifecycleListener);
                lifecycleListener = null;
            }
        }
    }

    /**
     * The pause button and the play overlay both toggle; close only notifies the listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close_video) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (id == R.id.im_pause_play) {
            togglePlayPause();
        } else if (id == R.id.play) {
            togglePlayPause();
        }
    }

    /**
     * The thumb argument is used as the local file path when canUseLocalPath() accepts it. The
     * player is created only when none exists, and a negative duration leaves the total label as
     * it was. autoStart hides the play overlay and starts without releasing.
     */
    public void load(String videoUrl, String thumb, boolean muted, long duration, boolean autoStart) {
        this.videoUrl = videoUrl;
        localPath = thumb;
        usingLocalPath = canUseLocalPath(localPath);
        if (videoKit == null) {
            initPlayer(videoUrl);
        }
        this.muted = muted;
        videoKit.setVideoPath(usingLocalPath ? localPath : this.videoUrl);
        videoKit.setMuted(muted);
        videoKit.seekTo(0);
        if (duration >= 0) {
            totalTimeText.setText(formatTime((int) duration));
        }
        if (autoStart) {
            playButton.setVisibility(View.GONE);
            startPlayback(false);
        }
    }

    /**
     * Pauses a playing player and otherwise starts it; with no player it does nothing.
     */
    public final void togglePlayPause() {
        if (videoKit != null) {
            if (videoKit.isPlaying()) {
                videoKit.pause();
            } else {
                startPlayback(false);
            }
        }
    }

    /**
     * Produces the Cookie header value: the "dd_sid=" prefix followed by the current session id.
     */
    public final String buildCookie() {
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        sb.append("dd_sid=").append(LWP.getSessionId());
        return sb.toString();
    }

    /**
     * Example: 3725000 ms gives 3725 s, so hours 1, minutes 2, seconds 5, giving "01:02:05"; 65000
     * ms gives "01:05", because hours are shown only when above zero.
     */
    public final String formatTime(int ms) {
        int totalSeconds = ms / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Returns false when the switch is off or the path is empty, and false on Android 11 (API 30)
     * or higher when the target-30 feature is on; otherwise the result is whether the file exists.
     */
    public final boolean canUseLocalPath(String thumb) {
        if (!GaeaSwitchUtils.isVideoPlayLocalUrlEnabled() || TextUtils.isEmpty(thumb)) {
            return false;
        }
        if (CommonUtils.isTarget30FeatureEnable(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return false;
        }
        return FileUtils3.fileExists(thumb);
    }

    public final void setupSeekBar(View root) {
        seekBar = (SeekBar) root.findViewById(R.id.seek_bar_pos);
        // The bar works in per-mille, so progress 500 means the middle of the video.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count. Example: progress 500 with duration 60000 stores 30000
                // ms, which is applied when the touch stops.
                if (videoKit != null && fromUser) {
                    seeking = true;
                    int duration = videoKit.getDuration();
                    currentPosition = (int) (progress / 1000.0f * duration);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoKit == null) {
                    return;
                }
                int duration = videoKit.getDuration();
                // A drag to or past the end jumps to 0 on looping players; otherwise the player is
                // completed and released. Any other position is seeked to directly.
                if (duration > 0 && currentPosition >= duration) {
                    if (videoKit.isLoop() && (currentPosition >= duration)) {
                        currentPosition = 0;
                        videoKit.seekTo(0);
                    } else {
                        videoKit.onCompletion();
                        videoKit.release();
                    }
                } else {
                    videoKit.seekTo(currentPosition);
                }
                seeking = false;
            }
        });
    }
}
