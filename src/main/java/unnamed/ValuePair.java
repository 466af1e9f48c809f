package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * One row of the remote home's task list, as core FfiConverterTypePair4 reads it: the task, then
 * its title runs. RemoteHomeDisplay.buildSections reads it as first/second.
 */
public final class ValuePair {
    public final DesktopSession first;
    public final List<TagData> second;

    public ValuePair(DesktopSession first, List<TagData> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ValuePair)) {
            return false;
        }
        ValuePair that = (ValuePair) other;
        return Objects.equals(first, that.first) && Objects.equals(second, that.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }
}
