/*
 * Holds one constant, the prefix string "urlRegex:".
 */
package unnamed;

import android.annotation.NonNull;

public final class UrlRegexConstants {
    @NonNull
    public static final String URL_REGEX_PREFIX = "urlRegex:";
}
