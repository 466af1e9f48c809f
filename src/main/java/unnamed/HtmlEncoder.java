/*
 * Escapes HTML special characters in a string with the platform TextUtils.htmlEncode.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.TextUtils;

public final class HtmlEncoder {
    @NonNull
    public static final String encodeHtml(@NonNull String str) {
        return TextUtils.htmlEncode(str);
    }
}
