/*
 * Returns (y - b * m) / r in float arithmetic; r of zero gives infinity or NaN.
 */
package unnamed;

public final class LinearSolver {

    public static float solveLinear(float b, float m, float y, float r){
        return (y - b * m) / r;
    }

}
