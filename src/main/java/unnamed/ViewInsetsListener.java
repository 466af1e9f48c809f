/*
 * Passes each view and its insets to BottomSheetEdgeToEdge.clearInsets, then returns the same
 * insets object it received. The int constructor ignores its argument.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public final class ViewInsetsListener implements InsetsListener2 {
    public ViewInsetsListener() {
    }

    public ViewInsetsListener(int marker) {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        BottomSheetEdgeToEdge.clearInsets(view, windowInsets);
        return windowInsets;
    }
}
