/*
 * A ConstraintLayout that shows the voice recording panel: the counter text, two waveforms, and
 * the buttons for cancel, transcribe, lock, stop, send and AI. A VoicePanelController holds the
 * recording state and duration and calls back into onStateChanged and onDurationChanged; each
 * state change first restores a base look with resetButtons and showRecordingState, then applies
 * that state's own changes. BaseGrayUtil.isVoicePanelCounterOptEnabled() picks between two
 * layouts: an arc layout (recordView, arc texts, lockView) and an icon layout whose hit regions
 * are worked out from lines through the button group's corners. Finger moves reach
 * updateDragPosition from the touch listener, or through dispatchTouchEvent once dragTracking is
 * set, and test which region the finger is over. The touch fields touchReady, dragTracking,
 * firstMotion, lastMotion and moveCount are shared between these paths and cleared by resetState.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicepanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.widgets.views.FadeInOutTextView;
import com.alibaba.android.dingtalkbase.widgets.views.waveform.WaveformView;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipLayout;
import com.alibaba.android.dingtalkui.tooltip.ToolTipPopup;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.wukong.im.base.IMUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.KeyboardHeightMonitor;
import unnamed.MainHandler;
import android.annotation.NonNull;
import unnamed.VoiceInputListener;

class VoicePanel extends ConstraintLayout implements VoicePanelController.VoicePanelCallback {

    /**
     * Width in dp of the coloured background given to both waveforms; the constructor converts it
     * to backgroundWidth in pixels.
     */
    public static final float BACKGROUND_WIDTH_DP = 130F;


    /**
     * Converted into topOffset, which moves the top edge of the rounded clip path down from the
     * view's top.
     */
    public static final float CORNER_OFFSET_DP = 5F;

    /**
     * Size in dp of the voiceInputtingIcon font glyph.
     */
    public static final int ICON_SIZE = 10;

    /**
     * Converted by the constructor into cornerRadius, which becomes the corner radius of the
     * waveform bars.
     */
    public static final float LINE_WIDTH_DP = 1.5F;

    public static final String TAG = "VoicePanel";

    public static final int MAX_RECORD_SECONDS = 300;

    /**
     * Reused rectangle that onSizeChanged fills with getDrawingRect before rebuilding clipPath.
     */
    public final Rect bounds;


    /**
     * Read once from the gray switch in the constructor; when true, getAiVisibility always returns
     * GONE.
     */
    public final boolean aiEnabled;

    public final int backgroundWidth;


    /**
     * When false, bottomText is never looked up and stays null.
     */
    public final boolean bottomTextEnabled;

    /**
     * Rounded rectangle rebuilt in onSizeChanged; onDraw fills it with paint and then clips to it.
     */
    public final Path clipPath;


    /**
     * Built in the constructor with this panel as its callback, before initViews, because
     * initViews ends by calling onStateChanged, which reads the controller's state.
     */
    public final VoicePanelController controller;

    /**
     * When true, every hit test rejects a view whose visibility is not VISIBLE.
     */
    public final boolean checkVisibility;

    /**
     * 265 dp in pixels, applied to the container in landscape.
     */
    public final int collapsedHeight;


    public final int cornerRadius;


    /**
     * 305 dp in pixels, applied to the container in any orientation other than landscape.
     */
    public final int expandedHeight;

    /**
     * Shared two-int array for getLocationOnScreen. Each call overwrites it, so callers must read
     * the values they need before the next call.
     */
    public final int[] locationBuffer;

    /**
     * Black fill with a shadow layer, used only to draw clipPath in onDraw.
     */
    public final Paint paint;

    /**
     * Pixel gap between the view's top and the top of the clip path.
     */
    public final int topOffset;

    /**
     * Set through setAiButtonVisible; getAiVisibility reads it only when aiEnabled is false.
     */
    public boolean aiButtonVisible;

    /**
     * Arc-layout label used instead of cancelIcon for hit testing and for the CANCEL highlight.
     */
    public ArcTextView cancelArcText;

    /**
     * Its layout-params height switches between collapsedHeight and expandedHeight.
     */
    public ConstraintLayout container;

    /**
     * Arc-layout lock control; its progress listener slides the two arc labels apart.
     */
    public VoiceLockView lockView;

    public VoicePanelIcon aiIcon;

    public VoicePanelIcon cancelIcon;

    public WaveformView leftWaveform;

    public WaveformView rightWaveform;

    /**
     * Pixel radius saved by the constructor and by setPanelRadius; the clip path reads radii
     * instead.
     */
    public int panelRadius;

    /**
     * When true, showPanel slides the panel up from below.
     */
    public boolean showAnimation;

    /**
     * Shows either the formatted duration or a prompt; its colour is set per state and per layout.
     */
    public FadeInOutTextView timeCounter;

    public TextView bottomText;

    /**
     * Non-null while a tooltip is open; showTooltip won't open a second one, and dismissTooltip
     * clears it.
     */
    public ToolTipPopup tooltipPopup;

    public VoicePanelIcon lockIcon;


    public VoicePanelIcon sendIcon;

    public ConstraintLayout topComponent;

    public VoicePanelIcon stopIcon;

    public VoicePanelIcon transcribeIcon;

    public ArcTextView transcribeArcText;

    public VoicePanelIcon voiceInputtingIcon;

    /**
     * Records which height was applied last; showPanel uses it as the slide-in distance.
     */
    public boolean expanded = true;

    /**
     * False until ANIMATION_DURATION_MS after showPanel. Until then the touch listener ignores
     * everything except ACTION_UP, and isOverLock never matches.
     */
    public boolean touchReady = false;

    /**
     * While true, dispatchTouchEvent sends every ACTION_MOVE to updateDragPosition. A touch-up in
     * VOICE_INPUTTING sets it, and a touch-up in LOCK clears it.
     */
    public boolean dragTracking = false;

    /**
     * Set once the duration reaches the 300-second limit; after that, setWaveformData shows plan
     * data instead of samples.
     */
    public boolean timeLimitReached = false;

    /**
     * Eight values, as x and y radius pairs for the top-left, top-right, bottom-right and
     * bottom-left corners, so only the two top corners are rounded.
     */
    public float[] radii;

    /**
     * Added as a global layout listener on entering TRANSCRIBE_COMPLETE and removed in resetState.
     */
    public KeyboardHeightMonitor globalLayoutListener;

    /**
     * Copies made with MotionEvent.obtain: the first handled move, then the latest one.
     * isDragBeyondThreshold compares them.
     */
    public MotionEvent firstMotion = null;
    public MotionEvent lastMotion = null;

    /**
     * Row of buttons. In the icon layout, its top corners set the lines that split the cancel,
     * lock and transcribe regions.
     */
    public LinearLayout buttonGroup;

    public ViewGroup arcButtonGroup;

    public ArcRecordView recordView;

    /**
     * Count of ACTION_MOVE events handled since the last resetState; zero makes
     * isDragBeyondThreshold return true.
     */
    public int moveCount = 0;

    /**
     * Posted on MainHandler after a touch-up in VOICE_INPUTTING and removed on the next
     * ACTION_DOWN. When it runs, it queries the controller only if a listener is set.
     */
    public final Runnable startRecordRunnable = new Runnable() {
        @Override
        public void run() {
            if (controller.getInputListener() != null) {
                controller.isActiveState();
            }
        }
    };

    /**
     * Sum of the absolute x and y distance between the first and last move below which a cancelled
     * gesture counts as a tap. For example, dx 10 and dy 15 give 25, which is under 30.
     */
    public static final int MOVE_THRESHOLD_PX = 30;

    /**
     * Passed as the duration argument to both waveforms' setPlanData and setWaveSamplesWithMode.
     */
    public static final long MAX_RECORD_DURATION_MS = 30000;

    /**
     * Main-looper handler for lockTipRunnable and resetRunnable. It is a different handler from
     * MainHandler.getHandler(), so callbacks must be removed from the handler they were posted to.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Used as the slide-in duration, as the delay before touchReady turns on, and as the delay for
     * startRecordRunnable.
     */
    public static final long ANIMATION_DURATION_MS = 200;

    /**
     * Shows lockView. If the state is still VOICE_INPUTTING, it also shows the lock tip as the
     * prompt and sets pendingTipFlag so that onDurationChanged doesn't overwrite it, then posts
     * resetRunnable to restore the counter after 5000 ms.
     */
    public final Runnable lockTipRunnable = new Runnable() {
        @Override
        public void run() {
            lockView.show();

            if (controller.getState() == com.alibaba.android.dingtalkbase.widgets.views.voicepanel.VoicePanelState.VOICE_INPUTTING) {
                setPromptText(getResourceString(R.string.dt_im_voice_lock_tips));
                pendingTipFlag = true;
                handler.postDelayed(resetRunnable, 5000);
            }
        }
    };
    /**
     * Lets scheduleLockTip run once per panel session; resetPanel clears it in the arc layout.
     */
    public boolean lockTipScheduled = false;

    /**
     * The delay comes from the gray config with 500 ms as the default. A delay of zero or less
     * runs the tip at once on the calling thread instead of posting it.
     */
    public final void scheduleLockTip() {
        if (lockTipScheduled) {
            return;
        }
        lockTipScheduled = true;
        long delay = BaseGrayUtil.getVoiceLockTipDelay(500);
        if (delay <= 0) {
            lockTipRunnable.run();
        } else {
            handler.postDelayed(lockTipRunnable, delay);
        }
    }

    /**
     * Ends the lock tip. It clears pendingTipFlag first, because onDurationChanged skips the
     * counter update while the flag reads true.
     */
    public final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            pendingTipFlag = false;
            onDurationChanged();
        }
    };

    /**
     * Three values: null before any lock tip, true while the tip text is shown, false afterwards.
     * onStateChanged turns only a non-null value to false, resetPanel sets it back to null, and
     * onDurationChanged reads it through ConvertVoUtil.convertBoolean.
     */
    public Boolean pendingTipFlag = null;
    
    /**
     * Detaches the listeners from five icons. The aiIcon listener is left in place.
     */
    public void clearClickListeners() {
        if (voiceInputtingIcon != null) {
            voiceInputtingIcon.setOnClickListener(null);
        }
        if (stopIcon != null) {
            stopIcon.setOnClickListener(null);
        }
        if (transcribeIcon != null) {
            transcribeIcon.setOnClickListener(null);
        }
        if (cancelIcon != null) {
            cancelIcon.setOnClickListener(null);
        }
        if (sendIcon != null) {
            sendIcon.setOnClickListener(null);
        }
    }

    private int getResourceColor(int colorResId) {
        return ContextUtils.getColor(getContext(), colorResId);
    }

    private String getResourceString(int stringResId) {
        return ContextUtils.getString(getContext(), stringResId);
    }

    /**
     * setAlpha comes after setColor because setColor replaces the whole ARGB value, alpha
     * included.
     */
    private void setupPaint() {
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);

        paint.setShadowLayer(16F, 0, 0, getResourceColor(R.color.im_voice_panel_border_shadow));
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(0);
    }

    /**
     * The layout is inflated into this view before bindChildViews, because every findViewById here
     * depends on it. The waveform bars are 3 dp wide with a 6 dp column and the 0.6 factor. In the
     * icon layout, the button row starts 15 dp lower; in the arc layout, it is hidden until a
     * state shows it.
     */
    private void initViews() {
        int layoutResId = R.layout.layout_voice_panel_view_v2;
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
        bindChildViews();
        setupPaint();

        container = findViewById(R.id.voice_panel_container);
        timeCounter = findViewById(R.id.voice_panel_time_counter);
        leftWaveform = findViewById(R.id.voice_panel_left_waveform);
        int lineWidthPx = AndTools.dp2px(getContext(), 3F);
        int columnWidthPx = AndTools.dp2px(getContext(), 6F);
        leftWaveform.setBarStyle(lineWidthPx, columnWidthPx, 0.6f);
        leftWaveform.setCornerRadius(cornerRadius);
        rightWaveform = findViewById(R.id.voice_panel_right_waveform);
        rightWaveform.setBarStyle(lineWidthPx, columnWidthPx, 0.6f);
        rightWaveform.setCornerRadius(cornerRadius);
        int width = backgroundWidth;
        leftWaveform.setColorBackgroundWidth(width);
        rightWaveform.setColorBackgroundWidth(width);

        buttonGroup = findViewById(R.id.linear_btn_group);
        if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
            buttonGroup.setVisibility(View.GONE);
        } else {
            int delta = AndTools.dp2px(getContext(), 15);
            buttonGroup.setTranslationY(delta);
        }

        topComponent = findViewById(R.id.top_component);

        if (bottomTextEnabled) {
            bottomText = findViewById(R.id.voice_panel_bottom_text);
            Spanned bottomString = VoiceBottomTextHelper.getInstance().buildBottomText(getContext());
            bottomText.setText(bottomString);
        }

        // Applies the starting height from the current orientation. setWillNotDraw(false) is
        // needed because a ViewGroup skips onDraw by default, and onDraw draws the clip shape.
        updateOrientation(getResources().getConfiguration().orientation);
        setWillNotDraw(false);

        initTouchListener();
        initLayoutListener();
        // Runs last because it touches every bound view and the controller's current state.
        onStateChanged();
    }

    /**
     * With animate true, the text goes through FadeInOutTextView.setText; otherwise it is set
     * without animation. The arc layout also restores the secondary text colour here.
     */
    public final void setCounterText(String text, boolean animate) {
        if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
            timeCounter.setTextColor(getResourceColor(R.color.ui_common_level2_base_color));
        }
        if (animate) {
            timeCounter.setText(text);
        } else {
            timeCounter.setTextWithoutAnimation(text);
        }
    }

    /**
     * Prompts are always set with animation. The arc layout switches them to the primary text
     * colour, which a caller can then override, as CANCEL does with the danger colour.
     */
    public final void setPromptText(String text) {
        if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
            timeCounter.setTextColor(getResourceColor(R.color.ui_common_level1_base_color));
        }
        timeCounter.setText(text);
    }

    /**
     * Turns the transcribe button into a spinning, send-labelled button. When the transcribe-icon
     * switch is on, it uses the loading background in place of the send background.
     */
    public final void showLoadingSendIcon() {
        transcribeIcon.setActiveState(VoicePanelIcon.ActiveState.NO_SCALE);
        transcribeIcon.setIconFont(getResourceString(R.string.icon_h_loading));
        transcribeIcon.setIconFontColor(getResourceColor(R.color.ui_common_white1_color));
        if (BaseGrayUtil.isVoiceTranscribeIconOptEnabled()) {
            transcribeIcon.setIconBackground(ContextUtils.getDrawable(getContext(), R.drawable.dt_bg_voice_panel_btn_loading));
        } else {
            transcribeIcon.setIconBackground(ContextUtils.getDrawable(getContext(), R.drawable.dt_bg_voice_panel_btn_send));
        }
        transcribeIcon.setIconText(getResourceString(R.string.dt_im_voice_btn_send));
        transcribeIcon.startRotateAnimation();
    }

    /**
     * Gives the transcribe button the send look without a spinner. Any earlier rotation has
     * already been stopped by resetButtons in onStateChanged.
     */
    public final void showSendIcon() {
        transcribeIcon.setActiveState(VoicePanelIcon.ActiveState.NO_SCALE);
        transcribeIcon.setIconFont(getResourceString(R.string.ding_icons_Send_filled));
        transcribeIcon.setIconFontColor(getResourceColor(R.color.ui_common_white1_color));
        transcribeIcon.setIconBackground(ContextUtils.getDrawable(getContext(), R.drawable.dt_bg_voice_panel_btn_send));
        transcribeIcon.setIconText(getResourceString(R.string.dt_im_voice_btn_send));
    }

    /**
     * Icon-layout loading: the transcribe button scales and spins, and keeps its label and
     * background.
     */
    public final void showLoadingIcon() {
        transcribeIcon.setActiveState(VoicePanelIcon.ActiveState.SCALE_ANIMATION);
        transcribeIcon.setIconFont(getResourceString(R.string.icon_h_loading));
        transcribeIcon.startRotateAnimation();
    }

    public void setTranscribePromotion(String promotion) {
        transcribeIcon.setPromotion(promotion);
    }

    public void setVoiceCallback(VoiceInputListener listener) {
        controller.setInputListener(listener);
    }

    /**
     * Motion splitting is turned off so that a second finger doesn't start a separate gesture on
     * another child. In the arc layout, the lock tip is scheduled here.
     */
    public void showPanel() {
        this.setMotionEventSplittingEnabled(false);
        this.setVisibility(View.VISIBLE);

        if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
            scheduleLockTip();
        }

        // setY(getY() + offset) raises translationY by the panel height, then the animation brings
        // it back to 0. For example, an expanded panel starts 305 dp lower and rises over 200 ms.
        if (showAnimation) {
            int offset = expanded ? this.expandedHeight : this.collapsedHeight;
            this.setY(this.getY() + offset);
            this.animate().translationY(0).setDuration(ANIMATION_DURATION_MS).start();
        }
        // touchReady turns on after the same 200 ms, whether or not the slide animation ran.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                touchReady = true;
            }
        };
        MainHandler.getHandler().postDelayed(runnable, ANIMATION_DURATION_MS);
    }

    /**
     * Does nothing while a tooltip is already showing. The popup anchors to aiIcon, placed 16 dp
     * upward with position 1.
     */
    public void showTooltip(CharSequence text, final Runnable clickAction, final Runnable closeAction) {
        if (tooltipPopup != null && tooltipPopup.isShowing()) {
            return;
        }

        ToolTipPopup popup = new ToolTipPopup(getContext());
        popup.charSequenceText = text;

        int color = getResources().getColor(R.color.ui_common_tips_bg_color);
        popup.layout.setLayoutColor(color);

        popup.anchorView = aiIcon;
        popup.offsetY = (-AndTools.dp2px(getContext(), 16F));
        popup.setPosition(1);

        popup.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickAction != null) {
                    clickAction.run();
                }
            }
        });

        // The close listener dismisses the tooltip and clears tooltipPopup before running the
        // caller's close action.
        popup.setCloseListener(new ToolTipPopup.CloseListener() {
            @Override
            public void onClose() {
                dismissTooltip();
                if (closeAction != null) {
                    closeAction.run();
                }
            }
        });

        // When the content is bound, the close glyph is set to size 17, and if the content is a
        // DtToolTipLayout it gets the fg_z1 shadow colour.
        popup.setBindListener(new ToolTipPopup.BindListener() {
            @Override
            public void onBind(View contentView, ToolTipPopup popup) {
                DtIconFontTextView close = contentView.findViewById(R.id.tool_tip_close);
                close.setTextSize(17);
                if (contentView instanceof DtToolTipLayout) {
                    DtToolTipLayout content = (DtToolTipLayout) contentView;
                    content.setShadowColor(getResources().getColor(R.color.ui_common_fg_z1_color));
                }
            }
        });

        tooltipPopup = popup.initPopupWindow();
        tooltipPopup.showAsDropDown();
    }

    /**
     * Runs on the touch-up of the gesture. In VOICE_INPUTTING, it posts startRecordRunnable and
     * turns on dragTracking so that later moves still reach updateDragPosition. In LOCK, it turns
     * tracking off. Other states change nothing.
     */
    public void handleTouchUp() {
        controller.getInputListener();
        switch (controller.getState()) {
            case VOICE_INPUTTING:
                MainHandler.getHandler().postDelayed(startRecordRunnable, ANIMATION_DURATION_MS);
                dragTracking = true;
                break;
            case LOCK:
                dragTracking = false;
                break;
            case CANCEL:
                break;
            case TRANSCRIBE:
                return;
        }
    }

    /**
     * Copies the samples into a list of the same fixed size, because Collections.copy needs a
     * destination at least as long as the source, then reverses the copy. An empty input changes
     * nothing.
     */
    public void setWaveformData(@NonNull List<Integer> value) {
        List<Integer> dataList = Arrays.asList(new Integer[value.size()]);
        Collections.copy(dataList, value);
        Collections.reverse(dataList);

        if (!value.isEmpty()) {
            // Once the time limit is reached, both waveforms show plan data and the samples are
            // ignored.
            if (timeLimitReached) {
                leftWaveform.setPlanData(MAX_RECORD_DURATION_MS);
                rightWaveform.setPlanData(MAX_RECORD_DURATION_MS);
                return;
            }
            // Up to 50 samples go through whole. Beyond that, the first 50 entries of the reversed
            // list are dropped. With 80 samples, reversed indices 50 to 79 are passed, which are
            // original indices 29 down to 0.
            int SPLIT_SAMPLE_SIZE = 50;
            if (value.size() <= SPLIT_SAMPLE_SIZE) {
                leftWaveform.setWaveSamplesWithMode(dataList, MAX_RECORD_DURATION_MS, true);
                rightWaveform.setWaveSamplesWithMode(dataList, MAX_RECORD_DURATION_MS, true);
            } else {
                List<Integer> ends = dataList.subList(SPLIT_SAMPLE_SIZE, value.size());
                leftWaveform.setWaveSamplesWithMode(ends, MAX_RECORD_DURATION_MS, true);
                rightWaveform.setWaveSamplesWithMode(ends, MAX_RECORD_DURATION_MS, true);
            }
        }
    }

    public final void showTranscribeBackground() {
        transcribeIcon.setTranscribeBackgroundVisible(true);
    }

    /**
     * Returns true when no move was recorded or either stored motion is missing, so a cancel
     * counts as a tap only when there is measured movement under the threshold. For example, first
     * (100, 200) and last (110, 215) give 10 + 15 = 25, below 30, so the method returns false.
     */
    public final boolean isDragBeyondThreshold() {
        if (moveCount == 0) {
            return true;
        }
        if (firstMotion == null) {
            return true;
        }
        if (lastMotion == null) {
            return true;
        }

        float dx = firstMotion.getX() - lastMotion.getX();
        float dy = firstMotion.getY() - lastMotion.getY();

        return (Math.abs(dx) + Math.abs(dy)) >= MOVE_THRESHOLD_PX;
    }

    /**
     * Tests against the view's full on-screen rectangle.
     */
    public final boolean isPointInView(View view, float rawX, float rawY) {
        return isPointInViewBounds(view, rawX, rawY, false);
    }

    /**
     * Coordinates are screen coordinates, from getLocationOnScreen and the raw event values.
     */
    public final boolean isPointInViewBounds(View view, float rawX, float rawY, boolean excludeTop) {
        if (view == null) {
            return false;
        }

        if (checkVisibility) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
        }

        view.getLocationOnScreen(locationBuffer);
        int left = locationBuffer[0];
        int top = locationBuffer[1];
        int right = left + view.getWidth();
        int bottom = locationBuffer[1] + view.getHeight();
        Rect viewBounds = new Rect(left, top, right, bottom);

        boolean result;

        // With excludeTop, only the left, right and bottom edges count, so any point inside the
        // horizontal span and above the bottom edge matches. For a view at x 100 to 200 and y 500
        // to 600, the point (150, 50) matches.
        if (excludeTop) {
            result = (rawX >= viewBounds.left) && (rawX <= viewBounds.right) && (rawY <= viewBounds.bottom);
        } else {
            // Rect.contains treats the right and bottom edges as outside, unlike the inclusive
            // comparisons above.
            result = viewBounds.contains((int) rawX, (int) rawY);
        }

        return result;
    }

    // Sign tells on which side of the line from (x2, y2) to (x3, y3) the point (x1, y1) lies.
    public final int crossProduct(int x1, int y1, int x2, int y2, int x3, int y3) {
        // For example, with (x2, y2) = (0, 0) and (x3, y3) = (10, 0), the point (5, -5) gives
        // (-5)(10) - (-5)(0) = -50. A point with a smaller y, which is higher on screen, comes out
        // negative.
        return (y1 - y3) * (x3 - x2) - (x1 - x3) * (y3 - y2);
    }

    public void stopAiLoading() {
        aiIcon.setDisabled();
    }

    public void stopTranscribeLoading() {
        transcribeIcon.setDisabled();
    }

    /**
     * When aiEnabled is true, the result is GONE whatever aiButtonVisible says. Otherwise it is
     * VISIBLE only after setAiButtonVisible(true).
     */
    public final int getAiVisibility() {
        if (aiEnabled) {
            return GONE;
        } else {
            if (aiButtonVisible) {
                return VISIBLE;
            } else {
                return GONE;
            }
        }
    }

    public VoicePanelController getInputController() {
        return controller;
    }

    /**
     * Only a language code starting with "zh" gets the Chinese convert glyph. Every other language
     * gets the English one.
     */
    public final String getTranscribeIconText() {
        if (isChineseLocale()) {
            return getResourceString(R.string.icon_IM_IMConvertToText_outlined);
        } else {
            return getResourceString(R.string.icon_IM_IMConvertToEngLish_outlined);
        }
    }

    /**
     * Clears the touch tracking state, closes the tooltip, detaches the keyboard listener added in
     * TRANSCRIBE_COMPLETE, and hides the panel.
     */
    public void resetState() {
        touchReady = false;
        dragTracking = false;
        timeLimitReached = false;
        firstMotion = null;
        lastMotion = null;
        moveCount = 0;
        dismissTooltip();
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        this.setVisibility(View.GONE);
    }

    public void dismissTooltip() {
        if (tooltipPopup != null) {
            tooltipPopup.dismiss();
            tooltipPopup = null;
        }
    }

    /**
     * Swaps the arc record controls for the plain button row.
     */
    public final void showButtonGroup() {
        recordView.setVisibility(View.GONE);
        arcButtonGroup.setVisibility(View.GONE);
        buttonGroup.setVisibility(View.VISIBLE);
    }

    /**
     * The arc layout removes lockView from layout. The icon layout makes lockIcon INVISIBLE, so it
     * keeps its space.
     */
    public final void hideLockView() {
        if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
            lockView.setVisibility(View.GONE);
        } else {
            lockIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * In the arc layout, recordView is tested against its full rectangle and every other view with
     * excludeTop. The geometry that follows is used only by the icon layout.
     */
    public final boolean isTouchOnView(View view, float rawX, float rawY) {
        if (view == null) {
            return false;
        }

        if (checkVisibility && view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
            if (view == recordView) {
                return isPointInViewBounds(view, rawX, rawY, false);
            } else {
                return isPointInViewBounds(view, rawX, rawY, true);
            }
        }

        // The group's corners are read before the buffer is reused for voiceInputtingIcon.
        // groupBottom takes the same top y, so both lines run from the icon centre to the group's
        // two top corners.
        buttonGroup.getLocationOnScreen(locationBuffer);
        int groupLeft = locationBuffer[0];
        int groupTop = locationBuffer[1];
        int groupRight = groupLeft + buttonGroup.getWidth();
        int groupBottom = locationBuffer[1];

        voiceInputtingIcon.getLocationOnScreen(locationBuffer);
        int centerX = locationBuffer[0] + voiceInputtingIcon.getWidth() / 2;
        int centerY = locationBuffer[1] + voiceInputtingIcon.getHeight() / 2;

        // Anything inside the voice icon or at or below its centre belongs to the voice-input
        // region.
        boolean isInVoiceInputBounds = isPointInViewBounds(voiceInputtingIcon, rawX, rawY, false);
        boolean isBelowVoiceInputCenter = rawY >= centerY;

        // A negative cross product puts the point above the line to the group's top-left corner,
        // and a positive one puts it above the line to the top-right corner.
        boolean isLeftOfGroupCenter = crossProduct((int) rawX, (int) rawY, centerX, centerY, groupLeft, groupTop) < 0;
        boolean isRightOfGroupCenter = crossProduct((int) rawX, (int) rawY, centerX, centerY, groupRight, groupBottom) > 0;

        boolean result;

        // The regions are disjoint above the centre: cancel is beyond the left line, transcribe is
        // beyond the right line, and lock lies between the two. Transcribe and lock also need rawY
        // at or below getTop(). Any other view never matches.
        if (view == voiceInputtingIcon) {
            result = isInVoiceInputBounds || isBelowVoiceInputCenter;
        } else if (view == cancelIcon) {
            result = !isInVoiceInputBounds && !isBelowVoiceInputCenter && isLeftOfGroupCenter;
        } else if (view == transcribeIcon) {
            result = !isInVoiceInputBounds && !isBelowVoiceInputCenter && isRightOfGroupCenter && rawY >= getTop();
        } else if (view == lockIcon) {
            result = !isInVoiceInputBounds && !isBelowVoiceInputCenter
                    && !isLeftOfGroupCenter && !isRightOfGroupCenter && rawY >= getTop();
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Children get the event first through super. While dragTracking is on, each move is also
     * forwarded, and super's result is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && dragTracking) {
            updateDragPosition(ev.getRawX(), ev.getRawY());
        }
        return handled;
    }

    /**
     * resetButtons and showRecordingState restore the base look before each state applies its own
     * changes. Without them, icons and colours from the previous state would carry over.
     */
    @Override
    public void onStateChanged() {
        // A non-null flag is turned to false so that a lock tip left over from the previous state
        // no longer blocks counter updates.
        if (pendingTipFlag != null) {
            pendingTipFlag = false;
        }

        resetButtons();
        showRecordingState();

        final VoicePanelState state = controller.getState();

        if (IMUtils.isDevMode()) {
            DingtalkBaseTraceUtils.traceAppend("VoiceManager", "notifyCurrentStateChange:", state);
        }

        // The break and return branches end the same way, because no code follows the switch.
        switch (state) {
            case VOICE_INPUTTING:
                // The duration is shown without animation on entering recording.
                setCounterText(controller.formatDuration(), false);
                if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
                    recordView.setState(ArcRecordView.ArcRecordViewState.RECORDING);
                } else {
                    voiceInputtingIcon.setActiveState(VoicePanelIcon.ActiveState.NO_SCALE);
                }
                showTranscribeBackground();
                return;

            case TRANSCRIBE:
                // In the arc layout, the transcribe arc label is highlighted; in the icon layout,
                // the transcribe icon scales.
                setPromptText(getResourceString(R.string.dt_im_voice_release_to_transcribe));
                if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
                    transcribeArcText.setViewState(ArcView.ArcViewState.ACTIVE);
                } else {
                    transcribeIcon.setActiveState(VoicePanelIcon.ActiveState.SCALE_ANIMATION);
                }
                break;

            case CANCEL:
                // The danger colour is set after setPromptText, which would otherwise leave the
                // primary colour. The arc layout also turns both waveforms red.
                setPromptText(getResourceString(R.string.dt_im_voice_release_to_cancel));

                int dangerColor = getResourceColor(R.color.ui_theme_danger1_color);
                timeCounter.setTextColor(dangerColor);

                if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
                    leftWaveform.setGradientColor(dangerColor);
                    rightWaveform.setGradientColor(dangerColor);

                    cancelArcText.setViewState(ArcView.ArcViewState.ACTIVE);
                } else {
                    cancelIcon.setDangerActive();
                }
                showTranscribeBackground();
                return;

            case LOCK_COMPLETE:
                // In the arc layout, stopIcon becomes a send button with the send glyph, the white
                // glyph colour, the send background and the send label.
                if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
                    setCounterText(controller.formatDuration(), false);
                    showButtonGroup();
                    sendIcon.setVisibility(View.GONE);
                    stopIcon.setVisibility(View.VISIBLE);
                    stopIcon.setIconFont(ContextUtils.getString(getContext(), R.string.ding_icons_Send_filled));
                    stopIcon.setIconFontColor(getResourceColor(R.color.ui_common_white1_color));
                    stopIcon.setIconBackground(ContextUtils.getDrawable(getContext(), R.drawable.dt_bg_voice_panel_btn_send));
                    stopIcon.setIconText(getResourceString(R.string.dt_im_voice_btn_send));
                } else {
                    voiceInputtingIcon.setActiveState(VoicePanelIcon.ActiveState.NO_SCALE);
                    voiceInputtingIcon.setIconFont(getResourceString(R.string.icon_Select));
                }
                hideLockView();
                cancelIcon.setIconText(getResourceString(R.string.dt_im_voice_btn_cancel));
                transcribeIcon.setIconText(getResourceString(R.string.dt_im_voice_btn_transcribe));
                showTranscribeBackground();
                // The waveforms switch to plan data once recording is locked and finished.
                leftWaveform.setPlanData(MAX_RECORD_DURATION_MS);
                rightWaveform.setPlanData(MAX_RECORD_DURATION_MS);
                return;

            case LOCK:
                // The arc layout closes lockView and shows the locked prompt. The icon layout asks
                // the user to release to lock and highlights lockIcon.
                if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
                    setPromptText(getResourceString(R.string.dt_im_voice_locked_tips));
                    lockView.lock();
                } else {
                    setPromptText(getResourceString(R.string.dt_im_voice_release_to_lock));
                    lockIcon.setActiveState(VoicePanelIcon.ActiveState.NO_SCALE);
                }
                showTranscribeBackground();
                return;

            case LOCKING:
                // In the arc layout, stopIcon becomes a stop button with no glyph. The icon layout
                // shows the locking drawable on the voice icon with an empty glyph.
                setCounterText(controller.formatDuration(), false);

                if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
                    showButtonGroup();
                    cancelIcon.setIconText(getResourceString(R.string.dt_im_voice_btn_cancel));
                    transcribeIcon.setIconText(getResourceString(R.string.dt_im_voice_btn_transcribe));
                    voiceInputtingIcon.setVisibility(View.GONE);
                    sendIcon.setVisibility(View.GONE);
                    stopIcon.setVisibility(View.VISIBLE);
                    stopIcon.setIconFont(null);
                    stopIcon.setIconBackground(ContextUtils.getDrawable(getContext(), R.drawable.dt_bg_voice_panel_btn_stop));
                    stopIcon.setIconText(getResourceString(R.string.dt_im_voice_btn_stop));
                } else {
                    voiceInputtingIcon.setIconBackground(ContextUtils.getDrawable(getContext(), R.drawable.dt_voice_locking));
                    voiceInputtingIcon.setIconFont("");
                }
                hideLockView();
                showTranscribeBackground();
                return;

            case TRANSCRIBE_INCOMPLETE:
                // Transcription is running: send and AI are shown, AI is disabled, and the
                // transcribe button spins with the loading glyph in both layouts.
                setCounterText(controller.formatDuration(), false);
                sendIcon.setVisibility(View.VISIBLE);
                aiIcon.setVisibility(getAiVisibility());
                aiIcon.setIconBackground(ContextUtils.getDrawable(getContext(), R.drawable.dt_voice_ai_icon_background));
                aiIcon.setDisabled();
                hideLockView();
                if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
                    showButtonGroup();
                    transcribeIcon.setIconFontColor(getResourceColor(R.color.ui_common_white1_color));
                    if (BaseGrayUtil.isVoiceTranscribeIconOptEnabled()) {
                        transcribeIcon.setIconBackground(ContextUtils.getDrawable(getContext(), R.drawable.dt_bg_voice_panel_btn_loading));
                    } else {
                        transcribeIcon.setIconBackground(ContextUtils.getDrawable(getContext(), R.drawable.dt_bg_voice_panel_btn_send));
                    }
                    transcribeIcon.setIconText(getResourceString(R.string.dt_im_voice_btn_send));
                } else {
                    // The icon layout hides the top area and the voice icon but keeps their space.
                    topComponent.setVisibility(View.INVISIBLE);
                    voiceInputtingIcon.setVisibility(View.INVISIBLE);
                    transcribeIcon.setActiveState(VoicePanelIcon.ActiveState.SCALE_ANIMATION);
                }

                transcribeIcon.setIconFont(getResourceString(R.string.icon_h_loading));
                transcribeIcon.startRotateAnimation();
                cancelIcon.setIconText(getResourceString(R.string.dt_im_voice_btn_cancel));
                sendIcon.setIconText(getResourceString(R.string.dt_im_voice_btn_send_voice));
                aiIcon.setIconText(getResourceString(R.string.dt_im_ai_text_polish));
                return;

            case TRANSCRIBE_COMPLETE:
                // Transcription is done: the arc layout shows the send-styled button, while the
                // icon layout shows a check glyph on the scaled transcribe icon.
                sendIcon.setVisibility(View.VISIBLE);
                aiIcon.setVisibility(getAiVisibility());
                aiIcon.setIconBackground(ContextUtils.getDrawable(getContext(), R.drawable.dt_voice_ai_icon_background));
                hideLockView();
                if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
                    showButtonGroup();
                    showSendIcon();
                } else {
                    topComponent.setVisibility(View.INVISIBLE);
                    voiceInputtingIcon.setVisibility(View.INVISIBLE);
                    transcribeIcon.setActiveState(VoicePanelIcon.ActiveState.SCALE_NO_ANIMATION);
                    transcribeIcon.setIconFont(getResourceString(R.string.icon_Select));
                }

                cancelIcon.setIconText(getResourceString(R.string.dt_im_voice_btn_cancel));
                sendIcon.setIconText(getResourceString(R.string.dt_im_voice_btn_send_voice));
                aiIcon.setIconText(getResourceString(R.string.dt_im_ai_text_polish));
                // The layout listener is added on entering this state, replacing any earlier copy,
                // and removed in resetState. Its callback closes the tooltip when the keyboard is shown.
                this.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
                this.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
                return;

            case POLISH_LOADING:
                // Polishing is running: the AI button spins. Both layouts hide the voice icon and
                // the top area.
                if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
                    setCounterText(controller.formatDuration(), false);
                    showButtonGroup();
                    showSendIcon();
                } else {
                    transcribeIcon.setActiveState(VoicePanelIcon.ActiveState.SCALE_NO_ANIMATION);
                    transcribeIcon.setIconFont(getResourceString(R.string.icon_Select));
                }
                sendIcon.setVisibility(View.VISIBLE);
                aiIcon.setVisibility(getAiVisibility());
                aiIcon.setIconBackground(ContextUtils.getDrawable(getContext(), R.drawable.dt_voice_ai_icon_background));
                aiIcon.setIconFont(getResourceString(R.string.icon_h_loading));
                aiIcon.startRotateAnimation();
                hideLockView();
                voiceInputtingIcon.setVisibility(View.INVISIBLE);
                cancelIcon.setIconText(getResourceString(R.string.dt_im_voice_btn_cancel));
                sendIcon.setIconText(getResourceString(R.string.dt_im_voice_btn_send_voice));
                aiIcon.setIconText(getResourceString(R.string.dt_im_ai_text_polish));
                topComponent.setVisibility(View.INVISIBLE);
                return;

            case INPUTTING_CARD_LOADING:
                // Card loading during recording: the arc layout shows the spinning send button,
                // the icon layout the spinning transcribe icon.
                if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
                    showButtonGroup();
                    showLoadingSendIcon();
                } else {
                    showLoadingIcon();
                }
                break;

            case LOCK_CARD_LOADING:
                // Same as the previous case, and the lock control is also hidden.
                if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
                    showButtonGroup();
                    showLoadingSendIcon();
                } else {
                    showLoadingIcon();
                }
                hideLockView();
                return;
        }
    }

    /**
     * Needs the layout to be inflated already. It looks up every child control, sets the starting
     * glyph and size of each, and then puts the controls of the active layout in place.
     */
    public final void bindChildViews() {
        voiceInputtingIcon = findViewById(R.id.voice_panel_voice_inputting);
        voiceInputtingIcon.setSizeState(true);
        voiceInputtingIcon.setIconFont(getResourceString(R.string.icon_sj_play));
        voiceInputtingIcon.setIconFontSize(AndTools.dp2px(getContext(), ICON_SIZE));
        arcButtonGroup = findViewById(R.id.arc_btn_group);
        cancelArcText = findViewById(R.id.arc_cancel);
        lockView = findViewById(R.id.lock);
        // Lock progress slides the cancel label left and the transcribe label right by the same
        // amount.
        lockView.setVoiceLockViewListener(new VoiceLockView.VoiceLockViewListener() {
            @Override
            public void onProgress(float progress) {
                cancelArcText.setTranslationX((-progress));
                transcribeArcText.setTranslationX(progress);
            }
        });
        transcribeArcText = findViewById(R.id.arc_transcribe);
        recordView = findViewById(R.id.arc_record);

        cancelIcon = findViewById(R.id.voice_panel_cancel);
        cancelIcon.setSizeState(false);
        cancelIcon.setIconFont(getResourceString(R.string.icon_close_outlined));

        transcribeIcon = findViewById(R.id.voice_panel_transcribe);
        transcribeIcon.setSizeState(false);
        transcribeIcon.setIconFont(getTranscribeIconText());
        // Unless the all-locales switch is on, transcription is hidden in both layouts for any
        // language that is neither Chinese nor English.
        if (!BaseGrayUtil.isVoiceTranscribeAllLocalesEnabled()) {
            if (!isChineseLocale() && !isEnglishLocale()) {
                transcribeIcon.setVisibility(View.GONE);
                transcribeArcText.setVisibility(View.GONE);
            }
        }

        lockIcon = findViewById(R.id.voice_panel_lock);
        lockIcon.setSizeState(false);
        lockIcon.setIconFont(getResourceString(R.string.icon_lock1_line));

        stopIcon = findViewById(R.id.voice_panel_stop);
        stopIcon.setSizeState(false);
        stopIcon.setIconText(getResourceString(R.string.dt_im_voice_btn_stop));

        sendIcon = findViewById(R.id.voice_panel_send);
        sendIcon.setSizeState(false);

        sendIcon.setIconFont(getResourceString(R.string.icon_common_SendVoice_outlined));
        aiIcon = findViewById(R.id.voice_panel_ai);
        // When aiEnabled is true, getAiVisibility returns GONE, so the AI button starts hidden.
        if (aiEnabled) {
            aiIcon.setVisibility(getAiVisibility());
        }
        aiIcon.setSizeState(false);
        aiIcon.setIconFont(getResourceString(R.string.icon_ImproveWriting_outlined));
        aiIcon.setIconBackground(ContextUtils.getDrawable(getContext(), R.drawable.dt_voice_ai_icon_background));

        // The arc layout hides the icon-layout voice and lock icons and shows the arc record view
        // and arc labels.
        if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
            voiceInputtingIcon.setVisibility(View.GONE);
            lockIcon.setVisibility(View.GONE);
            recordView.setVisibility(View.VISIBLE);
            arcButtonGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The monitor is built for the host activity. Only the keyboard-shown event does anything: it
     * closes the tooltip.
     */
    public final void initLayoutListener() {
        globalLayoutListener = new KeyboardHeightMonitor(AndTools.getActivity(getContext()), new KeyboardHeightMonitor.KeyboardStateListener() {
            @Override
            public void onKeyboardShown() {
                dismissTooltip();
            }

            @Override
            public void onKeyboardHeightChanged(int newHeight) {
            }

            @Override
            public void onKeyboardHidden() {
            }
        });
    }

    /**
     * Events are handled only while the controller is in an active state, and either touchReady is
     * on or the event is ACTION_UP, so a release during the slide-in still reaches handleTouchUp.
     * Returning false lets the event go on to onTouchEvent.
     */
    public final void initTouchListener() {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                boolean isActive = controller.isActiveState();
                if (isActive && (touchReady || event.getAction() == MotionEvent.ACTION_UP)) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // A new press cancels a start-record action still pending from the
                            // previous touch-up.
                            MainHandler.getHandler().removeCallbacks(startRecordRunnable);
                            break;
                        case MotionEvent.ACTION_UP:
                            handleTouchUp();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float rawX = event.getRawX();
                            float rawY = event.getRawY();
                            updateDragPosition(rawX, rawY);

                            // The first move is kept as firstMotion. Every later move replaces
                            // lastMotion.
                            if (firstMotion == null) {
                                firstMotion = MotionEvent.obtain(event);
                            } else {
                                lastMotion = MotionEvent.obtain(event);
                            }
                            moveCount++;
                            break;
                        // A cancelled gesture with little movement is finished as a touch-up. A
                        // longer drag is left as it is.
                        case MotionEvent.ACTION_CANCEL:
                            controller.getInputListener();
                            if (!isDragBeyondThreshold()) {
                                handleTouchUp();
                            }
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Acts only in VOICE_INPUTTING, LOCKING and TRANSCRIBE. From 290 seconds, the counter shows
     * the seconds left in the danger colour, and only the first warning second animates. For
     * example, 290 shows 10 with a fade, and 295 shows 5 without one.
     */
    @Override
    public void onDurationChanged() {
        VoicePanelState state = controller.getState();
        if (state == VoicePanelState.VOICE_INPUTTING ||
                state == VoicePanelState.LOCKING ||
                state == VoicePanelState.TRANSCRIBE) {
            int duration = controller.getDuration();

            final int WARNING_THRESHOLD = 290;
            final int LIMIT_THRESHOLD = 300;

            if (duration >= WARNING_THRESHOLD) {
                if (duration < LIMIT_THRESHOLD) {
                    int remainingSeconds = LIMIT_THRESHOLD - duration;
                    String text = String.format(getResourceString(R.string.dt_im_voice_time_counter), remainingSeconds);
                    boolean animate = (duration == WARNING_THRESHOLD);
                    setCounterText(text, animate);
                    int dangerColor = getResourceColor(R.color.ui_theme_danger1_color);
                    timeCounter.setTextColor(dangerColor);
                    return;
                } else {
                    // At 300 seconds or more, the recording look is restored, timeLimitReached is
                    // set, and the counter goes back to the formatted duration.
                    showRecordingState();
                    timeLimitReached = true;

                    setCounterText(controller.formatDuration(), false);
                    controller.getInputListener();
                }
            } else {
                // Under 290 seconds, the duration is refreshed except in TRANSCRIBE, whose prompt
                // stays, or while the lock tip is shown.
                if (state != VoicePanelState.TRANSCRIBE && !ConvertVoUtil.convertBoolean(pendingTipFlag)) {
                    setCounterText(controller.formatDuration(), false);
                }
            }
        }
    }

    /**
     * Compares the prefix of the language code from AndTools.getLanguage.
     */
    public final boolean isChineseLocale() {
        return AndTools.getLanguage().startsWith("zh");
    }

    public final boolean isEnglishLocale() {
        return AndTools.getLanguage().startsWith("en");
    }

    /**
     * True exactly when the arc layout is active.
     */
    public final boolean isSimpleLayout() {
        return BaseGrayUtil.isVoicePanelCounterOptEnabled();
    }

    public final void updateOrientation(int orientationType) {
        // Landscape uses the collapsed height and any other orientation the expanded one.
        if (orientationType == Configuration.ORIENTATION_LANDSCAPE) {
            setCollapsed();
        } else {
            setExpanded();
        }
    }

    /**
     * Returns at once without a listener. Otherwise the regions are tested in the order voice
     * input, cancel, transcribe, lock, and testing stops at the first match.
     */
    public void updateDragPosition(float rawX, float rawY) {
        VoiceInputListener listener = controller.getInputListener();
        VoicePanelState state = controller.getState();
        if (listener == null) {
            return;
        }

        if (isOverVoiceInput(state, rawX, rawY)
                || isOverCancel(state, rawX, rawY)
                || isOverTranscribe(state, rawX, rawY)) {
            return;
        }
        if (isOverLock(state, rawX, rawY)) {
            return;
        }
    }

    /**
     * Never matches while already in CANCEL. In the icon layout, a point above the panel's top
     * also counts as cancel.
     */
    public final boolean isOverCancel(VoicePanelState state, float rawX, float rawY) {
        if (state == VoicePanelState.CANCEL) {
            return false;
        }

        if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
            if (isTouchOnView(cancelArcText, rawX, rawY)) {
                return true;
            }
        } else if (isTouchOnView(cancelIcon, rawX, rawY)) {
            return true;
        } else if (rawY < getTop()) {
            return true;
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        updateOrientation(orientation);
    }

    /**
     * The shape is filled first so that its shadow appears, then the canvas is clipped so that
     * what super draws afterwards stays inside the rounded shape.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(clipPath, paint);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    /**
     * The path runs from topOffset below the top edge down to the bottom, with only the top
     * corners rounded. Changes made by setPanelRadius take effect only on the next size change.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        clipPath.reset();
        getDrawingRect(bounds);
        clipPath.addRoundRect(
                bounds.left,
                bounds.top + this.topOffset,
                bounds.right,
                bounds.bottom,
                radii,
                Path.Direction.CW
        );
    }

    /**
     * While recording is active, the event is not consumed, so the touch listener path drives it.
     * Otherwise every event is consumed, and a release is routed to the button under the finger.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (controller.isActiveState()) {
            return false;
        }

        float rawX = event.getRawX();
        float rawY = event.getRawY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickAtPoint(rawX, rawY);
        }
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Never matches while already in LOCK, and needs touchReady, so a finger resting on the lock
     * during the slide-in does nothing.
     */
    public final boolean isOverLock(VoicePanelState state, float rawX, float rawY) {
        if (state == VoicePanelState.LOCK) {
            return false;
        }
        if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
            if (isTouchOnView(lockView, rawX, rawY)) {
                if (touchReady) {
                    return true;
                }
            }
        } else if (isTouchOnView(lockIcon, rawX, rawY)) {
            if (touchReady) {
                return true;
            }
        }

        return false;
    }

    /**
     * Never matches while already in TRANSCRIBE. The arc layout tests the arc label, and the icon
     * layout tests the icon.
     */
    public final boolean isOverTranscribe(VoicePanelState state, float rawX, float rawY) {
        if (state == VoicePanelState.TRANSCRIBE) {
            return false;
        }
        if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
            if (isTouchOnView(transcribeArcText, rawX, rawY)) {
                return true;
            }
        } else if (isTouchOnView(transcribeIcon, rawX, rawY)) {
            return true;
        }

        return false;
    }

    /**
     * Never matches while already in VOICE_INPUTTING. The arc layout tests recordView, and the
     * icon layout tests voiceInputtingIcon.
     */
    public final boolean isOverVoiceInput(VoicePanelState state, float rawX, float rawY) {
        if (state == VoicePanelState.VOICE_INPUTTING) {
            return false;
        }

        if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
            if (isTouchOnView(recordView, rawX, rawY)) {
                return true;
            }
        } else if (isTouchOnView(voiceInputtingIcon, rawX, rawY)) {
            return true;
        }

        return false;
    }

    /**
     * Only the first match is clicked, tested in the order cancel, voice input, stop, transcribe.
     * Send and AI are not reached this way.
     */
    public final void clickAtPoint(float rawX, float rawY) {
        if (isPointInViewBounds(cancelIcon, rawX, rawY, false)) {
            cancelIcon.performClick();
            return;
        } else if (isPointInViewBounds(voiceInputtingIcon, rawX, rawY, false)) {
            voiceInputtingIcon.performClick();
            return;
        } else if (isPointInViewBounds(stopIcon, rawX, rawY, false)) {
            stopIcon.performClick();
            return;
        } else if (isPointInViewBounds(transcribeIcon, rawX, rawY, false)) {
            transcribeIcon.performClick();
            return;
        } else {
            return;
        }
    }

    public void setAIBtnOnClickListener(OnClickListener l) {
        aiIcon.setOnClickListener(l);
    }

    public void setCancelBtnOnClickListener(OnClickListener l) {
        cancelIcon.setOnClickListener(l);
    }

    /**
     * Converts dp to pixels and rounds only the two top corners. The clip path picks this up on
     * the next onSizeChanged.
     */
    public void setPanelRadius(int dp) {
        int roundRadius = AndTools.dp2px(getContext(), dp);
        this.panelRadius = roundRadius;
        this.radii = new float[]{roundRadius, roundRadius, roundRadius, roundRadius, 0, 0, 0, 0};
    }

    public void setSendBtnOnClickListener(OnClickListener l) {
        sendIcon.setOnClickListener(l);
    }

    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    public void setTranscribeBtnOnClickListener(OnClickListener l) {
        transcribeIcon.setOnClickListener(l);
    }

    /**
     * Both controls get the same listener, so the voice icon in the icon layout and the stop
     * button in the arc layout trigger the same action.
     */
    public void setVoiceInputtingBtnOnClickListener(OnClickListener l) {
        voiceInputtingIcon.setOnClickListener(l);
        stopIcon.setOnClickListener(l);
    }

    /**
     * Restores the base look of the active layout. The arc layout also unlocks lockView, resets
     * both arc labels and resets both waveforms. The transcribe icon loses its spinner, scale and
     * background; send becomes INVISIBLE and AI becomes GONE.
     */
    public void resetButtons() {
        if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
            voiceInputtingIcon.setVisibility(View.GONE);
            lockIcon.setVisibility(View.GONE);

            buttonGroup.setVisibility(View.GONE);

            recordView.setState(ArcRecordView.ArcRecordViewState.NORMAL);
            recordView.setVisibility(View.VISIBLE);
            arcButtonGroup.setVisibility(View.VISIBLE);
            cancelArcText.resetState();
            transcribeArcText.resetState();
            lockView.unlock(true);
            stopIcon.setSizeState(false);
            stopIcon.setVisibility(View.GONE);
            leftWaveform.reset();
            rightWaveform.reset();
        } else {
            if (lockIcon != null) {
                lockIcon.setVisibility(View.VISIBLE);
                lockIcon.setSizeState(false);
            }
            if (voiceInputtingIcon != null) {
                voiceInputtingIcon.setVisibility(View.VISIBLE);
                voiceInputtingIcon.setSizeState(true);
                voiceInputtingIcon.setIconFont(getResourceString(R.string.icon_sj_play));
            }
        }
        if (transcribeIcon != null) {
            transcribeIcon.setEnabled(true);
            transcribeIcon.setAlpha(1);
            transcribeIcon.setSizeState(false);
            transcribeIcon.setIconFont(getTranscribeIconText());
            transcribeIcon.stopRotateAnimation();
            transcribeIcon.animate().cancel();
            transcribeIcon.setScaleX(1);
            transcribeIcon.setScaleY(1);
            transcribeIcon.setTranscribeBackgroundVisible(false);
        }
        if (cancelIcon != null) {
            cancelIcon.setSizeState(false);
            cancelIcon.animate().cancel();
            cancelIcon.setScaleX(1);
            cancelIcon.setScaleY(1);
        }
        if (sendIcon != null) {
            sendIcon.setSizeState(false);
            sendIcon.setVisibility(View.INVISIBLE);
        }
        if (aiIcon != null) {
            aiIcon.setSizeState(false);
            aiIcon.setIconFont(getResourceString(R.string.icon_ImproveWriting_outlined));
            aiIcon.setVisibility(View.GONE);
            aiIcon.stopRotateAnimation();
        }
    }

    /**
     * Shows the panel again with base buttons, no click listeners and cleared waveforms. The arc
     * layout also cancels a pending lock tip and resets lockTipScheduled and pendingTipFlag, so
     * scheduleLockTip can run again before controller.reset is called. The icon layout calls
     * resetToInputting instead.
     */
    public void resetPanel() {
        setVisibility(View.VISIBLE);
        resetButtons();
        clearClickListeners();
        leftWaveform.clear();
        rightWaveform.clear();

        if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
            hideLockView();
            recordView.switchToRecording();
            handler.removeCallbacks(lockTipRunnable);
            lockTipScheduled = false;
            pendingTipFlag = null;
            controller.reset();
        } else {
            controller.resetToInputting();
        }
    }

    /**
     * The arc layout restores the secondary colour and the current duration; the icon layout only
     * restores the primary colour. Both layouts make the top area visible again.
     */
    public final void showRecordingState() {
        if (BaseGrayUtil.isVoicePanelCounterOptEnabled()) {
            timeCounter.setTextColor(getResourceColor(R.color.ui_common_level2_base_color));
            setCounterText(controller.formatDuration(), false);
        } else {
            int recordingColor = getResourceColor(R.color.ui_common_level1_base_color);
            timeCounter.setTextColor(recordingColor);
        }
        topComponent.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the container has no layout params yet.
     */
    public final void setPanelHeight(int height) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = height;
        container.setLayoutParams(params);
    }

    public final void setCollapsed() {
        setPanelHeight(collapsedHeight);
        expanded = false;
    }

    public final void setExpanded() {
        setPanelHeight(expandedHeight);
        expanded = true;
    }

    public void setAiButtonVisible(boolean visible) {
        aiButtonVisible = visible;
    }

    /**
     * The sizes, gray switches, controller, path, buffer, radii and paint are all set before
     * initViews, because view setup, setupPaint and the first onStateChanged read them.
     */
    public VoicePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.collapsedHeight = AndTools.dp2px(getContext(), 265F);
        expandedHeight = AndTools.dp2px(getContext(), 305F);
        this.cornerRadius = AndTools.dp2px(getContext(), LINE_WIDTH_DP);
        this.topOffset = AndTools.dp2px(getContext(), CORNER_OFFSET_DP);
        this.backgroundWidth = AndTools.dp2px(getContext(), BACKGROUND_WIDTH_DP);

        aiEnabled = BaseGrayUtil.isVoicePanelAiEnabled();
        bottomTextEnabled = BaseGrayUtil.isVoicePanelBottomTextEnabled();
        checkVisibility = BaseGrayUtil.isVoicePanelCheckVisibilityEnabled();
        controller = new VoicePanelController(this);

        clipPath = new Path();
        locationBuffer = new int[2];
        int radius = AndTools.dp2px(getContext(), 16);
        panelRadius = radius;
        radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        bounds = new Rect();
        aiButtonVisible = false;
        showAnimation = true;
        paint = new Paint();

        initViews();
    }

    public VoicePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePanel(Context context) {
        this(context, null);
    }
}
