/*
 * Function of a declared arity whose callVariadic receives all arguments as one array.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
public interface VariadicFunction<R> extends TypeMarker2<R>, ArityFunction<R> {
    @Override
    int getArity();

    R callVariadic(@NonNull Object... args);
}
