package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Rect;
import android.os.Build;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.emoji2.text.EmojiCompat;

/**
 * Transforms source text into emoji spans after the source text has been transformed by
 * a {@link TransformationMethod} delegate.
 * <p>
 * Note: This class is not for general use and only provided to allow compatibility with
 * {@link android.widget.EditText#getTransformationMethod()} and
 * {@link android.widget.EditText#setTransformationMethod(TransformationMethod)}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@RequiresApi(Build.VERSION_CODES.KITKAT)
public class EmojiTransformationMethod implements TransformationMethod {

    @Nullable
    public final TransformationMethod delegate;

    public EmojiTransformationMethod(@Nullable TransformationMethod transformationMethod) {
        delegate = transformationMethod;
    }

    public TransformationMethod getDelegate() {
        return delegate;
    }

    @Override
    public CharSequence getTransformation(@Nullable CharSequence charSequence,
            @NonNull View view) {
        // In edit mode the source is returned untouched, so neither the delegate nor emoji
        // processing runs.
        if (view.isInEditMode()) return charSequence;
        CharSequence transformedCharSequence = charSequence;
        // The delegate runs first, so emoji spans are applied to its output rather than to the raw
        // source. With no delegate, the source is used as is.
        if (delegate != null) {
            transformedCharSequence = delegate.getTransformation(charSequence, view);
        }
        // A null result passes through unchanged. Text is only processed once the load state
        // equals LOAD_STATE_SUCCEEDED. Until then, the delegate's output is returned without emoji
        // spans.
        if (transformedCharSequence != null
                && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return EmojiCompat.get().process(transformedCharSequence);
        }
        return transformedCharSequence;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused,
            int direction, Rect previouslyFocusedRect) {
        // Focus changes are only forwarded. This class keeps no state of its own.
        if (delegate != null) {
            delegate.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
