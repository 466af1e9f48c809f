/*
 * Finds a roughly rectangular symbol in a binary image and resamples it onto an even-sized grid.
 * detect takes four points from the finder built on the same image and orders them with
 * sortCorners and then reorderCorners. It replaces the last point with findFourthCorner's estimate
 * and adjusts all four with expandCorners before GridSampler reads the modules. Every choice rests
 * on countTransitions, which counts black/white changes along a line, while interpolatePoint
 * supplies small fractional moves toward neighbouring corners. A failed search ends in
 * NotFoundException.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.GridSampler;

public final class PerspectiveDetector {
    public final BitMatrix image;
    public final RectangleDetector finder;

    public PerspectiveDetector(BitMatrix bitMatrix) throws NotFoundException {
        this.image = bitMatrix;
        this.finder = new RectangleDetector(bitMatrix);
    }

    public DetectorResult detect() throws NotFoundException {
        // reorderCorners works on sortCorners' order and at most rotates it one more place, so the
        // two must run in this order.
        ResultPoint[] reordered = reorderCorners(sortCorners(this.finder.detect()));
        // The finder's fourth point serves only as the starting guess. A null estimate means both
        // candidates fell outside the image, which ends in NotFoundException.
        reordered[3] = findFourthCorner(reordered);
        if (reordered[3] != null) {
            ResultPoint[] expanded = expandCorners(reordered);
            ResultPoint expanded0 = expanded[0];
            ResultPoint expanded1 = expanded[1];
            ResultPoint expanded2 = expanded[2];
            ResultPoint expanded3 = expanded[3];
            int transitionsTop = countTransitions(expanded0, expanded3);
            // Module count per side is transitions plus one, raised to the next even number.
            // Example: 11 transitions give 12, while 12 transitions give 13, which is raised to
            // 14.
            int dimensionTop = transitionsTop + 1;
            int transitionsRight = countTransitions(expanded2, expanded3);
            int dimensionRight = transitionsRight + 1;
            // Dimensions must be even
            if ((dimensionTop & 1) == 1) {
                dimensionTop = transitionsTop + 2;
            }
            if ((dimensionRight & 1) == 1) {
                dimensionRight = transitionsRight + 2;
            }
            // Nearly square symbols are sampled as squares
            if (dimensionTop * 4 < dimensionRight * 7 && dimensionRight * 4 < dimensionTop * 7) {
                // Sides within a 7:4 ratio of each other count as square. Example: 12 and 20 pass
                // (48 < 140, 80 < 84) and both become 20, while 12 and 22 fail (88 is not below
                // 84) and stay as they are.
                dimensionTop = Math.max(dimensionTop, dimensionRight);
                dimensionRight = dimensionTop;
            }
            return new DetectorResult(sampleGrid(this.image, expanded0, expanded1, expanded2, expanded3, dimensionTop, dimensionRight), expanded);
        }
        throw NotFoundException.getNotFoundInstance();
    }

    public final ResultPoint findFourthCorner(ResultPoint[] points) {
        ResultPoint pointA = points[0];
        ResultPoint pointB = points[1];
        ResultPoint pointC = points[2];
        ResultPoint pointD = points[3];
        int transitionsAD = countTransitions(pointA, pointD);
        // Each helper point moves A or C toward B by 1/(4(n+1)+1) of the gap, where n is a
        // transition count to the current fourth point. Transitions from these helpers to D then
        // set the step sizes.
        ResultPoint shiftedA = interpolatePoint(pointA, pointB, (countTransitions(pointB, pointD) + 1) << 2);
        ResultPoint shiftedC = interpolatePoint(pointC, pointB, (transitionsAD + 1) << 2);
        int transitionsFromA = countTransitions(shiftedA, pointD);
        int transitionsFromC = countTransitions(shiftedC, pointD);
        float stepsA = transitionsFromA + 1;
        // The first candidate shifts D along B to C and the second along B to A; the x shift is
        // that side's x difference divided by the step count.
        ResultPoint candidate1 = new ResultPoint((pointC.getX() - pointB.getX()) / stepsA + pointD.getX(), FloatMath.addScaledDifference(pointC.getY(), pointB.getY(), stepsA, pointD.getY()));
        float stepsC = transitionsFromC + 1;
        ResultPoint candidate2 = new ResultPoint((pointA.getX() - pointB.getX()) / stepsC + pointD.getX(), FloatMath.addScaledDifference(pointA.getY(), pointB.getY(), stepsC, pointD.getY()));
        if (isInsideImage(candidate1)) {
            if (isInsideImage(candidate2)) {
                // When both candidates are in the image, candidate2 wins if its summed transitions
                // from the two helpers are at least those of candidate1, ties included. If only
                // one is inside, that one is used.
                int sum1 = countTransitions(shiftedA, candidate1) + countTransitions(shiftedC, candidate1);
                if (sum1 <= countTransitions(shiftedA, candidate2) + countTransitions(shiftedC, candidate2)) {
                    return candidate2;
                }
            }
            return candidate1;
        }
        if (!isInsideImage(candidate2)) {
            return null;
        }
        return candidate2;
    }

    // Counts colour changes along the Bresenham line between two points
    public final int countTransitions(ResultPoint from, ResultPoint to) {
        // Coordinates are truncated to pixels. On steep lines x and y are swapped so the loop
        // always steps along the longer axis, and image reads swap them back.
        int fromX = (int) from.getX();
        int fromY = (int) from.getY();
        int toX = (int) to.getX();
        int toY = (int) to.getY();
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        int error = -dx / 2;
        int yStep = fromY < toY ? 1 : -1;
        int xStep = fromX < toX ? 1 : -1;
        int transitions = 0;
        // The start pixel's colour is the baseline, so the first pass never counts, and the end
        // pixel is not sampled because the loop stops when x reaches toX. Example: sampled pixels
        // black, black, white, white, black give 2.
        boolean inBlack = this.image.get(steep ? fromY : fromX, steep ? fromX : fromY);
        for (int x = fromX, y = fromY; x != toX; x += xStep) {
            boolean isBlack = this.image.get(steep ? y : x, steep ? x : y);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            // y advances one step whenever the accumulated minor-axis error turns positive, and
            // the walk stops early if that step would pass toY.
            if (error > 0) {
                if (y == toY) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
        }
        return transitions;
    }

    public final ResultPoint[] sortCorners(ResultPoint[] corners) {
        int minTransitions;
        ResultPoint pointA = corners[0];
        ResultPoint pointB = corners[1];
        // Indices 3 and 2 are read crosswise, so the edges walked are 0 to 1, 1 to 3, 3 to 2 and 2
        // to 0.
        ResultPoint pointC = corners[3];
        ResultPoint pointD = corners[2];
        int transitionsAB = countTransitions(pointA, pointB);
        int transitionsBC = countTransitions(pointB, pointC);
        int transitionsCD = countTransitions(pointC, pointD);
        int transitionsDA = countTransitions(pointD, pointA);
        ResultPoint[] sorted = {pointD, pointA, pointB, pointC};
        // Each rotation puts the ends of the edge with the fewest transitions at indices 1 and 2:
        // AB gives [D, A, B, C], BC gives [A, B, C, D], CD gives [B, C, D, A] and DA gives [C, D,
        // A, B]. Strict comparisons keep the earlier edge on ties.
        if (transitionsAB > transitionsBC) {
            sorted[0] = pointA;
            sorted[1] = pointB;
            sorted[2] = pointC;
            sorted[3] = pointD;
            minTransitions = transitionsBC;
        } else {
            minTransitions = transitionsAB;
        }
        if (minTransitions > transitionsCD) {
            sorted[0] = pointB;
            sorted[1] = pointC;
            sorted[2] = pointD;
            sorted[3] = pointA;
        } else {
            transitionsCD = minTransitions;
        }
        if (transitionsCD > transitionsDA) {
            sorted[0] = pointC;
            sorted[1] = pointD;
            sorted[2] = pointA;
            sorted[3] = pointB;
        }
        return sorted;
    }

    public final ResultPoint[] reorderCorners(ResultPoint[] corners) {
        ResultPoint pointA = corners[0];
        ResultPoint pointB = corners[1];
        ResultPoint pointC = corners[2];
        ResultPoint pointD = corners[3];
        // B and C each move toward the other by 1/(4(t+1)+1) of the gap, where t is the number of
        // transitions from A to D. If B's helper sees fewer transitions toward A than C's helper
        // sees toward D, the order stands; otherwise it rotates to [B, C, D, A]. The passed array
        // is rewritten in place and returned.
        int steps = (countTransitions(pointA, pointD) + 1) << 2;
        ResultPoint shiftedB = interpolatePoint(pointB, pointC, steps);
        ResultPoint shiftedC = interpolatePoint(pointC, pointB, steps);
        if (countTransitions(shiftedB, pointA) < countTransitions(shiftedC, pointD)) {
            corners[0] = pointA;
            corners[1] = pointB;
            corners[2] = pointC;
            corners[3] = pointD;
            return corners;
        }
        corners[0] = pointB;
        corners[1] = pointC;
        corners[2] = pointD;
        corners[3] = pointA;
        return corners;
    }

    public final boolean isInsideImage(ResultPoint point) {
        // Accepts x in [0, width) but y only in (0, height), so a point on row 0 counts as
        // outside.
        return point.getX() >= 0.0f && point.getX() < this.image.getWidth() && point.getY() > 0.0f && point.getY() < this.image.getHeight();
    }

    public final ResultPoint[] expandCorners(ResultPoint[] corners) {
        ResultPoint pointA = corners[0];
        ResultPoint pointB = corners[1];
        ResultPoint pointC = corners[2];
        ResultPoint pointD = corners[3];
        int countAD = countTransitions(pointA, pointD) + 1;
        ResultPoint shiftedA = interpolatePoint(pointA, pointB, (countTransitions(pointC, pointD) + 1) << 2);
        ResultPoint shiftedC = interpolatePoint(pointC, pointB, countAD << 2);
        int transitionsTop = countTransitions(shiftedA, pointD);
        int countTop = transitionsTop + 1;
        int transitionsRight = countTransitions(shiftedC, pointD);
        int countRight = transitionsRight + 1;
        // Module counts come from helper points moved toward B and are made even the same way
        // detect does.
        int dimensionTop = (countTop & 1) == 1 ? transitionsTop + 2 : countTop;
        int dimensionRight = (countRight & 1) == 1 ? transitionsRight + 2 : countRight;
        ResultPoint[] expanded = new ResultPoint[4];
        float centerX = (pointA.getX() + pointB.getX() + pointC.getX() + pointD.getX()) / 4.0f;
        float centerY = (pointA.getY() + pointB.getY() + pointC.getY() + pointD.getY()) / 4.0f;
        ResultPoint pushedA = pushOutward(pointA, centerX, centerY);
        ResultPoint pushedB = pushOutward(pointB, centerX, centerY);
        ResultPoint pushedC = pushOutward(pointC, centerX, centerY);
        ResultPoint pushedD = pushOutward(pointD, centerX, centerY);
        int stepsRight = dimensionRight << 2;
        int stepsTop = dimensionTop << 2;
        // Each corner, first pushed one pixel out from the centre, is then pulled toward one
        // neighbour by 1/(4 times dimensionRight plus 1) of the gap and toward the other by 1/(4
        // times dimensionTop plus 1). Example: dimensionTop 12 gives 48 divisions, a move of 1/49.
        expanded[0] = interpolatePoint(interpolatePoint(pushedA, pushedB, stepsRight), pushedD, stepsTop);
        expanded[1] = interpolatePoint(interpolatePoint(pushedB, pushedA, stepsRight), pushedC, stepsTop);
        expanded[2] = interpolatePoint(interpolatePoint(pushedC, pushedD, stepsRight), pushedB, stepsTop);
        expanded[3] = interpolatePoint(interpolatePoint(pushedD, pushedC, stepsRight), pushedA, stepsTop);
        return expanded;
    }

    public static ResultPoint pushOutward(ResultPoint point, float centerX, float centerY) {
        // A coordinate equal to the centre counts as not less and moves +1. Example: centre (10,
        // 10) and point (4, 16) give (3, 17).
        return new ResultPoint(point.getX() < centerX ? point.getX() - 1.0f : point.getX() + 1.0f, point.getY() < centerY ? point.getY() - 1.0f : point.getY() + 1.0f);
    }

    public static BitMatrix sampleGrid(BitMatrix bitMatrix, ResultPoint pointA, ResultPoint pointB, ResultPoint pointC, ResultPoint pointD, int dimensionX, int dimensionY) throws NotFoundException {
        GridSampler sampler = GridSampler.getInstance();
        // Module centres sit at half-integers, so grid corners (0.5, 0.5), (right, 0.5), (right,
        // bottom) and (0.5, bottom) map to pointA, pointD, pointC and pointB in that order.
        float bottom = dimensionY - 0.5f;
        float right = dimensionX - 0.5f;
        return sampler.sampleGrid(bitMatrix, dimensionX, dimensionY, 0.5f, 0.5f, right, 0.5f, right, bottom, 0.5f, bottom, pointA.getX(), pointA.getY(), pointD.getX(), pointD.getY(), pointC.getX(), pointC.getY(), pointB.getX(), pointB.getY());
    }

    public static ResultPoint interpolatePoint(ResultPoint from, ResultPoint to, int divisions) {
        // Moves from toward to by 1/(divisions+1) of the gap. Example: divisions 7 from (0, 0)
        // toward (16, 8) gives (2, 1).
        float steps = (float) (divisions + 1);
        return new ResultPoint(from.getX() + ((to.getX() - from.getX()) / steps), from.getY() + ((to.getY() - from.getY()) / steps));
    }
}
