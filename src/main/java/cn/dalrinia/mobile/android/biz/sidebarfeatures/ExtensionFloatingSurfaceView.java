/*
 * A capsule-shaped surface inset 40dp from the view's edges. Each onDraw draws a shadow outside
 * it, a blurred quarter-scale copy of a separate backdrop view inside it, then the style's surface
 * color and a hairline border on top. A scroll listener on the backdrop source's ViewTreeObserver
 * invalidates this view, so the blur is redrawn as the source scrolls. The bitmap, its canvas and
 * the two pixel arrays are reused while the size stays the same, and are released in
 * onDetachedFromWindow. Style picks the colors, the shadow layers and the blur radius.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.logging.Log;

import java.util.Collections;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.RangesKt;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Rounded floating surface that draws a blurred snapshot of a backdrop view behind its fill.
 */
public final class ExtensionFloatingSurfaceView extends View {
    /**
     * Multiplied by density in onDraw. At density 3, for example, the inset is 120px on every
     * side.
     */
    public static final int INSET_DP = 40;
    /**
     * The snapshot is a quarter of the bounds in each dimension, so bounds of 900x180px give a
     * 225x45 bitmap.
     */
    public static final float BACKDROP_SCALE = 0.25F;
    @NonNull
    public static final ExtensionFloatingSurfaceView.Companion Companion = new Companion();
    @Nullable
    public View backdropSource;
    @Nullable
    public Bitmap backdropBitmap;
    @Nullable
    public Canvas backdropCanvas;
    /**
     * Set on the first allocation or render failure. It is never cleared in this class, so every
     * later draw skips the backdrop.
     */
    public boolean backdropUnavailable;
    @NonNull
    public final ExtensionFloatingSurfaceStyle style;
    public final float density;
    @NonNull
    public final RectF bounds;
    @NonNull
    public final Path clipPath;
    @NonNull
    public final Paint paint;
    /**
     * Reused on every draw by getLocationInWindow, so no new arrays are allocated per frame.
     */
    @NonNull
    public final int[] sourceLocation;
    @NonNull
    public final int[] viewLocation;
    /**
     * Sized width*height together with blurScratch. The two arrays swap roles as source and
     * destination between blur passes.
     */
    @NonNull
    public int[] backdropPixels;
    @NonNull
    public int[] blurScratch;
    /**
     * Only invalidates this view. The new snapshot is taken by renderBackdrop during the onDraw
     * that follows.
     */
    @NonNull
    public final ViewTreeObserver.OnScrollChangedListener scrollListener;

