/*
 * Supplies a list of ViewFactory3 items; the list may be null, so callers must check it.
 */
package unnamed;

import android.annotation.Nullable;
import java.util.List;

public interface ItemProvider {

    @Nullable
    List<ViewFactory3> getItems();
}
