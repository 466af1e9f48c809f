/*
 * Decodes QR codes with ZXing from either a raw luminance frame or ARGB pixels, sharing one
 * MultiFormatReader that is configured once in the constructor. Both public paths check the
 * dimensions, wrap the data in a LuminanceSource and pass it to the private decode. That method
 * binarizes block-wise, maps the not-found case to null and resets the reader after every attempt.
 */
package com.obtaren.qwnote.webview.scan;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;

import kotlin.Pair;
import kotlin.ranges.RangesKt;

import com.google.zxing.BinaryBitmap;
import unnamed.BlockAdaptiveBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.zxing.LuminanceSource;
import android.annotation.NonNull;
import android.annotation.Nullable;
import com.google.zxing.RGBLuminanceSource;

public final class QNScanDecoder implements QNScanFrameDecoder {
    @Deprecated
    public static final int MIN_CROP_SIZE = 1;
    @Deprecated
    @NonNull
    public static final String UTF_8 = "UTF-8";
    @NonNull
    private static final Companion Companion = new Companion(null);
    @NonNull
    private final MultiFormatReader reader = new MultiFormatReader();

    public QNScanDecoder() {
        // Restricts decoding to QR codes, enables the slower, more thorough search and reads text
        // payloads as UTF-8.
        this.reader.setHints(kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair<>(DecodeHintType.POSSIBLE_FORMATS, kotlin.collections.CollectionsKt.listOf(BarcodeFormat.QR_CODE)), new Pair<>(DecodeHintType.TRY_HARDER, true), new Pair<>(DecodeHintType.CHARACTER_SET, "UTF-8")}));
    }

    @Override // com.obtaren.qwnote.webview.scan.QNScanFrameDecoder
    public void close() {
        QNScanFrameDecoder.DefaultImpls.close(this);
    }

    @Override // com.obtaren.qwnote.webview.scan.QNScanFrameDecoder
    @Nullable
    public String decode(@NonNull byte[] image, int width, int height, int rotationDegrees) {
        // Buffers shorter than one byte per pixel are rejected; bytes past width*height are
        // ignored.
        if (width <= 0 || height <= 0 || image.length < width * height) {
            return null;
        }
        // The centered crop is 0.7 of the shorter side, truncated; e.g. 640x480 gives a 336 square
        // at offset (152, 72). The full-frame fallback runs only when that crop finds nothing.
        int size = RangesKt.coerceAtLeast((int) (Math.min(width, height) * 0.7f), 1);
        int cropSize = RangesKt.coerceAtMost(size, Math.min(width, height));
        // Try the centered scan frame first, then the whole image.
        String centerResult = decode(new PlanarYUVLuminanceSource(image, width, height, (width - cropSize) / 2, (height - cropSize) / 2, cropSize, cropSize, false));
        return centerResult != null ? centerResult : decode(new PlanarYUVLuminanceSource(image, width, height, 0, 0, width, height, false));
    }

    /**
     * Expects one packed ARGB int per pixel, row-major with no padding, as Bitmap.getPixels
     * produces with stride equal to width.
     */
    @Nullable
    public final String decode(@NonNull int[] pixels, int width, int height) {
        if (width <= 0 || height <= 0 || pixels.length < width * height) {
            return null;
        }
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private final String decode(LuminanceSource source) {
        try {
            // decodeWithState keeps the hints set in the constructor (decode(bitmap) would clear them).
            return this.reader.decodeWithState(new BinaryBitmap(new BlockAdaptiveBinarizer(source))).getText();
        } catch (NotFoundException exception) {
            // Finding no QR code is an expected outcome and maps to null.
            return null;
        } finally {
            // Runs after success and failure alike, so state from one attempt never carries into
            // the next.
            this.reader.reset();
        }
    }

    /* compiled from: QNScanDecoder.kt */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
