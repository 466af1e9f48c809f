/*
 * Stands for the no-value result and prints as "kotlin.Unit". equals is not overridden, so any
 * instance other than INSTANCE compares unequal to it.
 */
package unnamed;

import android.annotation.NonNull;

public final class UnitValue {
    @NonNull
    public static final UnitValue INSTANCE = new UnitValue(0);

    public UnitValue() {
    }

    @Override
    @NonNull
    public String toString() {
        return "kotlin.Unit";
    }

    public UnitValue(int marker) {
    }
}
