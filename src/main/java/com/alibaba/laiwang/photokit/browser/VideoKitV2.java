/*
 * Wraps one video player instance for a media browser page and keeps the page's play button,
 * waiting indicator, seek bar and time labels in step with it. bindVideo stores a PhotoMediaInfo
 * and picks a mode with computePlayMode. startPlay and playWithMode then either fetch a signed URL
 * asynchronously through resolveResolutionAndPlay or go straight to startPlayWithPath, which
 * resumes, rebuilds or first creates the player. Player callbacks, seek bar events and clicks all
 * run against shared fields such as videoKit, currentUrl, position, seeking and playMode. The
 * activity lifecycle pauses playback on ON_PAUSE and releases the player on ON_DESTROY, while
 * unbind clears the bound video so late asynchronous results are dropped.
 */
package com.alibaba.laiwang.photokit.browser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;
import com.alibaba.android.dingtalk.videokit.base.sdk.MediaPlayLifecycleAdapter;
import com.alibaba.android.dingtalk.videokit.base.sdk.TaoLiveVideoViewConfig;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.laiwang.photokit.utils.OriginalVideoStatisticsUtil;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.selrovel.photokit.utils.TraceUtil;
import com.alibaba.selrovel.photokit.browser.VideoResolutionHelper;
import com.alibaba.laiwang.photokit.views.PlayControllerView;
import com.alibaba.wukong.photokit.R;
import com.selrovel.protocol.android.LWP;

import java.util.Locale;

import unnamed.FileUtils3;
import unnamed.MainHandler;
import unnamed.MediaGestureController;
import android.annotation.NonNull;
import unnamed.PhotoMediaInfo;
import unnamed.ResultCallback;
import unnamed.ResultCallback15;
import unnamed.VideoSpeedUpController;

/**
 * Serves both as an observer of the hosting activity's lifecycle and as the click handler for the
 * play and close buttons; the constructor registers it for both.
 */
public class VideoKitV2 implements LifecycleObserver, View.OnClickListener {

    public static final String TAG = "VideoKit";
    /**
     * Read once when the object is built; when true, the gradient background takes the place of
     * the close button, both in the constructor and in setPlayerVisible.
     */
    public boolean compactLayout = PhotoGrayUtils.isVideoPlayerNewStyleEnabled()
            && PhotoGrayUtils.isGradientStyleEnabled();

    public MediaGestureController gestureController;
    public final ViewGroup container;
    public final View playButton;
    public VideoSpeedUpController effectHelper;

    public Activity activity;
    /**
     * Set while the user drags the seek bar; progress callbacks from the player are ignored while
     * it is true, so they cannot overwrite the dragged position.
     */
    public boolean seeking;
    /**
     * Null until startPlayWithPath first builds a player and again after releaseVideoKit, so most
     * methods check it before use.
     */
    public IVideoKit videoKit;
    public String localVideoPath;
    public String videoPath;
    /**
     * Path or URL the current player was built with; startPlayWithPath compares the requested URL
     * against it to choose between resuming and rebuilding the player.
     */
    public String currentUrl;
    /**
     * Last mode passed to notifyModeChanged; it is reused when playback starts from the seek bar
     * or the play button while no player exists.
     */
    public VideoPlayMode playMode;
    public VideoResolutionHelper resolutionHelper;
    public boolean muted;
    public final View closeButton;
    public View gradientBackground;

    public final View operateLayout;
    public View controlArea;
    public SeekBar seekBar;
    /**
     * Playback position in milliseconds. Progress callbacks and seek drags update it, and a newly
     * built or switched player seeks to it. resetPlaybackUi sets it back to 0.
     */
    public int position;
    public TextView slashText;
    public TextView slideTotalText;
    public TextView slideCurrentText;
    public TextView slideSlashText;
    public TextView resolutionText;
    public final TextView totalTimeText;
    public final TextView currentTimeText;
    public final View waitingView;
    public PhotoMediaInfo videoInfo;
    /**
     * Whether the bound video may play from its local file; releaseVideoKit clears it, and so does
     * the error fallback.
     */
    public boolean localPlayback;
    /**
     * One listener per player. attachLifecycleListener builds and registers a listener only while
     * this is null, so unregisterLifecycleListener must null it before a new player can get one.
     */
    public IMediaPlayLifecycleListener lifecycleListener;
    public PlaybackListener listener;

