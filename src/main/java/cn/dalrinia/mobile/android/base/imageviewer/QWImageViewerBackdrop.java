/*
 * Shows a center-cropped, blurred copy of a drawable, at most 64 pixels on its longer side,
 * darkened by a translucent black filter. setBackdrop frees the previous bitmap and its
 * reservation, then decodeOverview draws the source into a small bitmap under a PENDING
 * reservation. decodeOverview then blurs it with blurBitmap, shrinks the reservation to the
 * bitmap's real allocation and moves it into OVERVIEW. Any failure leaves the view empty and is
 * logged through reportSampleFailure, which logs only once per view.
 */
package cn.dalrinia.mobile.android.base.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.dalrinia.mobile.android.base.logging.Log;

import kotlin.Pair;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import unnamed.LogAttributesKt;
import android.annotation.NonNull;
import android.annotation.Nullable;

/** Blurred, dimmed thumbnail of the displayed image shown behind the viewer. */
public final class QWImageViewerBackdrop extends AppCompatImageView {
    @NonNull
    public static final Companion Companion = new Companion();

    @Deprecated
    public static final int THUMB_SIZE = 64;

    @Deprecated
    public static final int SAMPLE_DIVISOR = 4;

    @Deprecated
    public static final int BLUR_RADIUS = 4;

    @Deprecated
    public static final int BLUR_PASSES = 2;

    @Deprecated
    public static final int SCRIM_ALPHA = 38;

    @Deprecated
    public static final int DOWNSAMPLE_FACTOR = 4;

    @Deprecated
    public static final int MAX_CHANNEL_VALUE = 0xFF;

    @Deprecated
    public static final int CHANNEL_BITS_HIGH = 24;

    @Deprecated
    public static final int CHANNEL_BITS_MID = 16;

    @Deprecated
    public static final int CHANNEL_BITS_LOW = 8;

    @Deprecated
    public static final int RGB_CHANNELS = 3;

    /**
     * Owned by this view: the next setBackdrop recycles it.
     */
    @Nullable
    public Bitmap overviewBitmap;

    /**
     * Counts overviewBitmap's bytes in the OVERVIEW pool; only a successful decodeOverview sets
     * it.
     */
    @Nullable
    public QWImageDecodeBudget.Reservation overviewReservation;

    @NonNull
    public final QWImageDecodeBudget budget;

    /**
     * Nothing shown here resets it, so only the first failure in this view's life is logged.
     */
    public boolean failureReported;

