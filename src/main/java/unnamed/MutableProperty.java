/*
 * Adds a writable side on top of two property types: set assigns a value, and getSetter returns
 * the same as a V-to-Unit function.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public interface MutableProperty<V> extends Property2<V>, Property3<V> {
    @NonNull
    SetterFunction<V> getSetter();

    void set(V value);

    interface SetterFunction<V> extends Property3.SetterBase<V>, Function1<V, Unit> {
    }
}
