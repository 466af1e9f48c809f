/*
 * Holds a name, a timestamp, two String arrays and two int arrays, all stored by reference as
 * given. The getters return those same arrays without copying, so changes made through them show
 * in the record. The five-argument constructor stamps the record with System.currentTimeMillis(),
 * while the six-argument one takes the time from the caller.
 */
package unnamed;

public class TimedRecord {
    public String[] keys;
    public String[] labels;
    public String name;
    public int[] positions;
    public int[] sizes;
    public long timestamp;

    public TimedRecord(String str, long j, String[] strArr, int[] iArr, String[] strArr2, int[] iArr2) {
        this.name = str;
        this.timestamp = j;
        this.keys = strArr;
        this.positions = iArr;
        this.labels = strArr2;
        this.sizes = iArr2;
    }

    public String[] getKeys() {
        return this.keys;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int[] getPositions() {
        return this.positions;
    }

    public int[] getSizes() {
        return this.sizes;
    }

    public String[] getLabels() {
        return this.labels;
    }

    public TimedRecord(String str, String[] strArr, int[] iArr, String[] strArr2, int[] iArr2) {
        // The time is read at construction, in milliseconds since the epoch.
        this(str, System.currentTimeMillis(), strArr, iArr, strArr2, iArr2);
    }
}
