/*
 * Boxes a raw byte as a Kotlin UByte and passes it to the function.
 */
package unnamed;

import kotlin.UByte;
import kotlin.jvm.functions.Function1;

public final class UByteInvoker {
    public static Object invokeWithUByte(byte number, Function1 function1) {
        return function1.invoke(new UByte(number));
    }
}
