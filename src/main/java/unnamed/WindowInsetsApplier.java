/*
 * Insets listener that passes the view and insets to FfiConverter.applyInsets, then returns the
 * same insets object it received.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsApplier implements InsetsListener2 {
    public WindowInsetsApplier() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        FfiConverter.applyInsets(view, windowInsetsCompat);
        return windowInsetsCompat;
    }

    public WindowInsetsApplier(int i) {
    }
}
