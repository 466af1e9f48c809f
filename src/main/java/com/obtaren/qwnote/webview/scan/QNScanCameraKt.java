/*
 * Geometry and buffer helpers for the camera scan path. One copies a strided luminance plane into
 * a packed width*height array for decoding. The others derive camera crop and metering rectangles.
 * Apart from the early returns for empty or invalid input, every rectangle helper ends in
 * centeredRect, so results stay centered on their input and no side is smaller than 1 pixel.
 */
package com.obtaren.qwnote.webview.scan;

import android.graphics.Rect;
import android.util.Size;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import android.annotation.NonNull;

public final class QNScanCameraKt {
    private static final int HALF_ROTATION_DEGREES = 180;

    @NonNull
    public static final byte [] copyLuminancePlane(@NonNull ByteBuffer plane, int rowStride, int pixelStride, int width, int height) {
        // The array is sized before validation, with negative dimensions counted as zero, so
        // invalid input yields an empty or all-zero array rather than an exception.
        byte[] result = new byte[RangesKt.coerceAtLeast(width, 0) * RangesKt.coerceAtLeast(height, 0)];
        if (rowStride <= 0 || pixelStride <= 0 || width <= 0 || height <= 0) {
            return result;
        }
        // A duplicate has its own position, so the relative bulk get below leaves the caller's
        // buffer position untouched.
        ByteBuffer buffer = plane.duplicate();
        int row = 0;
        while (row < height) {
            int rowStart = row * rowStride;
            // A row that starts past the buffer end stops the copy, and its bytes in result stay
            // zero.
            if (rowStart >= buffer.limit()) {
                break;
            }
            if (pixelStride == 1) {
                // Bulk copy for tightly packed pixels, shortened when the limit cuts off the last
                // row; e.g. width 4, rowStride 6: row 2 starts at byte 12 and fills result[8..11].
                int count = Math.min(width, buffer.limit() - rowStart);
                ((Buffer) buffer).position(rowStart);
                buffer.get(result, row * width, count);
            } else {
                int column = 0;
                while (column < width) {
                    // The strided case reads each sample by absolute index; e.g. pixelStride 2,
                    // rowStride 8: row 1, column 3 reads byte 14.
                    int sourceIndex = rowStart + (column * pixelStride);
                    if (sourceIndex >= buffer.limit()) {
                        break;
                    }
                    result[(row * width) + column] = buffer.get(sourceIndex);
                    column++;
                }
            }
            row++;
        }
        return result;
    }

    static final Rect calculateZoomCropRegion(Rect inputRegion, float zoom) {
        // Zoom below 1 is treated as no zoom; e.g. a 4000x3000 region at zoom 2 gives a centered
        // 2000x1500 crop.
        float normalizedZoom = zoom < 1.0f ? 1.0f : zoom;
        int width = RangesKt.coerceIn(MathKt.roundToInt(inputRegion.width() / normalizedZoom), 1, inputRegion.width());
        int height = RangesKt.coerceIn(MathKt.roundToInt(inputRegion.height() / normalizedZoom), 1, inputRegion.height());
        return centeredRect(inputRegion, width, height);
    }

    /**
     * Maps the on-screen square scan frame, 0.7 of the preview's shorter side, back into source
     * coordinates. Example: source 4000x3000, rotatedSourceSize 4000x3000, rotation 90, preview
     * 1080x1920. The view-oriented region is 3000x4000, and its visible part is 2250x4000, which
     * is 4000x2250 in source orientation. The frame is 756 px on screen, which becomes 1575x1575
     * source pixels, centered. Degenerate sizes return a copy of sourceRegion.
     */
    static final Rect calculateScanMeteringRegion(Rect sourceRegion, Size rotatedSourceSize, int previewWidth, int previewHeight, int rotationDegrees) {
        if (sourceRegion.isEmpty() || rotatedSourceSize.getWidth() <= 0 || rotatedSourceSize.getHeight() <= 0 || previewWidth <= 0 || previewHeight <= 0) {
            return new Rect(sourceRegion);
        }
        Rect inputRegion = centerCropToAspect(sourceRegion, (double) rotatedSourceSize.getWidth() / rotatedSourceSize.getHeight());
        // 90 and 270, and their negatives, swap width and height between source and view
        // orientation.
        boolean isRotated = rotationDegrees % 180 != 0;
        int rotatedPreviewWidth = isRotated ? inputRegion.height() : inputRegion.width();
        int rotatedPreviewHeight = isRotated ? inputRegion.width() : inputRegion.height();
        Rect previewFrameInViewport = centerCropToAspect(new Rect(0, 0, rotatedPreviewWidth, rotatedPreviewHeight), (double) previewWidth / previewHeight);
        Rect rotatedPreviewRegionInSource = centeredRect(inputRegion, isRotated ? previewFrameInViewport.height() : previewFrameInViewport.width(), isRotated ? previewFrameInViewport.width() : previewFrameInViewport.height());
        float frameSize = Math.min(previewWidth, previewHeight) * 0.7f;
        int frameWidth = MathKt.roundToInt((previewFrameInViewport.width() * frameSize) / previewWidth);
        int meteringWidth = RangesKt.coerceAtLeast(frameWidth, 1);
        int frameHeight = MathKt.roundToInt((previewFrameInViewport.height() * frameSize) / previewHeight);
        int meteringHeight = RangesKt.coerceAtLeast(frameHeight, 1);
        int rotatedMeteringWidth = isRotated ? meteringHeight : meteringWidth;
        int rotatedMeteringHeight = isRotated ? meteringWidth : meteringHeight;
        return centeredRect(rotatedPreviewRegionInSource, rotatedMeteringWidth, rotatedMeteringHeight);
    }

    /**
     * Shrinks the longer dimension to reach the target aspect; e.g. 4000x3000 cropped to 1.0
     * becomes a centered 3000x3000.
     */
    private static final Rect centerCropToAspect(Rect rect, double aspectRatio) {
        if (rect.isEmpty() || aspectRatio <= 0.0d) {
            return new Rect(rect);
        }
        double sourceAspectRatio = (double) rect.width() / rect.height();
        if (sourceAspectRatio > aspectRatio) {
            int width = MathKt.roundToInt(rect.height() * aspectRatio);
            return centeredRect(rect, width, rect.height());
        }
        int height = MathKt.roundToInt(rect.width() / aspectRatio);
        return centeredRect(rect, rect.width(), height);
    }

    private static final Rect centeredRect(Rect rect, int width, int height) {
        // Sizes are clamped to 1..rect size, so the result never exceeds the input; an empty input
        // still yields a 1x1 rect at its center.
        int safeWidth = RangesKt.coerceIn(width, 1, RangesKt.coerceAtLeast(rect.width(), 1));
        int safeHeight = RangesKt.coerceIn(height, 1, RangesKt.coerceAtLeast(rect.height(), 1));
        // Integer halving puts the extra pixel of an odd gap on the right or bottom; e.g. width 2
        // in a 0..5 rect spans 1..3.
        int left = rect.centerX() - (safeWidth / 2);
        int top = rect.centerY() - (safeHeight / 2);
        return new Rect(left, top, safeWidth + left, safeHeight + top);
    }
}