    /**
     * updatePlayStatus uses these values only to set the visibility of the play button and the
     * waiting view; PAUSE and STOP look the same on screen.
     */
    public enum PlayStatus{
        START_TO_PLAY, PLAYING, PAUSE, STOP
    }

    /**
     * Each callback is invoked only when a listener has been set. setSlideRatio and getSlideRatio
     * are not called by this class.
     */
    public interface PlaybackListener {
        void onFirstFrame();

        void onModeChanged(VideoPlayMode mode);

        void onSeekEnd();

        void onSeekStart();

        void onControlAreaClick();

        void setSlideRatio(float touchRatio);

        float getSlideRatio();

        void onClose();
    }

    public VideoKitV2(@NonNull FragmentActivity activity, @NonNull View rootView,
                      @NonNull  ViewGroup videoPlayerContainer) {
        // Registered first, so the annotated onPause and onDestroy handlers follow this activity's
        // lifecycle.
        activity.getLifecycle().addObserver(this);
        this.activity = activity;
        this.container = videoPlayerContainer;
        this.playButton = rootView.findViewById(R.id.play);

    // Loads the 1.5x icon and scales the button's layout size by the same factor, so a 48 by 48
    // button becomes 72 by 72. The code expects explicit layout sizes and an ImageView. If
    // decoding returns null, the button keeps its size and image.
    if (PhotoGrayUtils.isLargePlayIconEnabled()) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.new_play_icon_1_5x);
        if (bitmap != null) {
            int newWidth = (int) (playButton.getLayoutParams().width * 1.5f);
            int newHeight = (int) (playButton.getLayoutParams().height * 1.5f);
            playButton.getLayoutParams().width = newWidth;
            playButton.getLayoutParams().height = newHeight;
            ((ImageView) playButton).setImageBitmap(bitmap);
            playButton.requestLayout();
        }
    }

        this.playButton.setOnClickListener(this);
        this.seeking = false;
        this.slashText = rootView.findViewById(R.id.tv_slash);
        this.slideTotalText = rootView.findViewById(R.id.tv_slide_total);
        this.slideCurrentText = rootView.findViewById(R.id.tv_current_slide_position);
        this.slideSlashText = rootView.findViewById(R.id.tv_slide_slash);
        this.resolutionText = rootView.findViewById(R.id.tv_resolution);
        this.closeButton = rootView.findViewById(R.id.iv_close_video);
        this.closeButton.setOnClickListener(this);
        this.gradientBackground = rootView.findViewById(R.id.bg_gradient);
    // In the compact layout the gradient is shown and the close button hidden from the start.
    if (compactLayout) {
        this.gradientBackground.setVisibility(View.VISIBLE);
        this.closeButton.setVisibility(View.GONE);
    }
        this.operateLayout = rootView.findViewById(R.id.ll_player_operate);
        this.controlArea = rootView.findViewById(R.id.control_area);
        // Taps on the control area do nothing here except reach the listener.
        this.controlArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onControlAreaClick();
                }
            }
        });
        this.totalTimeText = rootView.findViewById(R.id.tv_total);
        this.currentTimeText = rootView.findViewById(R.id.tv_current_position);
        this.waitingView = rootView.findViewById(R.id.photo_waiting);
        // Runs last, after every text view the seek bar listener writes to has been looked up.
        initSeekBar(rootView);
    }

    /**
     * Allows the local file only when the remote switch is on, the path is non-empty, the
     * target-30 feature is not active on Android 11 or later, and the file exists. The file system
     * is checked last, only after the cheaper tests pass.
     */
    private boolean isLocalPlaybackAllowed(String path) {
        if (!GaeaSwitchUtils.isVideoPlayLocalUrlEnabled()) {
            return false;
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (CommonUtils.isTarget30FeatureEnable(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return false;
        }
        return FileUtils3.fileExists(path);
    }

    /**
     * Decision table: no bound info gives NORMAL; a non-original video gives LOCAL or NORMAL
     * according to preferLocal; an original video gives ORIGIN when preferLocal is true, FHD or HD
     * (by preferHd) when its resolutions string is non-empty, and ORIGIN otherwise. For example,
     * an original video with resolutions, preferLocal false and preferHd false gives
     * MODE_RESOLUTION_HD.
     */
    public final VideoPlayMode computePlayMode(boolean preferLocal, boolean preferHd) {
        if (videoInfo == null) {
            return VideoPlayMode.MODE_NORMAL;
        }
        if (!videoInfo.original) {
            return preferLocal ? VideoPlayMode.MODE_LOCAL : VideoPlayMode.MODE_NORMAL;
        }
        if (preferLocal) {
            return VideoPlayMode.MODE_ORIGIN;
        }
        if (!TextUtils.isEmpty(videoInfo.resolutions)) {
            return preferHd ? VideoPlayMode.MODE_RESOLUTION_FHD : VideoPlayMode.MODE_RESOLUTION_HD;
        }
        return VideoPlayMode.MODE_ORIGIN;
    }

    /**
     * The mode comes from localPlayback, the result of the file check, not from the preferLocal
     * argument. preferLocal only decides whether playback starts at once with the play button
     * hidden; otherwise the mode is only announced.
     */
    public void bindVideo(PhotoMediaInfo mediaInfo, boolean preferLocal) {
        this.videoInfo = mediaInfo;
        this.localVideoPath = mediaInfo.videoLocalUrl;
        this.videoPath = mediaInfo.videoUrl;
        this.localPlayback = isLocalPlaybackAllowed(localVideoPath);
        this.muted = mediaInfo.mute;
        long duration = mediaInfo.duration;
        // A negative duration leaves the labels unchanged. The value is cast to int milliseconds
        // before formatting.
        if (duration >= 0L) {
            totalTimeText.setText(formatTime((int) duration));
            slideTotalText.setText(formatTime((int) duration));
        }

        VideoPlayMode mode = computePlayMode(this.localPlayback, false);
        notifyModeChanged(mode);
        if (preferLocal) {
            OriginalVideoStatisticsUtil.reportPlayStart();
            playButton.setVisibility(View.GONE);
            startPlay(mode);
        }
    }

    public void setEffectHelper(VideoSpeedUpController effectHelper) {
        this.effectHelper = effectHelper;
    }


    public VideoSpeedUpController getEffectHelper() {
        return effectHelper;
    }

    public MediaGestureController getGestureController() {
        return gestureController;
    }

    public void setGestureController2(MediaGestureController gestureController) {
        this.gestureController = gestureController;
    }

    /**
     * When shown, the listener hears onSeekStart first and showOperateLayout is posted to the main
     * handler, so it runs after the current message. When hidden, the labels come back at once,
     * before onSeekEnd.
     */
    public void setPanelShown(boolean shown) {
        if (shown) {
            if (this.listener != null) {
                listener.onSeekStart();
            }
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    showOperateLayout();
                }
            });
        } else {
            showSlideControls();
            if (this.listener != null) {
                listener.onSeekEnd();
            }
        }
    }

    public void startPlay(VideoPlayMode mode) {
        playWithMode(mode, true);
    }

    /**
     * HD asks for a signed URL using the resolutions string and FHD asks with "original", both
     * asynchronously. LOCAL plays localVideoPath. Every other mode, including ORIGIN and NORMAL,
     * plays videoPath. With no bound info nothing happens.
     */
    public void playWithMode(VideoPlayMode mode, boolean autoplay) {
        if (videoInfo == null) {
            return;
        }
        if (mode == VideoPlayMode.MODE_RESOLUTION_HD) {
            resolveResolutionAndPlay(mode, videoInfo, videoInfo.originalAuthMediaId,
                    videoInfo.resolutions, autoplay);
            return;
        }
        if (mode == VideoPlayMode.MODE_RESOLUTION_FHD) {
            resolveResolutionAndPlay(mode, videoInfo, videoInfo.originalAuthMediaId, "original",
                    autoplay);
            return;
        }
        if (mode == VideoPlayMode.MODE_LOCAL) {
            startPlayWithPath(mode, localVideoPath, autoplay);
            return;
        }
        startPlayWithPath(mode, videoPath, autoplay);
    }

    /**
     * The helper is built lazily. Both callbacks check that videoInfo is still the same object
     * with the same media id, so a result that arrives after unbind or after another video is
     * bound is dropped. A failure falls back to NORMAL mode; a success plays the signed URL and
     * announces the mode again.
     */
    public final void resolveResolutionAndPlay(final VideoPlayMode mode, final PhotoMediaInfo expectedInfo,
                                          final String expectedMediaId, String resolutions, final boolean autoplay) {
        if (resolutionHelper == null) {
            resolutionHelper = new VideoResolutionHelper();
        }
        // The start time goes into a static field; on success the end time is set before the cost
        // and duration reports read both.
        OriginalVideoStatisticsUtil.startTime = System.currentTimeMillis();
        resolutionHelper.getSignedVideoUrl2(expectedMediaId, resolutions, new ResultCallback<String>() {
            @Override
            public void onException(String errorCode, String errorMessage) {
                OriginalVideoStatisticsUtil.reportQueryFail(errorCode, errorMessage);
                PhotoMediaInfo stillCurrent = videoInfo;
                if (stillCurrent != null && stillCurrent == expectedInfo &&
                        TextUtils.equals(expectedMediaId, stillCurrent.originalAuthMediaId)) {
                    startPlay(VideoPlayMode.MODE_NORMAL);
                }
            }
            // Progress updates from the URL query are ignored.
            public void onProgress(String progress, int pos) {
            }
            public void onSuccess(String url) {
                PhotoMediaInfo stillCurrent = videoInfo;
                if (stillCurrent != null && stillCurrent == expectedInfo &&
                        TextUtils.equals(expectedMediaId, stillCurrent.originalAuthMediaId)) {
                    OriginalVideoStatisticsUtil.reportQuerySuccess();
                    OriginalVideoStatisticsUtil.endTime = System.currentTimeMillis();
                    OriginalVideoStatisticsUtil.reportPlayCost();
                    OriginalVideoStatisticsUtil.reportQueryDuration();
                    startPlayWithPath(mode, url, autoplay);
                    notifyModeChanged(mode);
                }
            }
        });
    }

    /**
     * Three cases. With a player and the same URL, playback only resumes when autoplay is set and
     * the player is idle, and there is no re-seek. With a different URL, switchPlayUrl rebuilds
     * the player. With no player, one is built, given callbacks, started or paused, and moved to
     * the saved position when it is non-negative. The waiting view is hidden first, and
     * updatePlayStatus shows it again when starting.
     */
    public final void startPlayWithPath(VideoPlayMode mode, String videoUrl, boolean autoplay) {
        waitingView.setVisibility(View.GONE);
        if (videoKit != null) {
            if (TextUtils.equals(currentUrl, videoUrl)) {
                if (!videoKit.isPlaying() && autoplay) {
                    videoKit.start();
                }
            } else {
                switchPlayUrl(mode, videoUrl, autoplay);
            }
        } else {
            createVideoKit2(videoUrl, muted);
            attachLifecycleListener();
            if (autoplay) {
                updatePlayStatus(PlayStatus.START_TO_PLAY);
                videoKit.start();
            } else {
                videoKit.pause();
            }
            if (position >= 0) {
                videoKit.seekTo(position);
            }
            notifyModeChanged(mode);
            TraceUtil.beginTrace(TAG, "videoKit startPlay videoPath=" + videoPath + ",isMute="
                    + muted);
        }
    }
    /**
     * The old player is torn down fully (pause, listener removal, release and destroy) before a
     * new one is built at the same position. The new player therefore gets a fresh listener.
     * releaseVideoKit also clears localPlayback.
     */
    public final void switchPlayUrl(VideoPlayMode mode, String videoUrl, boolean autoplay) {
        TraceUtil.recordTrace(TAG, "videoKit switchPlayUrl=" + videoUrl);
        if (videoKit != null) {
            videoKit.pause();
        }
        unregisterLifecycleListener();
        releaseVideoKit();
        createVideoKit2(videoUrl, muted);
        // The seek to the saved position happens before the listener is attached, so the new
        // player resumes where the old one was.
        videoKit.seekTo(position);
        attachLifecycleListener();
        if (autoplay) {
            updatePlayStatus(PlayStatus.START_TO_PLAY);
            videoKit.start();
        } else {
            videoKit.pause();
        }

        notifyModeChanged(mode);
    }

    /**
     * Creates a player for this page's tag and allows media URL updates. With the cache switch on,
     * the cache key is the MD5 of the path, so one path always maps to one key. The player's view
     * goes in at index 0 of the container and fills it, and the first-frame callback later removes
     * every child after index 0.
     */
    public final void createVideoKit2(String videoPath, boolean isMute) {
        videoKit = VideoKitInterface.getInterfaceImpl().createVideoKit(
                Doraemon.getContext(), "PIC_GALLERY");
        TaoLiveVideoViewConfig config = TaoLiveVideoViewConfig.getDefaultConfig();
        config.mEnableUpdateLiveMediaUrl = true;
        if (GaeaSwitchUtils.isVideoKitCacheEnabled() && videoPath != null) {
            config.mCacheKey = StringUtils.md5Hex(videoPath);
        }
        videoKit.initConfig(config);
        // Builds a cookie from the current session id and passes it to the player under the key
        // "Cookie".
        videoKit.putConfig("Cookie", buildCookie());
        ViewGroup resultView = videoKit.getView();
        if (resultView != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(resultView, 0, layoutParams);
        }
        videoKit.setup();
        videoKit.setVideoPath(videoPath);
        videoKit.setMuted(isMute);
        // The player starts at 0 and currentUrl is recorded here; callers then seek to the saved
        // position.
        videoKit.seekTo(0);
        this.currentUrl = videoPath;
        // Under the speed-and-zoom switch, the gesture and speed helpers are rebound to each new
        // player. They must be set through setGestureController2 and setEffectHelper before the
        // player is built, or they miss it.
        if (PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled()) {
            attachGestureController();
            attachEffectHelper();
        }
    }

    /**
     * The operate layout gets the gesture controller whenever it is a PlayControllerView, even
     * when the controller is null.
     */
    public final void attachGestureController() {
        if (gestureController != null && videoKit != null) {
            gestureController.setVideoKit(videoKit);
        }
        if (operateLayout instanceof PlayControllerView) {
            ((PlayControllerView) operateLayout).setGestureController(gestureController);
        }
    }

    /**
     * Reads controlArea's current height, which stays 0 until the view has been laid out.
     */
    public final void attachEffectHelper() {
        if (effectHelper != null && videoKit != null) {
            effectHelper.setVideoKit(videoKit);
            // 传入底部控制区域的高度
            if (controlArea != null) {
                effectHelper.setBottomOffset(controlArea.getHeight());
            }
        }
    }

    /**
     * Registers only when no listener exists yet; each callback reads the shared fields at the
     * time it runs.
     */
    private void attachLifecycleListener() {
        if (lifecycleListener == null) {
            lifecycleListener = new MediaPlayLifecycleAdapter() {
                @Override
                public void onMediaPrepared(IMediaPlayer mp) {
                    super.onMediaPrepared(mp);
                    if (videoKit != null) {
                        setGestureLoading(false);
                        // Once the player is prepared, its own duration replaces the one from the
                        // bound info in the total label.
                        int duration = videoKit.getDuration();
                        if (duration >= 0) {
                            totalTimeText.setText(formatTime(duration));
                        }
                    }
                }

                @Override
                public void onMediaProgressChanged(int position, int buffer, int duration) {
                    super.onMediaProgressChanged(position, buffer, duration);
                    if (seeking || position == VideoKitV2.this.position) {
                        return;
                    }
                    VideoKitV2.this.position = position;
                    int progress = 0;
                    if (duration > 0) {
                        progress = (int) Math.ceil(position * 1.0f / duration * 1000f);
                    }
                    totalTimeText.setText(formatTime(duration));
                    seekBar.setProgress(progress);
                    seekBar.setSecondaryProgress(buffer * 10);
                    VideoKitV2.this.position = position;
                    currentTimeText.setText(formatTime(position));
                    // 播放超过500毫秒后显示引导动画
                    if (PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled()) {
                        if (videoKit != null && effectHelper != null && videoKit.isPlaying()) {
                            if (VideoKitV2.this.position > 500){
                                effectHelper.showGuideAnimation();
                            }
                        }
                    }
                }

                @Override
                public void onMediaStart(IMediaPlayer mp) {
                    super.onMediaStart(mp);
                    OriginalVideoStatisticsUtil.reportPlaySuccess();
                    updatePlayStatus(PlayStatus.PLAYING);
                    if (videoKit != null) {
                        // 视频开始播放时，应用当前的播放速度
                        if (PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled()) {
                            if (effectHelper != null) {
                                effectHelper.setPlayRate(effectHelper.getPlayRate());
                            }
                        }
                        videoKit.setKeepScreenOn(true);
                    }
                }

                @Override
                public void onMediaComplete(IMediaPlayer mp) {
                    super.onMediaComplete(mp);
                    resetPlaybackUi();
                    if (videoKit != null) {
                        videoKit.setKeepScreenOn(false);
                    }
                }

                @Override
                public void onMediaPlay(IMediaPlayer mp) {
                    super.onMediaPlay(mp);
                    updatePlayStatus(PlayStatus.PLAYING);
                    if (videoKit != null) {
                        videoKit.setKeepScreenOn(true);
                    }
                }

                @Override
                public void onMediaPause(IMediaPlayer mp, boolean byUser) {
                    super.onMediaPause(mp, byUser);
                    updatePlayStatus(PlayStatus.PAUSE);
                    if (videoKit != null) {
                        videoKit.setKeepScreenOn(false);
                    }
                }

                @Override
                public void onMediaError(IMediaPlayer mp, int what, int extra) {
                    super.onMediaError(mp, what, extra);
                    if (localVideoPath != null && localPlayback) {
                        videoKit.setVideoPath(videoPath);
                        localPlayback = false;
                        VideoPlayMode fallback = computePlayMode(false, false);
                        startPlay(fallback);
                    } else {
                        if (videoKit != null) {
                            videoKit.setKeepScreenOn(false);
                        }
                        waitingView.setVisibility(View.GONE);
                        TraceUtil.beginTrace(TAG, "onMediaError what=" + what + ", extra="
                                + extra);
                        AndTools.showToast(R.string.and_load_error);
                    }
                }

                @Override
                public void onMediaInfo(IMediaPlayer mp, long what, long extra, long extra2,
                                        Object obj) {
                    super.onMediaInfo(mp, what, extra, extra2, obj);
                    // 3: 首帧渲染
                    if (what == 3) {
                        if (listener != null) {
                            listener.onFirstFrame();
                        }
                        if (container.getChildCount() > 1) {
                            container.removeViews(1, container.getChildCount() - 1);
                        }
                        if (videoKit.getView() != null) {
                            videoKit.getView().setVisibility(View.VISIBLE);
                        }
                        waitingView.setVisibility(View.GONE);
                    } else if (what == 702) {
                        waitingView.setVisibility(View.GONE);
                    } else if (what == 701) {
                        waitingView.setVisibility(View.VISIBLE);
                    } else if (what == 10004) {
                        // 关闭硬解后重新播放
                        OriginalVideoStatisticsUtil.reportDecodeError();
                        reloadVideoKit();
                    }
                }
            };
            videoKit.registerMediaLifecycleListener(lifecycleListener);
        }
    }
    /**
     * Reuses the same player object: it is released, both hardware decoders are turned off, and
     * mute and position are restored before starting again. The listener is registered only if
     * none is set.
     */
    private void reloadVideoKit() {
        if (videoKit != null) {
            attachLifecycleListener();
            updatePlayStatus(PlayStatus.START_TO_PLAY);
            videoKit.release();
            videoKit.setHardwareHevc(false);
            videoKit.setHardwareAvc(false);
            videoKit.setMuted(muted);
            videoKit.seekTo(position);
            videoKit.start();
        }
    }

    /**
     * Keeps the current state: the new mode autoplays only if the player is playing right now.
     */
    public void switchMode(VideoPlayMode mode) {
        playWithMode(mode, videoKit != null && videoKit.isPlaying());
    }

    /**
     * The bar runs from 0 to 1000, in thousandths of the duration.
     */
    private void initSeekBar(View rootView) {
        seekBar = rootView.findViewById(R.id.seek_bar_pos);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (videoKit == null) {
                    if (fromUser && videoInfo != null) {
                        seeking = true;
                        int duration = (int) videoInfo.duration;
                        position = (int) (progress / 1000f * duration);
                        slideCurrentText.setText(formatTime(position));
                        currentTimeText.setText(formatTime(position));
                        setPlayerVisible(true);
                        startPlay(playMode);
                    }
                    return;
                }
                if (fromUser) {
                    seeking = true;
                    playVideo();
                    int duration = videoKit.getDuration();
                    position = (int) (progress / 1000f * duration);
                    slideCurrentText.setText(formatTime(position));
                    videoKit.seekTo(position);
                    setPlayerVisible(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                slideCurrentText.setText(formatTime(position));
                setControlsVisible(true);
                if (listener != null) {
                    listener.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoKit == null) {
                    setControlsVisible(false);
                    if (listener != null) {
                        listener.onSeekEnd();
                    }
                    seeking = false;
                    return;
                }
                int duration = videoKit.getDuration();
                if (duration > 0 && position >= duration) {
                    if (videoKit.isLoop() && position >= duration) {
                        position = 0;
                        videoKit.seekTo(0);
                    } else {
                        videoKit.onCompletion();
                        videoKit.release();
                    }
                } else {
                    videoKit.seekTo(position);
                    setControlsVisible(false);
                    if (listener != null) {
                        listener.onSeekEnd();
                    }
                }
                seeking = false;
            }
        });
    }

    public void playVideo() {
        if (videoKit != null) {
            updatePlayStatus(PlayStatus.START_TO_PLAY);
            videoKit.start();
        }
    }

    /**
     * START_TO_PLAY shows the waiting view, PLAYING hides both views, and PAUSE or STOP show the
     * play button.
     */
    public final void updatePlayStatus(PlayStatus status) {
        if (status == PlayStatus.START_TO_PLAY) {
            playButton.setVisibility(View.GONE);
            waitingView.setVisibility(View.VISIBLE);
        } else if (status == PlayStatus.PLAYING) {
            playButton.setVisibility(View.GONE);
            waitingView.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            waitingView.setVisibility(View.GONE);
        }
    }

    /**
     * During a drag the slide labels are shown and the regular labels set to INVISIBLE, which
     * keeps their space so the layout does not shift.
     */
    public final void setControlsVisible(boolean controlsShown) {
        int visibility = controlsShown ? View.VISIBLE : View.GONE;
        int visibility2 = controlsShown ? View.INVISIBLE : View.VISIBLE;
        slideSlashText.setVisibility(visibility);
        slideTotalText.setVisibility(visibility);
        slideCurrentText.setVisibility(visibility);
        currentTimeText.setVisibility(visibility2);
        totalTimeText.setVisibility(visibility2);
        slashText.setVisibility(visibility2);
        resolutionText.setVisibility(visibility2);
    }

    /**
     * Time labels use INVISIBLE to keep their space; showSlideControls reverses this but does not
     * hide operateLayout.
     */
    public void showOperateLayout() {
        operateLayout.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        currentTimeText.setVisibility(View.INVISIBLE);
        totalTimeText.setVisibility(View.INVISIBLE);
        slashText.setVisibility(View.INVISIBLE);
        resolutionText.setVisibility(View.INVISIBLE);
    }

    public void showSlideControls() {
        seekBar.setVisibility(View.VISIBLE);
        currentTimeText.setVisibility(View.VISIBLE);
        totalTimeText.setVisibility(View.VISIBLE);
        slashText.setVisibility(View.VISIBLE);
        resolutionText.setVisibility(View.VISIBLE);
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setGestureLoading(boolean loading) {
        if (gestureController != null) {
            gestureController.fitVideo(loading);
        }
    }

    /**
     * The close button and operateLayout follow the flag, except that in the compact layout the
     * close button stays hidden and the gradient follows the flag instead.
     */
    public void setPlayerVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        closeButton.setVisibility(visibility);
        operateLayout.setVisibility(visibility);
        if (compactLayout) {
            closeButton.setVisibility(View.GONE);
            gradientBackground.setVisibility(visibility);
        }
    }

    /**
     * Keeps the player alive and only rewinds, pauses, resets the UI and hides its view; unbind
     * does the same and then destroys the player.
     */
    public void rewindAndStop() {
        if (videoKit != null) {
            videoKit.seekTo(0);
            videoKit.pause();
            resetPlaybackUi();
            if (videoKit.getView() != null) {
                videoKit.getView().setVisibility(View.INVISIBLE);
            }
            // 回退时重置倍速与手势状态
            if (PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled()) {
                if (effectHelper != null && gestureController != null) {
                    effectHelper.resetSpeed();
                    gestureController.reset();
                }
            }
        }
    }

    /**
     * Setting position to 0 makes the next player built start from the beginning.
     */
    private void resetPlaybackUi() {
        position = 0;
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        updatePlayStatus(PlayStatus.STOP);
        currentTimeText.setText(formatTime(0));
    }

    /**
     * The only place playMode is assigned besides unbind clearing it.
     */
    public final void notifyModeChanged(VideoPlayMode mode) {
        playMode = mode;
        if (listener != null) {
            listener.onModeChanged(mode);
        }
    }

    /**
     * With a player it toggles; with no player but a bound video it starts the last mode; with
     * neither it does nothing.
     */
    private void togglePlayPause() {
        if (videoKit != null) {
            if (videoKit.isPlaying()) {
                pauseVideo();
            } else {
                playVideo();
            }
        } else if (videoInfo != null) {
            startPlay(playMode);
        }
    }

    public void togglePlayback() {
        togglePlayPause();
    }

    public void pauseVideo() {
        if (videoKit != null) {
            videoKit.pause();
        }
    }

    /**
     * Nulling the field lets attachLifecycleListener build a fresh listener for the next player.
     */
    private void unregisterLifecycleListener() {
        if (videoKit != null && lifecycleListener != null) {
            videoKit.unregisterMediaLifecycleListener(lifecycleListener);
            lifecycleListener = null;
        }
    }

    /**
     * Release comes before destroy, and the field is nulled afterwards. With no player it only
     * clears localPlayback and records the trace.
     */
    private void releaseVideoKit() {
        if (videoKit != null) {
            videoKit.release();
            videoKit.destroy();
            videoKit = null;
        }
        localPlayback = false;
        TraceUtil.recordTrace(TAG, "videoKit destroy");
    }

    /**
     * Speed and gestures are reset first, then the player is rewound, paused and released and its
     * view hidden. The listener must be unregistered before releaseVideoKit, because unregistering
     * needs a non-null player. Clearing videoInfo, playMode and currentUrl makes pending
     * signed-URL callbacks fail their check and gives the next bind a fresh start.
     */
    public void unbind() {
        TraceUtil.recordTrace(TAG, "videoKit unbind");
        if (videoKit != null) {
            if (PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled()) {
                if (effectHelper != null && gestureController != null) {
                    effectHelper.resetSpeed();
                    gestureController.reset();
                }
            }
            videoKit.seekTo(0);
            videoKit.pause();
            videoKit.release();
            resetPlaybackUi();
            if (videoKit.getView() != null) {
                videoKit.getView().setVisibility(View.INVISIBLE);
            }
        }
        unregisterLifecycleListener();
        releaseVideoKit();
        videoInfo = null;
        playMode = null;
        currentUrl = null;
    }

    /**
     * Hours are not capped. For example, 3725000 ms is 3725 seconds and gives "01:02:05", while
     * 65000 ms gives "01:05". The default locale sets the digits.
     */
    private String formatTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        int seconds1 = seconds % 60;
        int minutes = (seconds / 60) % 60;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds1);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds1);
        }
    }

    private String buildCookie() {
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        builder.append("dd_sid=").append(LWP.getSessionId());
        return builder.toString();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close_video) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (id == R.id.im_pause_play) {
            togglePlayPause();
        } else if (id == R.id.play) {
            togglePlayPause();
        } else if (id == R.id.video_player_container) {
            togglePlayPause();
        }
    }

    /**
     * Releases and destroys the player without clearing videoInfo or the listener field.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner owner) {
        this.releaseVideoKit();
    }

    /**
     * Only pauses; no handler here resumes playback later.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(@NonNull LifecycleOwner owner) {
        this.pauseVideo();
    }

}
