/*
 * Text view that renders emoji spans, and optionally emotion spans, at a size tied to the current
 * text size. Each non-empty setText recomputes emojiconSize from the paint and builds a
 * SpannableString, through EmotionSpanManager when emotionEnabled is set. It then adds emoji spans
 * using the emojiCenter alignment and hands the result to the superclass.
 */
package com.alibaba.android.dingtalkbase.widgets.views.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import unnamed.EmojiconHandler;
import unnamed.EmotionSpanManager;

public class EmojiconTextView extends AppCompatTextView {
    public int emojiconSize;
    public boolean emotionEnabled = false;
    public boolean emojiCenter = false;

    public EmojiconTextView(Context context) {
        this(context, null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * The XML size is stored here, but the following setText(getText()) recomputes emojiconSize
     * for any non-empty text. The attribute value therefore lasts only while the text is empty.
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs == null) {
            emojiconSize = computeDefaultEmojiconSize();
        } else {
            TypedArray a = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.Emojicon);
            emojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, computeDefaultEmojiconSize());
            emojiCenter = a.getBoolean(R.styleable.Emojicon_emojiAlignCenter, false);
            a.recycle();
        }
        setText(getText());
    }

    private int computeDefaultEmojiconSize() {
        return EmojiconHandler.measureTextHeight(getPaint(), getTextSize(), getTypeface());
    }

    public int getEmojiconSize() {
        return emojiconSize;
    }

    /**
     * This setter, like setEmojiconSize and setEmotionEnabled, only stores a value; nothing is
     * re-rendered until the next setText.
     */
    public void setEmojiCenter(boolean emojiCenter) {
        this.emojiCenter = emojiCenter;
    }

    public void setEmojiconSize(int emojiconSize) {
        this.emojiconSize = emojiconSize;
    }

    public void setEmotionEnabled(boolean enabled) {
        emotionEnabled = enabled;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null or empty text passes straight through, with no spans and no size update.
        if (TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }
        // 按当前字号重新计算emojiconSize
        emojiconSize = computeDefaultEmojiconSize();
        SpannableString spannable = null;
        //表情的大小设置成跟emoji一致的大小
        if (emotionEnabled) {
            float emotionSize = AndTools.convertSize(getContext(), emojiconSize);
            spannable = EmotionSpanManager.getInstance().toSpannableWithSize(getContext(), text, emotionSize);
        } else {
            spannable = new SpannableString(text);
        }
        EmojiconHandler.addEmojiSpansToView(this, spannable, emojiconSize, false, emojiCenter);
        super.setText(spannable, type);
    }
}
