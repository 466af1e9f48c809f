/*
 * Wires a RichEditText and its RichEditToolbar together and routes their events to optional
 * listeners held in fields. The constructor links editor and toolbar both ways, registers the
 * controller as the editor's text watcher and rich edit listener, and installs the toolbar
 * callbacks. applyToolbarParam then stores a RichEditToolbarParam and builds the button list from
 * it. Which buttons are shown depends on buttonStates, fullScreen and the param, and disabling a
 * button schedules a rebuild on the main thread. The toolbar mode is recomputed from editor
 * content, panel state, enterToSend and aiReplied after each text change and panel toggle, unless
 * a fixed mode was set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.EditTextUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.ViewExtension;
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletBaseEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaRequestModel;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData;
import com.alibaba.android.dingtalkbase.widgets.richedit.prediction.Prediction;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditButtonConfig;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbarMode;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbarParam;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonPlaceTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;
import com.alibaba.android.dingtalkbase.widgets.timing.TimePickerDialogFragment;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputAIView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Also serves as the editor's TextWatcher, where only afterTextChanged does work, and as its
 * RichEditListener, passing focus, media, clear and replace events to whichever listener fields
 * are set.
 */
public class RichInputController implements TextWatcher, RichEditListener {

    @NonNull
    public static final String TAG = "RichInputController";
    /**
     * Minimum gap between two keyboard-triggered sends. handleEditorAction sends only when more
     * than this many milliseconds have passed since lastSendTime.
     */
    public static final long SEND_INTERVAL_MS = 500L;

    @NonNull
    public final Context context;
    @NonNull
    public final RichEditText editText;
    @NonNull
    public final RichEditToolbar toolbar;
    public final boolean fullScreen;
    @NonNull
    public final AiViewProvider aiViewProvider;

    @Nullable
    public RichTextSpanProvider emotionHandler;
    @Nullable
    public RichEditToolbar.MediaSelectListener mediaSelectListener;
    @Nullable
    public RichEditText.RTImageListener imageListener;
    @Nullable
    public RichEditText.RTVideoListener videoListener;
    @Nullable
    public RichEditText.RTMediaListener mediaListener;
    @Nullable
    public RichEditText.RTStateListener stateListener;
    @Nullable
    public RichEditText.RTFocusStateListener focusStateListener;
    @Nullable
    public View.OnFocusChangeListener focusChangeListener;

    @NonNull
    public final Handler mainHandler;
    @NonNull
    public final EmotionGridView.EmotionClickListener emotionListener;
    @NonNull
    public final EmotionFooterView.OnDynamicEmotionDeleteListener emotionDeleteListener;
    @NonNull
    public final Set<TextWatcher> textWatchers;
    @NonNull
    public Set<RichEditListener2> richEditListeners;
    @NonNull
    public Set<InputStateListener> sendStatusListeners;

    @NonNull
    public final Runnable refreshButtonsTask;
    @NonNull
    public final View.OnClickListener sendClickListener;

    /**
     * Time of the last keyboard-triggered send. It starts at 0, so the first send passes the
     * interval check.
     */
    public long lastSendTime;
    public boolean inputEnabled = true;
    public boolean enterToSend;
    public boolean pasteEnable = true;
    /**
     * Set when the AI reply button is clicked. While content is present it makes the AUTO mode
     * SEND even if enterToSend is on.
     */
    public boolean aiReplied;
    /**
     * Mirrors whether a toolbar panel is open. With an empty editor, an open panel gives mode NONE
     * instead of ADD_APP.
     */
    public boolean inputActive;
    /** Told when a toolbar panel opens (the input becomes active). */
    public Runnable onActiveListener;

    /**
     * Only AUTO lets updateToolbarMode compute the mode. Any other value is pushed once by
     * setToolbarMode and then kept.
     */
    @NonNull
    public RichEditToolbarMode toolbarMode = RichEditToolbarMode.AUTO;
    @Nullable
    public RichEditToolbarParam toolbarParam;
    @Nullable
    public VoiceInputListener voiceListener;
    /**
     * Per-type enabled flags written by setButtonEnabled. Both button builders read an entry
     * through convertBoolean with true passed as the default.
     */
    @NonNull
    public Map<RichEditButtonTypeEnum, Boolean> buttonStates = new EnumMap<>(RichEditButtonTypeEnum.class);
    /**
     * Read once at construction. When true, the send click skips the isMediaReady check.
     */
    public final boolean grayMode = BaseGrayUtil.isSendWithoutMediaCheckEnabled();
    /**
     * Holds full_screen as "1" or "0". The same map is passed to the send click statistics call
     * and handed to the editor and the toolbar.
     */
    @NonNull
    public final HashMap<String, String> statisticsArgs = new HashMap<>();

