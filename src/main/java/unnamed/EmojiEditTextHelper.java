/*
 * Attaches emoji handling to an EditText and exposes it through one fixed delegate. The
 * constructor always installs Api19EmojiHelper, which registers a text watcher and an editable
 * factory on the EditText. The outer class forwards enable state, emoji limits and the wrapping of
 * key listeners and input connections to that delegate, while keeping its own copies of
 * maxEmojiCount and emojiCount for the getters. BaseEmojiHelper supplies do-nothing defaults that
 * the delegate overrides.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.RestrictTo;
import androidx.emoji2.viewsintegration.EmojiInputConnection;
import androidx.emoji2.viewsintegration.EmojiKeyListener;
import androidx.annotation.RequiresApi;

public final class EmojiEditTextHelper {

    /**
     * Chosen once in the constructor and never replaced, so every forwarded call reaches the same
     * Api19EmojiHelper.
     */
    public final BaseEmojiHelper helper;

    /**
     * Defaults to Integer.MAX_VALUE, so no limit applies until setMaxEmojiCount is called;
     * getMaxEmojiCount reports this copy, not the watcher's.
     */
    public int maxEmojiCount = Integer.MAX_VALUE;

    public int emojiCount = 0;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public int getEmojiCount() {
        return emojiCount;
    }

    @Nullable
    public KeyListener wrapKeyListener(@Nullable final KeyListener keyListener) {
        return helper.wrapKeyListener(keyListener);
    }

    public int getMaxEmojiCount() {
        return maxEmojiCount;
    }

    public boolean isEnabled() {
        return helper.isEnabled();
    }

    @Nullable
    public InputConnection wrapInputConnection(@Nullable InputConnection inputConnection,
                                               @NonNull final EditorInfo outAttrs) {
        // The null check sits here because the delegate's parameter is non-null; a null connection
        // comes back as null without wrapping.
        if (inputConnection == null) {
            return null;
        }
        return helper.wrapInputConnection(inputConnection, outAttrs);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setEmojiCount(final int emojiCount) {
        this.emojiCount = emojiCount;
        // The delegate stores this value in the watcher's emojiReplaceStrategy field.
        helper.setEmojiCount(emojiCount);
    }

    public void setEnabled(final boolean enabled) {
        helper.setEnabled(enabled);
    }

    /**
     * Sets the maximum number of Emojis that should be present in the EditText.
     *
     * @param maxEmojiCount EditText should contain up to this number of Emojis
     */
    public void setMaxEmojiCount(
            @IntRange(from = 0) final int maxEmojiCount) {
        // Checked before either copy is written, so if the check throws, the field and the watcher
        // keep their old values.
        Preconditions.checkArgumentNonnegative(maxEmojiCount, "maxEmojiCount should be greater than 0");
        this.maxEmojiCount = maxEmojiCount;
        helper.setMaxEmojiCount(maxEmojiCount);
    }

    /**
     * @param editText EditText instance. This is required to be not {@code null}
     * @see #EmojiEditTextHelper(EditText, boolean)
     */
    public EmojiEditTextHelper(@NonNull final EditText editText) {
        this(editText, true);
    }

    /**
     * @param editText    EditText instance. This is required to be not {@code null}
     * @param useFakeKeys passed on to the text watcher
     */
    public EmojiEditTextHelper(@NonNull final EditText editText,
                               final boolean useFakeKeys) {
        Preconditions.checkNotNull(editText, "editText cannot be null");
        // Building the delegate registers a listener on the EditText, so creating two helpers for
        // one EditText adds two watchers.
        this.helper = new Api19EmojiHelper(editText, useFakeKeys);
    }

    /**
     * Default helper implementation that leaves listeners and connections unchanged.
     */
    public static class BaseEmojiHelper {

        public BaseEmojiHelper() {
        }

        @Nullable
        public KeyListener wrapKeyListener(@Nullable final KeyListener keyListener) {
            return keyListener;
        }

        public boolean isEnabled() {
            return false;
        }

        public InputConnection wrapInputConnection(@NonNull final InputConnection inputConnection,
                                                   @NonNull final EditorInfo outAttrs) {
            return inputConnection;
        }

        public void setEmojiCount(final int emojiCount) {
        }

        public void setEnabled(final boolean enabled) {
        }

        public void setMaxEmojiCount(final int maxEmojiCount) {
        }

        /**
         * Overload whose int argument is ignored; Api19EmojiHelper reaches it through super(0).
         */
        public BaseEmojiHelper(int i) {
        }
    }

    /**
     * Helper that wraps the EditText's key listener and input connection with emoji-aware ones.
     */
    @RequiresApi(19)
    public static class Api19EmojiHelper extends BaseEmojiHelper {
        public final EmojiTextWatcher textWatcher;

        public final EditText editText;

        public Api19EmojiHelper(@NonNull final EditText editText, final boolean fakeKeys) {
            super(0);
            this.editText = editText;
            textWatcher = new EmojiTextWatcher(editText, fakeKeys);
            // Registration and the editable factory take effect at once, so the EditText is
            // modified as soon as the helper exists.
            editText.addTextChangedListener(textWatcher);
            editText.setEditableFactory(ChangeWatcherEditableFactory.getInstance());
        }

        @Override
        public KeyListener wrapKeyListener(@Nullable final KeyListener keyListener) {
            // Checks run in order: an already wrapped listener is returned as is, so wrappers
            // never nest; null stays null; a NumberKeyListener is left unwrapped; every other
            // listener gets an EmojiKeyListener around it.
            if (keyListener instanceof EmojiKeyListener) {
                return keyListener;
            }
            if (keyListener == null) {
                return null;
            }
            if (keyListener instanceof NumberKeyListener) {
                return keyListener;
            }
            return new EmojiKeyListener(keyListener);
        }

        @Override
        public boolean isEnabled() {
            return textWatcher.enabled;
        }

        @Override
        public InputConnection wrapInputConnection(@NonNull final InputConnection inputConnection,
                                                   @NonNull final EditorInfo outAttrs) {
            // Same guard as for key listeners: an existing EmojiInputConnection is not wrapped a
            // second time.
            if (inputConnection instanceof EmojiInputConnection) {
                return inputConnection;
            }
            return new EmojiInputConnection(editText, inputConnection, outAttrs);
        }

        @Override
        public void setEmojiCount(final int emojiCount) {
            textWatcher.emojiReplaceStrategy = emojiCount;
        }

        @Override
        public void setEnabled(final boolean enabled) {
            textWatcher.setEnabled(enabled);
        }

        @Override
        public void setMaxEmojiCount(final int maxEmojiCount) {
            textWatcher.maxEmojiCount = maxEmojiCount;
        }
    }
}
