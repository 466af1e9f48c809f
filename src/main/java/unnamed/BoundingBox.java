package unnamed;

import com.autonavi.amap.mapcore.DPoint;

/**
 * 边界矩形
 *
 */
public class BoundingBox {
    public final double minX;
    public final double minY;
    public final double maxX;
    public final double maxY;
    public final double centerX;
    public final double centerY;

    /**
     * Argument order is minX, maxX, minY, maxY, unlike the field order. Min is not checked against
     * max. The centre is fixed at construction.
     */
    public BoundingBox(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.centerX = (minX + maxX) / 2;
        this.centerY = (minY + maxY) / 2;
    }

    /**
     * @param x 横坐标
     * @param y 纵坐标
     * @return 是否包含某个点
     */
    public boolean contains(final double x, final double y) {
        // Inclusive on every edge, so corner points count as inside.
        return minX <= x && x <= maxX &&
                minY <= y && y <= this.maxY;
    }

    /**
     * @param minX2 left x
     * @param maxX2 right x
     * @param minY2 top y
     * @param maxY2 bottom y
     * @return 是否相交
     */
    public boolean intersects(final double minX2, final double maxX2, final double minY2, final double maxY2){
        // Strict comparisons: boxes that only share an edge do not intersect, although contains
        // would accept a point on that edge.
        return minX2 < maxX && minX < maxX2 &&
                minY2 < this.maxY && minY < maxY2;
    }

    /**
     * @param dPuint 点
     * @return 是否包含某个点
     */
    public boolean containsPoint(final DPoint dPuint) {
        return contains(dPuint.x, dPuint.y);
    }

    /**
     * @param r2 BoundingBox
     * @return 是否和另一个矩形取交集
     */
    public boolean intersectsBox(final BoundingBox r2){
        return intersects(r2.minX, r2.maxX, r2.minY, r2.maxY);
    }

    /**
     * @param r2 BoundingBox
     * @return r1是否包含r2
     */
    public boolean containsBox(final BoundingBox r2){
        // Inclusive, so a box contains itself.
        return r2.minX >= minX && r2.maxX <= maxX &&
                r2.minY >= minY && r2.maxY <= this.maxY;
    }
}