    public RichInputController(@NonNull Context context, @NonNull RichEditText editText,
                               @NonNull RichEditToolbar toolbar, boolean fullScreen,
                               @NonNull AiViewProvider aiViewProvider) {
        this.context = context;
        this.editText = editText;
        this.toolbar = toolbar;
        this.fullScreen = fullScreen;
        this.aiViewProvider = aiViewProvider;
        // Every delayed task the controller posts goes through this main-looper handler, so
        // release can cancel all of them in one call.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.emotionListener = new EmotionGridView.EmotionClickListener() {
            @Override
            public void onEmotionClick(@Nullable EmotionGridView.EmotionGridItemModel emotion) {
                // A null item is ignored.
                if (emotion == null) {
                    return;
                }
                // The delete tile inserts nothing. It calls sendContent, which runs the editor's
                // deleteBackward.
                if (emotion.resId == R.drawable.emotion_delete) {
                    sendContent();
                    return;
                }
                // text stays null when the extension is neither an EmotionParser.Emotion nor a
                // CustomEmotion.
                String text = null;
                ViewExtension ext = emotion.extension;
                if (ext instanceof EmotionParser.Emotion) {
                    text = ((EmotionParser.Emotion) ext).text;
                } else if (ext instanceof CustomEmotion) {
                    text = ((CustomEmotion) ext).getText();
                }
                // The editor's emoji size is converted from dp to pixels before the span is built.
                float size = AndTools.dpToPx(RichInputController.this.context, RichInputController.this.editText.getEmojiconSize());
                SpannableString span = null;
                if (RichInputController.this.emotionHandler != null) {
                    span = RichInputController.this.emotionHandler.createSpannableText(
                            RichInputController.this.context, text, size, true);
                }
                // Falls back to EmotionSpanManager when no emotionHandler is set or when the
                // handler returned null.
                if (span == null) {
                    span = EmotionSpanManager.getInstance().toSpannableTextWithSize(
                            RichInputController.this.context, text, size);
                }
                // The span is inserted at the selection start, so a selected range is kept rather
                // than replaced.
                int cursor = RichInputController.this.editText.getSelectionStart();
                Editable editable = RichInputController.this.editText.getText();
                if (editable != null) {
                    editable.insert(cursor, span);
                }
            }
        };
        // The footer's delete button does the same as the delete tile.
        this.emotionDeleteListener = () -> sendContent();
        this.textWatchers = new HashSet<>();
        this.richEditListeners = new HashSet<>();
        this.sendStatusListeners = new HashSet<>();
        // Rebuilds from buttonConfigs when set, else from toolbarParam.buttonTypes. It does nothing
        // until a param exists.
        this.refreshButtonsTask = () -> {
            if (toolbarParam != null) {
                // buttonConfigs wins whenever it is non-null, which is the same choice
                // applyToolbarParam makes.
                toolbar.setButtons(toolbarParam.buttonConfigs != null
                        ? buildButtonList(toolbarParam)
                        : buildButtonsFromTypes(toolbarParam));
            }
        };
        // Logs and counts the click. It then either hands the click to the param's
        // moreClickListener, when grayMode is on or media is ready, or shows a toast and resyncs
        // the toolbar images. Nothing is forwarded when toolbarParam or its moreClickListener is
        // null.
        this.sendClickListener = view -> {
            Logger11.d(TAG, "send click");
            Statistics statistics = DoraemonTools.getStatistics();
            if (statistics != null) {
                statistics.ctrlClicked("new_send_click", statisticsArgs);
            }
            if (grayMode
                    || RichInputController.this.editText.isMediaReady()) {
                if (toolbarParam != null) {
                    View.OnClickListener listener = toolbarParam.moreClickListener;
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
                return;
            }
            // Media is still pending: the click is not forwarded, a toast is shown and the toolbar
            // images are synced from the editor.
            Logger11.d(TAG, "send return, media not ready");
            AndTools.showToast(R.string.dt_im_chat_stash_draft_has_local_image);
            RichEditText textInput = editText;
            RichEditManager.INSTANCE.syncToolbarImages(textInput);
        };
        // full_screen is put into the map before the map is passed to the editor and the toolbar.
        this.statisticsArgs.put("full_screen", fullScreen ? "1" : "0");
        this.editText.setStatisticsArgs(this.statisticsArgs);
        this.toolbar.setStatisticsArgs(this.statisticsArgs);
        // Editor and toolbar are linked both ways. onSpanApplied later reaches the toolbar through
        // editor.getToolbar().
        this.editText.setToolbar(this.toolbar);
        this.toolbar.setEditor(this.editText);
        this.editText.setRichEditTextListener(this);
        // A send-status change goes first to focusStateListener, then to every listener in
        // sendStatusListeners.
        this.editText.setOnSendStatusListener(hasFocus -> {
            if (focusStateListener != null) {
                focusStateListener.onSendStatusChanged(hasFocus);
            }
            for (InputStateListener listener : sendStatusListeners) {
                listener.onSendStatusChanged(hasFocus);
            }
        });
        // Image toggling is allowed only in full-screen mode.
        this.editText.setImageCanToggle(fullScreen);
        // The controller registers itself through addTextWatcher, so afterTextChanged drives mode
        // updates.
        addTextWatcher(this);
        // Runs last, so the toolbar callbacks and the first updateToolbarMode see every field
        // already set.
        setupToolbarListeners();
    }

