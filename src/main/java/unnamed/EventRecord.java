/*
 * Immutable value holding an event type and a timestamp, exposed through zzp's a() and b().
 * Equality and hashing use only those two values.
 */
package unnamed;

import com.google.android.play.core.splitinstall.internal.zzp;

public final class EventRecord extends zzp {

    public final int eventType;
    public final long eventTimestamp;

    public EventRecord(int i, long j) {
        this.eventType = i;
        this.eventTimestamp = j;
    }

    @Override
    public final int a() {
        return this.eventType;
    }

    @Override
    public final long b() {
        return this.eventTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any zzp with equal a() and b() compares equal, not only EventRecord instances.
        if (!(obj instanceof zzp)) {
            return false;
        }
        zzp zzp = (zzp) obj;
        if (this.eventType != zzp.a() || this.eventTimestamp != zzp.b()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.eventType;
        long j = this.eventTimestamp;
        // The timestamp is folded to an int by XORing its high and low halves, e.g. 2^32 + 5 gives
        // 1 ^ 5 = 4. The result is then XORed with the type mixed by 1000003.
        return ((i ^ 1000003) * 1000003) ^ ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        int i = this.eventType;
        long j = this.eventTimestamp;
        StringBuilder sb = new StringBuilder("EventRecord{eventType=");
        sb.append(i);
        sb.append(", eventTimestamp=");
        sb.append(j);
        sb.append("}");
        return sb.toString();
    }
}
