package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.Util;

/**
 * Media helpers of the player and extractor code, handed on to AndroidX Media3's Util and
 * Assertions: bundle field keys, PCM encodings, language codes, searches and overflow-safe sums.
 */
public final class Assertions {

    public static final byte[] EMPTY_BYTE_ARRAY = Util.EMPTY_BYTE_ARRAY;

    private Assertions() {
    }

    /** The bundle key of field i: i in radix 36. */
    public static String toKeyString(int field) {
        return Util.intToStringMaxRadix(field);
    }

    public static String toFieldKey(int field) {
        return Util.intToStringMaxRadix(field);
    }

    public static String intToString(int field) {
        return Util.intToStringMaxRadix(field);
    }

    public static String intToKey(int field) {
        return Util.intToStringMaxRadix(field);
    }

    public static String fieldName(int field) {
        return Util.intToStringMaxRadix(field);
    }

    public static void sneakyThrow(Throwable error) {
        Util.sneakyThrow(error);
    }

    /** The integer PCM encoding of the given bit depth, or C.ENCODING_INVALID. */
    public static int pcmEncoding(int bitDepth) {
        return Util.getPcmEncoding(bitDepth);
    }

    /** Float PCM exists only at 32 bits; any other depth is C.ENCODING_INVALID. */
    public static int floatPcmEncoding(int bitDepth) {
        return bitDepth == 32 ? C.ENCODING_PCM_FLOAT : C.ENCODING_INVALID;
    }

    public static <T> T checkNotNull(T value) {
        return androidx.media3.common.util.Assertions.checkNotNull(value);
    }

    public static String normalize(String language) {
        return Util.normalizeLanguageCode(language);
    }

    /** A four-character code (an MP4 brand) as its text, first byte first. */
    public static String format(int fourCc) {
        return new String(new char[] {
            (char) ((fourCc >> 24) & 0xFF), (char) ((fourCc >> 16) & 0xFF),
            (char) ((fourCc >> 8) & 0xFF), (char) (fourCc & 0xFF)});
    }

    public static int divideCeil(int numerator, int denominator) {
        return Util.ceilDivide(numerator, denominator);
    }

    public static long divideCeil(long numerator, long denominator) {
        return Util.ceilDivide(numerator, denominator);
    }

    public static int binarySearchFloor(int[] array, int value, boolean inclusive, boolean stayInBounds) {
        return Util.binarySearchFloor(array, value, inclusive, stayInBounds);
    }

    public static int binarySearchFloor(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        return Util.binarySearchFloor(array, value, inclusive, stayInBounds);
    }

    public static long addWithOverflowDefault(long first, long second, long overflowResult) {
        return Util.addWithOverflowDefault(first, second, overflowResult);
    }
}
