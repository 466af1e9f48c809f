/*
 * Integer code constants with small pure helpers that map type and kind codes and check bit masks.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
public final class MediaFormatCodes {

    public static final int TAG_ONE = 1380533830;
    public static final int TAG_TWO = 1463899717;
    public static final int TAG_THREE = 1718449184;
    public static final int TAG_FOUR = 1717658484;
    public static final int TAG_FIVE = 1684108385;
    public static final int TAG_SIX = 1380333108;
    public static final int TAG_SEVEN = 1685272116;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;
    public static final int TYPE_SEVENTEEN = 17;
    public static final int TYPE_UNSPECIFIED = 65534;

    public static int resolveFormat(int type, int bits) {
        // Types 1 and 65534 both use Assertions.pcmEncoding(bits), type 3 uses floatPcmEncoding,
        // and any other type returns 0.
        if (type != 1) {
            if (type == 3) {
                return Assertions.floatPcmEncoding(bits);
            }
            if (type != 65534) {
                return 0;
            }
        }
        return Assertions.pcmEncoding(bits);
    }

    public static int classifyKind(int code) {
        // 2, 3, 21 and 22 give 1; 4 and 1879048192 give 3; every other code is reported through
        // DecodeFailure and gives 0.
        if (code != 2 && code != 3) {
            if (code != 4) {
                if (code != 21 && code != 22) {
                    if (code != 1879048192) {
                        DecodeFailure.report();
                        return 0;
                    }
                } else {
                    return 1;
                }
            }
            return 3;
        } else {
            return 1;
        }
    }

    public static boolean isValidMask(int mask, int bits) {
        // The arithmetic shift rejects negative masks and any bit at 18 or above; 0 passes for any
        // bits, otherwise the set-bit count must equal bits, as with 0b101 and 2.
        return mask >> 18 == 0 && (mask == 0 || Integer.bitCount(mask) == bits);
    }

    public static int toByteOffset(int value) {
        // 0 maps to -1; other values are multiplied by 4, so 3 gives 12, and values from 2^29 up
        // overflow.
        if (value == 0) {
            return -1;
        } else {
            return value << 2;
        }
    }
}
