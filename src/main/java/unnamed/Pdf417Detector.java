/*
 * Locates PDF417 symbols in a binarized image by scanning rows for the start and stop guard
 * patterns. detect runs findVertices on the black matrix and, if nothing is found, again on a copy
 * rotated by 180 degrees. findVertices calls findPoints, which runs findRowPattern once for the
 * start pattern and then, from the start pattern's right edge, for the stop pattern.
 * findRowPattern finds a pattern's top and bottom rows through findGuardPattern, which matches one
 * scanline's run lengths using patternVariance. Each hit is an eight-point array whose slots are
 * filled through LEFT_INDICES and RIGHT_INDICES.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 检测 PDF417
 * */
public final
class Pdf417Detector
{
    /**
     * A window matches only when patternVariance returns less than MAX_AVG_VARIANCE. Any single
     * run further than MAX_INDIVIDUAL_VARIANCE module widths from its expected width rejects it at
     * once.
     */
    public static final float MAX_AVG_VARIANCE = 0.42f;
    public static final float MAX_INDIVIDUAL_VARIANCE = 0.8f;

    /**
     * 4 bars, 4 spaces
     * */
    public static final int[] START_PATTERN = {8, 1, 1, 1, 1, 1, 1, 3};

    /**
     * 5 bars, 4 spaces
     * */
    public static final int[] STOP_PATTERN = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    /**
     * These are the slots that copyPoints fills from findRowPattern's [top-start, top-end,
     * bottom-start, bottom-end]. For the start pattern they are 0, 4, 1, 5: top-left, top of its
     * right edge, bottom-left, bottom of its right edge. For the stop pattern they are 6, 2, 7, 3:
     * top of its left edge, top-right, bottom of its left edge, bottom-right.
     */
    public static final int[] LEFT_INDICES = {0, 4, 1, 5};
    public static final int[] RIGHT_INDICES = {6, 2, 7, 3};

    /**
     * MIN_HEIGHT is the fewest rows a pattern must span, and STEP is the row stride of the coarse
     * search and the gap left below a found barcode. MAX_SKIP bounds the run of unmatched rows the
     * downward walk tolerates, MAX_DELTA is the pixel drift allowed between rows, and MIN_SKIP is
     * how many black pixels findGuardPattern may step left.
     */
    public static final int MIN_HEIGHT = 10;
    public static final int STEP = 5;
    public static final int MAX_SKIP = 25;
    public static final int MAX_DELTA = 5;
    public static final int MIN_SKIP = 3;

    public static void copyPoints(ResultPoint[] target, ResultPoint[] source, int[] sourceIndices)
    {
        // Element i of source goes to slot sourceIndices[i], so target must have room for the
        // largest index, which is 7 here.
        for (int i = 0; i < sourceIndices.length; ++i) {
            int x = sourceIndices[i];
            target[x] = source[i];
        }
    }

    public static TokenizedResult detect(BinaryBitmap image, Map<DecodeHintType, ?> hints,
        boolean sparse) throws NotFoundException
    {
        BitMatrix matrix = image.getBlackMatrix();
        List<ResultPoint[]> leftRightRowIndices = Pdf417Detector.findVertices(sparse, matrix);
        if (leftRightRowIndices.isEmpty()) {
            // Rotating a clone leaves the image's own black matrix unchanged. The returned
            // TokenizedResult then carries the rotated matrix, so its points are in rotated
            // coordinates.
            matrix = matrix.clone();
            matrix.rotate180();
            leftRightRowIndices = Pdf417Detector.findVertices(sparse, matrix);
        }
        return new TokenizedResult(matrix, leftRightRowIndices);
    }

