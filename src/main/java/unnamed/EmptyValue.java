/*
 * Stateless object with no fields; INSTANCE is a shared instance, and both constructors do
 * nothing.
 */
package unnamed;

import android.annotation.NonNull;

@InternalApi3
public final class EmptyValue {
    @NonNull
    public static final EmptyValue INSTANCE = new EmptyValue(0);

    public EmptyValue() {
    }

    public EmptyValue(int i) {
    }
}
