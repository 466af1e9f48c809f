/*
 * Pairs a session reference with its task actions and compares by value: equals checks both fields
 * and hashCode folds the same two.
 */
package unnamed;

/**
 * A remote desktop task and the actions it allows.
 */
public final class DeviceHint {

    public final DesktopRemoteSessionRef record;
    public final DesktopRemoteTaskActions flag;

    public DeviceHint(DesktopRemoteSessionRef record, DesktopRemoteTaskActions flag) {
        this.record = record;
        this.flag = flag;
    }

    public DesktopRemoteSessionRef getRecord() {
        return record;
    }

    public DesktopRemoteTaskActions getFlag() {
        return flag;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceHint)) {
            return false;
        }
        DeviceHint that = (DeviceHint) other;
        return Equality.areEqual(record, that.record)
                && Equality.areEqual(flag, that.flag);
    }

    @Override
    public int hashCode() {
        // Example: record hash 2 and flag hash 5 give 0 * 31 + 2 = 2, then 2 * 31 + 5 = 67; a null
        // field adds 0.
        int result = 0;
        result = result * 31 + (record == null ? 0 : record.hashCode());
        result = result * 31 + (flag == null ? 0 : flag.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints under the field names record and flag.
        return "DeviceHint(record=" + record + ", flag=" + flag + ")";
    }
}
