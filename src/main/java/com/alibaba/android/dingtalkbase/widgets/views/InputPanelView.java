/*
 * Builds the chat input bar: one of two layouts is inflated at construction, chosen by a flag read
 * once, and the main edit box gets a text watcher. A mode field (text, voice, emotion or extend)
 * is funnelled through updateInputState, which decides what the voice switcher, send button,
 * add-app button and face icon show. Optional areas are ViewStubs inflated on first use by ensure*
 * methods or first-use flags, so their fields stay null until then: emotion footer, app footer,
 * voice panels, translation bar, comment tip, send request, dynamic emotion and media list. With
 * auto translation on, text changes throttle posts of translateRunnable on the handler, which asks
 * the TranslateListener to translate. Results come back through showTranslateResult, and send
 * availability goes out to inputListeners and inputCheckCallback.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.compat.InputPanelCompat;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.iconfont.IconFontUtils;
import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.models.TranslateLanguageItemViewModel;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ChatThemeUtils;
import com.alibaba.android.dingtalkbase.utils.EditTextUtils;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.Utils;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.DynamicEmotionView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionPanel;
import com.alibaba.android.dingtalkbase.widgets.views.chatapp.ChatAppFooterContainer;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener;
import com.alibaba.android.dingtalkbase.widgets.views.expand.ExpandEditListenerWrapper;
import com.alibaba.android.dingtalkbase.widgets.views.expand.ExpandEditText;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.InputContext;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputPanel;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.fastjson.JSONObject;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;
import com.selrovel.protocol.media.MediaType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.annotation.ColorRes;
import unnamed.CustomLanguagePickerDialog;
import unnamed.EmotionInputView;
import unnamed.IconDrawable;
import unnamed.InputCheckCallback;
import unnamed.InputStateListener;
import unnamed.JsonCallback;
import unnamed.KeyEventInterceptor;
import unnamed.LanguagePair;
import unnamed.LanguagePickerDialog;
import unnamed.MediaIdInfo;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ServiceLocator3;
import androidx.annotation.StringRes;

/**
 * 底部输入面板
 */
