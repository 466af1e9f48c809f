/*
 * Builds a FrameLayout input panel around a rich text editor and its toolbar, and forwards most of
 * its API to them through richInputController. Each constructor applies attributes, creates a
 * keyboard height monitor whose callbacks are dropped while isPanelInactive holds, inflates the
 * subclass layout into the panel and calls bindViews. A subclass then calls
 * initRichInputController; only after that can the editor, toolbar and state helpers run.
 * Visibility changes add or remove the monitor as a global layout listener. setState drives the
 * state hooks and the external listener, and detaching releases the controller.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.StatisticUtil;
import com.alibaba.android.dingtalkbase.utils.WindowFloatingUtils;
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effects;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaInfo;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaRequestModel;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel;
import com.alibaba.android.dingtalkbase.widgets.richedit.prediction.Prediction;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditButtonConfig;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbarMode;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbarParam;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;
import com.alibaba.android.dingtalkbase.widgets.timing.TimePickerDialogFragment;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionPanel;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener;
import com.alibaba.android.dingtalkbase.widgets.views.expand.ExpandEditListenerWrapper;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ErrorLogger;
import unnamed.KeyboardCallback;
import unnamed.KeyboardHeightMonitor;
import unnamed.Logger11;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.OnRichInputClickListener;
import unnamed.OnRichInputStateChangedListener;
import unnamed.RichEditButtonCallback;
import unnamed.RichEditClipboardHandler;
import unnamed.RichEditDraft;
import unnamed.RichEditListener2;
import unnamed.RichInputController;
import unnamed.RTText;
import unnamed.TextToLinkConverter;
import unnamed.VoiceInputListener;
import unnamed.InputStateListener;
import unnamed.EmotionViewBase;

/**
 * RichInputPanel 基类，
 * 功能包括：
 * 1. 基础 UI
 * 2. Keyboard 管理
 * 3. 状态管理
 * 4. 富文本编辑器 API 对外暴露
 */
public abstract class BaseRichInputPanel extends FrameLayout implements OnRichInputClickListener, KeyboardHeightMonitor.KeyboardStateListener, EmotionViewBase {

    /**
     * Prefix for every log line; getLogTag appends the hashCode so entries from several panels in
     * one screen can be told apart.
     */
    @NonNull
    public static final String TAG = "RichInputBasePanel";

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Only stored and returned here; getInputContext and getMInputContext read this same field,
     * and both setInputContext and setMInputContext write it.
     */
    @Nullable
    public InputContext inputContext;

    /**
     * Told after onRichInputStateChanged on each real state change made through setState; when
     * null, only the overridable hook runs.
     */
    @Nullable
    public OnRichInputStateChangedListener stateChangedListener;

    /**
     * Only stored and read through getMIsFloat and setMIsFloat in the shown code.
     */
    public boolean isFloat;

    /**
     * Not assigned in this class. A subclass must set it through setMQuoteView, for example in
     * bindViews, before setQuoteText, clearQuote or setQuoteVisible run, because each of them
     * reads it without a null check.
     */
    public RichInputQuoteView mQuoteView;

    /**
     * setRichInputHost also hands this value to the controller as its voiceListener, while
     * setMRichInputHost only updates this field.
     */
    @Nullable
    public VoiceInputListener mRichInputHost;

    /**
     * setCustomDraft also passes the draft to the editor, while setMRichEditDraft only stores it
     * here.
     */
    @Nullable
    public RichEditDraft mRichEditDraft;

    /**
     * Read by updateInputFooter: when true and the window is not floating, the footer is hidden
     * instead of shown.
     */
    public boolean mHideFooterOnKeyboardShow;

    /**
     * Gates showViewType for AI_REPLY. setAiReplyVisible writes it together with the AI view's
     * visibility, while setMEnableAIReply writes only the flag.
     */
    public boolean mEnableAIReply;


    /**
     * When false, isPanelInactive returns true, so the keyboard monitor's show, hide and height
     * callbacks are all dropped before reaching this panel.
     */
    public boolean keyboardObserverEnabled = true;

    /**
     * 控件的可见状态
     */
    @Nullable
    public Boolean visibilityState;

    /**
     * Set only by setMRichInputController, normally through initRichInputController. Nearly every
     * editor, toolbar and option method dereferences it.
     */
    public RichInputController richInputController;

    /**
     * Created in setupPanel for the activity behind the context; it receives layout passes only
     * while the panel is registered as visible.
     */
    public KeyboardHeightMonitor keyboardListener;

    /**
     * Starts Inactive, so isActiveState is false and requestFocusIfActive does nothing until
     * setState moves the panel to an active state.
     */
    @NonNull
    public RichInputState state = RichInputState.Inactive;

    /**
     * Raw quote text as passed to setQuoteText; the quote view shows an emoji-converted copy of
     * it.
     */
    @Nullable
    public CharSequence quoteText;

    /**
     * Keeps only the last listener passed to addExpandEditListener, and removeExpandEditListener
     * sets it to null whichever listener is passed.
     */
    @Nullable
    public ExpandEditListenerWrapper expandEditListener;

    /**
     * 点击输入事件
     */
    @Nullable
    public OnRichInputClickListener richInputClickListener;

    /**
     * 键盘状态回调监听器
     */
    @Nullable
    public KeyboardCallback keyboardCallback;

    /**
     * 文本菜单点击监听器
     */
    @Nullable
    public OnTextContextMenuClickListener textContextMenuListener;

    /**
     * Read once when each instance is created; it only chooses between the two default hint
     * strings in getHintText.
     */
    public final boolean longClickDefaultEnabled = BaseGrayUtil.isHintV2Enabled();

    /**
     * Each of the three constructors passes its arguments to the matching FrameLayout constructor
     * and then runs setupPanel.
     */
    public BaseRichInputPanel(@NonNull Context context) {
        super(context);
        setupPanel(context, null);
    }

