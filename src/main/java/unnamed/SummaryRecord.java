package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.LogLevel;

import java.util.Objects;

/**
 * One line the core's logging hands to the app's log sink: its level, its tag (the log target)
 * and its message, in the order SummaryRecordConverter reads them.
 */
public final class SummaryRecord {
    @NonNull
    public final LogLevel level;
    @NonNull
    public final String tag;
    @NonNull
    public final String message;

    public SummaryRecord(@NonNull LogLevel level, @NonNull String tag, @NonNull String message) {
        this.level = level;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SummaryRecord)) {
            return false;
        }
        SummaryRecord that = (SummaryRecord) other;
        return level == that.level && tag.equals(that.tag) && message.equals(that.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(level, tag, message);
    }
}