    public QWImageViewerBackdrop(@NonNull Context context, @NonNull QWImageDecodeBudget budget) {
        super(context);
        this.budget = budget;
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The backdrop is decorative.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Black at alpha 38 out of 255, about 15%, drawn with SRC_ATOP so it darkens only the
        // image's own pixels.
        setColorFilter(Color.argb(38, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }

    public final void setBackdrop(@Nullable Drawable source) {
        // The drawable is detached before the recycle below, so the view never draws a recycled
        // bitmap.
        setImageDrawable(null);
        Bitmap replaced = this.overviewBitmap;
        if (replaced != null) {
            replaced.recycle();
        }
        this.overviewBitmap = null;

        // The reservation closes only after the bitmap is recycled, which gives its bytes back to
        // the OVERVIEW pool.
        QWImageDecodeBudget.Reservation previousReservation = this.overviewReservation;
        if (previousReservation != null) {
            previousReservation.close();
        }
        this.overviewReservation = null;

        // A null source leaves the view empty; on success decodeOverview has already stored the
        // new reservation.
        Bitmap overview = source != null ? decodeOverview(source) : null;
        this.overviewBitmap = overview;

        BitmapDrawable nextDrawable = null;
        if (overview != null) {
            nextDrawable = new BitmapDrawable(getResources(), overview);
            nextDrawable.setFilterBitmap(true);
        }
        setImageDrawable(nextDrawable);
    }

    /**
     * Renders the drawable into a small blurred bitmap whose memory is moved into the overview
     * pool, or returns null when it cannot be built.
     */
    public final Bitmap decodeOverview(Drawable source) {
        boolean success = false;

        int width = source.getIntrinsicWidth();
        int height = source.getIntrinsicHeight();
        if (width <= 0 || height <= 0) return null;

        // Scales the longer side to 64; for example, 1920×1080 becomes 64×36.
        float scale = 64.0f / Math.max(width, height);
        int overviewWidth = Math.max(1, MathKt.roundToInt(width * scale));
        int overviewHeight = Math.max(1, MathKt.roundToInt(height * scale));

        // Reserves 12 bytes per pixel: 4 for the ARGB bitmap plus 4 each for the pixels and
        // scratch int arrays in blurBitmap. For 64×36 that is 27,648 bytes.
        QWImageDecodeBudget.Reservation reservation =
                this.budget.tryReserve(QWImageDecodeBudget.Pool.PENDING, ((long) overviewWidth) * ((long) overviewHeight) * 12L);
        if (reservation == null) {
            reportSampleFailure("sample budget exhausted");
            return null;
        }

        Bitmap blurredBitmap = null;
        // Drawing needs the source's bounds changed, so they are saved here and restored in the
        // finally block on every path.
        Rect bounds = source.copyBounds();
        try {
            blurredBitmap = Bitmap.createBitmap(overviewWidth, overviewHeight, Bitmap.Config.ARGB_8888);
            source.setBounds(0, 0, overviewWidth, overviewHeight);
            source.draw(new Canvas(blurredBitmap));
            blurBitmap(blurredBitmap);

            // The int arrays are no longer needed after the blur, so the reservation drops to the
            // bitmap's allocation (about 9,216 bytes for 64×36) and then moves to OVERVIEW. If
            // either step fails, finally recycles the bitmap and closes the reservation wherever
            // it sits.
            if (reservation.shrinkTo(blurredBitmap.getAllocationByteCount())
                    && reservation.moveTo(QWImageDecodeBudget.Pool.OVERVIEW)) {
                this.overviewReservation = reservation;
                success = true;
                return blurredBitmap;
            } else {
                reportSampleFailure("overview budget exhausted");
            }
        } catch (RuntimeException exception) {
            reportSampleFailure(exception.getClass().getSimpleName());
            return null;
        } catch (OutOfMemoryError exception) {
            reportSampleFailure(exception.getClass().getSimpleName());
            return null;
        } finally {
            source.setBounds(bounds);
            // success turns true only just before the successful return, so the bitmap and the
            // reservation pass to this view only on that path.
            if (!success) {
                if (blurredBitmap != null) {
                    blurredBitmap.recycle();
                }
                reservation.close();
            }
        }

        return null;
    }

    /** Two rounds of horizontal and vertical box blur. */
    public final void blurBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] scratch = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int pass = 0; pass < 2; pass++) {
            // The first call treats rows as lines (height lines of width pixels, step 1) and
            // writes into scratch. The second treats columns from scratch (step width) and writes
            // back into pixels, so each round ends with the result in pixels.
            blurPass(pixels, scratch, height, width, width, 1);
            blurPass(scratch, pixels, width, height, 1, width);
        }

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /** Sliding 9-pixel box blur along each line, clamping at the line ends. */
    public final void blurPass(int[] source, int[] destination, int lineCount, int lineLength, int stride, int elementStride) {
        // Running sums of the alpha, red, green and blue channels over the current 9-pixel window.
        int[] accumulator = new int[4];
        for (int line = 0; line < lineCount; line++) {
            int offset = line * stride;
            java.util.Arrays.fill(accumulator, 0);
            // Primes the window with offsets -4 to 4, clamped, so positions off the line repeat
            // the edge pixel; for pixel 0, the first pixel counts five times.
            for (int kernelIndex = -4; kernelIndex < 5; kernelIndex++) {
                int sourceIndex = RangesKt.coerceIn(kernelIndex, 0, lineLength - 1) * elementStride;
                accumulatePixel(accumulator, source[offset + sourceIndex], 1);
            }
            for (int destinationIndex = 0; destinationIndex < lineLength; destinationIndex++) {
                // Each channel sum is at most 9 × 255 = 2295, so dividing by 9 keeps it within 8
                // bits before packing.
                destination[offset + (destinationIndex * elementStride)] = ((accumulator[0] / 9) << 24)
                        | ((accumulator[1] / 9) << 16)
                        | ((accumulator[2] / 9) << 8)
                        | (accumulator[3] / 9);

                // Removes d-4 and adds d+5, which moves the window from [d-4, d+4] to [d-3, d+5],
                // centered on the next pixel. Both indexes are clamped the same way as the priming
                // loop.
                int removeIndex = RangesKt.coerceIn(destinationIndex - 4, 0, lineLength - 1) * elementStride;
                accumulatePixel(accumulator, source[offset + removeIndex], -1);

                int addIndex = RangesKt.coerceIn(destinationIndex + 5, 0, lineLength - 1) * elementStride;
                accumulatePixel(accumulator, source[offset + addIndex], 1);
            }
        }
    }

    /**
     * The unsigned shift on alpha stops the sign bit from spreading, and each mask keeps one byte;
     * a weight of 1 adds the pixel and -1 removes it.
     */
    public final void accumulatePixel(int[] accumulator, int pixel, int weight) {
        accumulator[0] += ((pixel >>> 24) & 0xFF) * weight;
        accumulator[1] += ((pixel >> 16) & 0xFF) * weight;
        accumulator[2] += ((pixel >> 8) & 0xFF) * weight;
        accumulator[3] += (pixel & 0xFF) * weight;
    }

    /** Logs the first sampling failure only. */
    public final void reportSampleFailure(String failureCause) {
        if (this.failureReported) return;
        this.failureReported = true;

        // Each attribute is a key-value Pair; the array is converted by toLogAttributes and logged
        // as a warning under the "image_viewer" tag.
        Pair cause = new Pair<>("cause", failureCause);
        Pair impact = new Pair<>("impact", "tablet viewer falls back to black backdrop");
        Pair recovery = new Pair<>("recovery", "next displayed image rebuilds the backdrop");
        Pair[] attributes = {cause, impact, recovery};

        Log.INSTANCE.warn("image viewer backdrop sample failed", "image_viewer", LogAttributesKt.toLogAttributes(attributes));
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
