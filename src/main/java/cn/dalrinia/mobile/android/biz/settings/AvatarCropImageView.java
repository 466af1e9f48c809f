/*
 * Shows an image under an opaque white overlay with a transparent centered circle, and lets the
 * user pan and pinch-zoom the image behind that circle. A size or drawable change sets needsFit.
 * The next refreshCrop then derives a base scale that makes the image's shorter side span the crop
 * diameter, and resets zoom to 1 and pan to 0. Pinches reach setZoomRaw through ScaleListener, and
 * one-finger moves change the offsets in onTouchEvent. Both paths end in applyImageMatrix, which
 * clamps the offsets and rebuilds the view matrix. Callers read the result through
 * getImageTransform and getCropCircleBounds.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.dalrinia.mobile.android.base.imageloading.ImageSource;
import cn.dalrinia.mobile.android.base.imageloading.QWImageLoader;

import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
public final class AvatarCropImageView extends AppCompatImageView {
    /**
     * The methods below write these values as literals (1, 2, 1.001 and 300) instead of reading
     * the constants, so changing one needs matching edits there.
     */
    public static final float MIN_ZOOM = 1.0F;
    public static final float MAX_ZOOM = 2.0F;
    public static final float ZOOM_EPSILON = 0.001F;
    public static final int MAX_CROP_DIAMETER_DP = 300;
    @NonNull
    public static final Companion companion = new Companion(0);
    @NonNull
    public final Matrix baseMatrix;
    /**
     * Scale at zoom 1 that maps the image's shorter side onto the crop diameter. Zero or less
     * means no fit has happened yet, and then applyImageMatrix and onScale do nothing.
     */
    public float baseScale;
    @NonNull
    public final GestureDetector gestureDetector;
    /**
     * Rebuilt from scratch on each applyImageMatrix and then handed to the view; getImageTransform
     * returns a copy of it.
     */
    @NonNull
    public final Matrix imageMatrix;
    @NonNull
    public final Paint overlayPaint;
    @NonNull
    public final Paint clearPaint;
    /**
     * Pointer position at the last ACTION_DOWN or ACTION_MOVE; each panning move adds its
     * difference from this position to the offsets.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Set on size or drawable changes, so the next refreshCrop refits the image and resets zoom
     * and pan.
     */
    public boolean needsFit;
    /**
     * Pan of the image center from the view center in pixels, brought back within clampOffset's
     * limits by every applyImageMatrix.
     */
    public float offsetX;
    public float offsetY;
    @NonNull
    public final ScaleGestureDetector scaleDetector;
    public boolean dragging;
    public boolean scaling;
    @Nullable
    public Function1<? super Float, Unit> zoomListener;
    /**
     * Multiplier on baseScale. The clamping setters keep it between 1 and 2, and each fit resets
     * it to 1.
     */
    public float zoom = 1.0F;

    public AvatarCropImageView(@NonNull Context context) {
        super(context);
        this.imageMatrix = new Matrix();
        this.baseMatrix = new Matrix();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // -1 sets every ARGB bit, so the overlay is opaque white.
        paint.setColor(-1);
        this.overlayPaint = paint;
        final Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.clearPaint = paint2;
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        // With quick scale off, only a two-finger pinch changes the zoom; a double-tap-and-drag
        // does not.
        scaleGestureDetector.setQuickScaleEnabled(false);
        this.scaleDetector = scaleGestureDetector;
        this.gestureDetector = new GestureDetector(context, new AvatarCropImageView$CropDownListener(0));
        // The MATRIX scale type is needed for setImageMatrix in applyImageMatrix to position the
        // image.
        setScaleType(ImageView.ScaleType.MATRIX);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public final float clampOffset(float offset, float imageSize, float cropSize) {
        // Half the amount by which the image exceeds the crop on this axis. For example, a 750 px
        // image over a 600 px crop may shift 75 px either way, while an image no larger than the
        // crop stays centered.
        float limit = (imageSize - cropSize) / 2.0f;
        if (limit <= 0.0f) {
            return 0.0f;
        }
        return RangesKt.coerceIn(offset, -limit, limit);
    }

    public final float getCropDiameter() {
        // The shorter view side, capped at 300 dp. At density 3, a 1080x1920 view gets 900 px.
        int minSide = Math.min(getWidth(), getHeight());
        int maxDiameter = dpToPx(300);
        return minSide > maxDiameter ? maxDiameter : minSide;
    }

    public final void refreshCrop() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // needsFit is cleared even when fitCropToImage returns early. baseScale then stays at or
        // below zero, so the next call tries the fit again.
        if (this.needsFit || this.baseScale <= 0.0f) {
            fitCropToImage(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            this.needsFit = false;
        }
        applyImageMatrix();
    }

    // Scales the image so its shorter side fills the crop circle and centers it.
    public final void fitCropToImage(int imageWidth, int imageHeight) {
        // A drawable without an intrinsic size reports -1 here, which leaves baseScale, zoom and
        // pan unchanged.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        // Example: a 900 px crop and a 1000x800 image give 900/800 = 1.125, so the image becomes
        // 1125x900.
        this.baseScale = getCropDiameter() / Math.min(imageWidth, imageHeight);
        this.baseMatrix.reset();
        this.baseMatrix.setScale(this.baseScale, this.baseScale);
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        Matrix matrix = this.baseMatrix;
        float scale = this.baseScale;
        matrix.postTranslate(centerX - (((float) imageWidth) * scale) / 2.0f, centerY - (((float) imageHeight) * scale) / 2.0f);
        // Each fit discards any earlier zoom and pan, including a zoom that setZoomClamped stored
        // before the first fit.
        this.zoom = 1.0f;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
    }

    public final void applyImageMatrix() {
        if (this.baseScale <= 0.0f) {
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Offsets are clamped against the image size at the current zoom and written back, so they
        // stay in range after zooming out.
        float scale = this.baseScale * this.zoom;
        float scaledWidth = ((float) drawable.getIntrinsicWidth()) * scale;
        float scaledHeight = ((float) drawable.getIntrinsicHeight()) * scale;
        float cropDiameter = getCropDiameter();
        this.offsetX = clampOffset(this.offsetX, scaledWidth, cropDiameter);
        this.offsetY = clampOffset(this.offsetY, scaledHeight, cropDiameter);
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        this.imageMatrix.setScale(scale, scale);
        // Centers the scaled image in the view, then shifts it by the pan. With a 1080 px wide
        // view and a 1125 px wide image, x = 540 - 562.5 + offsetX, where offsetX lies within
        // ±112.5.
        this.imageMatrix.postTranslate((centerX - ((((float) drawable.getIntrinsicWidth()) * scale) / 2.0f)) + this.offsetX, (centerY - ((((float) drawable.getIntrinsicHeight()) * scale) / 2.0f)) + this.offsetY);
        setImageMatrix(this.imageMatrix);
    }

    /**
     * Rounds to the nearest pixel: 300 dp at density 2.625 is 787.5, which rounds to 788.
     */
    private final int dpToPx(int dp) {
        return MathKt.roundToInt(dp * getResources().getDisplayMetrics().density);
    }

    @NonNull
    public final Matrix getImageTransform() {
        return new Matrix(this.imageMatrix);
    }

    public final float getZoom() {
        return this.zoom;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Cover the view and clear a transparent circle over the crop area.
        final int saveCount = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null);
        // Because the drawing goes into the saved layer, the CLEAR oval erases only the overlay
        // and not the image painted by super.onDraw. restoreToCount then composites the holed
        // overlay on top.
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.overlayPaint);
        canvas.drawOval(getCropCircleBounds(), this.clearPaint);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Does not clamp the zoom itself; setZoomClamped and onScale clamp it before calling.
     */
    public final void setZoomRaw(float newZoom, float focusX, float focusY) {
        float oldZoom = this.zoom;
        this.zoom = newZoom;
        float ratio = newZoom / oldZoom;
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        // Example: zooming from 1 to 2 with offset 0 and the focus 100 px right of center gives
        // ratio 2, weight -1 and offsetX -100. The point under the focus therefore stays 100 px
        // right of center.
        float weight = 1.0f - ratio;
        // Keeps the focus point in place while zooming.
        this.offsetX = (this.offsetX * ratio) + (focusX - centerX) * weight;
        this.offsetY = (this.offsetY * ratio) + (focusY - centerY) * weight;
        // refreshCrop then clamps the new offsets, so near an image edge the focus point can
        // drift.
        refreshCrop();
        Function1<? super Float, Unit> function1 = this.zoomListener;
        if (function1 != null) {
            function1.invoke(Float.valueOf(this.zoom));
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Every resize refits the image and discards zoom and pan.
        this.needsFit = true;
        refreshCrop();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Every event also reaches the plain gesture detector. Its result is ignored, and this
        // method consumes every action by returning true.
        this.gestureDetector.onTouchEvent(event);
        int actionMasked = event.getActionMasked();
        // Each branch below ends by passing the event to the scale detector, so pinches are
        // tracked whatever the action.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked != MotionEvent.ACTION_MOVE) {
                    if (actionMasked != MotionEvent.ACTION_CANCEL) {
                        if (actionMasked != MotionEvent.ACTION_POINTER_DOWN && actionMasked != MotionEvent.ACTION_POINTER_UP) {
                            this.scaleDetector.onTouchEvent(event);
                            return true;
                        }
                        // A second pointer going down or up ends the drag, and only the next
                        // ACTION_DOWN sets dragging again. Lifting one finger after a pinch
                        // therefore does not resume panning.
                        this.dragging = false;
                        this.scaling = false;
                        this.scaleDetector.onTouchEvent(event);
                        return true;
                    }
                } else {
                    // Drag only with a single pointer and when zoomed in.
                    if (event.getPointerCount() >= 2 || this.scaleDetector.isInProgress()) {
                        this.dragging = false;
                    } else if (this.dragging && this.zoom > 1.001f) {
                        // Example: at zoom 1.5, a move from (200,300) to (230,290) adds (30,-10)
                        // to the offsets before refreshCrop clamps them.
                        this.offsetX += event.getX() - this.lastTouchX;
                        this.offsetY += event.getY() - this.lastTouchY;
                        refreshCrop();
                    }
                    // The position is recorded on every move, whether or not it pans, so each
                    // delta covers a single move event.
                    this.lastTouchX = event.getX();
                    this.lastTouchY = event.getY();
                    this.scaleDetector.onTouchEvent(event);
                    return true;
                }
            }
            // Reached for ACTION_UP and ACTION_CANCEL: ends the drag and lets the parent intercept
            // touches again.
            this.dragging = false;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        } else {
            this.dragging = true;
            this.lastTouchX = event.getX();
            this.lastTouchY = event.getY();
            ViewParent parent2 = getParent();
            if (parent2 != null) {
                parent2.requestDisallowInterceptTouchEvent(true);
            }
        }
        this.scaleDetector.onTouchEvent(event);
        return true;
    }

    public final void setImageUri(@NonNull Uri uri) {
        QWImageLoader.load(this, new ImageSource.Content(uri));
    }

    public final void setOnZoomChangeListener(@NonNull Function1<? super Float, Unit> listener) {
        this.zoomListener = listener;
    }

    public final void setZoomClamped(float zoom, float focusX, float focusY) {
        // Example: 2.5 becomes 2 and 0.8 becomes 1.
        float clamped = RangesKt.coerceIn(zoom, 1.0f, 2.0f);
        // Before the first fit, only the value is stored; the offsets do not move and the listener
        // is not called.
        if (this.baseScale <= 0.0f) {
            this.zoom = clamped;
        } else {
            setZoomRaw(clamped, focusX, focusY);
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every new image is refit, which resets zoom to 1 and pan to 0.
        this.needsFit = true;
        refreshCrop();
    }

    @NonNull
    public final RectF getCropCircleBounds() {
        // A square of the crop diameter centered in the view: a 1080x1920 view with diameter 900
        // gives (90, 510, 990, 1410).
        float radius = getCropDiameter() / 2.0f;
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        return new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int ignored) {
        }
    }

    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(@NonNull ScaleGestureDetector detector) {
            // Until a base scale exists, the pinch is consumed and ignored.
            if (baseScale <= 0.0f) {
                return true;
            }
            // Example: zoom 1.8 and factor 1.25 give 2.25, which is clamped to 2.
            float zoom = AvatarCropImageView.this.getZoom() * detector.getScaleFactor();
            AvatarCropImageView.this.setZoomRaw(RangesKt.coerceIn(
                    zoom, 1.0f, 2.0f), detector.getFocusX(), detector.getFocusY());
            // Returning true makes the detector measure the next factor from this event, so the
            // factors compound step by step.
            return true;
        }

        @Override
        public boolean onScaleBegin(@NonNull ScaleGestureDetector detector) {
            AvatarCropImageView.this.scaling = true;
            return true;
        }

        @Override
        public void onScaleEnd(@NonNull ScaleGestureDetector detector) {
            AvatarCropImageView.this.scaling = false;
        }
    }
}
