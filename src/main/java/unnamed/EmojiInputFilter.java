/*
 * Input filter that runs inserted text through EmojiCompat. Each filter call branches on the
 * EmojiCompat state: in state 1 it converts the inserted slice, and in states 0 and 3 it registers
 * a lazily built EmojiInitCallback and returns the text untouched. The callback holds the view and
 * the filter weakly and, when invoked, reruns the view's whole text through EmojiCompat while this
 * filter is still on the attached view, then restores the selection.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import androidx.annotation.RequiresApi;

/**
 * Input filter that runs entered text through {@link EmojiCompat} once it has loaded.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@RequiresApi(19)
public final class EmojiInputFilter implements InputFilter {

    public final TextView mTextView;
    public EmojiCompat.InitCallback mInitCallback;

    public EmojiInputFilter(@NonNull TextView textView) {
        mTextView = textView;
    }

    /**
     * Skips negative positions: both valid sets a range, one valid sets a cursor there, none
     * changes nothing; start -1 with end 4 puts the cursor at 4.
     */
    public static void setSelectionSafely(final Spannable spannable, final int start,
            final int end) {
        if (start >= 0 && end >= 0) {
            Selection.setSelection(spannable, start, end);
        } else if (start >= 0) {
            Selection.setSelection(spannable, start);
        } else if (end >= 0) {
            Selection.setSelection(spannable, end);
        }
    }

    public final EmojiCompat.InitCallback getInitCallback() {
        final EmojiCompat.InitCallback initCallback;
        // Built once and cached, so every registration from filter passes the same object.
        if (mInitCallback == null) {
            mInitCallback = new EmojiInitCallback(mTextView, this);
        }
        initCallback = mInitCallback;
        return initCallback;
    }

    @Override
    public CharSequence filter(final CharSequence charSequence, final int start, final int end,
            final Spanned spanned, final int dstart, final int dend) {
        if (mTextView.isInEditMode()) {
            return charSequence;
        }

        final int loadState = EmojiCompat.b().f();
        switch (loadState) {
            // Returns the source unchanged when it is null, or when the destination is empty and
            // the source is the view's current text object; otherwise converts start to end.
            case 1:
                // try to emojify only when EmojiCompat is good and ready
                return (((dend == 0 && dstart == 0
                        && spanned.length() == 0)
                        && (charSequence == mTextView.getText()))
                        || (charSequence == null))
                        ? charSequence
                        : insertEmoji(charSequence, start, end);

            case 0:
                // fall-through
            case 3:
                // install the callback
                EmojiCompat.b().y(getInitCallback());
                break;
        }
        // Any other state returns the source unchanged.
        return charSequence;
    }

    private CharSequence insertEmoji(final CharSequence charSequence, final int start,
            final int end) {
        // For "abcdefg" with start 2 and end 5 only "cde" is converted; a full range uses the
        // input object itself.
        CharSequence cs = ((start != 0) || (end != charSequence.length()))
                ? charSequence.subSequence(start, end)
                : charSequence;
        return EmojiCompat.b().v(cs, 0, cs.length());
    }

    @RequiresApi(19)
    public static class EmojiInitCallback extends EmojiCompat.InitCallback {
        /**
         * Weak references keep the callback from holding the view or the filter reachable.
         */
        public final Reference<TextView> viewRef;
        public final Reference<EmojiInputFilter> filterRef;

        public EmojiInitCallback(final TextView textView, final EmojiInputFilter filter) {
            viewRef = new WeakReference<>(textView);
            filterRef = new WeakReference<>(filter);
        }

        @Override
        public void b() {
            final TextView view = viewRef.get();
            // containsFilter is false for a null view, which keeps isAttachedToWindow off a
            // cleared reference.
            final boolean isContainsFilter = containsFilter(view, filterRef.get());
            if (isContainsFilter && view.isAttachedToWindow()) {
                final CharSequence text = view.getText();
                final CharSequence newText = EmojiCompat.b().u(text);
                // Compared by identity; the selection is read from the new text before setText and
                // reapplied after it.
                if (text != newText) {
                    final int start = Selection.getSelectionStart(newText);
                    final int end = Selection.getSelectionEnd(newText);
                    view.setText(newText);

                    if (newText instanceof Spannable) {
                        setSelectionSafely((Spannable) newText, start, end);
                    }
                }
            }
        }

        public final boolean containsFilter(@Nullable final TextView view,
                @Nullable final InputFilter inputFilter) {
            // Matches by reference, so another EmojiInputFilter instance on the same view does not
            // count.
            if (inputFilter == null || view == null) return false;
            final InputFilter[] inputFilters = view.getFilters();
            if (inputFilters == null) return false;

            for (int i = 0; i < inputFilters.length; i++) {
                if (inputFilters[i] == inputFilter) {
                    return true;
                }
            }
            return false;
        }
    }
}
