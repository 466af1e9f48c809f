/*
 * Adds emoji handling to an EditText by sending its key listener, input connection and enabled
 * flag through one EmojiEditTextHelper, which the constructor builds. The owning view passes its
 * listener to filterKeyListener and its input connection to onCreateInputConnection. It passes its
 * XML attributes to applyAttributes, which reads emojiCompatEnabled and applies it through
 * setEnabled.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * Helper that wraps the key listener and input connection of an EditText for emoji support.
 */
public class EmojiEditTextHelper2 {

    @NonNull
    public final EmojiEditTextHelper emojiHelper;
    @NonNull
    public final EditText editText;

    public EmojiEditTextHelper2(@NonNull final EditText editText) {
        this.editText = editText;
        emojiHelper = new EmojiEditTextHelper(this.editText, false);
    }

    @Nullable
    public KeyListener filterKeyListener(@Nullable KeyListener keyListener) {
        // A listener that should be wrapped is replaced by the inner helper's wrapper, and any
        // other listener is returned unchanged.
        if (shouldWrapKeyListener(keyListener)) {
            return emojiHelper.helper.wrapKeyListener(keyListener);
        }
        return keyListener;
    }


    public boolean shouldWrapKeyListener(KeyListener keyListener) {
        // Number key listeners are never wrapped, so numeric input keeps its own listener. Any
        // other value is wrappable, including null, because instanceof is false for null.
        return !(keyListener instanceof NumberKeyListener);
    }


    public boolean isEnabled() {
        return emojiHelper.helper.isEnabled();
    }

    public void applyAttributes(@Nullable final AttributeSet attrs, final int defStyleAttr) {
        final Context context = editText.getContext();
        final TypedArray a = context.obtainStyledAttributes(attrs, androidx.appcompat.R.styleable.AppCompatTextView, defStyleAttr, 0);
        // Emoji support stays enabled unless the attribute is present in attrs or the default
        // style and set to false.
        boolean isEnabled = true;
        try {
            final int n = androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled;
            if (a.hasValue(n)) {
                isEnabled = a.getBoolean(n, true);
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            a.recycle();
        }
        // The flag is applied only after the TypedArray has been recycled, so setEnabled never
        // runs while it is still held.
        setEnabled(isEnabled);
    }


    @Nullable
    public InputConnection onCreateInputConnection(@Nullable final InputConnection inputConnection,
                                            @NonNull EditorInfo outAttrs) {
        return emojiHelper.wrapInputConnection(inputConnection, outAttrs);
    }

    public void setEnabled(boolean enabled) {
        emojiHelper.setEnabled(enabled);
    }
}
