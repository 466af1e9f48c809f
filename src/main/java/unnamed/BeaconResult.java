/*
 * Carries an operation's outcome as a success flag, optional error strings and an untyped payload,
 * with accessors for the first two errors.
 */
package unnamed;

import java.util.Arrays;

public class BeaconResult {
    public Object payload;
    public String[] errors;
    public boolean success;

    public BeaconResult(boolean z, String[] strArr) {
        this.success = z;
        this.errors = strArr;
    }

    public String getFirstError() {
        String[] strArr = this.errors;
        // A null or empty array gives "" instead of an exception, which covers the one-argument
        // constructor that leaves errors null; getSecondError needs at least two entries.
        return (strArr == null || strArr.length < 1) ? "" : strArr[0];
    }

    public String getSecondError() {
        String[] strArr = this.errors;
        return (strArr == null || strArr.length <= 1) ? "" : strArr[1];
    }

    @Override
    public String toString() {
        return new StringBuilder("BeaconResult{success=").append(this.success).append(", error=").append(Arrays.toString(this.errors)).append(", obj=").append(this.payload).append('}').toString();
    }

    public BeaconResult(boolean z) {
        this.success = z;
    }
}
