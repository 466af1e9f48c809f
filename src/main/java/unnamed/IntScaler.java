/*
 * Multiplies before integer division, then adds: scaleThenOffset(7, 3, 2, 10) is 21/2+10 = 20.
 */
package unnamed;

/**
 * 用于把一个int值用整数比例转换后加上一个偏移值
 */
public final class IntScaler {

    public static int scaleThenOffset(int value, int scaleNumerator, int scaleDenominator, int offset) {
        return value * scaleNumerator / scaleDenominator + offset;
    }
}
