/*
 * Draws a pill-shaped button background that imitates frosted glass. On each draw it renders a
 * chosen backdrop view into a quarter-scale bitmap, blurs it with repeated box blurs and stretches
 * it over its own bounds. It then paints the surface color and a thin border, all clipped to a
 * rounded rectangle whose corner radius is half the height. setBackdropSource picks the view to
 * copy and hooks that view's ViewTreeObserver, so any scroll there invalidates this view and the
 * backdrop is captured again. Detaching frees the bitmap and pixel buffers, which are rebuilt on
 * the next capture. Dimmed mode and any earlier capture failure skip the backdrop and fall back to
 * the plain background color.
 */
package cn.dalrinia.mobile.android.biz.extensions.shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.logging.Log;

import kotlin.ranges.RangesKt;

import androidx.annotation.ColorInt;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ExtensionDetailButtonSurface extends View {
    @Deprecated
    public static final float BLUR_RADIUS_DP = 20.0F;
    @Deprecated
    public static final float BORDER_WIDTH_DP = 0.5F;
    @Deprecated
    public static final float SCROLL_BLUR_SCALE = 0.25F;
    @NonNull
    public static final Companion Companion = new Companion();
    /**
     * View whose pixels appear behind the button; while it is null, no backdrop is drawn.
     */
    @Nullable
    public View backdropSource;
    @Nullable
    public Bitmap backdropBitmap;
    @Nullable
    public Canvas backdropCanvas;
    /**
     * Set only when a capture throws and never cleared in this class, so from then on
     * captureBackdrop returns null.
     */
    public boolean backdropFailed;
    public boolean dimmed;
    public final float density = getResources().getDisplayMetrics().density;
    @NonNull
    public final RectF bounds = new RectF();
    @NonNull
    public final Path path = new Path();
    /**
     * Anti-aliasing plus bitmap filtering, so the quarter-size backdrop is smoothed
     * when stretched to the full bounds.
     */
    @NonNull
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    @NonNull
    public final int[] sourceLocation = new int[2];
    @NonNull
    public final int[] selfLocation = new int[2];
    /**
     * Pixel buffer for the blur, sized width × height of backdropBitmap and reallocated with it;
     * scratchPixels always has the same length.
     */
    @NonNull
    public int[] pixels = new int[0];
    @NonNull
    public int[] scratchPixels = new int[0];
    @ColorInt
    public int surfaceColor;
    /**
     * A single listener object is reused, so removing it before adding it again keeps at most one
     * registration per observer.
     */
    @NonNull
    public final ViewTreeObserver.OnScrollChangedListener scrollListener;

    public ExtensionDetailButtonSurface(@NonNull Context context) {
        super(context);
        this.surfaceColor = context.getColor(R.color.qw_core_button);
        this.scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public final void onScrollChanged() {
                ExtensionDetailButtonSurface.this.invalidate();
            }
        };
        this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Reads one sample from a row-major buffer with edge extension: offsets outside 0..size-1 take
     * the nearest edge pixel. With size 10, offset -3 reads position 0 and offset 12 reads
     * position 9. Horizontal lines index line * stride + offset, and vertical ones index line +
     * offset * stride. size is at least 1 because backdrop bitmaps are at least 1×1.
     */
    public static final int clamp(final int size, final boolean horizontal, final int line, final int stride, final int[] array, final int offset) {
        final int clamped = RangesKt.coerceIn(offset, 0, size - 1);
        return array[horizontal ? line * stride + clamped : line + clamped * stride];
    }

    /**
     * Registers only while this view is attached and the observer is alive; otherwise
     * onAttachedToWindow registers later. The remove-then-add makes repeated calls harmless.
     */
    public final void attachScrollListener() {
        final View source = this.backdropSource;
        if (source != null) {
            final ViewTreeObserver viewTreeObserver = source.getViewTreeObserver();
            if (viewTreeObserver != null && this.isAttachedToWindow() && viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnScrollChangedListener(this.scrollListener);
                viewTreeObserver.addOnScrollChangedListener(this.scrollListener);
            }
        }
    }

    /**
     * Blur radius in bitmap pixels is density × 20 × 0.25 / 2, truncated. Density 3 gives 7.5, so
     * 7 and a 15-sample window; density 1 gives 2. The floor of 1 applies only below density 0.4.
     * The pixels buffer must already match the bitmap size, which captureBackdrop ensures.
     */
    public final void blurBitmap(final Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        bitmap.getPixels(this.pixels, 0, width, 0, 0, width, height);
        int radius = (int)(this.density * 20.0F * 0.25F / 2.0F);
        if (radius < 1) {
            radius = 1;
        }
        // Three horizontal and vertical box-blur passes approximate a Gaussian blur.
        for (int pass = 0; pass < 3; ++pass) {
            // Horizontal pass writes into scratchPixels and the vertical pass writes back into
            // pixels, so after each round the result is in pixels, ready for setPixels.
            this.boxBlurPass(this.pixels, this.scratchPixels, width, height, radius, true);
            this.boxBlurPass(this.scratchPixels, this.pixels, width, height, radius, false);
        }
        bitmap.setPixels(this.pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Sliding-window mean along each row or column. The channel sums start over the window
     * -radius..radius around position 0. Each step then adds the entering sample and subtracts the
     * leaving one, so the cost per line does not depend on radius. stride is width in both
     * directions because the buffer is row-major.
     */
    public final void boxBlurPass(final int[] source, final int[] target, final int width, final int height, final int radius, final boolean horizontal) {
        int lineCount;
        if (horizontal) {
            lineCount = height;
        }
        else {
            lineCount = width;
        }
        int lineLength;
        if (horizontal) {
            lineLength = width;
        }
        else {
            lineLength = height;
        }
        final int windowSize = radius * 2 + 1;
        for (int line = 0; line < lineCount; ++line) {
            int offset = -radius;
            int red = 0;
            int green = 0;
            int blue = 0;
            if (-radius <= radius) {
                while (true) {
                    final int pixel = clamp(lineLength, horizontal, line, width, source, offset);
                    red += (pixel >>> 16 & 0xFF);
                    green += (pixel >>> 8 & 0xFF);
                    blue += (pixel & 0xFF);
                    if (offset == radius) {
                        break;
                    }
                    ++offset;
                }
            }
            for (int position = 0; position < lineLength; ++position) {
                int index;
                if (horizontal) {
                    index = line * width + position;
                }
                else {
                    index = position * width + line;
                }
                // Integer division truncates each mean, and Color.rgb forces alpha to 0xFF, so the
                // blurred bitmap is fully opaque whatever the source alpha was.
                target[index] = Color.rgb(red / windowSize, green / windowSize, blue / windowSize);
                // The window moves from centered on position to centered on position + 1. With
                // radius 2 at position 0, offset -2 (read as 0) leaves and offset 3 enters, giving
                // the window -1..3.
                final int leaving = clamp(lineLength, horizontal, line, width, source, position - radius);
                final int entering = clamp(lineLength, horizontal, line, width, source, position + radius + 1);
                red += (entering >>> 16 & 0xFF) - (leaving >>> 16 & 0xFF);
                green += (entering >>> 8 & 0xFF) - (leaving >>> 8 & 0xFF);
                blue += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    /**
     * Returns null when there is no source, after an earlier failure, or while the source is
     * detached or has zero width or height.
     */
    public final Bitmap captureBackdrop() {
        final View source = this.backdropSource;
        if (source == null) {
            return null;
        }
        if (!this.backdropFailed && source.isAttachedToWindow() && source.getWidth() != 0 && source.getHeight() != 0) {
            // Quarter-scale capture: bounds of 360 × 48 px give a 90 × 12 bitmap; each side is at
            // least 1.
            int width = (int)(this.bounds.width() * 0.25f);
            if (width < 1) {
                width = 1;
            }
            int height = (int)(this.bounds.height() * 0.25f);
            if (height < 1) {
                height = 1;
            }
            try {
                Bitmap bitmap = this.backdropBitmap;
                // Reallocates only when the target size changes, recycling the old bitmap. Both
                // pixel arrays are replaced at the same time so their lengths keep matching the
                // bitmap.
                if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    final Bitmap created = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    this.backdropBitmap = created;
                    this.backdropCanvas = new Canvas(created);
                    this.pixels = new int[width * height];
                    this.scratchPixels = new int[this.pixels.length];
                }
                bitmap = this.backdropBitmap;
                if (bitmap == null) {
                    return null;
                }
                final Canvas canvas = this.backdropCanvas;
                if (canvas == null) {
                    return null;
                }
                // Clears to the page background first, so transparent parts of the source show
                // that color instead of the previous frame.
                bitmap.eraseColor(this.getContext().getColor(R.color.qw_bg_normal));
                source.getLocationInWindow(this.sourceLocation);
                this.getLocationInWindow(this.selfLocation);
                canvas.save();
                try {
                    canvas.scale(0.25f, 0.25f);
                    // Canvas calls pre-concatenate, so these offsets are applied in full-size
                    // pixels before the 0.25 scale. They move the part of the source lying behind
                    // this view to the bitmap origin, and the negative scroll offsets line
                    // scrolled content up with what is on screen.
                    canvas.translate(this.sourceLocation[0] - this.selfLocation[0], this.sourceLocation[1] - this.selfLocation[1]);
                    canvas.translate(-(float)source.getScrollX(), -(float)source.getScrollY());
                    source.draw(canvas);
                }
                finally {
                    // Restoring in finally keeps a throwing draw from leaving the scale and
                    // translation on the reused canvas.
                    canvas.restore();
                }
                this.blurBitmap(bitmap);
                return bitmap;
            }
            catch (final OutOfMemoryError outOfMemoryError) {
                // After this, execution falls through to the final return null, with the same
                // outcome as the IllegalArgumentException branch.
                this.backdropFailed = true;
                Log.INSTANCE.warn("extension detail button backdrop allocation failed; opaque surface retained",
                        "extensions", java.util.Collections.emptyList());
            }
            catch (final IllegalArgumentException illegalArgumentException) {
                this.backdropFailed = true;
                Log.INSTANCE.warn("extension detail button backdrop cannot render source; opaque surface retained",
                        "extensions", java.util.Collections.emptyList());
                return null;
            }
        }
        return null;
    }

    /**
     * Unlike attach, removal does not depend on this view being attached, so it also clears a
     * listener left on a previous source.
     */
    public final void detachScrollListener() {
        final View source = this.backdropSource;
        if (source != null) {
            final ViewTreeObserver viewTreeObserver = source.getViewTreeObserver();
            if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnScrollChangedListener(this.scrollListener);
            }
        }
    }

    /**
     * Fills the rounded bounds with surfaceColor, then strokes a border inset by half its width so
     * the whole stroke stays inside the clip. At density 3 the stroke is 1.5 px, the inset 0.75 px
     * and the border radius radius − 0.75. The paint is left in FILL style afterwards.
     */
    public final void drawSurface(final Canvas canvas, final float radius) {
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.surfaceColor);
        canvas.drawRoundRect(this.bounds, radius, radius, this.paint);
        final float strokeWidth = this.density * 0.5f;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setColor(this.getContext().getColor(R.color.qw_border_medium));
        final RectF rectF = new RectF(this.bounds);
        final float halfStroke = strokeWidth / 2.0f;
        rectF.inset(halfStroke, halfStroke);
        final float innerRadius = radius - halfStroke;
        canvas.drawRoundRect(rectF, innerRadius, innerRadius, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
    }

    public final void setSurfaceStyle(@ColorInt final int surfaceColor, final boolean dimmed) {
        // Skips the invalidate when nothing changed, so repeated calls with the same style cause
        // no redraw.
        if (this.surfaceColor == surfaceColor && this.dimmed == dimmed) {
            return;
        }
        this.surfaceColor = surfaceColor;
        this.dimmed = dimmed;
        this.invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attachScrollListener();
    }

    /**
     * Recycling and nulling the bitmap makes the next capture allocate a new one; the buffers are
     * emptied so their memory can be freed while detached.
     */
    @Override
    public void onDetachedFromWindow() {
        this.detachScrollListener();
        final Bitmap bitmap = this.backdropBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        this.backdropBitmap = null;
        this.backdropCanvas = null;
        this.pixels = new int[0];
        this.scratchPixels = new int[0];
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(@NonNull final Canvas canvas) {
        canvas.getClass();
        super.onDraw(canvas);
        // Bounds follow the current size on every draw, so a resize changes the backdrop size on
        // the next capture.
        this.bounds.set(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight());
        if (this.bounds.width() > 0.0f && this.bounds.height() > 0.0f) {
            // Half the height as corner radius gives fully round ends.
            final float radius = this.bounds.height() / 2.0f;
            final int color = this.getContext().getColor(R.color.qw_bg_normal);
            this.path.reset();
            this.path.addRoundRect(this.bounds, radius, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(this.path);
            if (this.dimmed) {
                // Surface drawn at 40% opacity over the plain background, without the blurred backdrop.
                canvas.drawColor(color);
                canvas.saveLayerAlpha(this.bounds, 102);
                this.drawSurface(canvas, radius);
                canvas.restore();
            }
            else {
                final Bitmap bitmap = this.captureBackdrop();
                if (bitmap != null) {
                    // Opaque paint color so the bitmap is drawn at full alpha; drawSurface left
                    // the border color on this shared paint.
                    this.paint.setColor(-1);
                    // Stretches the quarter-size bitmap four times back over the bounds, smoothed
                    // by the paint's bitmap filtering.
                    canvas.drawBitmap(bitmap, null, this.bounds, this.paint);
                }
                else {
                    canvas.drawColor(color);
                }
                this.drawSurface(canvas, radius);
            }
            canvas.restore();
        }
    }

    /**
     * Unhooks the listener from the old source before switching, otherwise scrolls there would
     * keep invalidating this view. Registration on the new source takes effect only while
     * attached; otherwise onAttachedToWindow does it later.
     */
    public final void setBackdropSource(@NonNull final View view) {
        view.getClass();
        this.detachScrollListener();
        this.backdropSource = view;
        this.attachScrollListener();
        this.invalidate();
    }

    public static final class Companion
    {
        public Companion() {
            super();
        }
    }
}
