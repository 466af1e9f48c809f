/*
 * A property read through a receiver. get returns the property's value for a receiver, getDelegate
 * returns a nullable delegate, and getGetter returns a getter that is itself a function of the
 * receiver.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.SinceKotlin;
import kotlin.jvm.functions.Function1;

public interface PropertyAccessor2<T, V> extends PropertyAccessor<V>, Function1<T, V> {
    V get(T t);

    @SinceKotlin(version = "1.1")
    @Nullable
    Object getDelegate(T t);

    @NonNull
    PropertyAccessor2.Getter<T, V> getGetter();

    interface Getter<T, V> extends PropertyAccessor.Getter<V>, Function1<T, V> {
    }
}