    /**
     * Enabling a button only records the flag, and for ADD_APP also tells the toolbar. Disabling
     * also schedules a rebuild of the list. removeCallbacks before postDelayed debounces the
     * rebuild: three disables within 200 ms give one rebuild, 200 ms after the last one.
     */
    public final void setButtonEnabled(@NonNull RichEditButtonTypeEnum type, boolean enabled) {
        buttonStates.put(type, enabled);
        if (type == RichEditButtonTypeEnum.ADD_APP) {
            toolbar.setHasAddApp(enabled);
        }
        if (enabled) {
            return;
        }
        // hidden buttons are dropped from the toolbar after a short delay
        mainHandler.removeCallbacks(refreshButtonsTask);
        mainHandler.postDelayed(refreshButtonsTask, 200L);
    }

    /**
     * Passing true only stores the flag. The editor is changed only when input is disabled: paste
     * is taken off its menus (EditTextUtils' one input restriction).
     */
    public final void setInputEnabled(boolean enabled) {
        this.inputEnabled = enabled;
        if (!enabled) {
            EditTextUtils.disablePaste(editText);
        }
    }

    /**
     * Like setInputEnabled: passing true only stores the flag; false takes paste off the editor's
     * menus.
     */
    public final void setPasteEnable(boolean enable) {
        this.pasteEnable = enable;
        if (!enable) {
            EditTextUtils.disablePaste(editText);
        }
    }

    public final long getTimingTimestamp() {
        return toolbar.getTimingTimestamp();
    }

    public final void setImageListenerDirect(@Nullable RichEditText.RTImageListener listener) {
        imageListener = listener;
    }

    /**
     * null is ignored. Because this is a set, adding the same listener twice keeps one entry.
     */
    public final void addSendStatusListener(@Nullable InputStateListener listener) {
        if (listener == null) {
            return;
        }
        sendStatusListeners.add(listener);
    }

    public final void setTimePickerListener(@NonNull TimePickerDialogFragment.OnTimeSelectedListener listener) {
        toolbar.setTimePickerListener(listener);
    }

    public final void setTextToLinkConverter(@Nullable TextToLinkConverter converter) {
        editText.setTextToLinkConverter(converter);
    }

    public final void setMediaListener(@Nullable RichEditText.RTMediaListener listener) {
        mediaListener = listener;
    }

    public final void addRichEditListener(@Nullable RichEditListener2 listener) {
        if (listener == null) {
            return;
        }
        richEditListeners.add(listener);
    }

    /**
     * Replaces the set itself, so later add and remove calls change the caller's set.
     */
    public final void setRichEditListeners(@NonNull Set<RichEditListener2> listeners) {
        richEditListeners = listeners;
    }

    /**
     * Replaces the set itself, so later add and remove calls and send-status events use the
     * caller's set.
     */
    public final void setSendStatusListeners(@NonNull Set<InputStateListener> listeners) {
        sendStatusListeners = listeners;
    }

    /**
     * Creates an empty param when none exists, stores the configs in it and rebuilds the buttons
     * at once through buildButtonList.
     */
    public final void setButtonConfigs(@Nullable List<RichEditButtonConfig> configs) {
        if (toolbarParam == null) {
            toolbarParam = new RichEditToolbarParam();
        }
        toolbarParam.buttonConfigs = configs;
        toolbar.setButtons(buildButtonList(toolbarParam));
    }

    /**
     * Works the same way for plain types. A null list makes buildButtonsFromTypes return null, and
     * that null is handed to setButtons.
     */
    public final void setButtonTypes(@Nullable List<? extends RichEditButtonTypeEnum> types) {
        if (toolbarParam == null) {
            toolbarParam = new RichEditToolbarParam();
        }
        toolbarParam.buttonTypes = types;
        toolbar.setButtons(buildButtonsFromTypes(toolbarParam));
    }

