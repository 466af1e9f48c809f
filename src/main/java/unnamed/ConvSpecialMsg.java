/*
 * Holds a message record in four public, mutable fields: cid, type, mid and timestamp. compareTo
 * orders records by timestamp alone, while equals and hashCode use all four fields, so two records
 * with the same timestamp compare as 0 even when they are not equal.
 */
package unnamed;

import android.text.TextUtils;

public class ConvSpecialMsg implements Comparable<ConvSpecialMsg>{

    public String cid;
    public int type;
    public long mid;
    public long timestamp;

    public ConvSpecialMsg(String cid, int type, long mid, long timestamp) {
        this.cid = cid;
        this.type = type;
        this.mid = mid;
        this.timestamp = timestamp;
    }
    //按时间排序
    @Override
    public final int compareTo(ConvSpecialMsg convSpecialMsg) {
        if (this == convSpecialMsg) {
            return 0;
        }
        // A null argument sorts before this record, since this side returns 1.
        if (convSpecialMsg == null) {
            return 1;
        }

        // For timestamps 1000 and 2500 the difference is -1500, giving -1; only the sign is
        // returned.
        long diff = this.timestamp - convSpecialMsg.timestamp;
        if (diff < 0) {
            return -1;
        }
        if (diff > 0) {
            return 1;
        }

        return 0;
    }


    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConvSpecialMsg)) {
            return false;
        }
        ConvSpecialMsg target = (ConvSpecialMsg)obj;
        return this.mid == target.mid && this.type == target.type &&
                this.timestamp == target.timestamp && TextUtils.equals(this.cid, target.cid);

    }

    @Override
    public int hashCode() {

        int result = Long.valueOf(this.mid).hashCode();
        // Each step adds result to 31 * result, which multiplies by 32 before the next field is
        // mixed in; a null cid skips the last step.
        result = 31 * result + result + Integer.valueOf(this.type).hashCode();
        result = 31 * result + result + Long.valueOf(this.timestamp).hashCode();
        if (cid != null) {
            result = 31 * result + result + cid.hashCode();
        }
        return result;

    }

    @Override
    public String toString() {
        return "ConvSpecialMsgObject{" +
                "cid=\'" + cid + '\'' + ", type=\'" + type + '\'' +
                ", mid=" + mid + '}';
    }
}
