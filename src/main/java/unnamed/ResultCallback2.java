/*
 * Receives a single non-null LivePlayInfo through onResult.
 */
package unnamed;

import android.annotation.NonNull;

public interface ResultCallback2 {
    void onResult(@NonNull LivePlayInfo result);
}
