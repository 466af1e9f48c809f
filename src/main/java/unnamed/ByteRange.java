/*
 * Pair of byte offsets, either of which may be UNSET (-1). It can check its own consistency and
 * print itself in the HTTP Range header form bytes=start-end.
 */
package unnamed;

public class ByteRange {
    public static final long UNSET = -1;
    public long end;
    public long start;

    public ByteRange(long j2, long j3) {
        setStart(j2);
        setEnd(j3);
    }

    public long getEnd() {
        return this.end;
    }

    public long getStart() {
        return this.start;
    }

    /**
     * Both sides must be at least -1. Given that, an unset start passes, and otherwise end must be
     * unset or not below start. So 0..0 and -1..5 pass, while 10..5 and -2..3 fail.
     */
    public boolean isValid() {
        long j2 = this.start;
        long j3 = UNSET;
        if (j2 >= j3 && this.end >= j3) {
            if (j2 < 0) {
                return true;
            }
            long j4 = this.end;
            if (j4 < 0 || j2 <= j4) {
                return true;
            }
        }
        return false;
    }

    public void setEnd(long j2) {
        this.end = j2;
    }

    public void setStart(long j2) {
        this.start = j2;
    }

    @Override
    public String toString() {
        // Unset sides print as empty text: start 500 with end UNSET gives bytes=500-, and start
        // UNSET with end 500 gives bytes=-500.
        StringBuilder sb = new StringBuilder();
        sb.append("bytes=");
        long j2 = this.start;
        String valueOf = "";
        sb.append(j2 == UNSET ? "" : String.valueOf(j2));
        sb.append("-");
        long j3 = this.end;
        if (j3 != UNSET) {
            valueOf = String.valueOf(j3);
        }
        sb.append(valueOf);
        return sb.toString();
    }
}
