package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;
import com.alibaba.android.dingtalkbase.widgets.views.comment.DefaultEmotionUtils;

import java.util.HashMap;
import java.util.Map;

public class InputPanelController {

    /***
     * 输入键盘消失
     * */
    public static final int MODE_NONE = 0;

    /***
     * 输入键盘弹起
     **/
    public static final int MODE_KEYBOARD = 1;

    /***
     * 选择表情
     **/
    public static final int MODE_EMOTION = 2;

    public InputPanelView panelView;
    public int panelMode;

    public View anchorView;

    public int defaultKeyboardHeight;
    public int footerHeight;
    public String hintText;
    public boolean addAppEnabled, faceEnabled, voiceEnabled, quickPraiseEnabled;

    public Context context;

    public MessageListener2 messageListener;
    public EmotionListener emotionListener;
    public KeyboardListener keyboardListener;
    public Map<Long, String> mentionedUsers = new HashMap<Long, String>();
    public String mentionQuery;
    public boolean atMentionActive;
    public int mentionStart, mentionEnd;
    public boolean fullScreenMode = false;

    public InputPanelController(Context context, InputPanelView panelView, View anchorView, MessageListener2 l) {
        this.context = context;
        this.panelView = panelView;
        this.messageListener = l;
        this.anchorView = anchorView;

        if (panelView == null) {
            Logger10.error("InputPanel is null");
            throw new NullPointerException();
        }

        if (context == null) {
            Logger10.error("context is null");
            throw new NullPointerException();
        }
        configureFeatures(false, true, false, false);
        bindListeners();

    }

