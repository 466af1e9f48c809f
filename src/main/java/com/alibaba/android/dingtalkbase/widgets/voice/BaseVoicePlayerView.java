/*
 * A reusable voice-message player row that pairs the shared VoicePlayer singleton with a seek bar,
 * a duration label, and either a single play/pause button or a pair of 1x and fast-speed buttons.
 * Clicks pass through an optional ClickInterceptor. They then resolve a playback speed, kept per
 * audio id in the hosting activity's data map. Then they either start playback from the seek bar
 * position or pause. The view registers as a playback callback while attached. Each callback for
 * its own audio id rebuilds the controls through refreshUi and is forwarded to an optional
 * listener. Callers bind audio through setAudio or bindAudio before any control can act.
 */
package com.alibaba.android.dingtalkbase.widgets.voice;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.DateUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.usability.ZeroUsability;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.ResultCallback15;
import android.annotation.Nullable;
import unnamed.ServiceLocator;
import unnamed.TouchAreas;

/**
 * 基础音频播放器，封装VoicePlayer。
 * <p>
 * 该自定义控件包含[播放/暂停按钮][进度条][时长/当前播放时长]，
 * 无需关注音频播放流程，只需调用setAudio()设置音频即可。
 */
public abstract class BaseVoicePlayerView extends LinearLayout implements VoicePlayer.PlaybackCallback {
    public static final String TAG = "BaseVoicePlayerView";
    /**
     * 在activity维度的内存中按音频id存储播放倍速。
     */
    public static final String PLAY_SPEED_MAP_KEY = "dt_voice_player_play_speed_map";
    public static final String RATE_EVENT_NAME = "VOICE_PALY_RATE_EVENT_NAME";
    public static final String STATISTICS_GROUP = "DD";

    /**
     * Values for from: they select which click-tracking event names startPlay and resumeAfterPause
     * report.
     */
    public static final int FROM_LIST = 123;
    public static final int FROM_DETAIL = 124;

    /**
     * View tags naming the icon a control currently shows: isShowingPlay reads STATE_PLAY to
     * decide whether a click should start playback or pause it.
     */
    public static final String STATE_PLAY = "play";
    public static final String STATE_PAUSE = "pause";

    /**
     * Its range is fixed at 0..maxProgress, so progress values are percentages of duration.
     */
    protected OnlySeekableSeekBar seekBar;
    private TextView playPauseButton;
    private View playLayout;
    private View play1xLayout;
    private View play2xLayout;
    private TextView lengthText;
    private TextView lengthPlaceholderText;
    /**
     * Cached by getVoicePlay; isCurrentAudio and refreshUi call VoicePlayer.getInstance() directly
     * instead.
     */
    private VoicePlayer voicePlayer;
    /**
     * Receives a copy of each playback callback that matches this view's audioId.
     */
    private VoicePlayer.PlaybackCallback playListener;

    /**
     * Compared against the player's current tag and against the state object of every callback, so
     * it must be set before playback events can reach this view.
     */
    private Object audioId;
    /**
     * 音频播放地址
     */
    private String audioUrl;
    /**
     * Length in milliseconds; it is used to turn seek bar percentages into playback positions and
     * seconds for display.
     */
    private long duration;

    /**
     * seekBar是否正在被拖动。
     */
    private boolean tracking;

    /**
     * Last seek bar value, whether set by the user or by code; startPlay turns it into the start
     * position.
     */
    private int progress;
    private final int maxProgress = 100;
    /**
     * These three maps are passed unchanged to VoicePlayer.play on every start.
     */
    private Map<String, String> headParams;
    private Map<String, String> requestParams;
    private Map<String, String> extensions;
    private int from;

    private List<Integer> extraIds;
    /**
     * Lazily cached fast speed; null until getPlaySpeedConfig first runs.
     */
    private Float speedConfig;
    private ClickInterceptor clickInterceptor;

    //====== flags ================================================
    private boolean quoteStyle;  //是否quote语音样式
    /**
     * True only when the player supports setting speed and the gray switch is on; computed once in
     * init.
     */
    private boolean playFastEnabled;

    /**
     * Caller switch: speed buttons appear only when both this and playFastEnabled are true.
     */
    private boolean playFastUiEnabled = true;

    //====== play speed ==============================================
    /**
     * 当前播放倍速
     */
    private float playSpeed = 1.0F;

    public BaseVoicePlayerView(Context context) {
        super(context);
        init();
    }

    public BaseVoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseVoicePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reads the gray-config speed once, passing 1.5 as the fallback value, and reuses it for the
     * life of the view.
     */
    private float getPlaySpeedConfig() {
        if (speedConfig == null) {
            speedConfig = BaseGrayUtil.getAudioPlaySpeed(1.5f);
        }
        return speedConfig;
    }

