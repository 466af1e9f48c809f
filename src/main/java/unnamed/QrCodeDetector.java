/*
 * Locates a QR code in a bit image and samples it into a square module grid, following the ZXing
 * detector pipeline. detect finds the three finder patterns; processFinderPatternInfo estimates
 * module size from runs across them, derives the symbol dimension, optionally searches for the
 * bottom-right alignment pattern, then builds a perspective transform and samples the grid. The
 * result-point callback taken from the hints is kept in a field so the alignment search can report
 * points through it, and each detect call overwrites it. Failures surface as NotFoundException.
 */
package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.GridSampler;
import com.google.zxing.qrcode.detector.FinderPatternFinder;

import java.util.Map;

public class QrCodeDetector {
    public final BitImage image;
    public PointFoundCallback resultPointCallback;

    public QrCodeDetector(BitImage image) {
        this.image = image;
    }

    public final BitImage getImage() {
        return this.image;
    }

    public final PointFoundCallback getResultPointCallback() {
        return this.resultPointCallback;
    }

    public DetectionResult detect() throws NotFoundException, FormatException {
        return detect((Map) null);
    }

    public final DetectionResult detect(Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {
        this.resultPointCallback = hints == null
                ? null
                : (PointFoundCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        FinderPatternFinder finder = new FinderPatternFinder(this.image, this.resultPointCallback);
        TripleItems info = finder.find(hints);
        return this.processFinderPatternInfo(info);
    }

    /**
     * The triple is read as first = bottom-left, second = top-left, third = top-right; the
     * returned points keep bottom-left, top-left, top-right order, plus the alignment pattern when
     * one was found.
     */
    public final DetectionResult processFinderPatternInfo(TripleItems info) throws NotFoundException, FormatException {
        ImagePoint topLeft = info.second;
        ImagePoint topRight = info.third;
        ImagePoint bottomLeft = info.first;
        float moduleSize = this.averageModuleSize(topLeft, topRight, bottomLeft);
        // A module narrower than one pixel is rejected as not found.
        if (moduleSize < 1.0F) {
            throw NotFoundException.getNotFoundInstance();
        } else {
            int dimension = computeDimension(topLeft, topRight, bottomLeft, moduleSize);
            QrVersion provisionalVersion = QrVersion.forDimension(dimension);
            // The version's dimension minus 7 is used as the distance in modules between finder
            // centres, which sit 3.5 modules in from each edge; dimension 25 gives 18.
            int modulesBetweenFPCenters = provisionalVersion.dimensionForVersion() - 7;
            AlignmentMark alignmentPattern = null;
            if (provisionalVersion.alignmentPatternCenters.length > 0) {
                // Bottom-right corner estimated by completing the parallelogram: topRight −
                // topLeft + bottomLeft.
                float bottomRightX = topRight.x - topLeft.x + bottomLeft.x;
                float bottomRightY = topRight.y - topLeft.y + bottomLeft.y;
                // The bottom-right alignment centre lies 3 modules in from that corner's centre,
                // so the estimate is pulled toward topLeft with factor 1 −
                // 3/modulesBetweenFPCenters; with 18 that is 1 − 3/18 ≈ 0.833.
                float correctionToTopLeft = 1.0F - 3.0F / (float)modulesBetweenFPCenters;
                int estAlignmentX = (int) MathOps.scaledOffset(bottomRightX, topLeft.x, correctionToTopLeft, topLeft.x);
                int estAlignmentY = (int) MathOps.scaledOffset(bottomRightY, topLeft.y, correctionToTopLeft, topLeft.y);
                // Search radius in modules: 4, then 8, then 16 after each NotFoundException; at 32
                // the search is skipped and sampling proceeds with alignmentPattern null, using
                // only the finder patterns.
                int i = 4;

                // search with a growing region until an alignment pattern is found
                while(true) {
                    if (i <= 16) {
                        try {
                            alignmentPattern = this.sampleBorderGrid(moduleSize, estAlignmentX, estAlignmentY, (float)i);
                        } catch (NotFoundException ex) {
                            i <<= 1;
                            continue;
                        }
                    }

                    // Reached after a successful search and after giving up, so a missing
                    // alignment pattern does not fail detection.
                    QuadTransform transform = createTransform(topLeft, topRight, bottomLeft, alignmentPattern, dimension);
                    BitImage bits = sampleGrid(this.image, transform, dimension);
                    return new DetectionResult(bits, alignmentPattern == null ? new ImagePoint[]{bottomLeft, topLeft, topRight} : new ImagePoint[]{bottomLeft, topLeft, topRight, alignmentPattern});
                }
            } else {
                QuadTransform transform = createTransform(topLeft, topRight, bottomLeft, alignmentPattern, dimension);
                BitImage bits = sampleGrid(this.image, transform, dimension);
                return new DetectionResult(bits, alignmentPattern == null ? new ImagePoint[]{bottomLeft, topLeft, topRight} : new ImagePoint[]{bottomLeft, topLeft, topRight, alignmentPattern});
            }
        }
    }

    /**
     * Averages the two centre distances in modules (integer division), adds 7 for the finder
     * widths, then snaps to a valid size, since QR dimensions are 17 + 4·version and so leave
     * remainder 1 mod 4. Example: 18.2 and 17.8 modules round to 18 and 18, giving 25, kept; 24
     * becomes 25, 26 becomes 25, and 27 (remainder 3) is rejected.
     */
    public static int computeDimension(ImagePoint topLeft, ImagePoint topRight, ImagePoint bottomLeft, float moduleSize) throws NotFoundException {
        int tltrCentersDimension = MathUtils3.round(ImagePoint.distance(topLeft, topRight) / moduleSize);
        int tlblCentersDimension = MathUtils3.round(ImagePoint.distance(topLeft, bottomLeft) / moduleSize);
        int dimension = (tltrCentersDimension + tlblCentersDimension) / 2 + 7;
        switch(dimension & 3) {
            case 0:
                return dimension + 1;
            case 2:
                return dimension - 1;
            case 3:
                throw NotFoundException.getNotFoundInstance();
            default:
                return dimension;
        }
    }

    public final float averageModuleSize(ImagePoint topLeft, ImagePoint topRight, ImagePoint bottomLeft) {
        return (this.moduleSize(topLeft, topRight) + this.moduleSize(topLeft, bottomLeft)) / 2.0F;
    }

    /**
     * Each one-way measurement spans a whole finder pattern, 7 modules wide, so a single result is
     * divided by 7 and two are averaged by dividing their sum by 14; if both are NaN the result is
     * NaN.
     */
    public final float moduleSize(ImagePoint start, ImagePoint end) {
        float aModuleSize = this.calculateModuleSizeOneWay((int)start.x, (int)start.y, (int)end.x, (int)end.y);
        float bModuleSize = this.calculateModuleSizeOneWay((int)end.x, (int)end.y, (int)start.x, (int)start.y);
        if (Float.isNaN(aModuleSize)) {
            return bModuleSize / 7.0F;
        } else {
            return Float.isNaN(bModuleSize) ? aModuleSize / 7.0F : (aModuleSize + bModuleSize) / 14.0F;
        }
    }

    /**
     * Measures from the start toward the end point, then toward the mirror point on the opposite
     * side, and adds the runs; 1 is subtracted because the start pixel is counted in both.
     */
    public final float calculateModuleSizeOneWay(int startX, int startY, int endX, int endY) {
        float moduleSizeEst1 = this.sizeOfBlackWhiteRun(startX, startY, endX, endY);

        // mirror the run on the other side of the start point, clipped to the image
        int otherToX = startX - (endX - startX);
        float scale;
        if (otherToX < 0) {
            // The mirror point is clipped to the image and y is later scaled by the same factor.
            // Example: startX 10, endX 50 gives otherToX −30 and scale 10/40 = 0.25, so the x
            // target becomes 0 and a quarter of the y offset is used.
            scale = (float) startX / (startX - otherToX);
            otherToX = 0;
        } else {
            int width = this.image.width;
            if (otherToX >= width) {
                scale = (float) (width - 1 - startX) / (otherToX - startX);
                otherToX = width - 1;
            } else {
                scale = 1.0F;
            }
        }

        float startYf = startY;
        int estimatedY = (int) (startYf - (endY - startY) * scale);
        int otherToY;
        float scaleY;
        if (estimatedY < 0) {
            scaleY = startYf / (startY - estimatedY);
            otherToY = 0;
        } else {
            int height = this.image.height;
            if (estimatedY >= height) {
                scaleY = (float) (height - 1 - startY) / (estimatedY - startY);
                otherToY = height - 1;
            } else {
                otherToY = estimatedY;
                scaleY = 1.0F;
            }
        }

        // If y was clipped, the x offset is shrunk by scaleY so the second ray keeps its
        // direction.
        otherToX = (int) ((otherToX - startX) * scaleY + startX);
        float moduleSizeEst2 = this.sizeOfBlackWhiteRun(startX, startY, otherToX, otherToY);
        return moduleSizeEst1 + moduleSizeEst2 - 1.0F;
    }

    /**
     * Bresenham walk with axes swapped for steep lines so x is the major axis. state goes 0→1 at
     * the first pixel where image.get is false, 1→2 at the next true pixel, and at the next false
     * pixel in state 2 the distance walked is returned. Reaching the end in state 2 returns the
     * full length; ending in state 0 or 1 returns NaN.
     */
    public final float sizeOfBlackWhiteRun(int fromX, int fromY, int toX, int toY) {
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        int tempToY;
        int tempFromY;
        int tempToX;
        int tempFromX;
        if (steep) {
            tempFromX = fromY;
            tempFromY = fromX;
            tempToX = toY;
            tempToY = toX;
        } else {
            tempFromX = fromX;
            tempFromY = fromY;
            tempToX = toX;
            tempToY = toY;
        }

        int dx = Math.abs(tempToX - tempFromX);
        int dy = Math.abs(tempToY - tempFromY);
        int error = -dx / 2;
        int xstep = tempFromX < tempToX ? 1 : -1;
        int ystep = tempFromY < tempToY ? 1 : -1;

        // walk the line and count black/white transitions
        int xLimit = tempToX + xstep;
        int state = 0;
        int y = tempFromY;
        for (int x = tempFromX; x != xLimit; x += xstep) {
            // coordinates were swapped for steep lines, so swap back for the pixel lookup
            int realX = steep ? y : x;
            int realY = steep ? x : y;

            if ((state == 1) == this.image.get(realX, realY)) {
                if (state == 2) {
                    return MathUtils3.distance(x, y, tempFromX, tempFromY);
                }
                state++;
            }

            error += dy;
            if (error > 0) {
                // Stops early once y reaches its target row before x does.
                if (y == tempToY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }

        if (state == 2) {
            return MathUtils3.distance(xLimit, tempToY, tempFromX, tempFromY);
        } else {
            return Float.NaN;
        }
    }

    /**
     * The window is searchSize modules either side of the estimate, clipped to the image; under 3
     * modules in either axis it throws NotFoundException, which the caller answers by doubling
     * searchSize. Example: moduleSize 4 and searchSize 4 give 16 pixels each side, a width of 32
     * away from edges.
     */
    public final AlignmentMark sampleBorderGrid(float moduleSize, int centerX, int centerY, float searchSize) throws NotFoundException {
        int samplesBeforeCenter = (int)(searchSize * moduleSize);
        int minX = Math.max(0, centerX - samplesBeforeCenter);
        int maxX = Math.min(this.image.width - 1, centerX + samplesBeforeCenter);
        if ((float)(maxX - minX) < moduleSize * 3.0F) {
            throw NotFoundException.getNotFoundInstance();
        } else {
            int minY = Math.max(0, centerY - samplesBeforeCenter);
            int maxY = Math.min(this.image.height - 1, centerY + samplesBeforeCenter);
            if ((float)(maxY - minY) < moduleSize * 3.0F) {
                throw NotFoundException.getNotFoundInstance();
            } else {
                AlignmentMarkFinder finder = new AlignmentMarkFinder(this.image, minX, minY, maxX - minX, maxY - minY, moduleSize, this.resultPointCallback);
                return finder.find();
            }
        }
    }

    /**
     * Maps module-space centres (3.5, 3.5), (dim − 3.5, 3.5), (3.5, dim − 3.5) and a bottom-right
     * point to image points. With an alignment pattern that point moves 3 modules inward to dim −
     * 6.5; otherwise the parallelogram corner at dim − 3.5 is used. Example: dimension 25 gives
     * 21.5, or 18.5 with the pattern.
     */
    public static QuadTransform createTransform(ImagePoint topLeft, ImagePoint topRight, ImagePoint bottomLeft, ImagePoint alignmentPattern, int dimension) {
        float dimMinusThree = (float)dimension - 3.5F;
        float bottomRightX;
        float bottomRightY;
        float sourceBottomRightAlignmentX;
        float sourceBottomRightAlignmentY;
        if (alignmentPattern != null) {
            bottomRightX = alignmentPattern.x;
            bottomRightY = alignmentPattern.y;
            sourceBottomRightAlignmentX = dimMinusThree - 3.0F;
            sourceBottomRightAlignmentY = sourceBottomRightAlignmentX;
        } else {
            bottomRightX = topRight.x - topLeft.x + bottomLeft.x;
            bottomRightY = topRight.y - topLeft.y + bottomLeft.y;
            sourceBottomRightAlignmentX = dimMinusThree;
            sourceBottomRightAlignmentY = dimMinusThree;
        }

        return QuadTransform.quadToQuad(3.5F, 3.5F, dimMinusThree, 3.5F, sourceBottomRightAlignmentX, sourceBottomRightAlignmentY, 3.5F, dimMinusThree, topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRightX, bottomRightY, bottomLeft.x, bottomLeft.y);
    }

    /**
     * Uses ZXing's shared GridSampler to read a dimension × dimension grid through the transform;
     * sampling failures arrive as NotFoundException.
     */
    public static BitImage sampleGrid(BitImage image, QuadTransform transform, int dimension) throws NotFoundException {
        GridSampler sampler = GridSampler.getInstance();
        return sampler.sampleGrid(image, dimension, dimension, transform);
    }
}
