/*
 * Bitwise AND, NOT, OR and XOR helpers for byte and short. Each operand is widened to int, the
 * operation runs on the int, and the result is narrowed back by a cast that keeps only the low 8
 * or 16 bits.
 */
package unnamed;

import kotlin.SinceKotlin;

public final class BitOps {

    @FunctionMarker
    @SinceKotlin(version = "1.1")
    public static final byte andByte(byte b, byte b2) {
        return (byte) (b & b2);
    }

    @FunctionMarker
    @SinceKotlin(version = "1.1")
    public static final short andShort(short s, short s2) {
        return (short) (s & s2);
    }

    /**
     * The cast drops the sign-extended high bits. For example, notByte(15) computes ~15 = -16 as
     * an int, which narrows to the byte pattern 0xF0.
     */
    @FunctionMarker
    @SinceKotlin(version = "1.1")
    public static final byte notByte(byte b) {
        return (byte) (~b);
    }

    @FunctionMarker
    @SinceKotlin(version = "1.1")
    public static final short notShort(short s) {
        return (short) (~s);
    }

    @FunctionMarker
    @SinceKotlin(version = "1.1")
    public static final byte orByte(byte b, byte b2) {
        return (byte) (b | b2);
    }

    @FunctionMarker
    @SinceKotlin(version = "1.1")
    public static final short orShort(short s, short s2) {
        return (short) (s | s2);
    }

    @FunctionMarker
    @SinceKotlin(version = "1.1")
    public static final byte xorByte(byte b, byte b2) {
        return (byte) (b ^ b2);
    }

    @FunctionMarker
    @SinceKotlin(version = "1.1")
    public static final short xorShort(short s, short s2) {
        return (short) (s ^ s2);
    }
}
