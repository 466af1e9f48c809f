/*
 * Intrinsic stubs: discard does nothing, and isIntrinsic rejects a null argument, then throws
 * NotImplementedError.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.NotImplementedError;

public final class IntrinsicsKt {

    @SinceKotlin(
        version = "1.2"
    )
    @FunctionMarker
    public static void discard(Property2 receiver) {
    }

    public static final boolean isIntrinsic(@ParameterOnly Property2<?> property) {
        property.getClass();
        throw new NotImplementedError("Implementation is intrinsic");
    }
}
