/*
 * Callback for an operation's outcome; on failure, both code and message may be null.
 */
package unnamed;

import android.annotation.Nullable;

public interface ResultCallback12 {
    void onFailure(@Nullable String code, @Nullable String message);

    void onSuccess();
}
