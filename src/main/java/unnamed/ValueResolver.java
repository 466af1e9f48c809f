/*
 * Resolves a value of type V from an object through a property accessor.
 */
package unnamed;

import android.annotation.NonNull;

public interface ValueResolver<T, V> {

    V resolve(T object, @NonNull PropertyAccessor<?> propertyAccessor);

}
