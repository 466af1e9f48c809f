/*
 * Supplies two optional views, a primary and a secondary; either one may be null.
 */
package unnamed;

import android.annotation.Nullable;
import android.view.View;

public interface DualViewProvider {
    @Nullable
    View getPrimaryView();

    @Nullable
    View getSecondaryView();
}
