/*
 * Callback that receives a pair of non-null strings in one call.
 */
package unnamed;

import android.annotation.NonNull;

public interface PairCallback {

    public void accept(@NonNull String first, @NonNull String second);
}
