/*
 * Hosts a scrolling list of emotion grid rows fed by an EmotionGridAdapter, optionally with delete
 * and send buttons. A BaseGrayUtil flag read during construction chooses the layout. The new style
 * inflates a layout that supplies the list, the buttons and a divider. The other style builds a
 * bare list with side margins and leaves the button and divider fields null. Grid clicks pass
 * through an inner listener that forwards to the outer listener and then records the emotion text
 * as recent; long presses and scroll events are forwarded unchanged. The send button's single
 * click handler chooses the send or enter callback at click time from sendMode, which setSendState
 * updates.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.ViewExtension;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.InputContext;

import java.util.List;

import unnamed.CustomEmotion;
import unnamed.EmotionParser;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RecentEmotionManager;
import unnamed.TouchInterceptWrapper;

public class EmotionListView extends FrameLayout implements AbsListView.OnScrollListener {

    public EmotionTouchListView touchListView;
    public IconFontTextView deleteButton;
    public TextView sendButton;
    public View dividerView;
    public EmotionGridAdapter gridAdapter;
    public AbsListView.OnScrollListener scrollListener;
    /**
     * 当前发送按钮是否为发送模式
     */
    public boolean sendMode;
    public InputContext inputContext;
    public EmotionGridView.EmotionClickListener emotionClickListener;

    public EmotionListView(@NonNull Context context) {
        this(context, null);
    }

    public EmotionListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionListView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The inner listeners given to the adapter are field initializers. They run before the
     * constructor body, so they are non-null here even though they appear later in the class.
     */
    public final void initViews() {
        if (BaseGrayUtil.isDingmojiBoardNewStyleEnabled()) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_ding_moji_emotion_board, this, true);
            touchListView = findViewById(R.id.lv_ding_moji);
            touchListView.setDividerHeight(0);
            deleteButton = findViewById(R.id.iftv_delete);
            sendButton = findViewById(R.id.tv_send_enter);
            dividerView = findViewById(R.id.v_divider);
        } else {
            touchListView = new EmotionTouchListView(getContext());
            touchListView.setDividerHeight(0);
            FrameLayout.LayoutParams params =
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // 4dp on each side, converted to pixels.
            params.leftMargin = params.rightMargin = AndTools.dp2px(getContext(), 4.0f);
            addView(touchListView, params);
        }
        gridAdapter =
                new EmotionGridAdapter(getContext(), innerClickListener, innerLongPressListener);
        touchListView.setAdapter(gridAdapter);
        // This view registers itself as the scroll listener, so setOnScrollListener can swap the
        // real target at any time without touching the list.
        touchListView.setOnScrollListener(this);
    }

    /**
     * A null state hides the send button, delete button and divider. A state with visible false
     * still updates sendMode but leaves visibility as it was. In enter mode the button is always
     * enabled and the enable argument is ignored.
     */
    public void setSendState(SendButtonState buttonState, boolean enable) {
        if (buttonState == null) {
            setButtonsVisible(false);
            return;
        }
        sendMode = buttonState.sendMode;
        if (buttonState.visible) {
            setButtonsVisible(true);
            if (sendButton != null) {
                if (sendMode) {
                    sendButton.setText(buttonState.sendText);
                    sendButton.setTextColor(buttonState.sendTextColor);
                    sendButton.setBackground(buttonState.sendBackground);
                    setSendEnable(enable);
                } else {
                    sendButton.setText(buttonState.enterText);
                    sendButton.setTextColor(buttonState.enterTextColor);
                    sendButton.setBackground(buttonState.enterBackground);
                    setSendEnable(true);
                }
            }
        }
    }

    /**
     * Forwards the margins and line count to the adapter as they are.
     */
    public void setGridMargins(int leftRight, int topBottom, int lineCount) {
        gridAdapter.setViewConfig(leftRight, topBottom, lineCount);
    }


    @Nullable
    public IconFontTextView getDeleteButton() {
        return deleteButton;
    }

    @Nullable
    public TextView getSendButton() {
        return sendButton;
    }

    /**
     * Only the send-button wrapper created in setSendButtonClickListener calls this, and only when
     * sendMode is false.
     */
    public View.OnClickListener enterClickListener;
    public EmotionGridView.EmotionClickListener innerClickListener =
            new EmotionGridView.EmotionClickListener() {
                @Override
                public void onEmotionClick(
                        EmotionGridView.EmotionGridItemModel itemModel) {
                    if (emotionClickListener != null) {
                        emotionClickListener.onEmotionClick(itemModel);
                    }
                    // The outer listener has already run. The recent-emotion text is taken from a
                    // parsed Emotion's text or a CustomEmotion's emotion text. Any other extension
                    // type, or empty text, records nothing.
                    ViewExtension inner = itemModel.extension;
                    String text = null;
                    if (inner instanceof EmotionParser.Emotion) {
                        text = ((EmotionParser.Emotion) inner).text;
                    } else if (inner instanceof CustomEmotion) {
                        text = ((CustomEmotion) inner).getEmotionText();
                    }
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                    RecentEmotionManager.getInstance().addRecent(text);
                }
            };
    public EmotionLongPressListener emotionLongPressListener;
    public EmotionLongPressListener innerLongPressListener =
            new EmotionLongPressListener() {
                @Override
                public void onItemLongPress(
                        View anchor, EmotionGridView.EmotionGridItemModel item) {
                    if (emotionLongPressListener != null) {
                        emotionLongPressListener.onItemLongPress(anchor, item);
                    }
                }
            };

    /**
     * The divider is hidden and shown together with the two buttons.
     */
    public final void setButtonsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (sendButton != null) {
            sendButton.setVisibility(visibility);
        }
        if (deleteButton != null) {
            deleteButton.setVisibility(visibility);
        }
        if (dividerView != null) {
            dividerView.setVisibility(visibility);
        }
    }

    /**
     * Both scroll callbacks are passed on unchanged and dropped while no scrollListener is set.
     */
    @Override
    public void onScroll(
            AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setData(List<EmotionGridView.EmotionGridItemModel> items) {
        gridAdapter.setEmotions(items);
    }

    /**
     * A null listener is ignored and does not clear a listener set earlier, and nothing happens
     * without the new-style layout.
     */
    public void setDeleteButtonClickListener(View.OnClickListener listener) {
        if (listener != null && deleteButton != null) {
            deleteButton.setOnClickListener(listener);
        }
    }

    public void setEmotionClickListener(EmotionGridView.EmotionClickListener listener) {
        this.emotionClickListener = listener;
    }

    public void setEmotionLongPressListener(EmotionLongPressListener emotionLongPressListener) {
        this.emotionLongPressListener = emotionLongPressListener;
    }

    /**
     * Only stores the listener, and only when a send button exists. Enter clicks reach it only
     * after setSendButtonClickListener has installed the wrapper.
     */
    public void setEnterButtonClickListener(View.OnClickListener listener) {
        if (listener != null && sendButton != null) {
            this.enterClickListener = listener;
        }
    }

    /**
     * The adapter gets the same context so the rows it builds can use it.
     */
    public void setInputContext(InputContext inputContext) {
        this.inputContext = inputContext;
        if (gridAdapter != null) {
            gridAdapter.setInputContext(inputContext);
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * The wrapper reads sendMode when clicked, so a later setSendState switches between the send
     * and enter callbacks without re-registering.
     */
    public void setSendButtonClickListener(View.OnClickListener sendClickListener) {
        if (sendClickListener != null && sendButton != null) {
            sendButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sendMode) {
                                if (sendClickListener != null) {
                                    sendClickListener.onClick(v);
                                }
                            } else {
                                if (enterClickListener != null) {
                                    enterClickListener.onClick(v);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Requires sendButton to exist, which means the new-style layout was inflated.
     */
    public void setSendEnable(boolean enable) {
        sendButton.setEnabled(enable);
    }

    public void setTouchInterceptWrapper(TouchInterceptWrapper wrapper) {
        if (touchListView != null) {
            touchListView.setTouchInterceptWrapper(wrapper);
        }
    }

    /**
     * Holds both the send and the enter appearance; setSendState applies only the one that matches
     * sendMode.
     */
    public static class SendButtonState {

        public boolean visible;
        // 当前是否为发送模式（为false时是回车模式）
        public boolean sendMode;
        public CharSequence sendText;
        public ColorStateList sendTextColor;
        public Drawable sendBackground;
        public CharSequence enterText;
        public ColorStateList enterTextColor;
        public Drawable enterBackground;

        public SendButtonState(
                boolean visible,
                boolean sendMode,
                CharSequence sendText,
                ColorStateList sendTextColor,
                Drawable sendBackground,
                CharSequence enterText,
                ColorStateList enterTextColor,
                Drawable enterBackground) {
            this.visible = visible;
            this.sendMode = sendMode;
            this.sendText = sendText;
            this.sendTextColor = sendTextColor;
            this.sendBackground = sendBackground;
            this.enterText = enterText;
            this.enterTextColor = enterTextColor;
            this.enterBackground = enterBackground;
        }
    }
}
