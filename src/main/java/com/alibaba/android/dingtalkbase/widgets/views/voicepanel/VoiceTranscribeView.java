/*
 * Shows voice transcription results in an editable text field, with animated loading dots or a
 * spinning polish icon while text is pending. Two flags read once at construction, polishEnabled
 * and bottomPanelHidden, together with calls to BaseGrayUtil.isVoiceTranscribeUiOptEnabled, choose
 * the layout, containers, backgrounds and animations. Callers supply text through setBaseText or
 * showResultText. refreshResultText then rebuilds the displayed text, and setResultText writes it,
 * either directly or through a TypewriterEffect, and queues a scroll to the bottom. Editing stays
 * off until enableEditing, and show, hide and resetView keep visibleState in step with what the
 * view is meant to display.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicepanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.KeyEventUtil;
import com.alibaba.android.dingtalkbase.widgets.views.MaxHeightScrollView;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.GrayVoiceInputProxy;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import androidx.annotation.IntRange;
import unnamed.MainHandler;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.TypewriterEffect;

class VoiceTranscribeView extends ConstraintLayout implements View.OnClickListener {
    public static final int COLLAPSED_HEIGHT_DP = 80;
    public static final int LAYOUT_OFFSET_DP = 280;
    /**
     * One frame for each dots index from 0 to 2. The array's length also sets the animation cycle
     * to 3 × 500 ms.
     */
    public static final String[] LOADING_DOTS = {" ·", " · ·", " · · ·"};
    public static final int PHASE_DURATION_MS = 500;
    public static final int SCREEN_MARGIN_DP = 380;

    /**
     * The text without dots, from which refreshResultText rebuilds the display. Only
     * initDotsAnimator gives it its first empty value, and that does not run in polish mode, so
     * there it stays null until setBaseText or resetView assigns it.
     */
    @NonNull
    public CharSequence baseText;
    public LinearLayout bottomHintContainer;
    public FrameLayout bottomContainer;

    /**
     * Created only when polishEnabled is false; each start and end of it sits in a non-polish
     * branch.
     */
    @NonNull
    public ValueAnimator dotsAnimator;
    /**
     * Set by startLoading and cleared by stopLoadingWithRefresh. Only non-polish refreshes read
     * it, to decide whether dots are appended.
     */
    public boolean dotsVisible;
    public EmojiconEditText resultEditText;
    public View feedbackView;
    public LinearLayout noResultContainer;
    public Button settingButton;
    public ShakeListener shakeListener;
    public LinearLayout resultContainer;
    public View.OnClickListener resultClickListener;
    public MaxHeightScrollView scrollView;
    public TextView resultHintText;
    public FrameLayout scrollContainer;
    public TextView topHintText;
    public TextView polishIcon;
    public View topContainer;
    public TextView polishText;
    public VoiceInputTranscribeView.ResultTopClickListener topClickListener;
    /**
     * Read once when the view is built, so a later flag change does not switch the mode of an
     * existing view.
     */
    public final boolean polishEnabled = BaseGrayUtil.isVoiceInputOptEnabled();
    /**
     * Field initializers run after the super constructor, so getContext already returns the
     * context here.
     */
    public final int cornerRadius = AndTools.dp2px(getContext(), 20.0f);
    public final int smallCornerRadius = AndTools.dp2px(getContext(), 8.0f);
    /**
     * Four x/y radius pairs in GradientDrawable order: top-left, top-right, bottom-right,
     * bottom-left. Every corner is 20 dp except the top-right, which is 8 dp.
     */
    public final float[] cornerRadii = {this.cornerRadius, this.cornerRadius, this.smallCornerRadius, this.smallCornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius};
    public final Runnable scrollToBottomTask = new Runnable() {
        @Override // java.lang.Runnable
        public final void run() {
            // 130 == View.FOCUS_DOWN
            VoiceTranscribeView.getScrollView(VoiceTranscribeView.this).fullScroll(130);
        }
    };
    /**
     * Checked only when a spin turn ends, so pausing lets the current turn finish.
     */
    public boolean spinStopped = false;
    public final Runnable cursorHideTask = new Runnable() {
        @Override // java.lang.Runnable
        public final void run() {
            VoiceTranscribeView.getResultEditText(VoiceTranscribeView.this).setCursorVisible(false);
        }
    };
    /**
     * When true, bottomContainer stays visible after inflation and after resetView, the bottom
     * hint container is kept GONE, and initResultViews skips the result background.
     */
    public final boolean bottomPanelHidden = BaseGrayUtil.isVoiceMergeTranscribeAltEnabled();
    /**
     * Gates the click handling of the result field. It is changed only by enableEditing,
     * disableEditing and resetView.
     */
    public boolean transcribeEnabled = false;
    /**
     * The intended visibility. In the opt UI, hide only fades the view and never sets it GONE, so
     * getVisibility can still report VISIBLE while this is false.
     */
    public boolean visibleState = false;
    public VisibilityCallback visibilityListener;

    @NonNull
    public ForegroundColorSpan dotsSpan;

    /**
     * Written by the dots animator, which clamps the value into this range; setDotsIndex stores
     * its argument without clamping.
     */
    @IntRange(from = 0, to = 2)
    public int dotsIndex;
    /**
     * Exists only when isVoiceTranscribeUiOptEnabled was true at construction, and each use of it
     * is behind the same check.
     */
    public TypewriterEffect textUpdater;
    /**
     * Reused for every dots frame, so the object that appendDotsSpan returns is cleared by its
     * next call.
     */
    public final SpannableStringBuilder spannableBuffer = new SpannableStringBuilder("");

    public static MaxHeightScrollView getScrollView(VoiceTranscribeView voiceTranscribeView) {
        return voiceTranscribeView.scrollView;
    }

    public static EmojiconEditText getResultEditText(VoiceTranscribeView voiceTranscribeView) {
        return voiceTranscribeView.resultEditText;
    }

    public static void showCursorTemporarily(VoiceTranscribeView voiceTranscribeView) {
        voiceTranscribeView.scheduleCursorHide();
    }

    public interface ShakeListener {
        void onShake();
    }

    public interface VisibilityCallback {
        void onHide();

        void onShow();
    }

    /**
     * initResultViews runs first because it finds resultEditText and scrollView and sizes them.
     * bottomContainer is looked up before the two branches below change its visibility.
     */
    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(BaseGrayUtil.isVoiceTranscribeUiOptEnabled() ? R.layout.layout_voice_transcribe_view_v2 : R.layout.layout_voice_transcribe_view, this);
        initResultViews();
        setupNoResultBackground();
        this.bottomContainer = (FrameLayout) findViewById(R.id.voice_result_bottom_container);
        if (!this.bottomPanelHidden) {
            this.bottomContainer.setVisibility(View.GONE);
        }
        this.settingButton = (Button) findViewById(R.id.voice_transcribe_setting);
        // Stays disabled until enableEditing runs.
        this.settingButton.setEnabled(false);
        // In polish mode bottomContainer ends up GONE, whatever bottomPanelHidden says.
        if (this.polishEnabled) {
            initPolishViews();
            this.bottomContainer.setVisibility(View.GONE);
        }
        initHintTexts();
    }

    /**
     * The value 2 is Configuration.ORIENTATION_LANDSCAPE, which caps the height at 80 dp.
     * Otherwise the cap is the screen height less 380 dp, and in the opt UI also less the status
     * bar. For example, a 2000 px screen at density 3 gives 2000 − 1140 = 860 px, and with a 72 px
     * status bar, 788 px.
     */
    private void updateMaxHeight(int i) {
        if (BaseGrayUtil.isVoiceTranscribeUiOptEnabled()) {
            // Needs the view's context to be an Activity, because it is cast to one to get the
            // status bar height.
            int maxHeight = i == 2 ? AndTools.dp2px(getContext(), 80.0f) : (AndTools.getScreenHeight(getContext()) - AndTools.dp2px(getContext(), 380.0f)) - AndTools.getStatusBarHeight((Activity) getContext());
            this.scrollView.setMaxHeight(maxHeight);
            return;
        }
        if (i == 2) {
            this.scrollView.setMaxHeight(AndTools.dp2px(getContext(), 80.0f));
            return;
        }
        int maxHeight = AndTools.getScreenHeight(getContext()) - AndTools.dp2px(getContext(), 380.0f);
        this.scrollView.setMaxHeight(maxHeight);
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        if (textWatcher == null) {
            return;
        }
        this.resultEditText.addTextChangedListener(textWatcher);
    }

    public void addResultTextWatcher(TextWatcher textWatcher) {
        this.resultEditText.addTextChangedListener(textWatcher);
    }

    /**
     * In polish mode the passed view is never attached; the container is hidden instead.
     */
    public void addResultView(View view) {
        if (this.polishEnabled) {
            this.bottomContainer.setVisibility(View.GONE);
        } else {
            this.bottomContainer.addView(view);
        }
    }

    /**
     * CHANGING animates children that move or resize without being added or removed.
     */
    public void enableResultContainerTransition() {
        if (this.polishEnabled) {
            return;
        }
        LayoutTransition layoutTransition = new LayoutTransition();
        // 4 == LayoutTransition.CHANGING
        layoutTransition.enableTransitionType(4);
        this.resultContainer.setLayoutTransition(layoutTransition);
    }

    // Appends the loading dots and tints them together with the last characters of the text.
    public final CharSequence appendDotsSpan(@NonNull CharSequence charSequence, @IntRange(from = 0, to = 2) int i) {
        // The tint starts three characters before the end, or at 0 for shorter text. For example,
        // "hello" with index 1 becomes "hello · ·", and the span covers "llo · ·".
        int length = charSequence.length() < 3 ? 0 : charSequence.length() - 3;
        this.spannableBuffer.clear();
        this.spannableBuffer.append(charSequence).append(LOADING_DOTS[i]);
        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start would take the tint, but
        // text appended at its end would not.
        this.spannableBuffer.setSpan(this.dotsSpan, length, this.spannableBuffer.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this.spannableBuffer;
    }

    public void stopLoading() {
        stopLoadingWithRefresh(true);
    }

    /**
     * The flag matters only without polish: there the animator ends, and the text is rebuilt only
     * if asked. With polish, the text is always rebuilt, the cursor hidden, and the feedback view
     * and top container shown.
     */
    public void stopLoadingWithRefresh(boolean z) {
        // Cleared before the animator ends, so that any final update it delivers rebuilds the text
        // without dots.
        this.dotsVisible = false;
        if (!this.polishEnabled) {
            this.dotsAnimator.end();
            if (z) {
                refreshResultText();
                return;
            }
            return;
        }
        refreshResultText();
        this.resultEditText.setCursorVisible(false);
        this.feedbackView.setVisibility(View.VISIBLE);
        showTopContainer();
    }

    public void hideKeyboard() {
        KeyEventUtil.hideSoftInput(this.resultEditText);
    }

    // Animates the bounds change when the number of result lines changes.
    public final void attachResizeWatcher() {
        // One-element arrays give the anonymous watcher mutable state. They start from the line
        // count and scroll view height as they are when this method runs.
        final int[] lastLineCount = {this.resultEditText.getLineCount()};
        final int[] lastHeight = {this.scrollView.getMeasuredHeight()};
        this.resultEditText.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                EmojiconEditText emojiconEdittextResult = VoiceTranscribeView.getResultEditText(VoiceTranscribeView.this);
                String string = editable.toString();
                if (TextUtils.isEmpty(string)) {
                    string = "";
                }
                // The width is zero or negative before layout. In that case nothing is measured,
                // and the cursor is not shown either.
                int width = (emojiconEdittextResult.getWidth() - emojiconEdittextResult.getPaddingLeft()) - emojiconEdittextResult.getPaddingRight();
                if (width <= 0) {
                    return;
                }
                // Lays out the new text at the field's inner width, using its paint and spacing,
                // to predict the line count before the EditText lays itself out again.
                int lineCount = StaticLayout.Builder.obtain(string, 0, string.length(), emojiconEdittextResult.getPaint(), width).setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(emojiconEdittextResult.getLineSpacingExtra(), emojiconEdittextResult.getLineSpacingMultiplier()).setIncludePad(emojiconEdittextResult.getIncludeFontPadding()).build().getLineCount();
                int maxLines = emojiconEdittextResult.getMaxLines();
                // A maxLines of zero or less means there is no cap.
                if (maxLines > 0 && lineCount > maxLines) {
                    lineCount = maxLines;
                }
                int measuredHeight = VoiceTranscribeView.this.scrollView.getMeasuredHeight();
                // Animates only when both the line count and the height differ from the last
                // recorded pair, and records them only then. For example, going from 2 to 3 lines
                // while the scroll view still measures the same height starts no transition.
                if (lineCount != lastLineCount[0] && measuredHeight != lastHeight[0]) {
                    lastLineCount[0] = lineCount;
                    lastHeight[0] = measuredHeight;
                    ChangeBounds changeBounds = new ChangeBounds();
                    changeBounds.setDuration(200L);
                    changeBounds.setInterpolator(new FastOutSlowInInterpolator());
                    TransitionManager.beginDelayedTransition(VoiceTranscribeView.this, changeBounds);
                }
                // Each measured change restarts the two-second cursor window.
                VoiceTranscribeView.showCursorTemporarily(VoiceTranscribeView.this);
            }
        });
    }

    public void disableEditing() {
        this.transcribeEnabled = false;
        this.resultEditText.setFocusable(false);
        this.resultEditText.setFocusableInTouchMode(false);
        this.settingButton.setEnabled(false);
    }

    /**
     * Turns on the click handling set up in initResultViews, and lets the field take focus by
     * touch.
     */
    public void enableEditing() {
        this.transcribeEnabled = true;
        this.resultEditText.setFocusable(true);
        this.resultEditText.setFocusableInTouchMode(true);
        this.settingButton.setEnabled(true);
    }

    public float getEmojiSize() {
        return this.resultEditText.getEmojiconSize();
    }

    /**
     * The opt UI path shrinks the view to 40% and fades it out over 250 ms, but leaves it VISIBLE,
     * so onVisibilityChanged does not fire. The other path sets GONE at once.
     */
    public void hide() {
        if (BaseGrayUtil.isVoiceTranscribeUiOptEnabled()) {
            this.visibleState = false;
            animate().cancel();
            animate().alpha(0.0f).scaleX(0.4f).scaleY(0.4f).setDuration(250L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        } else {
            setVisibility(View.GONE);
            this.visibleState = false;
        }
    }

    /**
     * Called only when polishEnabled is false; it also gives baseText its first value.
     */
    public final void initDotsAnimator() {
        this.baseText = "";
        this.dotsSpan = new ForegroundColorSpan(ContextUtils.getColorLegacy(R.color.ui_common_level4_base_color));
        // Runs from 0 to 3 linearly over 1500 ms and restarts forever. Each value 0, 1
        // and 2 holds for about 500 ms, and 3 appears only at the very end of a cycle.
        this.dotsAnimator = ValueAnimator.ofInt(0, 3);
        this.dotsAnimator.setDuration(LOADING_DOTS.length * 500).setRepeatMode(ValueAnimator.RESTART);
        this.dotsAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.dotsAnimator.setInterpolator(new LinearInterpolator());
        this.dotsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                // The clamp maps the final value 3 of each cycle onto the last frame, index 2.
                int index = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                if (index < 0) {
                    index = 0;
                } else if (index >= VoiceTranscribeView.LOADING_DOTS.length) {
                    index = VoiceTranscribeView.LOADING_DOTS.length - 1;
                }
                VoiceTranscribeView.this.dotsIndex = index;
                // Each update rebuilds the whole text, so the dots always follow the latest
                // baseText.
                VoiceTranscribeView.this.refreshResultText();
            }
        });
    }

    /**
     * Builds a red background for the no-result container; the newer layout picks a different
     * color resource.
     */
    public final void setupNoResultBackground() {
        this.noResultContainer = (LinearLayout) findViewById(R.id.no_transcribe_result);
        int color = ContextUtils.getColor(getContext(), BaseGrayUtil.isVoiceTranscribeUiOptEnabled() ? R.color.ui_common_red1_color : R.color.common_red1_hover_color);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The newer layout rounds all corners by 20 dp; the older one uses
        // cornerRadii.
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        if (BaseGrayUtil.isVoiceTranscribeUiOptEnabled()) {
            gradientDrawable.setCornerRadius(this.cornerRadius);
        } else {
            gradientDrawable.setCornerRadii(this.cornerRadii);
        }
        Rect rect = new Rect();
        getDrawingRect(rect);
        gradientDrawable.setBounds(rect);
        this.noResultContainer.setBackground(gradientDrawable);
    }

    @SuppressLint({"SetTextI18n"})
    public final void initHintTexts() {
        this.bottomHintContainer = (LinearLayout) findViewById(R.id.voice_result_bottom_hint_container);
        this.resultHintText = (TextView) findViewById(R.id.result_hint_text);
        this.topHintText = (TextView) findViewById(R.id.voice_transcribe_top_hint);
        // For languages other than Chinese, a leading space is put before the existing hint text.
        if (!AndTools.getLanguage().startsWith("zh")) {
            CharSequence text = this.resultHintText.getText();
            this.resultHintText.setText(" " + ((Object) text));
        }
        if (this.bottomPanelHidden) {
            this.bottomHintContainer.setVisibility(View.GONE);
        }
    }

    public boolean isVisibleState() {
        return this.visibleState;
    }

    /**
     * Clicks on the top setting view, the polish text and the feedback view all go to this view's
     * onClick.
     */
    public final void initPolishViews() {
        this.topContainer = findViewById(R.id.voice_result_top_container);
        // INVISIBLE, so the container keeps its space until shown.
        this.topContainer.setVisibility(View.INVISIBLE);
        TextView textView = (TextView) findViewById(R.id.voice_transcribe_top_setting);
        View polishTextContainer = findViewById(R.id.ll_voice_transcribe_top_polish_text);
        if (BaseGrayUtil.isVoiceTranscribeUiOptEnabled()) {
            int background = R.drawable.bg_voice_input_result_button;
            textView.setBackgroundResource(background);
            polishTextContainer.setBackgroundResource(background);
        }
        this.polishIcon = (TextView) findViewById(R.id.voice_transcribe_polish_icon);
        this.polishText = (TextView) findViewById(R.id.tv_voice_transcribe_top_polish_text);
        this.feedbackView = findViewById(R.id.voice_transcribe_feedback);
        this.feedbackView.setVisibility(View.INVISIBLE);
        textView.setOnClickListener(this);
        polishTextContainer.setOnClickListener(this);
        this.feedbackView.setOnClickListener(this);
    }

    public static String[] getLoadingDots() {
        return LOADING_DOTS;
    }

    /**
     * The field starts out not focusable and with its cursor hidden, so editing stays off until
     * enableEditing.
     */
    public final void initResultViews() {
        this.resultContainer = (LinearLayout) findViewById(R.id.voice_result_container);
        this.scrollContainer = (FrameLayout) findViewById(R.id.voice_scroll_container);
        this.resultEditText = (EmojiconEditText) findViewById(R.id.voice_transcribe_result);
        if (BaseGrayUtil.isVoiceTranscribeUiOptEnabled()) {
            // The writer callback puts each partial text into the field, moves the caret to its
            // end, and passes the same string to GrayVoiceInputProxy.
            this.textUpdater = new TypewriterEffect(charSequence -> {
                this.resultEditText.setText(charSequence);
                this.resultEditText.setSelection(charSequence.length());
                GrayVoiceInputProxy.INSTANCE.writeSymbol(charSequence.toString());
            });
        }
        this.resultEditText.setFocusable(false);
        this.resultEditText.setFocusableInTouchMode(false);
        this.resultEditText.setCursorVisible(false);
        this.resultEditText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Clicks do nothing while transcribeEnabled is false. A shake listener, if one is
                // set, takes the click alone: no result click listener, cursor or focus follows.
                if (VoiceTranscribeView.isTranscribeEnabled(VoiceTranscribeView.this)) {
                    if (VoiceTranscribeView.getShakeListener(VoiceTranscribeView.this) != null) {
                        VoiceTranscribeView.getShakeListener(VoiceTranscribeView.this).onShake();
                        return;
                    }
                    if (VoiceTranscribeView.getResultClickListener(VoiceTranscribeView.this) != null) {
                        VoiceTranscribeView.getResultClickListener(VoiceTranscribeView.this).onClick(view);
                    }
                    VoiceTranscribeView.getResultEditText(VoiceTranscribeView.this).setCursorVisible(true);
                    VoiceTranscribeView.getResultEditText(VoiceTranscribeView.this).requestFocus();
                    // Fades the top hint to transparent, only if it has text. It keeps its space
                    // in the layout.
                    if (!TextUtils.isEmpty(VoiceTranscribeView.getTopHintText(VoiceTranscribeView.this).getText())) {
                        VoiceTranscribeView.getTopHintText(VoiceTranscribeView.this).animate().alpha(0.0f).setDuration(300L).start();
                    }
                }
            }
        });
        this.scrollView = (MaxHeightScrollView) findViewById(R.id.voice_transcribe_result_scroll);
        if (BaseGrayUtil.isVoiceTranscribeUiOptEnabled()) {
            // Drops this view's own layout transition; the resize watcher animates bounds changes
            // instead.
            setLayoutTransition(null);
            attachResizeWatcher();
        }
        // The first cap uses the current orientation; onConfigurationChanged updates it later.
        updateMaxHeight(getResources().getConfiguration().orientation);
        // With bottomPanelHidden, the scroll view and the field keep whatever backgrounds the
        // layout gives them.
        if (this.bottomPanelHidden) {
            return;
        }
        int color = ContextUtils.getColor(getContext(), R.color.im_voice_transcribe_result_bg);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(this.cornerRadii);
        Rect rect = new Rect();
        getDrawingRect(rect);
        gradientDrawable.setBounds(rect);
        this.scrollView.setBackground(gradientDrawable);
        // The same drawable instance backs both views.
        this.resultEditText.setBackground(gradientDrawable);
    }

    public void insertSpannable(Spannable spannable) {
        Editable text;
        if (spannable == null || (text = this.resultEditText.getText()) == null) {
            return;
        }
        // Inserts at the selection start. The selection end is ignored, so any selected text is
        // kept and the spannable goes in front of it.
        text.insert(this.resultEditText.getSelectionStart(), spannable);
        if (BaseGrayUtil.isTranscribeCursorFixEnabled()) {
            scheduleScrollToBottom();
        }
    }

    public static void updateResultText(VoiceTranscribeView voiceTranscribeView) {
        voiceTranscribeView.refreshResultText();
    }

    public static void restartPolishSpin(VoiceTranscribeView voiceTranscribeView) {
        voiceTranscribeView.spinPolishIcon();
    }

    public static int setDotsIndex(VoiceTranscribeView voiceTranscribeView, int i) {
        voiceTranscribeView.dotsIndex = i;
        return i;
    }

    /**
     * In polish mode dots are never appended, whatever dotsVisible is.
     */
    public final void refreshResultText() {
        if (this.polishEnabled) {
            setResultText(this.baseText);
        } else {
            setResultText(this.dotsVisible ? appendDotsSpan(this.baseText, this.dotsIndex) : this.baseText);
        }
    }

    // Shows the cursor and hides it again after two seconds.
    public final void scheduleCursorHide() {
        this.resultEditText.setCursorVisible(true);
        // Removing the pending task first means repeated calls push the hide back to two seconds
        // after the last call.
        MainHandler.getHandler().removeCallbacks(this.cursorHideTask);
        MainHandler.INSTANCE.handler.postDelayed(this.cursorHideTask, 2000L);
    }

    /**
     * Leaves editing enabled; going through the disabled state first resets the field's
     * focusability.
     */
    public void refreshEditing() {
        disableEditing();
        enableEditing();
    }

    /**
     * Returns the field's live Editable, which later edits change; getText returns a String
     * snapshot instead.
     */
    public CharSequence getCharSequence() {
        Editable text = this.resultEditText.getText();
        return text != null ? text : "";
    }

    public EditText getEditText() {
        return this.resultEditText;
    }

    public String getText() {
        return getCharSequence().toString();
    }

    public void removeTextWatcher(TextWatcher textWatcher) {
        if (textWatcher == null) {
            return;
        }
        this.resultEditText.removeTextChangedListener(textWatcher);
    }

    // Keeps rotating the polish icon until the spin is stopped.
    public final void spinPolishIcon() {
        // Resetting to 0 degrees makes each turn end at 360. The end listener then starts the next
        // turn, until spinStopped is true.
        this.polishIcon.setRotation(0.0f);
        this.polishIcon.animate().rotationBy(360.0f).setDuration(1000L).setListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                if (VoiceTranscribeView.this.spinStopped) {
                    return;
                }
                VoiceTranscribeView.this.spinPolishIcon();
            }
        }).start();
    }

    /**
     * Writes the text, moves the caret to its end, hides the cursor and enables editing.
     */
    public void showResultText(@Nullable CharSequence charSequence) {
        setResultText(charSequence);
        if (charSequence != null) {
            this.resultEditText.setSelection(charSequence.length());
        }
        this.resultEditText.setCursorVisible(false);
        refreshEditing();
    }

    public void requestResultFocus() {
        this.resultEditText.requestFocus();
    }

    /**
     * Returns the view to its state before transcription: empty text, editing off and no shake
     * listener. Outside the opt UI it also becomes GONE; in the opt UI its visibility is left as
     * it is.
     */
    public void resetView() {
        this.baseText = "";
        this.resultEditText.setText("");
        this.settingButton.setEnabled(false);
        this.resultEditText.setCursorVisible(false);
        this.resultEditText.setFocusable(false);
        this.resultEditText.setFocusableInTouchMode(false);
        this.bottomHintContainer.setVisibility(View.GONE);
        if (!BaseGrayUtil.isVoiceTranscribeUiOptEnabled()) {
            setVisibility(View.GONE);
        }
        this.resultEditText.setVisibility(View.VISIBLE);
        // Matches the choice that inflateLayout makes for this flag.
        this.bottomContainer.setVisibility(this.bottomPanelHidden ? View.VISIBLE : View.GONE);
        this.noResultContainer.setVisibility(View.GONE);
        this.transcribeEnabled = false;
        this.visibleState = false;
        this.shakeListener = null;
        if (BaseGrayUtil.isVoiceTranscribeUiOptEnabled()) {
            this.textUpdater.reset();
        }
    }

    /**
     * Delayed by 100 ms and never removed first, so each call queues its own full scroll to the
     * bottom.
     */
    public void scheduleScrollToBottom() {
        this.scrollView.postDelayed(this.scrollToBottomTask, 100L);
    }

    public void setCursorVisibility(boolean z) {
        this.resultEditText.setCursorVisible(z);
    }

    public void setResultFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.resultEditText.setOnFocusChangeListener(onFocusChangeListener);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Maps three click targets to the top listener: the setting view to onTopRelease, the
        // polish text to onTopDrag and the feedback view to onTopClick. Nothing happens without a
        // listener.
        if (view.getId() == R.id.voice_transcribe_top_setting) {
            if (this.topClickListener != null) {
                this.topClickListener.onTopRelease();
                return;
            }
            return;
        }
        if (view.getId() == R.id.ll_voice_transcribe_top_polish_text) {
            if (this.topClickListener != null) {
                this.topClickListener.onTopDrag();
                return;
            }
            return;
        }
        if (view.getId() == R.id.voice_transcribe_feedback && this.topClickListener != null) {
            this.topClickListener.onTopClick();
        }
    }

    @Override // android.view.View
    public void onConfigurationChanged(Configuration configuration) {
        // Recomputes the scroll cap for the new orientation.
        updateMaxHeight(configuration.orientation);
    }

    @Override // android.view.View
    public void onVisibilityChanged(@NonNull View view, int i) {
        if (this.visibilityListener != null) {
            // INVISIBLE and GONE both report onHide. The framework also calls this
            // when an ancestor's visibility changes.
            if (i == View.VISIBLE) {
                this.visibilityListener.onShow();
            } else {
                this.visibilityListener.onHide();
            }
        }
    }

    /**
     * Null input is ignored and keeps the previous text; empty text is accepted.
     */
    public void setBaseText(@Nullable CharSequence charSequence) {
        if (charSequence == null) {
            return;
        }
        this.baseText = charSequence;
        refreshResultText();
    }

    public void setVisibilityListener(VisibilityCallback visibilityCallback) {
        this.visibilityListener = visibilityCallback;
    }

    /**
     * In the opt UI the view starts at 40% scale and zero alpha, then grows and fades in over 250
     * ms. Cancelling first stops a running hide animation from overriding it.
     */
    public void show() {
        if (BaseGrayUtil.isVoiceTranscribeUiOptEnabled()) {
            setAlpha(0.0f);
            setScaleX(0.4f);
            setScaleY(0.4f);
            setVisibility(View.VISIBLE);
            this.visibleState = true;
            animate().cancel();
            animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            return;
        }
        setVisibility(View.VISIBLE);
        this.visibleState = true;
    }

    /**
     * Swaps the result field for the no-result container; resetView reverses both changes.
     */
    public void showNoResult() {
        this.noResultContainer.setVisibility(View.VISIBLE);
        this.resultEditText.setVisibility(View.GONE);
        this.bottomContainer.setVisibility(View.GONE);
        if (this.polishEnabled) {
            this.feedbackView.setVisibility(View.GONE);
            this.topHintText.setVisibility(View.GONE);
            this.topContainer.animate().cancel();
            this.topContainer.setVisibility(View.GONE);
        }
    }

    public void setOnResultClickListener(View.OnClickListener onClickListener) {
        this.resultClickListener = onClickListener;
    }

    public void setOnResultTopClickListener(VoiceInputTranscribeView.ResultTopClickListener resultTopClickListener) {
        this.topClickListener = resultTopClickListener;
    }

    public void setOnShakeListener(ShakeListener shakeListener) {
        this.shakeListener = shakeListener;
    }

    /**
     * When checked, the unpolish label is shown, otherwise the polish label. Ignored outside
     * polish mode.
     */
    public void setPolishChecked(boolean z) {
        if (this.polishEnabled && this.polishText != null) {
            this.polishText.setText(z ? R.string.dt_im_transcript_unpolish_text : R.string.dt_im_transcript_polish_text);
        }
    }

    public void setResultHintClickListener(View.OnClickListener onClickListener) {
        this.resultHintText.setOnClickListener(onClickListener);
    }

    /**
     * bottomPanelHidden forces the hint container GONE, whatever is asked.
     */
    public void setResultHintVisible(boolean z) {
        if (this.bottomPanelHidden) {
            this.bottomHintContainer.setVisibility(View.GONE);
        } else {
            this.bottomHintContainer.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * In the opt UI the text goes through the typewriter, so the field may show it only later;
     * otherwise it is set at once.
     */
    public void setResultText(@Nullable CharSequence charSequence) {
        if (BaseGrayUtil.isVoiceTranscribeUiOptEnabled()) {
            this.textUpdater.setText(charSequence);
        } else {
            this.resultEditText.setText(charSequence);
        }
        scheduleScrollToBottom();
        // With bottomPanelHidden and a visible cursor, the caret moves to the end of the new text.
        if (this.bottomPanelHidden && charSequence != null && this.resultEditText.isCursorVisible()) {
            this.resultEditText.setSelection(charSequence.length());
        }
    }

    public void setResultTopHint(String str) {
        this.topHintText.setText(str);
    }

    public void setScrollBackground(Drawable drawable) {
        if (this.polishEnabled) {
            return;
        }
        this.scrollContainer.setBackground(drawable);
    }

    public void setTranscribeBackground(Drawable drawable) {
        this.scrollView.setBackground(drawable);
    }

    public void setTranscribeEditActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        // The keyboard shows a send action and no full-screen extract UI, and the editor action
        // listener receives the send.
        this.resultEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
        this.resultEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        this.resultEditText.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * Fades in only when the container exists and is not already VISIBLE, so repeated calls do not
     * restart the fade.
     */
    public final void showTopContainer() {
        if (this.topContainer != null && this.topContainer.getVisibility() != View.VISIBLE) {
            this.topContainer.setVisibility(View.VISIBLE);
            this.topContainer.setAlpha(0.0f);
            this.topContainer.animate().alpha(1.0f).setDuration(250L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }
    }

    /**
     * Without polish, this only starts the dots animation. With polish, it shows the cursor and
     * makes the field focusable.
     */
    public void startLoading(boolean z) {
        this.dotsVisible = true;
        if (!this.polishEnabled) {
            this.dotsAnimator.start();
            return;
        }
        this.resultEditText.setCursorVisible(true);
        this.resultEditText.setFocusable(true);
        this.resultEditText.setFocusableInTouchMode(true);
        scheduleCursorHide();
        this.resultHintText.setVisibility(View.GONE);
        this.topHintText.setVisibility(View.GONE);
        // The flag forces the top container and feedback view to be hidden in the opt UI; outside
        // the opt UI they are always hidden.
        if (!BaseGrayUtil.isVoiceTranscribeUiOptEnabled() || z) {
            this.topContainer.animate().cancel();
            this.topContainer.setVisibility(View.INVISIBLE);
            this.feedbackView.setVisibility(View.INVISIBLE);
        }
        refreshResultText();
    }

    /**
     * Clears the stop flag and starts a new turn.
     */
    public void resetAllState() {
        this.spinStopped = false;
        spinPolishIcon();
    }

    /**
     * Does not cancel the running turn; it only stops the chain after that turn.
     */
    public void pauseSpin() {
        this.spinStopped = true;
    }

    public static boolean isTranscribeEnabled(VoiceTranscribeView voiceTranscribeView) {
        return voiceTranscribeView.transcribeEnabled;
    }

    public static ShakeListener getShakeListener(VoiceTranscribeView voiceTranscribeView) {
        return voiceTranscribeView.shakeListener;
    }

    public static View.OnClickListener getResultClickListener(VoiceTranscribeView voiceTranscribeView) {
        return voiceTranscribeView.resultClickListener;
    }

    public static TextView getTopHintText(VoiceTranscribeView voiceTranscribeView) {
        return voiceTranscribeView.topHintText;
    }

    public static boolean isSpinStopped(VoiceTranscribeView voiceTranscribeView) {
        return voiceTranscribeView.spinStopped;
    }

    public VoiceTranscribeView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceTranscribeView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VoiceTranscribeView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // inflateLayout runs after the field initializers, so cornerRadii and both flags are
        // ready. The dots animator is built only outside polish mode.
        inflateLayout();
        if (!this.polishEnabled) {
            initDotsAnimator();
        }
    }
}
