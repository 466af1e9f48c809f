package unnamed;

import com.google.zxing.ResultPoint;

public final class ClusterPoint extends ResultPoint {
    public final int count;
    public final float radius;

    public ClusterPoint(float x, float y, float radius) {
        this(x, y, radius, 1);
    }

    public ClusterPoint(float x, float y, float radius, int count) {
        super(x, y);
        this.radius = radius;
        this.count = count;
    }

    /**
     * True when (x, y) lies within size of the center on both axes and size is close to the
     * radius, either within 1.0 of it or within the radius itself. Example: radius 10 and size 12
     * differ by 2, which gives a match.
     */
    public boolean contains(float size, float y, float x) {
        if (Math.abs(y - getY()) <= size && Math.abs(x - getX()) <= size) {
            float abs = Math.abs(size - this.radius);
            return abs <= 1.0f || abs <= this.radius;
        }
        return false;
    }

    /**
     * Takes a running average weighted by count. Example: count 1 at x 0 merged with x 4 gives x 2
     * and count 2; y and radius are averaged the same way.
     */
    public ClusterPoint merge(float y, float x, float size) {
        int i = this.count + 1;
        return new ClusterPoint(((((float) this.count) * getX()) + x) / ((float) i), ((((float) this.count) * getY()) + y) / ((float) i), ((((float) this.count) * this.radius) + size) / ((float) i), i);
    }

    public int getCount() {
        return this.count;
    }

    public float getRadius() {
        return this.radius;
    }
}
