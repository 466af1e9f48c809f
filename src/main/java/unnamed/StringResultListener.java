/*
 * Callback contract handed a non-null ResultCallback for String results.
 */
package unnamed;

import android.annotation.NonNull;

public interface StringResultListener {
    void onResult(@NonNull ResultCallback<String> resultCallback);
}
