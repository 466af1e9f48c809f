/*
 * Animates a blurred, tinted blob icon: each frame it asks ChatVoiceBlobGeometry for the points of
 * four lobes at a time within a 4.2 s cycle, smooths each lobe into a closed Bézier path, and
 * scales, rotates and centres it. All lobes are drawn white with a blur into one offscreen layer.
 * The layer's colour filter replaces their colour with the tint and steeply raises the merged
 * alpha, so overlapping soft lobes come out as one sharp-edged shape. While shouldAnimate holds,
 * onDraw schedules the next frame itself. The attach, focus and visibility callbacks refresh the
 * system animation setting and invalidate, which restarts the loop once the view can animate
 * again.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import cn.dalrinia.mobile.android.R;

import java.util.List;

import androidx.annotation.ColorInt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ChatOrganicThinkingIconView extends View {
    /**
     * onDraw divides the uptime remainder by this cycle length to get a time in [0, 1).
     */
    public static final long cycleDurationMillis = 4200L;
    public static final float alphaScale = 20.0f;
    public static final float referenceSize = 100.0f;
    public static final float waveAmplitude = 0.0165f;
    public static final float minBlurRadius = 0.5f;
    public static final float alphaGain = 20.0f;
    public static final float alphaOffset = -2295.0f;
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public final Paint fillPaint;
    @NonNull
    public final Paint layerPaint;
    /**
     * Field initialisers run before the constructor body, so density is already set when the blur
     * radius and sizePx are computed.
     */
    public final float density = getResources().getDisplayMetrics().density;
    @NonNull
    public final Path path;
    @NonNull
    public final Matrix transform;
    /**
     * 24 dp truncated to whole pixels, e.g. 48 at density 2.0 and 63 at density 2.625.
     */
    public final int sizePx = (int) (density * 24.0);
    /**
     * Cached from the global animator duration scale; refreshed on construction, on attach and on
     * gaining window focus.
     */
    public boolean animationsEnabled;
    @ColorInt
    public int tintColor;

    @MethodOnlyMarker
    public ChatOrganicThinkingIconView(@NonNull Context context) {
        // Mask 6 defaults both attrs (null) and defStyleAttr (0).
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    @MethodOnlyMarker
    public ChatOrganicThinkingIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    @MethodOnlyMarker
    public ChatOrganicThinkingIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(-1);
        // Blur radius in pixels grows with density but is never below 0.5, so at density 1 the
        // floor wins.
        fillPaint.setMaskFilter(new BlurMaskFilter(Math.max(0.5f, 0.32999998f * this.density), BlurMaskFilter.Blur.NORMAL));
        this.fillPaint = fillPaint;
        this.layerPaint = new Paint();
        this.path = new Path();
        this.transform = new Matrix();
        // Default tint until setTint is called; only its red, green and blue are used by
        // updateColorFilter.
        this.tintColor = context.getColor(R.color.qw_brand_40);
        this.animationsEnabled = areAnimationsEnabled();
        // BlurMaskFilter is not applied on hardware-accelerated canvases.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Must run before the first draw, or layerPaint has no filter and the lobes show as white
        // blurred shapes.
        updateColorFilter();
    }

    public ChatOrganicThinkingIconView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public final void setTint(@ColorInt int tint) {
        // Skipping an unchanged tint avoids building a new colour filter and redrawing.
        if (this.tintColor == tint) {
            return;
        }
        this.tintColor = tint;
        updateColorFilter();
        invalidate();
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the exact size from an EXACTLY spec, caps sizePx at an AT_MOST limit,
        // and otherwise uses sizePx.
        setMeasuredDimension(resolveSize(this.sizePx, widthMeasureSpec), resolveSize(this.sizePx, heightMeasureSpec));
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The setting may have changed while detached, so it is read again before the redraw
        // restarts the loop.
        this.animationsEnabled = areAnimationsEnabled();
        invalidate();
    }

    @Override // android.view.View
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The frame loop stops whenever shouldAnimate is false, so any visibility change
        // invalidates to let it restart.
        invalidate();
    }

    @Override // android.view.View
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            // Re-read only on gaining focus, e.g. after returning from the system settings screen.
            this.animationsEnabled = areAnimationsEnabled();
        }
        super.onWindowFocusChanged(hasWindowFocus);
        invalidate();
    }

    @Override // android.view.View
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        invalidate();
    }

    @Override // android.view.View
    public void onDraw(@NonNull Canvas canvas) {
        double time = 0.0d;
        boolean shouldAnimate = shouldAnimate();
        if (shouldAnimate) {
            // Example: uptime 10,500 ms gives 2100 / 4200 = 0.5. When not animating, time stays 0,
            // so the icon shows a fixed first frame.
            time = SystemClock.uptimeMillis() % cycleDurationMillis / 4200.0;
        }
        float width = getWidth();
        float height = getHeight();
        ChatVoiceBlobGeometry it = ChatVoiceBlobGeometry.INSTANCE;
        // The geometry's envelope is scaled so that 120 units span the view width.
        float scale = (float) (it.envelope(time) * (width / 120.0));
        float rotationDegrees = (float) it.levelCurve(time);
        this.transform.reset();
        this.transform.postScale(scale, scale);
        // Scale and rotation act about the origin before the translation, so the geometry must be
        // centred on (0, 0) to spin in place at the view centre.
        this.transform.postRotate(rotationDegrees);
        this.transform.postTranslate(width / 2.0f, height / 2.0f);
        // Drawing into a layer lets the colour filter act on all four lobes combined when the
        // layer is restored, rather than on each lobe alone.
        int saveCount = canvas.saveLayer(0.0f, 0.0f, width, height, this.layerPaint);

        for (int i = 0; i < 4; i++) {
            updatePath(i, time);
            // updatePath rebuilds the path in geometry space each time, so the transform is
            // applied fresh to every lobe and never twice.
            this.path.transform(this.transform);
            canvas.drawPath(this.path, this.fillPaint);
        }

        canvas.restoreToCount(saveCount);
        if (shouldAnimate) {
            // Schedules the next frame only while animating; this is what keeps the animation
            // running.
            postInvalidateOnAnimation();
        }
    }

    // Builds a closed Catmull-Rom style curve through the lobe's points
    public final void updatePath(int lobeIndex, double phase) {
        List<ChatVoiceBlobGeometry.Point> list = ChatVoiceBlobGeometry.INSTANCE.pointsForLobe(lobeIndex, phase);
        // rewind clears the path but keeps its storage for reuse. An empty point list leaves the
        // path empty, so nothing is drawn for that lobe.
        this.path.rewind();
        int size = list.size();
        if (size == 0) {
            return;
        }
        this.path.moveTo((float) list.get(0).x, (float) list.get(0).y);
        for (int index = 0; index < size; index++) {
            // Indices wrap modulo size, so the last segment curves back to point 0. With four
            // points and index 3, p0 through p3 are points 2, 3, 0 and 1.
            ChatVoiceBlobGeometry.Point p0 = list.get((index + size - 1) % size);
            ChatVoiceBlobGeometry.Point p1 = list.get(index);
            ChatVoiceBlobGeometry.Point p2 = list.get((index + 1) % size);
            ChatVoiceBlobGeometry.Point p3 = list.get((index + 2) % size);
            // Control points are p1 + (p2 − p0)/6 and p2 − (p3 − p1)/6, the usual conversion of a
            // Catmull-Rom segment from p1 to p2 into a cubic Bézier, so the curve passes through
            // every point with matching tangents.
            this.path.cubicTo((float) (p1.x + ((p2.x - p0.x) / 6.0d)), (float) (p1.y + ((p2.y - p0.y) / 6.0d)), (float) (p2.x - ((p3.x - p1.x) / 6.0d)), (float) (p2.y - ((p3.y - p1.y) / 6.0d)), (float) p2.x, (float) p2.y);
        }
        this.path.close();
    }

    public final boolean shouldAnimate() {
        // All four conditions must hold. Any false one freezes the icon at time 0 and stops frame
        // scheduling.
        return isAttachedToWindow() && isShown() && getWindowVisibility() == View.VISIBLE && this.animationsEnabled;
    }

    public final void updateColorFilter() {
        float r = (float) Color.red(this.tintColor);
        float g = (float) Color.green(this.tintColor);
        float b = (float) Color.blue(this.tintColor);
        // Each colour row has zero gains and the tint channel as its offset, so every pixel takes
        // the tint's RGB whatever its source colour. Alpha becomes 20·a − 2295, clamped to 0–255:
        // blurred alpha 115 gives 5 and 127 gives 245, so the soft edges collapse into a crisp
        // outline.
        ColorMatrix matrix = new ColorMatrix(new float[]{0.0f, 0.0f, 0.0f, 0.0f, r, 0.0f, 0.0f, 0.0f, 0.0f, g, 0.0f, 0.0f, 0.0f, 0.0f, b, 0.0f, 0.0f, 0.0f, alphaScale, -2295.0f});
        this.layerPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public final boolean areAnimationsEnabled() {
        try {
            // The setting defaults to 1 when absent; only an exact scale of 0 turns animation off.
            float scale = Settings.Global.getFloat(getContext().getContentResolver(), "animator_duration_scale", 1.0f);
            return !(scale == 0.0f);
        } catch (RuntimeException ignored) {
            // If the setting cannot be read, animation stays enabled.
            return true;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
