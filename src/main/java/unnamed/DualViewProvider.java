package unnamed;

import android.view.View;

/**
 * Either view may be null, so callers must check each one.
 */
public interface DualViewProvider {
    @Nullable2
    View getPrimaryView();

    @Nullable2
    View getSecondaryView();
}