    public final void setEmotionTabs(@Nullable List<? extends EmotionTabModel> tabs) {
        if (toolbarParam == null) {
            toolbarParam = new RichEditToolbarParam();
        }
        toolbarParam.emotionTabs = tabs;
        // The param keeps the unfiltered list; only what the toolbar receives is filtered. For
        // example, tabs of types [1, 2, 1] give the toolbar the two type-1 tabs, and null stays
        // null.
        if (fullScreen) {
            // full screen mode only offers tabs of type 1
            List<EmotionTabModel> filtered = null;
            if (tabs != null) {
                filtered = new ArrayList<>();
                for (EmotionTabModel tab : tabs) {
                    if (tab.type == 1) {
                        filtered.add(tab);
                    }
                }
            }
            toolbar.setEmotionTabs(filtered);
            return;
        }
        toolbar.setEmotionTabs(tabs);
    }

    public final void setMuteActive(boolean active) {
        toolbar.setMute(active);
    }

    /** The panel left its window: nothing the controller posted runs any more. */
    public final void release() {
        // Removes every pending callback and message on mainHandler, including a scheduled button
        // refresh.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Cancels only a pending button rebuild, leaving anything else posted on the handler in place.
     */
    public final void cancelRefresh() {
        mainHandler.removeCallbacks(refreshButtonsTask);
    }

    public final boolean hasEditorContent() {
        return editText.hasContent();
    }

    public final void setStateListener(@Nullable RichEditText.RTStateListener listener) {
        stateListener = listener;
    }

    /**
     * Keeps the order of param.buttonTypes and drops each type whose state is false. Among enabled
     * types, AT needs param.enabled, EMOTION needs sticky emotion off, TIMING and MUTE need full
     * screen, and the rest always show. For example, [AT, TIMING, VOICE] with param.enabled false
     * outside full screen gives [VOICE]. Returns null when no types are set.
     */
    public final List<RichEditButtonTypeEnum> buildButtonsFromTypes(@NonNull RichEditToolbarParam param) {
        List<? extends RichEditButtonTypeEnum> types = param.buttonTypes;
        if (types == null) {
            return null;
        }
        List<RichEditButtonTypeEnum> result = new ArrayList<>();
        for (RichEditButtonTypeEnum type : types) {
            boolean enabled = ConvertVoUtil.convertBoolean(buttonStates.get(type), true);
            boolean show = true;
            if (enabled) {
                switch (type) {
                    case AT:
                        show = param.enabled;
                        break;
                    case EMOTION:
                        show = !toolbar.isStickyEmotionEnabled();
                        break;
                    case TIMING:
                        show = fullScreen;
                        break;
                    case MUTE:
                        show = fullScreen;
                        break;
                    default:
                        break;
                }
            } else {
                show = false;
            }
            if (show) {
                result.add(type);
            }
        }
        return result;
    }

    public final boolean applyPrediction(@Nullable Prediction prediction) {
        return editText.applyPrediction(prediction);
    }

    public final void setVoiceListener(@Nullable VoiceInputListener listener) {
        voiceListener = listener;
    }

    /**
     * With sendable content the mode is SEND, or ADD_APP when enterToSend is on and no AI reply
     * was clicked. With no content the mode is NONE while a panel is open or in full screen, and
     * ADD_APP otherwise. For example, content present, enterToSend true and aiReplied false give
     * ADD_APP.
     */
    public final void updateToolbarMode() {
        if (toolbarMode != RichEditToolbarMode.AUTO) {
            return;
        }
        RichEditToolbarMode mode;
        if (editText.hasSendableContent()) {
            mode = (enterToSend && !aiReplied)
                    ? RichEditToolbarMode.ADD_APP
                    : RichEditToolbarMode.SEND;
        } else {
            mode = (inputActive || fullScreen)
                    ? RichEditToolbarMode.NONE
                    : RichEditToolbarMode.ADD_APP;
        }
        toolbar.setToolbarMode(mode);
    }

    /**
     * Drops the watcher from both the controller's set and the editor.
     */
    public final void removeTextWatcher(@Nullable TextWatcher watcher) {
        if (watcher == null) {
            return;
        }
        textWatchers.remove(watcher);
        editText.removeTextChangedListener(watcher);
    }

    public final void setMediaListenerDirect(@Nullable RichEditText.RTMediaListener listener) {
        mediaListener = listener;
    }

    /**
     * Config order is kept. Configs with no type or a false state are skipped, and each remaining
     * one must pass matchesPlaceType; AT also needs param.enabled and EMOTION needs sticky emotion
     * off. Unlike buildButtonsFromTypes, TIMING and MUTE have no full-screen rule of their own
     * here, and a missing config list gives an empty list, not null.
     */
    public final List<RichEditButtonTypeEnum> buildButtonList(@NonNull RichEditToolbarParam param) {
        List<RichEditButtonTypeEnum> result = new ArrayList<>();
        List<RichEditButtonConfig> configs = param.buttonConfigs;
        if (configs == null) {
            return result;
        }
        for (RichEditButtonConfig config : configs) {
            RichEditButtonTypeEnum type = config.getButtonType();
            if (type == null) {
                continue;
            }
            Boolean enabled = buttonStates.get(type);
            if (!ConvertVoUtil.convertBoolean(enabled, true)) {
                continue;
            }
            boolean show;
            switch (type) {
                case AT:
                    show = param.enabled
                            && matchesPlaceType(config.getPlaceType(), fullScreen);
                    break;
                case EMOTION:
                    show = !toolbar.isStickyEmotionEnabled()
                            && matchesPlaceType(config.getPlaceType(), fullScreen);
                    break;
                default:
                    show = matchesPlaceType(config.getPlaceType(), fullScreen);
                    break;
            }
            if (show) {
                result.add(type);
            }
        }
        return result;
    }

    /**
     * A null place type fits both modes. NormalOnly fits only outside full screen, FullscreenOnly
     * only inside it, and any other place type never matches. For example, FullscreenOnly with
     * fullScreen false reaches the last line and returns false.
     */
    public final boolean matchesPlaceType(@Nullable RichEditButtonPlaceTypeEnum placeType, boolean fullScreen) {
        if (placeType == null) {
            return true;
        }
        if (placeType == RichEditButtonPlaceTypeEnum.NormalOnly && !fullScreen) {
            return true;
        }
        return placeType == RichEditButtonPlaceTypeEnum.FullscreenOnly && fullScreen;
    }

    public final void setupToolbarListeners() {
        toolbar.setOnEmotionClickListener(emotionListener);
        toolbar.setOnEmotionDeleteClickListener(emotionDeleteListener);
        // Picked media goes to mediaSelectListener when one is set. Panel toggles update
        // inputActive and the mode, while effects, bullets and links act on the editor directly.
        toolbar.setToolbarListener(new RichToolbarListener() {
            @Override
            public void onImagePicked(@NonNull RTImage image) {
                if (mediaSelectListener != null) {
                    mediaSelectListener.onImageSelected(image);
                }
            }

            @Override
            public void onVideoPicked(@NonNull RTVideo video) {
                if (mediaSelectListener != null) {
                    mediaSelectListener.onVideoSelected(video);
                }
            }

            @Override
            public void onPanelStateChanged(boolean open) {
                // The mode is recomputed after inputActive changes, and onActiveListener runs only
                // when a panel opens.
                inputActive = open;
                updateToolbarMode();
                if (open && onActiveListener != null) {
                    onActiveListener.run();
                }
            }

            @Override
            public <T, E extends EffectContent<T>> void onEffectSelected(@Nullable Effect<T, E> effect, T value) {
                editText.requestFocus();
                editText.applyEffect(effect, value);
            }

            @Override
            public void onBulletIndent(@Nullable BulletBaseEffect<?> effect) {
                editText.indentBullet();
            }

            @Override
            public void onBulletOutdent(@Nullable BulletBaseEffect<?> effect) {
                editText.outdentBullet();
            }

            @Override
            public void onLinkInserted(@NonNull String url, @NonNull String text) {
                // The selection is read before the replace. For example, if selection.start() is 4
                // and text is "docs", the range 4..8 is selected and gets the link, with the url
                // passed through StringUtils.addHttpPrefix first.
                Selection selection = new Selection(editText);
                Editable editable = editText.getText();
                if (editable != null) {
                    editable.replace(selection.start(), selection.end(), text);
                }
                String realUrl = StringUtils.addHttpPrefix(url);
                editText.setSelection(selection.start(), selection.start() + text.length());
                editText.applyLink(realUrl);
                editText.finishLinkEdit();
            }

            // Nothing happens when link editing starts; only insert and cancel end it with
            // finishLinkEdit.
            @Override
            public void onLinkEditStart() {
            }

            @Override
            public void onLinkEditCancel() {
                editText.finishLinkEdit();
            }
        });
        // Of the footer callbacks only clicks do work, and only for AI_REPLY, which sets aiReplied
        // for updateToolbarMode.
        toolbar.addInputFooterListener(new RichEditButtonCallback() {
            @Override
            public void onButtonReset(@Nullable RichEditButtonTypeEnum type) {
            }

            @Override
            public void onButtonBound(@Nullable View view, @Nullable RichEditButtonTypeEnum type) {
            }

            @Override
            public void onButtonClick(@Nullable RichEditButtonTypeEnum type) {
                if (type == RichEditButtonTypeEnum.AI_REPLY) {
                    aiReplied = true;
                }
            }
        });
        // Sets the initial mode from the freshly constructed state.
        updateToolbarMode();
    }

    /**
     * Stores the param first, so that setEmotionTabs, setButtonConfigs or setButtonTypes, and
     * setExtraButtonViews write back into this same object instead of creating a new one. Stickers
     * and emotions are enabled only outside full screen.
     */
    public final void applyToolbarParam(@NonNull RichEditToolbarParam param) {
        toolbarParam = param;
        EmotionButton featureConfig = toolbar.getFeatureConfig();
        featureConfig.stickerEnabled = !fullScreen && param.showBullet;
        featureConfig.emotionEnabled = !fullScreen && param.showEmotion;
        // Sticky emotion is switched off before the buttons are built; both builders read
        // isStickyEmotionEnabled when deciding on EMOTION.
        toolbar.setStickyEmotionEnable(false);
        toolbar.setButtonsEvently(!fullScreen);
        setEmotionTabs(param.emotionTabs);
        toolbar.setOnAtClickListener(param.clickListener);
        emotionHandler = param.emotionHandler;
        toolbar.setEmotionHandler(emotionHandler);
        if (param.buttonConfigs != null) {
            setButtonConfigs(param.buttonConfigs);
        } else {
            setButtonTypes(param.buttonTypes);
        }
        // A new ToolbarButtonListener captures this param. VOICE and DRAFT clicks are handled
        // through the controller, other clicks through param.buttonCallback.
        toolbar.setOnRichEditButtonClickListener(new ToolbarButtonListener(param, this));
        toolbar.setOnRichEditButtonSelectedListener(param.viewProvider);
        toolbar.setOnSendClickListener(sendClickListener);
        setExtraButtonViews(param.customViews);
        toolbar.setOnVoiceButtonTouchListener(param.touchListener);
        toolbar.setOnShowTimingInfoClickListener(param.secondaryClickListener);
        toolbar.setTimingInfoHint(param.title);
        // When the param has no background, the default sticky gradient drawable is used.
        Drawable background = param.background;
        if (background == null) {
            background = ContextUtils.getDrawable2(context, R.drawable.dt_rich_input_toolbar_sticky_gradient);
        }
        toolbar.setStickyLayoutBackground(background);
        toolbar.setVoiceMixInputListener(param.menuHelper);
    }

    /**
     * Puts a serialized rich text into the editor. A panel's controller goes through its panel
     * instead.
     */
    public void updateRichText(@NonNull String value) {
        editText.setRichText(value);
    }

    public final void setRequestModel(@Nullable MediaRequestModel model) {
        editText.setRequestModel(model);
    }

    public final MediaRequestModel getRequestModel() {
        return editText.getRequestModel();
    }

    public final void setCustomPasteAction(@Nullable RichEditClipboardHandler handler) {
        editText.setCustomPasteAction(handler);
    }

    public final RichEditClipboardHandler getCustomPasteAction() {
        return editText.getCustomPasteAction();
    }

    // debounced send triggered by the keyboard's send/enter action
    private boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        // Accepts the send action, an unspecified action, or an Enter key event. Anything else is
        // left to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEND
                && actionId != EditorInfo.IME_ACTION_UNSPECIFIED
                && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        // Throttle example: a send at 1000 ms followed by one at 1400 ms is refused, since 400 is
        // not over 500, and returns false, leaving the key to the default handling. A press at
        // 1501 ms sends.
        long now = System.currentTimeMillis();
        if (now - lastSendTime > SEND_INTERVAL_MS) {
            Logger11.d(TAG, "performSendClick: curTime = " + now);
            // lastSendTime is updated only when a send actually happens, so refused presses do not
            // extend the wait.
            toolbar.performSendClick();
            lastSendTime = now;
            return true;
        }
        return false;
    }

