/*
 * Shortens a string to the part before its first dot unless allowLeadingDot is true, which returns
 * it whole. INSTANCE is a shared instance, and the $default variant sets allowLeadingDot to false
 * when bit 2 is set.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.text.StringsKt;

public final class DotTrimmer {

    @NonNull
    public static final DotTrimmer INSTANCE = new DotTrimmer(0);

    public DotTrimmer() {
    }

    public static String substringBeforeDot$default(DotTrimmer dotTrimmer, String siteKey, boolean allowLeadingDot, int mask, Object marker) {
        if ((mask & 2) != 0) {
            allowLeadingDot = false;
        }
        return dotTrimmer.substringBeforeDot(siteKey, allowLeadingDot);
    }

    @NonNull
    public final String substringBeforeDot(@NonNull String siteKey, boolean allowLeadingDot) {
        if (allowLeadingDot) {
            return siteKey;
        }
        int dotIndex = StringsKt.indexOf((CharSequence) siteKey, '.', 0, false);
        // The cut happens only when the dot is neither first nor last: "ab.cd" gives "ab", while
        // ".ab" and "ab." come back unchanged.
        if (dotIndex > 0 && dotIndex != siteKey.length() - 1) {
            return siteKey.substring(0, dotIndex);
        }
        return siteKey;
    }

    public DotTrimmer(int i) {
    }
}
