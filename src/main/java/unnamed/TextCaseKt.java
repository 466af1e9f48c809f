/*
 * Turns a single character into its capitalized string form under the root locale.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Locale;

public final class TextCaseKt {
    @NonNull
    public static final String capitalize(char c) {
        Locale locale = Locale.ROOT;
        String upperCase = String.valueOf(c).toUpperCase(locale);
        // When upper-casing expands to several characters, the first stays upper and the rest are
        // lowered, so 'ß' gives "SS" then "Ss".
        if (upperCase.length() > 1) {
            // U+0149 keeps its full upper-case expansion
            if (c == 329) {
                return upperCase;
            }
            char charAt = upperCase.charAt(0);
            String lowerCase = upperCase.substring(1).toLowerCase(locale);
            return charAt + lowerCase;
        }
        // Single-character cases use title case, which can differ from upper case for digraph
        // letters.
        return String.valueOf(Character.toTitleCase(c));
    }
}
