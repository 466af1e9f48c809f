package unnamed;

/**
 * A centre point of a mascot frame, in the drawing's own units (x to the right, y down).
 */
public final class FrameCenter {

    public final double x;
    public final double y;

    public FrameCenter(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FrameCenter)) {
            return false;
        }
        FrameCenter other = (FrameCenter) obj;
        return Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    @Override
    public String toString() {
        return "FrameCenter(x=" + x + ", y=" + y + ')';
    }
}
