/*
 * Boxes the short through UShortBoxing.boxUShort, passes it to the function and returns the
 * function's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class UShortInvoker {
    public static Object invokeWithUShort(short value, Function1 function) {
        return function.invoke(UShortBoxing.boxUShort(value));
    }
}
