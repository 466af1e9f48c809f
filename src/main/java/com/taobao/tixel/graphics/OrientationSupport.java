/*
 * Static helpers that treat the EXIF orientation values 1 to 8 as a rotation, possibly combined
 * with a mirror. Rotation and mirror lookups are fixed switch tables. composeOrientation and
 * diffOrientation first split off the mirror with isFlipped and mirrorOrientation, then turn the
 * rest through rotateOrientation. setOrientationMatrix and applyOrientationMatrix turn an
 * orientation into a 4x4 OpenGL texture matrix. Values outside 1 to 8 are not rejected: most
 * methods treat them like ORIENTATION_NORMAL or return them unchanged, and mirrorOrientation maps
 * them to ORIENTATION_FLIPPED.
 */
package com.taobao.tixel.graphics;

import android.opengl.Matrix;

import com.taobao.taopai.opengl.Matrix4;

/**
 * Helpers for the EXIF orientation flags (1 - 8).
 */
public class OrientationSupport
{
    /**
     * EXIF orientation tag values; 2, 4, 5 and 7 include a mirror, and 5 to 8 include a quarter
     * turn.
     */
    public static final int ORIENTATION_NORMAL = 0x01;
    public static final int ORIENTATION_FLIPPED = 0x02;
    public static final int ORIENTATION_180 = 0x03;
    public static final int ORIENTATION_180_FLIPPED = 0x04;
    public static final int ORIENTATION_270_FLIPPED = 0x05;
    public static final int ORIENTATION_90 = 0x06;
    public static final int ORIENTATION_90_FLIPPED = 0x07;
    public static final int ORIENTATION_270 = 0x08;

    /**
     * Combines op2 onto op1. When op2 is mirrored, op1 is mirrored first and then rotated by op2's
     * degrees; otherwise op1 is only rotated by op2's angle. For example, (ORIENTATION_NORMAL,
     * ORIENTATION_90) rotates 1 by 90 to give 6, and (ORIENTATION_90, ORIENTATION_FLIPPED) mirrors
     * 6 to 5 and rotates by 0, giving 5.
     */
    public static int composeOrientation(int op1, int op2) {
        if (isFlipped(op2)) {
            return rotateOrientation(mirrorOrientation(op1), orientationToDegrees(op2));
        } else {
            return rotateOrientation(op1, orientationToRotationAngle(op2));
        }
    }

    /**
     * result is first set up by setOrientationMatrix, then combined with input through
     * Matrix4.multiplyMatrices, and the product is stored back into result at offset 0. result is
     * therefore both an operand and the destination.
     */
    public static void applyOrientationMatrix(float[] result, float[] input, int orientation) {
        setOrientationMatrix(result, orientation);

        Matrix4.multiplyMatrices(result, 0, input, 0, result, 0);
    }

    /**
     * Turns the target orientation to it "flipped" partner
     *     <table style="width:100%">
     *         <tr>
     *             <td>1.   ┌──────┐</td>
     *             <td>↔</td>
     *             <td>2.  ┌──────┐</td>
     *         </tr>
     *         <tr>
     *             <td>     │      │</td>
     *             <td>↔</td>
     *             <td>     │      │</td>
     *         </tr>
     *         <tr>
     *             <td>3.  └──────┘</td>
     *             <td>↔</td>
     *             <td>4.  └──────┘</td>
     *         </tr>
     *     </table>
     *     <table style="width:100%">
     *         <tr>
     *             <td>5.  ┌───┐</td>
     *             <td>↔</td>
     *             <td>6. │   │</td>
     *         </tr>
     *         <tr>
     *             <td>    │   │</td>
     *             <td></td>
     *             <td>   ┌───┐</td>
     *         </tr>
     *         <tr>
     *             <td>    │   │</td>
     *             <td></td>
     *             <td>  ┌───┐</td>
     *         </tr>
     *         <tr>
     *             <td>7.  └───┘</td>
     *             <td>↔</td>
     *             <td>8.   └──┘</td>
     *         </tr>
     *     </table>
     */
    public static int mirrorOrientation(int orientation) {
        // Pairs each value with its mirror partner: 1 with 2, 3 with 4, 5 with 6 and 7 with 8.
        // Applying this twice returns any of 1 to 8 unchanged.
        switch (orientation) {
            case ORIENTATION_90:
                return ORIENTATION_270_FLIPPED;
            case ORIENTATION_180:
                return ORIENTATION_180_FLIPPED;
            case ORIENTATION_270:
                return ORIENTATION_90_FLIPPED;
            case ORIENTATION_90_FLIPPED:
                return ORIENTATION_270;
            case ORIENTATION_180_FLIPPED:
                return ORIENTATION_180;
            case ORIENTATION_270_FLIPPED:
                return ORIENTATION_90;
            case ORIENTATION_FLIPPED:
                return ORIENTATION_NORMAL;
            // ORIENTATION_NORMAL and every value outside 1 to 8 land here and become
            // ORIENTATION_FLIPPED.
            default://ORIENTATION_NORMAL
                return ORIENTATION_FLIPPED;
        }
    }