    public ExtensionFloatingSurfaceView(@NonNull
    Context context, @NonNull
    ExtensionFloatingSurfaceStyle style) {
        super(context);
        this.style = style;
        density = getResources().getDisplayMetrics().density;
        bounds = new RectF();
        clipPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        sourceLocation = new int[2];
        viewLocation = new int[2];
        backdropPixels = new int[0];
        blurScratch = new int[0];
        scrollListener = () -> invalidate();
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * When bit 2 of defaults is set, the style argument is ignored and TAB_BAR is used.
     */
    public ExtensionFloatingSurfaceView(Context context, ExtensionFloatingSurfaceStyle style, int defaults,
            DefaultConstructorMarker marker) {
        this(context, (defaults & 2) != 0 ? ExtensionFloatingSurfaceStyle.TAB_BAR : style);
    }

    /**
     * Reads a source pixel with the coordinate clamped to the line's range.
     */
    public static final int pixelAt(int size, boolean horizontal, int line, int width, int[] source, int coordinate) {
        // Out-of-range coordinates repeat the edge pixel: with size 45, -3 reads index 0 and 47
        // reads index 44.
        int clamped = RangesKt.coerceIn(coordinate, 0, size - 1);
        // Pixels are stored row by row. A horizontal line is a row, so the index is
        // line*width+clamped; a vertical line is a column, so the index is clamped*width+line.
        return source[horizontal ? line * width + clamped : line + clamped * width];
    }

    @Override
    public void onDraw(@NonNull
    Canvas canvas) {
        super.onDraw(canvas);
        float inset = INSET_DP * density;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A view smaller than twice the inset in either dimension draws nothing.
        if (bounds.width() <= 0.0F || bounds.height() <= 0.0F) {
            return;
        }
        // A corner radius of half the height turns the short ends into full semicircles.
        float radius = bounds.height() / 2.0F;
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        int surface = surfaceColor();

        // Shadow outside the rounded surface.
        canvas.save();
        // The DIFFERENCE clip hides the shadow-casting shape inside the surface, so only the
        // shadow outside the capsule is drawn.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        paint.setColor(surface);
        // TAB_BAR first draws a wide, soft shadow from a shape inset 4dp. It then sets a tighter
        // shadow, which the shared draw below uses. SEARCH sets just one shadow.
        if (style == ExtensionFloatingSurfaceStyle.TAB_BAR) {
            paint.setShadowLayer(28.0F * density, 0.0F, density * 10.0F, 0x0A000000);
            RectF outerShadow = new RectF(bounds);
            outerShadow.inset(density * 4.0F, density * 4.0F);
            canvas.drawRoundRect(outerShadow, radius, radius, paint);
            paint.setShadowLayer(12.0F * density, 0.0F, density * 4.0F, 0x12000000);
        } else {
            paint.setShadowLayer(16.0F * density, 0.0F, density * 4.0F, 0x0A000000);
        }
        RectF shadowBounds = new RectF(bounds);
        shadowBounds.inset(density * 2.0F, density * 2.0F);
        canvas.drawRoundRect(shadowBounds, radius, radius, paint);
        // The paint is shared, so the shadow must be cleared before the fill and border draws.
        paint.clearShadowLayer();
        canvas.restore();

        // Blurred backdrop and fill inside the rounded surface.
        canvas.save();
        canvas.clipPath(clipPath);
        // Must run after bounds.set, because renderBackdrop sizes and positions the snapshot from
        // bounds.
        Bitmap backdrop = renderBackdrop();
        if (backdrop != null) {
            // White is fully opaque, which resets the paint's alpha, possibly lowered by the
            // surface color, so the bitmap is drawn at full opacity.
            paint.setColor(Color.WHITE);
            // The quarter-scale bitmap is stretched back over the bounds, and FILTER_BITMAP_FLAG
            // smooths the upscaling.
            canvas.drawBitmap(backdrop, null, bounds, paint);
        }
        paint.setColor(surface);
        // The surface color is painted over the backdrop, so the blur shows through only as far as
        // that color's alpha allows.
        canvas.drawRoundRect(bounds, radius, radius, paint);
        canvas.restore();

        // The border is drawn after restore and so is not clipped. Half of the 0.5dp stroke falls
        // outside the capsule.
        paint.setColor(style == ExtensionFloatingSurfaceStyle.SEARCH
                ? getContext().getColor(R.color.qwdt_color_border_shadow)
                : getContext().getColor(R.color.qwdt_color_border_light));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density * 0.5F);
        canvas.drawRoundRect(bounds, radius, radius, paint);
        // Resets the shared paint to FILL, because the next onDraw fills with it.
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * The listener is removed from the old source before the swap, otherwise the old observer
     * would keep invalidating this view.
     */
    public final void setBackdropSource(@NonNull
    View source) {
        detachScrollListener();
        backdropSource = source;
        attachScrollListener();
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the listener again, since onDetachedFromWindow removed it.
        attachScrollListener();
    }

    @Override
    public void onDetachedFromWindow() {
        detachScrollListener();
        Bitmap bitmap = backdropBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        backdropBitmap = null;
        backdropCanvas = null;
        // Replacing the arrays and clearing the bitmap makes the next renderBackdrop allocate
        // everything again.
        backdropPixels = new int[0];
        blurScratch = new int[0];
        super.onDetachedFromWindow();
    }

    public final void attachScrollListener() {
        View source = backdropSource;
        if (source != null) {
            ViewTreeObserver observer = source.getViewTreeObserver();
            // Registration needs this view to be attached, so a source set before attach is
            // registered in onAttachedToWindow. Removing the listener before adding it keeps it
            // from being registered twice.
            if (observer != null && isAttachedToWindow() && observer.isAlive()) {
                observer.removeOnScrollChangedListener(scrollListener);
                observer.addOnScrollChangedListener(scrollListener);
            }
        }
    }

    public final void detachScrollListener() {
        View source = backdropSource;
        if (source != null) {
            ViewTreeObserver observer = source.getViewTreeObserver();
            if (observer != null && observer.isAlive()) {
                observer.removeOnScrollChangedListener(scrollListener);
            }
        }
    }

    /**
     * Renders a quarter-scale snapshot of the backdrop source and blurs it in software memory with
     * three horizontal and vertical box-blur passes. Once rendering fails, the surface stays translucent.
     */
    public final Bitmap renderBackdrop() {
        View source = backdropSource;
        if (source == null) {
            return null;
        }
        // A detached or zero-sized source is skipped on this draw and tried again on the next.
        // backdropUnavailable is not reset, so once set it stops every later attempt.
        if (backdropUnavailable || !source.isAttachedToWindow() || source.getWidth() == 0 || source.getHeight() == 0) {
            return null;
        }
        int width = (int) (bounds.width() * BACKDROP_SCALE);
        if (width < 1) {
            width = 1;
        }
        try {
            int height = (int) (bounds.height() * BACKDROP_SCALE);
            if (height < 1) {
                height = 1;
            }
            Bitmap current = backdropBitmap;
            // The bitmap and both arrays are reallocated only when the scaled size changes, for
            // example after the view is resized.
            if (current == null || current.getWidth() != width || current.getHeight() != height) {
                if (current != null) {
                    current.recycle();
                }
                Bitmap created = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                backdropBitmap = created;
                backdropCanvas = new Canvas(created);
                backdropPixels = new int[width * height];
                blurScratch = new int[backdropPixels.length];
            }
            Bitmap bitmap = backdropBitmap;
            if (bitmap == null) {
                return null;
            }
            Canvas canvas = backdropCanvas;
            if (canvas == null) {
                return null;
            }
            // Erasing to the background color makes areas the source does not cover show that
            // color, not the previous frame.
            bitmap.eraseColor(getContext().getColor(R.color.qw_bg_normal));
            source.getLocationInWindow(sourceLocation);
            getLocationInWindow(viewLocation);
            canvas.save();
            try {
                canvas.scale(BACKDROP_SCALE, BACKDROP_SCALE);
                // Because translate comes after scale, these offsets are full-size pixels.
                // Example: source at window (0,0), view at (0,1500), bounds left and top at 120
                // give translate(-120,-1620), so source row 1620 lands at bitmap row 0.
                canvas.translate(sourceLocation[0] - viewLocation[0] - bounds.left,
                        sourceLocation[1] - viewLocation[1] - bounds.top);
                source.draw(canvas);
            } finally {
                // Restoring in finally keeps the scale and translate from piling up on the reused
                // canvas if draw throws.
                canvas.restore();
            }
            bitmap.getPixels(backdropPixels, 0, width, 0, 0, width, height);
            // Example at density 3: TAB_BAR gives 10*3*0.25/2=3.75, truncated to 3 (a 7-pixel
            // window); SEARCH gives 1.5, truncated to 1.
            int radius = (int) ((style == ExtensionFloatingSurfaceStyle.SEARCH ? 4.0F : 10.0F) * density
                    * BACKDROP_SCALE / 2.0F);
            if (radius < 1) {
                radius = 1;
            }
            // Each round blurs horizontally into blurScratch and vertically back into
            // backdropPixels, so the final result ends up in backdropPixels. Three box blurs in a
            // row approximate a Gaussian blur.
            for (int pass = 0; pass < 3; pass++) {
                blurPass(backdropPixels, blurScratch, width, height, radius, true);
                blurPass(blurScratch, backdropPixels, width, height, radius, false);
            }
            bitmap.setPixels(backdropPixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (OutOfMemoryError error) {
            backdropUnavailable = true;
            Log.INSTANCE.warn("extension floating backdrop allocation failed; translucent surface retained",
                    "extensions", Collections.emptyList());
            return null;
        } catch (IllegalArgumentException exception) {
            backdropUnavailable = true;
            Log.INSTANCE.warn("extension floating backdrop cannot render source; translucent surface retained",
                    "extensions", Collections.emptyList());
            return null;
        }
    }

    /**
     * One box-blur pass with a sliding window of {@code radius * 2 + 1} pixels along rows or columns.
     */
    public final void blurPass(int[] source, int[] destination, int width, int height, int radius, boolean horizontal) {
        // Lines are rows in a horizontal pass and columns in a vertical pass.
        int lineCount = horizontal ? height : width;
        int lineLength = horizontal ? width : height;
        int windowSize = radius * 2 + 1;
        for (int line = 0; line < lineCount; line++) {
            int red = 0;
            int green = 0;
            int blue = 0;
            // The starting sum covers positions -radius..radius with clamping, so the first pixel
            // is counted radius+1 times.
            for (int offset = -radius; offset <= radius; offset++) {
                int pixel = pixelAt(lineLength, horizontal, line, width, source, offset);
                red += pixel >>> 16 & 0xff;
                green += pixel >>> 8 & 0xff;
                blue += pixel & 0xff;
            }
            for (int position = 0; position < lineLength; position++) {
                // Each average is written before the window slides by one. With radius 1, position
                // 0 averages p0,p0,p1, then p0 leaves and p2 enters, giving p0,p1,p2 for position
                // 1.
                destination[horizontal ? line * width + position : position * width + line] =
                        Color.rgb(red / windowSize, green / windowSize, blue / windowSize);
                int leaving = pixelAt(lineLength, horizontal, line, width, source, position - radius);
                int entering = pixelAt(lineLength, horizontal, line, width, source, position + radius + 1);
                red += (entering >>> 16 & 0xff) - (leaving >>> 16 & 0xff);
                green += (entering >>> 8 & 0xff) - (leaving >>> 8 & 0xff);
                blue += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    /**
     * SEARCH uses the popover background color, and every other style uses the base background
     * color.
     */
    public final int surfaceColor() {
        if (style == ExtensionFloatingSurfaceStyle.SEARCH) {
            return getContext().getColor(R.color.qwdt_color_backgrounds_popover_material);
        }
        return getContext().getColor(R.color.qwdt_color_backgrounds_base_material);
    }

    /**
     * Has no members, so the Companion field carries no behavior.
     */
    public static final class Companion {

        public Companion() {
        }
    }
}
