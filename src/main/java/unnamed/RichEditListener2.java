package unnamed;

import android.text.Spannable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Told by the rich input controller whenever the editor's text is replaced: the text before (may be
 * null) and after the change.
 */
public interface RichEditListener2 {
    void onTextReplaced(@Nullable Spannable oldText, @NonNull Spannable newText);
}
