package com.taobao.taopai.business.util;

/**
 * Camera size choice for the recorder: sizes are {width, height} pairs, a ratio is width / height.
 */
public class SizeUtils {
    /** How far width / height may be from a ratio and still count as that ratio. */
    public static final float RATIO_TOLERANCE = 0.01f;

    public static boolean isAspectRatio(int[] size, float ratio) {
        if (size == null || size.length < 2 || size[1] == 0) {
            return false;
        }
        return Math.abs((float) size[0] / size[1] - ratio) <= RATIO_TOLERANCE;
    }

    /**
     * Among the sizes of the given ratio, the one whose area is nearest the desired size's; when
     * none has that ratio, the size whose ratio is nearest (then the nearer area). Null when there
     * are no sizes.
     */
    public static int[] chooseSize(int[][] sizes, int[] desired, float ratio) {
        if (sizes == null || sizes.length == 0) {
            return null;
        }
        long desiredArea = desired != null && desired.length >= 2 ? (long) desired[0] * desired[1] : 0;
        int[] best = null;
        boolean bestMatches = false;
        float bestRatioDistance = Float.MAX_VALUE;
        long bestAreaDistance = Long.MAX_VALUE;
        for (int[] size : sizes) {
            if (size == null || size.length < 2 || size[1] == 0) {
                continue;
            }
            boolean matches = isAspectRatio(size, ratio);
            float ratioDistance = Math.abs((float) size[0] / size[1] - ratio);
            long areaDistance = Math.abs((long) size[0] * size[1] - desiredArea);
            boolean better;
            if (best == null) {
                better = true;
            } else if (matches != bestMatches) {
                better = matches;
            } else if (matches) {
                better = areaDistance < bestAreaDistance;
            } else {
                better = ratioDistance < bestRatioDistance
                        || (ratioDistance == bestRatioDistance && areaDistance < bestAreaDistance);
            }
            if (better) {
                best = size;
                bestMatches = matches;
                bestRatioDistance = ratioDistance;
                bestAreaDistance = areaDistance;
            }
        }
        return best == null ? null : new int[]{best[0], best[1]};
    }
}
