/*
 * Property whose value comes from get and from its getter object, and which may expose a delegate
 * object or null.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.SinceKotlin;

public interface Property2<V> extends PropertyAccessor<V>, ValueSupplier<V> {

    @NonNull
    PropertyGetter<V> getGetter();

    V get();

    @SinceKotlin(version = "1.1")
    @Nullable
    Object getDelegate();

    public static interface PropertyGetter<V> extends PropertyAccessor.PropertyGetterAccessor<V>, ValueSupplier<V> {
    }
}
