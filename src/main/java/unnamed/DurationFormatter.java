/*
 * Formats a millisecond duration as minutes and two-digit seconds through a shared INSTANCE.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Arrays;
import java.util.Locale;

/**
 * 时长格式化工具
 */
public final class DurationFormatter {
    @NonNull
    public static final DurationFormatter INSTANCE = new DurationFormatter(0);

    public DurationFormatter() {
    }

    @NonNull
    public final String formatDuration(long millis) {
        // Integer division drops the sub-second part, and minutes are not capped at 60: 125000 ms
        // gives 2:05 and 3600000 ms gives 60:00.
        long totalSeconds = millis / 1000L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        return String.format(Locale.US, "%d:%02d", Arrays.copyOf(new Object[]{minutes, seconds}, 2));
    }

    public DurationFormatter(int marker) {
    }
}
