/*
 * Lets a key event act on editable text and reports a boolean outcome.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.Editable;
import android.view.KeyEvent;

public interface KeyEventFilter {

    boolean handleKeyEvent(@NonNull KeyEvent event, @NonNull Editable content);
}
