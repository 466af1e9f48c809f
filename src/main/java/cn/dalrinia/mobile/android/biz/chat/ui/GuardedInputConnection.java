/*
 * Input connection wrapper that refuses input-method edits while its ChatVoiceLockedEditText is
 * locked. Each override asks gateOf for a fresh gate. When the gate is locked it returns false
 * without forwarding; otherwise it delegates to the wrapped connection. Selection changes go
 * through allowsSelection(true) instead of the lock flag.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.TextAttribute;

import androidx.annotation.RequiresApi;

public final class GuardedInputConnection extends InputConnectionWrapper {
    /**
     * Owner whose gate is read on every call, so toggling the lock takes effect without a new
     * connection.
     */
    public final ChatVoiceLockedEditText editText;

    public GuardedInputConnection(InputConnection delegate, ChatVoiceLockedEditText editText) {
        // false means the delegate cannot be replaced later through setTarget.
        super(delegate, false);
        this.editText = editText;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Keyboard backspace and delete often arrive as surrounding-text deletions, so they are
        // refused here while locked.
        return !ChatVoiceLockedEditText.gateOf(this.editText).locked && super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        return !ChatVoiceLockedEditText.gateOf(this.editText).locked && super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

    @Override
    public boolean performContextMenuAction(int id) {
        return !ChatVoiceLockedEditText.gateOf(this.editText).locked && super.performContextMenuAction(id);
    }

    @Override
    public boolean performEditorAction(int editorAction) {
        // Editor actions such as send or done are also refused while locked.
        return !ChatVoiceLockedEditText.gateOf(this.editText).locked && super.performEditorAction(editorAction);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        event.getClass();
        // Raw key events sent by the input method are dropped here before they are dispatched.
        return !ChatVoiceLockedEditText.gateOf(this.editText).locked && super.sendKeyEvent(event);
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        return !ChatVoiceLockedEditText.gateOf(this.editText).locked && super.setComposingRegion(start, end);
    }

    @Override
    public boolean setSelection(int start, int end) {
        // Unlike the other methods, this one asks the gate with true, the same value
        // onSelectionChanged passes outside a preview.
        return ChatVoiceLockedEditText.gateOf(this.editText).allowsSelection(true) && super.setSelection(start, end);
    }

    @Override
    @RequiresApi(33)
    public boolean commitText(CharSequence text, int newCursorPosition, TextAttribute textAttribute) {
        text.getClass();
        return !ChatVoiceLockedEditText.gateOf(this.editText).locked && super.commitText(text, newCursorPosition, textAttribute);
    }

    @Override
    @RequiresApi(33)
    public boolean setComposingText(CharSequence text, int newCursorPosition, TextAttribute textAttribute) {
        text.getClass();
        return !ChatVoiceLockedEditText.gateOf(this.editText).locked && super.setComposingText(text, newCursorPosition, textAttribute);
    }

    @Override
    @RequiresApi(34)
    public boolean replaceText(int start, int end, CharSequence text, int newCursorPosition, TextAttribute textAttribute) {
        text.getClass();
        return !ChatVoiceLockedEditText.gateOf(this.editText).locked && super.replaceText(start, end, text, newCursorPosition, textAttribute);
    }

    @Override
    @RequiresApi(33)
    public boolean setComposingRegion(int start, int end, TextAttribute textAttribute) {
        return !ChatVoiceLockedEditText.gateOf(this.editText).locked && super.setComposingRegion(start, end, textAttribute);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        return !ChatVoiceLockedEditText.gateOf(this.editText).locked && super.commitText(text, newCursorPosition);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        return !ChatVoiceLockedEditText.gateOf(this.editText).locked && super.setComposingText(text, newCursorPosition);
    }
}
