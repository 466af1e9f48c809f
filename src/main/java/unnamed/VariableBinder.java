package unnamed;

import android.annotation.Nullable;

/**
 * Keeps a variable only when a template parameter has to supply its value (it has a name); a
 * literal needs no binding and gives null.
 */
public final class VariableBinder {

    private VariableBinder() {
    }

    @Nullable
    public static ColorVariable bind(@Nullable ColorVariable variable) {
        return null != variable && null != variable.name ? variable : null;
    }

    @Nullable
    public static <T> StringVariable<T> bind(@Nullable StringVariable<T> variable) {
        return null != variable && null != variable.name ? variable : null;
    }
}
