package unnamed;

import com.alibaba.dalrinia.core.LogLevel;

import java.util.Objects;

/**
 * One line the core's logging hands to the app's log sink: its level, its tag (the log target)
 * and its message, in the order SummaryRecordConverter reads them.
 */
public final class SummaryRecord {
    @NonNull3
    public final LogLevel level;
    @NonNull3
    public final String tag;
    @NonNull3
    public final String message;

    public SummaryRecord(@NonNull3 LogLevel level, @NonNull3 String tag, @NonNull3 String message) {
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
