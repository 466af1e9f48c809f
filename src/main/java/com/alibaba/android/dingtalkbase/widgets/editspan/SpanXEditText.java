/*
 * EditText that routes key events through a replaceable KeyEventFilter and wraps its input
 * connection so soft-keyboard input takes the same path. Each constructor installs a
 * SpanEditableFactory holding a SpanChangedWatcher and registers a key listener that calls
 * handleKeyEvent, so hardware keys also reach the filter. ComposingInputConnection sends key
 * events to the filter first and turns single-character deletions into Backspace presses. When
 * composing is disabled, it commits text directly instead of keeping a composing region.
 * composingEnabled can change only if composingGate was true at construction.
 */
package com.alibaba.android.dingtalkbase.widgets.editspan;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.SpanWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.TextAttribute;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.KeyEventFilter;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SpanEditableFactory;

public class SpanXEditText extends AppCompatEditText {

    @NonNull
    public KeyEventFilter keyEventProxy = new DefaultKeyEventProxy();

    /**
     * Read once per instance from BaseGrayUtil; when false, setComposingEnable does nothing and
     * composing stays on.
     */
    public boolean composingGate = BaseGrayUtil.isSetEditTextComposingEnabled();

    public boolean composingEnabled = true;

    public SpanXEditText(@NonNull Context context) {
        super(context);
        List<SpanWatcher> list = new ArrayList<>();
        list.add(new SpanChangedWatcher());
        setEditableFactory(new SpanEditableFactory(list));
        setOnKeyListener((view, keyCode, keyEvent) -> handleKeyEvent(keyEvent));
    }

    public SpanXEditText(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        List<SpanWatcher> list = new ArrayList<>();
        list.add(new SpanChangedWatcher());
        setEditableFactory(new SpanEditableFactory(list));
        setOnKeyListener((view, keyCode, keyEvent) -> handleKeyEvent(keyEvent));
    }

    public SpanXEditText(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        List<SpanWatcher> list = new ArrayList<>();
        list.add(new SpanChangedWatcher());
        setEditableFactory(new SpanEditableFactory(list));
        setOnKeyListener((view, keyCode, keyEvent) -> handleKeyEvent(keyEvent));
    }

    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        Editable text;
        // A missing event or missing text reports not handled, so the default key handling runs.
        if (keyEvent == null || (text = getText()) == null) {
            return false;
        }
        // With the default proxy, arrow keys skip spans and Backspace removes a whole span ending
        // at the cursor.
        return keyEventProxy.handleKeyEvent(keyEvent, text);
    }

    /**
     * setComposingEnable，用来控制ComposingInputConnection中的composing是否开启，仅在灰度开关打开时生效
     * @param isCompose 是否开启composing
     */
    public final void setComposingEnable(boolean isCompose) {
        if (!composingGate) {
            return;
        }
        this.composingEnabled = isCompose;
    }

    public final boolean isComposingEnabled() {
        return composingEnabled;
    }

    public final void setKeyEventProxy(@NonNull KeyEventFilter keyEventProxy) {
        this.keyEventProxy = keyEventProxy;
    }

    @Override
    @Nullable
    public InputConnection onCreateInputConnection(@Nullable EditorInfo editorInfo) {
        // Objects.requireNonNull throws if the base class returns no connection; the wrapper is
        // built with autoFinish true.
        InputConnectionWrapper inputConnectionWrapper = new ComposingInputConnection(Objects.requireNonNull(super.onCreateInputConnection(editorInfo)), true);
        return inputConnectionWrapper;
    }

    public final class ComposingInputConnection extends InputConnectionWrapper {

        /**
         * Integer.MAX_VALUE is replaced by the current text length, or by 0 when there is no text,
         * before being passed on.
         */
        public final int resolveOffset(int offset) {
            if (offset != Integer.MAX_VALUE) {
                return offset;
            }
            CharSequence editableText = SpanXEditText.this.getEditableText();
            return editableText != null ? editableText.length() : 0;
        }

        @Override
        public boolean sendKeyEvent(@NonNull KeyEvent keyEvent) {
            // The filter runs first; if it consumes the key, the wrapped connection never sees it.
            return SpanXEditText.this.handleKeyEvent(keyEvent) || super.sendKeyEvent(keyEvent);
        }

        @Override
        public boolean setComposingRegion(int start, int end) {
            if (!isComposingEnabled()) {
                // With composing off, a request to mark an existing range as composing is refused.
                return false;
            }
            return super.setComposingRegion(start, end);
        }

        @Override
        public boolean setComposingText(@NonNull CharSequence sequence, int newCursorPosition) {
            if (!isComposingEnabled()) {
                // The text is committed as final instead, so no composing region is created.
                return super.commitText(sequence, newCursorPosition);
            }
            return super.setComposingText(sequence, newCursorPosition);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Deleting a single character before the cursor is sent as a simulated Backspace key press.
            if (beforeLength == 1 && afterLength == 0) {
                // Going through sendKeyEvent lets the key filter act, so with the default filter a
                // span ending at the cursor is deleted whole; the up event is sent only if the
                // down event returned true.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else {
                // Example: deleteSurroundingText(2, Integer.MAX_VALUE) on 10 characters becomes a
                // request for 2 before and 10 after.
                return super.deleteSurroundingText(resolveOffset(beforeLength), resolveOffset(afterLength));
            }
        }

        @Override
        public boolean setComposingText(@NonNull CharSequence sequence, int newCursorPosition,
                                        @Nullable TextAttribute textAttribute) {
            if (!isComposingEnabled()) {
                // The commitText overload that takes a TextAttribute exists from TIRAMISU on;
                // older releases use the two-argument form and drop the attribute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return super.commitText(sequence, newCursorPosition, textAttribute);
                } else {
                    return super.commitText(sequence, newCursorPosition);
                }
            }
            return super.setComposingText(sequence, newCursorPosition, textAttribute);
        }

        public ComposingInputConnection(@NonNull InputConnection inputConnection, boolean autoFinish) {
            super(inputConnection, autoFinish);
        }
    }
}
