/*
 * Tells whether a code block's text begins with the word mermaid, in any letter case.
 */
package unnamed;

import android.annotation.Nullable;
import kotlin.text.StringsKt;

public final class MermaidCheckKt {
    public static final boolean isMermaid(@Nullable String code, boolean hostOnly) {
        String str;
        // hostOnly true always yields false; "  MERMAID x" yields true after trimming.
        return (hostOnly || code == null || (str = StringsKt.trim((CharSequence) code).toString()) == null || !StringsKt.startsWith(str, "mermaid", true)) ? false : true;
    }
}