    public BaseRichInputPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupPanel(context, attrs);
    }

    public BaseRichInputPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupPanel(context, attrs);
    }

    private void setupPanel(Context context, AttributeSet attrs) {
        // 初始化属性
        applyAttributes(context, attrs);

        // The anonymous listener wraps each of the three callbacks in the same isPanelInactive
        // check, logs, then forwards to this panel's overridable handler of the same name.
        keyboardListener = new KeyboardHeightMonitor(AndTools.getActivity(context), new KeyboardHeightMonitor.KeyboardStateListener() {
            @Override
            public void onKeyboardShown() {
                // Events arrive even while the panel is hidden or the observer is switched off;
                // this check keeps them from reaching the toolbar or the keyboard callback.
                if (isPanelInactive()) return;
                Logger11.d(getLogTag(), "onKeyboardShow, " + BaseRichInputPanel.this);
                BaseRichInputPanel.this.onKeyboardShown();
            }

            @Override
            public void onKeyboardHidden() {
                if (isPanelInactive()) return;
                Logger11.d(getLogTag(), "onKeyboardHide, " + BaseRichInputPanel.this);
                BaseRichInputPanel.this.onKeyboardHidden();
            }

            @Override
            public void onKeyboardHeightChanged(int keyboardHeight) {
                if (isPanelInactive()) return;
                Logger11.d(getLogTag(), "onKeyboardHeightChange, " + BaseRichInputPanel.this);
                BaseRichInputPanel.this.onKeyboardHeightChanged(keyboardHeight);
            }
        });

        // Inflating with this as root attaches the layout to the panel. setupPanel runs inside
        // every constructor, so applyAttributes, getLayoutId and bindViews are called before a
        // subclass constructor body runs. They must not depend on subclass fields assigned there.
        View inflatedView = LayoutInflater.from(context).inflate(getLayoutId(), this);
        bindViews(inflatedView);
    }

    /**
     * Hook run first in setupPanel, before the keyboard monitor exists and before inflation; the
     * default reads nothing.
     */
    public void applyAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
    }

    /**
     * Layout resource that setupPanel inflates directly into this panel.
     */
    public abstract int getLayoutId();

    /**
     * Receives the inflated root, which is this panel itself because the layout is inflated with
     * this as root and attached.
     */
    public void bindViews(@NonNull View inflatedView) {

    }

    private String getLogTag() {
        // With a hashCode of 12345 the tag is "RichInputBasePanel_12345".
        return TAG + "_" + hashCode();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Changes reported while detached are ignored, so the keyboard monitor is never registered
        // on a panel that has no window.
        if (isAttachedToWindow()) {
            updateVisibilityChanged(isVisible);
        }
    }

    /**
     * Acts only on a real transition. With visibilityState null, true runs the show branch; a
     * second true is skipped, so the listener is not added twice; a later false runs the hide
     * branch once.
     */
    public final void updateVisibilityChanged(boolean isVisible) {
        if (isVisible && !Boolean.TRUE.equals(visibilityState)) {
            Logger11.d(getLogTag(), "onVisibilityChanged, isVisible:" + true);
            setVisibilityState(true);
            onExposeChanged(true);
            // Focus is requested only when the state is ActiveNormal or ActiveFullScreen.
            requestFocusIfActive();
            // Registered only while visible; the hide branch removes the same instance, so layout
            // passes stop reaching the monitor.
            getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        } else if (!isVisible && !Boolean.FALSE.equals(visibilityState)) {
            Logger11.d(getLogTag(), "onVisibilityChanged, isVisible:" + false);
            setVisibilityState(false);
            onExposeChanged(false);
            getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
    }

    /**
     * Told each time the panel comes into view (true) or leaves it (false), from
     * updateVisibilityChanged.
     */
    public void onExposeChanged(boolean isExpose) {
    }

    public void setVisibilityState(boolean showing) {
        visibilityState = showing;
    }

    @Override
    public void onDetachedFromWindow() {
        getMRichInputController().release();
        super.onDetachedFromWindow();
    }

    // ================== 简化的 API ==================

    public final boolean isActiveState() {
        // Only these two of the states count as active; Inactive and any other state do not.
        return state == RichInputState.ActiveNormal || state == RichInputState.ActiveFullScreen;
    }

    /**
     * 显示
     */
    public void show() {
        // Passes true, but the base showPanel uses the flag only in its log line.
        showPanel(true);
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Passes true, so the panel becomes GONE, focus is cleared and the footer is hidden.
        hideInputPanel(true);
    }

    /**
     * 设置是否可见
     */
    public final void setVisible(boolean visible) {
        // Routed through show and hide rather than setVisibility, so subclass overrides of those
        // two apply.
        if (visible) {
            show();
        } else {
            hide();
        }
    }

    public final boolean isEditorEnabled() {
        // Reads the controller's editor directly, not through getRichEditText.
        return getMRichInputController().editText.isEditorEnabled();
    }

    /**
     * Searches the editor's plain text from index 0 with case-sensitive matching. For "abcab" and
     * "b" it returns 1; a missing match or a null text gives -1.
     */
    @Override
    public int indexOf(@NonNull String text) {
        CharSequence indexOf = getRichText().getText();
        return indexOf != null ? StringsKt.indexOf(indexOf, text, 0, false) : -1;
    }

    /**
     * Turns focusability back on before asking for focus, because clearInputFocus turned it off.
     * Returns the editor's requestFocus result.
     */
    @Override
    public boolean requestInputFocus() {
        Logger11.d(getLogTag(), "requestInputFocus");
        RichEditText richEditText = getRichEditText();
        richEditText.setFocusable(true);
        richEditText.setFocusableInTouchMode(true);
        return richEditText.requestFocus();
    }

    @Override
    public void clearInputFocus() {
        // Leaves the editor unfocusable, so later taps cannot focus it until requestInputFocus
        // restores focusability.
        Logger11.d(getLogTag(), "clearInputFocus");
        disableEditTextFocus(getRichEditText());
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onTimingChanged(long timing) {

    }

    /**
     * The field is set to null whatever is passed, while the editor removes only the given
     * listener.
     */
    @Override
    public void removeExpandEditListener(@Nullable ExpandEditListenerWrapper expandEditListener) {
        this.expandEditListener = null;
        getRichEditText().removeExpandEditListener(expandEditListener);
    }

    /**
     * The field keeps only this latest listener; the editor is asked to add it as well.
     */
    @Override
    public void addExpandEditListener(@Nullable ExpandEditListenerWrapper expandEditListener) {
        this.expandEditListener = expandEditListener;
        getRichEditText().addExpandEditListener(expandEditListener);
    }

    /**
     * The text is appended at the end, but the caret moves to the old selection start plus the
     * appended length. For "hello" with the caret at 5, appending "ab" puts the caret at 7, the
     * new end. With the caret at 2 it lands at 4.
     */
    @Override
    public void appendText(@Nullable CharSequence text) {
        RichEditText richEditText = getRichEditText();
        int selectionStart = richEditText.getSelectionStart();
        richEditText.append(text);
        // A null text counts as length 0, so the caret stays at the old selection start.
        int length = text != null ? text.length() : 0;
        richEditText.setSelection(length + selectionStart);
    }

    /**
     * Default reports that no view type is intercepted; a subclass may override it.
     */
    public boolean shouldInterceptInputView(@Nullable RichInputViewType inputViewType) {
        return false;
    }

    /**
     * A null type is ignored. Quote is forwarded as is. CloseQuote clears and hides the quote
     * before forwarding. AI_REPLY only toggles the toolbar's AI reply footer and is not forwarded.
     * Other types do nothing here.
     */
    @Override
    public void onRichInputClick(@Nullable RichInputViewType inputViewType, @Nullable View inputSource) {
        if (inputViewType != null) {
            switch (inputViewType) {
                case Quote:
                    if (richInputClickListener != null) {
                        richInputClickListener.onRichInputClick(inputViewType, inputSource);
                    }
                    break;
                case CloseQuote:
                    setQuoteText(null);
                    setQuoteVisible(false);
                    if (richInputClickListener != null) {
                        richInputClickListener.onRichInputClick(inputViewType, inputSource);
                    }
                    break;
                case AI_REPLY:
                    RichEditToolbar toolbar = getToolbar();
                    toolbar.toggleAIReplyFooterView(inputSource);
                    break;
            }
        }
    }

    public final boolean shouldInterceptView(View view) {
        return false;
    }

    /**
     * Does nothing while isInputStateValid is false. AI_REPLY needs mEnableAIReply. Any other type
     * needs a mapped toolbar button type. Only a handled request moves the state to ActiveNormal,
     * through setState and its callbacks.
     */
    public void showViewType(@NonNull RichInputViewType inputViewType) {
        if (isInputStateValid()) {
            RichEditToolbar toolbar = getToolbar();
            if (inputViewType == RichInputViewType.AI_REPLY) {
                if (mEnableAIReply) {
                    toolbar.toggleAIReplyButton(getAIView());
                    setState(RichInputState.ActiveNormal);
                }
            } else {
                RichEditButtonTypeEnum type = inputViewType.getRichEditButtonType();
                // Types with no matching toolbar button are dropped and leave the state unchanged.
                if (type != null) {
                    toolbar.performButtonClick(type);
                    setState(RichInputState.ActiveNormal);
                }
            }
        }
    }

    /**
     * Default lets every showViewType call through; a subclass can block it while input is not
     * allowed.
     */
    public boolean isInputStateValid() {
        return true;
    }

    public boolean setPrediction(@Nullable Prediction prediction) {
        // Goes through the controller's editor field, so it needs richInputController to be set.
        return richInputController.editText.applyPrediction(prediction);
    }

    @Override
    public int getSelectionStart() {
        return getRichEditText().getSelectionStart();
    }

    @Override
    public int getSelectionEnd() {
        return getRichEditText().getSelectionEnd();
    }

    /**
     * This and the two media getters below only pass through the editor's own counts and
     * first-item lookups.
     */
    public int getVideoCnt() {
        return getRichEditText().getVideoCnt();
    }

    @Nullable
    public MediaInfo getFirstVideoInfo() {
        return getRichEditText().getFirstVideoInfo();
    }

    @Nullable
    public MediaInfo getFirstImageInfo() {
        return getRichEditText().getFirstImageInfo();
    }

    /**
     * The three add methods hand pictures and media to the toolbar, which owns media insertion.
     */
    public final void addPictureUrl(@Nullable String url) {
        getToolbar().addPictureUrl(url);
    }

    public final void addPictureUrls(@Nullable List<String> list) {
        getToolbar().addPictureUrls(list);
    }

    public final void addMediaInfos(@Nullable List<MediaInfo> list) {
        getToolbar().addMediaInfos(list);
    }

    /**
     * Converts the editor's emoji size from pixels to dp for this context.
     */
    public final float getInputEmotionDp() {
        return AndTools.px2dp(getContext(), getRichEditText().getEmojiconSize());
    }

    @Nullable
    public EmotionPanel getEmotionFooter() {
        return getToolbar().getEmotionFooter();
    }

    @NonNull
    public final List<RichEditButtonCallback> getInputFooterListeners() {
        return getToolbar().getInputFooterListeners();
    }

    public final void setEmotionTabs(@Nullable List<? extends EmotionTabModel> emotionTabModels) {
        // The controller, not the toolbar directly, receives the emotion tabs.
        getMRichInputController().setEmotionTabs(emotionTabModels);
    }

    /**
     * Returns null when the editor has no content, the same as getText.
     */
    @Override
    @Nullable
    public CharSequence getEditText() {
        return getText();
    }

    public final void setInputContext(@NonNull InputContext inputContext) {
        this.inputContext = inputContext;
    }

    /**
     * 设置需要引用的文本
     *
     * @param quoteText 被引用的文本信息
     */
    public final void setQuoteText(@Nullable CharSequence quoteText) {
        // The raw text is kept, while the view shows it converted to emoji spans at the quote
        // view's own emotion size.
        this.quoteText = quoteText;
        this.getMQuoteView().setText(toEmojiSpan(quoteText, getMQuoteView().getEmotionSizeDp()));
        // Visibility follows emptiness: null or "" hides the quote view, and any other text shows
        // it.
        setQuoteVisible(!TextUtils.isEmpty(quoteText));
    }

    public void clearQuote() {
        // Same as setQuoteText(null): the stored text becomes null and the quote view is hidden.
        setQuoteText(null);
    }

    /**
     * 设置引用文本是否可见
     */
    public final void setQuoteVisible(boolean visible) {
        getMQuoteView().setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setRichInputHost(@Nullable VoiceInputListener richInputHost) {
        // Stores the host and also hands it to the controller as its voiceListener, so voice input
        // reaches it.
        this.mRichInputHost = richInputHost;

        getMRichInputController().voiceListener = richInputHost;
    }

    @Override
    public void setCursorVisible(boolean visimble) {
        getRichEditText().setCursorVisible(visimble);
    }

    /**
     * Each true call begins ignoring text changes on the editor and each false call ends it, so
     * callers should pair them.
     */
    @Override
    public void setIgnoreTextChanges(boolean ignore) {
        RichEditText richEditText = getRichEditText();
        if (ignore) {
            richEditText.beginIgnoreTextChanges();
        } else {
            richEditText.endIgnoreTextChanges();
        }
    }

    /**
     * Same value as getState.
     */
    @NonNull
    public final RichInputState getMRichInputState() {
        return state;
    }

    /**
     * Writes the field directly, so unlike setState it runs no onStateTransition,
     * onRichInputStateChanged or listener callback.
     */
    public final void setMRichInputState(@NonNull RichInputState state) {
        this.state = state;
    }

    public final void setEnterToSend(boolean enterToSend) {
        getMRichInputController().setEnterToSendMode(enterToSend);
    }

    /**
     * The flag goes straight to the controller's setPasteEnable; despite the parameter name, true
     * is passed on as enabling paste.
     */
    public final void setPasteEnable(boolean ignoreEdit) {
        getMRichInputController().setPasteEnable(ignoreEdit);
    }

    public final void setCustomPasteAction(@Nullable RichEditClipboardHandler customPasteAction) {
        getMRichInputController().setCustomPasteAction(customPasteAction);
    }

    public final void resetAllButtons() {
        getToolbar().resetAllButtons();
    }

    /**
     * Not final, unlike most setters here, so a subclass can change how the toolbar parameters are
     * applied.
     */
    public void setToolbar(@NonNull RichEditToolbarParam toolbarParam) {
        getMRichInputController().applyToolbarParam(toolbarParam);
    }

    public final void setToolbarMode(@NonNull RichEditToolbarMode mode) {
        getMRichInputController().setToolbarMode(mode);
    }

    @Nullable
    public BaseRichEditButton getButton(@NonNull RichEditButtonTypeEnum type) {
        return getToolbar().getButtonOf(type);
    }

    public final void refreshEditText() {
        getRichEditText().refresh();
    }

    public final void setRedDotVisible(@NonNull RichEditButtonTypeEnum buttonType, boolean visible) {
        getToolbar().setRedDotVisible(buttonType, visible);
    }

    @Nullable
    public final CharSequence toEmojiSpan(@Nullable CharSequence charSequence, float emotionSizeDp) {
        return richInputController.convertToEmojiSpan(charSequence, emotionSizeDp);
    }

    /**
     * 设置文本内容，并转换其中的表情
     */
    public final void setTextWithHint(RichEditText editText, CharSequence text) {
        editText.setText(toEmojiText(text));
    }

    /**
     * Called while state still holds oldState, so getState here returns the old value.
     */
    public void onStateTransition(@NonNull RichInputState oldState, @NonNull RichInputState newState) {

    }

    /**
     * Called after the field holds newState and before the external stateChangedListener.
     */
    public void onRichInputStateChanged(@NonNull RichInputState oldState, @NonNull RichInputState newState) {

    }

    /**
     * Called when the controller's onActiveListener fires, once setupStateListener has run, and
     * also after an image or video is selected or the time picker is dismissed.
     */
    public void onActive() {

    }

    public final void addRichEditListener(@Nullable RichEditListener2 listener) {
        richInputController.addRichEditListener(listener);
    }

    public final void removeRichEditListener(@Nullable RichEditListener2 listener) {
        getMRichInputController().removeRichEditListener(listener);
    }

    public final void removeTextWatcher(@Nullable TextWatcher watcher) {
        richInputController.removeTextWatcher(watcher);
    }

    /**
     * Switches all keyboard monitor forwarding through isPanelInactive, without touching
     * registration of the layout listener.
     */
    public final void setKeyboardObserverEnable(boolean enable) {
        keyboardObserverEnabled = enable;
    }

    public void showPanel(boolean keyboardShow) {
        // Goes to super.setVisibility, so the panel becomes VISIBLE directly; the log line is
        // written only when visibility actually changed.
        int oldVisibility = getVisibility();
        super.setVisibility(VISIBLE);
        if (oldVisibility != getVisibility()) {
            Logger11.d(getLogTag(), this + ":show, showKeyboard:" + keyboardShow);
        }
    }

    /**
     * GONE and the footer hide happen only when keyboardHide is true, but input focus is cleared
     * in every case. So hideInputPanel(false) keeps the panel visible while the editor stays
     * unfocusable until requestInputFocus runs again.
     */
    public void hideInputPanel(boolean keyboardHide) {
        int oldVisibility = getVisibility();
        if (keyboardHide) {
            super.setVisibility(GONE);
        }
        // Logged only on a real change; hideInputPanel(false) never changes visibility, so it
        // never logs here.
        if (oldVisibility != getVisibility()) {
            Logger11.d(getLogTag(), this + ":hide");
        }
        clearInputFocus();
        if (keyboardHide) {
            hideFooter();
        }
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        // Hides the soft input for this panel's window; the editor's focus is left as it is.
        AndTools.hideSoftInput(getContext(), this);
    }

    /**
     * 显示软键盘
     */
    public final void showSoftInput() {
        // Shows the soft input for the editor, not for the panel.
        AndTools.showSoftInput(getContext(), getRichEditText());
    }

    /**
     * 延迟显示软键盘
     */
    public final void showInputDelayed(long delay) {
        // The check in showInputIfNeeded runs when the delay ends, so a keyboard or footer shown
        // in the meantime stops the soft input from appearing.
        postDelayed(() -> showInputIfNeeded(this), delay);
    }

    /**
     * 判断底部面板是否显示
     */
    public boolean isFooterVisible() {
        // Reports the toolbar's footer, not the panel's own visibility.
        return getToolbar().isInputFooterShowing();
    }

    public final void setupStateListener() {
        // Replaces any earlier onActiveListener on the controller; initRichInputController calls
        // this last.
        richInputController.onActiveListener = () -> {
            onActive();
        };
    }

    // ================== Keyboard Listener ==================

    public final boolean isPanelInactive() {
        // With the observer on but the panel INVISIBLE or GONE, this returns true and keyboard
        // events are dropped.
        return !keyboardObserverEnabled || !isVisible();
    }

    public final boolean isVisible() {
        // Checks only this view's own flag, so a visible panel inside a hidden parent still counts
        // as visible here.
        return getVisibility() == VISIBLE;
    }

    /**
     * 键盘弹出: by default the toolbar and the keyboard callback are told.
     */
    @Override
    public void onKeyboardShown() {
        // Subclasses overriding this keep the default only by calling handleKeyboardShow
        // themselves.
        handleKeyboardShow();
    }

    /**
     * 键盘收起: by default the toolbar and the keyboard callback are told.
     */
    @Override
    public void onKeyboardHidden() {
        handleKeyboardHide();
    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight) {
        // The toolbar gets the new height before the optional keyboard callback.
        getToolbar().setKeyboardHeight(keyboardHeight);
        if (keyboardCallback != null) {
            keyboardCallback.onKeyboardHeightChange(keyboardHeight);
        }
    }

    /**
     * Both setSelection overloads pass straight to the editor, so out-of-range values fail there.
     */
    @Override
    public void setSelection(int start, int stop) {
        getRichEditText().setSelection(start, stop);
    }

    @Override
    public void setSelection(int position) {
        getRichEditText().setSelection(position);
    }

    // ================== 文本相关业务逻辑 ==================

    @Override
    // 设置普通文本
    public void setText(@Nullable CharSequence text) {
        RichEditText richEditText = getRichEditText();
        setTextWithHint(richEditText, text);
        richEditText.onTextUpdated();
    }

    @Nullable
    @Override
    public CharSequence getText() {
        // Null means no content, so callers get null rather than an empty text.
        return this.hasContent() ? getRichEditText().getText() : null;
    }

    @Override
    public void delete(int start, int end) {
        // Nothing happens when the editor has no editable text; the range must fit the text, as
        // Editable.delete requires.
        Editable editable = getRichEditText().getText();
        if (editable != null) {
            editable.delete(start, end);
        }
    }

    @Override
    @NonNull
    public CharSequence subSequence(int start, int end) {
        // Falls back to "" when the editor has no text, so callers always get a non-null value.
        CharSequence value;
        CharSequence text = getRichEditText().getText();
        if (text != null && (value = text.subSequence(start, end)) != null) {
            return value;
        }
        return "";
    }

    @Override
    public void insert(int position, @Nullable CharSequence text) {
        Editable editable = getRichEditText().getText();
        if (editable != null) {
            editable.insert(position, text);
        }
    }

    /**
     * Null or empty text returns at once. Otherwise effects on the editor are cleared through
     * Effects.clearEffectsExcept, and the text is inserted. The inserted range is selected, then
     * the caret collapses to its end. Inserting "ab" at 3 selects 3..5, then leaves the caret at
     * 5.
     */
    public void insertAndSelect(int position, @Nullable CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        RichEditText richEditText = getRichEditText();
        Effects.clearEffectsExcept(richEditText);
        Editable editable = richEditText.getText();
        if (editable != null) {
            editable.insert(position, text);
        }
        // Holds the end index of the inserted text, position plus its length, not a length.
        int insertLength = position + text.length();
        richEditText.setSelection(position, insertLength);
        richEditText.setSelection(insertLength);
    }

    @Override
    public void replace(int start, int end, @NonNull CharSequence text) {
        Editable editable = getRichEditText().getText();
        if (editable != null) {
            editable.replace(start, end, text);
        }
    }

    public final void resetEditText() {
        getRichEditText().reset();
    }

    public final void clearRichEditContent() {
        getRichEditText().clearContent();
    }

    /**
     * Reads the controller's mute flag, which setMute writes.
     */
    public boolean isMute() {
        return richInputController.isMuteActive();
    }

    /**
     * Holds no state or members; every constructor ignores its argument.
     */
    public static final class Companion {
        public Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {

        }

        public Companion(int flags) {

        }
    }

    /**
     * Asks the editor's isContentEmpty through the controller, while hasContent asks the editor's
     * hasContent; they are separate queries.
     */
    public boolean isEditorEmpty() {
        return getMRichInputController().editText.isContentEmpty();
    }

    public final boolean hasContent() {
        return getRichEditText().hasContent();
    }

    @Nullable
    public final InputContext getInputContext() {
        return this.inputContext;
    }

    public final boolean isAISelected() {
        // False when the toolbar has no AI button.
        BaseRichEditButton button = getAIButton();
        return button == null ? false : button.isSelected();
    }

    public final boolean isAiExpanded() {
        return getAIView().isExpanded();
    }

    /**
     * Writes the flag and the AI view's visibility together, so showViewType(AI_REPLY) works only
     * while the view is shown.
     */
    public final void setAiReplyVisible(boolean isVisible) {
        this.mEnableAIReply = isVisible;
        RichInputAIView aiView = getAIView();
        aiView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public final void addTextWatcher(@Nullable TextWatcher textWatcher) {
        richInputController.addTextWatcher(textWatcher);
    }

    public final void setAIButtonSelected(boolean isSelected) {
        RichEditText eText = getRichEditText();
        updateAiButtonSelected(eText, isSelected);
    }

    public final void updateAiButtonSelected(@NonNull RichEditText editText, boolean isSelected) {
        // Looks the button up on the given editor's toolbar; nothing happens when that toolbar has
        // no AI button.
        BaseRichEditButton one = editText.getToolbar().getButtonOf(RichEditButtonTypeEnum.AI);
        if (one == null) {
            return;
        }
        one.setSelected(isSelected);
    }

    public final void setAiViewExpanded(boolean isExpand) {
        RichInputAIView view = getAIView();

        // true expands the AI view and false collapses it; the state is not changed.
        if (isExpand) {
            view.expand();
        } else {
            view.collapse();
        }
    }

    public final void setSelection(@Nullable Selection selection) {
        // A null selection is ignored and the current selection kept.
        if (selection == null) {
            return;
        }
        this.setSelection(selection.start(), selection.end());
    }

    @Nullable
    public final Selection getSelection() {
        return getRichEditText().getSelection();
    }

    public final void setRichText(@Nullable RichTextModel richText) {
        // Loads the model through setRichTextInternal, which converts emoji and notifies the
        // editor, then tells the editor its text was updated.
        RichEditText richEditText = getRichEditText();
        setRichTextInternal(richEditText, richText);
        richEditText.onTextUpdated();
    }

    /**
     * The model is inserted at the selection, and then the whole editor text is set again through
     * emoji conversion, so codes inside the inserted content become spans.
     */
    public final void applyRichText(@Nullable RichTextModel richText, @Nullable Selection selection) {
        RichEditText richEditText = getRichEditText();
        richEditText.insertRichText(richText, selection);
        setTextWithHint(richEditText, richEditText.getText());
        richEditText.onTextUpdated();
    }

    /**
     * The editor parses the model first, and its resulting text is then passed back through
     * setTextWithHint for emoji conversion.
     */
    public final void setRichTextInternal(RichEditText editText, RichTextModel richText) {
        editText.setRichText(richText);
        setTextWithHint(editText, editText.getText());
        editText.onTextUpdated();
    }

    /**
     * PanelRichInputController.updateRichText calls this with the controller's encoded value.
     */
    public final void setRichText(@Nullable String richTextEcode) {
        setRichTextFromString(getRichEditText(), richTextEcode);
    }

    /**
     * Same flow as the model version: parse into the editor, convert emoji over the full text,
     * then notify the editor.
     */
    public final void setRichTextFromString(@NonNull RichEditText richEditTex, @Nullable String richTextEcode) {
        richEditTex.setRichText(richTextEcode);
        setTextWithHint(richEditTex, richEditTex.getText());
        richEditTex.onTextUpdated();
    }

    @NonNull
    public final RTText getRichText() {
        return getRichEditText().getRichText();
    }

    @NonNull
    public final RTText toRichText(@NonNull SpannableStringBuilder builder) {
        return getRichEditText().toRichText(builder);
    }

    /**
     * Passes a null eCodeFlag, leaving that choice to the editor.
     */
    public final void insertRichText(@Nullable String richText, @Nullable Selection selection) {
        insertRichText(richText, selection, null);
    }

    /**
     * Insertion goes to the editor first, and the full text is then set again through emoji
     * conversion before onTextUpdated.
     */
    public final void insertRichText(@Nullable String richText, @Nullable Selection selection, @Nullable Integer eCodeFlag) {
        RichEditText richEditText = this.getRichEditText();
        richEditText.insertRichText(richText, selection, eCodeFlag);
        setTextWithHint(richEditText, richEditText.getText());
        richEditText.onTextUpdated();
    }

    /**
     * Stores the draft and hands it to the editor; setMRichEditDraft would only store it.
     */
    public final void setCustomDraft(@Nullable RichEditDraft draft) {
        this.mRichEditDraft = draft;
        this.getRichEditText().setCustomDraft(draft);
    }

    public final void setRequestModel(@Nullable MediaRequestModel requestModel) {
        getMRichInputController().setRequestModel(requestModel);
    }

    @Nullable
    public final CharSequence getTextHint() {
        return getRichEditText().getHint();
    }

    /**
     * Null or empty hints are replaced by the default string through getDefaultHintText, so
     * longClickDefaultEnabled has no effect on this path.
     */
    @Override
    public void setTextHint(@Nullable CharSequence hint) {
        hint = getDefaultHintText(hint);
        this.getRichEditText().setHint(hint);
    }

    public long getTimingTimestamp() {
        return getMRichInputController().getTimingTimestamp();
    }

    @Nullable
    public final CharSequence toEmojiText(@Nullable CharSequence spark) {
        return richInputController.toEmojiText(spark);
    }

    /**
     * 提示为空时返回默认提示文案
     */
    @Nullable
    public final CharSequence getDefaultHintText(@Nullable CharSequence hint) {
        // For null or "" the default hint resource is returned; any other hint is returned
        // unchanged.
        return TextUtils.isEmpty(hint) ? ContextUtils.getString(this.getContext(), R.string.dt_rich_input_text_hint_default) : hint;
    }

    /**
     * 提示为空时返回默认提示文案
     */
    @Nullable
    public final CharSequence getHintText(@Nullable CharSequence hint) {
        // For null or "" the resource depends on longClickDefaultEnabled: true picks the v2
        // string. A non-empty hint is returned unchanged.
        return TextUtils.isEmpty(hint) ? ContextUtils.getString(getContext(), longClickDefaultEnabled ? R.string.dt_rich_input_text_hint_default_v2 : R.string.dt_rich_input_text_hint_default) : hint;
    }

    // ================== 功能相关处理 ==================

    public final boolean isEditTextActive() {
        // Reads the controller's editor field directly, so it does not follow a getRichEditText
        // override.
        return richInputController.editText.isInputActive();
    }

    /**
     * Whether the panel's input takes text now: its editor has focus.
     */
    public boolean isInputEnabled() {
        return isEditTextActive();
    }

    /**
     * The controller decides what enabling input means for its editor.
     */
    public void setInputEnabled(boolean inputEnabled) {
        getMRichInputController().setInputEnabled(inputEnabled);
    }

    /**
     * Brings the panel in line with its state: an active panel is shown and its input enabled;
     * any other state leaves the panel as it is.
     */
    public void updateState(boolean showKeyboard) {
        if (isActiveState()) {
            showPanel(showKeyboard);
            setInputEnabled(true);
        }
    }

    /**
     * 弹出软键盘
     */
    public void showKeyboard() {
        showSoftInput();
    }

    /**
     * 延迟弹出软键盘
     */
    public void showKeyboardDelayed(long delay) {
        showInputDelayed(delay);
    }

    /**
     * 设置 timing
     */
    public final void setTiming(long timing) {
        getMRichInputController().setTiming(timing);
    }

    /**
     * Focus is cleared first and focusability turned off after, so the editor cannot take focus
     * back until requestInputFocus restores it.
     */
    public final void disableEditTextFocus(@NonNull RichEditText richEditText) {
        richEditText.clearFocus();
        richEditText.setFocusable(false);
        richEditText.setFocusableInTouchMode(false);
    }

    public boolean hasTimingSet() {
        // Reads the controller's timing flag, which setTiming feeds.
        return richInputController.hasTiming();
    }

    public final void setMute(boolean mute) {
        getMRichInputController().setMuteActive(mute);
    }

    public final void setTextToLinkConverter(@Nullable TextToLinkConverter textToLinkConverter) {
        getMRichInputController().setTextToLinkConverter(textToLinkConverter);
    }

    @NonNull
    public final RichEditToolbar getToolbar() {
        return getRichEditText().getToolbar();
    }

    /**
     * 键盘弹出后更新工具栏
     */
    public final void handleKeyboardShow() {

        if (keyboardCallback != null) {
            keyboardCallback.onKeyboardShow();
        }
        getToolbar().onKeyboardShow();
        getAIView().setSelected(false);
    }

    /**
     * 键盘收起后更新工具栏
     */
    public final void handleKeyboardHide() {
        // The toolbar reacts first, then the callback, and the toolbar mode is refreshed last so it
        // is computed after the callback. handleKeyboardShow notifies in the reverse order.
        getToolbar().onKeyboardHide();


        if (keyboardCallback != null) {
            keyboardCallback.onKeyboardHide();
        }

        getMRichInputController().refreshToolbarMode();
    }

    /**
     * 键盘是否弹出
     */
    public final boolean isKeyboardShowing() {
        // Reports the monitor's own view of the keyboard, even while keyboard events are being
        // dropped.
        return keyboardListener.isKeyboardShowing();
    }

    public final void setKeyboardCallback(@Nullable KeyboardCallback callback) {
        this.keyboardCallback = callback;
    }

    public final boolean handleKeyboardFocus(boolean isToggle) {
        // Returns false when no callback is set; otherwise the callback's answer is returned as
        // is.
        if (keyboardCallback != null) {
            return keyboardCallback.handleKeyboardFocus(isToggle);
        } else {
            return false;
        }
    }

    public void clearInput() {
        // Clears the editor through setTextWithHint with "", without calling onTextUpdated as
        // setText does.
        clearText(getRichEditText());
    }

    /**
     * Footer listeners live on the toolbar, not the controller.
     */
    public final void addInputFooterListener(@NonNull RichEditButtonCallback callback) {
        getToolbar().addInputFooterListener(callback);
    }

    /**
     * The extra buttons, configs, types and enabled flags below all go to the controller, which
     * owns the toolbar layout.
     */
    public final void setExtraButtons(@Nullable List<? extends View> buttons) {
        richInputController.setExtraButtonViews(buttons);
    }

    public final void setButtonConfigs(@Nullable List<RichEditButtonConfig> configs) {
        richInputController.setButtonConfigs(configs);
    }

    public final void setButtonTypes(@Nullable List<? extends RichEditButtonTypeEnum> types) {
        richInputController.setButtonTypes(types);
    }

    public final void setButtonEnabled(@NonNull RichEditButtonTypeEnum buttonType, boolean enable) {
        richInputController.setButtonEnabled(buttonType, enable);
    }

    public final void removeInputFooterListener(@NonNull RichEditButtonCallback callback) {
        getToolbar().removeInputFooterListener(callback);
    }

    public final boolean isFooterHideable() {
        // Whether the footer can be hidden is decided by the toolbar.
        return getToolbar().canHideFooter();
    }

    /**
     * Send status listeners are kept on the controller.
     */
    public final void removeSendStatusListener(@Nullable InputStateListener listener) {
        getMRichInputController().removeSendStatusListener(listener);
    }

    public final void addSendStatusListener(@Nullable InputStateListener listener) {
        richInputController.addSendStatusListener(listener);
    }

    /**
     * Stored as the controller's focusStateListener field.
     */
    public final void setOnSendStatusListener(@Nullable RichEditText.OnSendStatusListener listener) {
        getMRichInputController().focusStateListener = listener;
    }

    /**
     * 设置富文本图片点击事件监听器
     */
    public final void setOnRichEditImageClickListener(@Nullable RichEditText.OnImageClickListener listener) {
        // The listeners below are stored as plain fields on the controller, one of each kind; a
        // new one replaces the old.
        getMRichInputController().imageListener = listener;
    }

    /**
     * 设置富文本视频点击事件监听器
     */
    public final void setOnRichEditVideoClickListener(@Nullable RichEditText.OnVideoClickListener listener) {
        getMRichInputController().videoListener = listener;
    }

    public final void setOnMediaClickListener(@Nullable RichEditText.OnMediaClickListener listener) {
        getMRichInputController().mediaListener = listener;
    }

    /**
     * 设置输入框 焦点事件监听器
     */
    public final void setOnInputFocusChangeListener(@Nullable View.OnFocusChangeListener listener) {
        getMRichInputController().focusChangeListener = listener;
    }

    @Override
    public void setComposingEnable(boolean isAiViewShow) {
        getRichEditText().setComposingEnable(isAiViewShow);
    }

    public final void setOnRichInputStateChangedListener(@Nullable OnRichInputStateChangedListener listener) {
        this.stateChangedListener = listener;
    }

    @Override
    public void onConfigurationChanged(@Nullable Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        keyboardListener.onConfigurationChanged(newConfig);
    }

    /**
     * Goes through emoji conversion with "" and leaves the editor un-notified.
     */
    public final void clearText(@NonNull RichEditText richEditText) {
        setTextWithHint(richEditText, "");
    }

    /*
     * State 变更处理逻辑
     */
    public final void notifyStateChanged(RichInputState oldState, RichInputState newState) {
        // onRichInputStateChanged is reached from setState only after state has been assigned
        // newState. The external stateChangedListener is notified after it, and only when one is
        // set.
        onRichInputStateChanged(oldState, newState);

        if (stateChangedListener != null) {
            stateChangedListener.onStateChanged(oldState, newState);
        }
    }

    public final void requestFocusIfActive() {
        // Outside ActiveNormal and ActiveFullScreen this does nothing.
        if (isActiveState()) {
            requestInputFocus();
        }
    }

    public void refreshToolbarState() {
        // Not final, so a subclass can change what a toolbar refresh means.
        resetToolbarState(getToolbar());
    }

    public final void resetToolbarState(@NonNull RichEditToolbar toolbar) {
        // The toolbar's timing is reset before its buttons.
        toolbar.resetTiming();
        toolbar.resetAllButtons();
    }

    /*
     * EditorState 变更处理逻辑
     */
    public final void setState(@NonNull RichInputState newState) {
        // Order matters here. onStateTransition runs while state still holds the old value. The
        // field is updated next, and then notifyStateChanged runs, so onRichInputStateChanged and
        // the external listener both already see newState. Setting the same state again returns early
        // and fires no callbacks.
        Logger11.d(getLogTag(), "setState:" + newState + ", lastState:" + state);

        RichInputState oldState = getMRichInputState();

        if (oldState == newState) {
            return;
        }

        this.onStateTransition(oldState, newState);

        setMRichInputState(newState);

        notifyStateChanged(oldState, newState);
    }

    @NonNull
    public final RichInputState getState() {
        return state;
    }

    public final void trackEvent(@Nullable String event) {
        // Each report carries the controller's statisticsArgs, which may be null.
        StatisticUtil.reportCtrlClickWithMap(event, getStatisticsArgs());
    }

    @Nullable
    public Map<String, String> getStatisticsArgs() {
        // Reads the controller field directly; a subclass may override it to add its own
        // arguments.
        return richInputController.statisticsArgs;
    }

    @Nullable
    public Prediction getPrediction() {
        // Reads the prediction from the controller's editor field.
        return getMRichInputController().editText.getPrediction();
    }

    public final void hideFooter() {
        getToolbar().hideInputFooter();
    }

    public final void showInputFooter() {
        getToolbar().showInputFooter();
    }

    public final boolean handleMediaActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Returns the toolbar's result, which says whether the request was a media choice it
        // handled.
        return getToolbar().onMediaActivityResult(requestCode, resultCode, data);
    }

    @kotlin.Deprecated(message = "", replaceWith = @kotlin.ReplaceWith(expression = "getToolbar().handleMediaChooseResult(requestCode, resultCode, data)", imports = {}))
    public final boolean handleMediaResult(int requestCode, int resultCode, @Nullable Intent data) {
        return handleMediaActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    public final BaseRichEditButton getAIButton() {
        return getButton(RichEditButtonTypeEnum.AI);
    }

    public final int getActiveTopPadding() {
        // Read from the panel's dimension resource each time it is called.
        return ContextUtils.getDimensionPixelSize(getContext(), R.dimen.dt_rich_input_panel_edit_view_padding_top);
    }

    @NonNull
    public RichEditText getRichEditText() {
        return getMRichInputController().editText;
    }

    public final void updateInputFooter() {
        // A floating window hides the footer whatever mHideFooterOnKeyboardShow says; only a
        // non-floating window lets the flag choose.
        if (WindowFloatingUtils.isFloatingWindow()) {
            Logger11.d(getLogTag(), "updateInputFooter, hide input footer when window floating");
            this.hideFooter();
        } else if (mHideFooterOnKeyboardShow) {
            Logger11.d(getLogTag(), "updateInputFooter, hide input footer");
            this.hideFooter();
        } else {
            Logger11.d(getLogTag(), "updateInputFooter, show input footer");
            this.showInputFooter();
        }
    }

    /**
     * Must return a non-null view; AIViewProvider and every AI method here dereference it.
     */
    @NonNull
    public abstract RichInputAIView getAIView();

    public final void setupClickListener() {
        // setOnClickListener replaces any click listener the editor already had.
        getToolbar().startVoiceMixInput();

        // The toolbar's voice mix input starts before the click is wired. Every editor click then
        // refreshes the toolbar mode.
        getRichEditText().setOnClickListener(view -> onRichEditClick(this, view));
    }

    /**
     * 键盘和底部面板都未显示时弹出软键盘
     */
    public static final void showInputIfNeeded(BaseRichInputPanel panel) {
        // Shows the soft input only when neither the keyboard nor the toolbar footer is showing,
        // checked when the call runs.
        if (!panel.isKeyboardShowing() && !panel.isFooterVisible()) {
            panel.showSoftInput();
        }
    }

    /*
     * 输入框点击事件
     */
    public static final void onRichEditClick(BaseRichInputPanel baseRichInputPanel, View view) {
        // The toolbar mode is recomputed on each tap, whatever the panel's state.
        baseRichInputPanel.getMRichInputController().refreshToolbarMode();
    }

    public final void initRichInputController(@NonNull RichEditText editText, @NonNull RichEditToolbar toolbar, boolean addSpaceAfterButton) {
        // The controller gets this panel as host, an AIViewProvider wrapping it, and the given
        // editor and toolbar. Media selection and time picker dismissal both call onActive.
        // Selecting or cancelling a time does nothing here. The state listener is wired last.
        Context context = this.getContext();
        AIViewProvider provider = new AIViewProvider(BaseRichInputPanel.this);
        // After this call the getters that go through getMRichInputController can run, and the
        // listener setup below depends on it.
        setMRichInputController(new PanelRichInputController(editText, toolbar, addSpaceAfterButton, this, context, provider));
        this.getMRichInputController().mediaSelectListener = new RichEditToolbar.MediaSelectListener() {
            @Override
            public void onImageSelected(@NonNull RTImage image) {
                BaseRichInputPanel.this.onActive();
            }

            @Override
            public void onVideoSelected(@NonNull RTVideo video) {
                BaseRichInputPanel.this.onActive();
            }
        };
        this.getMRichInputController().setTimePickerListener(new TimePickerDialogFragment.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(@NonNull String selectedText, long selectTimeStamp) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {
                BaseRichInputPanel.this.onActive();
            }
        });

        // Must run after the controller is created, because it writes the controller's
        // onActiveListener.
        this.setupStateListener();
    }

    // ================== RichInputController ==================

    @NonNull
    public final RichInputController getMRichInputController() {
        return richInputController;
    }

    public final void setMRichInputController(@NonNull RichInputController controller) {
        this.richInputController = controller;
    }

    public final boolean getMHideFooterOnKeyboardShow() {
        return this.mHideFooterOnKeyboardShow;
    }

    public final boolean getMIsFloat() {
        return this.isFloat;
    }

    @Nullable
    public final InputContext getMInputContext() {
        return this.inputContext;
    }

    public final void setMInputContext(@Nullable InputContext inputContext) {
        this.inputContext = inputContext;
    }

    @Nullable
    public final CharSequence getQuoteText() {
        return quoteText;
    }

    @Nullable
    public final CharSequence getMQuoteText() {
        // Same field as getQuoteText.
        return quoteText;
    }

    @NonNull
    public final RichInputQuoteView getMQuoteView() {
        return this.mQuoteView;
    }

    public final boolean getMEnableAIReply() {
        return this.mEnableAIReply;
    }

    /**
     * Writes only the flag; the AI view's visibility is left as it is, unlike setAiReplyVisible.
     */
    public final void setMEnableAIReply(boolean enableAIReply) {
        this.mEnableAIReply = enableAIReply;
    }

    @Nullable
    public final RichEditDraft getMRichEditDraft() {
        return this.mRichEditDraft;
    }

    public final void setMRichEditDraft(@Nullable RichEditDraft draft) {
        this.mRichEditDraft = draft;
    }

    public final void setMIsFloat(boolean isFloat) {
        this.isFloat = isFloat;
    }

    public final void setMHideFooterOnKeyboardShow(boolean hideFooterOnKeyboardShow) {
        this.mHideFooterOnKeyboardShow = hideFooterOnKeyboardShow;
    }

    /**
     * Only stores the text; the quote view keeps showing its old content, unlike setQuoteText.
     */
    public final void setMQuoteText(@Nullable CharSequence quoteText) {
        this.quoteText = quoteText;
    }

    public final void setMQuoteView(@NonNull RichInputQuoteView quoteView) {
        this.mQuoteView = quoteView;
    }

    @Nullable
    public final ExpandEditListenerWrapper getMExpandEditListener() {
        return this.expandEditListener;
    }

    /**
     * Only stores the field; unlike addExpandEditListener, the editor is not told.
     */
    public final void setMExpandEditListener(@Nullable ExpandEditListenerWrapper listener) {
        this.expandEditListener = listener;
    }

    @Nullable
    public final OnRichInputClickListener getMOnRichInputClickListener() {
        return this.richInputClickListener;
    }

    /**
     * Same field as setOnRichInputClickListener.
     */
    public final void setMOnRichInputClickListener(@Nullable OnRichInputClickListener listener) {
        this.richInputClickListener = listener;
    }

    public final void setOnRichInputClickListener(@Nullable OnRichInputClickListener listener) {
        this.richInputClickListener = listener;
    }

    @Nullable
    public final OnRichInputStateChangedListener getMOnRichInputStateChangedListener() {
        return this.stateChangedListener;
    }

    /**
     * Same field as setOnRichInputStateChangedListener.
     */
    public final void setMOnRichInputStateChangedListener(@Nullable OnRichInputStateChangedListener listener) {
        this.stateChangedListener = listener;
    }

    @Nullable
    public final VoiceInputListener getMRichInputHost() {
        return this.mRichInputHost;
    }

    /**
     * Only stores the host; the controller's voiceListener is not updated, unlike
     * setRichInputHost.
     */
    public final void setMRichInputHost(@Nullable VoiceInputListener richInputHost) {
        this.mRichInputHost = richInputHost;
    }

    @Nullable
    public final KeyboardCallback getMKeyboardCallback() {
        return this.keyboardCallback;
    }

    /**
     * Same field as setKeyboardCallback.
     */
    public final void setMKeyboardCallback(@Nullable KeyboardCallback callback) {
        this.keyboardCallback = callback;
    }

    @Nullable
    public final OnTextContextMenuClickListener getMOnTextContextMenuClickListener() {
        return this.textContextMenuListener;
    }

    /**
     * Only stores the listener; the editor is not given it, unlike
     * setOnTextContextMenuClickListener.
     */
    public final void setMOnTextContextMenuClickListener(@Nullable OnTextContextMenuClickListener listener) {
        this.textContextMenuListener = listener;
    }

    @Override
    public void setOnTextContextMenuClickListener(@Nullable OnTextContextMenuClickListener onTextContextMenuClickListener) {
        this.textContextMenuListener = onTextContextMenuClickListener;
        getRichEditText().setOnTextContextMenuClickListener(onTextContextMenuClickListener);

    }

    /**
     * The bit 4 in i means the eCodeFlag argument is dropped and null passed. With i = 4 and num =
     * 2, insertRichText gets null; with i = 0 it gets 2. A non-null obj skips insertion and
     * reports through ErrorLogger.fail instead.
     */
    public static void insertRichTextDefaults(BaseRichInputPanel baseRichInputPanel, String str, Selection selection, Integer num, int i, Object obj) {
        if (obj == null) {
            baseRichInputPanel.insertRichText(str, selection, (i & 4) != 0 ? null : num);
        } else {
            ErrorLogger.fail("Super calls with default arguments not supported in this target, function: insertRichText");
        }
    }

}