    public final void bindListeners() {
        int height = PreferenceUtils.getPrefs(context).getInt("pref_keyboard_height", 0);
        applyKeyboardHeight(height);
        if (faceEnabled) {
            refreshEmojiGrid();
        }

        panelView.setTextChangeListener(new InputPanelView.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (after == 0) {

                    atMentionActive = false;

                    // check if the user deleted an @mention
                    if (start < s.length() && s.charAt(start) == '\u0007') {
                        // see where the @mention begins
                        for (int i = start - 1; i >= 0; i--) {
                            if (s.charAt(i) == '@') {
                                mentionQuery = s.subSequence(i + 1, start).toString();
                                // check if there's a user matching the query
                                atMentionActive = mentionedUsers.containsValue(mentionQuery);
                                if (atMentionActive) {
                                    mentionStart = i;
                                    mentionEnd = start;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // react to every @ character added
                if (before == 0) {
                    String insert = str.substring(start, start + count);
                    if (insert.endsWith("@")) {
                        if (messageListener != null) {
                            messageListener.onMentionTrigger();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (atMentionActive) {
                    s.delete(mentionStart, mentionEnd);
                }
            }
        });

        panelView.getFaceButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panelView.onEmotionIconVersionSeen();
                if (panelMode == MODE_EMOTION) {
                    showKeyboard();
                } else {
                    DoraemonTools.getInstance().ctrlClicked("chat_emotion_click");
                    showEmotionPanel();
                    AndTools.hideSoftInput(context, v);
                }
            }
        });

        panelView.setEmotionClickListener(new EmotionGridView.EmotionClickListener() {
            @Override
            public void onEmotionClick(EmotionGridView.EmotionGridItemModel model) {
                if (model.resId == R.drawable.emotion_delete) {
                    KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
                    panelView.getSendMessageEditText().dispatchKeyEvent(event);
                } else if (model.extension instanceof EmotionParser.Emotion) {
                    if (emotionListener != null) {
                        emotionListener.onEmotionSelected();
                    }
                    SpannableString emotionSpannable = EmotionSpanManager.getInstance().toSpannableText(context, ((EmotionParser.Emotion) model.extension).getText());
                    int cursorIndex = panelView.getSendMessageEditText().getSelectionStart();
                    if (emotionSpannable != null) {
                        panelView.getSendMessageEditText().getText().insert(cursorIndex, emotionSpannable);
                    }
                } else if (model.extension instanceof CustomEmotion) {
                    if (emotionListener != null) {
                        emotionListener.onEmotionSelected();
                    }
                    CustomEmotion emotion = (CustomEmotion) model.extension;
                    if (!TextUtils.isEmpty(emotion.getKey())) {
                        RecentEmotionManager.getInstance().addRecent(emotion.getKey());
                    }

                    SpannableString emotionSpannable = EmotionManager.getInstance().buildSpannable(context, emotion.getKey(), 24, false, false);
                    int cursorIndex = panelView.getSendMessageEditText().getSelectionStart();
                    if (emotionSpannable != null) {
                        panelView.getSendMessageEditText().getText().insert(cursorIndex, emotionSpannable);
                    }
                }

            }
        });

        panelView.setRecentInnerEmotionSynDelegate(new EmotionFooterView.OnRecentEmotionSyncListener() {
            @Override
            public void onSync() {
                refreshEmojiGrid();
            }
        });

        panelView.setSendButtonOnClicker(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageListener != null) {
                    messageListener.onSend(panelView.getMessageEditContent(), extractMentions(panelView.getMessageEditContent()));
                }
                hidePanel();
            }
        });
        panelView.getSendMessageEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showKeyboard();
                return false;
            }
        });
    }

    public final void refreshEmojiGrid() {
        if (faceEnabled) {
            if (BaseGrayUtil.isCommentInputDynamicEmotionEnabled()) {
                panelView.setEmotionTabs2(DefaultEmotionUtils.getRecentEmotionTabs());
            } else {
                panelView.setEmotionTabs2(DefaultEmotionUtils.getCustomEmotionTabs());
            }
        }
    }

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public int previousOpened = 0;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            if (anchorView != null) {
                anchorView.getWindowVisibleDisplayFrame(r);
            }
            int screenHeight = AndTools.getScreenHeight(context);

            int navigationHeight = 0;
            int keyboadHeight = 0;
            if (anchorView != null && anchorView.getRootView() != null) {
                View rootView = anchorView.getRootView();
                if (!fullScreenMode) {
                    screenHeight = rootView.getHeight();
                }
                // 导航栏高度
                if (rootView.getRootWindowInsets() != null) {
                    navigationHeight = rootView.getRootWindowInsets().getStableInsetBottom();
                }
            }
            // 状态栏高度+内容高度+键盘高度 = 屏幕高度
            // 键盘高度 = 屏幕高度-内容高度-导航栏高度
            keyboadHeight = screenHeight - r.bottom - navigationHeight;
            if (keyboadHeight > 300) {
                applyKeyboardHeight(keyboadHeight);
                if (previousOpened <= 300) {
                    if (panelMode == MODE_KEYBOARD) {
                        panelView.hideFooterContainer();
                        if (context instanceof Activity) {
                            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        }
                        if (keyboardListener != null) {
                            keyboardListener.onKeyboardShown();
                        }
                    }
                }
                previousOpened = keyboadHeight;
            }
            if (keyboadHeight <= 300) {
                if (previousOpened > 300) {
                    if (panelMode == MODE_KEYBOARD) {
                        hidePanel();

                        if (keyboardListener != null) {
                            keyboardListener.onKeyboardHidden();
                        }
                    }
                }
                previousOpened = keyboadHeight;
            }
        }
    };

    public void registerLayoutListener() {
        if (anchorView == null) {
            return;
        }
        ViewTreeObserver observer = anchorView.getViewTreeObserver();
        if (observer != null && layoutListener != null) {
            anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            anchorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void unregisterLayoutListener() {
        if (anchorView == null) {
            return;
        }
        ViewTreeObserver observer = anchorView.getViewTreeObserver();
        if (observer != null && layoutListener != null) {
            anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    public void setEmotionListener(EmotionListener l) {
        this.emotionListener = l;
    }

    public void setFullScreen(boolean isFullScreen) {
        this.fullScreenMode = isFullScreen;
    }

    public void setHintText(String text) {
        hintText = text;
        panelView.getSendMessageEditText().setHint(hintText);
    }

    public void configureFeatures(boolean addApp, boolean face, boolean voice, boolean quickPraise) {
        this.addAppEnabled = addApp;
        this.faceEnabled = face;
        this.voiceEnabled = voice;
        this.quickPraiseEnabled = quickPraise;

        panelView.setFace(faceEnabled);
        panelView.setVoiceRecord(voiceEnabled);
        panelView.setAddApp(addAppEnabled);
        panelView.setQuickPraiseVisible(quickPraiseEnabled);
        panelView.setEmotionBottomBarVisible(false);
        panelView.getSendButton().setVisibility(View.VISIBLE);
        panelView.setForceShowSend(true);

    }

    public void setKeyboardListener(KeyboardListener l) {
        this.keyboardListener = l;
    }

    public final void applyKeyboardHeight(int height) {
        int defaultHeight = defaultKeyboardHeight;
        if (defaultHeight == 0) {
            defaultHeight = context.getResources().getDimensionPixelSize(R.dimen.keyboard_height);
            defaultKeyboardHeight = defaultHeight;
        }

        if (height < defaultHeight) {
            height = defaultHeight;
        }

        if (footerHeight != height) {
            footerHeight = height;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight);
            panelView.setLayoutParamsOfFooterView(params);

            PreferenceUtils.setInt(context, "pref_keyboard_height", footerHeight);
        }
    }

    public final void showEmotionPanel() {
        if (panelMode != MODE_EMOTION) {
            panelMode = MODE_EMOTION;
            panelView.enterEmotionMode();
            panelView.showEmotionFooterView();
            panelView.setQuickPraiseVisible(false);
            if (context instanceof Activity) {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }

        }
    }

    public void showKeyboard() {
        if (panelMode != MODE_KEYBOARD) {
            panelMode = MODE_KEYBOARD;
            panelView.requestInputFocus();
            panelView.setMessageEditCursorVisible(true);
            AndTools.showSoftInput(context, panelView.getSendMessageEditText());
        }
    }

    public void insertMention(boolean hasAtPrefix, long uid, String username) {
        mentionedUsers.put(uid, username);
        SpannableString spanStr = new SpannableString(StringUtils.concat2(hasAtPrefix ? "@" : "", username, "\u0007"));
        spanStr.setSpan(" ", spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        panelView.getSendMessageEditText().append(spanStr);
    }

    public final Map<Long, String> extractMentions(String content) {
        Map<Long, String> m = new HashMap<Long, String>();
        for (Map.Entry<Long, String> entry : mentionedUsers.entrySet()) {
            Long uid = entry.getKey();
            String username = entry.getValue();
            if (content.contains("@" + username + "\u0007")) {
                m.put(uid, username);
                content = content.replace("@" + username + "\u0007", "@" + uid + "\u0007");
            }
        }
        mentionedUsers.clear();
        return m;
    }

    public int getPanelMode() {
        return panelMode;
    }

    public void hidePanel() {
        if (panelMode != MODE_NONE) {
            panelView.hideFooterContainer();
            panelMode = MODE_NONE;
            panelView.setMessageEditCursorVisible(false);
            AndTools.hideSoftInput(context, panelView.getSendMessageEditText());
        }
    }

    public interface MessageListener2 {
        void onSend(String editContent, Map<Long, String> mentionedUsers);

        void onMentionTrigger();
    }

    public interface EmotionListener {
        void onEmotionSelected();
    }

    public interface KeyboardListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }
}
