/*
 * Holds three strings, a ScheduleExecutionStatus and an enabled flag as an immutable value;
 * equality, hash and text form all cover the five fields in declaration order.
 */
package unnamed;

import com.alibaba.dalrinia.core.ScheduleExecutionStatus;
import java.util.Objects;

/**
 * Three texts of a scheduled run with its execution status and whether it is enabled.
 */
public final class FiveFieldRecord {

    public final String first;
    public final String second;
    public final String third;
    public final ScheduleExecutionStatus status;
    public final boolean enabled;

    public FiveFieldRecord(String first, String second, String third, ScheduleExecutionStatus status, boolean enabled) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.status = status;
        this.enabled = enabled;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public ScheduleExecutionStatus getStatus() {
        return status;
    }

    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument fails this instanceof test, so equals(null) returns false.
        if (!(obj instanceof FiveFieldRecord)) {
            return false;
        }
        FiveFieldRecord other = (FiveFieldRecord) obj;
        // Objects.equals lets any string or the status be null; two records with all-null texts
        // and the same status and flag compare equal.
        return Objects.equals(first, other.first) && Objects.equals(second, other.second) && Objects.equals(third, other.third) && Objects.equals(status, other.status) && enabled == other.enabled;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, with enabled boxed, so equal records
        // give equal hashes.
        return Objects.hash(first, second, third, status, enabled);
    }

    @Override
    public String toString() {
        // Null fields print as "null".
        return "FiveFieldRecord(" + "first=" + first + ", " + "second=" + second + ", " + "third=" + third + ", " + "status=" + status + ", " + "enabled=" + enabled + ')';
    }
}
