/*
 * Hosts the voice transcription screen: a transcribe view that shows recognized text, a voice
 * panel with the record and action buttons, a dimming click view, a responsive container for extra
 * content, and a rich-edit toolbar for emotions. Most public methods forward to the transcribe
 * view or the voice panel, so callers drive both through this one view. startTranscribing attaches
 * the keyboard height monitor and switches the window to pan mode. resetAndRemoveListener and
 * closeVoiceInput detach the monitor and restore resize mode. While nothing is recording, touches
 * above the voice panel become scroll and fling callbacks posted to the main handler. Emotion
 * clicks from the toolbar are turned into spans and inserted into the transcribe text.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicepanel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.ViewExtension;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbarParam;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.views.AlphaAnimationView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomEmotion;
import unnamed.EmotionButton;
import unnamed.EmotionParser;
import unnamed.EmotionSpanManager;
import unnamed.KeyboardHeightMonitor;
import unnamed.MainHandler;
import unnamed.ResponsiveContainer;
import unnamed.VoiceInputListener;
import unnamed.RichTextSpanProvider;

/**
 * 语音转写输入组件
 */
public class VoiceInputTranscribeView extends ConstraintLayout
        implements EmotionGridView.EmotionClickListener, KeyboardHeightMonitor.KeyboardStateListener {

    /**
     * Panel heights in dp for each orientation. updatePanelHeight passes them to inputPanelView,
     * which only happens when grayEnabled is set.
     */
    public static final int PANEL_HEIGHT_LANDSCAPE = 265;
    public static final int PANEL_HEIGHT_PORTRAIT = 305;
    public static final String TAG = "VoiceInputTranscribeView";

    /**
     * Read once at construction, so a later change to the flag does not affect this view. It gates
     * updatePanelHeight in applyConfiguration and setInputPanelView.
     */
    public final boolean grayEnabled = BaseGrayUtil.isVoicePanelOccupyMsgFixEnabled(); /* 灰度标记 */
    /**
     * Null until setInputPanelView is called, and every use checks for null first.
     */
    public InputPanelView inputPanelView;
    public KeyboardHeightMonitor layoutChangeListener; /* 键盘高度监听 */
    public ResponsiveContainer voiceContainerHelper;
    /**
     * Set by setToolbar. When it is null, onEmotionClick falls back to the EmotionSpanManager
     * singleton.
     */
    public RichTextSpanProvider emojiSpanFactory; /* 表情处理器 */
    public AlphaAnimationView clickView;
    public RichEditToolbar toolbar;
    /**
     * While this is null, dispatchTouchEvent does no gesture tracking and both posted runnables
     * return without calling anything.
     */
    public ScrollCallback scrollCallback;
    public VoiceTranscribeView transcribeView;
    public VoicePanel voicePanel;

    /**
     * One tracker serves the whole life of the view. Every tracked event is added before the
     * panel-top check, so touches over the panel also count toward fling velocity.
     */
    public final VelocityTracker velocityTracker = VelocityTracker.obtain();
    /**
     * Reference point for the next reported move. It is reset on ACTION_DOWN and after each
     * reported scroll, so distance and time are measured from the last report, not from the first
     * touch.
     */
    public float touchStartY;
    public long touchStartTime;
    public int touchSlop;
    /**
     * Counts qualifying moves since the last report. dispatchTouchEvent only reports when this has
     * reached 2.
     */
    public int moveCount;

    /**
     * A single instance of each runnable is reused for every post, so each one carries whatever
     * values were last set when it runs.
     */
    public final ScrollMoveRunnable scrollMoveRunnable = new ScrollMoveRunnable();
    public final FlingRunnable flingRunnable = new FlingRunnable();

    private void initViews() {
        // The layout is chosen by the UI-opt flag, and initTranscribeView checks the same flag.
        // Both layouts must provide every id looked up below.
        LayoutInflater.from(getContext()).inflate(
                BaseGrayUtil.isVoiceTranscribeUiOptEnabled() ? R.layout.layout_voice_input_transcribe_view_v2 :
                        R.layout.layout_voice_input_transcribe_view, this, true);

        // Must run before initTranscribeView, because that method sets clickView's alpha.
        initClickView();
        initTranscribeView();

        voicePanel = findViewById(R.id.voice_panel);

        initVoiceContainer();
        initToolbar();

        // Created here but not attached: addLayoutListener adds it to the view tree observer, and
        // removeLayoutListener takes it off.
        layoutChangeListener = new KeyboardHeightMonitor(AndTools.getActivity(getContext()), this);

        // Distance in pixels that a move must cover, measured from touchStartY, before
        // dispatchTouchEvent counts it.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public final void initClickView() {
        clickView = findViewById(R.id.click_view);
        // Tapping the dimmed area closes the toolbar's input footer and the soft keyboard.
        clickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != toolbar) {
                    toolbar.hideInputFooter();
                }
                AndTools.hideSoftInput(VoiceInputTranscribeView.this.getContext(), v);
            }
        });
    }

    public final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setOnEmotionClickListener(this);
        toolbar.setOnEmotionDeleteClickListener(new EmotionFooterView.OnDynamicEmotionDeleteListener() {
            @Override
            public void onDelete() {
                transcribeView.hideKeyboard();
            }
        });
    }

    public final void initTranscribeView() {
        transcribeView = findViewById(R.id.voice_transcribe_view);
        // The v2 layout pushes the transcribe view below the status bar plus 20dp. The context is
        // cast to Activity here, so it must be one on this path.
        if (BaseGrayUtil.isVoiceTranscribeUiOptEnabled()) {
            ((ViewGroup.MarginLayoutParams) transcribeView.getLayoutParams()).topMargin =
                    AndTools.getStatusBarHeight((Activity) transcribeView.getContext()) + DimenConsts.dp20;

            clickView.setAlpha(0.48f);
        } else if(BaseGrayUtil.isVoiceInputOptEnabled()) {
            clickView.setAlpha(0.7f);
        } else {
            // This branch runs only when neither flag is on. In that case the click view fades in
            // and out with the transcribe view instead of keeping a fixed alpha.
            transcribeView.setVisibilityListener(new VoiceTranscribeView.VisibilityCallback() {
                @Override
                public void onShow() {
                    if (transcribeView.isVisibleState()) {
                        fadeInClickView();
                    }

                }

                @Override
                public void onHide() {
                    // Skips fading when the alpha is already exactly 0. fadeOutClickView always
                    // restarts from 0.7, whatever the current alpha is.
                    if (isClickViewHidden()) {
                        return;
                    }
                    fadeOutClickView();
                }
            });
        }

    }

    public final void initVoiceContainer() {
        FrameLayout voiceContainer = findViewById(R.id.voice_view_container);
        // addToVoiceContainer, applyConfiguration, closeVoiceInput and clearVoiceContainer all
        // reach the container through this helper.
        voiceContainerHelper = new ResponsiveContainer(voiceContainer, getContext());
    }

    public final void fadeOutClickView() {
        clickView.setStartAlpha(0.7f);
        clickView.setEndAlpha(0f);
        clickView.animateAlpha();
    }

    public final void fadeInClickView() {
        clickView.setStartAlpha(0f);
        clickView.setEndAlpha(0.7f);
        clickView.animateAlpha();
    }

    public final boolean isClickViewHidden() {
        return clickView.getAlpha() == 0;
    }

    public VoiceInputTranscribeView(Context context) {
        this(context, null);
    }

    public VoiceInputTranscribeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceInputTranscribeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void addToVoiceContainer(View view) {
        voiceContainerHelper.setContent(view);
    }

    public void addResultWatcher(TextWatcher textWatcher) {
        transcribeView.addResultTextWatcher(textWatcher);
    }

    /**
     * 添加转写视图
     */
    public void addTranscribeView(View view) {
        transcribeView.addResultView(view);
    }

    public void clearResultText() {
        transcribeView.pauseSpin();
    }

    public void applyConfiguration(Configuration newConfig) {
        // Children first receive the new configuration, then the container gets the orientation,
        // and the panel height follows last when grayEnabled is set.
        super.onConfigurationChanged(newConfig);
        transcribeView.onConfigurationChanged(newConfig);
        voicePanel.onConfigurationChanged(newConfig);
        voiceContainerHelper.applyOrientation(newConfig.orientation);

        // 灰度逻辑
        if (grayEnabled) {
            updatePanelHeight(newConfig);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        applyConfiguration(newConfig);
    }

    public final void updatePanelHeight(Configuration newConfig) {
        // Nothing can be sized before setInputPanelView, which reapplies the current configuration
        // for that reason.
        if (null == inputPanelView) {
            return;
        }
        // Any orientation other than landscape, undefined included, gets the portrait height.
        int height = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? AndTools.dp2px(getContext(), PANEL_HEIGHT_LANDSCAPE)
                : AndTools.dp2px(getContext(), PANEL_HEIGHT_PORTRAIT);
        inputPanelView.setVoicePanelNegativeHeight(height);
    }

    public boolean isVoicePanelVisible() {
        return voicePanel.getVisibility() == View.VISIBLE;
    }

    public void enableVoicePanel() {
        voicePanel.setAiButtonVisible(true);
    }

    public void dispatchPanelTouch(MotionEvent event) {
        voicePanel.dispatchTouchEvent(event);
    }

    /**
     * Counterpart of startTranscribing. It stops editing, detaches the keyboard monitor and
     * restores resize mode.
     */
    public void resetAndRemoveListener() {
        transcribeView.disableEditing();

        removeLayoutListener();
    }

    public void clearTranscribeText() {
        transcribeView.resetAllState();
    }

    /**
     * 关闭语音转写 view
     */
    public void closeVoiceInput() {
        // Restores resize mode first, then clears the scroll callback so that runnables already
        // posted do nothing. After that it resets the container, panel, toolbar and transcribe
        // view, and finally hides this view.
        removeLayoutListener();
        releaseScrollCallback();
        voiceContainerHelper.hideContainer();
        voicePanel.resetState();
        toolbar.hideInputFooter();
        transcribeView.hide();
        if (null != inputPanelView) {
            inputPanelView.hideVoicePanel();
        }
        setVisibility(GONE);
    }

    /**
     * Enables editing and attaches the keyboard monitor, which also switches the window to pan
     * mode.
     */
    public void startTranscribing() {
        transcribeView.enableEditing();
        transcribeView.setResultHintVisible(true);

        addLayoutListener();
    }

    /**
     * 是否录音状态
     */
    public boolean isRecording() {
        // Evaluated on every touch event in dispatchTouchEvent. Recording turns off scroll
        // tracking.
        return voicePanel.getInputController().isActiveState();
    }

    public void resetAllState() {
        releaseScrollCallback();
        if (inputPanelView != null) {
            inputPanelView.showVoicePanel();
        }
        voicePanel.showPanel();
    }

    /**
     * 释放 scroll 状态
     */
    public void releaseScrollCallback() {
        // Clearing the callback here turns any pending ScrollMoveRunnable or FlingRunnable into a
        // no-op.
        this.scrollCallback = null;
        transcribeView.resetView();
        voicePanel.resetPanel();
    }

    public void resetVoicePanel() {
        voicePanel.dismissTooltip();
    }

    public void resetTranscribe() {
        transcribeView.enableResultContainerTransition();
    }

    public void setTranscribeActive(boolean active) {
        transcribeView.stopLoadingWithRefresh(active);
    }

    public void showTranscribeResult() {
        transcribeView.show();
    }

    public void setTranscribeLocked(boolean active) {
        transcribeView.startLoading(active);
    }

    public void hideTranscribeResult() {
        transcribeView.showNoResult();
    }

    public void showVoicePanel() {
        voicePanel.stopAiLoading();
    }

    public void dismissVoicePanel() {
        voicePanel.stopTranscribeLoading();
    }

    public void hideTranscribeView() {
        transcribeView.hide();
    }

    public void clearTranscribeState() {
        transcribeView.resetView();
    }

    /**
     * Duration goes to the input controller through setTime, and the marks become the panel's
     * waveform.
     */
    public void setTimeAndMarks(int time, List<Integer> marks) {
        setTime(time);
        voicePanel.setWaveformData(marks);
    }

    public void setAIBtnOnClickListener(OnClickListener onClickListener) {
        voicePanel.setAIBtnOnClickListener(onClickListener);
    }

    public void setCancelBtnOnClickListener(OnClickListener onClickListener) {
        voicePanel.setCancelBtnOnClickListener(onClickListener);
    }

    public void setInputPanelView(InputPanelView inputPanelView) {
        this.inputPanelView = inputPanelView;

        // 灰度逻辑
        if (grayEnabled) {
            // Reapplies the current configuration right away, so the panel height is correct
            // without waiting for a rotation.
            applyConfiguration(getResources().getConfiguration());
        }
    }

    public void setOnResultClickListener(View.OnClickListener onResultClickListener) {
        transcribeView.setOnResultClickListener(onResultClickListener);
    }

    public void setOnResultTopClickListener(ResultTopClickListener onResultTopClickListener) {
        transcribeView.setOnResultTopClickListener(onResultTopClickListener);
    }

    public void setOnShakeListener(VoiceTranscribeView.ShakeListener onShakeListener) {
        transcribeView.setOnShakeListener(onShakeListener);
    }

    public void setPanelRadius(int panelRadius) {
        voicePanel.setPanelRadius(panelRadius);
    }

    public void setPolishChecked(boolean checked) {
        transcribeView.setPolishChecked(checked);
    }

    public void setResultHintClickListener(View.OnClickListener onClickListener) {
        transcribeView.setResultHintClickListener(onClickListener);
    }

    public void setResultHintVisible(boolean visible) {
        transcribeView.setResultHintVisible(visible);
    }

    public void setResultText(CharSequence charSequence) {
        transcribeView.setResultText(charSequence);
    }

    public void setResultTopHint(String hint) {
        transcribeView.setResultTopHint(hint);
    }

    public void setScrollBackground(Drawable drawable) {
        transcribeView.setScrollBackground(drawable);
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public void setSendBtnOnClickListener(OnClickListener onClickListener) {
        voicePanel.setSendBtnOnClickListener(onClickListener);
    }

    public void setShowAnimation(boolean animation) {
        voicePanel.setShowAnimation(animation);
    }

    public void setTime(int time) {
        voicePanel.getInputController().setDuration(time);
    }

    public void setToolbar(RichEditToolbarParam param) {
        // A null param leaves the toolbar configured as before.
        if (null == param) {
            return;
        }

        RichEditToolbar richEditToolbar = toolbar;
        EmotionButton footerHelper = richEditToolbar.getFeatureConfig();
        footerHelper.emotionEnabled = param.showEmotion;
        footerHelper.stickerEnabled = param.showBullet;
        richEditToolbar.setEmotionTabs(param.emotionTabs);

        // 工具栏按钮
        List<RichEditButtonTypeEnum> list = new ArrayList<>();
        list.add(RichEditButtonTypeEnum.EMOTION);
        if (param.enabled) {
            list.add(RichEditButtonTypeEnum.AT);
        }
        list.add(RichEditButtonTypeEnum.HIDE_KEYBOARD);

        toolbar.setButtons(list);
        toolbar.setOnAtClickListener(param.clickListener);

        // This is overwritten even with null, which makes onEmotionClick fall back to
        // EmotionSpanManager.
        emojiSpanFactory = param.emotionHandler;
    }

    public void setTranscribeBackground(Drawable drawable) {
        transcribeView.setTranscribeBackground(drawable);
    }

    public void setTranscribeBtnOnClickListener(OnClickListener onClickListener) {
        voicePanel.setTranscribeBtnOnClickListener(onClickListener);
    }

    public void setTranscribeText(CharSequence charSequence) {
        transcribeView.setBaseText(charSequence);
    }

    public void setTranscribeViewPromotion(String url) {
        voicePanel.setTranscribePromotion(url);
    }

    public void setVoiceInputtingBtnOnClickListener(OnClickListener onClickListener) {
        voicePanel.setVoiceInputtingBtnOnClickListener(onClickListener);
    }

    public void setVoicePanelState(VoicePanelState voicePanelState) {
        voicePanel.getInputController().setState(voicePanelState);
    }

    public void setVoicePanelViewModelListener(VoiceInputListener callback) {
        voicePanel.setVoiceCallback(callback);
    }

    public final void addLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(layoutChangeListener);
        setSoftInputAdjustPan();
    }

    public final void removeLayoutListener() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutChangeListener);
        setSoftInputAdjustResize();
    }

    /**
     * 输入法 SoftInputMode 设置为 ADJUST_RESIZE
     */
    public final void setSoftInputAdjustResize() {
        // Applies only when the context is an Activity itself. A wrapped context leaves the soft
        // input mode unchanged, even though the keyboard monitor is built from
        // AndTools.getActivity.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            // Both modes also request SOFT_INPUT_STATE_HIDDEN, so switching modes also asks for
            // the keyboard to stay hidden.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * 输入法 SoftInputMode 设置为 ADJUST_PAN
     */
    public final void setSoftInputAdjustPan() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    public EditText getEditText() {
        return transcribeView.getEditText();
    }

    public CharSequence getCharSequence() {
        return transcribeView.getCharSequence();
    }

    public String getText() {
        return transcribeView.getText();
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        transcribeView.addTextWatcher(textWatcher);
    }

    public void removeTextWatcher(TextWatcher textWatcher) {
        transcribeView.removeTextWatcher(textWatcher);
    }

    public int getTime() {
        return voicePanel.getInputController().getDuration();
    }

    public VoicePanelState getCurrentState() {
        return voicePanel.getInputController().getState();
    }

    public int getVoicePanelHeight() {
        // Returns 0 until the panel has been laid out.
        return voicePanel.getHeight();
    }

    /**
     * 在语音面板上方滑动时, 把滑动距离和抛动速度回调给 scrollCallback
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Tracking runs only when nothing is recording and a callback is set. Every branch still
        // passes the event to super, so child views receive all touches.
        if (!isRecording() && scrollCallback != null) {
            velocityTracker.addMovement(event);
            float y = event.getY();
            // Touches at or below the panel top are not turned into scrolls, but they were already
            // fed to the velocity tracker above.
            if (y >= voicePanel.getTop()) {
                return super.dispatchTouchEvent(event);
            }
            long now = System.currentTimeMillis();
            // Positive when the finger has moved up. For example, a reference of 500 and a current
            // y of 440 give 60. On ACTION_DOWN these values are stale and are not used.
            int distance = (int) (touchStartY - y);
            int elapsedTime = (int) (now - touchStartTime);
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                touchStartY = y;
                touchStartTime = System.currentTimeMillis();
                moveCount = 0;
            } else if (action == MotionEvent.ACTION_UP) {
                // A zero gap since the last reference point skips the fling.
                if (elapsedTime != 0) {
                    // The unit of 1000 gives pixels per second. The value is negated, so an upward
                    // fling is positive, matching the sign of distance.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) velocityTracker.getYVelocity();
                    flingRunnable.setVelocity(-velocity);
                    MainHandler.getHandler().post(flingRunnable);
                }
            } else if (action == MotionEvent.ACTION_MOVE && Math.abs(distance) >= touchSlop) {
                // 每隔两次有效移动才回调一次
                if (moveCount < 2) {
                    moveCount++;
                } else {
                    scrollMoveRunnable.setMove(distance, elapsedTime);
                    MainHandler.getHandler().post(scrollMoveRunnable);
                    touchStartY = y;
                    touchStartTime = now;
                    moveCount = 0;
                }
            }
            return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onKeyboardShown() {
        // The toolbar is shown and its buttons are reset each time the keyboard appears.
        toolbar.setVisibility(VISIBLE);
        toolbar.onKeyboardShow();
        toolbar.resetAllButtons();
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        toolbar.setKeyboardHeight(height);
    }

    @Override
    public void onKeyboardHidden() {
        // The footer is hidden only when the toolbar reports that it may be.
        if (toolbar.canHideFooter()) {
            toolbar.hideInputFooter();
        }
        transcribeView.refreshEditing();
        // Behind the flag, focus returns to the result only if the input footer is still showing
        // after the step above.
        if (BaseGrayUtil.isTranscribeCursorFixEnabled() && toolbar.isInputFooterShowing()) {
            transcribeView.requestResultFocus();
        }
    }

    public void clearVoiceContainer() {
        voiceContainerHelper.showContainer();
    }

    public void setTranscribeHintText(CharSequence hint) {
        transcribeView.showResultText(hint);
    }

    public void setTranscribeCursorVisible(boolean cursorVisible) {
        transcribeView.setCursorVisibility(cursorVisible);
    }

    public void showVoicePanelWithText(CharSequence text, Runnable onConfirm, Runnable onCancel) {
        // When the panel is hidden, no tooltip is shown, and neither onConfirm nor onCancel is run
        // by this call.
        if (!isVoicePanelVisible()) {
            return;
        }
        voicePanel.showTooltip(text, onConfirm, onCancel);
    }

    public void setTranscribeEditActionListener(TextView.OnEditorActionListener listener) {
        transcribeView.setTranscribeEditActionListener(listener);
    }

    /**
     * Posted to the main handler by dispatchTouchEvent, so it runs after the touch event has been
     * handled. It checks scrollCallback again at that point because the callback may have been
     * released in the meantime.
     */
    public class ScrollMoveRunnable implements Runnable {
        public int distance;
        public int elapsedTime;

        public ScrollMoveRunnable() {
        }

        public void setMove(int distance, int elapsedTime) {
            this.distance = distance;
            this.elapsedTime = elapsedTime;
        }

        @Override
        public void run() {
            if (null == scrollCallback) {
                return;
            }
            scrollCallback.onScrolled(distance, elapsedTime);
        }
    }

    /**
     * Delivers the sign-flipped Y velocity, in pixels per second, that dispatchTouchEvent stored
     * on ACTION_UP.
     */
    public class FlingRunnable implements Runnable {
        public int velocity;

        public FlingRunnable() {
        }

        public void setVelocity(int velocity) {
            this.velocity = velocity;
        }

        @Override
        public void run() {
            if (null == scrollCallback) {
                return;
            }
            scrollCallback.onFlinged(velocity);
        }
    }

    public interface ResultTopClickListener {
        void onTopClick();

        void onTopDrag();

        void onTopRelease();
    }

    /**
     * onScrolled gets the pixels moved since the last report, positive when moving up, and the
     * milliseconds that took. onFlinged gets pixels per second, positive when moving up.
     */
    public interface ScrollCallback {
        void onScrolled(int distance, int elapsedTime);

        void onFlinged(int velocity);
    }

    @Override
    public void onEmotionClick(EmotionGridView.EmotionGridItemModel extension) {
        DingtalkBaseTraceUtils.traceDefault(TAG, "onEmotionClick: ", extension);
        if (null == extension) {
            return;
        }

        // 删除表情
        if (extension.resId == R.drawable.emotion_delete) {
            transcribeView.hideKeyboard();
            return;
        }

        String emotionText = null;
        ViewExtension extensionObj = extension.extension;
        // Only these two extension types supply text. Any other type, or empty text, is ignored.
        if (extensionObj instanceof EmotionParser.Emotion) {
            emotionText = ((EmotionParser.Emotion) extensionObj).text;
        } else if (extensionObj instanceof CustomEmotion) {
            emotionText = ((CustomEmotion) extensionObj).getText();
        }
        if (TextUtils.isEmpty(emotionText)) {
            return;
        }

        // The size is scaled from the transcribe view's emoji size, so the inserted emotion
        // matches the surrounding text.
        float emotionSize = AndTools.scaleSize(getContext(), transcribeView.getEmojiSize());

        SpannableString spanTxt = null;
        // A span provider from setToolbar takes priority over the shared EmotionSpanManager.
        if (null != emojiSpanFactory) {
            spanTxt = emojiSpanFactory.createSpannableText(getContext(), emotionText, emotionSize, false);
        } else {
            spanTxt = EmotionSpanManager.getInstance().toSpannableTextWithSize(getContext(), emotionText, emotionSize);
        }
        transcribeView.insertSpannable(spanTxt);
    }
}