    private VoicePlayer getVoicePlay() {
        if (voicePlayer == null) {
            voicePlayer = VoicePlayer.getInstance();
        }
        return voicePlayer;
    }

    /**
     * Skipped while the user drags, so playback progress does not move the thumb under the finger.
     */
    private void setPlayProgress(int progress) {
        if (!tracking) {
            seekBar.setProgress(progress);
        }
    }

    /**
     * In speed-button mode both buttons are updated from the player's actual speed. Playing at the
     * fast speed gives the 2x button a pause tag and disabled 1x styling. When not playing, both
     * buttons show play. Otherwise only the single button's tag, icon and accessibility text
     * change.
     */
    private void setPlayState(boolean isPlaying) {
        if (playLayout.getVisibility() == View.VISIBLE) {
            // Exact float equality works because the same cached speedConfig value is what gets
            // saved and passed to the player.
            boolean is2x = getVoicePlay().getPlaySpeed() == getPlaySpeedConfig();
            update2xButton(isPlaying, is2x);
            update1xButton(isPlaying, !is2x);
        } else {
            if (isPlaying) {
                playPauseButton.setTag(STATE_PAUSE);
                playPauseButton.setText(R.string.icon_pause);
                playPauseButton.setContentDescription(ServiceLocator.getInstance().getApplication().getString(R.string.dt_accessibility_conversation_video_send_pause));
            } else {
                playPauseButton.setTag(STATE_PLAY);
                playPauseButton.setText(R.string.icon_play_arrow);
                playPauseButton.setContentDescription(ServiceLocator.getInstance().getApplication().getString(R.string.dt_accessibility_conversation_video_send_play));
            }
        }

    }

