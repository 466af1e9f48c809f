/*
 * A chat input view that switches between a collapsed default bar and an expanded rich editor, and
 * can move the whole editing session into a separate full-screen panel. Its overrides of
 * onStateTransition and onRichInputStateChanged turn state changes into view changes. ActiveNormal
 * shows the editor and keyboard, Inactive and Banned show the default bar, and ActiveFullScreen
 * hands off to a RichInputFullPanel added to the activity content. While full screen, most queries
 * and commands are forwarded to that panel; text, selection, hint, timing, mute and prediction are
 * copied to it on entry and back on exit. Delayed open and close requests are posted to a
 * main-looper Handler, and each new request, detach, and (with delayed close on) each state
 * transition cancels the pending tasks.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.SoftInputUtils;
import com.alibaba.android.dingtalkbase.utils.StatisticUtil;
import com.alibaba.android.dingtalkbase.utils.WindowFloatingUtils;
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaInfo;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaRequestModel;
import com.alibaba.android.dingtalkbase.widgets.richedit.prediction.Prediction;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbarMode;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbarParam;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionPanel;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener;
import com.alibaba.android.dingtalkbase.widgets.views.expand.ExpandEditListenerWrapper;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputPanel;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import unnamed.EmotionInputView;
import unnamed.InputStateListener;
import unnamed.KeyEventInterceptor;
import unnamed.KeyboardCallback;
import unnamed.Logger11;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.OnRichInputClickListener;
import unnamed.OnRichInputStateChangedListener;
import unnamed.RichEditButtonCallback;
import unnamed.RichEditClipboardHandler;
import unnamed.RichEditDraft;
import unnamed.RichEditListener2;
import unnamed.RichEditManager;
import unnamed.RTText;
import unnamed.StringAppendUtil3;
import unnamed.StringConcatUtil;
import unnamed.TextToLinkConverter;
import unnamed.VoiceInputListener;

/**
 * Input panel carrier
 *
 */

public final class RichInputPanel extends BaseRichInputPanel implements EmotionInputView {

    /**
     * Prefix for logTag, which appends hashCode so log lines from several panels can be told
     * apart.
     */
    @NonNull
    public static final String TAG = "RichInputPanel";

    /**
     * Empty holder with no members or behavior.
     */
    @NonNull
    public static final Companion Companion = new Companion();

    /**
     * Expanded editor view, assigned in bindViews; methods that use it need bindViews to have run
     * first.
     */
    public RichInputEditView mEditView;
    /**
     * Collapsed bar shown in Inactive and Banned states, also assigned in bindViews.
     */
    public RichInputDefaultView mDefaultView;
    /**
     * Background captured by prepareActiveNormal before it clears the background; showBannedState
     * puts it back so the collapsed bar shows it again.
     */
    @Nullable
    public Drawable mSavedBackground;
    /**
     * Set by openInputPanelNow so the next activateNormal shows the soft input even when a footer
     * is visible or showKeyboard is false; activateNormal clears it every time it runs.
     */
    public boolean mOpenRequested;

    /**
     * Created lazily by the first enterFullScreen and added to the activity content frame; later
     * entries reuse the same instance, and this class never removes it.
     */
    @Nullable
    public RichInputFullPanel mExtendInputPanel;

    /**
     * Extra view cached by setAttachedView so it can be handed to the full-screen panel even if
     * that panel is created later.
     */
    @Nullable
    public View mExtendView;

    @Nullable
    public ViewGroup.LayoutParams mExtendViewLayoutParams;

    /**
     * Posted by openInputPanel(delay). It re-checks attachment and state when it runs because
     * during the delay the panel may have been detached, hidden or banned.
     */
    @NonNull
    public final Runnable openInputPanelTask = () -> {
        if (RichInputPanel.this.isAttachedToWindow() && isInputStateValid()) {
            Logger11.d(logTag(), "delay execute openInputPanel");
            openInputPanelNow();
        } else {
            Logger11.d(logTag(), "delay execute openInputPanel return");
        }
    };
    /**
     * Posted by closeInputPanel(delay), with the same run-time checks as openInputPanelTask.
     */
    @NonNull
    public final Runnable closeInputPanelTask = () -> {
        if (RichInputPanel.this.isAttachedToWindow() && isInputStateValid()) {
            Logger11.d(logTag(), "delay execute closeInputPanel");
            closeInputPanelNow();
        } else {
            Logger11.d(logTag(), "delay execute closeInputPanel return");
        }
    };
    /**
     * Switch read once per instance in the constructors. When true, a keyboard hide defers the
     * Inactive state through mRealCloseTask, and every state transition cancels pending delayed
     * tasks.
     */
    public final boolean mDelayedCloseEnabled;
    /**
     * Delay before mRealCloseTask runs, obtained from BaseGrayUtil with 300 ms passed in.
     */
    public final long mHideDelayMs = BaseGrayUtil.getRichInputPanelCloseDelay(300L);
    /**
     * Deferred switch to Inactive after setStateInactive hid the keyboard; it runs only if the
     * panel is still attached and in a valid state.
     */
    @NonNull
    public final Runnable mRealCloseTask = () -> {
        if (RichInputPanel.this.isAttachedToWindow() && isInputStateValid()) {
            Logger11.d(logTag(), "delay execute mRealCloseTask");
            setState(RichInputState.Inactive);
        } else {
            Logger11.d(logTag(), "delay execute closeInputPanel return");
        }
    };

    /**
     * All three tasks are posted here, so they run on the main thread, and onDetachedFromWindow
     * can drop every one with a single call.
     */
    @NonNull
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * When true, the cursor selection is copied into the full-screen panel by enterFullScreen and
     * back by exitFullScreen; otherwise only text is carried over.
     */
    public final boolean mSelectionSupported;


    public static final class Companion {
        public Companion() {
        }
    }


    /**
     * Each constructor reads the two gray switches and turns on hiding the footer when the
     * keyboard shows.
     */
    public RichInputPanel(@NonNull Context context) {
        super(context);
        mSelectionSupported = BaseGrayUtil.isRichInputSelectionSyncOptEnabled();
        mDelayedCloseEnabled = BaseGrayUtil.isRichInputPanelCloseOptEnabled();
        setMHideFooterOnKeyboardShow(true);
    }

