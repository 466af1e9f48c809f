/*
 * Runs EmojiCompat over text typed into an EditText so that newly inserted characters are
 * processed for emoji. onTextChanged processes only the inserted range, and only when
 * EmojiCompat's f() reports 1. When f() reports 0 or 3, it hands a lazily built init callback to
 * EmojiCompat's y, and that callback later refreshes the whole field. setEnabled toggles the
 * watcher and, when enabling, refreshes the field at once. The callback holds the EditText only
 * weakly.
 */
package unnamed;

import android.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

@RestrictTo({RestrictTo.Scope.LIBRARY})
@RequiresApi(19)
public final class EmojiTextWatcher implements TextWatcher {
    // When false, processing is skipped entirely until EmojiCompat is configured.
    public final boolean fallbackAllowed;
    public final EditText editText;
    public EmojiCompat.InitCallback initCallback;

    public boolean enabled;
    // Passed to process as the emoji limit; it defaults to Integer.MAX_VALUE.
    public int maxEmojiCount = Integer.MAX_VALUE;
    public int replaceStrategy = 0;

    public EmojiTextWatcher(EditText editText, boolean fallbackAllowed) {
        this.editText = editText;
        this.fallbackAllowed = fallbackAllowed;
        this.enabled = true;
    }

    public static void refreshEmojis(@Nullable EditText editText, int emojiCompatState) {
        // Only state 1 leads to a refresh, and only for a non-null EditText attached to a window;
        // otherwise nothing happens.
        if (emojiCompatState == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable editable = editText.getEditableText();
            // The selection is read before EmojiCompat's u runs and is passed to uw3.b afterwards
            // along with the editable.
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            EmojiCompat.get().u(editable);
            uw3.b(editable, selectionStart, selectionEnd);
        }
    }

    public int getReplaceStrategy() {
        return replaceStrategy;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public final EmojiCompat.InitCallback getInitCallback() {
        // Built once and reused, so setEnabled passes the same object to EmojiCompat's C.
        if (initCallback == null) {
            initCallback = new WeakEditTextInitCallback(this.editText);
        }
        return initCallback;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public int getMaxEmojiCount() {
        return maxEmojiCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setReplaceStrategy(int replaceStrategy2) {
        replaceStrategy = replaceStrategy2;
    }

    public void setEnabled(boolean enabled2) {
        if (this.enabled != enabled2) {
            if (initCallback != null) {
                EmojiCompat.get().C(initCallback);
            }
            this.enabled = enabled2;
            if (enabled2) {
                refreshEmojis(editText, EmojiCompat.get().f());
            }
        }
    }

    public void setMaxEmojiCount(int maxEmojiCount2) {
        maxEmojiCount = maxEmojiCount2;
    }

    public final boolean shouldSkipProcessing() {
        return !enabled || (!fallbackAllowed && !EmojiCompat.isConfigured());
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int cursorIndex, int count, int currentLength) {
        if (!editText.isInEditMode() && !shouldSkipProcessing()) {
            // Under the TextWatcher contract, count here is the replaced length and currentLength
            // is the inserted length. Processing needs the insertion to be at least as long and
            // the text to be Spannable. Typing one character gives 0 and 1 and processes
            // cursorIndex to cursorIndex + 1; deleting one character gives 1 and 0 and is skipped.
            if (count <= currentLength && (charSequence instanceof Spannable)) {
                int emojiCompatState = EmojiCompat.get().f();
                // State 1 processes at once; states 0 and 3 fall through and hand over the init
                // callback; any other state returns with no action.
                if (emojiCompatState != 0) {
                    if (emojiCompatState == 1) {
                        EmojiCompat.get().process((Spannable) charSequence, cursorIndex, cursorIndex + currentLength, maxEmojiCount, replaceStrategy);
                        return;
                    } else if (emojiCompatState != 3) {
                        return;
                    }
                }
                EmojiCompat.get().y(getInitCallback());
            }
        }
    }

    @RequiresApi(19)
    public static class WeakEditTextInitCallback extends EmojiCompat.InitCallback {
        /**
         * Weak, so the callback does not hold the EditText; once the view is collected,
         * refreshEmojis gets null and does nothing.
         */
        public final Reference<EditText> editTextRef;

        public WeakEditTextInitCallback(EditText editText) {
            editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            // Passes state 1 directly, so the refresh condition is met without querying the state.
            EmojiTextWatcher.refreshEmojis(editTextRef.get(), 1);
        }
    }
}
