/*
 * Groups int code constants, each named after the decimal value it holds, so TYPE_257 is 257.
 * Interface fields are implicitly public static final compile-time constants, so callers inline
 * their values and must be recompiled whenever a value changes. The set is sparse, so code that
 * switches on these values needs a default branch.
 */
package unnamed;

public interface ValueConstants {

    public static final int TYPE_0 = 0;

    public static final int TYPE_1 = 1;

    public static final int TYPE_257 = 257;

    public static final int TYPE_258 = 258;

    public static final int TYPE_259 = 259;

    public static final int TYPE_260 = 260;

    public static final int TYPE_261 = 261;

    public static final int TYPE_262 = 262;

    public static final int TYPE_263 = 263;

    public static final int TYPE_264 = 264;

    public static final int TYPE_265 = 265;

    /**
     * No constants exist for 266 through 271; the sequence picks up again at 272.
     */
    public static final int TYPE_272 = 272;

    public static final int TYPE_273 = 273;

    public static final int TYPE_513 = 513;

    public static final int TYPE_768 = 768;

    public static final int TYPE_769 = 769;

    public static final int TYPE_770 = 770;

    public static final int TYPE_771 = 771;

    public static final int TYPE_772 = 772;

    public static final int TYPE_773 = 773;

    public static final int TYPE_774 = 774;

    public static final int TYPE_1025 = 1025;

    public static final int TYPE_1281 = 1281;

    public static final int TYPE_1537 = 1537;

    public static final int TYPE_65281 = 65281;

    public static final int TYPE_65282 = 65282;
}