public class InputPanelView extends RelativeLayout
        implements EmotionInputView
{
    public static final String TAG = "InputPanelView";
    // 图标不可用状态的透明度
    public static final float ICON_ALPHA_RATIO = 0.4F;
    // 图标按下状态向黑色混合的比例
    public static final float ICON_DARKEN_RATIO = 0.2F;
    /**
     * 文本输入模式
     */
    public static final int MODE_TEXT = 1;
    /**
     * 按住录音模式
     */
    public static final int MODE_VOICE = 2;
    /**
     * 表情面板模式
     */
    public static final int MODE_EMOTION = 3;
    /**
     * 更多App面板模式
     */
    public static final int MODE_EXTEND = 4;

    /**
     * Inflated from dynamicEmotionStub the first time setDynamicEmotionShown changes state; until
     * then the dynamic emotion setters below do nothing.
     */
    public DynamicEmotionView dynamicEmotionView;
    /**
     * Last state applied by setDynamicEmotionShown; repeating the same value is ignored.
     */
    public boolean dynamicEmotionShown;
    public ViewStub dynamicEmotionStub;
    // 评论样式
    public ViewStub commentStub;
    /**
     * Gate set by setDynamicEmotionVisible; while false, setDynamicEmotionShown does nothing at
     * all.
     */
    public boolean dynamicEmotionVisible;
    // 回复内容容器
    public ViewGroup responseContainer;
    public RelativeLayout commentTipLayout;
    public TextView commentTipText;
    public TextView commentContentText;
    public TextView commentTypeText;
    public IconDrawable voiceIcon;
    public IconDrawable addAppIcon;
    public TranslateListener translateListener;
    /**
     * Guards commentStub so it is inflated at most once, since a ViewStub can be inflated only
     * once.
     */
    public boolean commentInflated;
    public IconDrawable keyboardIcon;
    /**
     * Loaded on first need in updateFaceButton while hasFaceGifTips is set, then reused.
     */
    public Drawable gifDrawable;
    public ViewStub sendRequestStub;
    public TextView sendRequestText;
    public RelativeLayout sendRequestLayout;
    /**
     * Guards sendRequestStub in showSendRequest the same way commentInflated guards the comment
     * stub.
     */
    public boolean sendRequestInflated;
    // 翻译样式
    public ViewStub translateStub;
    public LinearLayout translateView;
    public ImageView translateLoadingIcon;
    // 已选媒体列表
    @Nullable
    public RecyclerView mediaRecyclerView;
    public EmojiconEditText translateResultEdit;
    public InputPanelMediaAdapter mediaAdapter;
    public View translateSettingButton;
    public JsonCallback mediaCallback;
    public TextView translateSettingFromText;
    public InputCheckCallback inputCheckCallback;
    public TextView translateSettingToText;
    public IconFontTextView translateRetryIcon;
    public TextView translateRetryText;
    /**
     * Set before translateStub is inflated in updateTranslateView, so the inflation and click
     * wiring happen only once; the text watcher also checks it before hiding translateView.
     */
    public boolean translateInflated;
    /**
     * Guards dynamicEmotionStub against a second inflate in setDynamicEmotionShown.
     */
    public boolean dynamicEmotionInflated;
    public IconDrawable faceIcon;
    /**
     * Media id whose decoded URL, when non-empty, replaces the face icon in updateFaceButton; an
     * empty value falls back to the GIF tip or the mode icon.
     */
    public String faceEventIcon;
    public InputPanelCompat inputPanelCompat;
    /**
     * Built on first use in setTranslateLoading: one full turn every 1000 ms, linear, repeating
     * without end until end() is called.
     */
    public ObjectAnimator loadingAnimator;
    public InputContext inputContext;
    /**
     * True from the moment a translation request goes out until showTranslateResult arrives;
     * translateRunnable skips while it is set, so retries and language changes cannot stack
     * requests.
     */
    public boolean translatePending;
    // 根布局
    public DispatchableLinearLayout rootLayout;
    // 源语言
    public String sourceLanguage;
    /**
     * Fetched lazily from the image artifact lookup the first time a face event icon URL has to be
     * shown.
     */
    public ImageMagician imageMagician;
    // 输入容器
    public ViewGroup inputContainer;
    // 目标语言
    public String targetLanguage;
    /**
     * Time the last translation request fired; the watcher compares it against maxInputInterval so
     * steady typing still translates periodically.
     */
    public long lastTextChangeTime;
    public View increasedView;
    /**
     * Time of the latest text change while auto translation is on; compared against
     * minInputInterval to tell rapid typing from a pause.
     */
    public long lastInputTime;
    public LinearLayout middleOperationLayout;
    public List<String> languageCodes;
    /**
     * Dialog used when useDynamicLanguageConfig is true; created once by
     * getCustomLanguagePickerDialogV2.
     */
    public LanguagePickerDialog customLanguageDialogV2;
    public ImageView addAppButton;
    public ViewGroup sendMessageParent;
    /**
     * Only read by updateInputState; setting it does not refresh the buttons until the next mode
     * or text change.
     */
    public boolean forceShowSend;
    // 主编辑框
    public EmojiconEditText sendMessageEdit;
    /**
     * Hint saved when the edit first gets text under the single-line hint gray switch and put back
     * when it empties again.
     */
    public CharSequence savedHint;
    // 上一次输入内容的长度
    public int editLineCount;
    public TextView singleTipsText;
    /**
     * Passed to the legacy language picker as excluded pairs each time it opens.
     */
    public List<LanguagePair> filteredLanguagePairs;
    // 快捷点赞按钮
    public TextView quickPraiseText;
    public ImageView quickCelebrateView;
    public TextView sendBannedText;
    public ImageView voiceSwitcherButton;
    public ImageView faceButton;
    // 语音录制按钮
    public Button voiceRecordButton;
    // 发送按钮
    public TextView sendButton;
    // 切换到菜单的按钮
    public View switchMenuButton;
    public View switchMenuDivider;
    public View topDivider;
    public View footerContainer;
    public CustomLanguagePickerDialog languagePickerDialog;
    public IconFontTextView fullEditEnterText;
    /**
     * Receives every TextWatcher callback from the main edit; afterTextChanged and onTextChanged
     * reach it after the panel has updated itself.
     */
    public TextChangeListener textChangeListenerField;
    public LinearLayout extendPanelsContainer;
    // 表情面板
    public EmotionFooterView emotionFooter;
    public ChatAppFooterContainer chatAppFooter;
    /**
     * True while the configured emotion icon version is above the one stored for the user;
     * updateFaceButton then shows the new-arrival image until onEmotionIconVersionSeen.
     */
    public boolean emotionIconNew;
    public ImageView fullEditRedDot;
    public VoiceInputPanel voiceInputPanel;
    /**
     * When set, the face button shows an animated GIF drawable unless an event icon URL takes
     * precedence.
     */
    public boolean hasFaceGifTips;
    public ViewGroup quickParent;
    public View voicePanel;
    /**
     * One of the MODE_ constants; updateInputState only has branches for text, emotion and voice.
     */
    public int mode = MODE_TEXT;
    // 是否显示添加App按钮
    public boolean addAppEnabled = true;
    // 是否显示表情按钮
    public boolean faceEnabled = true;
    // 是否显示语音按钮
    public boolean voiceRecordEnabled = true;
    /**
     * Picks which dialog the translation setting button opens: the data-driven
     * LanguagePickerDialog when true, the legacy CustomLanguagePickerDialog when false.
     */
    public boolean useDynamicLanguageConfig = true;
    /**
     * Once set, nothing in this class clears it; applySendButtonHidden hides the send button again
     * after each branch that would show it.
     */
    public boolean sendButtonHidden = false;
    /**
     * Mirrors whether text is present in most updateInputState branches; combined with hasMedia in
     * notifyInputCheck.
     */
    public boolean forceSendEnabled = false;
    // 是否有文件选中
    public boolean hasMedia = false;
    public final boolean mediaGrayEnabledUnused = BaseGrayUtil.isMediaInputGrayEnabled();
    /**
     * While true, setVisibility forces GONE whatever is requested.
     */
    public boolean panelDisabled = false;
    /**
     * A set, so registering the same listener twice delivers one callback per change.
     */
    public final Set<InputStateListener> inputListeners = new HashSet<>();
    /**
     * Read once per instance; chooses the layout, the icon glyphs, the icon size and the edit
     * background.
     */
    public final boolean newIconStyle = BaseGrayUtil.isInputPanelV8Enabled();
    /**
     * Only matters together with forceShowSend, letting the inline send button win over the footer
     * send button.
     */
    public final boolean sendGrayEnabled = BaseGrayUtil.isForceShowSendGrayEnabled();
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that built the
     * view; it only carries translateRunnable posts.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    // Runnable for triggering translation
    public Runnable translateRunnable = new Runnable() {
        @Override
        public void run() {
            // updateTranslateView below also sets translatePending to true, so after this line any
            // further posts are dropped until showTranslateResult clears it.
            if (!translatePending) {
                updateTranslateStatus(true, null, null);
                // Both timestamps restart from this request, so the next keystroke is measured
                // against it for the min and max interval checks.
                long currentTimeMillis = System.currentTimeMillis();
                lastInputTime = currentTimeMillis;
                lastTextChangeTime = currentTimeMillis;
                updateTranslateView(true, true);
                translatePending = true;
                TranslateListener listener = translateListener;
                if (listener != null) {
                    listener.onTranslateRequested(sendMessageEdit.getText().toString());
                }
            }
        }
    };
    /**
     * Off by default; while off, text changes only hide the translation area instead of scheduling
     * requests.
     */
    public boolean autoTransEnabled = false;
    // 在此间隔内的连续输入会延迟触发翻译
    public long minInputInterval = 200L;
    /**
     * With the defaults, keystrokes 100 ms apart keep pushing the request back by 200 ms, but once
     * 2000 ms pass since the last request the next keystroke posts one at once.
     */
    public long maxInputInterval = 2000L;

    /**
     * Every constructor ends in init, so all views found there exist once construction returns.
     */
    public InputPanelView(Context context) {
        super(context);
        init(context, null);
    }

    public InputPanelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public InputPanelView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context, attributeSet);
    }

    /**
     * 获取自定义语言选择对话框
     */
    @NonNull
    private LanguagePickerDialog getCustomLanguagePickerDialogV2() {
        // Creates the dialog once with the current pair; its confirm callback stores the new pair,
        // tells the listener and posts a retranslation that is skipped if a request is still
        // pending.
        LanguagePickerDialog dialog = customLanguageDialogV2;
        if (dialog == null) {
            // 创建新的对话框实例，传入当前语言
            dialog = new LanguagePickerDialog(getContext(), sourceLanguage, targetLanguage);
            customLanguageDialogV2 = dialog;
            dialog.confirmListener = new CustomLanguagePickerDialog.LanguageSelectedListener() {
                @Override
                public void onLanguagesSelected(String source, String target) {
                    setTranslateLanguagePair(source, target);
                    TranslateListener listener = translateListener;
                    if (listener != null) {
                        listener.onLanguagePairChanged(source, target);
                    }
                    // 触发重新翻译
                    handler.post(translateRunnable);
                }
            };
        }
        return dialog;
    }

    /**
     * Measures with unspecified constraints so the size is known even before layout, then pivots
     * on the padded content centre; for width 48, left padding 8 and right 4 the pivot X is (48 +
     * 8 - 4) / 2 = 26.
     */
    private void setRotationCenter(@NonNull View view) {
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        float centerX = ((width + view.getPaddingLeft()) - view.getPaddingRight()) / 2f;
        float centerY = ((height + view.getPaddingTop()) - view.getPaddingBottom()) / 2f;

        view.setPivotX(centerX);
        view.setPivotY(centerY);
    }

    /**
     * Copies the list before handing it on; a null list becomes an empty one, so the app footer is
     * given no apps rather than skipped.
     */
    @Override
    public void setCustomViews(@Nullable List<? extends View> list) {
        addAppViews(list == null ? new ArrayList<View>() : new ArrayList<>(list));
    }

    /**
     * Sets a flag no other shown method clears, so later updateInputState passes keep the button
     * hidden.
     */
    public void hideSendButtonPermanently() {
        sendButtonHidden = true;
        applySendButtonHidden();
    }

    /**
     * Inflates the send-request bar on first call, then shows or hides it. An empty str keeps
     * whatever text was set before, and a layout without rl_send_request makes the call a no-op.
     */
    public void showSendRequest(boolean z, String str) {
        if (!sendRequestInflated) {
            sendRequestInflated = true;
            View inflate = sendRequestStub.inflate();
            sendRequestLayout = inflate.findViewById(R.id.rl_send_request);
            sendRequestText = inflate.findViewById(R.id.tv_send_request);
        }
        if (sendRequestLayout == null) {
            return;
        }
        if (!TextUtils.isEmpty(str) && sendRequestText != null) {
            sendRequestText.setText(str);
        }
        // The empty click listener set next keeps taps on the bar from reaching views underneath
        // it.
        sendRequestLayout.setVisibility(z ? VISIBLE : GONE);
        sendRequestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 消费点击，避免穿透
            }
        });
    }

    @Override
    public void setEmotionSelectedListener(@Nullable InputStateListener inputStateListener) {
        if (inputStateListener == null) {
            return;
        }
        inputListeners.add(inputStateListener);
    }

    public void hideSendRequest() {
        if (sendRequestLayout != null) {
            sendRequestLayout.setVisibility(GONE);
        }
    }

    public void showSwitchMenu() {
        if (switchMenuButton != null && switchMenuDivider != null) {
            switchMenuButton.setVisibility(VISIBLE);
            switchMenuDivider.setVisibility(VISIBLE);
        }
    }

    public void hideSwitchMenu() {
        if (switchMenuButton != null && switchMenuDivider != null) {
            switchMenuButton.setVisibility(GONE);
            switchMenuDivider.setVisibility(GONE);
        }
    }

    /**
     * Does nothing until the translation area has been inflated. end() jumps the rotation to 360,
     * which looks the same as the resting angle.
     */
    public final void setTranslateLoading(boolean isLoading) {
        if (translateLoadingIcon == null) {
            return;
        }
        translateLoadingIcon.setBackgroundResource(R.drawable.ui_translate_loading);
        if (loadingAnimator == null) {
            loadingAnimator = ObjectAnimator.ofFloat(translateLoadingIcon, "rotation", new float[]{0.0f, 360.0f});
            loadingAnimator.setInterpolator(new LinearInterpolator());
            loadingAnimator.setDuration(1000);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // 加载中状态
        if (isLoading) {
            loadingAnimator.start();
        } else {
            loadingAnimator.end();
        }
    }

    /**
     * Inflates the voice panel if needed even though it is only being hidden, then brings the text
     * input row back.
     */
    public void hideVoicePanel() {
        ensureVoicePanel();
        if (voicePanel != null) {
            voicePanel.setVisibility(GONE);
        }
        if (inputContainer != null) {
            inputContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * 展示翻译区域
     *
     * @param visible 是否展示翻译区域
     * @return 翻译区域存在时返回 true
     */
    public boolean updateTranslateView(boolean visible, boolean translatePending) {
        this.translatePending = translatePending;
        if (!translateInflated) {
            translateInflated = true;
            View inflate = translateStub.inflate();
            translateView = inflate.findViewById(R.id.ll_translate_view);
            translateLoadingIcon = inflate.findViewById(R.id.img_translate_loading);
            translateResultEdit = inflate.findViewById(R.id.edt_translate_result);
            translateSettingButton = inflate.findViewById(R.id.btn_translate_setting);
            translateSettingFromText = inflate.findViewById(R.id.btn_translate_setting_from);
            translateSettingToText = inflate.findViewById(R.id.btn_translate_setting_to);
            translateRetryText = inflate.findViewById(R.id.tv_translate_retry);
            translateRetryIcon = inflate.findViewById(R.id.icon_translate_retry);
            translateSettingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoraemonTools.getStatistics().ctrlClicked("chat_auto_trans_switch_lang_click");
                    // The data-driven dialog is reused and re-seeded with the current pair on each
                    // open; its language data comes from setTranslateLanguageList.
                    if (useDynamicLanguageConfig) {
                        getCustomLanguagePickerDialogV2().setSelectedLanguages(sourceLanguage, targetLanguage);
                        getCustomLanguagePickerDialogV2().show();
                        return;
                    }
                    // The legacy dialog is built on first click with its own confirm callback;
                    // later clicks only refresh its locales.
                    if (languagePickerDialog == null) {
                        languagePickerDialog = new CustomLanguagePickerDialog(getContext(), sourceLanguage, targetLanguage);
                        languagePickerDialog.setLanguageSelectedListener(new CustomLanguagePickerDialog.LanguageSelectedListener() {
                            @Override
                            public void onLanguagesSelected(String source, String target) {
                                setTranslateLanguagePair(source, target);
                                if (translateListener != null) {
                                    translateListener.onLanguagePairChanged(source, target);
                                }
                                handler.post(translateRunnable);
                            }
                        });
                    } else {
                        languagePickerDialog.setLocales(sourceLanguage, targetLanguage);
                    }
                    // Excluded pairs are applied on every open, so a list changed through
                    // setFilteredLanguagePairList takes effect the next time.
                    languagePickerDialog.setExcludedPairs(filteredLanguagePairs);
                    languagePickerDialog.show();
                }
            });
            // Retry shows the loading state first, then posts the request; the post is dropped if
            // a request is still pending.
            translateRetryIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoraemonTools.getStatistics().ctrlClicked("chat_auto_trans_refresh_click");
                    updateTranslateStatus(true, null, null);
                    handler.post(translateRunnable);
                }
            });
        }
        if (translateView == null) {
            return false;
        }
        translateView.setVisibility(visible ? VISIBLE : GONE);
        // The top divider is hidden only while the translation bar shows and no reply view is
        // present; otherwise it stays visible as a separator.
        topDivider.setVisibility(visible && responseContainer.getChildCount() == 0 ? GONE : VISIBLE);
        setTranslateLanguagePair(sourceLanguage, targetLanguage);
        setTranslateLoading(translatePending);
        return true;
    }

    /**
     * Inflates the app footer when its stub is still found; callers check chatAppFooter for null
     * afterwards because the layout may lack the stub.
     */
    public final void ensureChatAppFooter() {
        ViewStub viewStub = findViewById(R.id.chat_add_app_footer_container_stub);
        if (viewStub != null) {
            chatAppFooter = (ChatAppFooterContainer) viewStub.inflate();
        }
    }

    /**
     * Swaps the text input row for the voice panel and hides every footer that could sit under it.
     */
    public void showVoicePanel() {
        inputContainer.setVisibility(GONE);
        ensureVoicePanel();
        if (voicePanel != null) {
            voicePanel.setVisibility(VISIBLE);
        }
        if (voiceInputPanel != null) {
            voiceInputPanel.setVisibility(GONE);
        }
        if (emotionFooter != null) {
            emotionFooter.setVisibility(GONE);
        }
        if (chatAppFooter != null) {
            chatAppFooter.setVisibility(GONE);
        }
    }

    /**
     * Picks the edit box background by chat theme; init calls it once, and theme changes need
     * another call.
     */
    public final void updateEditBackground() {
        if (sendMessageParent != null) {
            int resId = ChatThemeUtils.isWhiteChatTheme() ? R.drawable.input_panel_edit_bg_v3 : R.drawable.input_panel_edit_bg_v2;
            sendMessageParent.setBackgroundResource(resId);
        }
    }

    /**
     * Opens the footer area with only the voice-to-text panel showing, inflating that panel on
     * first use.
     */
    public void showVoiceInput() {
        footerContainer.setVisibility(VISIBLE);
        ensureVoiceInputPanel();
        if (voiceInputPanel != null) {
            voiceInputPanel.setVisibility(VISIBLE);
        }
        if (emotionFooter != null) {
            emotionFooter.setVisibility(GONE);
        }
        if (chatAppFooter != null) {
            chatAppFooter.setVisibility(GONE);
        }
    }

    /**
     * Must run before the layout is inflated, because init puts voiceIcon and addAppIcon into
     * buttons right after inflation. Glyphs and size come from the new or old icon style; each
     * drawable takes its colours from a selector resource.
     */
    public final void initEmotionIcons() {
        int textSize = ContextUtils.getDimensionOffset(getContext(), newIconStyle
                ? R.dimen.input_panel_icon_font_size_v8
                : R.dimen.input_panel_icon_font_size);
        int emotionIconId = newIconStyle ? R.string.ding_icons_Emoji_L_outlined : R.string.icon_XDS_ImFace;
        int emotionIconColorSelectorId = R.color.icon_im_face_selector;
        faceIcon = createIconDrawable(emotionIconId, emotionIconColorSelectorId, textSize);
        int addAppIconId = newIconStyle ? R.string.ding_icons_AddWithcircle_L_outlined : R.string.icon_XDS_ImMore;
        int addAppIconColorSelectorId = R.color.icon_im_more_selector;
        addAppIcon = createIconDrawable(addAppIconId, addAppIconColorSelectorId, textSize);
        int voiceIconId = newIconStyle ? R.string.ding_icons_Voice_L_outlined : R.string.icon_XDS_ImVoice;
        int voiceIconColorSelectorId = R.color.icon_im_voice_selector;
        voiceIcon = createIconDrawable(voiceIconId, voiceIconColorSelectorId, textSize);
        int keyboardIconId = newIconStyle ? R.string.ding_icons_Keyboard_L_outlined : R.string.icon_XDS_ImKeyboard;
        int keyboardIconColorSelectorId = R.color.icon_im_keyboard_selector;
        keyboardIcon = createIconDrawable(keyboardIconId, keyboardIconColorSelectorId, textSize);
    }

    /**
     * Fades the view in from 0 to 1 while rotating it from -100 to 0 degrees, over 300 ms after a
     * 260 ms delay. If the view is already visible when the set starts, it is cancelled. Otherwise
     * the full-edit entry view is made visible at alpha 0 so the fade starts from clear. Cancel
     * and end both restore alpha 1 and rotation 0.
     */
    public final void animateViewIn(@NonNull final View view) {
        setRotationCenter(view);

        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(view, "rotation", new float[]{-100.0f, 0.0f});

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeAnim, rotateAnim);
        animatorSet.setDuration(300);
        animatorSet.setStartDelay(260);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                view.setAlpha(1f);
                view.setRotation(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(1f);
                view.setRotation(0);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (view.getVisibility() == VISIBLE) {
                    animatorSet.cancel();
                } else {
                    setFullEditEnterViewVisible(true);
                    view.setAlpha(0f);
                }
            }
        });

        animatorSet.start();
    }

    /**
     * The id can resolve to the stub or to an inflated RecyclerView, so both are handled. The
     * adapter callback forwards to mediaCallback, then recounts items to set the edit's max lines
     * (3 with media, 5 without) and hasMedia.
     */
    public final void initMediaList() {
        View view = findViewById(R.id.input_rv_images);
        if (view instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) view;
            mediaRecyclerView = (RecyclerView) viewStub.inflate();
        } else if (view instanceof RecyclerView) {
            mediaRecyclerView = (RecyclerView) view;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        mediaRecyclerView.setLayoutManager(linearLayoutManager);
        mediaAdapter = new InputPanelMediaAdapter(getContext(), new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jSONObject) {
                if (mediaCallback != null) {
                    mediaCallback.onSuccess(jSONObject);
                }
                boolean z = mediaAdapter.getItemCount() > 0;
                setEditMaxLines(z);
                setHasMedia(z);
            }

            @Override
            public void onFailure(JSONObject jSONObject) {
                if (mediaCallback != null) {
                    mediaCallback.onFailure(jSONObject);
                }
            }
        });
        mediaRecyclerView.setAdapter(mediaAdapter);
    }

    /**
     * Fades the view out while rotating it to 100 degrees, over 300 ms after a 200 ms delay, and
     * keeps the running set in the view's tag so setQuickParentVisible can cancel it. It is
     * cancelled at start when the view is not visible.
     */
    public final void animateViewOut(@NonNull final View view) {
        setRotationCenter(view);

        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f});
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0f, 100.0f});

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeAnim, rotateAnim);
        animatorSet.setDuration(300);
        animatorSet.setStartDelay(200);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Animator.cancel also delivers onAnimationEnd, which hides quickParent.
                // setQuickParentVisible sets the requested visibility only after cancelling, so
                // its value wins.
                view.setAlpha(1f);
                view.setRotation(0);
                view.setTag(null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(1f);
                view.setRotation(0);
                // The tag is cleared before setQuickParentVisible runs, so that call finds no set
                // to cancel and only hides the quick area.
                view.setTag(null);
                setQuickParentVisible(false);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (view.getVisibility() != VISIBLE) {
                    animatorSet.cancel();
                } else {
                    view.setTag(animatorSet);
                }
            }
        });

        animatorSet.start();
    }

    /**
     * Chooses the panel background colour by chat theme; does nothing if the layout has no
     * input_root.
     */
    public final void updateBackgroundColor() {
        if (rootLayout == null) {
            return;
        }
        int resId = ChatThemeUtils.isWhiteChatTheme() ? R.color.input_panel_bg_color : R.color.input_bg_color;
        rootLayout.setBackgroundColor(ContextUtils.getColor5(getContext(), resId));
    }

    /**
     * Acts only when the dynamic emotion gate is on and the state actually changes. It returns to
     * text mode first, inflates the view on first use and swaps it with the input row. Showing
     * hides the keyboard and resets the view; hiding brings the keyboard back.
     */
    public void setDynamicEmotionShown(boolean shown) {
        if (dynamicEmotionVisible && dynamicEmotionShown != shown) {
            dynamicEmotionShown = shown;
            enterTextMode();
            if (!dynamicEmotionInflated) {
                dynamicEmotionInflated = true;
                dynamicEmotionView = dynamicEmotionStub.inflate().findViewById(R.id.dy_emotion_view);
            }
            if (dynamicEmotionView != null) {
                if (shown) {
                    AndTools.hideKeyboard(getContext(), footerContainer);
                    dynamicEmotionView.setVisibility(VISIBLE);
                    inputContainer.setVisibility(GONE);
                    dynamicEmotionView.applyResetState(true);
                    return;
                }
                AndTools.showKeyboard(getContext(), footerContainer);
                dynamicEmotionView.setVisibility(GONE);
                inputContainer.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Attaches the single watcher that drives send state, tip visibility, auto translation
     * throttling and the single-line hint switch, and forwards each callback to
     * textChangeListenerField.
     */
    public final void initTextWatcher() {
        sendMessageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                notifyInputStateChanged();
                // With no text, the tip line shows only if it has its own text. With auto
                // translation on, queued requests are dropped and the result is cleared while the
                // bar stays visible with no spinner.
                if (TextUtils.isEmpty(sendMessageEdit.getText().toString())) {
                    singleTipsText.setVisibility(TextUtils.isEmpty(singleTipsText.getText()) ? GONE : VISIBLE);
                    if (autoTransEnabled) {
                        handler.removeCallbacks(translateRunnable);
                        updateTranslateView(true, false);
                        if (translateResultEdit != null) {
                            translateResultEdit.setText("");
                        }
                    } else if (translateInflated && translateView != null) {
                        translateView.setVisibility(GONE);
                    }
                } else {
                    singleTipsText.setVisibility(GONE);
                    if (autoTransEnabled) {
                        long currentTime = System.currentTimeMillis();

                        // 如果距离上次输入超过最小间隔，或者距离上次翻译超过最大间隔，则立即触发翻译
                        if (currentTime - lastInputTime >= minInputInterval || currentTime - lastTextChangeTime >= maxInputInterval) {
                            lastInputTime = currentTime;
                            handler.post(translateRunnable);
                        } else {
                            lastInputTime = currentTime;
                            handler.removeCallbacks(translateRunnable);
                            handler.postDelayed(translateRunnable, minInputInterval);
                        }
                    } else if (translateInflated && translateView != null) {
                        translateView.setVisibility(GONE);
                    }
                }
                if (textChangeListenerField != null) {
                    textChangeListenerField.afterTextChanged(editable);
                }
                // Switches only on empty/non-empty transitions. Typing the first character allows
                // 5 lines, saves and clears the hint and drops ellipsizing. Clearing the text
                // returns to 1 line ending in an ellipsis with the saved hint.
                if (BaseGrayUtil.isSingleLineHintEnabled() && editable != null) {
                    int length = editable == null ? 0 : editable.length();
                    if (length == 0) {
                        if (editLineCount != 0) {
                            sendMessageEdit.setMaxLines(1);
                            sendMessageEdit.setEllipsize(TextUtils.TruncateAt.END);
                            sendMessageEdit.setHint(savedHint);
                        }
                    } else if (editLineCount == 0) {
                        sendMessageEdit.setMaxLines(5);
                        savedHint = sendMessageEdit.getHint();
                        sendMessageEdit.setHint(null);
                        sendMessageEdit.setEllipsize(null);
                    }
                    editLineCount = length;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (textChangeListenerField != null) {
                    textChangeListenerField.beforeTextChanged(charSequence, i, i2, i3);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Runs on every edit so the send and add-app buttons follow the text while typing,
                // before afterTextChanged notifies listeners.
                updateInputState();
                if (textChangeListenerField != null) {
                    textChangeListenerField.onTextChanged(charSequence, i, i2, i3);
                }
            }
        });
    }

    /**
     * Keeps focus on the edit but hides its cursor, because setMessageEditCursorVisible also
     * requests focus.
     */
    public void enterEmotionMode() {
        mode = MODE_EMOTION;
        updateInputState();
        setMessageEditCursorVisible(false);
    }

    /**
     * Icons are built before the layout is inflated, because the voice switcher and add-app button
     * take them straight away. The watcher is attached before the first updateInputState. The
     * footer, stub and divider lookups come after it, since updateInputState uses only the buttons
     * found above.
     */
    public final void init(Context context, AttributeSet attributeSet) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initEmotionIcons();

        LayoutInflater.from(getContext()).inflate(newIconStyle
                ? R.layout.layout_input_panel_v8
                : R.layout.layout_input_panel_v3, this);
        inputContainer = findViewById(R.id.rl_input);
        increasedView = findViewById(R.id.view_increased);
        rootLayout = findViewById(R.id.input_root);
        updateBackgroundColor();
        sendMessageParent = findViewById(R.id.fl_sendmessage_parent);
        updateEditBackground();
        sendMessageEdit = findViewById(R.id.et_sendmessage);
        // Under the single-line hint switch the empty edit starts as one ellipsized line, and its
        // hint is saved for the watcher to restore.
        if (BaseGrayUtil.isSingleLineHintEnabled()) {
            if (sendMessageEdit != null) {
                sendMessageEdit.getHint();
                sendMessageEdit.setMaxLines(1);
                sendMessageEdit.setEllipsize(TextUtils.TruncateAt.END);
                savedHint = sendMessageEdit.getHint();
            }
        }
        singleTipsText = findViewById(R.id.tv_sendmessage_single_tips);
        quickPraiseText = findViewById(R.id.iv_quick_praise);
        if (newIconStyle) {
            quickPraiseText.setText(R.string.ding_icons_Like_L_outlined);
        }
        quickParent = findViewById(R.id.fl_quick_parent);
        quickCelebrateView = findViewById(R.id.iv_quick_celebrate);
        fullEditEnterText = findViewById(R.id.iv_full_edit_enter);
        fullEditRedDot = findViewById(R.id.iv_full_edit_enter_red_dot);
        sendBannedText = findViewById(R.id.et_sendmessage_banned);
        voiceSwitcherButton = findViewById(R.id.btn_voice_switcher);
        // 初始化成语音图标
        voiceSwitcherButton.setImageDrawable(voiceIcon);
        faceButton = findViewById(R.id.btn_face);
        middleOperationLayout = findViewById(R.id.ll_middle_operation);
        addAppButton = findViewById(R.id.add_app);
        addAppButton.setImageDrawable(addAppIcon);
        sendButton = findViewById(R.id.btn_send);
        voiceRecordButton = findViewById(R.id.btn_voice_record);
        updateVoiceButtonBackground();
        switchMenuButton = findViewById(R.id.switch_to_menu);
        switchMenuDivider = findViewById(R.id.switch_to_menu_diver);
        // Compares the configured icon version with the stored user value, default 0; for example
        // config 3 against stored 2 gives true and the new-arrival image.
        emotionIconNew = BaseGrayUtil.getConfigInt("emotionIconVersion") > PreferenceUtils.getUserInt("pref_key_emotion_icon_version", 0);
        initTextWatcher();
        updateInputState();
        footerContainer = findViewById(R.id.input_footer_container);
        dynamicEmotionStub = findViewById(R.id.vs_dynamic);
        commentStub = findViewById(R.id.vs_comment);
        responseContainer = findViewById(R.id.fl_response_container);
        sendRequestStub = findViewById(R.id.vs_send_request);
        translateStub = findViewById(R.id.vs_translate);
        topDivider = findViewById(R.id.input_divider_top);
        extendPanelsContainer = findViewById(R.id.extend_panels_container);
        // The new style drops the top divider and uses its own edit background, replacing the
        // theme background set a few lines earlier.
        if (newIconStyle) {
            setTopDividerVisible(false);
            setSendMsgBg(ContextUtils.getDrawable2(context, R.drawable.dt_bg_input_panel_view_v8));
        }
    }

    /**
     * Only MODE_TEXT, MODE_VOICE and MODE_EMOTION are handled; MODE_EXTEND and any other value are
     * ignored here, and enterExtendMode sets the extend mode.
     */
    public void switchMode(int targetMode) {
        if (targetMode == MODE_TEXT) {
            enterTextMode();
            return;
        }
        if (targetMode == MODE_VOICE) {
            enterVoiceMode();
            return;
        }
        if (targetMode == MODE_EMOTION) {
            enterEmotionMode();
        }
    }

    public final void updateVoiceButtonBackground() {
        if (voiceRecordButton != null) {
            int resId = ChatThemeUtils.isWhiteChatTheme() ? R.drawable.input_panel_voice_btn_bg_v2 : R.drawable.input_panel_voice_btn_bg;
            voiceRecordButton.setBackgroundResource(resId);
        }
    }

    /**
     * updateInputState has no extend branch, so the buttons keep their previous mode's state; only
     * the compat animation and face button refresh run.
     */
    public void enterExtendMode() {
        mode = MODE_EXTEND;
        updateInputState();
        setMessageEditCursorVisible(false);
    }

    public boolean hasAppFooter() {
        return chatAppFooter != null;
    }

    /**
     * Each change reports forceSendEnabled or hasMedia to inputCheckCallback.
     */
    public final void setHasMedia(boolean hasMedia) {
        this.hasMedia = hasMedia;
        notifyInputCheck();
    }

    public boolean isEmotionFooterShown() {
        if (emotionFooter != null) {
            return emotionFooter.isShown();
        }
        return false;
    }

    /**
     * Called on most updateInputState passes, so inputCheckCallback hears about each text change.
     */
    public final void setForceSendEnabled(boolean enabled) {
        this.forceSendEnabled = enabled;
        notifyInputCheck();
    }

    public boolean isEmotionMode() {
        return mode == MODE_EMOTION;
    }

    /**
     * Does nothing before the translation bar exists. While translating, only the spinner shows;
     * otherwise the retry icon and text show. The caller's non-empty retryText replaces the
     * default refresh label only for the four listed error codes.
     */
    public final void updateTranslateStatus(boolean isTranslating, String errorCode, String retryText) {
        if (translateRetryIcon == null || translateRetryText == null || translateLoadingIcon == null) {
            return;
        }
        if (isTranslating) {
            translateRetryIcon.setVisibility(GONE);
            translateRetryText.setVisibility(GONE);
            translateLoadingIcon.setVisibility(VISIBLE);
        } else {
            translateRetryIcon.setVisibility(VISIBLE);
            translateRetryText.setVisibility(VISIBLE);
            translateLoadingIcon.setVisibility(GONE);
            if (TextUtils.equals(errorCode, "101001") || TextUtils.equals(errorCode, "440001") || TextUtils.equals(errorCode, "440002") || TextUtils.equals(errorCode, "440003")) {
                translateRetryText.setText(TextUtils.isEmpty(retryText) ? getContext().getString(R.string.dt_conversation_translate_refresh) : retryText);
            } else {
                translateRetryText.setText(getContext().getString(R.string.dt_conversation_translate_refresh));
            }
        }
    }

    public boolean hasEmotionFooterContent() {
        if (emotionFooter != null) {
            return emotionFooter.hasContent();
        }
        return false;
    }

    public boolean isEmotionTabsShown() {
        if (emotionFooter != null) {
            return emotionFooter.isShown();
        }
        return false;
    }

    public boolean isEmotionFooterActive() {
        if (emotionFooter != null) {
            return emotionFooter.isShown();
        }
        return false;
    }

    public boolean isInputMode() {
        return mode == MODE_TEXT;
    }

    public boolean isVoiceMode() {
        return mode == MODE_VOICE;
    }

    /**
     * Inflates the emotion footer if needed before selecting the package.
     */
    public void updateEmotionFooter(long j) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.selectEmotionPackage(j);
        }
    }

    /**
     * Each listener gets canSend, which is true only when the trimmed text is non-empty; calls
     * follow HashSet order, which is unspecified.
     */
    public final void notifyInputStateChanged() {
        if (!inputListeners.isEmpty()) {
            for (InputStateListener listener : inputListeners) {
                listener.onInputStateChanged(canSend());
            }
        }
    }

    /**
     * Turns off the store and search entries; dynamic emotions are turned off only when the reset
     * gray switch is on.
     */
    public void resetEmotionFooter() {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            if (BaseGrayUtil.isResetDynamicEmotionEnabled()) {
                emotionFooter.setDynamicEmotionEnabled(false);
            }
            emotionFooter.setEmotionStoreEnabled(false);
            emotionFooter.setEmotionSearchEnabled(false);
        }
    }

    /**
     * Inflates the app footer on first use; the list is handed over as given.
     */
    public void addAppViews(List<View> list) {
        if (chatAppFooter == null) {
            ensureChatAppFooter();
        }
        if (chatAppFooter != null) {
            chatAppFooter.setApps(list);
        }
    }

    @Deprecated
    public void deprecatedSetEmotionGridItems(List<EmotionGridView.EmotionGridItemModel> list, boolean z) {
    }

    /**
     * Results are dropped until the dynamic emotion view has been inflated by
     * setDynamicEmotionShown.
     */
    public void setDynamicEmotionItems(List<EmotionGridView.EmotionGridItemModel> list, boolean z, String tag) {
        if (dynamicEmotionView != null) {
            dynamicEmotionView.showResults(list, z, tag);
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Passes a copy of the list, or null when given null, so later changes to the caller's list do
     * not reach the footer.
     */
    public void setEmotionTabs(List<? extends EmotionTabModel> list) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setEmotionTabs(list == null ? null : new ArrayList<EmotionTabModel>(list));
        }
    }

    public void setEmotionTabs2(List<EmotionTabModel> list) {
        setEmotionTabs(list);
    }

    /**
     * Controls the footer's own send button and inflates the footer as a side effect.
     */
    public final void setSendButtonEnabled(boolean enabled) {
        ensureEmotionFooter();
        if (emotionFooter != null && emotionFooter.getEmotionSendButton() != null) {
            emotionFooter.getEmotionSendButton().setEnabled(enabled);
        }
    }

    /**
     * Decides the face button image in order: hidden when disabled, then a decodable event icon
     * URL, then the animated GIF tip, then the mode icon. Text and voice modes get the face or
     * new-arrival icon; emotion mode gets the keyboard icon.
     */
    public final void updateFaceButton() {
        if (!faceEnabled) {
            faceButton.setVisibility(GONE);
            return;
        }
        faceButton.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(faceEventIcon)) {
            String url = null;
            boolean isGif = false;
            try {
                // A parse or decode failure is logged and the URL stays null, so the button falls
                // back to the GIF tip or mode icon below.
                MediaIdInfo mediaIdInfo = MediaIdManager.parseMediaId(faceEventIcon);
                isGif = mediaIdInfo != null && mediaIdInfo.getMediaType() == MediaType.IMAGE_GIF;
                url = MediaIdManager.decodeWithOptions(faceEventIcon, null, false);
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(url)) {
                ImageMagician magician = imageMagician;
                if (magician == null) {
                    magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                    imageMagician = magician;
                }
                magician.setImageDrawable(faceButton, url, null, isGif ? 2 : 0, false, false, null);
                return;
            }
        }
        if (hasFaceGifTips) {
            if (gifDrawable == null) {
                gifDrawable = getContext().getResources().getDrawable(R.drawable.topic_gif);
            }
            // Content descriptions follow the mode even while the GIF is shown; in extend mode the
            // previous description stays.
            if (mode == MODE_TEXT || mode == MODE_VOICE) {
                faceButton.setContentDescription(ServiceLocator3.getInstance().getContext().getString(R.string.dt_chatbox_toolbar_emotion));
            } else if (mode == MODE_EMOTION) {
                faceButton.setContentDescription(ServiceLocator3.getInstance().getContext().getString(R.string.dt_accessbility_conversation_keyboard));
            }
            faceButton.setImageDrawable(gifDrawable);
            Drawable drawable = gifDrawable;
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        } else {
            // In extend mode neither branch runs, so the button keeps whatever image it had.
            int newArrivalRes = R.drawable.ic_emotion_new_arrival;
            faceButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (mode == MODE_TEXT || mode == MODE_VOICE) {
                if (emotionIconNew) {
                    faceButton.setImageResource(newArrivalRes);
                } else {
                    faceButton.setImageDrawable(faceIcon);
                }
                faceButton.setContentDescription(ServiceLocator3.getInstance().getContext().getString(R.string.dt_chatbox_toolbar_emotion));
            } else if (mode == MODE_EMOTION) {
                faceButton.setImageDrawable(keyboardIcon);
                faceButton.setContentDescription(ServiceLocator3.getInstance().getContext().getString(R.string.dt_accessbility_conversation_keyboard));
            }
        }
    }

    public void selectEmotionTab(String tabId) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setSelectionById(tabId);
        }
    }

    /**
     * A null Editable is ignored; invalid ranges are left to Editable.delete.
     */
    @Override
    public void delete(final int start, final int end) {
        Editable text = sendMessageEdit.getText();
        if (text == null) {
            return;
        }
        text.delete(start, end);
    }

    @Override
    public boolean hasText() {
        return hasInputText();
    }

    /**
     * Ignored until the app footer has been inflated.
     */
    public void selectAppFooterItem(final int i) {
        if (chatAppFooter != null) {
            chatAppFooter.pager.setCurrentItem(i);
        }
    }

    /**
     * Moving focus to the record button takes it away from the edit box.
     */
    @Override
    public void enterVoiceMode() {
        mode = MODE_VOICE;
        updateInputState();
        voiceRecordButton.requestFocus();
    }

    /**
     * Only ever hides; callers set VISIBLE first and call this afterwards so the permanent hide
     * wins.
     */
    public final void applySendButtonHidden() {
        if (sendButtonHidden) {
            sendButton.setVisibility(GONE);
        }
    }

    @Override
    public void hideFooter() {
        hideFooterContainer();
    }

    /**
     * Clears only while visible; a hidden container keeps its children.
     */
    public void clearResponseContainer() {
        if (responseContainer.getVisibility() == VISIBLE) {
            responseContainer.setVisibility(GONE);
            responseContainer.removeAllViews();
        }
    }

    public boolean getAddApp() {
        return addAppEnabled;
    }

    public ImageView getAddAppButton() {
        return addAppButton;
    }

    /**
     * Null until the media list has been set up through setupMediaList or initMediaList.
     */
    public List<InputPanelMediaAdapter.MediaItem> getAllSelectedMediaList() {
        if (mediaAdapter != null) {
            return mediaAdapter.getMediaItems();
        }
        return null;
    }

    /**
     * Returns -1 when the app footer is missing or not visible.
     */
    public int getAppFooterCurrentItem() {
        if (chatAppFooter != null && chatAppFooter.getVisibility() == VISIBLE) {
            return chatAppFooter.getCurrentItem();
        }
        return -1;
    }

    public int getCurrentMode() {
        return mode;
    }

    /**
     * Returns null for empty or whitespace-only input, otherwise the live Editable without any
     * translation merge.
     */
    @Override
    @Nullable
    public CharSequence getEditText() {
        if (!hasText()) {
            return null;
        }
        return sendMessageEdit.getText();
    }

    @Override
    public EmotionPanel getEmotionFooter() {
        ensureEmotionFooter();
        return emotionFooter;
    }

    public ViewGroup getExtendFootContainer() {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            return emotionFooter.getExtendContainer();
        }
        return null;
    }

    public boolean getFace() {
        return faceEnabled;
    }

    public ImageView getFaceButton() {
        return faceButton;
    }

    public IconFontTextView getFullEditEnterView() {
        return fullEditEnterText;
    }

    @Override
    public InputContext getInputContext() {
        return inputContext;
    }

    public EditText getInputEditText() {
        return sendMessageEdit;
    }

    @Override
    public float getInputEmotionDp() {
        return AndTools.px2dp(getContext(), sendMessageEdit.getEmojiconSize());
    }

    /**
     * When auto translation is on and both the input and the translation are non-blank, the
     * placeholder marker "$-$+$+$-$" in the input is replaced with the translation text. Otherwise
     * the raw input is returned.
     */
    public String getMessageEditContent() {
        String str = sendMessageEdit.getText().toString();
        if (autoTransEnabled && translateResultEdit != null && !TextUtils.isEmpty(str.trim()) && !TextUtils.isEmpty(translateResultEdit.getText().toString().trim())) {
            String replaceEnable = translateResultEdit.getText().toString();
            if (TextUtils.isEmpty(replaceEnable)) {
                return str;
            }
            return StringUtils.replacePlaceholder(str, "$-$+$+$-$", replaceEnable);
        }
        return str;
    }

    public ImageView getQuickCelebrateView() {
        return quickCelebrateView;
    }

    public TextView getQuickPraiseView() {
        return quickPraiseText;
    }

    @Override
    public int getSelectionEnd() {
        return sendMessageEdit.getSelectionEnd();
    }

    @Override
    public int getSelectionStart() {
        return sendMessageEdit.getSelectionStart();
    }

    public TextView getSendButton() {
        return sendButton;
    }

    public TextView getSendMessageBannedView() {
        return sendBannedText;
    }

    public EmojiconEditText getSendMessageEditText() {
        return sendMessageEdit;
    }

    /**
     * 获取发送消息编辑文本的父级容器。
     *
     * @return 发送消息编辑文本的父级容器。
     */
    public ViewGroup getSendMessageEditTextParent() {
        return sendMessageParent;
    }

    public View getSwitchMenuButton() {
        return switchMenuButton;
    }

    /**
     * Null for blank input; otherwise the content after the translation merge in
     * getMessageEditContent.
     */
    @Override
    @Nullable
    public CharSequence getText() {
        if (!hasText()) {
            return null;
        }
        return getMessageEditContent();
    }

    public ViewGroup getTopicEmotionContainer() {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            return emotionFooter.getTopicEmotionContainer();
        }
        return null;
    }

    /**
     * Trimmed translation text, or an empty string before the translation bar exists.
     */
    public String getTranslateEditText() {
        if (translateResultEdit != null && translateResultEdit.getText() != null) {
            return translateResultEdit.getText().toString().trim();
        }
        return "";
    }

    @Override
    @NonNull
    public CharSequence getTranslateText() {
        return getTranslateEditText();
    }

    /**
     * Inflates the voice panel on first request; stays null if the layout has no such stub.
     */
    public View getVoicePanel() {
        if (voicePanel == null) {
            ensureVoicePanel();
        }
        return voicePanel;
    }

    public boolean getVoiceRecord() {
        return voiceRecordEnabled;
    }

    public Button getVoiceRecordButton() {
        return voiceRecordButton;
    }

    public ImageView getVoiceSwitcherButton() {
        return voiceSwitcherButton;
    }

    /**
     * Refreshes the record button background for the current theme; the panel itself is null until
     * showVoiceInput inflates it.
     */
    public VoiceInputPanel getVoiceToTextFooterView() {
        updateVoiceButtonBackground();
        return voiceInputPanel;
    }

    @Override
    public void addExpandEditListener(@Nullable ExpandEditListenerWrapper wrapper) {
        if (sendMessageEdit instanceof ExpandEditText) {
            ((ExpandEditText) sendMessageEdit).addExpandEditListener(wrapper);
        }
    }

    @Deprecated
    public void deprecatedClearLegacyTips() {
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void dismissKeyboard() {
    }

    public void appendSpannable(final SpannableString spannableString) {
        sendMessageEdit.append(spannableString);
    }

    public void setFullEditEnterTextSize(int unit, float size) {
        if (fullEditEnterText != null) {
            fullEditEnterText.setTextSize(unit, size);
        }
    }

    @Override
    public void insert(int index, @Nullable CharSequence charSequence) {
        Editable text = sendMessageEdit.getText();
        if (text == null) {
            return;
        }
        text.insert(index, charSequence);
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Only text counts; media presence is reported separately through notifyInputCheck.
     */
    @Override
    public boolean canSend() {
        return hasText();
    }

    /**
     * Recomputes the bottom bar from mode, text and flags, then runs the compat animation and
     * refreshes the face button. Text and emotion modes share one branch; voice mode has its own;
     * extend mode only gets the trailing steps.
     */
    public final void updateInputState() {
        if (mode == MODE_TEXT || mode == MODE_EMOTION) {
            if (voiceRecordEnabled) {
                voiceSwitcherButton.setVisibility(VISIBLE);
                voiceSwitcherButton.setImageDrawable(voiceIcon);
                voiceSwitcherButton.setContentDescription(ServiceLocator3.getInstance().getContext()
                        .getString(R.string.dt_accessibility_conversation_switch_to_audio));
            } else {
                voiceSwitcherButton.setVisibility(GONE);
            }
            sendMessageParent.setVisibility(VISIBLE);
            voiceRecordButton.setVisibility(GONE);
            // Under the emotion send switch, if sending from the footer is on and not overridden,
            // the inline send button stays hidden and the footer button follows the text.
            if (BaseGrayUtil.isEmotionSendButtonEnabled()) {
                boolean sendInFooter = Utils.isSendInFooter();
                boolean hasInput = hasInputText();
                // Example: footer send on, sendGrayEnabled and forceShowSend both true, text "hi":
                // forceShow is true, so the hasInput branch shows an enabled inline send button
                // and hides add-app.
                boolean forceShow = sendGrayEnabled && forceShowSend;
                if (sendInFooter && !forceShow) {
                    sendButton.setEnabled(false);
                    setForceSendEnabled(hasInput);
                    sendButton.setVisibility(GONE);
                    // Add-app normally fills the slot; without it and with forceShowSend, the
                    // inline send button appears, enabled only when there is text.
                    if (addAppEnabled) {
                        addAppButton.setVisibility(VISIBLE);
                    } else {
                        addAppButton.setVisibility(GONE);
                        if (forceShowSend) {
                            sendButton.setVisibility(VISIBLE);
                            sendButton.setEnabled(hasInput);
                            applySendButtonHidden();
                        }
                    }
                    setSendButtonEnabled(hasInput);
                } else if (hasInput) {
                    sendButton.setEnabled(true);
                    setForceSendEnabled(true);
                    sendButton.setVisibility(VISIBLE);
                    addAppButton.setVisibility(GONE);
                    applySendButtonHidden();
                } else {
                    sendButton.setEnabled(false);
                    setForceSendEnabled(false);
                    sendButton.setVisibility(GONE);
                    if (addAppEnabled) {
                        addAppButton.setVisibility(VISIBLE);
                    } else {
                        addAppButton.setVisibility(GONE);
                        if (forceShowSend) {
                            sendButton.setVisibility(VISIBLE);
                            applySendButtonHidden();
                        }
                    }
                }
            } else if (hasInputText()) {
                sendButton.setEnabled(true);
                setForceSendEnabled(true);
                sendButton.setVisibility(VISIBLE);
                addAppButton.setVisibility(GONE);
                applySendButtonHidden();
            } else {
                sendButton.setEnabled(false);
                setForceSendEnabled(false);
                sendButton.setVisibility(GONE);
                if (addAppEnabled) {
                    addAppButton.setVisibility(VISIBLE);
                } else {
                    addAppButton.setVisibility(GONE);
                    if (forceShowSend) {
                        sendButton.setVisibility(VISIBLE);
                        applySendButtonHidden();
                    }
                }
            }
        } else if (mode == MODE_VOICE) {
            if (voiceRecordEnabled) {
                voiceSwitcherButton.setVisibility(VISIBLE);
                voiceSwitcherButton.setImageDrawable(keyboardIcon);
                voiceSwitcherButton.setContentDescription(ServiceLocator3.getInstance().getContext()
                        .getString(R.string.dt_accessbility_conversation_keyboard));
            } else {
                voiceSwitcherButton.setVisibility(GONE);
            }
            sendMessageParent.setVisibility(GONE);
            if (voiceRecordEnabled) {
                voiceRecordButton.setVisibility(VISIBLE);
            } else {
                voiceRecordButton.setVisibility(GONE);
            }
            sendButton.setVisibility(GONE);
            if (addAppEnabled) {
                addAppButton.setVisibility(VISIBLE);
            } else {
                addAppButton.setVisibility(GONE);
            }
        }
        // inputPanelCompat exists only after ensureInputPanelCompat; it animates the extra view,
        // passing true only in voice mode.
        if (inputPanelCompat != null) {
            inputPanelCompat.animatePanel(increasedView, mode == MODE_VOICE);
        }
        updateFaceButton();
    }

    /**
     * Builds the data-driven language dialog if needed and loads its lists ahead of the first
     * open.
     */
    public void setTranslateLanguageList(@Nullable List<TranslateLanguageItemViewModel> list,
            @Nullable Map<String, List<TranslateLanguageItemViewModel>> map) {
        getCustomLanguagePickerDialogV2().setData(list, map);
    }

    @Override
    public void removeExpandEditListener(@Nullable ExpandEditListenerWrapper wrapper) {
        if (sendMessageEdit instanceof ExpandEditText) {
            ((ExpandEditText) sendMessageEdit).removeExpandEditListener(wrapper);
        }
    }

    /**
     * Inflates the emotion footer on first use and gives it a back reference to this panel; most
     * emotion setters call this first.
     */
    public final void ensureEmotionFooter() {
        if (emotionFooter == null) {
            ViewStub viewStub = findViewById(R.id.vs_emotion_footer_view);
            if (viewStub != null) {
                emotionFooter = (EmotionFooterView) viewStub.inflate();
                emotionFooter.setInputPanelView(this);
            }
        }
    }

    /**
     * With asHint, the text becomes the edit's hint and the separate tip line is cleared.
     * Otherwise the tip line holds the text and shows only while the edit is empty, and the hint
     * is removed.
     */
    public void setTipText(CharSequence text, boolean asHint) {
        if (sendMessageEdit != null && singleTipsText != null) {
            if (asHint) {
                singleTipsText.setText(null);
                singleTipsText.setVisibility(GONE);
                sendMessageEdit.setHint(text);
                return;
            }
            singleTipsText.setText(text);
            singleTipsText.setVisibility(VISIBLE);
            sendMessageEdit.setHint(null);
            if (TextUtils.isEmpty(sendMessageEdit.getText().toString())) {
                singleTipsText.setVisibility(VISIBLE);
            } else {
                singleTipsText.setVisibility(GONE);
            }
        }
    }

    /**
     * Shows the cursor again and requests focus on the edit.
     */
    @Override
    public void enterTextMode() {
        mode = MODE_TEXT;
        updateInputState();
        setMessageEditCursorVisible(true);
    }

    /**
     * Inflated on first use; stays null if the stub is not in the layout.
     */
    public final void ensureVoiceInputPanel() {
        if (voiceInputPanel == null) {
            ViewStub viewStub = findViewById(R.id.vs_voice_to_text_footer_view);
            if (viewStub != null) {
                voiceInputPanel = (VoiceInputPanel) viewStub.inflate();
            }
        }
    }

    /**
     * Stores the pair even when empty. The labels change only when both codes are non-empty and
     * the bar exists, showing the part before "_", so "en_US" reads "en".
     */
    public void setTranslateLanguagePair(String sourceLangCode, String targetLangCode) {
        // 更新当前语言配置
        sourceLanguage = sourceLangCode;
        targetLanguage = targetLangCode;
        if (!TextUtils.isEmpty(sourceLangCode) && !TextUtils.isEmpty(targetLangCode)
                && translateSettingFromText != null && translateSettingToText != null) {
            // 只展示语言代码中 "_" 之前的部分
            translateSettingFromText.setText(sourceLangCode.split("_")[0]);
            translateSettingToText.setText(targetLangCode.split("_")[0]);
        }
    }

    @Override
    public void insertText(int index, @Nullable CharSequence charSequence) {
        insert(index, charSequence);
    }

    /**
     * Inflated once; getVoicePanel and the show and hide methods rely on it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void ensureVoicePanel() {
        if (voicePanel == null) {
            ViewStub viewStub = findViewById(R.id.voice_input_panel_view);
            if (viewStub != null) {
                voicePanel = viewStub.inflate();
            }
        }
    }

    /**
     * Clears the pending flag and makes sure the bar is shown without a spinner. The result is
     * written only when showResult is true and the input is not blank. showResult also picks the
     * status: false brings up the retry row with text chosen by errorCode.
     */
    public void showTranslateResult(boolean showResult, String errorCode, String retryText, SpannableString result) {
        translatePending = false;
        if (!updateTranslateView(true, false)) {
            return;
        }
        if (TextUtils.isEmpty(sendMessageEdit.getText().toString().trim())) {
            updateTranslateView(true, false);
        } else if (TextUtils.isEmpty(sendMessageEdit.getText().toString().trim())) {
            translateResultEdit.setText("");
        } else if (showResult) {
            translateResultEdit.setText(result);
        }
        updateTranslateStatus(showResult, errorCode, retryText);
    }

    /**
     * Copies the list before setting it, as setEmotionTabs does.
     */
    @Override
    public void updateEmotionTabs(List<? extends EmotionTabModel> list) {
        setEmotionTabs(new ArrayList<>(list));
    }

    /**
     * Removes every extension view added through setupExtendPanel and hides the container.
     */
    public void clearExtendPanels() {
        extendPanelsContainer.setVisibility(GONE);
        extendPanelsContainer.removeAllViews();
    }

    /**
     * Applies to the next text change; a request already queued with postDelayed keeps its delay.
     */
    public void setTranslateIntervals(long minInputInterval, long maxInputInterval) {
        this.minInputInterval = minInputInterval;
        this.maxInputInterval = maxInputInterval;
    }

    @Override
    public boolean isGifTipsShown() {
        return hasFaceGifTipsShown();
    }

    /**
     * Resets max lines to 5 and reports no media even if the list was never initialised.
     */
    public void clearMediaList() {
        if (mediaRecyclerView != null) {
            mediaAdapter.clearItems();
            mediaAdapter.notifyDataSetChanged();
            mediaRecyclerView.setVisibility(GONE);
        }
        setEditMaxLines(false);
        setHasMedia(false);
    }

    /**
     * Shows the footer area with only the app footer, inflating it on first use.
     */
    public void showAppFooter() {
        footerContainer.setVisibility(VISIBLE);
        if (chatAppFooter == null) {
            ensureChatAppFooter();
        }
        if (chatAppFooter != null) {
            chatAppFooter.setVisibility(VISIBLE);
        }
        if (emotionFooter != null) {
            emotionFooter.setVisibility(GONE);
        }
        if (voiceInputPanel != null) {
            voiceInputPanel.setVisibility(GONE);
        }
    }

    /**
     * Registers only if ensureInputPanelCompat ran before the view was attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (inputPanelCompat != null) {
            inputPanelCompat.registerObserver(this, increasedView);
        }
    }

    /**
     * Drops queued translation posts so the runnable cannot run against a detached panel.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(translateRunnable);
        if (inputPanelCompat != null) {
            inputPanelCompat.unregisterObserver(getContext());
        }
    }

    @Override
    public void removeEmotionSelectedListener(@Nullable InputStateListener inputStateListener) {
        if (inputStateListener == null) {
            return;
        }
        inputListeners.remove(inputStateListener);
    }

    /**
     * The footer hands back the listener it installed before, so cancelling drops it.
     */
    @Override
    public void setEmotionCancelListener(@Nullable InputStateListener inputStateListener) {
        removeEmotionSelectedListener(inputStateListener);
    }

    @Override
    public void addInputListener(@Nullable InputStateListener inputStateListener) {
        setEmotionSelectedListener(inputStateListener);
    }

    @Override
    public void removeInputListener(@Nullable InputStateListener inputStateListener) {
        removeEmotionSelectedListener(inputStateListener);
    }

    /**
     * The emotion list's send button starts from this: whether the input can be sent now.
     */
    @Override
    public boolean isInputEnabled() {
        return canSend();
    }

    @Override
    public boolean isInputEmpty() {
        return !hasText();
    }

    @Override
    public void showEmotion() {
        enterEmotionMode();
    }

    @Override
    public void hideEmotion() {
        hideFooter();
    }

    @Override
    public boolean isEmotionShowing() {
        return isEmotionFooterShown();
    }

    @Override
    public void showKeyboard() {
        showKeyboardDelayed(0);
    }

    @Override
    public void hideKeyboard() {
        dismissKeyboard();
    }

    /**
     * Null insets, as before attachment, count as no keyboard showing.
     */
    @Override
    public boolean isKeyboardShowing() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    /**
     * Expanded while the footer (emotions, apps or voice input) is open below the input.
     */
    @Override
    public boolean isExpanded() {
        return footerContainer.getVisibility() == VISIBLE;
    }

    /**
     * Returns false only when the edit box is missing.
     */
    public boolean disablePaste() {
        if (sendMessageEdit != null) {
            EditTextUtils.disablePaste(sendMessageEdit);
            return true;
        }
        return false;
    }

    /**
     * Passes a null type, so the type label keeps its previous text.
     */
    public void showCommentTip(boolean z, String str, String str2) {
        showCommentTipText(z, str, null, str2);
    }

    /**
     * Must run before the panel is attached for onAttachedToWindow to register the observer.
     */
    public void ensureInputPanelCompat() {
        if (inputPanelCompat == null) {
            inputPanelCompat = new InputPanelCompat();
        }
    }

    /**
     * An empty content string is passed on as null content.
     */
    public void showCommentTipText(boolean z, String str, String str2, String str3) {
        if (TextUtils.isEmpty(str3)) {
            showCommentView(z, str, str2, null);
        } else {
            showCommentView(z, str, str2, new SpannableString(str3));
        }
    }

    @Override
    public void appendText(@Nullable CharSequence charSequence) {
        Editable text = sendMessageEdit.getText();
        if (text == null) {
            return;
        }
        text.append(charSequence);
    }

    public final String passThroughString(String str) {
        return str;
    }

    /**
     * Inflates the comment tip once. When shown, the tip and content text are replaced and the
     * type only when non-empty; hiding leaves the texts for the next show. The top divider follows
     * the tip's visibility.
     */
    public void showCommentView(boolean z, String str, String str2, SpannableString spannableString) {
        if (!commentInflated) {
            commentInflated = true;
            View inflate = commentStub.inflate();
            commentTipLayout = inflate.findViewById(R.id.rl_comment_tip);
            commentTipText = inflate.findViewById(R.id.tv_comment_tip);
            commentContentText = inflate.findViewById(R.id.tv_comment_content);
            commentTypeText = inflate.findViewById(R.id.tv_comment_type);
        }
        if (commentTipLayout == null) {
            return;
        }
        if (z) {
            commentTipText.setText(str);
            if (!TextUtils.isEmpty(str2)) {
                commentTypeText.setText(str2);
            }
            commentContentText.setText(spannableString);
        }
        commentTipLayout.setVisibility(z ? VISIBLE : GONE);
        topDivider.setVisibility(z ? VISIBLE : GONE);
    }

    /**
     * A null Editable is ignored; bounds checks are left to Editable.replace.
     */
    @Override
    public void replace(int i, int i2, @NonNull CharSequence charSequence) {
        Editable editableText = sendMessageEdit.getText();
        if (editableText == null) {
            return;
        }
        editableText.replace(i, i2, charSequence);
    }

    /**
     * Posts to the edit box's queue, so even a zero delay runs after the current message.
     */
    @Override
    public void showKeyboardDelayed(long delay) {
        sendMessageEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                AndTools.showSoftInput(getContext(), sendMessageEdit);
            }
        }, delay);
    }

    /**
     * Builds a glyph drawable from a string resource and a colour selector, with iconSize as both
     * intrinsic width and height so the icon is square.
     */
    @NonNull
    public final IconDrawable createIconDrawable(@StringRes int strId, @ColorRes int colorId, int iconSize) {
        IconDrawable drawable = new IconDrawable(ContextUtils.getStringLegacy(strId), ContextUtils.getColorStateList2(getContext(), colorId));
        drawable.intrinsicWidth = iconSize;
        drawable.intrinsicHeight = iconSize;
        return drawable;
    }

    public void showEmotionFooterPanel() {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.showPanel();
        }
    }

    /**
     * Reruns updateInputState so the add-app button and the inline send fallback update at once.
     */
    public void setAddApp(boolean z) {
        addAppEnabled = z;
        updateInputState();
    }

    public void setAddAppButtonOnClicker(View.OnClickListener onClickListener) {
        addAppButton.setOnClickListener(onClickListener);
    }

    public void setAiGraffitiListener(View.OnClickListener onClickListener) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setAiGraffitiListener(onClickListener);
        }
    }

    public void setAutoTransEnable(boolean enabled) {
        this.autoTransEnabled = enabled;
    }

    /**
     * Colours the panel and its top divider alike.
     */
    public void setBgColor(final int i) {
        setBackgroundColor(i);
        findViewById(R.id.input_divider_top).setBackgroundColor(i);
    }

    public void setChatAppFooterVisibilityListener(final ChatAppFooterContainer.VisibilityListener visibilityListener) {
        ensureChatAppFooter();
        if (chatAppFooter != null) {
            chatAppFooter.setVisibilityListener(visibilityListener);
        }
    }

    @Override
    public void setComposingEnable(boolean z) {
        sendMessageEdit.setComposingEnable(z);
    }

    @Override
    public void setCursorVisible(boolean z) {
        sendMessageEdit.setCursorVisible(z);
    }

    public void setCustomEmotionSyncDelegate(EmotionFooterView.OnCustomEmotionSyncListener onCustomEmotionSyncListener) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setCustomEmotionSyncDelegate(onCustomEmotionSyncListener);
        }
    }

    @Override
    public void setDispatchKeyEventPreImeListener(@Nullable KeyEventInterceptor preImeListener) {
        sendMessageEdit.setDispatchKeyEventPreImeListener(preImeListener);
    }

    public void setDynamicDefaultImage(int imageResId) {
        if (dynamicEmotionView != null) {
            dynamicEmotionView.setDefaultImage(imageResId);
        }
    }

    public void setDynamicEmotionClickListener(EmotionFooterView.OnDynamicEmotionClickListener onDynamicEmotionClickListener) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setDynamicEmotionClickListener(onDynamicEmotionClickListener);
        }
    }

    public void setDynamicEmotionSearchEmpty(String searchEmptyText) {
        if (dynamicEmotionView != null) {
            dynamicEmotionView.setEmotionResultEmpty(searchEmptyText);
        }
    }

    public void setDynamicEmotionSearchHint(String searchHintText) {
        if (dynamicEmotionView != null) {
            dynamicEmotionView.setSearchHint(searchHintText);
        }
    }

    public void setDynamicEmotionSearchListener(DynamicEmotionView.EmotionSearchListener emotionSearchListener) {
        if (dynamicEmotionView != null) {
            dynamicEmotionView.setEmotionSearchListener(emotionSearchListener);
        }
    }

    /**
     * Opens or closes the gate for setDynamicEmotionShown and passes the flag to the emotion
     * footer.
     */
    @Deprecated
    public void setDynamicEmotionVisible(final boolean b) {
        dynamicEmotionVisible = b;
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setDynamicEmotionEnabled(b);
        }
    }

    public void setEmotionBottomBarVisible(boolean z) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setBottomBarVisible(z);
        }
    }

    public void setEmotionClickListener(EmotionGridView.EmotionClickListener emotionClickListener) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setEmotionClickListener(emotionClickListener);
        }
    }

    public void setEmotionDeleteClickListener(EmotionFooterView.OnDynamicEmotionDeleteListener onDynamicEmotionDeleteListener) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setEmotionDeleteClickListener(onDynamicEmotionDeleteListener);
        }
    }

    public void setEmotionFooterViewVisibilityListener(EmotionFooterView.OnVisibilityChangedListener visibilityListener) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setVisibilityListener(visibilityListener);
        }
    }

    @Override
    public void setEmotionHasGifTips(boolean z) {
        setHasFaceGifTips(z);
    }

    @Override
    public void setEmotionIcon(@Nullable String s) {
        setFaceEventIcon(s);
    }

    public void setEmotionSearchClickListener(View.OnClickListener onClickListener) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setEmotionSearchClickListener(onClickListener);
        }
    }

    public void setEmotionSearchVisibility(boolean z) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setEmotionSearchEnabled(z);
        }
    }

    @Deprecated
    public void setEmotionSettingClickListener(EmotionFooterView.OnEmotionSettingClickListener onEmotionSettingClickListener) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setEmotionSettingClickListener(onEmotionSettingClickListener);
        }
    }

    public void setEmotionStoreClickListener(EmotionFooterView.OnEmotionStoreClickListener onEmotionStoreClickListener) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setEmotionStoreClickListener(onEmotionStoreClickListener);
        }
    }

    public void setEmotionStoreVisibility(boolean z) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setEmotionStoreEnabled(z);
        }
    }

    public void setEmotionTabClickListener(EmotionFooterView.OnEmotionTabClickListener onEmotionTabClickListener) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setEmotionTabClickListener(onEmotionTabClickListener);
        }
    }

    public void setEnterClickListener(View.OnClickListener onClickListener) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setEnterClickListener(onClickListener);
        }
    }

    /**
     * Reruns updateInputState, which ends in updateFaceButton and applies the face visibility.
     */
    public void setFace(boolean z) {
        this.faceEnabled = z;
        updateInputState();
    }

    public void setFaceEventIcon(String icon) {
        faceEventIcon = icon;
        updateFaceButton();
    }

    public void setFilteredLanguagePairList(List<LanguagePair> pairs) {
        this.filteredLanguagePairs = pairs;
    }

    /**
     * Stored only; the next updateInputState pass applies it.
     */
    public void setForceShowSend(boolean forceShowSend) {
        this.forceShowSend = forceShowSend;
    }

    public void setFullEditEnterRedDotViewVisible(boolean z) {
        if (fullEditRedDot != null) {
            fullEditRedDot.setVisibility(z ? VISIBLE : GONE);
        }
    }

    public void setFullEditEnterViewClickListener(View.OnClickListener onClickListener) {
        if (fullEditEnterText != null) {
            fullEditEnterText.setOnClickListener(onClickListener);
        }
    }

    public void setFullEditEnterViewLongClickListener(View.OnLongClickListener onLongClickListener) {
        if (fullEditEnterText != null) {
            fullEditEnterText.setOnLongClickListener(onLongClickListener);
        }
    }

    public void setFullEditEnterViewSize(int i) {
        if (fullEditEnterText != null) {
            fullEditEnterText.setTextSize(i);
        }
    }

    public void setFullEditEnterViewText(String str) {
        if (fullEditEnterText != null) {
            fullEditEnterText.setText(str);
        }
    }

    public void setFullEditEnterViewTextColor(int i) {
        if (fullEditEnterText != null) {
            fullEditEnterText.setTextColor(i);
        }
    }

    /**
     * Hiding the entry also hides its red dot; showing leaves the dot alone.
     */
    public void setFullEditEnterViewVisible(boolean z) {
        if (fullEditEnterText != null) {
            fullEditEnterText.setVisibility(z ? VISIBLE : GONE);
        }
        if (!z) {
            setFullEditEnterRedDotViewVisible(false);
        }
    }

    /**
     * Refreshes the face button only when the flag changes.
     */
    public void setHasFaceGifTips(boolean newHasFaceGifTips) {
        if (this.hasFaceGifTips != newHasFaceGifTips) {
            this.hasFaceGifTips = newHasFaceGifTips;
            updateFaceButton();
        }
    }

    public void setHotDynamicEmotionListener(DynamicEmotionView.HotEmotionListener hotEmotionListener) {
        if (dynamicEmotionView != null) {
            dynamicEmotionView.setHotEmotionListener(hotEmotionListener);
        }
    }

    /**
     * Builds one three-state colour list from the base colour, a darker shade blended toward black
     * and a faded variant, using the two ratio constants, and shares it across all four icons. The
     * icons exist from construction on.
     */
    public void setIconColor(final int color) {
        ColorStateList createIconColorStateList = IconFontUtils.createIconColorStateList(color,
                Utils.blendColors(color, android.graphics.Color.BLACK, ICON_DARKEN_RATIO), Utils.multiplyAlpha(color, ICON_ALPHA_RATIO));
        faceIcon.setColorStateList(createIconColorStateList);
        voiceIcon.setColorStateList(createIconColorStateList);
        keyboardIcon.setColorStateList(createIconColorStateList);
        addAppIcon.setColorStateList(createIconColorStateList);
    }

    @Override
    public void setIgnoreTextChanges(boolean z) {
    }

    public void setInputCheckButtonCallback(InputCheckCallback inputCheckCallback) {
        this.inputCheckCallback = inputCheckCallback;
    }

    @Override
    public void setInputContext(@NonNull InputContext inputContext) {
        this.inputContext = inputContext;
    }

    public void setInputPanelMediaCallback(JsonCallback jsonCallback) {
        this.mediaCallback = jsonCallback;
    }

    /**
     * One-line mode adds the text input class, sets the IME action to send and turns the action or
     * Enter into a send-button click. Leaving it only removes the listener, keeping the input type
     * and IME option.
     */
    public void setIsOneLineMode(boolean oneLine) {
        if (oneLine) {
            sendMessageEdit.setInputType(sendMessageEdit.getInputType() | InputType.TYPE_CLASS_TEXT);
            sendMessageEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
            sendMessageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int action, KeyEvent event) {
                    // The IME action key delivers a null event. A real key event triggers sending
                    // only on key-down, for the send action or Enter.
                    if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                            && (action == EditorInfo.IME_ACTION_SEND || action == EditorInfo.IME_NULL)) {
                        if (sendButton != null) {
                            sendButton.performClick();
                        }
                        return true;
                    }
                    return false;
                }
            });
        } else {
            sendMessageEdit.setOnEditorActionListener(null);
        }
    }

    public void setLayoutParamsOfFooterView(LinearLayout.LayoutParams layoutParams) {
        if (footerContainer != null) {
            footerContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setMenuButtonOnClickListener(@NonNull View.OnClickListener listener) {
        switchMenuButton.setOnClickListener(listener);
    }

    @Override
    public void setMenuButtonVisible(boolean b) {
        if (b) {
            showSwitchMenu();
        } else {
            hideSwitchMenu();
        }
    }

    public void setMessageEditContent(final CharSequence charSequence) {
        sendMessageEdit.setText(charSequence);
    }

    /**
     * Also requests focus, so hiding the cursor still leaves the edit focused.
     */
    public void setMessageEditCursorVisible(boolean visible) {
        sendMessageEdit.setCursorVisible(visible);
        sendMessageEdit.requestFocus();
    }

    public void setMiddleOperationPaddingLeft(int paddingLeft) {
        middleOperationLayout.setPadding(paddingLeft, middleOperationLayout.getPaddingTop(),
                middleOperationLayout.getPaddingRight(), middleOperationLayout.getPaddingBottom());
    }

    @Override
    public void setOnTextContextMenuClickListener(final OnTextContextMenuClickListener onTextContextMenuClickListener) {
        if (sendMessageEdit != null) {
            sendMessageEdit.setOnTextContextMenuClickListener(onTextContextMenuClickListener);
        }
    }

    public void setOnTranslateListener(TranslateListener translateListener) {
        this.translateListener = translateListener;
    }

    /**
     * Hides the panel at once whatever the flag. Passing false only lifts the block, and the panel
     * stays hidden until setVisibility is called again.
     */
    public void setPanelDisable(boolean disabled) {
        panelDisabled = disabled;
        super.setVisibility(GONE);
    }

    @Override
    public void setPasteEnable(final boolean b) {
        if (!b) {
            disablePaste();
        }
    }

    public void setPresetEmotionView(List<View> list) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setPresetEmotionView(list);
        }
    }

    public void setPresetEmotionVisible(boolean z) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setPresetEmotionsEnabled(z);
        }
    }

    /**
     * Cancels a running fade-out stored in the tag before applying the requested visibility.
     */
    @Override
    public void setQuickParentVisible(boolean z) {
        if (quickParent != null) {
            Object tag = quickParent.getTag();
            if (tag instanceof AnimatorSet) {
                AnimatorSet animatorSet = (AnimatorSet) tag;
                if (animatorSet.isRunning()) {
                    animatorSet.cancel();
                }
                quickParent.setTag(null);
            }
            quickParent.setVisibility(z ? VISIBLE : GONE);
        }
    }

    public void setQuickPraiseVisible(boolean z) {
        if (quickPraiseText != null) {
            quickPraiseText.setVisibility(z ? VISIBLE : GONE);
        }
    }

    public void setQuickPriaseClickListener(View.OnClickListener onClickListener) {
        if (quickPraiseText != null) {
            quickPraiseText.setOnClickListener(onClickListener);
        }
    }

    public void setRecentInnerEmotionSynDelegate(EmotionFooterView.OnRecentEmotionSyncListener onRecentEmotionSyncListener) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setRecentEmotionSyncDelegate(onRecentEmotionSyncListener);
        }
    }

    @Override
    public void setSelection(int index) {
        sendMessageEdit.setSelection(index);
    }

    public void setSelectionByPackageId(final long j) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setSelectionByPackageId(j);
        }
    }

    public void setSelectionByTabType(final int i) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setSelectionByTabType(i);
        }
    }

    /**
     * Under the emotion send switch the same listener also goes to the footer's send button,
     * inflating the footer.
     */
    public void setSendButtonOnClicker(View.OnClickListener onClickListener) {
        sendButton.setOnClickListener(onClickListener);
        if (BaseGrayUtil.isEmotionSendButtonEnabled()) {
            ensureEmotionFooter();
            if (emotionFooter != null) {
                emotionFooter.setSendButtonOnClickListener(onClickListener);
            }
        }
    }

    public void setSendMsgBg(Drawable drawable) {
        if (sendMessageParent != null) {
            sendMessageParent.setBackground(drawable);
        }
    }

    public void setSendRequestOnClick(View.OnClickListener onClickListener) {
        if (sendRequestText != null) {
            sendRequestText.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setText(@Nullable CharSequence charSequence) {
        sendMessageEdit.setText(charSequence);
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListenerField = textChangeListener;
    }

    @Override
    public void setTextHint(@Nullable final CharSequence charSequence) {
        setTexthint(charSequence);
    }

    /**
     * Hint text goes into the edit box's hint, clearing the separate tip line.
     */
    public void setTexthint(String hint) {
        setTipText(hint, true);
    }

    public void setTopDividerColor(final int i) {
        findViewById(R.id.input_divider_top).setBackgroundColor(i);
    }

    public void setTopDividerVisible(boolean z) {
        if (topDivider != null) {
            topDivider.setVisibility(z ? VISIBLE : GONE);
        }
    }

    /**
     * Writes an empty string while the input is blank, so a late result cannot fill the field
     * after the input was cleared.
     */
    public void setTranslateEditText(String message) {
        if (translateResultEdit != null) {
            translateResultEdit.setText(TextUtils.isEmpty(sendMessageEdit.getText().toString().trim()) ? "" : message);
        }
    }

    public void setUseDynamicLanguageConfig(boolean use) {
        useDynamicLanguageConfig = use;
    }

    public void setVipEmotionSyncDelegate(EmotionFooterView.OnVipEmotionSyncListener onVipEmotionSyncListener) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setVipEmotionSyncDelegate(onVipEmotionSyncListener);
        }
    }

    public void setVipGuideListener(View.OnClickListener onClickListener) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setVipGuideListener(onClickListener);
        }
    }

    /**
     * The disabled check runs before every visibility change, so show and setVisible cannot reveal
     * a disabled panel.
     */
    @Override
    public void setVisibility(int visibility) {
        // 面板被禁用时始终隐藏
        if (panelDisabled) {
            super.setVisibility(GONE);
            return;
        }
        super.setVisibility(visibility);
    }

    @Override
    public void setVisible(boolean z) {
        if (z) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void setVoiceButtonVisible(boolean b) {
        setVoiceRecord(b);
    }

    /**
     * Ignored until the voice panel has been inflated.
     */
    public void setVoicePanelNegativeHeight(final int height) {
        if (voicePanel == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = voicePanel.getLayoutParams();
        layoutParams.height = height;
        voicePanel.setLayoutParams(layoutParams);
    }

    public void setVoiceRecord(boolean enabled) {
        this.voiceRecordEnabled = enabled;
        updateInputState();
    }

    public void setVoiceRecordButtonEnabled(boolean z) {
        voiceRecordButton.setEnabled(z);
    }

    /**
     * Views stack up on repeated calls until clearExtendPanels removes them; null is ignored.
     */
    public void setupExtendPanel(View view) {
        if (view == null) {
            return;
        }
        extendPanelsContainer.setVisibility(VISIBLE);
        extendPanelsContainer.addView(view);
    }

    /**
     * A non-empty list sets up the recycler if needed, limits the edit to 3 lines, replaces the
     * items and reports media. Null or empty only reports no media; the shown list and its
     * visibility stay as they were.
     */
    public void setupMediaList(List<InputPanelMediaAdapter.MediaItem> list) {
        if (list != null && list.size() != 0) {
            if (mediaRecyclerView == null) {
                initMediaList();
            }
            setEditMaxLines(true);
            mediaRecyclerView.setVisibility(VISIBLE);
            mediaAdapter.setMediaItems(list);
            mediaAdapter.notifyDataSetChanged();
            setHasMedia(true);
            return;
        }
        setHasMedia(false);
    }

    /**
     * Returns an empty string when there is no Editable; the range is checked by subSequence
     * itself.
     */
    @Override
    @NonNull
    public CharSequence subSequence(int i, int i2) {
        CharSequence editableText = sendMessageEdit.getText();
        if (editableText == null) {
            return "";
        }
        return editableText.subSequence(i, i2);
    }

    /**
     * Searches the plain text; -1 when absent or when there is no Editable.
     */
    @Override
    public int indexOf(@NonNull String str) {
        Editable editableText = sendMessageEdit.getText();
        if (editableText == null) {
            return -1;
        }
        return editableText.toString().indexOf(str);
    }

    /**
     * Reports true when text can be sent or media is attached, so media alone still enables
     * sending.
     */
    public final void notifyInputCheck() {
        if (inputCheckCallback != null) {
            inputCheckCallback.onCheckChanged(forceSendEnabled || hasMedia);
        }
    }

    public void prepareEmotionFooter(boolean z) {
        ensureEmotionFooter();
    }

    @Override
    public boolean requestInputFocus() {
        return sendMessageEdit.requestFocus();
    }

    /**
     * 3 lines with media attached, otherwise 5; the single-line hint switch sets its own 1 or 5
     * lines in the watcher.
     */
    public final void setEditMaxLines(boolean z) {
        if (z) {
            sendMessageEdit.setMaxLines(3);
        } else {
            sendMessageEdit.setMaxLines(5);
        }
    }

    public void setEmotionFooterFlag(boolean z) {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.setFooterFlag(z);
        }
    }

    @Override
    public void clearInputFocus() {
        sendMessageEdit.clearFocus();
    }

    public boolean hasFaceEventIcon() {
        return !TextUtils.isEmpty(faceEventIcon);
    }

    /**
     * Shows the footer area with the emotion panel and hides the app and voice-to-text footers.
     */
    public void showEmotionFooterView() {
        footerContainer.setVisibility(VISIBLE);
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.showPanel();
        }
        if (chatAppFooter != null) {
            chatAppFooter.setVisibility(GONE);
        }
        if (voiceInputPanel != null) {
            voiceInputPanel.setVisibility(GONE);
        }
    }

    /**
     * Clearing the edit fires the text watcher; the translation field is then emptied too.
     */
    @Override
    public void clearInput() {
        setMessageEditContent("");
        setTranslateEditText("");
    }

    public boolean hasFaceGifTipsShown() {
        return hasFaceGifTips;
    }

    @Deprecated
    public void clearEmotionFooterLegacy() {
        ensureEmotionFooter();
        if (emotionFooter != null) {
            emotionFooter.clearLegacyTips();
        }
    }

    @Override
    public void markEmotionIconSeen() {
        onEmotionIconVersionSeen();
    }

    /**
     * Trims first, so "  " counts as no input.
     */
    public final boolean hasInputText() {
        return !TextUtils.isEmpty(sendMessageEdit.getEditableText().toString().trim());
    }

    /**
     * A visible entry view just hides the quick area. Otherwise the entry animates in while the
     * quick area animates out; the out animation hides it when it ends.
     */
    public void switchToFullEditEnter() {
        View enterView = fullEditEnterText;
        ViewGroup parent = quickParent;
        if (enterView == null) {
            return;
        }
        if (enterView.getVisibility() == VISIBLE) {
            setQuickParentVisible(false);
            return;
        }
        if (parent == null) {
            setQuickParentVisible(true);
            return;
        }
        animateViewIn(enterView);
        animateViewOut(parent);
    }

    /**
     * Stores the configured version for the user so later panels compare equal and show the normal
     * face icon, then refreshes the button.
     */
    public void onEmotionIconVersionSeen() {
        if (emotionIconNew) {
            emotionIconNew = false;
            PreferenceUtils.setUserInt("pref_key_emotion_icon_version", BaseGrayUtil.getConfigInt("emotionIconVersion"));
            updateFaceButton();
        }
    }

    public void showFooterContainer() {
        footerContainer.setVisibility(VISIBLE);
    }

    @Override
    public boolean hasEmotionIcon() {
        return hasFaceEventIcon();
    }

    public void hideFooterContainer() {
        footerContainer.setVisibility(GONE);
    }

    /**
     * 设置回复视图
     *
     * @param view
     */
    public void setResponseView(View view) {
        if (view != null && view.getParent() == null) {
            responseContainer.removeAllViews();
            responseContainer.setVisibility(View.VISIBLE);
            responseContainer.addView(view);
            topDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overrides View.getRootView to return the panel's inner root layout instead of the window's
     * root view.
     */
    @Override
    public DispatchableLinearLayout getRootView() {
        return rootLayout;
    }

    public void setTexthint(CharSequence hint) {
        setTipText(hint, true);
    }

    public void setMessageEditContent(String content) {
        sendMessageEdit.setText(content);
    }

    @Override
    public void setSelection(int start, int stop) {
        sendMessageEdit.setSelection(start, stop);
    }

    /**
     * onTranslateRequested comes from translateRunnable with the raw input; onLanguagePairChanged
     * comes from either language dialog before a retranslation is posted.
     */
    public interface TranslateListener {
        void onLanguagePairChanged(String fromLang, String toLang);

        void onTranslateRequested(String inputText);
    }

    /**
     * Gets the main edit's watcher callbacks with their original arguments; after and on calls
     * arrive once the panel has updated its own state.
     */
    public interface TextChangeListener {
        void beforeTextChanged(CharSequence text, int start, int count, int after);

        void afterTextChanged(Editable editable);

        void onTextChanged(CharSequence text, int start, int before, int count);
    }
}