    public final boolean isEditorReady() {
        return editText.isEditorReady();
    }

    public final void refreshToolbarMode() {
        updateToolbarMode();
    }

    @NonNull
    public final Context getContext() {
        return context;
    }

    @NonNull
    public final AiViewProvider getAiViewProvider() {
        return aiViewProvider;
    }

    @NonNull
    public final RichEditText getEditText() {
        return editText;
    }

    @NonNull
    public final RichEditToolbar getToolbar() {
        return toolbar;
    }

    @NonNull
    public final RichEditToolbarMode getToolbarMode() {
        return toolbarMode;
    }

    @Nullable
    public final RichEditToolbarParam getToolbarParam() {
        return toolbarParam;
    }

    @Nullable
    public final View.OnFocusChangeListener getFocusChangeListener() {
        return focusChangeListener;
    }

    @Nullable
    public final RichEditText.RTMediaListener getMediaListener() {
        return mediaListener;
    }

    @Nullable
    public final RichEditText.RTImageListener getImageListener() {
        return imageListener;
    }

    @Nullable
    public final RichEditText.RTVideoListener getVideoListener() {
        return videoListener;
    }

    @Nullable
    public final RichEditText.RTFocusStateListener getFocusStateListener() {
        return focusStateListener;
    }

    @NonNull
    public final Set<RichEditListener2> getRichEditListeners() {
        return richEditListeners;
    }

