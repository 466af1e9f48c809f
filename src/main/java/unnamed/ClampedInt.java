package unnamed;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds an int value that is kept within the range 1 to {@value #MAX_VALUE}.
 */
public final class ClampedInt implements EffectContent, Copyable<Integer> {
    
    @NonNull
    public static final Companion DEFAULT=new Companion(0);
    public static final int MAX_VALUE=2;
    /**
     * Clamping happens only in the constructor. This public field can be set outside 1..MAX_VALUE
     * later.
     */
    public int value;
    public final boolean enabled;

    /**
     * @param value A value from 1 to {@value #MAX_VALUE}. If the value is out of range, it will
     *              be constrained to be within the range.
     */
    public ClampedInt(int value, boolean enabled) {
        // Only the last assignment matters, because it comes after both clamps. For example, 5
        // becomes 2, and 0 or -3 becomes 1.
        this.value = value;
        this.enabled = enabled;
        if (value > MAX_VALUE) {
            value = MAX_VALUE;
        }
        this.value = value;

        if (value < 1) {
            value = 1;
        }

        this.value=value;
    }

    @Override
    @NonNull
    public Copyable<Integer> copy() {
        // The copy goes through the constructor, so it is clamped again.
        return new ClampedInt(value, this.enabled);
    }

    @NonNull
    public Integer boxedValue() {
        return value;
    }

    @Override
    public Object getValue() {
        return (Object) value;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion(int $constructor_marker) {
            this();
        }
    }
}
