/*
 * Receives one call for each item added and each item removed.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ItemListener<S> {
    void onItemAdded(@NonNull S item);
    void onItemRemoved(@NonNull S item);
}