    @NonNull
    public final Set<InputStateListener> getSendStatusListeners() {
        return sendStatusListeners;
    }

    @NonNull
    public final HashMap<String, String> getStatisticsArgs() {
        return statisticsArgs;
    }

    @NonNull
    public final Set<TextWatcher> getTextWatchers() {
        return textWatchers;
    }

    /**
     * Forwards the editor and the new focus state to focusChangeListener when one is set.
     */
    @Override
    public void onEditFocusChanged(@Nullable RichEditText editor, boolean hasFocus) {
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(editor, hasFocus);
        }
    }

    public final void setVideoListenerDirect(@Nullable RichEditText.RTVideoListener listener) {
        videoListener = listener;
    }

    public final void setImageListener(@Nullable RichEditText.RTImageListener listener) {
        imageListener = listener;
    }

    public final void setToolbarListener(@NonNull RichEditToolbar.MediaSelectListener listener) {
        mediaSelectListener = listener;
    }

    public final boolean isMediaReady() {
        return editText.isMediaReady();
    }

    /**
     * Uses the toolbar attached to the event's editor, and does nothing when either the editor or
     * its toolbar is null.
     */
    @Override
    public void onSpanApplied(@Nullable RichEditText editor, @Nullable ValueClickableSpan span) {
        if (editor != null) {
            RichEditToolbar richToolbar = editor.getToolbar();
            if (richToolbar != null) {
                richToolbar.setLiteralFormat(editor, span);
            }
        }
    }

    /**
     * Converts using the editor's emoji size in pixels. The original text comes back when no
     * emotionHandler is set.
     */
    @Nullable
    public final CharSequence toEmojiText(@Nullable CharSequence text) {
        CharSequence result = convertToEmojiSpan(text, AndTools.dpToPx(context, editText.getEmojiconSize()));
        return (result != null) ? result : text;
    }

    public final boolean isEnterToSend() {
        return enterToSend;
    }

    public final boolean isInputEnabled() {
        return inputEnabled;
    }

    /**
     * Without an emotionHandler, or when it returns null, the input is returned unchanged, so null
     * comes back only for null input.
     */
    @Nullable
    public final CharSequence convertToEmojiSpan(@Nullable CharSequence text, float textSizeDp) {
        if (emotionHandler != null) {
            SpannableString sequence = emotionHandler.createSpannableText(context, text, textSizeDp, true);
            return (sequence != null) ? sequence : text;
        }
        return text;
    }

    /**
     * Setting AUTO only stores it. The toolbar keeps its current mode until updateToolbarMode runs
     * again, for example after a text change.
     */
    public final void setToolbarMode(@NonNull RichEditToolbarMode mode) {
        toolbarMode = mode;
        if (mode != RichEditToolbarMode.AUTO) {
            toolbar.setToolbarMode(mode);
            editText.onToolbarModeChanged();
        }
    }

    public final void setFocusStateListenerDirect(@Nullable RichEditText.RTFocusStateListener listener) {
        focusStateListener = listener;
    }

    public final void setVideoListener(@Nullable RichEditText.RTVideoListener listener) {
        videoListener = listener;
    }

    /**
     * mediaListener takes precedence. videoListener receives a converted RTVideo only when
     * mediaListener is null.
     */
    @Override
    public void onVideoAdded(@Nullable VideoData video) {
        if (mediaListener != null) {
            mediaListener.onVideoAdded(video);
        } else if (videoListener != null) {
            videoListener.onVideoAdded(VideoData.Companion.toRTVideo(video));
        }
    }

    /**
     * mediaListener takes precedence. imageListener receives a converted RTImage only when
     * mediaListener is null.
     */
    @Override
    public void onImageAdded(@Nullable ImageData image) {
        if (mediaListener != null) {
            mediaListener.onImageAdded(image);
        } else if (imageListener != null) {
            imageListener.onImageAdded(ImageData.Companion.toRTImage(image));
        }
    }

    /**
     * Stores the views in the param, creating one if needed, and passes the same list to the
     * toolbar cast to List<View>.
     */
    public final void setExtraButtonViews(@Nullable List<? extends View> views) {
        if (toolbarParam == null) {
            toolbarParam = new RichEditToolbarParam();
        }
        toolbarParam.customViews = views;
        toolbar.setAddAppViews((List<View>) views);
    }

    @Override
    public void onClear() {
        if (stateListener != null) {
            stateListener.onClear();
        }
    }

    public final Prediction getPrediction() {
        return editText.getPrediction();
    }

    public final void removeSendStatusListener(@Nullable InputStateListener listener) {
        if (listener == null) {
            return;
        }
        sendStatusListeners.remove(listener);
    }

    public final void setFocusChangeListenerDirect(@Nullable View.OnFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    /**
     * Read from the selection state of the toolbar's MUTE button, not from any controller field.
     */
    public final boolean isMuteActive() {
        return toolbar.isButtonSelected(RichEditButtonTypeEnum.MUTE);
    }

    /**
     * Each selection change is passed to the toolbar with its start and length.
     */
    @Override
    public void onSelectionChanged(@NonNull RichEditText editor, int start, int length) {
        toolbar.dispatchLiteralInput(editor, start, length);
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence text, int start, int before, int count) {
    }

    /**
     * A timestamp of 0 or below gives false.
     */
    public final boolean hasTiming() {
        return toolbar.getTimingTimestamp() > 0L;
    }

    /**
     * Listeners receive only the old and new text; the positions and length delta are dropped.
     */
    @Override
    public void onTextReplaced(@NonNull RichEditText editor, @Nullable Spannable oldText, @NonNull Spannable newText, int start, int end, int count, int lengthDelta) {
        for (RichEditListener2 listener : richEditListeners) {
            listener.onTextReplaced(oldText, newText);
        }
    }

    public final void setTiming(long timestamp) {
        toolbar.setTiming(timestamp);
    }

    public final void setFocusChangeListener(@Nullable View.OnFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    @Nullable
    public final TextToLinkConverter getTextToLinkConverter() {
        return editText.getTextToLinkConverter();
    }

    public final void setFocusStateListener(@Nullable RichEditText.RTFocusStateListener listener) {
        focusStateListener = listener;
    }

    /**
     * Removing before adding keeps a watcher from being registered twice on the editor, because
     * TextView keeps its watchers in a list. The set tracks the controller's own record.
     */
    public final void addTextWatcher(@Nullable TextWatcher watcher) {
        if (watcher == null) {
            return;
        }
        textWatchers.add(watcher);
        editText.removeTextChangedListener(watcher);
        editText.addTextChangedListener(watcher);
    }

    /**
     * Deletes backward in the editor. Both the emotion delete tile and the footer delete button
     * call it.
     */
    public final void sendContent() {
        editText.deleteBackward();
    }

    public final void removeRichEditListener(@Nullable RichEditListener2 listener) {
        if (listener == null) {
            return;
        }
        richEditListeners.remove(listener);
    }

    /**
     * Every edit collapses the AI view and recomputes the mode. A null or empty result also tells
     * the editor its text was cleared.
     */
    @Override
    public void afterTextChanged(@Nullable Editable s) {
        aiViewProvider.getAiView().collapse();
        updateToolbarMode();
        if (s == null
                || s.length() == 0) {
            editText.onTextCleared();
        }
    }

    @Override
    public void onTextChanged(@Nullable CharSequence text, int start, int before, int count) {
    }

    /**
     * Full screen ignores the request: the toolbar is told enter-to-send is off and the
     * enterToSend field keeps its value. Otherwise, enabling turns off horizontal scrolling so the
     * text wraps, and routes editor actions to handleEditorAction.
     */
    public final void setEnterToSendMode(boolean enabled) {
        if (fullScreen) {
            toolbar.setEnterToSend(false);
            return;
        }
        enterToSend = enabled;
        if (enabled) {
            editText.setEnterToSend(true);
            editText.setHorizontallyScrolling(false);
            editText.setOnEditorActionListener((view, actionId, event)
                    -> handleEditorAction(view, actionId, event));
        } else {
            // Turning it off clears the editor's flag and removes the action listener.
            editText.setEnterToSend(false);
            editText.setOnEditorActionListener(null);
        }
    }

    /**
     * Supplies the AI view that afterTextChanged collapses on every edit.
     */
    public interface AiViewProvider {
        @NonNull
        RichInputAIView getAiView();
    }
}
