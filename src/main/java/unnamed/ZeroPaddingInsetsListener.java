/*
 * Insets listener that sets all four paddings of the view to zero on every insets pass and returns
 * the insets unchanged, so nothing is consumed.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public final class ZeroPaddingInsetsListener implements InsetsListener2 {
    public ZeroPaddingInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        view.setPadding(0, 0, 0, 0);
        return windowInsetsCompat;
    }

    public ZeroPaddingInsetsListener(int i) {}
}
