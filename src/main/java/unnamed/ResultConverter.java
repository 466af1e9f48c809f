/*
 * Declares a converter from data to a result, given a property accessor.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.SinceKotlin;

@SinceKotlin(version = "1.4")
public interface ResultConverter<T, D> {

    D convert(T data, @NonNull PropertyAccessor<?> accessor);

}
