/*
 * Converts Instant values to and from text. parse reads an ISO date-time that must carry an
 * offset, and serialize writes the instant in UTC with a trailing Z, which parse accepts back.
 */
package unnamed;

import android.annotation.NonNull;
import java.time.Instant;
import java.time.format.DateTimeFormatter;

public final class InstantConverter implements Codec<Instant> {

    @NonNull
    public static final InstantConverter INSTANCE = new InstantConverter(0);

    public InstantConverter() {
    }

    @Override
    @NonNull
    public Instant parse(@NonNull String name) {
        Instant instantFrom = Instant.from(DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(name));
        return instantFrom;
    }

    @Override
    @NonNull
    public Object serialize(@NonNull Instant data) {
        String strFormat = DateTimeFormatter.ISO_INSTANT.format(data);
        return strFormat;
    }

    public InstantConverter(int i) {
    }
}
