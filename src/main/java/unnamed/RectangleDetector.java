/*
 * Finds the four corners of a black region in a BitMatrix around a starting point. The constructor
 * fixes an initial square and rejects one that does not fit inside the image. detect grows a box
 * from that square on local copies, so the fields stay unchanged and repeated calls start from the
 * same square. It then samples short diagonals near each box corner with findEdgePoint and hands
 * the four hits to orderCorners, which shifts each by one pixel. A side reaching the image edge,
 * or a corner with no black pixel, ends in NotFoundException.
 */
package unnamed;

import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.NotFoundException;

/**
 * Grows a square around a starting point while its borders still contain black pixels,
 * then looks for the corners of the resulting region.
 */
public final class RectangleDetector {
    /**
     * Default initSize, giving a square with half-size 5 around the image centre.
     */
    public static final int DEFAULT_INIT_STEP = 10;
    public static final int UNIT_STEP = 1;

    public final BitMatrix image;
    public final int width;
    public final int height;
    /**
     * Inclusive bounds of the starting square; detect copies them before growing the box.
     */
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    public RectangleDetector(BitMatrix image) throws NotFoundException {
        // Example: a 100 by 80 image gives centre 50,40 and bounds left 45, right 55, top 35,
        // bottom 45.
        this(image, DEFAULT_INIT_STEP, image.getWidth() / 2, image.getHeight() / 2);
    }

