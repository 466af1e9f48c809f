package unnamed;

/**
 * A point of the mascot drawing, in the drawing's own units (x to the right, y down).
 */
public final class OctopusPoint2D {

    public final double x;
    public final double y;

    public OctopusPoint2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OctopusPoint2D)) {
            return false;
        }
        OctopusPoint2D other = (OctopusPoint2D) obj;
        return Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    @Override
    public String toString() {
        return "OctopusPoint2D(x=" + x + ", y=" + y + ')';
    }
}
