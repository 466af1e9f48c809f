/*
 * Declares one public static int flag constant with a single bit set.
 */
package unnamed;

public final class FlagConstants2 {
    public static final int FLAG_VALUE = 0x04000000;
}
