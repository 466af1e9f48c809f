/*
 * Defines four mode constants and a contract for rendering a float value as non-null text.
 */
package unnamed;

import android.annotation.NonNull;

public interface DisplayMode {
    int MODE_FIRST = 0;

    int MODE_SECOND = 1;

    int MODE_THIRD = 2;

    int MODE_FOURTH = 3;

    @NonNull
    String formatValue(float value);
}