    public RichInputPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mSelectionSupported = BaseGrayUtil.isRichInputSelectionSyncOptEnabled();
        mDelayedCloseEnabled = BaseGrayUtil.isRichInputPanelCloseOptEnabled();
        setMHideFooterOnKeyboardShow(true);
    }

    public RichInputPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSelectionSupported = BaseGrayUtil.isRichInputSelectionSyncOptEnabled();
        mDelayedCloseEnabled = BaseGrayUtil.isRichInputPanelCloseOptEnabled();
        setMHideFooterOnKeyboardShow(true);
    }

    /**
     * A floating window always gets the default soft-input mode, even in full screen; otherwise
     * full-screen state picks the full-screen mode and every other state the default one.
     */
    private void updateSoftInputMode() {
        if (WindowFloatingUtils.checker.isFloating()) {
            SoftInputUtils.INSTANCE.applyDefaultInputMode(getContext());
        } else if (isFullScreenMode()) {
            SoftInputUtils.INSTANCE.applyFullScreenInputMode(getContext());
        } else {
            SoftInputUtils.INSTANCE.applyDefaultInputMode(getContext());
        }
    }

    /**
     * Pending open and close tasks are dropped before super so none fires for a detached view, and
     * the RichEditManager image and video caches for this context are cleared.
     */
    @Override
    public void onDetachedFromWindow() {
        mMainHandler.removeCallbacksAndMessages(null);
        RichEditManager.INSTANCE.clearImageCache(getContext());
        RichEditManager.INSTANCE.clearVideoCache(getContext());
        super.onDetachedFromWindow();
    }

    /**
     * The emotion panel is tied to this panel each time it is fetched, so its picks go to this
     * panel.
     */
    @Nullable
    @Override
    public EmotionPanel getEmotionFooter() {
        EmotionPanel panel = super.getEmotionFooter();
        if (panel != null) {
            panel.setInputPanel(this);
        }
        return panel;
    }

    /**
     * In full screen the answer comes only from the full-screen panel and is false if none exists.
     */
    @Override
    public boolean isFooterVisible() {
        if (isFullScreenMode()) {
            return mExtendInputPanel != null && mExtendInputPanel.isFooterVisible();
        }
        return super.isFooterVisible();
    }

    /**
     * Same forwarding as isFooterVisible: false in full screen without a full-screen panel.
     */
    @Override
    public boolean isInputEnabled() {
        if (isFullScreenMode()) {
            return mExtendInputPanel != null && mExtendInputPanel.isInputEnabled();
        }
        return super.isInputEnabled();
    }

    /**
     * Voice-to-text support follows a gray switch only.
     */
    public boolean isVoiceToTextSupported() {
        return BaseGrayUtil.isUiV8BubbleEnabled();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dt_rich_input_panel;
    }

    /**
     * The collapsed bar gets the same text, so both views show matching content.
     */
    @Override
    public void setText(@Nullable CharSequence text) {
        super.setText(text);
        setDefaultText(text);
    }

    /**
     * Wires both child views to report clicks to onRichInputClick, binds the quote view,
     * optionally adjusts the default view margin, starts the input controller with this editor and
     * toolbar, and routes voice requests to enterVoiceMode.
     */
    @Override
    public void bindViews(@NonNull View root) {
        mEditView = findViewById(R.id.rich_input_edit_view);
        mEditView.setOnRichInputClickListener(this);
        setMQuoteView(mEditView.findViewById(R.id.quote_view));
        mDefaultView = findViewById(R.id.rich_input_default_view);
        mDefaultView.setOnRichInputClickListener(this);

        // The 16 dp bottom margin is applied only when the layout params are MarginLayoutParams;
        // other params are left as they are.
        if (BaseGrayUtil.isRichInputMarginBottomOptEnabled()) {
            ViewGroup.LayoutParams params = mDefaultView.getLayoutParams();
            if (params != null) {
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params).bottomMargin = AndTools.dp2px(getContext(), 16.0F);
                }
            }
        }

        final RichEditToolbar toolbar = mEditView.findViewById(R.id.rich_input_edit_toolbar);
        initRichInputController(mEditView.getRichEditText(), toolbar, false);

        setRichInputHost(new VoiceInputListener() {
            @Override
            public void onVoiceInput() {
                RichInputPanel.this.enterVoiceMode();
            }
        });
    }

    /**
     * The soft-input mode is reapplied after a configuration change, and the footer is refreshed
     * only while the keyboard is showing.
     */
    @Override
    public void onConfigurationChanged(@Nullable Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSoftInputMode();
        if (isKeyboardShowing()) {
            updateInputFooter();
        }
    }

    /**
     * With ignoreFullScreenMode true, the call returns in full screen so keyboard events don't
     * pull the session out of it. exitFullScreen passes false so it can move from ActiveFullScreen
     * to ActiveNormal. The keyboard is then requested after 200 ms.
     */
    private void setStateActive(boolean ignoreFullScreenMode) {
        if (ignoreFullScreenMode && isFullScreenMode()) {
            Logger11.d(logTag(), "setStateActive return, isFullScreenMode");
            return;
        }
        if (isInputStateValid()) {
            setState(RichInputState.ActiveNormal);
            showInputDelayed(200L);
        }
    }

    /**
     * Hide and Banned reject the guarded transitions; every other state counts as valid.
     */
    @Override
    public boolean isInputStateValid() {
        return !isHideState() && getMRichInputState() != RichInputState.Banned;
    }

    /**
     * Taken from the collapsed bar only.
     */
    @Override
    public boolean hasEmotionIcon() {
        return mDefaultView.hasEmotionText();
    }

    /**
     * In full screen the prediction goes to the full-screen panel, and the result is false when
     * none exists.
     */
    @Override
    public boolean setPrediction(@Nullable Prediction prediction) {
        if (isFullScreenMode()) {
            return mExtendInputPanel != null && mExtendInputPanel.setPrediction(prediction);
        }
        return super.setPrediction(prediction);
    }

    @Nullable
    @Override
    public Prediction getPrediction() {
        if (isFullScreenMode()) {
            return mExtendInputPanel != null ? mExtendInputPanel.getPrediction() : null;
        }
        return super.getPrediction();
    }

    /**
     * ignoreMenu true sets Inactive at once without looking at the keyboard. Otherwise, if the
     * keyboard is showing, only the keyboard is hidden here; the state changes later through
     * mRealCloseTask when delayed close is on. With the keyboard down, it sets Inactive directly.
     */
    private void setStateInactive(boolean ignoreMenu) {
        if (!isInputStateValid()) {
            Logger11.d(logTag(), "setStateInactive return, inputState invalid");
            return;
        }
        if (ignoreMenu) {
            setState(RichInputState.Inactive);
            return;
        }
        if (isKeyboardShowing()) {
            Logger11.d(logTag(), "isKeyboardShowing");
            hideKeyboard();

            // 延迟执行收键盘
            if (mDelayedCloseEnabled) {
                // Removing before posting keeps at most one mRealCloseTask pending, so repeated
                // calls restart the delay instead of stacking.
                mMainHandler.removeCallbacks(mRealCloseTask);
                mMainHandler.postDelayed(mRealCloseTask, mHideDelayMs);
            }
            return;
        }
        setState(RichInputState.Inactive);
    }

    /**
     * In full screen the event goes only to the full-screen panel. An intercepted keyboard still
     * runs handleKeyboardShow but skips focus and state changes. Otherwise the footer is
     * refreshed, focus requested, default mode applied, and the state made ActiveNormal.
     */
    @Override
    public void onKeyboardShown() {
        if (isFullScreenMode()) {
            Logger11.d(logTag(), "onKeyboardShow, isFullScreenMode");
            if (mExtendInputPanel != null) {
                mExtendInputPanel.onKeyboardShown();
            }
            return;
        }
        if (handleKeyboardFocus(true)) {
            Logger11.d(logTag(), "onKeyboardShow, interceptKeyboard");
            handleKeyboardShow();
            return;
        }
        Logger11.d(logTag(), "onKeyboardShow");
        updateInputFooter();
        requestFocusIfActive();
        // Default mode fits here because the full-screen case has already returned.
        SoftInputUtils.INSTANCE.applyDefaultInputMode(getContext());
        handleKeyboardShow();
        setStateActive(true);
    }

    @Override
    public void showKeyboard() {
        setStateActive(true);
    }

    /**
     * Checks run in order: full screen forwards; intercept only handles the hide; a visible footer
     * keeps the panel active because the footer takes the keyboard's place. Only then is a
     * hideable footer closed and the panel made inactive.
     */
    @Override
    public void onKeyboardHidden() {
        if (isFullScreenMode()) {
            Logger11.d(logTag(), "onKeyboardHide, isFullScreenMode");
            if (mExtendInputPanel != null) {
                mExtendInputPanel.onKeyboardHidden();
            }
            return;
        }
        if (handleKeyboardFocus(false)) {
            Logger11.d(logTag(), "onKeyboardHide, interceptKeyboard");
            handleKeyboardHide();
            return;
        }
        if (isFooterVisible()) {
            Logger11.d(logTag(), "onKeyboardHide, input footer showing");
            handleKeyboardHide();
            return;
        }
        Logger11.d(logTag(), "onKeyboardHide");

        if (isFooterHideable()) {
            Logger11.d(logTag(), "canHideWithKeyboard");
            hideFooter();
        }
        handleKeyboardHide();
        // With delayed close on, true is passed, so Inactive is set at once without the keyboard
        // check; with it off, setStateInactive checks the keyboard first.
        setStateInactive(mDelayedCloseEnabled);
    }

    /**
     * The height goes to the full-screen panel's toolbar when it and its editor exist, and always
     * to this panel's toolbar, which is dereferenced without a null check, then to the keyboard
     * callback.
     */
    @Override
    public void onKeyboardHeightChanged(int height) {
        if (mExtendInputPanel != null && mExtendInputPanel.getRichEditText() != null && mExtendInputPanel.getRichEditText().getToolbar() != null) {
            mExtendInputPanel.getRichEditText().getToolbar().setKeyboardHeight(height);
        }
        super.getRichEditText().getToolbar().setKeyboardHeight(height);
        KeyboardCallback keyboardCallback = getMKeyboardCallback();
        if (keyboardCallback != null) {
            keyboardCallback.onKeyboardHeightChange(height);
        }
    }

    /**
     * Ignored in Hide state. In full screen this panel's own editor has focus disabled and the
     * full-screen panel gets the update. In an active normal state the editor is shown again.
     */
    @Override
    public void updateState(boolean showKeyboard) {
        if (!isHideState()) {
            super.updateState(showKeyboard);
            if (isFullScreenMode()) {
                disableEditTextFocus(super.getRichEditText());
                if (mExtendInputPanel != null) {
                    mExtendInputPanel.updateState(showKeyboard);
                }
            } else if (isActiveState()) {
                activateNormal(showKeyboard);
            }
        }
    }

    /**
     * The collapsed bar leaves voice mode before activation; activation is skipped in full screen.
     */
    @Override
    public void enterTextMode() {
        mDefaultView.switchToNormalMode();
        setStateActive(true);
    }

    @Override
    public void hide() {
        hideInputPanel(true);
    }

    /**
     * The keyboard is hidden before the base hide, and the full-screen panel is hidden too only in
     * full-screen state.
     */
    @Override
    public void hideInputPanel(boolean dismissKeyboard) {
        hideKeyboard();
        super.hideInputPanel(dismissKeyboard);
        if (isFullScreenMode() && mExtendInputPanel != null) {
            mExtendInputPanel.hideInputPanel(dismissKeyboard);
        }
    }

    public void showAddAppView() {
        showViewType(RichInputViewType.AddApp);
    }

    /**
     * 显示当前InputPanel对应的View
     */
    @Override
    public void showViewType(@NonNull RichInputViewType type) {
        if (!isInputStateValid()) {
            return;
        }
        getMOnRichInputClickListener();
        if (isFullScreenMode()) {
            if (mExtendInputPanel != null) {
                mExtendInputPanel.showViewType(type);
            }
        } else {
            // A pending delayed close is cancelled so an earlier closeInputPanel(delay) can't undo
            // the footer being opened now.
            mMainHandler.removeCallbacks(closeInputPanelTask);
            // VoiceToText shows the toolbar's voice-to-text footer and does not reach
            // super.showViewType.
            if (type == RichInputViewType.VoiceToText) {
                getToolbar().showVoiceToTextFooter();
            } else {
                if (type == RichInputViewType.Emotion) {
                    // Opening the emotion footer clears the collapsed bar's new-icon mark.
                    markEmotionIconSeen();
                }
                super.showViewType(type);
            }
        }
    }

    /**
     * 显示默认 inputbox
     */
    public void showBannedState(boolean isBanned) {
        super.setVisibility(View.VISIBLE);
        if (mSavedBackground != null) {
            setBackground(mSavedBackground);
        }
        mDefaultView.setBannedState(isBanned);
        mEditView.hide();

        hideFooter();

        SoftInputUtils.INSTANCE.applyDefaultInputMode(getContext());
        if (isKeyboardShowing()) {
            hideKeyboard();
        }
    }

    /**
     * Only newState picks the view change; Hide goes through hideInputPanel(true), which also
     * dismisses the keyboard.
     */
    @Override
    public void onRichInputStateChanged(@NonNull RichInputState oldState, @NonNull RichInputState newState) {
        switch (newState) {
            case ActiveNormal:
                activateNormal(true);
                break;
            case ActiveFullScreen:
                enterFullScreen();
                break;
            case Inactive:
                showInactiveState();
                break;
            case Banned:
                showBannedState(true);
                break;
            case Hide:
                hideInputPanel(true);
                break;
        }
    }

    /**
     * Exposure is reported only when the view becomes exposed, not when it stops being exposed.
     */
    @Override
    public void onExposeChanged(boolean isExpose) {
        super.onExposeChanged(isExpose);
        if (isExpose) {
            StatisticUtil.reportCtrlClickWithMap("RichInputPanel_expose", null);
        }
    }

    /**
     * With delayed close on, pending open and close tasks are cancelled on each transition so a
     * stale one can't reverse it. Leaving ActiveFullScreen hides the full-screen panel so it
     * doesn't stay over the content.
     */
    @Override
    public void onStateTransition(@NonNull RichInputState oldState, @NonNull RichInputState newState) {

        if (mDelayedCloseEnabled) {
            removeDelayTasks();
        }

        if (oldState == RichInputState.ActiveFullScreen) {
            if (mExtendInputPanel != null) {
                mExtendInputPanel.hide();
            }
        }
    }

    /**
     * Outside full screen the given delay is ignored, and setStateActive uses its fixed 200 ms.
     */
    @Override
    public void showKeyboardDelayed(long delay) {
        if (isFullScreenMode()) {
            if (mExtendInputPanel != null) {
                mExtendInputPanel.showInputDelayed(delay);
            }
        } else {
            setStateActive(true);
        }
    }

    /**
     * Shows the collapsed bar in non-banned form and fills it with the rich text's display form.
     */
    public void showInactiveState() {
        showBannedState(false);
        setDefaultText(getRichText().getDisplayText());
    }

    /**
     * 显示输入框，同时显示键盘
     */
    public void activateNormal(boolean showKeyboard) {

        prepareActiveNormal();
        requestFocusIfActive();

        if (!isFooterVisible() && showKeyboard || mOpenRequested) {
            showSoftInput();
        }
        mOpenRequested = false;
    }

    /**
     * The background is saved only when non-null, so a second call after it was cleared doesn't
     * overwrite the saved one with null.
     */
    public void prepareActiveNormal() {
        super.setVisibility(View.VISIBLE);
        if (getBackground() != null) {
            mSavedBackground = getBackground();
        }
        setBackground(null);
        mDefaultView.hide();
        mEditView.setVisibility(View.VISIBLE);
    }

    /**
     * In full screen the full-screen panel is dereferenced directly; enterFullScreen creates it
     * before it sets that state.
     */
    @NonNull
    @Override
    public RichEditText getRichEditText() {
        if (isFullScreenMode()) {
            return mExtendInputPanel.getRichEditText();
        } else {
            return super.getRichEditText();
        }
    }

    /**
     * Reports the panel's active state, not whether the soft keyboard is actually on screen.
     */
    public boolean isKeyboardVisible() {
        return isActiveState();
    }

    public boolean isHideState() {
        return getMRichInputState() == RichInputState.Hide;
    }

    /**
     * VoiceToText is checked by its footer view's visibility; other types by whether their toolbar
     * button is selected. Types without a button report false.
     */
    public boolean isViewTypeShowing(@NonNull RichInputViewType type) {
        if (type == RichInputViewType.VoiceToText) {
            View voiceToTextFooterView = getVoiceToTextFooterView();
            return voiceToTextFooterView != null && voiceToTextFooterView.getVisibility() == View.VISIBLE;
        }
        RichEditButtonTypeEnum buttonType = type.getRichEditButtonType();
        if (buttonType != null) {
            return getToolbar().isButtonSelected(buttonType);
        }
        return false;
    }

    /**
     * Returns if already full screen or if the context is not an Activity. It snapshots this
     * panel's listeners, content and settings, creates the full-screen panel on first use, and
     * copies everything across. Only then does it set ActiveFullScreen.
     */
    private void enterFullScreen() {
        if (isFullScreenMode()) {
            return;
        }

        Context context = getContext();
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            return;
        }

        final VoiceInputListener voiceInputListener = getMRichInputHost();
        InputContext inputContext = getMInputContext();
        boolean aiEnabled = isAISelected();
        boolean aiReplyEnable = getMEnableAIReply();
        KeyboardCallback keyboardCallback = getMKeyboardCallback();
        RTText richText = getRichText();
        Selection selection = getSelection();
        CharSequence textHint = getTextHint();
        // The toolbar mode is refreshed before param and mode are read, so the copied values are
        // current.
        getMRichInputController().refreshToolbarMode();
        RichEditToolbarParam param = getMRichInputController().toolbarParam;
        RichEditToolbarMode mode = getMRichInputController().toolbarMode;
        OnRichInputStateChangedListener stateChangeListener = getMOnRichInputStateChangedListener();
        OnTextContextMenuClickListener onTextContextMenuClickListener = getMOnTextContextMenuClickListener();
        // The base panel's setters store these listeners in the controller's RT* fields (only
        // the On* listeners they take go there).
        RichEditText.OnSendStatusListener sendStatusListener = (RichEditText.OnSendStatusListener) getMRichInputController().focusStateListener;
        ExpandEditListenerWrapper expandEditListener = getMExpandEditListener();
        RichEditText.OnImageClickListener imageClickListener = (RichEditText.OnImageClickListener) getMRichInputController().imageListener;
        RichEditText.OnVideoClickListener videoClickListener = (RichEditText.OnVideoClickListener) getMRichInputController().videoListener;
        RichEditText.OnMediaClickListener mediaClickListener = (RichEditText.OnMediaClickListener) getMRichInputController().mediaListener;
        TextToLinkConverter linkConverter = getMRichInputController().editText.getTextToLinkConverter();
        Set<TextWatcher> textWatchers = getMRichInputController().textWatchers;
        Set<InputStateListener> inputFooterStateListeners = getMRichInputController().sendStatusListeners;
        Set<RichEditListener2> inputFooterContentListeners =
                getMRichInputController().richEditListeners;
        List<RichEditButtonCallback> footerTagListeners = getInputFooterListeners();
        RichEditDraft customDraft = getMRichEditDraft();
        boolean enterToSend = getMRichInputController().enterToSend;
        boolean pasteEnable = getMRichInputController().pasteEnable;
        RichEditClipboardHandler customPasteAction = getMRichInputController().editText.getCustomPasteAction();
        long timing = getTimingTimestamp();
        boolean mute = isMute();
        Prediction prediction = getMRichInputController().editText.getPrediction();
        MediaRequestModel requestModel = getMRichInputController().editText.getRequestModel();
        final View.OnFocusChangeListener focusChangeListener = getMRichInputController().focusChangeListener;
        // Created once and added over the whole activity content frame; later entries skip this
        // and reconfigure the same instance.
        if (mExtendInputPanel == null) {
            mExtendInputPanel = new RichInputFullPanel(Objects.requireNonNull(getContext()));
            final FrameLayout parent = activity.findViewById(android.R.id.content);
            final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
            parent.addView(mExtendInputPanel, layoutParams);
        }
        if (mExtendInputPanel != null) {
            final BaseRichEditButton aiButton = mExtendInputPanel.getButton(RichEditButtonTypeEnum.AI);
            if (aiButton != null) {
                aiButton.setSelected(aiEnabled);
            }
            mExtendInputPanel.setAiReplyVisible(aiReplyEnable);

            mExtendInputPanel.setRichInputHost(voiceInputListener);

            if (inputContext != null) {
                mExtendInputPanel.setInputContext(inputContext);
            }

            // The full-screen panel's own keyboard observer is off; it gets keyboard events
            // through this panel's onKeyboardShown and onKeyboardHidden forwarding.
            mExtendInputPanel.setKeyboardObserverEnable(false);
            mExtendInputPanel.setKeyboardCallback(keyboardCallback);
            mExtendInputPanel.setQuoteText(getMQuoteText());
            if (param != null) {
                mExtendInputPanel.setToolbar(param);
            }
            mExtendInputPanel.setToolbarMode(mode);
            // Clicks in the full-screen panel, such as Collapse, come back to this panel's
            // onRichInputClick.
            mExtendInputPanel.setOnRichInputClickListener(this);
            mExtendInputPanel.setOnRichInputStateChangedListener(stateChangeListener);
            mExtendInputPanel.setOnTextContextMenuClickListener(onTextContextMenuClickListener);
            mExtendInputPanel.setOnSendStatusListener(sendStatusListener);
            mExtendInputPanel.addExpandEditListener(expandEditListener);
            mExtendInputPanel.setOnRichEditImageClickListener(imageClickListener);
            mExtendInputPanel.setOnRichEditVideoClickListener(videoClickListener);
            mExtendInputPanel.setOnMediaClickListener(mediaClickListener);
            mExtendInputPanel.setOnInputFocusChangeListener(focusChangeListener);
            mExtendInputPanel.setTextToLinkConverter(linkConverter);
            // Watchers and listeners are added on every entry, from the controller's sets and the
            // footer listener list.
            for (TextWatcher textWatcher : textWatchers) {
                mExtendInputPanel.addTextWatcher(textWatcher);
            }
            for (InputStateListener inputFooterStateListener : inputFooterStateListeners) {
                mExtendInputPanel.addSendStatusListener(inputFooterStateListener);
            }
            for (RichEditListener2 inputFooterContentListener : inputFooterContentListeners) {
                mExtendInputPanel.addRichEditListener(inputFooterContentListener);
            }
            for (RichEditButtonCallback listener : footerTagListeners) {
                mExtendInputPanel.addInputFooterListener(listener);
            }
            mExtendInputPanel.setCustomDraft(customDraft);
            mExtendInputPanel.setEnterToSend(enterToSend);
            mExtendInputPanel.setPasteEnable(pasteEnable);
            mExtendInputPanel.setCustomPasteAction(customPasteAction);
            EmotionPanel emotionPanel = mExtendInputPanel.getEmotionFooter();
            if (emotionPanel != null) {
                // The full-screen panel's emotion footer is tied to this panel, not to the
                // full-screen panel.
                emotionPanel.setInputPanel(this);
            }
            mExtendInputPanel.setTiming(timing);
            mExtendInputPanel.setMute(mute);
            mExtendInputPanel.setRequestModel(requestModel);

            // The full-screen panel is activated with the keyboard before its text, selection,
            // hint and prediction are set.
            mExtendInputPanel.updateState(true);

            // Text is carried over as the plain string form of the rich text.
            mExtendInputPanel.setRichText(richText.getText().toString());
            if (mSelectionSupported) {
                mExtendInputPanel.setSelection(selection);
            }
            mExtendInputPanel.setTextHint(textHint);
            mExtendInputPanel.setPrediction(prediction);

            // mExtendView is null here if setAttachedView was never called.
            mExtendInputPanel.setExtendView(mExtendView, mExtendViewLayoutParams);
        }
        // Voice mix input on this panel's toolbar is cancelled before the state switch.
        getToolbar().cancelVoiceMixInput();
        setState(RichInputState.ActiveFullScreen);
    }

    public boolean isFullScreenMode() {
        return getMRichInputState() == RichInputState.ActiveFullScreen;
    }

    /**
     * In full screen this and the following getters read from the full-screen panel and fall back
     * to false, 0 or null when none exists.
     */
    @Override
    public boolean isMute() {
        if (isFullScreenMode()) {
            return mExtendInputPanel != null && mExtendInputPanel.isMute();
        } else {
            return super.isMute();
        }
    }

    @Override
    public long getTimingTimestamp() {
        if (isFullScreenMode()) {
            return mExtendInputPanel != null ? mExtendInputPanel.getTimingTimestamp() : 0;
        } else {
            return super.getTimingTimestamp();
        }
    }

    @Override
    public int getVideoCnt() {
        if (isFullScreenMode()) {
            return mExtendInputPanel != null ? mExtendInputPanel.getVideoCnt() : 0;
        } else {
            return super.getVideoCnt();
        }
    }

    @Nullable
    @Override
    public MediaInfo getFirstImageInfo() {
        if (isFullScreenMode()) {
            return mExtendInputPanel != null ? mExtendInputPanel.getFirstImageInfo() : null;
        } else {
            return super.getFirstImageInfo();
        }
    }

    @Nullable
    @Override
    public MediaInfo getFirstVideoInfo() {
        if (isFullScreenMode()) {
            return mExtendInputPanel != null ? mExtendInputPanel.getFirstVideoInfo() : null;
        } else {
            return super.getFirstVideoInfo();
        }
    }

    @Nullable
    @Override
    public Map<String, String> getStatisticsArgs() {
        if (isFullScreenMode()) {
            return mExtendInputPanel != null ? mExtendInputPanel.getStatisticsArgs() : null;
        } else {
            return super.getStatisticsArgs();
        }
    }

    /**
     * The quote is cleared on the full-screen panel when in full screen, and on this panel in
     * every case.
     */
    @Override
    public void clearQuote() {
        if (isFullScreenMode()) {
            if (mExtendInputPanel != null) {
                mExtendInputPanel.setQuoteText(null);
            }
        }
        setQuoteText(null);
    }

    /**
     * In full screen both toolbars are refreshed: the full-screen panel's own and this panel's
     * through resetToolbarState; a missing toolbar here throws NullPointerException.
     */
    @Override
    public void refreshToolbarState() {
        if (isFullScreenMode()) {
            if (mExtendInputPanel != null) {
                mExtendInputPanel.refreshToolbarState();
            }
            RichEditToolbar toolbar = super.getRichEditText().getToolbar();
            Objects.requireNonNull(toolbar);
            resetToolbarState(toolbar);
        } else {
            super.refreshToolbarState();
        }
    }

    /**
     * 退出全屏模式
     */
    public void exitFullScreen(boolean ignoreMenu) {
        if (isFullScreenMode() && (mExtendInputPanel != null)) {
            boolean aiEnabled = isAISelected();
            RTText richText = mExtendInputPanel.getRichText();
            Selection selection = mExtendInputPanel.getSelection();
            CharSequence textHint = mExtendInputPanel.getTextHint();
            long timing = mExtendInputPanel.getTimingTimestamp();
            boolean mute = mExtendInputPanel.isMute();
            Prediction prediction = mExtendInputPanel.getPrediction();
            mExtendInputPanel.hide();
            RichEditText richEditText = super.getRichEditText();
            updateAiButtonSelected(richEditText, aiEnabled);
            // Only a collapse request with the keyboard up keeps the panel active; other exits,
            // such as closeInputPanelNow and enterVoiceMode, go inactive.
            if (ignoreMenu && isKeyboardShowing()) {
                setStateActive(false);
            } else {
                setStateInactive(false);
            }
            setRichTextFromString(richEditText, richText.getText().toString());
            setDefaultText(richText.getDisplayText());

            if (mSelectionSupported) {
                setSelection(selection);
            }
            setTextHint(textHint);
            setTiming(timing);
            setMute(mute);
            setPrediction(prediction);
            // A visible footer keeps the full-screen soft-input mode and hides the keyboard;
            // otherwise default mode is restored.
            if (isFooterVisible()) {
                SoftInputUtils.INSTANCE.applyFullScreenInputMode(getContext());
                hideKeyboard();
            } else {
                SoftInputUtils.INSTANCE.applyDefaultInputMode(getContext());
            }
            mExtendInputPanel.getToolbar().cancelVoiceMixInput();
        }
    }

    /**
     * A positive delay cancels any pending open or close and posts the close. Example:
     * closeInputPanel(300) followed by openInputPanel(100) leaves only the open task. Zero or
     * negative closes now.
     */
    public void closeInputPanel(long delay) {
        Logger11.d(logTag(), StringAppendUtil3.appendLong("closeInputPanel delay:", delay));
        if (delay > 0) {
            removeDelayTasks();
            mMainHandler.postDelayed(closeInputPanelTask, delay);
            return;
        }
        closeInputPanelNow();
    }

    /**
     * force sets Inactive at once without the keyboard check. Otherwise hideEmotion closes the
     * whole panel at once through closeInputPanel(0).
     */
    public void closeInputPanel(boolean force) {
        Logger11.d(logTag(), StringConcatUtil.concat("closeInputPanel force:", force));
        if (force) {
            setStateInactive(true);
            return;
        }
        hideEmotion();
    }

    public void openInputPanel() {
        openInputPanel(0L);
    }

    /**
     * Same scheduling as closeInputPanel(delay): positive delays replace any pending task, others
     * open now.
     */
    public void openInputPanel(long delay) {
        Logger11.d(logTag(), StringAppendUtil3.appendLong("openInputPanel delay:", delay));
        if (delay > 0) {
            removeDelayTasks();
            mMainHandler.postDelayed(openInputPanelTask, delay);
            return;
        }
        openInputPanelNow();
    }

    /**
     * mRealCloseTask is only posted when delayed close is on, so it is only removed then.
     */
    public void removeDelayTasks() {
        Logger11.d(logTag(), "removeDelayTasks");
        mMainHandler.removeCallbacks(openInputPanelTask);
        mMainHandler.removeCallbacks(closeInputPanelTask);
        if (mDelayedCloseEnabled) {
            mMainHandler.removeCallbacks(mRealCloseTask);
        }
    }

    /**
     * Pending tasks are dropped first; full screen exits with the inactive path, otherwise the
     * panel goes inactive.
     */
    public void closeInputPanelNow() {
        removeDelayTasks();
        if (isFullScreenMode()) {
            exitFullScreen(false);
        } else {
            setStateInactive(false);
        }
    }

    /**
     * Opens only from a valid, non-active state; mOpenRequested makes the resulting activateNormal
     * show the soft input.
     */
    public void openInputPanelNow() {
        removeDelayTasks();
        if (isInputStateValid() && !isActiveState()) {
            mOpenRequested = true;
            setState(RichInputState.ActiveNormal);
        }
    }

    /**
     * Once Banned, isInputStateValid is false, so the guarded transitions and delayed tasks do
     * nothing until the state is changed again.
     */
    public void ban() {
        setState(RichInputState.Banned);
    }

    @Override
    public void setTextHint(@Nullable CharSequence hint) {
        super.setTextHint(hint);

        // The collapsed view shows the hint after getHintText, not the raw value.
        mDefaultView.setTextHint(getHintText(hint));
    }

    /**
     * Ignored in Hide state; other requests go to setVisible. Internal code calls
     * super.setVisibility to bypass this routing.
     */
    @Override
    public void setVisibility(int visibility) {
        if (isHideState()) {
            return;
        }
        setVisible(visibility == View.VISIBLE);
    }

    /**
     * The toolbar parameters go to the full-screen panel too when it exists, so a later
     * full-screen entry matches.
     */
    @Override
    public void setToolbar(@NonNull RichEditToolbarParam param) {
        super.setToolbar(param);
        if (mExtendInputPanel != null) {
            mExtendInputPanel.setToolbar(param);
        }
    }

    @NonNull
    @Override
    public CharSequence getTranslateText() {
        return "";
    }

    /**
     * Outside full screen the base clear runs.
     */
    @Override
    public void clearInput() {
        if (isFullScreenMode()) {
            if (mExtendInputPanel != null) {
                mExtendInputPanel.clearInput();
            }
            // This panel's editor is cleared too while the full-screen panel holds the text; the
            // default text is then cleared in both modes.
            clearText(super.getRichEditText());
        } else {
            super.clearInput();
        }
        setDefaultText(null);
    }

    @Override
    public void markEmotionIconSeen() {
        mDefaultView.markEmotionIconSeen();
    }

    /**
     * Hides the voice-to-text footer on this panel's toolbar only.
     */
    public void closeVoiceToText() {
        getToolbar().hideVoiceToTextFooter();
    }

    public void showVoiceToText() {
        showViewType(RichInputViewType.VoiceToText);
    }

    /**
     * Leaves full screen or goes inactive first, then switches the collapsed bar to voice mode.
     */
    @Override
    public void enterVoiceMode() {
        if (isFullScreenMode()) {
            exitFullScreen(false);
        } else {
            setStateInactive(false);
        }
        mDefaultView.switchToVoiceMode();
    }

    /**
     * Closes the whole input panel at once, not only the emotion footer.
     */
    @Override
    public void hideEmotion() {
        closeInputPanel(0L);
    }

    /**
     * A null type is ignored. The base handler runs first, a click event named from the type is
     * tracked, and the type is dispatched. The external listener is told last, after this panel's
     * own handling. Types outside the switch get only the base handling and notification.
     */
    @Override
    public void onRichInputClick(@Nullable RichInputViewType type, @Nullable View view) {
        if (type == null) {
            return;
        }
        getMOnRichInputClickListener();
        super.onRichInputClick(type, view);
        trackEvent("RichInputPanel_" + type + "_click");
        switch (type) {
            case Emotion:
                trackEvent("new_emoji_click");
                showViewType(type);
                break;
            case AddApp:
                showViewType(type);
                break;
            case Expand:
                trackEvent("new_open_fullscreen_input_click");
                enterFullScreen();
                break;
            case Collapse:
                trackEvent("new_close_fullscreen_input_click");
                exitFullScreen(true);
                break;
            case KeyBoard:
                enterTextMode();
                break;
            case Voice:
                enterVoiceMode();
                break;
            case DefaultText:
                openInputPanel();
                break;
            default:
                break;
        }
        OnRichInputClickListener clickListener = getMOnRichInputClickListener();
        if (clickListener != null) {
            clickListener.onViewClick(type, view);
        }
    }

    @Override
    public void setEmotionHasGifTips(boolean hasTips) {
        mDefaultView.setEmotionHasGifTips(hasTips);
    }

    @Override
    public boolean isGifTipsShown() {
        return mDefaultView.getEmotionHasGifTips();
    }

    @Override
    public void setEmotionIcon(@Nullable String url) {
        mDefaultView.setEmotionIcon(url);
    }

    /**
     * QuickParent visibility affects only the collapsed bar.
     */
    @Override
    public void setQuickParentVisible(boolean visible) {
        setDefaultViewTypeVisible(RichInputViewType.QuickParent, visible);
    }

    public void setVoiceOnTouchListener(@NonNull View.OnTouchListener l) {
        mDefaultView.setHoldToTalkOnTouchListener(l);
    }

    /**
     * Set on this panel's editor only; the full-screen panel's editor does not get it.
     */
    @Override
    public void setDispatchKeyEventPreImeListener(@Nullable KeyEventInterceptor listener) {
        mEditView.getRichEditText().setDispatchKeyEventPreImeListener(listener);
    }

    @Override
    public void setMenuButtonVisible(boolean visible) {
        setDefaultViewTypeVisible(RichInputViewType.Menu, visible);
    }

    public void setBanedText(@NonNull String text) {
        mDefaultView.setBanedText(text);
    }

    /*
     * 设置是否隐藏底部输入框,当软键盘拉起时
     * */
    public void setHideFooterOnKeyboardShow(boolean shouldHide) {
        setMHideFooterOnKeyboardShow(shouldHide);
    }

    /**
     * In full screen a missing full-screen panel throws NullPointerException instead of returning
     * null.
     */
    @NonNull
    @Override
    public RichInputAIView getAIView() {
        if (isFullScreenMode()) {
            return Objects.requireNonNull(mExtendInputPanel).getAIView();
        }
        return mEditView.getAIView();
    }

    @Override
    public void setVoiceButtonVisible(boolean visible) {
        setViewTypeVisible(RichInputViewType.Voice, visible);
    }

    @kotlin.Deprecated(message = "废弃")
    @NonNull
    public View getDefaultVoiceBtn() {
        return mDefaultView.getVoiceBtn();
    }

    @NonNull
    public TextView getQuickPraiseView() {
        return mDefaultView.getQuickPraiseView();
    }

    @NonNull
    public ImageView getQuickCelebrateView() {
        return mDefaultView.getQuickCelebrateView();
    }

    @kotlin.Deprecated(message = "废弃")
    @NonNull
    public View getDefaultKeyboardBtn() {
        return mDefaultView.getKeyboardBtn();
    }

    @Override
    public void setMenuButtonOnClickListener(@NonNull View.OnClickListener l) {
        mDefaultView.setMenuButtonOnClickListener(l);
    }

    @Nullable
    public VoiceInputPanel getVoiceToTextFooterView() {
        return getToolbar().getVoiceToTextFooterView();
    }

    /**
     * The collapsed bar type is enabled or disabled. If the type maps to a toolbar button, that
     * button changes on this panel and on the full-screen panel when one exists.
     */
    public void setViewTypeVisible(@NonNull RichInputViewType type, boolean visible) {
        mDefaultView.setTypeEnabled(type, visible);
        RichEditButtonTypeEnum buttonType = type.getRichEditButtonType();
        if (buttonType != null) {
            setButtonEnabled(buttonType, visible);
            if (mExtendInputPanel != null) {
                mExtendInputPanel.setButtonEnabled(buttonType, visible);
            }
        }
    }

    /**
     * Changes only the collapsed bar, not the toolbar buttons.
     */
    public void setDefaultViewTypeVisible(@NonNull RichInputViewType type, boolean visible) {
        mDefaultView.setViewTypeVisible(type, visible);
    }

    /**
     * The red dot is set on the collapsed bar and on this panel's ADD_APP toolbar button.
     */
    public void setAddAppRedDotVisible(boolean visible) {
        mDefaultView.setAddAppRedDotVisible(visible);
        setRedDotVisible(RichEditButtonTypeEnum.ADD_APP, visible);
    }

    public void setDefaultAddAppDrawable(@Nullable Drawable imageDrawable) {
        mDefaultView.setAddAppDrawable(imageDrawable);
    }

    /**
     * Emoji in the text become spans sized to the collapsed bar's emotion size.
     */
    public void setDefaultText(@Nullable CharSequence text) {
        mDefaultView.setText(toEmojiSpan(text, mDefaultView.getEmotionSizeDp()));
    }

    /**
     * A null view is ignored and the earlier one kept. In full screen the view goes to the
     * full-screen panel now; otherwise the next enterFullScreen passes it on.
     */
    public void setAttachedView(@Nullable View view, @Nullable ViewGroup.LayoutParams layoutParams) {
        if (view != null) {
            mExtendView = view;
            mExtendViewLayoutParams = layoutParams;
            if (isFullScreenMode() && mExtendInputPanel != null) {
                mExtendInputPanel.setExtendView(view, layoutParams);
            }
        }
    }

    /**
     * Same path as a Collapse click, so the panel stays active when the keyboard is up.
     */
    public void collapseFullScreen() {
        exitFullScreen(true);
    }

    // ================== EmotionInputView, on the panel's own members ==================

    @Override
    public void setCustomViews(@Nullable List<? extends View> views) {
        setExtraButtons(views);
    }

    @Override
    public void addInputListener(@Nullable InputStateListener listener) {
        addSendStatusListener(listener);
    }

    @Override
    public void removeInputListener(@Nullable InputStateListener listener) {
        removeSendStatusListener(listener);
    }

    /**
     * Registers the listener in the same send-status set as addInputListener.
     */
    @Override
    public void setEmotionSelectedListener(@Nullable InputStateListener listener) {
        addSendStatusListener(listener);
    }

    @Override
    public void removeEmotionSelectedListener(@Nullable InputStateListener listener) {
        removeSendStatusListener(listener);
    }

    /**
     * Removes the listener from the send-status set rather than adding it.
     */
    @Override
    public void setEmotionCancelListener(@Nullable InputStateListener listener) {
        removeSendStatusListener(listener);
    }

    @Override
    public boolean isEmotionShowing() {
        return isViewTypeShowing(RichInputViewType.Emotion);
    }

    @Override
    public void showEmotion() {
        showViewType(RichInputViewType.Emotion);
    }

    @Override
    public boolean isExpanded() {
        return isFooterVisible();
    }

    @Override
    public boolean isInputEmpty() {
        return isEditorEmpty();
    }

    @Override
    public boolean hasText() {
        return hasContent();
    }

    /**
     * Sending is allowed whenever there is content, by the same check as hasText.
     */
    @Override
    public boolean canSend() {
        return hasText();
    }

    @Override
    public void insertText(int index, @Nullable CharSequence text) {
        insertAndSelect(index, text);
    }

    @Override
    public void dismissKeyboard() {
        hideKeyboard();
    }

    @Override
    public void updateEmotionTabs(List<? extends EmotionTabModel> tabs) {
        setEmotionTabs(tabs);
    }

    /**
     * Example: a panel whose hashCode is 42 logs under RichInputPanel_42.
     */
    private String logTag() {
        return TAG + "_" + hashCode();
    }
}
