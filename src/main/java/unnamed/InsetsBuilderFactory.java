/*
 * Creates a WindowInsets.Builder that starts from the values of the given insets.
 */
package unnamed;

import android.view.WindowInsets;

public final class InsetsBuilderFactory {
    public static WindowInsets.Builder newInsetsBuilder(final WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }
}
