/*
 * Callback that receives a non-null list of loaded items of type T.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.List;

public interface ListCallback<T> {
    void onItemsLoaded(@NonNull List<T> data);
}
