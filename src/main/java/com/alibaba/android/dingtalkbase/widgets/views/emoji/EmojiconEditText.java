/*
 * Edit field that re-applies emoji spans to its whole text on every change, at a configurable
 * size. It tracks whether a paste is in progress and lets outside listeners intercept pre-IME keys
 * and cut/copy/paste menu actions. readAttributes takes emojiconSize from XML or from a height
 * measured with the paint, then re-sets the text so the spans use that size. The pasting flag is
 * raised by the paste menu item or markPasting, and cleared by a message posted from
 * onTextChanged.
 */
package com.alibaba.android.dingtalkbase.widgets.views.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.editspan.SpanXEditText;

import unnamed.EmojiconHandler;
import unnamed.KeyEventInterceptor;

public class EmojiconEditText extends SpanXEditText {
    public static final String TAG = "EmojiconEditText";
    public OnTextContextMenuClickListener contextMenuClickListener;
    public KeyEventInterceptor dispatchKeyEventPreImeListener;
    /**
     * Pixel size passed to EmojiconHandler for new emoji spans. Changing it through
     * setEmojiconSize does not resize spans already in the text until the next text change.
     */
    public int emojiconSize;

    /**
     * Stays true from a paste until the runnable posted by the following onTextChanged runs. It
     * remains true if no text change follows.
     */
    public boolean pasting = false;

    public EmojiconEditText(Context context) {
        super(context);
        emojiconSize = computeDefaultEmojiconSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * A listener returning true consumes the key here, before the input method and the default
     * pre-IME handling see it.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (dispatchKeyEventPreImeListener != null && dispatchKeyEventPreImeListener.onKey(event)) {
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public int getEmojiconSize() {
        return emojiconSize;
    }

    /**
     * Inflates with the parent only for layout params (attachToRoot is false), so the caller must
     * attach the returned view. The label is "@" + name + " ", tinted with this field's current
     * text colour.
     */
    public View createTokenView(String name) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout tokenView = (LinearLayout) inflater
                .inflate(R.layout.layout_token, (ViewGroup) getParent(), false);
        TextView tv = (TextView) tokenView.findViewById(R.id.name);
        tv.setText(StringUtils.concat2("@", name, " "));
        tv.setTextColor(getCurrentTextColor());
        return tokenView;
    }

    public final void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            emojiconSize = computeDefaultEmojiconSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            emojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, computeDefaultEmojiconSize());
            a.recycle();
        }
        // Re-setting the current text makes onTextChanged run again, so the emoji spans are
        // rebuilt at the size just read.
        setText(getText());
    }

    public boolean isPasting() {
        return pasting;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-scans the whole Editable, not only the start/count range that changed. Clearing
        // pasting is posted rather than done inline, so isPasting() reads true throughout the
        // pasted insert.
        EmojiconHandler.addEmojiSpansWithOptions(getContext(), getText(), emojiconSize, true, true);
        // 本次文本变化处理完后清除粘贴标记
        post(() -> pasting = false);
    }

    /**
     * Cut, copy and paste go to the listener first, and if it returns true the default action is
     * skipped. Any exception is logged and reported as handled.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        try {
            boolean consumed = false;
            if (contextMenuClickListener != null) {
                switch (id) {
                    case android.R.id.cut:
                        consumed = contextMenuClickListener.onContextMenuItemClick(OnTextContextMenuClickListener.Menu.CUT);
                        break;
                    case android.R.id.copy:
                        consumed = contextMenuClickListener.onContextMenuItemClick(OnTextContextMenuClickListener.Menu.COPY);
                        break;
                    case android.R.id.paste:
                        // The flag is set before the listener runs, so the listener and the
                        // resulting text change see isPasting() as true. When no listener is set,
                        // this line is not reached and the flag stays unchanged.
                        pasting = true;
                        consumed = contextMenuClickListener.onContextMenuItemClick(OnTextContextMenuClickListener.Menu.PASTE);
                        break;
                }
            }
            if (consumed) {
                return true;
            }
            return super.onTextContextMenuItem(id);
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat2("onTextContextMenuItem error,", e.getMessage()));
            return true;
        }
    }

    public void markPasting() {
        pasting = true;
    }

    public final int computeDefaultEmojiconSize() {
        return EmojiconHandler.measureTextHeight(getPaint(), getTextSize(), getTypeface());
    }

    public void setDispatchKeyEventPreImeListener(KeyEventInterceptor listener) {
        dispatchKeyEventPreImeListener = listener;
    }

    public void setEmojiconSize(int emojiconSize) {
        this.emojiconSize = emojiconSize;
    }

    public void setOnTextContextMenuClickListener(OnTextContextMenuClickListener listener) {
        contextMenuClickListener = listener;
    }

    /**
     * Reversed ranges are dropped without swapping, and both ends are then clamped into 0..length.
     * With a length of 5, (3, 9) becomes (3, 5) and (-2, 4) becomes (0, 4). (9, 7) is ignored
     * because the check runs before clamping.
     */
    @Override
    public void setSelection(int index, int stop) {
        CharSequence text = getText();
        if (text == null) {
            return;
        }
        if (index > stop) {
            return;
        }
        int textLen = text.length();
        index = Math.max(0, Math.min(index, textLen));
        stop = Math.max(0, Math.min(stop, textLen));
        super.setSelection(index, stop);
    }

    @Override
    public void setSelection(int index) {
        CharSequence text = getText();
        if (text == null) {
            return;
        }
        int textLen = text.length();
        // For a length of 5, 8 becomes 5 and -1 becomes 0.
        index = Math.max(0, Math.min(index, textLen));
        super.setSelection(index);
    }

}
