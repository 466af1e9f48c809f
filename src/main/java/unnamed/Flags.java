/*
 * Groups named int constants. Most are single-bit powers of two that can be combined as flags, and
 * a few are small plain numbers or masks.
 */
package unnamed;

public interface Flags {
    public static final int FLAG_8 = 8;
    public static final int FLAG_65536 = 0x10000;
    public static final int FLAG_131072 = 0x20000;
    public static final int FLAG_4194304 = 0x400000;
    /**
     * 14 is binary 1110, so as a mask it covers the bits worth 2, 4 and 8.
     */
    public static final int MASK_14 = 14;
    public static final int FLAG_2048 = 2048;
    public static final int FLAG_256 = 256;
    public static final int FLAG_33554432 = 0x2000000;
    public static final int FLAG_32 = 32;
    public static final int FLAG_1024 = 1024;
    public static final int FLAG_262144 = 262144;
    public static final int FLAG_8388608 = 0x800000;
    public static final int FLAG_4096 = 4096;
    public static final int FLAG_1048576 = 0x100000;
    /**
     * FLAG_16_ALT and FLAG_16 hold the same value 16, so a bit test cannot tell them apart.
     */
    public static final int FLAG_16_ALT = 16;
    public static final int FLAG_268435456 = 0x10000000;
    public static final int FLAG_134217728 = 0x8000000;
    /**
     * 67108864 is 0x4000000, bit 26, written here in decimal unlike most of its neighbours.
     */
    public static final int FLAG_67108864 = 67108864;
    public static final int FLAG_524288 = 0x80000;
    public static final int FLAG_2 = 2;
    public static final int FLAG_128 = 128;
    public static final int FLAG_536870912 = 0x20000000;
    public static final int FLAG_16777216 = 0x1000000;
    public static final int VALUE_151916733 = 151916733;
    public static final int NEG_ONE = -1;
    public static final int NEG_TWO = -2;
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int FLAG_4 = 4;
    public static final int THREE = 3;
    /**
     * 22 is binary 10110, covering the bits worth 2, 4 and 16.
     */
    public static final int MASK_22 = 22;
    public static final int FLAG_16 = 16;
    public static final int FLAG_512 = 512;
    /**
     * 7 covers the three lowest bits, worth 1, 2 and 4.
     */
    public static final int MASK_7 = 7;
    public static final int FLAG_16384 = 16384;
}
