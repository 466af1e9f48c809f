package unnamed;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;

/**
 * Thresholds each 8x8 pixel block against the averaged black points of the 5x5 blocks around it.
 * The result is computed once and cached in matrix. Images under 40 pixels in either dimension use
 * the superclass result instead.
 */
public final class BlockAdaptiveBinarizer extends GlobalHistogramBinarizer {
    public static final int BLOCK_SIZE = 8;
    public static final int BLOCK_SHIFT = 3;
    public static final int BLOCK_MASK = 7;
    // Minimum dimension to use block algorithm

    public static final int MIN_SIZE = 40;
    /**
     * A block whose max minus min is at most 24 counts as flat, with no edge inside it.
     */
    public static final int MIN_DYNAMIC_RANGE = 24;
    public BitMatrix matrix;

    public BlockAdaptiveBinarizer(LuminanceSource source) {
        super(source);
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new BlockAdaptiveBinarizer(source);
    }
    // Calculates the final BitMatrix once for all requests and caches it.

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        // Later calls return the cached matrix, even if the source has changed since.
        if (matrix != null) {
            return matrix;
        }
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        if (width >= MIN_SIZE && height >= MIN_SIZE) {
            byte[] luminances = source.getMatrix();
            // Rounds up so a partial edge block gets its own entry, e.g. width 100 gives 12 full
            // blocks plus 1 partial, so 13.
            int subWidth = width >> BLOCK_SHIFT;
            if ((width & BLOCK_MASK) != 0) {
                subWidth++;
            }
            int subHeight = height >> BLOCK_SHIFT;
            if ((height & BLOCK_MASK) != 0) {
                subHeight++;
            }
            int[][] blackPoints = calculateBlackPoints(luminances, subWidth, subHeight, width, height);
            BitMatrix newMatrix = new BitMatrix(width, height);
            BlockAdaptiveBinarizer.calculateThresholdForBlock(luminances, subWidth, subHeight, width, height, blackPoints, newMatrix);
            matrix = newMatrix;
        } else {
            // If the image is too small, fall back to the superclass implementation.
            matrix = super.getBlackMatrix();
        }
        return matrix;
    }

    // For each block in the image, calculate a black point estimate. Also handles the corner cases
    // (fractional blocks are computed based on the last pixels in the row/column which are also
    // used in the previous block).

    public static int[][] calculateBlackPoints(byte[] luminances, int subWidth, int subHeight, int width, int height) {
        // The last partial block is shifted back to end at the image edge, so it overlaps the
        // block before it. This needs height and width of at least 8, which the 40-pixel check in
        // getBlackMatrix ensures.
        int maxYOffset = height - BLOCK_SIZE;
        int maxXOffset = width - BLOCK_SIZE;
        int[][] blackPoints = new int[subHeight][subWidth];
        for (int y = 0; y < subHeight; y++) {
            int yoffset = y << BLOCK_SHIFT;
            if (yoffset > maxYOffset) {
                yoffset = maxYOffset;
            }
            for (int x = 0; x < subWidth; x++) {
                int xoffset = x << BLOCK_SHIFT;
                if (xoffset > maxXOffset) {
                    xoffset = maxXOffset;
                }
                int sum = 0;
                int min = 0xFF;
                int max = 0;
                for (int yy = 0, offset = yoffset * width + xoffset; yy < BLOCK_SIZE; yy++, offset += width) {
                    for (int xx = 0; xx < BLOCK_SIZE; xx++) {
                        int pixel = luminances[offset + xx] & 0xFF;
                        sum += pixel;
                        // still looking for good contrast
                        if (pixel < min) {
                            min = pixel;
                        }
                        if (pixel > max) {
                            max = pixel;
                        }
                    }
                    // short-circuit min/max tests once dynamic range is met
                    if (max - min > MIN_DYNAMIC_RANGE) {
                        // finish the rest of the rows quickly
                        for (yy++, offset += width; yy < BLOCK_SIZE; yy++, offset += width) {
                            for (int xx = 0; xx < BLOCK_SIZE; xx++) {
                                // This loop leaves yy at BLOCK_SIZE, which ends the outer loop.
                                // The sum still covers all 64 pixels, but min and max stop
                                // updating.
                                sum += luminances[offset + xx] & 0xFF;
                            }
                        }
                    }
                }

                // The default estimate is the average of the values in the block.
                int average = sum >> (BLOCK_SHIFT * 2);
                // The average is sum divided by 64, e.g. a sum of 6400 gives 100.
                if (max - min <= MIN_DYNAMIC_RANGE) {
                    // If variation within the block is low, assume this is a block with only light or only
                    // dark pixels. The default assumption is that the block is light/background, so use
                    // half the min for the block.
                    average = min / 2;
                    // Neighbours are only read when y and x are both above 0, because blocks are
                    // filled row by row, left to right.
                    if (y > 0 && x > 0) {
                        // Correct the "white background" assumption for blocks that have neighbors by comparing
                        // the pixels in this block to the previously calculated black points.
                        int averageNeighborBlackPoint = (blackPoints[y - 1][x] + (2 * blackPoints[y][x - 1]) + blackPoints[y - 1][x - 1]) / 4;
                        if (min < averageNeighborBlackPoint) {
                            average = averageNeighborBlackPoint;
                        }
                    }
                }
                blackPoints[y][x] = average;
            }
        }

        return blackPoints;
    }

    // For each block, averages the black points of the surrounding 5x5 grid of blocks and applies it as threshold.
    public static void calculateThresholdForBlock(byte[] luminances, int subWidth, int subHeight, int width, int height, int[][] blackPoints, BitMatrix matrix) {
        int maxYOffset = height - BLOCK_SIZE;
        int maxXOffset = width - BLOCK_SIZE;
        for (int y = 0; y < subHeight; y++) {
            int yoffset = y << BLOCK_SHIFT;
            if (yoffset > maxYOffset) {
                yoffset = maxYOffset;
            }
            // Keeps the window centre in [2, subHeight - 3] so the 5x5 window stays in bounds.
            // This needs at least 5 blocks, which a 40-pixel minimum gives.
            int top = BlockAdaptiveBinarizer.clampBlockIndex(y, subHeight - 3);
            for (int x = 0; x < subWidth; x++) {
                int xoffset = x << BLOCK_SHIFT;
                if (xoffset > maxXOffset) {
                    xoffset = maxXOffset;
                }
                int left = BlockAdaptiveBinarizer.clampBlockIndex(x, subWidth - 3);
                int sum = 0;
                for (int z = -2; z <= 2; z++) {
                    int[] blackRow = blackPoints[top + z];
                    sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2];
                }
                // Divides by 25 because the window always covers 25 blocks, even at the image
                // edges.
                int average = sum / 25;
                fillBlock(luminances, xoffset, yoffset, average, width, matrix);
            }
        }
    }

    /**
     * Returns 2 for indices below 2, and otherwise at most limit. E.g. with 13 blocks the limit is
     * 10, so index 12 becomes 10.
     */
    public static int clampBlockIndex(int index, int limit) {
        return index < 2 ? 2 : Math.min(index, limit);
    }

    // Applies the threshold value to the given block in the image.
    public static void fillBlock(byte[] luminances, int xoffset, int yoffset, int threshold, int stride,
                                 BitMatrix matrix) {
        // This only ever sets bits, never clears them, so the matrix passed in must start empty.
        for (int y = 0, offset = yoffset * stride + xoffset; y < BLOCK_SIZE; y++, offset += stride) {
            for (int x = 0; x < BLOCK_SIZE; x++) {
                // Comparison needs to be <= so that black == 0 pixels are black even if the threshold is 0.
                if ((luminances[offset + x] & 0xFF) <= threshold) {
                    matrix.set(xoffset + x, yoffset + y);
                }
            }
        }
    }
}
