/*
 * Indeterminate progress drawable that pairs a painter (drawer) with an animator driver whose
 * values list holds the particle segments to paint. The factories build circular or linear
 * variants. draw either paints a static vector, when the system animator duration scale is zero,
 * or draws the track around the moving particles. Visibility changes also start the driver.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.RestrictTo;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.material.R;
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

public final class IndeterminateDrawable<S extends BaseProgressIndicatorAttrs> extends AnimatedVisibilityDrawable {
    /**
     * Paints the track waves and particles and reports the intrinsic size.
     */
    public DrawingDelegate<S> drawer;
    /**
     * Animator driver whose values list supplies the particles read in draw, despite the field
     * name.
     */
    public AnimatorDriver<ObjectAnimator> drawingDelegate;
    /**
     * Used in place of animation only when isAnimatorDisabled is true; null disables that
     * fallback.
     */
    public Drawable staticDrawable;

    public IndeterminateDrawable(@NonNull Context context, @NonNull BaseProgressIndicatorAttrs spec, @NonNull DrawingDelegate<S> drawingDelegate, @NonNull AnimatorDriver<ObjectAnimator> animatorDelegate) {
        super(context, spec);
        this.drawer = drawingDelegate;
        // setDrawingDelegate registers this drawable as the driver's listener, so replacing the
        // driver by assigning the field directly would skip that registration.
        this.setDrawingDelegate(animatorDelegate);
    }

    @NonNull
    public static IndeterminateDrawable<CircularProgressIndicatorSpec> createCircularDrawable(@NonNull Context context, @NonNull CircularProgressIndicatorSpec spec) {
        return createCircularDrawableWithDelegate(context, spec, new CircularIndicatorDrawer((BaseProgressIndicatorAttrs) spec));
    }

    @NonNull
    public static IndeterminateDrawable<LinearProgressIndicatorSpec> createLinearDrawable(@NonNull Context context, @NonNull LinearProgressIndicatorSpec spec) {
        return createLinearDrawableWithDelegate(context, spec, new LoadingListener(spec));
    }

    @NonNull
    public static IndeterminateDrawable<CircularProgressIndicatorSpec> createCircularDrawableWithDelegate(@NonNull Context context, @NonNull CircularProgressIndicatorSpec spec, @NonNull CircularIndicatorDrawer drawingDelegate) {
        // Only the circular variant receives the indeterminate_static vector, so a linear drawable
        // keeps animating even when the animator scale is zero.
        IndeterminateDrawable<CircularProgressIndicatorSpec> drawable = new IndeterminateDrawable(context, spec, drawingDelegate, new CircularAnimatorDriver(spec));
        drawable.setStaticDrawable(VectorDrawableCompat.create(context.getResources(), R.drawable.indeterminate_static, null));
        return drawable;
    }

    @NonNull
    public static IndeterminateDrawable<LinearProgressIndicatorSpec> createLinearDrawableWithDelegate(@NonNull Context context, @NonNull LinearProgressIndicatorSpec spec, @NonNull LoadingListener drawingDelegate) {
        // The driver type depends only on whether spec.h is zero: zero selects
        // DefaultLinearAnimatorDriver, and any other value selects AlternateLinearAnimatorDriver.
        AnimatorDriver<ObjectAnimator> animatorDelegate = (AnimatorDriver)(spec.h == 0 ? new DefaultLinearAnimatorDriver(spec) : new AlternateLinearAnimatorDriver(context, spec));
        return new IndeterminateDrawable(context, spec, drawingDelegate, animatorDelegate);
    }

    @NonNull
    public AnimatorDriver<ObjectAnimator> getDrawingDelegate() {
        return this.drawingDelegate;
    }

    @NonNull
    public DrawingDelegate<S> getDrawer() {
        return this.drawer;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Nullable
    public Drawable getStaticDrawable() {
        return this.staticDrawable;
    }

    public final boolean isAnimatorDisabled() {
        // True only when a provider exists and reports a scale of exactly 0.0; without a provider,
        // animation counts as enabled.
        if (this.animatorDurationScaleProvider != null) {
            float animatorDurationScale = this.animatorDurationScaleProvider.getSystemAnimatorDurationScale(this.context.getContentResolver());
            return animatorDurationScale == 0.0F;
        } else {
            return false;
        }
    }

    @Override
    public boolean hideNow() {
        // Unlike setVisible(boolean, boolean), which passes true, this passes false as the third
        // flag as well as for restart.
        return this.setVisible(false, false, false);
    }

    public void setDrawingDelegate(@NonNull AnimatorDriver<ObjectAnimator> drawingDelegate) {
        this.drawingDelegate = drawingDelegate;
        drawingDelegate.setListener(this);
    }

    public void setDrawer(@NonNull DrawingDelegate<S> drawingDelegate) {
        this.drawer = drawingDelegate;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Mode
    public void setStaticDrawable(@Nullable Drawable staticDrawable) {
        this.staticDrawable = staticDrawable;
    }

    @Override
    public int getAlpha() {
        return this.totalAlpha;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The rect only receives the clip, and drawing is skipped when the bounds are empty, the
        // drawable is invisible, or getClipBounds reports an empty clip.
        Rect clipBounds = new Rect();
        if (!this.getBounds().isEmpty() && this.isVisible() && canvas.getClipBounds(clipBounds)) {
            BaseProgressIndicatorAttrs options;
            if (this.isAnimatorDisabled() && this.staticDrawable != null) {
                this.staticDrawable.setBounds(this.getBounds());
                // The static fallback is tinted with the first indicator color.
                this.staticDrawable.setTint(this.baseSpec.indicatorColors[0]);
                this.staticDrawable.draw(canvas);
            } else {
                // save and the matching restore undo any canvas changes made by the drawer's draw
                // call.
                canvas.save();
                this.drawer.draw(canvas, this.getBounds(), this.getGrowFraction(), super.isShowing(), super.isHiding());
                options = this.baseSpec;
                int trackThickness = options.indicatorTrackGapSize;
                int alpha = this.totalAlpha;
                DrawingDelegate.Particle particle;
                // With no gap size, the whole track from 0 to 1 is drawn as one wave before the
                // particles.
                if (trackThickness == 0) {
                    this.drawer.drawWave(canvas, this.paint, 0.0F, 1.0F, options.trackColor, alpha, 0);
                } else {
                    // Here x is used as a particle's start and y as its end, so the track is drawn
                    // outside the particles.
                    particle = (DrawingDelegate.Particle)this.drawingDelegate.values.get(0);
                    DrawingDelegate.Particle nextParticle = (DrawingDelegate.Particle)ListUtils2.get(this.drawingDelegate.values, 1);
                    // The linear drawer paints the track from 0 to the first particle's start and
                    // from the other particle's end to 1.
                    if (this.drawer instanceof LoadingListener) {
                        this.drawer.drawWave(canvas, this.paint, 0.0F, particle.x, this.baseSpec.trackColor, alpha, trackThickness);
                        this.drawer.drawWave(canvas, this.paint, nextParticle.y, 1.0F, this.baseSpec.trackColor, alpha, trackThickness);
                    } else {
                        alpha = 0;
                        // The circular track runs past a full turn, from the other particle's end
                        // to 1 plus the first start: y 0.8 and x 0.1 give 0.8 to 1.1. Alpha
                        // becomes 0 and is also used for the gap segments below.
                        this.drawer.drawWave(canvas, this.paint, nextParticle.y, 1.0F + particle.x, this.baseSpec.trackColor, 0, trackThickness);
                    }
                }

                // Every particle is painted at totalAlpha. With a gap size above zero, each
                // particle after the first also gets the track between the previous particle's end
                // and its own start.
                for(int i = 0; i < this.drawingDelegate.values.size(); ++i) {
                    particle = (DrawingDelegate.Particle)this.drawingDelegate.values.get(i);
                    this.drawer.drawParticle(canvas, this.paint, particle, this.totalAlpha);
                    if (i > 0 && trackThickness > 0) {
                        DrawingDelegate.Particle prevParticle = (DrawingDelegate.Particle)this.drawingDelegate.values.get(i - 1);
                        this.drawer.drawWave(canvas, this.paint, prevParticle.y, particle.x, this.baseSpec.trackColor, alpha, trackThickness);
                    }
                }

                canvas.restore();
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return this.drawer.getPreferredWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.drawer.getPreferredHeight();
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the indicator leaves transparent pixels.
        return -3;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return this.setVisible(visible, restart, true);
    }

    @Override
    public boolean setVisibleInternal(boolean visible, boolean restart, boolean animate) {
        // The superclass updates visibility first. When the static fallback is active, its
        // setVisible result is returned instead and the driver is left untouched.
        boolean changed = super.setVisibleInternal(visible, restart, animate);
        if (this.isAnimatorDisabled() && this.staticDrawable != null) {
            return this.staticDrawable.setVisible(visible, restart);
        }

        // The driver is started whenever the superclass reports it is not running, whether the
        // drawable is being shown or hidden.
        if (!super.isRunning()) {
            this.drawingDelegate.start();
        }

        if (visible && animate) {
            this.drawingDelegate.end();
        }

        return changed;
    }
}
