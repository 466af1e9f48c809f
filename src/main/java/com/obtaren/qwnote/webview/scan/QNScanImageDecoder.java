/*
 * Decodes a QR code from the image behind a content Uri, off the main thread. decode queues work
 * on a single-thread executor, so requests run one at a time in submission order. Each request
 * reads the image bounds, decodes a downsampled bitmap and hands its ARGB pixels to QNScanDecoder.
 * The text, or null, is then posted back to the main looper for the callback. close stops the
 * executor and the wrapped decoder.
 */
package com.obtaren.qwnote.webview.scan;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

import unnamed.CloseHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import kotlin.Unit;
public final class QNScanImageDecoder {
    @Deprecated
    public static final int MAX_IMAGE_EDGE = 2048;
    @NonNull
    private static final Companion Companion = new Companion(null);
    @NonNull
    private final QNScanDecoder decoder = new QNScanDecoder();
    @NonNull
    private final ExecutorService decoderExecutor = Executors.newSingleThreadExecutor();
    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Opens the Uri twice because the bounds pass consumes the first stream. A null stream,
     * nonpositive bounds or a failed bitmap decode all return null.
     */
    private final String decodeImage(ContentResolver contentResolver, Uri contentUri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        InputStream boundsStream = contentResolver.openInputStream(contentUri);
        if (boundsStream != null) {
            try {
                BitmapFactory.decodeStream(boundsStream, null, options);
            } catch (Throwable error) {
                // The stream is closed through CloseHelper.closeFinally along with the pending
                // error, and the error then propagates.
                try {
                    throw error;
                } finally {
                    CloseHelper.closeFinally(boundsStream, error);
                }
            }
            boundsStream.close();
            if (options.outWidth > 0 && options.outHeight > 0) {
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // Keeps the decoded bitmap at or below 2048 px on its longest edge, which bounds
                // the size of the pixel array below.
                decodeOptions.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
                InputStream pixelStream = contentResolver.openInputStream(contentUri);
                if (pixelStream != null) {
                    Bitmap source;
                    try {
                        source = BitmapFactory.decodeStream(pixelStream, null, decodeOptions);
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } finally {
                            CloseHelper.closeFinally(pixelStream, error);
                        }
                    }
                    pixelStream.close();
                    if (source != null) {
                        try {
                            int[] pixels = new int[source.getWidth() * source.getHeight()];
                            source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
                            return this.decoder.decode(pixels, source.getWidth(), source.getHeight());
                        } finally {
                            // Frees the bitmap's pixel memory even if decoding throws.
                            source.recycle();
                        }
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Doubles until both sides divided by it fit within 2048, so the result stays a power of two;
     * e.g. 5000x3000 tries 1, then 2 (2500 is still too big), then 4 (1250), and returns 4.
     */
    private final int calculateInSampleSize(int width, int height) {
        int sampleSize = 1;
        while (Math.max(width / sampleSize, height / sampleSize) > 2048) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public final void decode(@NonNull final ContentResolver contentResolver, @NonNull final Uri contentUri, @NonNull final Function1<? super String, Unit> onResult) {
        this.decoderExecutor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                QNScanImageDecoder.decodeInBackground(QNScanImageDecoder.this, contentResolver, contentUri, onResult);
            }
        });
    }

    /**
     * Only IOException is turned into a null result; any other exception leaves the task before
     * anything is posted, so onResult is not called.
     */
    public static void decodeInBackground(QNScanImageDecoder imageDecoder, ContentResolver contentResolver, Uri contentUri, final Function1 onResult) {
        String result = null;
        try {
            result = imageDecoder.decodeImage(contentResolver, contentUri);
        } catch (IOException e) {
            // An unreadable image is reported as no result.
        }
        final String decodedResult = result;
        // Posting to the main looper makes onResult run on the UI thread, whichever thread did the
        // decoding.
        imageDecoder.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                QNScanImageDecoder.deliverResult(onResult, decodedResult);
            }
        });
    }

    public static void deliverResult(Function1 onResult, String result) {
        onResult.invoke(result);
    }

    public final void close() {
        this.decoder.close();
        // shutdownNow drops queued requests without running them and interrupts the one in
        // progress, so their callbacks never fire. A result already posted still reaches onResult,
        // and a later decode call is rejected by the executor.
        this.decoderExecutor.shutdownNow();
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
