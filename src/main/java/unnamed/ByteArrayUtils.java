/*
 * Kotlin-style helpers for byte arrays. createByteArray asks init for the UByte at each index from
 * 0 to size-1 and stores its raw byte, held in field a. wrapBytes checks its argument for null and
 * returns that same array. A negative size throws NegativeArraySizeException.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.UByte;
import kotlin.e;
import kotlin.jvm.functions.Function1;

public final class ByteArrayUtils {

    @e
    @SinceKotlin(version = "1.3")
    @FunctionMarker
    public static final byte[] createByteArray(int size, Function1<? super Integer, UByte> init) {
        init.getClass();
        byte[] bArr = new byte[size];
        for (int i = 0; i < size; i++) {
            bArr[i] = init.invoke(Integer.valueOf(i)).a;
        }
        return bArr;
    }

    @e
    @SinceKotlin(version = "1.3")
    @FunctionMarker
    public static final byte[] wrapBytes(byte... bytes) {
        bytes.getClass();
        return bytes;
    }
}
