/*
 * Holds bracketed emoji shortcodes as constants plus a list of twelve of them for lookup.
 * SHORTCODES repeats the literals of SHORTCODE_C through SHORTCODE_N in the same order instead of
 * referring to the constants, so an edit to one must be copied to the other.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmojiShortcodes {
    @NonNull
    public static final String SHORTCODE_A = "ꔷ ";
    @NonNull
    public static final String SHORTCODE_B = ". ";
    @NonNull
    public static final String SHORTCODE_C = "[钉子]";
    @NonNull
    public static final String SHORTCODE_D = "[火箭]";
    @NonNull
    public static final String SHORTCODE_E = "[加油]";
    @NonNull
    public static final String SHORTCODE_F = "[跳舞]";
    @NonNull
    public static final String SHORTCODE_G = "[色]";
    @NonNull
    public static final String SHORTCODE_H = "[火]";
    @NonNull
    public static final String SHORTCODE_I = "[赞]";
    @NonNull
    public static final String SHORTCODE_J = "[向右]";
    @NonNull
    public static final String SHORTCODE_K = "[锦鲤]";
    @NonNull
    public static final String SHORTCODE_L = "[气泡]";
    @NonNull
    public static final String SHORTCODE_M = "[茶]";
    @NonNull
    public static final String SHORTCODE_N = "[休假]";

    /**
     * Built with Kotlin's listOf over an array, so it is read-only as a Kotlin List. SHORTCODE_A
     * and SHORTCODE_B are not in it.
     */
    @NonNull
    @ExposedField
    public static final List<String> SHORTCODES;

    static {
        SHORTCODES = CollectionsKt.listOf(new String[]{"[钉子]", "[火箭]", "[加油]", "[跳舞]", "[色]", "[火]", "[赞]", "[向右]", "[锦鲤]", "[气泡]", "[茶]", "[休假]"});
    }
}
