/*
 * Kotlin-style extension helpers for android.graphics Point and PointF: coordinate getters,
 * negation, scaling, division, addition and subtraction of a point or a scalar, and conversion
 * between the two types. Every arithmetic and conversion helper builds a new object and leaves its
 * arguments unchanged. Integer results of times and divide are rounded with Math.round, while
 * toPoint truncates.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Point;
import android.graphics.PointF;

public final class PointUtilsKt {
    public static final float getX(@NonNull PointF pointF) {
        return pointF.x;
    }

    public static final int getX(@NonNull Point point) {
        return point.x;
    }

    public static final float getY(@NonNull PointF pointF) {
        return pointF.y;
    }

    public static final int getY(@NonNull Point point) {
        return point.y;
    }

    @NonNull
    public static final Point negate(@NonNull Point point) {
        // Integer negation leaves Integer.MIN_VALUE as it is, since its positive value does not
        // fit in an int.
        return new Point(-point.x, -point.y);
    }

    @NonNull
    public static final PointF negate(@NonNull PointF pointF) {
        return new PointF(-pointF.x, -pointF.y);
    }

    @NonNull
    public static final Point times(@NonNull Point $this$times, float scalar) {
        // Math.round rounds halves upward: x 3 times 0.5 gives 1.5 and becomes 2, while x -3 gives
        // -1.5 and becomes -1.
        return new Point(Math.round((float) $this$times.x * scalar), Math.round((float) $this$times.y * scalar));
    }

    @NonNull
    public static final PointF times(@NonNull PointF $this$times, float scalar) {
        return new PointF($this$times.x * scalar, $this$times.y * scalar);
    }

    @NonNull
    public static final Point divide(@NonNull Point $this$divide, float denominator) {
        // A zero denominator gives an infinite float, which Math.round turns into
        // Integer.MAX_VALUE or MIN_VALUE; 0 divided by 0 is NaN and becomes 0.
        return new Point(Math.round((float) $this$divide.x / denominator), Math.round((float) $this$divide.y / denominator));
    }

    @NonNull
    public static final PointF divide(@NonNull PointF $this$divide, float denominator) {
        // Unlike the Point version, a zero denominator here leaves infinity or NaN in the result.
        return new PointF($this$divide.x / denominator, $this$divide.y / denominator);
    }

    @NonNull
    public static final Point plus(@NonNull Point $this$plus, @NonNull Point other) {
        // Copies the receiver first so that offset, which changes the point it is called on,
        // touches only the new object.
        Point $this$apply = new Point($this$plus.x, $this$plus.y);
        $this$apply.offset(other.x, other.y);
        return $this$apply;
    }

    @NonNull
    public static final Point plus(@NonNull Point $this$plus, int scalar) {
        // The same scalar is added to both x and y.
        Point $this$apply = new Point($this$plus.x, $this$plus.y);
        $this$apply.offset(scalar, scalar);
        return $this$apply;
    }

    @NonNull
    public static final PointF plus(@NonNull PointF $this$plus, @NonNull PointF other) {
        PointF $this$apply = new PointF($this$plus.x, $this$plus.y);
        $this$apply.offset(other.x, other.y);
        return $this$apply;
    }

    @NonNull
    public static final PointF plus(@NonNull PointF $this$plus, float scalar) {
        PointF $this$apply = new PointF($this$plus.x, $this$plus.y);
        $this$apply.offset(scalar, scalar);
        return $this$apply;
    }

    @NonNull
    public static final Point minus(@NonNull Point $this$minus, @NonNull Point other) {
        Point $this$apply = new Point($this$minus.x, $this$minus.y);
        $this$apply.offset(-other.x, -other.y);
        return $this$apply;
    }

    @NonNull
    public static final Point subtractScalar(@NonNull Point $this$subtractScalar, int scalar) {
        Point $this$apply = new Point($this$subtractScalar.x, $this$subtractScalar.y);
        // Negated offsets subtract the scalar from both coordinates; the receiver itself is not
        // changed.
        $this$apply.offset(-scalar, -scalar);
        return $this$apply;
    }

    @NonNull
    public static final PointF subtractScalar(@NonNull PointF $this$subtractScalar, float scalar) {
        PointF $this$apply = new PointF($this$subtractScalar.x, $this$subtractScalar.y);
        $this$apply.offset(-scalar, -scalar);
        return $this$apply;
    }

    @NonNull
    public static final PointF minus(@NonNull PointF $this$minus, @NonNull PointF other) {
        PointF $this$apply = new PointF($this$minus.x, $this$minus.y);
        $this$apply.offset(-other.x, -other.y);
        return $this$apply;
    }

    @NonNull
    public static final PointF toPointF(@NonNull Point point) {
        // The PointF(Point) constructor copies x and y as floats.
        return new PointF(point);
    }

    @NonNull
    public static final Point toPoint(@NonNull PointF point) {
        // Casting truncates toward zero: (2.7, -2.7) becomes (2, -2), unlike the rounding in times
        // and divide.
        return new Point((int) point.x, (int) point.y);
    }
}
