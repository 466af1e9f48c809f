package unnamed;

import com.alibaba.dalrinia.core.DateValue;

import java.util.List;
import java.util.Objects;

/**
 * One group of the remote home's task list, as core PairConverter9 reads it: the group's date key
 * (pinned, today, yesterday, a date, unknown), then its rows. RemoteHomeDisplay.buildSections
 * reads it as first/second.
 */
public final class SectionData {
    public final DateValue first;
    public final List<ValuePair> second;

    public SectionData(DateValue first, List<ValuePair> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SectionData)) {
            return false;
        }
        SectionData that = (SectionData) other;
        return Objects.equals(first, that.first) && Objects.equals(second, that.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }
}
