/*
 * String helpers: a pattern for ${name} placeholders and checks for null, empty and blank strings.
 */
package unnamed;

import android.annotation.Nullable;
import android.text.TextUtils;

import java.util.regex.Pattern;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

@TypeMarker
@ElementMarker
public class PlaceholderUtils {

    // Matches ${name} placeholders and captures the name.
    public static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{(.*?)\\}");

    @EnsuresNonNullIf(expression = "#1", result = false)
    @ElementMarker
    public static boolean isBlank(@Nullable String str) {
        // Whitespace-only strings count as blank, and a false result guarantees a non-null
        // argument.
        return str == null || str.trim().isEmpty();
    }

    @ElementMarker
    @Nullable
    public static String nullIfEmpty(@Nullable String str) {
        // Both null and empty strings give null; whitespace-only strings are returned unchanged.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str;
    }
}