    private void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers whether this audio was playing when the drag began, so release can decide
            // whether to resume.
            private boolean hasPlayingOnStartTrackingTouch;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //手动拖动时不刷新进度条
                tracking = fromUser;
                BaseVoicePlayerView.this.progress = progress;
                if (fromUser) { // 手动拖动才刷新界面上的时间
                    //刷新当前播放时长
                    int currentTime = (int) (progress * 0.01 * duration / 1000);
                    lengthText.setText(formatTime(currentTime));
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                BaseVoicePlayerView.this.seekBar.setThumb(getResources().getDrawable(R.drawable.voice_thumb_hover));
                //如果开始拖动进度条，当前正在播放这段音频，就停止播放
                if (isCurrentAudio() && getVoicePlay().getPlayState() == 1 /* 播放中 */) {
                    hasPlayingOnStartTrackingTouch = true;
                    getVoicePlay().pause();
                } else {
                    hasPlayingOnStartTrackingTouch = false;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Acts only after a user drag; a touch that never changed progress leaves tracking
                // false.
                if (tracking) {
                    if (audioId != null && audioUrl != null) {
                        // Milliseconds this time: progress 40 of 90000 ms seeks to 36000.
                        int currentPostion = (int) (progress * 0.01 * duration);
                        boolean isAutoPlayVoiceOnStopTracing = BaseGrayUtil.isAutoPlayVoiceOnStopTracingEnabled();
                        if (isAutoPlayVoiceOnStopTracing) {
                            // autoPlay does nothing when no ClickInterceptor is set, so with the
                            // switch on and no interceptor the drag only moves the thumb.
                            autoPlay(currentPostion);
                            Map<String, String> logInfos = new HashMap<>(1);
                            logInfos.put("gray_key", "and_enable_auto_play_voice_when_stop_tracing");
                            ZeroUsability.reportSuccess("realm", "auto_play_voice_when_stop_tracing", logInfos, null);
                        } else {
                            //如果正在播放
                            if (isCurrentAudio()) {
                                //如果开始拖动时正在播放
                                if (hasPlayingOnStartTrackingTouch) {
                                    //先接着播放
                                    getVoicePlay().play(audioId,
                                            audioUrl, currentPostion, (int) duration, headParams,
                                            requestParams, extensions);
                                } else {
                                    // Not resuming, so the label goes back from the dragged time
                                    // to the full length.
                                    showDuration();
                                }
                            } else {
                                showDuration();
                            }
                        }
                    }
                    // Reset here so the next refreshUi can move the thumb again.
                    tracking = false;
                }
                // Restores the idle thumb that onStartTrackingTouch replaced, keeping the quote
                // style if it was applied.
                if (quoteStyle) {
                    BaseVoicePlayerView.this.seekBar.setThumb(ContextUtils.getDrawableLegacy(R.drawable.quote_voice_thumb_normal));
                } else {
                    BaseVoicePlayerView.this.seekBar.setThumb(getResources().getDrawable(R.drawable.voice_thumb_normal));
                }
            }
        });
    }

    /**
     * Runs from every constructor. The click and touch listener fields are already assigned here
     * because instance initializers run before the constructor body. The speed flag must be
     * computed before updateViewsVisibility reads it.
     */
    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.voice_play_view, this);
        seekBar = (OnlySeekableSeekBar) findViewById(R.id.seekbar_voice);
        // Horizontal padding of 8dp on each side; the vertical padding is zeroed.
        seekBar.setPadding(AndTools.dp2px(this.getContext(), 8.0f), 0, AndTools.dp2px(this.getContext(), 8.0f), 0);
        seekBar.setMax(maxProgress);
        seekBar.setProgress(0);

        playPauseButton = findViewById(R.id.btn_play_pause);
        playPauseButton.setOnClickListener(clickListener);
        playLayout = findViewById(R.id.layout_play);

        play1xLayout = findViewById(R.id.layout_play_1x);
        play1xLayout.setOnClickListener(clickListener);
        play1xLayout.setOnTouchListener(touchListener);
        // Enlarges the small speed buttons' hit area by 5 on each side through TouchAreas.
        TouchAreas.expandTouchArea(play1xLayout, 5, 5, 5, 5);

        play2xLayout = findViewById(R.id.layout_play_2x);
        play2xLayout.setOnClickListener(clickListener);
        play2xLayout.setOnTouchListener(touchListener);
        TouchAreas.expandTouchArea(play2xLayout, 5, 5, 5, 5);

        // 是否开关开启
        playFastEnabled = getVoicePlay().supportsSetPlaySpeed() && BaseGrayUtil.isAudioPlay2xEnabled();

        updateViewsVisibility();

        lengthText = (TextView) findViewById(R.id.tv_audio_length);
        lengthPlaceholderText = (TextView) findViewById(R.id.tv_audio_length_placeholder);

        // The whole row is also clickable; reportClick tells this apart from the buttons by
        // comparing the view.
        setOnClickListener(clickListener);
        setupSeekBar();

        // Subclass hook called from the constructor, so a subclass override runs before that
        // subclass's own field initializers.
        onViewReady();
    }

    /**
     * Shared by the play/pause button, both speed buttons and the row itself. The click is
     * reported first, then either handled at once or deferred to the interceptor's answer. A true
     * result blocks playback, any other result handles the click, and an interceptor error also
     * handles it.
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(final View clickedView) {
            DingtalkBaseTraceUtils.traceAppend(TAG, "onClick:", clickedView,
                    ", audioId:", audioId, ", url:", audioUrl, ", extension:", extensions);
            reportClick(clickedView);
            if (clickInterceptor != null) {
                clickInterceptor.intercept(new ResultCallback15<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (ConvertVoUtil.convertBoolean(aBoolean)) {
                            DingtalkBaseTraceUtils.traceWithTag(TAG, "intercept audio play");
                        } else {
                            handleClick(clickedView);
                        }
                    }

                    @Override
                    public void onProgress(Boolean aBoolean, int i) {

                    }

                    @Override
                    public void onException(String errorCode, String errorMessage) {
                        DingtalkBaseTraceUtils.traceLines(TAG,
                                "intercept audio play exception, code:", errorCode,
                                ", reason:", errorMessage);
                        //异常默认播放
                        handleClick(clickedView);
                    }
                });
            } else {
                handleClick(clickedView);
            }
        }
    };

    /**
     * initPlaySpeed must run first because isShowingPlay reads playSpeed. Example while playing at
     * the fast speed: tapping 1x sets playSpeed to 1.0, the 1x tag reads play, and playAudio
     * restarts at normal speed from the current progress.
     */
    private void handleClick(View view) {

        // 每次点击之前都加载一下播放倍速
        initPlaySpeed(view);

        if (isShowingPlay()) {
            playAudio();
        } else {
            // The hook fires but the pause path still runs afterwards.
            if (TextUtils.isEmpty(audioUrl)) {
                onEmptyUrl();
            }
            resumeAfterPause();
        }
    }


    /**
     * The 2x and 1x buttons store their speed for this audio. Any other clicked view reloads the
     * speed saved earlier, keeping the current value when none is stored. With fast playback
     * disabled the speed is forced to 1.0 and nothing is stored.
     */
    private void initPlaySpeed(View view) {
        if (!playFastEnabled) {
            playSpeed = 1.0f;
            return;
        } else {
            if (view == play2xLayout) {
                savePlaySpeed(getContext(), getPlaySpeedConfig());
            } else if (view == play1xLayout) {
                savePlaySpeed(getContext(), 1.0f);
            } else {
                playSpeed = loadPlaySpeed(getContext(), playSpeed);
            }
        }
        DingtalkBaseTraceUtils.traceAppend(TAG, "initPlaySpeed:", playSpeed);
    }

    /**
     * 切换为引用语音样式
     */
    public void setQuoteStyle() {
        // The flag also decides which thumb onStopTrackingTouch restores.
        this.quoteStyle = true;
        int textColor = ContextUtils.getColorLegacy(R.color.ui_common_level2_base_color);
        this.playPauseButton.setTextColor(textColor);
        this.lengthText.setTextColor(textColor);
        this.seekBar.setProgressDrawable(ContextUtils.getDrawableLegacy(R.drawable.quote_voice_seekbar_progress));
        this.seekBar.setThumb(ContextUtils.getDrawableLegacy(R.drawable.quote_voice_thumb_normal));
    }

    /**
     * Exactly one of the two control styles is visible at a time.
     */
    private void updateViewsVisibility() {
        boolean is2xEnabled = playFastEnabled && playFastUiEnabled;
        playLayout.setVisibility(is2xEnabled ? VISIBLE : GONE);
        playPauseButton.setVisibility(is2xEnabled ? GONE : VISIBLE);
    }


    /**
     * The tag mirrors the shown icon. The 2x button shows pause only while playing at the fast
     * speed. While playing at the other speed it gets a disabled background but keeps a play tag,
     * so tapping it switches speed.
     */
    private void update2xButton(boolean isPlaying, boolean is2x) {
        if (isPlaying) {
            play2xLayout.setTag(is2x ? STATE_PAUSE : STATE_PLAY);
            play2xLayout.setBackgroundResource(is2x ? R.drawable.dt_audio_player_btn_pause_2x : R.drawable.dt_audio_player_btn_disable_2x);
        } else {
            play2xLayout.setTag(STATE_PLAY);
            play2xLayout.setBackgroundResource(R.drawable.dt_audio_player_btn_play_2x);
        }
    }

    /**
     * Same rule as update2xButton, applied to the normal-speed button.
     */
    private void update1xButton(boolean isPlaying, boolean is1x) {
        if (isPlaying) {
            play1xLayout.setTag(is1x ? STATE_PAUSE : STATE_PLAY);
            play1xLayout.setBackgroundResource(is1x ? R.drawable.dt_audio_player_btn_pause : R.drawable.dt_audio_player_btn_disable);
        } else {
            play1xLayout.setTag(STATE_PLAY);
            play1xLayout.setBackgroundResource(R.drawable.dt_audio_player_btn_play);
        }
    }

    /**
     * 判断是否当前的音频
     *
     * @return 是否当前的音频
     */
    private boolean isCurrentAudio() {
        // Stricter than isPlaying and isPaused: the id must match the player's current tag and the
        // url must also match what getCurrentAudioId returns.
        VoicePlayer voicePlay = VoicePlayer.getInstance();
        if (audioId == null || !audioId.equals(voicePlay.getCurrentTag())) {
            return false;
        }
        if (audioUrl == null || !TextUtils.equals(audioUrl, voicePlay.getCurrentAudioId())) {
            return false;
        }
        return true;
    }

    /**
     * 显示音频时长
     */
    private void showDuration() {
        // The cast applies before the division: 90000 ms becomes 90 seconds.
        lengthText.setText(formatTime((int) duration / 1000));
    }

    private String formatTime(int currentTime) {
        return DateUtil.formatClockDuration(currentTime);
    }

    /**
     * 仅在设置了点击钩子时，经钩子放行后从指定位置自动播放
     */
    private void autoPlay(final int currentPosition) {
        // Uses the same interceptor contract as a click: true blocks, any other result plays, and
        // an exception also plays from the given position.
        if (clickInterceptor != null) {
            clickInterceptor.intercept(new ResultCallback15<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (ConvertVoUtil.convertBoolean(aBoolean)) {
                        DingtalkBaseTraceUtils.traceDefault(TAG, "intercept audio auto play");
                    } else {
                        getVoicePlay().play(audioId,
                                audioUrl, currentPosition, (int) duration, headParams,
                                requestParams, extensions);
                    }
                }

                @Override
                public void onProgress(Boolean aBoolean, int i) {

                }

                @Override
                public void onException(String errorCode, String errorMessage) {
                    DingtalkBaseTraceUtils.traceDefault(TAG,
                            "intercept audio auto play exception, code:", errorCode,
                            ", reason:", errorMessage);
                    //异常默认播放
                    getVoicePlay().play(audioId,
                            audioUrl, currentPosition, (int) duration, headParams,
                            requestParams, extensions);
                }
            });
        }
    }

    /**
     * 已设置音频时，显示播放按钮则开始播放，否则暂停
     */
    public void playOrPause() {
        // Unlike a click, this reuses the current playSpeed without reloading it and calls
        // startPlay directly, skipping the empty-url hook.
        if (audioId != null && audioUrl != null) {
            if (isShowingPlay()) {
                startPlay();
                return;
            }
            resumeAfterPause();
        }
    }

    /**
     * 是否正在暂停
     *
     * @return 是否
     */
    public boolean isPaused() {
        VoicePlayer voicePlay = getVoicePlay();
        // Objects.equals treats a null audioId as equal to a null current tag.
        if (!Objects.equals(voicePlay.getCurrentTag(), audioId)) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "isPaused not equal");
            return false;
        }
        // The code treats player state 2 as paused.
        boolean isPaused = voicePlay.getPlayState() == 2; // 暂停
        DingtalkBaseTraceUtils.traceAppend(TAG, "isPaused:", isPaused);
        return isPaused;
    }

    /**
     * 是否正在播放
     *
     * @return 是否正在播放
     */
    public boolean isPlaying() {
        VoicePlayer voicePlay = getVoicePlay();
        // Only the tag is compared here, not the url as in isCurrentAudio.
        if (!Objects.equals(voicePlay.getCurrentTag(), audioId)) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "isPlaying not equal");
            return false;
        }
        boolean isPlaying = voicePlay.getPlayState() == 1; // 播放中
        DingtalkBaseTraceUtils.traceAppend(TAG, "isPlaying:", isPlaying);
        return isPlaying;
    }


    /**
     * 当前的语音正在以配置的倍速播放
     *
     * @return 是否正在以配置的倍速播放
     */
    public boolean isPlayingAtConfiguredSpeed() {
        if (!isPlaying()) {
            return false;
        }
        return getVoicePlay().getPlaySpeed() == getPlaySpeedConfig();
    }


    /**
     * Tags are set only by setPlayState, so before the first refreshUi every tag is null and this
     * returns false, sending a click to the pause path.
     */
    private boolean isShowingPlay() {
        if (playLayout.getVisibility() == View.VISIBLE) {
            // With speed buttons shown, the button matching the selected speed decides the answer.
            return playSpeed == getPlaySpeedConfig()
                    ? (STATE_PLAY.equals(play2xLayout.getTag()))
                    : (STATE_PLAY.equals(play1xLayout.getTag()));
        } else {
            return STATE_PLAY.equals(playPauseButton.getTag());
        }
    }

    /**
     * 初始化完成后的钩子，供子类使用
     */
    public void onViewReady() {

    }

    /**
     * UT埋点
     */
    private void reportClick(View view) {
        // The click is reported before the interceptor runs, so blocked clicks are still counted.
        if (view == play2xLayout) {
            DoraemonTools.getTracker().ctrlClicked("dt_im_voice_msg_2x_click");
        } else if (view == play1xLayout) {
            DoraemonTools.getTracker().ctrlClicked("dt_im_voice_msg_1x_click");
        } else if (view == playPauseButton) {
            DoraemonTools.getTracker().ctrlClicked("dt_im_voice_msg_click");
        } else if (view == BaseVoicePlayerView.this) {
            DoraemonTools.getTracker().ctrlClicked("dt_im_voice_msg_bubble_click");
        }
    }

    /**
     * 音频播放地址为空时的钩子，供子类使用
     */
    public void onEmptyUrl() {

    }

    /**
     * 音频播放地址为空时的钩子，供子类使用
     */
    public void onPlayNoUrl() {

    }

    /**
     * 点击暂停：上报埋点，若是当前音频则暂停播放
     */
    private void resumeAfterPause() {
        // The event name depends only on whether from is FROM_LIST; the pause itself happens only
        // for the current audio.
        if (from == FROM_LIST) {
            DoraemonTools.getTracker().ctrlClicked("ding_voice_play_after_pause");
        } else {
            DoraemonTools.getTracker().ctrlClicked("chat_voice_play_after_pause");
        }
        if (isCurrentAudio()) {
            getVoicePlay().pause();
        }
    }

    /**
     * 有音频地址时开始播放，否则回调{@link #onPlayNoUrl()}
     */
    private void playAudio() {
        // 判断是否存在audio url
        if (TextUtils.isEmpty(audioUrl)) {
            onPlayNoUrl();
            return;
        }
        startPlay();
    }

    /**
     * The speed is set on the shared player before play so playback starts at the chosen rate. The
     * start position is progress percent of duration: 25 of 60000 ms starts at 15000.
     */
    private void startPlay() {
        // 埋点
        if (from == FROM_LIST) {
            DoraemonTools.getTracker().ctrlClicked("ding_list_voice_play");
        } else if (from == FROM_DETAIL) {
            DoraemonTools.getTracker().ctrlClicked("ding_detail_voice_play");
        } else {
            DoraemonTools.getTracker().ctrlClicked("chat_voice_play");
        }
        int currentPostion = (int) (progress * 0.01 * duration);
        getVoicePlay().setPlaySpeed(playSpeed);
        getVoicePlay().play(audioId, audioUrl, currentPostion,
                (int) duration, headParams, requestParams, extensions);
    }

    // ------------------------- get and set method------------------------

    public void setFrom(int from) {
        this.from = from;
    }

    public long getDuration() {
        return duration;
    }

    public Object getAudioId() {
        return audioId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    /**
     * Only replaces the url; the display is not refreshed.
     */
    public void setUrl(String rawUrl) {
        this.audioUrl = rawUrl;
    }

    /**
     * Returns whatever the label shows at the moment, which may be elapsed time rather than the
     * total length.
     */
    public String getDurationString() {
        if (lengthText != null && lengthText.getText() != null) {
            return lengthText.getText().toString();
        } else {
            return "";
        }
    }

    @Deprecated
    public Object getmAudioId() {
        return audioId;
    }

    public void setHeadParams(Map<String, String> headParams) {
        this.headParams = headParams;
    }

    public void setRequestParams(Map<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    @Deprecated
    public void setDirection(Direction direction) {
    }

    @Override
    public Activity getActivity() {
        // Returns null when the view was created with a non-activity context.
        if (getContext() instanceof Activity) {
            return (Activity) getContext();
        }
        return null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is only registered while attached. refreshUi then picks up any state change
        // missed while detached.
        VoicePlayer.getInstance().addListener(this);
        refreshUi();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering stops the singleton from calling back into a detached view.
        VoicePlayer.getInstance().removeListener(this);
    }

    /**
     * The player state is used only when this view's audio is current; otherwise the view draws as
     * idle (0). State 1 shows elapsed time and live progress, for example ratio 0.25 of 90000 ms
     * gives progress 25 and 22 seconds. State 2 keeps the progress but shows the full length.
     */
    public void refreshUi() {
        VoicePlayer voicePlayer = VoicePlayer.getInstance();
        int state =
                isCurrentAudio() ? voicePlayer.getPlayState()
                        : 0;
        switch (state) {
            case 0: // 空闲
                setPlayState(false);
                // setPlayProgress is ignored during a drag, but the next line sets the bar to 0
                // directly even then.
                setPlayProgress(maxProgress);
                seekBar.setProgress(0);
                //刷新当前播放时长
                int length = (int) duration / 1000;
                lengthText.setText(formatTime(length));
                break;
            case 1: // 播放中
                setPlayState(true);
                setPlayProgress((int) (voicePlayer.getProgressRatio() * (maxProgress)));
                //刷新当前播放时长
                int currentTime = (int) (voicePlayer.getProgressRatio() * duration / 1000);
                lengthText.setText(formatTime(currentTime));
                break;
            case 2: // 暂停
                setPlayState(false);
                setPlayProgress((int) (voicePlayer.getProgressRatio() * (maxProgress)));
                showDuration();
                break;
            default:
        }
        if (lengthPlaceholderText != null) {
            // The placeholder always gets the total length plus a trailing space, whatever the
            // play state.
            lengthPlaceholderText.setText(StringUtils.concat(formatTime((int) duration / 1000), " "));
        }
    }

    /**
     * 设置音频信息并刷新界面
     */
    public void setAudio(Object audioId, String audioUrl, List<Integer> extraIds, long duration) {
        // Passes null for the params, so any earlier header, request and extension maps are
        // cleared.
        setAudioWithParams(audioId, audioUrl, extraIds, duration, null, null);
    }

    public void setAudioWithParams(Object audioId, String audioUrl, List<Integer> extraIds, long duration,
                                   Map<String, String> headParams,
                                   Map<String, String> requestParams) {
        setAudioWithExtensions(audioId, audioUrl, extraIds, duration,
                headParams,
                requestParams, null);
    }

    public void setAudioWithExtensions(Object audioId, String audioUrl,
                                       List<Integer> extraIds, long duration,
                                       Map<String, String> headParams,
                                       Map<String, String> requestParams, @Nullable Map<String, String> extensions) {
        bindAudio(audioId, audioUrl, extraIds, duration,
                headParams,
                requestParams, extensions, false);
    }

    /**
     * All fields are replaced together before refreshUi, so the UI reflects the new audio. The
     * seek bar is resized from the new duration unless preserveLayoutWidth is true, for example
     * after setMaxVolumnsWidth. The parent is asked to relayout because the row width may have
     * changed.
     */
    public void bindAudio(Object audioId, String audioUrl,
                          List<Integer> extraIds, long duration,
                          Map<String, String> headParams,
                          Map<String, String> requestParams, @Nullable Map<String, String> extensions, boolean preserveLayoutWidth) {
        this.audioId = audioId;
        this.audioUrl = audioUrl;
        this.extraIds = extraIds;
        this.duration = duration;
        this.headParams = headParams;
        this.requestParams = requestParams;
        this.extensions = extensions;
        if (!preserveLayoutWidth) {
            updateSeekBarWidth();
        }
        refreshUi();
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestLayout();
        }
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * 根据音频时长设置进度条的长度，最小48dp，最大150dp
     */
    private void updateSeekBarWidth() {
        ViewGroup.LayoutParams lp = seekBar.getLayoutParams();
        if (duration <= 2000) {// 不超过2s，最短的进度条长度
            lp.width = AndTools.dp2px(getContext(), 48f);
        } else if (duration <= 3000) {
            lp.width = AndTools.dp2px(getContext(), 54f);
        } else if (duration <= 4000) {
            lp.width = AndTools.dp2px(getContext(), 60f);
        } else if (duration <= 5000) {
            lp.width = AndTools.dp2px(getContext(), 66f);
        } else if (duration <= 6000) {
            lp.width = AndTools.dp2px(getContext(), 72f);
        } else if (duration <= 7000) {
            lp.width = AndTools.dp2px(getContext(), 78f);
        } else if (duration <= 8000) {
            lp.width = AndTools.dp2px(getContext(), 84f);
        } else if (duration < 10000) {
            lp.width = AndTools.dp2px(getContext(), 90f);
        } else if (duration < 20000) {
            lp.width = AndTools.dp2px(getContext(), 102f);
        } else if (duration < 30000) {
            lp.width = AndTools.dp2px(getContext(), 114f);
        } else if (duration < 40000) {
            lp.width = AndTools.dp2px(getContext(), 126f);
        } else if (duration < 50000) {
            lp.width = AndTools.dp2px(getContext(), 138f);
        } else if (duration < 60000) {
            lp.width = AndTools.dp2px(getContext(), 144f);
        } else {
            lp.width = AndTools.dp2px(getContext(), 150f);// 60s及以上，最长的进度条长度
        }
        seekBar.setLayoutParams(lp);
    }

    /**
     * 直接设置进度条宽度
     * see: {@link BaseVoicePlayerView#updateSeekBarWidth()}
     */
    public void setMaxVolumnsWidth(int width) {
        // A width set here is replaced on the next bind unless preserveLayoutWidth is true.
        if (seekBar != null) {
            ViewGroup.LayoutParams layoutParams = seekBar.getLayoutParams();
            layoutParams.width = width;
            seekBar.setLayoutParams(layoutParams);
        }
    }

    public void setPlayFastUiEnable(boolean enable) {
        this.playFastUiEnabled = enable;
        updateViewsVisibility();
    }


    /**
     * Dims the speed button's background to 153/255 while pressed or moved and restores it
     * otherwise. Returning false lets the click listener still receive the gesture.
     */
    private final OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                setBackgroundAlpha(v, 153); // 60%
            } else {
                setBackgroundAlpha(v, 255); // 100%
            }
            return false;
        }
    };

    private static void setBackgroundAlpha(View view, int alpha) {
        Drawable background = view.getBackground();
        if (background != null) {
            // mutate gives this view its own drawable state, so changing alpha does not affect
            // other users of the same resource.
            background.mutate();
            background.setAlpha(alpha);
            view.setBackground(background);
        }
    }

    public void setOnPlayListener(VoicePlayer.PlaybackCallback listener) {
        this.playListener = listener;
    }

    @Override
    public void onResume(Object state) {
        // The player passes the tag of the audio it plays; callbacks for other audio are ignored
        // by this view.
        if (state != null && state.equals(audioId)) {
            // 根据播放状态刷新界面
            refreshUi();
            if (playListener != null) {
                playListener.onResume(state);
            }
        }
    }


    @Override
    public void onProgress(Object state, int bytesReadSec, int totalSec) {
        if (state != null && state.equals(audioId)) {
            // 根据播放状态刷新界面
            refreshUi();
            if (playListener != null) {
                playListener.onProgress(state, bytesReadSec, totalSec);
            }
        }
    }

    @Override
    public void onComplete(Object state) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).commitRateSuccess(STATISTICS_GROUP, RATE_EVENT_NAME);

        if (state != null && state.equals(audioId)) {
            // 根据播放状态刷新界面
            refreshUi();

            if (playListener != null) {
                playListener.onComplete(state);
            }
        }
    }

    @Override
    public void onError(Object state, int errorType) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).commitRateFail(STATISTICS_GROUP, RATE_EVENT_NAME,
                String.valueOf(errorType), "");
        if (state != null && state.equals(audioId)) {

            // UI上文案，5表示文件不存在
            if (5 == errorType) {
                AndTools.showToast(R.string.audio_file_not_exist);
            } else {
                AndTools.showToast(R.string.audio_play_failed);
            }

            // 根据播放状态刷新界面
            refreshUi();

            if (playListener != null) {
                playListener.onError(state, errorType);
            }
        }
    }

    @Override
    public void onStart(Object state) {
        if (state != null && state.equals(audioId)) {
            // 根据播放状态刷新界面
            refreshUi();
            if (playListener != null) {
                playListener.onStart(state);
            }
        }
    }

    @Override
    public void onPause(Object state) {
        if (state != null && state.equals(audioId)) {
            // 根据播放状态刷新界面
            refreshUi();
            if (playListener != null) {
                playListener.onPause(state);
            }
        }
    }

    @Override
    public void onStop(Object state) {
        if (state != null && state.equals(audioId)) {
            // 根据播放状态刷新界面
            refreshUi();
            if (playListener != null) {
                playListener.onStop(state);
            }
        }
    }

    /**
     * 播放，fast为true时使用配置的倍速
     */
    public void play(boolean fast) {
        // Interceptor rules match a click: true blocks, any other result plays, and an exception
        // still plays.
        DingtalkBaseTraceUtils.traceAppend(TAG, "play fast:", fast);
        if (clickInterceptor != null) {
            clickInterceptor.intercept(new ResultCallback15<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (ConvertVoUtil.convertBoolean(aBoolean)) {
                        DingtalkBaseTraceUtils.traceAppend(TAG, "intercept audio play when play, fast:", fast);
                    } else {
                        innerPlay(fast);
                    }
                }

                @Override
                public void onProgress(Boolean aBoolean, int i) {

                }

                @Override
                public void onException(String errorCode, String errorMessage) {
                    DingtalkBaseTraceUtils.traceAppend(TAG, "intercept audio play exception when play, fast:", fast,
                            ", code:", errorCode, ", reason:", errorMessage);
                    //异常默认播放
                    innerPlay(fast);
                }
            });
        } else {
            innerPlay(fast);
        }
    }

    /**
     * The speed is saved before playAudio so startPlay picks it up. playAudio skips isShowingPlay,
     * so this always starts playback rather than pausing.
     */
    private void innerPlay(boolean fast) {
        float speed = fast ? getPlaySpeedConfig() : 1f;
        DingtalkBaseTraceUtils.traceAppend(TAG, "innerPlay playSpeed:", speed, ", fast:", fast);
        savePlaySpeed(getContext(), speed);
        playAudio();
    }

    /**
     * The speed is always kept in the field. It is also stored per audioId in the hosting
     * DingtalkBaseActivity's data map, so other views bound to the same audio in that activity can
     * load it. A map is created on first use and put back each time.
     */
    private void savePlaySpeed(Context context, float speed) {
        playSpeed = speed;
        if (context instanceof DingtalkBaseActivity) {
            DingtalkBaseActivity dtBaseAct = (DingtalkBaseActivity) context;
            Map<Object, Float> map = (Map<Object, Float>) dtBaseAct.getData(PLAY_SPEED_MAP_KEY);
            if (map == null) {
                map = new HashMap<>();
            }
            map.put(audioId, speed);
            dtBaseAct.putData(PLAY_SPEED_MAP_KEY, map);
        }
    }

    /**
     * The fallback is returned when the context is not a DingtalkBaseActivity or no map exists
     * yet. Otherwise the stored value and the fallback go to ConvertVoUtil.convertFloat.
     */
    private float loadPlaySpeed(Context context, float defaultSpeed) {
        if (context instanceof DingtalkBaseActivity) {
            DingtalkBaseActivity dtBaseAct = (DingtalkBaseActivity) context;
            Map<Object, Float> map = (Map<Object, Float>) dtBaseAct.getData(PLAY_SPEED_MAP_KEY);
            if (map != null) {
                return ConvertVoUtil.convertFloat(map.get(audioId), defaultSpeed);
            }
        }
        return defaultSpeed;
    }

    public enum Direction {
        LEFT, RIGHT
    }

    public void setOnClickInterceptor(ClickInterceptor l) {
        clickInterceptor = l;
    }

    /**
     * 点击钩子
     */
    public interface ClickInterceptor {
        void intercept(ResultCallback15<Boolean> callback);
    }

    /**
     * 暂停中则继续播放；播放中则切换倍速；否则以配置的倍速播放
     */
    public void togglePlay() {
        // Checked in this order. Playing at 1.0 calls play(true) and switches to the fast speed.
        // Playing at the fast speed calls play(false) and drops back to 1.0. Idle or foreign audio
        // starts at the fast speed.
        if (isPaused()) {
            getVoicePlay().resume();
        } else if (isPlaying()) {
            play(!isPlayingAtConfiguredSpeed());
        } else {
            play(true);
        }
    }

    public boolean isPlayFastEnabled() {
        return playFastEnabled;
    }

}