    /**
     * 遍历像素，探测 vertices
     * */
    public static List<ResultPoint[]> findVertices(boolean sparse, BitMatrix matrix)
    {
        // Collects one vertex array per barcode found. In sparse mode it keeps searching right of
        // and below each hit; otherwise it stops after the first hit. The list is empty when the
        // first search finds nothing.
        List<ResultPoint[]> result = new ArrayList<ResultPoint[]>();

        int row = 0;
        int column = 0;
        boolean foundBarcodeInRow = false;

        while (row < matrix.getHeight()) {
            ResultPoint[] vertices = Pdf417Detector.findPoints(matrix, row, column);

            // A hit needs slot 0 (start-pattern top-left) or slot 3 (stop-pattern bottom-right).
            if (vertices[0] == null && vertices[3] == null) {
                // A miss on the very first search, or a miss right after a jump below the found
                // barcodes, ends the scan.
                if (!foundBarcodeInRow) {
                    break;
                }

                /*
                 * restart from the first column below the lowest barcode found so far
                 * */
                foundBarcodeInRow = false;
                column = 0;
                for (ResultPoint[] rowVertices : result) {
                    if (null != rowVertices[1]) {
                        // Moves to the deepest bottom edge (slot 1 or 3) of all barcodes found,
                        // then STEP rows further; for example, bottoms at y 120 and 140 reached
                        // from row 90 give row 145.
                        row = (int) Math.max(row, rowVertices[1].getY());
                    }
                    if (null != rowVertices[3]) {
                        row = Math.max(row, (int) rowVertices[3].getY());
                    }
                }
                row += STEP;
                continue;
            }

            foundBarcodeInRow = true;

            result.add(vertices);

            if (!sparse) {
                break;
            }

            /*
             * continue after the barcode just found
             * */
            if (null != vertices[2]) {
                // When slot 2 is set the stop pattern was found, so the next search starts at its
                // top-right corner. Otherwise slot 0 was set, and slot 4 on the start pattern's
                // right edge is used.
                column = (int) vertices[2].getX();
                row = (int) vertices[2].getY();
            }
            else {
                column = (int) vertices[4].getX();
                row = (int) vertices[4].getY();
            }
        }
        return result;
    }

    /**
     * @return [start-column, end-column]
     * */
    public static int[] findGuardPattern(BitMatrix matrix, int column, int row, int width, int[] pattern, int[] result)
    {
        // Measures alternating runs along one row into result, starting with black, and returns
        // the first window of pattern.length runs whose variance passes, or null. The caller's
        // result array serves as scratch and is cleared first.
        Arrays.fill(result, 0, result.length, 0);

        int counterPosition = 0;
        int patternLength = pattern.length;
        boolean isWhite = false;

        int counter = 0;
        // Steps left over at most MIN_SKIP black pixels, so a start column that lands just inside
        // the first bar still measures that bar from its edge.
        while (matrix.get(column, row) && column > 0) {
            if (counter < MIN_SKIP) {
                ++counter;
                --column;
            }
            else {
                break;
            }
        }
        int patternStart = column;

        int x = column;
        for (; (x < width); ++x) {
            /*
             * same color, extend the current counter
             * */
            boolean pixel = matrix.get(x, row);
            // pixel is true for black, and while it differs from isWhite the current run
            // continues.
            if (pixel != isWhite) {
                ++result[counterPosition];
                continue;
            }

            /*
             * a state change
             * */
            if (counterPosition == patternLength - 1) {
                // All runs are filled, so the window is tested at this colour change.
                if (Pdf417Detector.patternVariance(result, pattern) < MAX_AVG_VARIANCE) {
                    /*
                     * found
                     * */
                    return new int[]{patternStart, x};
                }
                /*
                 * shift counters by one bar/space pair.
                 * */
                patternStart += result[0] + result[1];
                // On no match the window slides right by one bar and one space. With an 8-run
                // pattern, runs 2..7 move to 0..5, runs 6 and 7 are zeroed, and counting resumes
                // in run 6.
                System.arraycopy(result, 2, result, 0, counterPosition - 1);
                result[counterPosition - 1] = 0;
                result[counterPosition] = 0;
                --counterPosition;
            } else {
                ++counterPosition;
            }
            // The pixel that ended the previous run starts the next one with a count of 1.
            result[counterPosition] = 1;

            isWhite ^= true;
        }

        /*
         * reaches end of scanline
         * */
        if (counterPosition == patternLength - 1 && patternVariance(result, pattern) < MAX_AVG_VARIANCE) {
            // x equals width here, so the last column scanned is x - 1.
            return new int[]{patternStart, x - 1};
        }
        return null;
    }