    public static int degreesToOrientation(int degrees) {
        // The remainder keeps the sign, so negative angles are shifted into 0 to 359; for example,
        // -90 becomes 270 and maps to ORIENTATION_270.
        degrees %= 360;
        if (degrees < 0) {
            degrees += 360;
        }
        // Only exact multiples of 90 give a rotation. Any other angle, such as 45, falls back to
        // ORIENTATION_NORMAL, and a mirrored value is never returned.
        switch (degrees) {
            case 90:
                return ORIENTATION_90;
            case 180:
                return ORIENTATION_180;
            case 270:
                return ORIENTATION_270;
            default:
                return ORIENTATION_NORMAL;
        }
    }

    /**
     * 将 Orientation 状态替换为角度描述
     */
    public static int orientationToDegrees(int orientation) {
        // The mirror is ignored, so a rotation and its flipped form give the same angle: 6 and 7
        // both give 90, while 1, 2 and unknown values give 0.
        switch (orientation) {
            case ORIENTATION_90:
            case ORIENTATION_90_FLIPPED:
                return 90;
            case ORIENTATION_180:
            case ORIENTATION_180_FLIPPED:
                return 180;
            case ORIENTATION_270:
            case ORIENTATION_270_FLIPPED:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * 将 Orientation 换算角度（正方形区域的 transpose, 等效于看镜子反射）
     */
    public static int transposedOrientationToDegrees(int orientation) {
        // Compared with orientationToDegrees, the mirrored quarter turns swap angles: 5 gives 90
        // here instead of 270, and 7 gives 270 instead of 90. Every other value gives the same
        // result in both.
        switch (orientation) {
            case ORIENTATION_90:
            case ORIENTATION_270_FLIPPED:
                return 90;
            case ORIENTATION_180:
            case ORIENTATION_180_FLIPPED:
                return 180;
            case ORIENTATION_270:
            case ORIENTATION_90_FLIPPED:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Unlike orientationToDegrees, every mirrored value gives 0 here, so only 3, 6 and 8 yield a
     * nonzero angle.
     */
    public static int orientationToRotationAngle(int orientation) {
        switch (orientation) {
            case ORIENTATION_90:
                return 90;
            case ORIENTATION_180:
                return 180;
            case ORIENTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Swaps the 90 and 270 degree rotations; the other known orientations stay the same,
     * unknown values become {@link #ORIENTATION_NORMAL}.
     *
     * @param operator
     * @return
     */
    public static int transposeOrientation(int operator) {
        // Applying this twice returns any of 1 to 8 unchanged, since only 6 and 8 change.
        switch (operator) {
            case ORIENTATION_90:
                return ORIENTATION_270;
            case ORIENTATION_90_FLIPPED:
                return ORIENTATION_90_FLIPPED;
            case ORIENTATION_270:
                return ORIENTATION_90;
            case ORIENTATION_270_FLIPPED:
                return ORIENTATION_270_FLIPPED;
            case ORIENTATION_FLIPPED:
                return ORIENTATION_FLIPPED;
            case ORIENTATION_180_FLIPPED:
                return ORIENTATION_180_FLIPPED;
            case ORIENTATION_180:
                return ORIENTATION_180;
            default:
                return ORIENTATION_NORMAL;
        }
    }

    /**
     * Determines whether the orientation is the flipped type
     *
     * @param orientation
     * @return
     */
    public static boolean isFlipped(int orientation) {
        // Values 2, 4, 5 and 7 are mirrored; all others, including unknown values, give false.
        switch (orientation) {
            case OrientationSupport.ORIENTATION_270_FLIPPED:
            case OrientationSupport.ORIENTATION_180_FLIPPED:
            case OrientationSupport.ORIENTATION_90_FLIPPED:
            case OrientationSupport.ORIENTATION_FLIPPED: {
                return true;
            }
            case OrientationSupport.ORIENTATION_270:
            case OrientationSupport.ORIENTATION_180:
            case OrientationSupport.ORIENTATION_90:
            case OrientationSupport.ORIENTATION_NORMAL:
            default: {
                return false;
            }
        }
    }

    /**
     * Computes a step orientation from op1 to op2, split by whether the two mirror flags match.
     * For example, diffOrientation(6, 1) computes 0 - 90 = -90, which normalizes to 270 and gives
     * 8; composeOrientation(6, 8) then rotates 6 by 270 back to 1.
     */
    public static int diffOrientation(int op1, int op2) {
        final boolean flipped1 = isFlipped(op1);
        final boolean flipped2 = isFlipped(op2);

        // Both values have the same mirror state, so the result is a pure rotation by the
        // difference of their two angles.
        if (flipped1 == flipped2) {
            int degrees = orientationToDegrees(op1);
            return degreesToOrientation(orientationToDegrees(op2) - degrees);
        } else if (flipped1) { // op2 is not
            op1 = mirrorOrientation(op1);

            int angle = orientationToRotationAngle(op1);
            return rotateOrientation(ORIENTATION_FLIPPED, orientationToRotationAngle(op2) - angle);
        } else { // op2 is flipped
            op1 = mirrorOrientation(op1);

            int degrees = orientationToDegrees(op1);
            return rotateOrientation(ORIENTATION_FLIPPED, orientationToDegrees(op2) - degrees);
        }
    }

    public static int rotateOrientation(int orientation, int angle) {
        // The angle is reduced to 0 to 359 first, so -90 acts as 270; rotateOrientation(6, -90)
        // gives rotate270Orientation(6), which is 1.
        angle %= 360;
        if (angle < 0) {
            angle += 360;
        }
        switch (angle) {
            // Angles that are not multiples of 90 share the 0 branch and leave the orientation
            // unchanged.
            default:
            case 0:
                return orientation;
            case 90:
                return rotate90Orientation(orientation);
            case 180:
                return rotate180Orientation(orientation);
            case 270:
                return rotate270Orientation(orientation);
        }
    }

    /**
     * Rotates the orientation by 180 degrees.
     */
    public static int rotate180Orientation(int orientation) {
        // Swaps 1 with 3, 6 with 8, 2 with 4 and 5 with 7, keeping the mirror state; unknown
        // values pass through unchanged.
        switch (orientation) {
            case ORIENTATION_270:
                return ORIENTATION_90;
            case ORIENTATION_90:
                return ORIENTATION_270;
            case ORIENTATION_180:
                return ORIENTATION_NORMAL;
            case ORIENTATION_NORMAL:
                return ORIENTATION_180;
            case ORIENTATION_FLIPPED:
                return ORIENTATION_180_FLIPPED;
            case ORIENTATION_180_FLIPPED:
                return ORIENTATION_FLIPPED;
            case ORIENTATION_270_FLIPPED:
                return ORIENTATION_90_FLIPPED;
            case ORIENTATION_90_FLIPPED:
                return ORIENTATION_270_FLIPPED;
            default:
                return orientation;
        }
    }

    /**
     * Rotates the orientation by 270 degrees.
     */
    public static int rotate270Orientation(int orientation) {
        // Cycles 1 to 8 to 3 to 6 and back to 1, and 2 to 5 to 4 to 7 and back to 2. This undoes
        // rotate90Orientation for 1 to 8; unknown values pass through unchanged.
        switch (orientation) {
            case ORIENTATION_270:
                return ORIENTATION_180;
            case ORIENTATION_90:
                return ORIENTATION_NORMAL;
            case ORIENTATION_180:
                return ORIENTATION_90;
            case ORIENTATION_NORMAL:
                return ORIENTATION_270;
            case ORIENTATION_FLIPPED:
                return ORIENTATION_270_FLIPPED;
            case ORIENTATION_180_FLIPPED:
                return ORIENTATION_90_FLIPPED;
            case ORIENTATION_270_FLIPPED:
                return ORIENTATION_180_FLIPPED;
            case ORIENTATION_90_FLIPPED:
                return ORIENTATION_FLIPPED;
            default:
                return orientation;
        }
    }

    /**
     * Rotates the orientation by 90 degrees.
     */
    public static int rotate90Orientation(int orientation) {
        // Cycles 1 to 6 to 3 to 8 and back to 1, and 2 to 7 to 4 to 5 and back to 2, so four calls
        // restore any of 1 to 8.
        switch (orientation) {
            case ORIENTATION_270:
                return ORIENTATION_NORMAL;
            case ORIENTATION_90:
                return ORIENTATION_180;
            case ORIENTATION_180:
                return ORIENTATION_270;
            case ORIENTATION_NORMAL:
                return ORIENTATION_90;
            case ORIENTATION_FLIPPED:
                return ORIENTATION_90_FLIPPED;
            case ORIENTATION_180_FLIPPED:
                return ORIENTATION_270_FLIPPED;
            case ORIENTATION_270_FLIPPED:
                return ORIENTATION_FLIPPED;
            case ORIENTATION_90_FLIPPED:
                return ORIENTATION_180_FLIPPED;
            default:
                return orientation;
        }
    }

    /**
     * Fills the matrix with a rotation around the texture center (0.5, 0.5) for the
     * pure rotation orientations; every other orientation yields the identity matrix.
     *
     * @param rotationMatrix matrix that receives the transformation
     * @param orientation    EXIF orientation flag
     */
    public static void setOrientationMatrix(final float[] rotationMatrix, final int orientation) {
        // ORIENTATION_90 turns by 270 and ORIENTATION_270 by 90, the reverse of each value's angle
        // from orientationToRotationAngle. The pivot 0.5, 0.5 is the middle of a texture space
        // running from 0 to 1.
        switch (orientation) {
            case ORIENTATION_90:
                Matrix4.rotateAroundPointPost(rotationMatrix, 0, 270, 0.5f, 0.5f);
                break;
            case ORIENTATION_270:
                Matrix4.rotateAroundPointPost(rotationMatrix, 0, 90, 0.5f, 0.5f);
                break;
            case ORIENTATION_180:
                Matrix4.rotateAroundPointPost(rotationMatrix, 0, 180, 0.5f, 0.5f);
                break;
            // Other orientations don't need any transformation
            default:
                // Matrix.setIdentityM writes 16 floats from offset 0, so the array must hold at
                // least 16 elements.
                Matrix.setIdentityM(rotationMatrix, 0);
                break;
        }
    }

    /**
     * True for 5 to 8, the orientations with a quarter turn, under which EXIF width and height
     * trade places; 1 to 4 and unknown values give false.
     */
    public static boolean isTransposed(int orientation) {
        switch (orientation) {
            case OrientationSupport.ORIENTATION_90:
            case OrientationSupport.ORIENTATION_270:
            case OrientationSupport.ORIENTATION_90_FLIPPED:
            case OrientationSupport.ORIENTATION_270_FLIPPED:
                return true;
        }
        return false;
    }
}
