/*
 * An immutable 3x3 projective matrix that maps 2D points by dividing by a third coordinate.
 * squareToQuad builds the map from the unit square onto a quadrilateral, and quadToSquare inverts
 * it. quadToQuad composes the two through multiply to map one quadrilateral onto another, and
 * mapPoints and mapPointArrays apply the matrix in place.
 */
package unnamed;

public final class PerspectiveTransform {
    public final float m00;
    public final float m01;
    public final float m02;
    public final float m10;
    public final float m11;
    public final float m12;
    public final float m20;
    public final float m21;
    public final float m22;

    /**
     * Arguments come grouped by output: the first three give the x numerator, the next three the y
     * numerator, and the last three the shared denominator, as mapPoints uses them.
     */
    public PerspectiveTransform(float m00, float m10, float m20, float m01, float m11, float m21, float m02, float m12, float m22) {
        this.m00 = m00;
        this.m01 = m01;
        this.m02 = m02;
        this.m10 = m10;
        this.m11 = m11;
        this.m12 = m12;
        this.m20 = m20;
        this.m21 = m21;
        this.m22 = m22;
    }

    public static PerspectiveTransform quadToQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float x0p, float y0p, float x1p, float y1p, float x2p, float y2p, float x3p, float y3p) {
        PerspectiveTransform quadToSquare = quadToSquare(x0, y0, x1, y1, x2, y2, x3, y3);
        // multiply applies its argument first, so a point at (x0, y0) goes to the square's (0, 0)
        // and then on to (x0p, y0p).
        return squareToQuad(x0p, y0p, x1p, y1p, x2p, y2p, x3p, y3p).multiply(quadToSquare);
    }

    public static PerspectiveTransform quadToSquare(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        return squareToQuad(x0, y0, x1, y1, x2, y2, x3, y3).invert();
    }

    /**
     * Corners (0,0), (1,0), (1,1) and (0,1) map to points 0 to 3 in that order.
     */
    public static PerspectiveTransform squareToQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        float dx01 = x0 - x1;
        float dx3 = (dx01 + x2) - x3;
        float dy01 = y0 - y1;
        float dy3 = (dy01 + y2) - y3;
        // When dx3 and dy3 are both zero, the quadrilateral is a parallelogram and no perspective
        // terms are needed. The unit square itself gives the identity here.
        if (dx3 == 0.0f && dy3 == 0.0f) {
            return new PerspectiveTransform(x1 - x0, x2 - x1, x0, y1 - y0, y2 - y1, y0, 0.0f, 0.0f, 1.0f);
        }
        float dx1 = x1 - x2;
        float dx2 = x3 - x2;
        float dy1 = y1 - y2;
        float dy2 = y3 - y2;
        float denominator = (dx1 * dy2) - (dx2 * dy1);
        // a13 and a23 become the x and y factors of the denominator row, and they also scale x1,
        // x3, y1 and y3 in the numerator entries.
        float a13 = LinearSolver.solveLinear(dx2, dy3, dy2 * dx3, denominator);
        float a23 = LinearSolver.solveLinear(dx3, dy1, dx1 * dy3, denominator);
        return new PerspectiveTransform((x1 - x0) + (x1 * a13), (x3 - x0) + (x3 * a23), x0, (y1 - y0) + (y1 * a13), (y3 - y0) + (y3 * a23), y0, a13, a23, 1.0f);
    }

    /**
     * Returns the adjugate without dividing by the determinant. Mapping divides numerator by
     * denominator, so this common scale cancels, and with a nonzero determinant the points match a
     * true inverse's.
     */
    public PerspectiveTransform invert() {
        return new PerspectiveTransform((this.m11 * this.m22) - (this.m12 * this.m21), (this.m12 * this.m20) - (this.m10 * this.m22), (this.m10 * this.m21) - (this.m11 * this.m20), (this.m02 * this.m21) - (this.m01 * this.m22), (this.m22 * this.m00) - (this.m02 * this.m20), (this.m01 * this.m20) - (this.m00 * this.m21), (this.m01 * this.m12) - (this.m02 * this.m11), (this.m02 * this.m10) - (this.m12 * this.m00), (this.m00 * this.m11) - (this.m01 * this.m10));
    }

    /**
     * Computes the matrix product of this and the argument, so the result applies the argument
     * first and this second.
     */
    public PerspectiveTransform multiply(PerspectiveTransform perspectiveTransform) {
        return new PerspectiveTransform((this.m00 * perspectiveTransform.m00) + (this.m10 * perspectiveTransform.m01) + (this.m20 * perspectiveTransform.m02), (this.m00 * perspectiveTransform.m10) + (this.m10 * perspectiveTransform.m11) + (this.m20 * perspectiveTransform.m12), (this.m00 * perspectiveTransform.m20) + (this.m10 * perspectiveTransform.m21) + (this.m20 * perspectiveTransform.m22), (this.m01 * perspectiveTransform.m00) + (this.m11 * perspectiveTransform.m01) + (this.m21 * perspectiveTransform.m02), (this.m01 * perspectiveTransform.m10) + (this.m11 * perspectiveTransform.m11) + (this.m21 * perspectiveTransform.m12), (this.m01 * perspectiveTransform.m20) + (this.m11 * perspectiveTransform.m21) + (this.m21 * perspectiveTransform.m22), (this.m02 * perspectiveTransform.m00) + (this.m12 * perspectiveTransform.m01) + (this.m22 * perspectiveTransform.m02), (this.m02 * perspectiveTransform.m10) + (this.m12 * perspectiveTransform.m11) + (this.m22 * perspectiveTransform.m12), (this.m02 * perspectiveTransform.m20) + (this.m12 * perspectiveTransform.m21) + (this.m22 * perspectiveTransform.m22));
    }

    public void mapPoints(float[] points) {
        float m00 = this.m00;
        float m01 = this.m01;
        float m02 = this.m02;
        float m10 = this.m10;
        float m11 = this.m11;
        float m12 = this.m12;
        float m20 = this.m20;
        float m21 = this.m21;
        float m22 = this.m22;
        // Points are interleaved x, y pairs, and a trailing odd element is left untouched. A zero
        // denominator yields infinity or NaN under float rules.
        for (int i = 0; i < points.length - 1; i += 2) {
            float x = points[i];
            float y = points[i + 1];
            float denominator = (m02 * x) + (m12 * y) + m22;
            points[i] = ((m00 * x) + (m10 * y) + m20) / denominator;
            points[i + 1] = ((x * m01) + (m11 * y) + m21) / denominator;
        }
    }

    public void mapPointArrays(float[] xValues, float[] yValues) {
        float m00 = this.m00;
        float m01 = this.m01;
        float m02 = this.m02;
        float m10 = this.m10;
        float m11 = this.m11;
        float m12 = this.m12;
        float m20 = this.m20;
        float m21 = this.m21;
        float m22 = this.m22;
        // yValues must be at least as long as xValues, whose length sets the count.
        for (int i = 0; i < xValues.length; i++) {
            float x = xValues[i];
            float y = yValues[i];
            float denominator = (m02 * x) + (m12 * y) + m22;
            xValues[i] = ((m00 * x) + (m10 * y) + m20) / denominator;
            yValues[i] = ((m01 * x) + (m11 * y) + m21) / denominator;
        }
    }
}
