/*
 * Turns a flag pair into a nullable Boolean: the value when condition holds, otherwise null.
 */
package unnamed;

import android.annotation.Nullable;

public final class BooleanConditionKt {
    @Nullable
    public static final Boolean conditionalValue(boolean condition, boolean value) {
        if (condition) {
            return Boolean.valueOf(value);
        }
        return null;
    }
}
