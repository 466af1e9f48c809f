/*
 * Receives start, completion and error notifications; errors carry an optional code and message.
 */
package unnamed;

import android.annotation.Nullable;

public interface Callback7 {
    void onStart();

    void onComplete();

    void onError(@Nullable String code, @Nullable String msg);
}
