package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

/**
 * A {@link android.util.Property} whose {@link #set} method receives a fraction of the path's
 * length and sets the matching point on the path through the wrapped point property.
 *
 * @param <T> The object type that the property acts on, usually the target object.
 */
public class PathFractionProperty<T> extends Property<T, Float> {
    public final Property<T, PointF> pointProperty;
    public final float[] point2 = new float[2];
    public final PointF point = new PointF();
    public final PathMeasure pathMeasure;
    public final float pathLength;
    public float fraction;

    public PathFractionProperty(Property<T, PointF> pointProperty, Path path) {
        super(Float.class, pointProperty.getName());
        this.pointProperty = pointProperty;
        // The path is measured as open, so no closing segment is added to its length.
        pathMeasure = new PathMeasure(path, false);
        // Measured once here and reused by every set call.
        pathLength = pathMeasure.getLength();
    }

    @Override
    public Float get(T object) {
        // Returns the last fraction set, or 0 before any set.
        return fraction;
    }

    @Override
    public void set(T object, Float value) {
        fraction = value;
        // The fraction scales the length: 0.5 on a 200-unit path gives distance 100. PathMeasure
        // pins the distance to the path, so fractions outside 0..1 land on an endpoint.
        pathMeasure.getPosTan(pathLength * fraction, point2, null);
        point.x = point2[0];
        point.y = point2[1];
        // The same PointF is passed on every call and overwritten by the next set.
        pointProperty.set(object, point);
    }

}
