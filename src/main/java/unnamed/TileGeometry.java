/*
 * Maps an image with an orientation code onto a zoomed and panned view and decides which tiles of
 * it to decode. computeViewport turns view size, zoom and pan into the visible rectangle in image
 * pixels, plus the view-to-source pixel ratio. computeTiles takes that viewport and a memory
 * budget, picks a power-of-two sampling whose tile grid covers the rectangle within a tile limit,
 * and passes the grid range to buildTiles. The two transforms convert points between image
 * coordinates and display coordinates, meaning the image after its orientation is applied.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension({"SMAP\nQWImageGeometry.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QWImageGeometry.kt\ncn/dalrinia/mobile/android/base/imageviewer/QWImageGeometry\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,138:1\n1#2:139\n*E\n"})
public final class TileGeometry {
    public final int imageHeight;
    public final int imageWidth;
    public final int orientation;
    // Display dimensions are the image dimensions after orientation; computeViewport uses them to
    // fit the image into the view.
    public final int displayWidth;
    public final int displayHeight;

    public TileGeometry(int imageWidth, int imageHeight, int orientation) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.orientation = orientation;
        // Orientations 5 to 8 are transposed, so width and height swap on display.
        this.displayWidth = 5 <= orientation && orientation < 9 ? imageHeight : imageWidth;
        this.displayHeight = 5 > orientation || orientation >= 9 ? imageHeight : imageWidth;
    }

    // Lists tiles in row-major order over the visible grid range, grown by one cell each way and
    // cut at the image's last cell. Visible tiles come first, followed by only as many margin
    // tiles as fit under maxTiles.
    public final List<TileInfo> buildTiles(long firstColumn, long firstRow, long lastColumn, long lastRow, long tileSize, int sampling, int maxTiles) {
        List<TileInfo> visibleTiles = new ArrayList<>();
        Collection<TileInfo> marginTiles = new ArrayList<>();
        // One extra row and column around the visible range are loaded as margin.
        long row = Math.max(firstRow - 1L, 0L);
        // (imageHeight - 1) / tileSize is the index of the last cell holding image pixels; for
        // example, 1999 / 2048 gives 0 for a 2000-pixel height.
        long lastMarginRow = Math.min(lastRow + 1L, (this.imageHeight - 1L) / tileSize);
        if (row <= lastMarginRow) {
            while (true) {
                long column = Math.max(firstColumn - 1L, 0L);
                long lastMarginColumn = Math.min(lastColumn + 1L, (this.imageWidth - 1L) / tileSize);
                if (column <= lastMarginColumn) {
                    while (true) {
                        int left = (int) (column * tileSize);
                        int top = (int) (row * tileSize);
                        int right = (int) Math.min((column + 1L) * tileSize, this.imageWidth);
                        int bottom = (int) Math.min((row + 1L) * tileSize, this.imageHeight);
                        ImageSource bounds = new ImageSource(left, top, right, bottom);
                        // Padding of 2 * sampling pixels per side makes an interior padded tile
                        // span (1024 + 4) * sampling source pixels, the 1028 figure behind the
                        // memory estimate in computeTiles.
                        long padding = sampling * 2L;
                        ImageSource paddedBounds = new ImageSource(
                                (int) Math.max(left - padding, 0L),
                                (int) Math.max(top - padding, 0L),
                                (int) Math.min(right + padding, this.imageWidth),
                                (int) Math.min(bottom + padding, this.imageHeight));
                        TileInfo tileInfo = new TileInfo(bounds, sampling, paddedBounds);
                        // Membership is tested against the caller's unexpanded range, so only the
                        // added ring counts as margin.
                        if (firstColumn <= column && column <= lastColumn && firstRow <= row && row <= lastRow) {
                            visibleTiles.add(tileInfo);
                        } else {
                            marginTiles.add(tileInfo);
                        }
                        if (column == lastMarginColumn) {
                            break;
                        }
                        column++;
                    }
                }
                if (row == lastMarginRow) {
                    break;
                }
                row++;
            }
        }
        // Visible tiles are never dropped; margin tiles fill whatever room is left, and none are
        // taken once visible tiles reach maxTiles.
        int remaining = maxTiles - visibleTiles.size();
        return CollectionsKt.plus(visibleTiles, CollectionsKt.take(marginTiles, Math.max(remaining, 0)));
    }

    public final int getDisplayHeight() {
        return this.displayHeight;
    }

    public final int getDisplayWidth() {
        return this.displayWidth;
    }

    // Gives an empty list when the budget allows no tile, when the zoom ratio is not a positive
    // finite number, or when no sampling up to 1048576 fits the limit.
    @NonNull
    public final List<TileInfo> computeTiles(@NonNull QWImageViewport viewport, long memoryBudget) {
        // Bytes of one padded tile: 1028 x 1028 pixels at 4 bytes each.
        long maxTileCount = memoryBudget / (4L * 1028 * 1028);
        // For example, a 64 MiB budget of 67108864 bytes divided by 4227136 bytes per tile gives
        // 15 tiles; the count is capped at 64.
        if (maxTileCount > 64L) {
            maxTileCount = 64L;
        }

        int maxTiles = (int) maxTileCount;
        if (maxTiles <= 0) {
            return CollectionsKt.emptyList();
        } else {
            double ppsp = viewport.pixelsPerSourcePixel;
            if (Double.isInfinite(ppsp) || Double.isNaN(ppsp) || ppsp <= 0.0) {
                return CollectionsKt.emptyList();
            } else {
                int sampling;
                // Largest power of two sample size that does not exceed 1 / ppsp.
                for (sampling = 1; sampling <= 524288 && (double) (sampling * 2) <= 1.0 / ppsp; sampling *= 2) {
                }

                // Each doubling of sampling doubles tileSize and so reduces the visible cell
                // count; the first sampling whose count fits maxTiles is used.
                for (; sampling <= 1048576; sampling *= 2) {
                    long tileSize = sampling * 1024L;
                    ImageSource source = viewport.source;
                    long firstColumn = source.left / tileSize;
                    long firstRow = source.top / tileSize;
                    long lastColumn = (source.right - 1L) / tileSize;
                    long lastRow = (source.bottom - 1L) / tileSize;
                    // For example, ppsp 0.5 gives sampling 2 and tileSize 2048. A viewport of
                    // 1000..3000 by 500..1500 then spans columns 0 to 1 and row 0, which is 2
                    // tiles, under a limit of 15.
                    if ((lastRow - firstRow + 1L) * (lastColumn - firstColumn + 1L) <= (long) maxTiles) {
                        return this.buildTiles(firstColumn, firstRow, lastColumn, lastRow, tileSize, sampling, maxTiles);
                    }
                }

                return CollectionsKt.emptyList();
            }
        }
    }

    public final int getImageHeight() {
        return this.imageHeight;
    }

    public final int getImageWidth() {
        return this.imageWidth;
    }

    public final int getOrientation() {
        return this.orientation;
    }

    @NonNull
    public final Pair<Double, Double> transformForward(double x, double y) {
        // Converts image coordinates to display coordinates. Codes 5 to 8 swap the axes, and any
        // code outside 2 to 8 leaves the point unchanged. For example, code 6 with a 2000-pixel
        // height maps (10, 0) to (2000, 10).
        switch (this.orientation) {
            case 2:
                return new Pair<>(this.imageWidth - x, y);
            case 3:
                return new Pair<>(this.imageWidth - x, this.imageHeight - y);
            case 4:
                return new Pair<>(x, this.imageHeight - y);
            case 5:
                return new Pair<>(y, x);
            case 6:
                return new Pair<>(this.imageHeight - y, x);
            case 7:
                return new Pair<>(this.imageHeight - y, this.imageWidth - x);
            case 8:
                return new Pair<>(y, this.imageWidth - x);
            default:
                return new Pair<>(x, y);
        }
    }

    @NonNull
    public final Pair<Double, Double> transformInverse(double x, double y) {
        // Undoes transformForward for the same code, taking display coordinates back to image
        // coordinates; under code 6 it maps (2000, 10) back to (10, 0).
        switch (this.orientation) {
            case 2:
                return new Pair<>(this.imageWidth - x, y);
            case 3:
                return new Pair<>(this.imageWidth - x, this.imageHeight - y);
            case 4:
                return new Pair<>(x, this.imageHeight - y);
            case 5:
                return new Pair<>(y, x);
            case 6:
                return new Pair<>(y, this.imageHeight - x);
            case 7:
                return new Pair<>(this.imageWidth - y, this.imageHeight - x);
            case 8:
                return new Pair<>(this.imageWidth - y, x);
            default:
                return new Pair<>(x, y);
        }
    }

    @Nullable
    public final QWImageViewport computeViewport(int viewWidth, int viewHeight, float scale, float panX, float panY) {
        if (this.imageWidth > 0 && this.imageHeight > 0 && viewWidth > 0 && viewHeight > 0 && !Float.isInfinite(scale) && !Float.isNaN(scale) && !(scale <= 0.0F) && !Float.isInfinite(panX) && !Float.isNaN(panX) && !Float.isInfinite(panY) && !Float.isNaN(panY)) {
            double width = viewWidth;
            double height = viewHeight;
            // The fit ratio of view to display, times scale. For example, a 1000x500 view over a
            // 4000x2000 display fits at 0.25, and scale 2 makes it 0.5.
            double pixelsPerSourcePixel = Math.min(width / this.displayWidth, height / this.displayHeight) * scale;
            // A positive pan shifts the visible area toward the display's left or top. With zero
            // pan and scale 2, the example above gives left 1000, top 500, right 3000 and bottom
            // 1500.
            double left = (-viewWidth / 2.0 - panX) / pixelsPerSourcePixel + this.displayWidth / 2.0;
            double top = (-viewHeight / 2.0 - panY) / pixelsPerSourcePixel + this.displayHeight / 2.0;
            double right = width / pixelsPerSourcePixel + left;
            double bottom = height / pixelsPerSourcePixel + top;
            // Corners of the visible area mapped back into image coordinates.
            Iterable<Pair<Double, Double>> corners = CollectionsKt.listOf(
                    this.transformInverse(left, top),
                    this.transformInverse(right, top),
                    this.transformInverse(left, bottom),
                    this.transformInverse(right, bottom));

            // Extremes are taken over all four corners because, under a transposing orientation, a
            // different corner holds each minimum and maximum.
            Iterator<Pair<Double, Double>> minXIterator = corners.iterator();
            if (!minXIterator.hasNext()) {
                throw new NoSuchElementException();
            }
            double minX = minXIterator.next().getFirst();
            while (minXIterator.hasNext()) {
                minX = Math.min(minX, minXIterator.next().getFirst());
            }
            // The floor here and the ceiling below widen the area to whole pixels before it is
            // clamped to the image.
            int boundsLeft = RangesKt.coerceIn((int) Math.floor(minX), 0, this.imageWidth);

            Iterator<Pair<Double, Double>> minYIterator = corners.iterator();
            if (!minYIterator.hasNext()) {
                throw new NoSuchElementException();
            }
            double minY = minYIterator.next().getSecond();
            while (minYIterator.hasNext()) {
                minY = Math.min(minY, minYIterator.next().getSecond());
            }
            int boundsTop = RangesKt.coerceIn((int) Math.floor(minY), 0, this.imageHeight);

            Iterator<Pair<Double, Double>> maxXIterator = corners.iterator();
            if (!maxXIterator.hasNext()) {
                throw new NoSuchElementException();
            }
            double maxX = maxXIterator.next().getFirst();
            while (maxXIterator.hasNext()) {
                maxX = Math.max(maxX, maxXIterator.next().getFirst());
            }
            int boundsRight = RangesKt.coerceIn((int) Math.ceil(maxX), 0, this.imageWidth);

            Iterator<Pair<Double, Double>> maxYIterator = corners.iterator();
            if (!maxYIterator.hasNext()) {
                throw new NoSuchElementException();
            }
            double maxY = maxYIterator.next().getSecond();
            while (maxYIterator.hasNext()) {
                maxY = Math.max(maxY, maxYIterator.next().getSecond());
            }
            int boundsBottom = RangesKt.coerceIn((int) Math.ceil(maxY), 0, this.imageHeight);

            ImageSource bounds = new ImageSource(boundsLeft, boundsTop, boundsRight, boundsBottom);
            // Clamping leaves zero width or height when the area lies wholly outside the image,
            // and that case yields null.
            if (bounds.width() > 0 && bounds.height() > 0) {
                return new QWImageViewport(bounds, pixelsPerSourcePixel);
            }
            return null;
        } else {
            return null;
        }
    }
}
