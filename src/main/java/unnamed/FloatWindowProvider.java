package unnamed;

import android.view.View;

/**
 * A float window's own hook: called with the DtFloatWindowView once it has bound the window's fields, items and buttons.
 */
public interface FloatWindowProvider {
    void onViewBound(View floatWindowView);
}