    /**
     * @return resultPoints[0] = pattern x, y, resultPoints[1] = patter x, y
     * */
    public static ResultPoint[] findRowPattern(BitMatrix matrix, int height, int width, int y, int x, int[] pattern)
    {
        // Returns [top-start, top-end, bottom-start, bottom-end] of one pattern occurrence, or
        // four nulls. The coarse search tests every STEP-th row from y, each scan starting at
        // column x.
        ResultPoint[] resultPoints = new ResultPoint[4];

        int i;
        int[] result = new int[pattern.length];
        int[] coord;
        boolean found = false;

        label:
        for (i = y; i < height; i += STEP) {
            coord = Pdf417Detector.findGuardPattern(matrix, x, i, width, pattern, result);
            if (null != coord) {
                /*
                 * walk upwards to the first matching row
                 * */
                while (i > 0) {
                    // Walks up one row at a time while the pattern still matches, so the top edge
                    // is exact even though the coarse search skipped rows; the topmost match's
                    // columns are kept.
                    int[] previousRowVertex = findGuardPattern(matrix, x, i - 1, width, pattern, result);
                    if (null != previousRowVertex) {
                        coord = previousRowVertex;
                        --i;
                    }
                    else {
                        break;
                    }
                }
                /*
                 * found the first scanline
                 * */
                resultPoints[0] = new ResultPoint(coord[0], i);
                resultPoints[1] = new ResultPoint(coord[1], i);
                found = true;
                break label;
            }
        }

        /*
         * follow the pattern down to its last row
         * */
        int stopPosition = i + 1;
        if (found) {
            int skippedRow = 0;
            int[] previousRange = {
                (int) resultPoints[0].getX(),
                (int) resultPoints[1].getX(),
            };

            for (; stopPosition < height; ++stopPosition) {
                // Each row's scan starts at the previous row's start column, and a match must keep
                // both ends within MAX_DELTA pixels of that row.
                int[] coord2 = findGuardPattern(matrix, previousRange[0], stopPosition, width, pattern, result);
                if (coord2 != null
                    && Math.abs(previousRange[0] - coord2[0]) < MAX_DELTA
                    && Math.abs(previousRange[1] - coord2[1]) < MAX_DELTA) {
                    previousRange = coord2;
                    skippedRow = 0;
                }
                else {
                    // Gaps are tolerated, and the walk ends at the 27th consecutive miss.
                    if (skippedRow > MAX_SKIP) {
                        break;
                    }
                    ++skippedRow;
                }
            }

            // Backs up over the trailing misses to the last matching row. Example: last match at
            // row 100, misses at rows 101 to 126, break at 127 with skippedRow 26, giving 127 - 27
            // = 100. Reaching height ends at the last match the same way.
            stopPosition -= (skippedRow + 1);
            resultPoints[2] = new ResultPoint(previousRange[0], stopPosition);
            resultPoints[3] = new ResultPoint(previousRange[1], stopPosition);
        }
        // Patterns spanning fewer than MIN_HEIGHT rows are discarded. When nothing was found, i is
        // at or past height and stopPosition - i is 1, so the array stays all null.
        if (stopPosition - i < MIN_HEIGHT) {
            Arrays.fill(resultPoints, null);
        }
        return resultPoints;
    }

    public static ResultPoint[] findPoints(BitMatrix matrix, int row, int column)
    {
        int height = matrix.getHeight();
        int width = matrix.getWidth();

        // Start-pattern corners go to slots 0, 1, 4 and 5, and stop-pattern corners to slots 2, 3,
        // 6 and 7.
        ResultPoint[] result = new ResultPoint[8];

        Pdf417Detector.copyPoints(result, Pdf417Detector.findRowPattern(matrix, height, width, row, column, Pdf417Detector.START_PATTERN), Pdf417Detector.LEFT_INDICES);
        // The stop-pattern search begins at the start pattern's top right edge, so only stop
        // patterns from that row down and that column rightwards are found.
        if (result[4] != null) {
            column = (int) result[4].getX();
            row = (int) result[4].getY();
        }
        Pdf417Detector.copyPoints(result, Pdf417Detector.findRowPattern(matrix, height, width, row, column, Pdf417Detector.STOP_PATTERN), Pdf417Detector.RIGHT_INDICES);
        return result;
    }

    /**
     * 计算 {@code pattern} 波动偏移
     * */
    public static float patternVariance(int[] counters, int[] pattern)
    {
        // Scales pattern to the total run width and returns the summed absolute deviation divided
        // by the total width. Example: START_PATTERN sums to 17 modules, and counters
        // {17,2,2,2,2,2,2,5} total 34, so a module is 2 pixels. The first and last runs each
        // deviate by 1, and the result is 2 / 34 ≈ 0.059, under 0.42.
        int width = counters.length;
        int unitBarWidth = 0;

        int totalWidth = 0;
        for (int i = 0; i < width; ++i) {
            totalWidth += counters[i];
            unitBarWidth += pattern[i];
        }

        // Fewer pixels than modules would mean a module under one pixel wide, so the window is
        // rejected.
        if (totalWidth < unitBarWidth) {
            return Float.POSITIVE_INFINITY;
        }

        float unitWidth = totalWidth / (float) unitBarWidth;
        float maxIndividualVariance = MAX_INDIVIDUAL_VARIANCE * unitWidth;
        float totalVariance = 0.0F;

        int counter;
        float expectedWidth;
        for (int i = 0; i < width; ++i) {
            counter = counters[i];
            expectedWidth = pattern[i] * unitWidth;
            float variance = counter > expectedWidth ? (float) counter - expectedWidth : expectedWidth - (float) counter;

            // A single run off by more than 0.8 module widths (1.6 pixels in the example above)
            // rejects the window outright.
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / (float) totalWidth;
    }
}
