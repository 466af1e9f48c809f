/*
 * Reads ISO-8601 timestamps ending in Z or a ±hh:mm offset and reformats them as "yyyy-MM-dd
 * HH:mm" in a time zone the caller chooses. formatForZone first requires the whole string to match
 * isoRegex and then calls parseIso. parseIso strips fractional seconds with fractionRegex and
 * parses strictly. Null input, a regex mismatch or a parse failure all yield null rather than an
 * exception.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.text.Regex;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension(value = {"SMAP\nScheduledTaskTimestamp.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ScheduledTaskTimestamp.kt\ncn/dalrinia/mobile/android/biz/scheduledtasks/ScheduledTaskTimestamp\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,75:1\n1#2:76\n*E\n"})
public final class IsoTimestampParser {

    @NonNull
    public static final IsoTimestampParser DEFAULT = new IsoTimestampParser(0);

    @NonNull
    public static final Regex fractionRegex = new Regex("\\.\\d+(?=Z|[+-]\\d{2}:\\d{2}$)");

    @NonNull
    public static final Regex isoRegex = new Regex("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}(?:\\.\\d+)?(?:Z|[+-]\\d{2}:\\d{2})");

    public IsoTimestampParser() {
    }

    @Nullable
    public final String formatForZone(@Nullable String str, @NonNull TimeZone timeZone) {
        Date date;
        timeZone.getClass();
        if (str != null && isoRegex.matches(str) && (date = parseIso(str)) != null) {
            return ScheduledTaskTimestampKt.getCachedDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT, timeZone).format(date);
        }
        return null;
    }

    @Nullable
    public final Date parseIso(@NonNull String str) {
        str.getClass();
        // Fractional seconds are dropped before strict parsing.
        String withoutFraction = fractionRegex.replace(str, "");
        // XXX accepts Z or a colon offset, so the parsed instant comes from the text's own offset.
        // Lenient parsing is switched off on the next line so that out-of-range fields are
        // rejected.
        SimpleDateFormat dateFormat = ScheduledTaskTimestampKt.getCachedDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT, TimeZone.getTimeZone("UTC"));
        dateFormat.setLenient(false);
        ParsePosition parsePosition = new ParsePosition(0);
        Date parsed = dateFormat.parse(withoutFraction, parsePosition);
        // parse with a ParsePosition returns null instead of throwing, and the index check also
        // rejects input with characters left after the offset.
        if (parsed == null || parsePosition.getIndex() != withoutFraction.length()) {
            return null;
        }
        return parsed;
    }

    public IsoTimestampParser(int i) {
    }
}
