/*
 * An immutable value of four permission statuses, set once by the constructor in converter order
 * and public to read. equals, hashCode and toString each cover all four fields in that order, so
 * two records with the same statuses are interchangeable as map keys or in comparisons.
 */
package unnamed;

import com.alibaba.dalrinia.core.SettingsPermissionStatus;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order PermissionStatusRecordConverter writes them.
 * Compared by value.
 */
public final class PermissionStatusRecord {
    public final SettingsPermissionStatus firstStatus;
    public final SettingsPermissionStatus secondStatus;
    public final SettingsPermissionStatus thirdStatus;
    public final SettingsPermissionStatus fourthStatus;

    public PermissionStatusRecord(SettingsPermissionStatus firstStatus, SettingsPermissionStatus secondStatus, SettingsPermissionStatus thirdStatus, SettingsPermissionStatus fourthStatus) {
        this.firstStatus = firstStatus;
        this.secondStatus = secondStatus;
        this.thirdStatus = thirdStatus;
        this.fourthStatus = fourthStatus;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PermissionStatusRecord)) {
            return false;
        }
        PermissionStatusRecord that = (PermissionStatusRecord) other;
        // Objects.equals lets any status be null: two nulls match, and a null never matches a set
        // status.
        return Objects.equals(firstStatus, that.firstStatus) && Objects.equals(secondStatus, that.secondStatus) && Objects.equals(thirdStatus, that.thirdStatus) && Objects.equals(fourthStatus, that.fourthStatus);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, so equal records hash alike.
        return Objects.hash(firstStatus, secondStatus, thirdStatus, fourthStatus);
    }

    @Override
    public String toString() {
        // Prints the four statuses in field order, null ones as "null".
        return "PermissionStatusRecord(firstStatus=" + firstStatus + ", secondStatus=" + secondStatus + ", thirdStatus=" + thirdStatus + ", fourthStatus=" + fourthStatus + ')';
    }
}
