/*
 * Lets a handler inspect a possibly null KeyEvent and return a boolean.
 */
package unnamed;

import android.annotation.Nullable;
import android.view.KeyEvent;

public interface KeyEventInterceptor {
    boolean onKey(@Nullable KeyEvent keyEvent);
}
