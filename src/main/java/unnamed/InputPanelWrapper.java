package unnamed;

import android.annotation.NonNull;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.models.AddAppContainer;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.DDRomUtils;
import com.alibaba.android.dingtalkbase.utils.GlobalLayoutListenerUtil;
import com.alibaba.android.dingtalkbase.utils.IntentUtils;
import com.alibaba.android.dingtalkbase.utils.KeyEventUtil;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.ViewExtension;
import com.alibaba.android.dingtalkbase.widgets.richtext.BlankReplaceSpan;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelMediaAdapter;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;
import com.alibaba.android.dingtalkbase.widgets.views.comment.DefaultEmotionUtils;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.android.dingtalkbase.widgets.views.input.InputPanelConfig;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputPanelWrapper {

    public static final String KEY_ICON_URL = "iconUrl";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SHOW_RED_DOT = "showRedDot";
    public static final String TAG = "InputPanelWrapper";
    public int mode;
    public int inputBarHeight;
    public InputPanelListener panelListener;
    @SuppressLint("UseSparseArrays")
    public Map<Long, String> mentionMap;
    public int lastTotalHeight;
    public int lastFooterHeight;
    public InputPanelConfig config;
    public KeyboardHeightMonitor keyboardListener;
    public int keyboardHeight;
    public int lineOffset;
    public InputPanelView panelView;
    public Activity activity;
    public Context context;
    public boolean footerShown;
    public boolean footerVisible;
    public JsonCallback mediaCallback;

    public static final String KEY_MEDIA_TYPE = "mediaType";
    public static final String KEY_MEDIA_ID = "mediaId";
    public static final String KEY_LOCAL_PATH = "localPath";
    public static final String KEY_DURATION = "length";
    public static final int DEFAULT_MAX_LINES = 5;
    public static final long DOUBLE_CLICK_INTERVAL_MS = 400L;
    public static final float EMOJI_TEXT_SIZE = 20f;
    public static final float INPUT_TEXT_SIZE = 15f;
    public static final String SPACE = " ";
    public static final int MODE_NONE = 0;
    public static final int MODE_INPUT = 1;
    public static final int MODE_EMOTION = 2;
    public static final int MODE_ADD_APP = 3;

    public InputPanelWrapper(Context context, InputPanelConfig config) {
        mode = MODE_NONE;
        mentionMap = new HashMap<Long, String>();
        receivers = new HashSet<BroadcastReceiver>();
        lastClickTime = 0;
        mentionEnabled = true;
        emojiSmall = true;
        forceShowSend = BaseGrayUtil.isForceShowSendEnabled();
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        this.config = config;
        panelView = new InputPanelView(this.context);
        try {
            // Both flags stay on; the lookups only make sure the config service is reachable.
            AppEnvironment.get().getConfigService();
            mentionEnabled = true;
            AppEnvironment.get().getConfigService();
            emojiSmall = true;
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", null, StringUtils.concat("failed to get key enableInputPanelV3, error=", e.getMessage()));
        }
        initView();
    }

    public void release() {
        if (panelView != null) {
            com.alibaba.android.dingtalkbase.tools.AndTools.hideSoftInput(activity, panelView.getSendMessageEditText());
        }
        if (keyboardListener != null) {
            GlobalLayoutListenerUtil.removeOnGlobalLayoutListener(activity, keyboardListener);
        }
        unregisterReceivers();
    }

    public void setPanelListener(InputPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    public final Map<Long, String> filterMentionsByName(@NonNull Map<Long, String> mentionMap, String atName) {
        HashMap<Long, String> map = new HashMap<Long, String>();
        if (atName != null && mentionEnabled) {
            for (Map.Entry<Long, String> entry : mentionMap.entrySet()) {
                if (entry != null && atName.equals(entry.getValue())) {
                    map.put(entry.getKey(), entry.getValue());
                    break;
                }
            }
        }
        return map;
    }

    public void setContent(String content, Map<Long, String> mentionMap, String hint, boolean isKeyboardVisible) {
        panelView.setTexthint(hint);
        setDraftContent(content, mentionMap);
        if (content != null) {
            panelView.getSendMessageEditText().setSelection(content.length());
        }
        if (mentionMap != null) {
            this.mentionMap = mentionMap;
        } else {
            this.mentionMap.clear();
        }
        if (isKeyboardVisible) {
            showKeyboardInput();
        } else {
            hideInputPanel();
        }
    }

    public void setContentWithMedia(String content, Map<Long, String> mentionMap, String hint, boolean isKeyboardVisible, JSONArray mediaList) {
        setContent(content, mentionMap, hint, isKeyboardVisible);
        if (mediaList != null) {
            restoreMediaList(mediaList);
        }
    }

    public void setInputCheckCallback(InputCheckCallback callback) {
        panelView.setInputCheckButtonCallback(callback);
    }

    public void setMediaCallback(JsonCallback callback) {
        mediaCallback = callback;
        panelView.setInputPanelMediaCallback(callback);
    }

    public String getMessageContent() {
        return panelView.getMessageEditContent();
    }

    public JSONArray getSelectedMediaJson() {
        JSONArray jsonArray = null;
        List<InputPanelMediaAdapter.MediaItem> allList = panelView.getAllSelectedMediaList();
        if (allList != null) {
            jsonArray = new JSONArray();
            for (int i = 0; i < allList.size(); i++) {
                InputPanelMediaAdapter.MediaItem adapterItem = allList.get(i);
                if (adapterItem != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(KEY_MEDIA_TYPE, adapterItem.mediaType);
                        jsonObject.put(KEY_MEDIA_ID, adapterItem.mediaId);
                        jsonObject.put(KEY_LOCAL_PATH, adapterItem.localPath);
                        jsonObject.put(KEY_DURATION, adapterItem.duration);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                }
            }
        }
        return jsonArray;
    }

    public void setupEmotionPanel() {
        panelView.setEmotionBottomBarVisible(true);
        panelView.resetEmotionFooter();
        panelView.setEmotionTabs2(DefaultEmotionUtils.getDefaultEmotionTabs());
        panelView.setEmotionClickListener(new EmotionGridView.OnEmotionClickListener() {
            @Override
            public void onEmotionClick(EmotionGridView.EmotionGridItemModel item) {
                TraceUtils.trace("dingtalkbase", TAG, StringUtils.concatWithObject("onEmotionClick: ", item));
                if (item == null) {
                    return;
                }
                if (item.iconRes == R.drawable.emotion_delete) {
                    KeyEvent keyEvent = new KeyEvent(0L, 0L,
                            KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL,
                            0, 0, 0,
                            0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    EmojiconEditText emojiconEditText = panelView.getSendMessageEditText();
                    emojiconEditText.dispatchKeyEvent(keyEvent);
                } else {
                    SpannableString spannableString = null;
                    String key = null;
                    ViewExtension viewExtension = item.extension;
                    if (viewExtension instanceof EmotionCatalog.TextEmotion) {
                        key = ((EmotionCatalog.TextEmotion) viewExtension).emotionKey;
                    } else if(viewExtension instanceof CustomEmotion) {
                        key = ((CustomEmotion) viewExtension).getEmotionKey();
                    }
                    if (config == null || config.getEmotionSpanProvider() == null) {
                        if (emojiSmall) {
                            spannableString = EmotionSpanManager.getInstance().buildSizedSpan(context, key, EMOJI_TEXT_SIZE);
                        } else {
                            spannableString = EmotionSpanManager.getInstance().buildSpan(context, key);
                        }
                    } else {
                        if (emojiSmall) {
                            spannableString = config.getEmotionSpanProvider().createEmotionSpan(context, key, EMOJI_TEXT_SIZE, false);
                        } else {
                            spannableString = config.getEmotionSpanProvider().createEmotionSpan(context, key, 24f, false);
                        }
                    }
                    if (spannableString != null) {
                        int index = panelView.getSendMessageEditText().getSelectionStart();
                        Editable editable = panelView.getSendMessageEditText().getText();
                        if (editable != null) {
                            editable.insert(index, spannableString);
                        }
                    }
                }
            }
        });
        panelView.setEmotionDeleteClickListener(new EmotionFooterView.OnEmotionDeleteClickListener() {
            @Override
            public void onDeleteClick() {
                KeyEventUtil.sendDelete(panelView.getSendMessageEditText());
            }
        });

        panelView.setRecentInnerEmotionSynDelegate(new EmotionFooterView.RecentEmotionSyncDelegate() {
            @Override
            public void onRecentEmotionSync() {
                panelView.setEmotionTabs2(DefaultEmotionUtils.getRecentEmotionTabs());
            }
        });
    }

    public final void initView() {
        panelView.setVoiceRecord(false);
        setupInputView();
        setupFaceButton();
        setupAddAppButtons();
        setupKeyboardListener();
        setupSendMode();
        JSONArray mediaList = null;
        if (config != null) {
            mediaList = config.getMediaList();
        }
        restoreMediaList(mediaList);
        registerMemberReceiver();
    }

    public final void setupSendMode() {
        if (forceShowSend) {
            panelView.setForceShowSend(true);
        }
        if (!mentionEnabled) {
            return;
        }
        if (config != null) {
            if (config.isShowKeyboard()) {
                showKeyboardInput();
            } else {
                hideInputPanel();
            }
        }
    }

    public final void setupInputView() {
        if (config != null) {
            panelView.setTexthint(config.getHint());
            setDraftContent(config.getDraftContent(), null);
            if (config.getDraftContent() != null) {
                panelView.getSendMessageEditText().setSelection(config.getDraftContent().length());
            }
            if (config.getImeOptions() > 0) {
                panelView.getSendMessageEditText().setImeOptions(config.getImeOptions());
                if (config.getSendButtonText() != null) {
                    panelView.getSendButton().setText(config.getSendButtonText());
                }
            }
        }
        inputBarHeight = com.alibaba.android.dingtalkbase.tools.AndTools.measureViewHeight(panelView.getSendMessageEditText());

        panelView.getSendMessageEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (panelListener != null) {
                    panelListener.onInputFocusChanged(hasFocus);
                }
            }
        });

        panelView.setSendButtonOnClicker(new View.OnClickListener() {
            public void onClick(View v) {
                if (checkFastClick()) {
                    TraceUtils.trace("dingtalkbase", TAG, "fast click sendButton, ignored.");
                    return;
                }
                if (panelListener != null) {
                    panelListener.onSendClick(InputPanelWrapper.this.panelView.getMessageEditContent(), InputPanelWrapper.this.mentionMap);
                }
                InputPanelWrapper.this.mentionMap.clear();
            }
        });
        if (mentionEnabled) {
            panelView.getInputEditText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, INPUT_TEXT_SIZE);
        }
        watchMentionText();
    }

    public final void watchMentionText() {
        int maxLines = panelView.getSendMessageEditText().getMaxLines();
        if (maxLines < 0) {
            maxLines = DEFAULT_MAX_LINES;
        }
        final int max = maxLines;
        panelView.getSendMessageEditText().addTextChangedListener(new TextWatcher() {
            private int mentionStart;
            private int mentionEnd;
            public boolean mentionMatched;
            private Map<Long, String> matchedMentions;

            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (mentionMatched) {
                        s.delete(mentionStart, mentionEnd);
                        if (panelListener != null && mentionEnabled) {
                            panelListener.onMentionRemoved(matchedMentions);
                        }
                    }
                }
                int lineCount = panelView.getSendMessageEditText().getLineCount();
                if (lineCount > 0 && lineCount <= max) {
                    lineOffset = panelView.getSendMessageEditText().getLineHeight() * (lineCount - 1);
                    updateFooterHeight();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s == null) {
                    return;
                }
                if (after == 0) {
                    mentionMatched = false;
                    if (start < s.length() && s.charAt(start) == '\u0007') {
                        for (int i = start - 1; i >= 0; i--) {
                            if (s.charAt(i) == '@') {
                                mentionMatched = mentionMap.containsValue(s.subSequence(i + 1, start).toString());
                                if (mentionMatched) {
                                    mentionStart = i;
                                    mentionEnd = start;
                                    matchedMentions = filterMentionsByName(mentionMap, s.subSequence(i + 1, start).toString());
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                String content = s.toString();
                if (before == 0) {
                    String newAdd = content.substring(start, start + count);
                    if (newAdd.endsWith("@") && panelListener != null) {
                        if (mentionEnabled) {
                            int cursorPosition = start + 1;
                            panelListener.onAtInputAtPosition(cursorPosition);
                        } else {
                            panelListener.onAtInput();
                        }
                    }
                }
            }
        });
    }

    public final void setupKeyboardListener() {
        SharedPreferences sharedPreferences = PreferenceUtils.getSharedPreferences(context);
        keyboardHeight = sharedPreferences.getInt("pref_keyboard_height", 0);
        panelView.setLayoutParamsOfFooterView(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight));
        setWindowSoftInputMode(18);
        keyboardListener = new KeyboardHeightMonitor(
                activity,
                new KeyboardHeightMonitor.Callback() {

                    @Override
                    public void onKeyboardShow() {
                        mode = MODE_INPUT;
                        panelView.hideAllPanels();

                        if (BaseGrayUtil.isKeepFooterWithKeyboardEnabled() && config != null && config.isKeepFooterWithKeyboard()) {
                            panelView.showFooterContainer();
                        } else {
                            panelView.hideFooterContainer();
                        }

                        setWindowSoftInputMode(18);
                        panelView.setMessageEditCursorVisible(true);
                        footerShown = true;
                        updateFooterHeight();
                    }

                    @Override
                    public void onKeyboardHide() {
                        if (BaseGrayUtil.isKeepFooterWithKeyboardEnabled() && config != null && config.isKeepFooterWithKeyboard()) {
                            if (mode != MODE_EMOTION) {
                                panelView.hideFooterContainer();
                            }
                        }

                        if (mentionEnabled) {
                            mode = MODE_NONE;
                        }
                        footerShown = false;
                        updateFooterHeight();
                    }

                    @Override
                    public void onKeyboardHeightChange(int newKeyboardHeight) {
                        panelView.setLayoutParamsOfFooterView(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newKeyboardHeight));
                        keyboardHeight = newKeyboardHeight;
                    }
                }
        );
        GlobalLayoutListenerUtil.removeOnGlobalLayoutListener(activity, keyboardListener);
        GlobalLayoutListenerUtil.addOnGlobalLayoutListener(activity, keyboardListener);
    }

    public final void setupFaceButton() {
        if (config != null && !config.isFaceEnabled()) {
            panelView.setFace(false);
            return;
        }
        setupEmotionPanel();
        panelView.getFaceButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                panelView.onEmotionIconVersionSeen();
                if (mode == MODE_EMOTION) {
                    showKeyboardInput();
                } else {
                    showEmotionPanel();
                }
            }
        });
    }

    public void attachExtendPanel(View panel) {
        panelView.setupExtendPanel(panel);
    }

    public final void setupAddAppButtons() {
        if (config != null && !config.isAddAppEnabled()) {
            panelView.setAddApp(false);
            if (BaseGrayUtil.isShowSendWithoutAddAppEnabled() && !forceShowSend) {
                panelView.setForceShowSend(true);
            }
            return;
        }

        if (config != null) {
            JSONArray addAppButtons = config.getAddAppButtons();
            if (addAppButtons != null) {
                final int len = addAppButtons.length();
                AddAppContainer container = new AddAppContainer(activity);
                for (int i = 0; i < len; i++) {
                    try {
                        JSONObject obj = addAppButtons.optJSONObject(i);
                        if (obj != null) {
                            final int index = i;
                            container.addAppItem(
                                    0,
                                    obj.optString(KEY_ICON_URL),
                                    obj.optString(KEY_TITLE),
                                    obj.optBoolean(KEY_SHOW_RED_DOT),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (panelListener != null) {
                                                panelListener.onAddAppClick(index);
                                            }
                                        }
                                    },
                                    null
                            );
                        }
                    } catch (Exception e) {
                        TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat("parse json error: ", e.getMessage()));
                    }
                }
                panelView.addAppViews(container.getAppViews());
            }
        }

        panelView.setAddAppButtonOnClicker(new View.OnClickListener() {
            public void onClick(View v) {
                if (mode == MODE_ADD_APP) {
                    showKeyboardInput();
                } else {
                    showAddAppPanelInternal();
                }
            }
        });
    }

    public final void restoreMediaList(JSONArray mediaList) {
        if(!mentionEnabled) return;
        if (mediaList != null) {
            int len = mediaList.length();
            ArrayList<InputPanelMediaAdapter.MediaItem> items = new ArrayList<InputPanelMediaAdapter.MediaItem>();
            for (int i = 0; i < len; i++) {
                try {
                    JSONObject obj = mediaList.optJSONObject(i);
                    if (obj != null) {
                        InputPanelMediaAdapter.MediaItem item = new InputPanelMediaAdapter.MediaItem();
                        item.mediaType = obj.optString(KEY_MEDIA_TYPE);
                        item.mediaId = obj.optString(KEY_MEDIA_ID);
                        item.localPath = obj.optString(KEY_LOCAL_PATH);
                        item.duration = obj.optString(KEY_DURATION);
                        items.add(item);
                    }
                } catch (Exception e) {
                    TraceUtils.trace("dingtalkbase", "InputPanelWrapper", StringUtils.concat("parse json error: ", e.getMessage()));
                }
            }
            panelView.setupMediaList(items);
        } else {
            panelView.clearMediaList();
        }
    }

    public final void registerMemberReceiver() {
        registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if ("com.workapp.choose.from.ding.member".equals(intent.getAction())) {
                            Serializable serializableData = IntentUtils.getSerializableExtra(intent, "choose_user_map");
                            Map<Long, String> map = serializableData instanceof HashMap ? (HashMap<Long, String>) serializableData : null;
                            insertMentionTags(map);
                        }
                    }
                },
                new IntentFilter("com.workapp.choose.from.ding.member")
        );
    }

    public void insertText(String words) {
        if (TextUtils.isEmpty(words) || !mentionEnabled) {
            return;
        }
        EmojiconEditText etMessage = panelView.getSendMessageEditText();
        if(etMessage == null){
            return;
        }
        Editable e = etMessage.getText();
        int selection = etMessage.getSelectionStart();
        if (e != null) {
            e.insert(selection, words);
        }
    }

    public final void insertContent(CharSequence content) {
        if (DDRomUtils.isFoldScreen()) {
            insertContentForFold(content);
            return;
        }
        final EmojiconEditText editText = panelView.getSendMessageEditText();
        if (editText == null) {
            return;
        }
        editText.getText().insert(editText.getSelectionStart(), content);
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        mode = MODE_INPUT;
        com.alibaba.android.dingtalkbase.tools.AndTools.showSoftInput(activity, panelView.getSendMessageEditText());
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (com.alibaba.android.dingtalkbase.tools.AndTools.isActivityAlive(activity)) {
                    editText.setCursorVisible(true);
                }
            }
        }, 500L);
    }

    public final void insertContentForFold(CharSequence content) {
        final EmojiconEditText editText = panelView.getSendMessageEditText();
        if (editText == null) {
            return;
        }
        editText.getText().insert(editText.getSelectionStart(), content);
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        mode = MODE_INPUT;
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (com.alibaba.android.dingtalkbase.tools.AndTools.isActivityAlive(activity)) {
                    editText.setCursorVisible(true);
                    com.alibaba.android.dingtalkbase.tools.AndTools.forceShowSoftInput(activity, panelView.getSendMessageEditText());
                    TraceUtils.trace("dingtalkbase", null, "appendTextContentForFold： show keyboard");
                }
            }
        }, 500L);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (receivers.contains(receiver)) {
            return;
        }
        BroadcastRegistry.with(context).registerReceiver(receiver, filter);
        this.receivers.add(receiver);
    }

    public final void unregisterReceivers() {
        for (BroadcastReceiver receiver : receivers) {
            if (receiver != null) {
                BroadcastRegistry.with(context).unregisterReceiver(receiver);
            }
        }
    }

    public void onHostPause() {
        panelView.hideSendButtonPermanently();
    }

    public void onHostResume() {
        panelView.clearExtendPanels();
    }

    public void insertTextWithMentions(String content, Map<Long, String> mentionMap) {
        if (content != null && mentionMap != null) {
            this.mentionMap.putAll(mentionMap);
            removeTrailingAtSign();
            SpannableString spannable = new SpannableString(content);
            for (int i = 0; i < spannable.length(); i++) {
                if (spannable.charAt(i) == '\u0007') {
                    spannable.setSpan(SPACE, i, i+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            insertContent(spannable);
        }
    }

    public final boolean checkFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean result = currentTime - lastClickTime <= DOUBLE_CLICK_INTERVAL_MS;
        lastClickTime = currentTime;
        return result;
    }

    public final void removeTrailingAtSign() {
        EmojiconEditText editText = panelView.getSendMessageEditText();
        int cursorPosition = editText.getSelectionStart();
        if (cursorPosition > 0 && editText.getText() != null) {
            String content = editText.getText().toString();
            String sub = content.substring(cursorPosition - 1, cursorPosition);
            if (sub.endsWith("@")) {
                editText.getText().delete(cursorPosition - 1, cursorPosition);
            }
        }
    }

    public final void insertMentionTags(Map<Long, String> inputMentionMap) {
        if (inputMentionMap != null && !inputMentionMap.isEmpty()) {
            removeTrailingAtSign();
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            for (Map.Entry<Long, String> entry : inputMentionMap.entrySet()) {
                if (entry != null) {
                    if (!mentionMap.containsKey(entry.getKey())) {
                        mentionMap.put(entry.getKey(), entry.getValue());
                    }
                    sb.append(StringUtils.concat("@", entry.getValue(), String.valueOf('\u0007')));
                }
            }
            insertContent(sb.toString());
        }
    }

    public Map<Long, String> getMentionMap() {
        return this.mentionMap;
    }

    public View getView() {
        return panelView;
    }

    public final void setDraftContent(String text, Map<Long, String> mentionMap) {
        if (emojiSmall) {
            SpannableString span;
            if (TextUtils.isEmpty(text)) {
                span = new SpannableString("");
            } else {
                String replacedText = replaceMentionNames(text, mentionMap);
                if (config != null && config.getEmotionSpanProvider() != null) {
                    span = config.getEmotionSpanProvider().createEmotionSpan(context, replacedText, EMOJI_TEXT_SIZE, false);
                } else {
                    span = EmotionSpanManager.getInstance().buildSizedSpan(context, replacedText, EMOJI_TEXT_SIZE);
                }
                buildMentionSpans(span, mentionMap);
            }
            panelView.setMessageEditContent("");
            panelView.setTranslateEditText("");
            panelView.appendSpannable(span);
            return;
        }
        panelView.getSendMessageEditText().setText(text);
    }

    public final String replaceMentionNames(String str, Map<Long, String> mentionMap) {
        if (!TextUtils.isEmpty(str)) {
            if (mentionMap != null && mentionMap.size() > 0) {
                for (Map.Entry<Long, String> entry : mentionMap.entrySet()) {
                    if (entry != null) {
                        str = str.replace("@" + entry.getValue() + " ", "@" + entry.getValue() + '\u0007');
                    }
                }
                return str;
            }
        }
        return str;
    }

    public final SpannableString buildMentionSpans(final SpannableString text, Map<Long, String> mentionMap) {
        if (!TextUtils.isEmpty(text) && mentionMap != null && mentionMap.size() > 0) {
            HashSet<Integer> set = new HashSet<Integer>();
            String content = text.toString();
            for (Map.Entry<Long, String> entry : mentionMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                String atName = "@" + entry.getValue() + '\u0007';
                int start = 0;
                for (int i =0; i< content.length(); i++) {
                    start = content.indexOf(atName, i);
                    if (start < 0) {
                        break;
                    } else {
                        int end = atName.length() + start;
                        applyBlankReplaceSpan(text, end - 1);
                        set.add(Integer.valueOf(end));
                    }
                }
            }
            for (Integer mentionEnd : set) {
                text.setSpan(SPACE, mentionEnd.intValue() - 1, mentionEnd.intValue(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    public static void applyBlankReplaceSpan(SpannableString content, int index) {
        if (content == null || content.length() == 0) {
            return;
        }
        if (index < 0 || index >= content.length()) {
            return;
        }
        if (!AndTools.isSdkVersionAtLeast(Build.VERSION_CODES.S_V2) || !BaseGrayUtil.isBlankReplaceSpanEnabled()) {
            return;
        }
        if (content.charAt(index) == '\u0007') {
            content.setSpan(new BlankReplaceSpan(), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void openMemberPicker(final List<Long> ids) {
        if (ids == null || ids.size() <= 0) {
            return;
        }
        DoraemonTools.getNavigator(activity).to("https://qr.app.example/chat/members", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("title", AppEnvironment.get().getContext().getString(R.string.dt_title_select_to_at));
                intent.putExtra("friend_new_request_ids", (Serializable) ids);
                intent.putExtra("count_limit", Integer.MAX_VALUE);
                return intent;
            }
        });
    }

    public void showEmotionPanel() {
        if (mode != MODE_EMOTION) {
            footerVisible = true;
            mode = MODE_EMOTION;
            panelView.hideAllPanels();
            panelView.showEmotionFooterView();
            prepareKeyboard();
        }
    }

    public final void showAddAppPanelInternal() {
        if (mode != MODE_ADD_APP) {
            footerVisible = true;
            mode = MODE_ADD_APP;
            panelView.hideAllPanels();
            panelView.setMessageEditCursorVisible(false);
            panelView.showAppFooter();
            prepareKeyboard();
        }
    }

    public final void prepareKeyboard() {
        if (!footerShown) {
            updateFooterHeight();
        }
        setWindowSoftInputMode(34);
        com.alibaba.android.dingtalkbase.tools.AndTools.hideSoftInput(activity, panelView.getSendMessageEditText());
    }

    public void hideInputPanel() {
        if (mode != MODE_NONE) {
            int oldMode = mode;
            mode = 0;
            panelView.hideAllPanels();
            panelView.setMessageEditCursorVisible(false);
            if(oldMode!=MODE_INPUT) {
                panelView.hideFooterContainer();
            }
            setWindowSoftInputMode(18);
            panelView.getSendMessageEditText().clearFocus();
            footerVisible = false;
            com.alibaba.android.dingtalkbase.tools.AndTools.hideSoftInput(activity, panelView.getSendMessageEditText());
        }
    }

    public void showKeyboardInput() {
        if (mode != MODE_INPUT) {
            mode = 1;
            panelView.setMessageEditCursorVisible(true);
            panelView.hideAllPanels();
            footerVisible = false;
            com.alibaba.android.dingtalkbase.tools.AndTools.showSoftInput(activity, panelView.getSendMessageEditText());
            panelView.getSendMessageEditText().requestFocus();
        }
    }

    public final void updateFooterHeight() {
        if (panelListener != null) {
            int newTotalHeight = 0;
            int newFooterHeight = 0;
            newTotalHeight = inputBarHeight;
            if (AppEnvironment.get().getConfigService().getBoolean("f_input_panel_intput_bar_height_fix", true) && panelView.getHeight() > 0) {
                newTotalHeight = panelView.getHeight();
            }
            newTotalHeight += lineOffset;
            newTotalHeight = newTotalHeight + ((footerVisible) ? keyboardHeight : 0);
            newFooterHeight = (footerShown) ? keyboardHeight : 0;
            if (lastTotalHeight != newTotalHeight || lastFooterHeight != newFooterHeight) {
                panelListener.onHeightChanged(newTotalHeight, newFooterHeight);
                lastTotalHeight = newTotalHeight;
                lastFooterHeight = newFooterHeight;
            }
        }
    }

    public final void setWindowSoftInputMode(int mode) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setSoftInputMode(mode);
        }
    }

    public long lastClickTime;
    public boolean mentionEnabled;
    public boolean emojiSmall;
    public HashSet<BroadcastReceiver> receivers;
    public final boolean forceShowSend;
}
