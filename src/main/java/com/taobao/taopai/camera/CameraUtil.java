/*
 * Camera math helpers. They choose a preview size by score, pick the first supported option, cap
 * the camera count at two, and compute rotation angles along with a preview transform and its
 * inverse. selectBestSize sorts a copy of the size list by computeSizeScoreNegative and returns
 * the top entry. The two matrix methods apply the same rotation and mirror, in opposite orders,
 * around the center.
 */
package com.taobao.taopai.camera;

import android.graphics.Matrix;
import android.hardware.Camera;

import com.taobao.taopai.util.ArrayUtil;
import com.taobao.tixel.graphics.OrientationSupport;

import java.util.Arrays;
import java.util.Comparator;

public class CameraUtil {
    public static final int MAX_CAMERA_COUNT = 2;

    /**
     * Picks the entry with the highest score by sorting a copy of the array.
     */
    public static int[] selectBestSize(final int targetArea, int[][] sizes) {
        // clone for sorting
        sizes = sizes.clone();

        final int limit = targetArea;

        // Sorting a shallow copy leaves the caller's order untouched; object sorting is stable, so
        // sizes with equal scores keep their input order.
        Arrays.sort(sizes, new Comparator<int[]>() {
            @Override
            public int compare(int[] lhs, int[] rhs) {
                int lhsScore = computeSizeScoreNegative(limit, lhs);
                int rhsScore = computeSizeScoreNegative(limit, rhs);
                return
                    // descending order by score
                    -(lhsScore - rhsScore);
            }
        });

        // An empty sizes array throws here.
        return sizes[0];
    }

    public static int firstSupported(int[] supportedValues, int... candidates) {
        for (int chosenValue : candidates) {
            // Candidates are tried in the caller's priority order, not in the order of the
            // supported list.
            if (ArrayUtil.contains(supportedValues, chosenValue)) {
                return chosenValue;
            }
        }
        // return the last one as the final default
        return candidates[candidates.length - 1];
    }

    public static int getUsableCameraCount() {
        int cameraCount = Camera.getNumberOfCameras();
        if (cameraCount > MAX_CAMERA_COUNT) {
            // clamp
            cameraCount = MAX_CAMERA_COUNT;
        }

        return cameraCount;
    }

    /**
     * Computes the display rotation in degrees from the device orientation, facing and display rotation.
     */
    public static int computeDisplayRotation(int deviceOrientation, int facing, int displayRotation) {
        // Example: device 270 and display 90 give (720-270-90)%360 = 0 when facing is 0, and
        // (360+270-90)%360 = 180 otherwise. The added 720 or 360 keeps the operand non-negative
        // for inputs in 0..359.
        if (facing == 0) {
            // mirrored facing: invert the rotation
            return (720 - deviceOrientation - displayRotation) % 360;
        } else {
            // clockwise
            return (360 + deviceOrientation - displayRotation) % 360;
        }
    }

    public static int getRelativeOrientation(int orientation, int rotation) {
        // counterclockwise to clockwise
        return (360 + orientation - rotation) % 360;
    }

    public static int getOrientationDegrees(int facing, int rotation) {
        int orientation = facing != 0 ? 1 : 2;
        return OrientationSupport.rotateOrientation(orientation, rotation);
    }

    public static boolean isDifferent(int[] lhs, int[] rhs) {
        return !Arrays.equals(lhs, rhs);
    }

    public static void applyPreviewMatrix(Matrix matrix, int width, int height, int deviceOrientation, int facing, int displayRotation) {
        // center coordinates
        float a = width / 2.0f;
        float b = height / 2.0f;

        int angle = computeDisplayRotation(deviceOrientation, facing, displayRotation);
        // The post calls take effect in order. At a quarter turn the source is height by width, so
        // its own center (b, a) is moved to the origin before rotating.
        if (angle == 90 || angle == 270) {
            matrix.postTranslate(-b, -a);
        } else {
            matrix.postTranslate(-a, -b);
        }

        // Rotates by the opposite of the computed angle; applyInverseMatrix mirrors first and then
        // rotates by the positive angle, which reverses this.
        matrix.postRotate(-angle);

        if (facing == 0) {
            // mirror horizontally
            matrix.postScale(-1, 1);
        }

        // back from the center
        matrix.postTranslate(a, b);
    }

    public static void applyInverseMatrix(Matrix matrix, int width, int height, int deviceOrientation, int facing, int displayRotation) {
        // center coordinates
        float a = width / 2.0f;
        float b = height / 2.0f;

        int angle = computeDisplayRotation(deviceOrientation, facing, displayRotation);

        // reversed preview matrix

        matrix.postTranslate(-a, -b);

        if (facing == 0) {
            // mirror horizontally
            matrix.postScale(-1, 1);
        }

        matrix.postRotate(angle);

        // back from the center
        if (angle == 90 || angle == 270) {
            // At a quarter turn the point goes back to the swapped source center (b, a).
            matrix.postTranslate(b, a);
        } else {
            matrix.postTranslate(a, b);
        }
    }

    public static int computeSizeScorePositive(int targetArea, int[] size) {
        int w = size[0];
        int h = size[1];

        // Same branches as the negative score, but above the target the width adds to the score:
        // {1280, 720} at 720 gives (1280-2160+4320)/4 = 860.
        if (h >= targetArea) {
            return (
                    (w - h * 3) +
                            targetArea * 6) / 4;
        } else {
            return (w * 3 + h - targetArea * 4) / 4;
        }
    }

    public static int computeSizeScoreNegative(int targetArea, int[] size) {
        int w = size[0];
        int h = size[1];

        // targetArea is compared with the height. Example at 720: {1280, 720} scores
        // (-1280-1440+4320)/4 = 400, {1920, 1080} scores 60, and {640, 480} scores
        // (1920+480-2880)/4 = -120, so 1280x720 wins.
        if (h >= targetArea) {
            return (
                    (-w - h * 2) +
                            targetArea * 6) / 4;
        } else {
            return (w * 3 + h - targetArea * 4) / 4;
        }
    }
}
