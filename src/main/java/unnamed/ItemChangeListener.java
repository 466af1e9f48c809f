/*
 * Callbacks for item removal, addition and change in a list; only the removed item may be null.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface ItemChangeListener {
    public void onItemRemoved(@Nullable ListItem item);

    public void onItemAdded(@NonNull ListItem item);

    public void onItemChanged(@NonNull ListItem item, int payload);
}