    public RectangleDetector(BitMatrix image, int initSize, int x, int y)
            throws NotFoundException {
        this.image = image;
        height = image.getHeight();
        width = image.getWidth();
        // Integer division: an initSize of 11 also gives halfsize 5, so the span right minus left
        // is always even.
        int halfsize = initSize / 2;
        left = x - halfsize;
        right = x + halfsize;
        top = y - halfsize;
        bottom = y + halfsize;
        // Bounds are inclusive, so bottom equal to height or right equal to width is already
        // outside.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Detects the corners of the region around the starting square.
     *
     * @return {@link ResultPoint}[] describing the corners of the region
     * @throws NotFoundException if the region reaches the image border or no corner can be found
     */
    public ResultPoint[] detect() throws NotFoundException {
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;
        boolean sizeExceeded = false;
        // Starts true only to enter the loop; each pass resets it and sets it again when any side
        // grows past a black line.
        boolean aBlackPointFoundOnBorder = true;

        boolean atLeastOneBlackPointFoundOnRight = false;
        boolean atLeastOneBlackPointFoundOnBottom = false;
        boolean atLeastOneBlackPointFoundOnLeft = false;
        boolean atLeastOneBlackPointFoundOnTop = false;

        while (aBlackPointFoundOnBorder) {

            aBlackPointFoundOnBorder = false;

            // Right
            boolean rightBorderNotWhite = true;
            // Until this side has met black, white columns are skipped outward; after that, the
            // loop stops at the first all-white column. Example: with right at 55, columns 55 to
            // 59 white, 60 black and 61 white, right ends at 61.
            while ((rightBorderNotWhite || !atLeastOneBlackPointFoundOnRight) && right < width) {
                rightBorderNotWhite = hasBlackPixel(top, bottom, right, false);
                if (rightBorderNotWhite) {
                    right++;
                    aBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnRight = true;
                } else if (!atLeastOneBlackPointFoundOnRight) {
                    right++;
                }
            }

            // A side that runs to the image edge means the region is not enclosed, and detect ends
            // in NotFoundException.
            sizeExceeded = right >= width;
            if (sizeExceeded) {
                break;
            }

            // Bottom
            boolean bottomBorderNotWhite = true;
            // Scans row bottom across columns left through right, so growth on the right during
            // this pass is already included.
            while ((bottomBorderNotWhite || !atLeastOneBlackPointFoundOnBottom) && bottom < height) {
                bottomBorderNotWhite = hasBlackPixel(left, right, bottom, true);
                if (bottomBorderNotWhite) {
                    bottom++;
                    aBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnBottom = true;
                } else if (!atLeastOneBlackPointFoundOnBottom) {
                    bottom++;
                }
            }

            sizeExceeded = bottom >= height;
            if (sizeExceeded) {
                break;
            }

            // Left
            boolean leftBorderNotWhite = true;
            // Same rule moving left, one column per step; the side may end at -1, which the check
            // below catches.
            while ((leftBorderNotWhite || !atLeastOneBlackPointFoundOnLeft) && left >= 0) {
                leftBorderNotWhite = hasBlackPixel(top, bottom, left, false);
                if (leftBorderNotWhite) {
                    left--;
                    aBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnLeft = true;
                } else if (!atLeastOneBlackPointFoundOnLeft) {
                    left--;
                }
            }

            sizeExceeded = left < 0;
            if (sizeExceeded) {
                break;
            }

            // Top
            boolean topBorderNotWhite = true;
            while ((topBorderNotWhite || !atLeastOneBlackPointFoundOnTop) && top >= 0) {
                topBorderNotWhite = hasBlackPixel(left, right, top, true);
                if (topBorderNotWhite) {
                    top--;
                    aBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnTop = true;
                } else if (!atLeastOneBlackPointFoundOnTop) {
                    top--;
                }
            }

            sizeExceeded = top < 0;
            if (sizeExceeded) {
                break;
            }
        }

        if (!sizeExceeded) {

            // The box width caps the diagonal length tried at each corner.
            int maxSize = right - left;

            ResultPoint z = null;
            //go down right diagonally
            for (int i = 1; z == null && i < maxSize; i++) {
                // Bottom-left corner: short diagonals cut across the corner, growing by one pixel
                // until one hits a black pixel. For i = 1 the distance 1.41 rounds to one step, so
                // only (left, bottom - 1) is sampled.
                z = findEdgePoint(left, bottom - i, left + i, bottom);
            }

            if (z == null) {
                throw NotFoundException.getNotFoundInstance();
            }

            ResultPoint t = null;
            //go up right diagonally
            for (int i = 1; t == null && i < maxSize; i++) {
                // Top-left corner; t is the first black pixel found.
                t = findEdgePoint(left, top + i, left + i, top);
            }

            if (t == null) {
                throw NotFoundException.getNotFoundInstance();
            }

            ResultPoint x = null;
            //go up left diagonally
            for (int i = 1; x == null && i < maxSize; i++) {
                // Top-right corner, starting from the right edge and moving left.
                x = findEdgePoint(right, top + i, right - i, top);
            }

            if (x == null) {
                throw NotFoundException.getNotFoundInstance();
            }

            ResultPoint y = null;
            //go down left diagonally
            for (int i = 1; y == null && i < maxSize; i++) {
                // Bottom-right corner; y later picks the offset scheme.
                y = findEdgePoint(right, bottom - i, right - i, bottom);
            }

            if (y == null) {
                throw NotFoundException.getNotFoundInstance();
            }

            return orderCorners(y, z, x, t);
        } else {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Ordering is important for other parts of the system.
     *
     * @return {@link ResultPoint}[] in an order valid for other parts of the system
     */
    public final ResultPoint[] orderCorners(ResultPoint y, ResultPoint z, ResultPoint x, ResultPoint t) {
        float yi = y.getX();
        float yj = y.getY();
        float zi = z.getX();
        float zj = z.getY();
        float xi = x.getX();
        float xj = x.getY();
        float ti = t.getX();
        float tj = t.getY();

        ResultPoint[] results;
        // Both branches return t, z, x, y in that order; only the one-pixel offsets differ. The
        // branch depends on whether y lies left of the image's horizontal centre. Example: width
        // 101 gives a threshold of 50.5, so y at x 50 takes the first branch.
        if (yi < width / 2.0F) {
            results = new ResultPoint[]{
                    new ResultPoint(ti - 1.0F, tj + 1.0F),
                    new ResultPoint(zi + 1.0F, zj + 1.0F),
                    new ResultPoint(xi - 1.0F, xj - 1.0F),
                    new ResultPoint(yi + 1.0F, yj - 1.0F),
            };
        } else {
            results = new ResultPoint[]{
                    new ResultPoint(ti + 1.0F, tj + 1.0F),
                    new ResultPoint(zi + 1.0F, zj - 1.0F),
                    new ResultPoint(xi - 1.0F, xj + 1.0F),
                    new ResultPoint(yi - 1.0F, yj - 1.0F),
            };
        }
        return results;
    }

    /**
     * Determines whether a segment contains a black point
     *
     * @param a      minimum value of the scanned coordinate
     * @param b      maximum value of the scanned coordinate
     * @param fixed  value of fixed coordinate
     * @param horizontal set to true if scan must be horizontal, false if vertical
     * @return true if a black point found
     */
    public final boolean hasBlackPixel(int a,
                                        int b,
                                        int fixed,
                                        boolean horizontal) {
        // Both ends are inclusive; when a is greater than b nothing is scanned and false is
        // returned.
        if (horizontal) {
            for (int x = a; x <= b; x++) {
                if (image.get(x, fixed)) {
                    return true;
                }
            }
        } else {
            for (int y = a; y <= b; y++) {
                if (image.get(fixed, y)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the first black pixel on the segment between the two points, or null if none is found.
     */
    public final ResultPoint findEdgePoint(float fromX,
                                      float fromY,
                                      float toX,
                                      float toY) {
        // The step count is the rounded Euclidean distance, and samples run from i = 0 to steps -
        // 1, so the start point is checked but the end point never is. Example: (10,17) to (13,20)
        // gives 4 steps of 0.75, sampling (10,17), (11,18), (12,19) and (12,19).
        int steps = MathUtils.round(MathUtils.distance(fromX, fromY, toX, toY));
        float stepX = (toX - fromX) / steps;
        float stepY = (toY - fromY) / steps;

        int x;
        int y;
        for (int i = 0; i < steps; i++) {
            x = MathUtils.round(fromX + i * stepX);
            y = MathUtils.round(fromY + i * stepY);
            if (image.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }
        return null;
    }

}
