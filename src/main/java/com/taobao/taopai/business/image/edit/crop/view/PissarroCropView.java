/*
 * Combines an inflated crop image view and an overlay into one widget and keeps them in step.
 * Aspect ratios reported by the image view are stored and passed to the overlay, and crop
 * rectangles edited on the overlay are passed back to the image view. Rotation is animated in
 * small steps, with the overlay hidden while it runs and shown again when it ends or is cancelled.
 * The targetAspectRatio and animatedAngle fields are shared state, written by these callbacks and
 * read by applyTargetAspectRatio and the animation.
 */
package com.taobao.taopai.business.image.edit.crop.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.taopai.business.R;

import unnamed.CropBoundsChangeListener;
import android.annotation.NonNull;
import unnamed.OverlayViewChangeListener;

public class PissarroCropView extends FrameLayout
{

    public GestureCropImageView cropImageView;
    public final OverlayView overlayView;
    /**
     * Last ratio reported by the image view's callback; applyTargetAspectRatio sends it to the
     * overlay again.
     */
    public float targetAspectRatio;
    /**
     * Angle the running animation has already applied. Each update rotates only by the difference,
     * and the value is reset to 0 on end or cancel so the next animation starts from zero.
     */
    public float animatedAngle;
    public ValueAnimator angleAnimator;

    public PissarroCropView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PissarroCropView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true puts the layout's children inside this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.taopai_crop_view, this, true);
        cropImageView = (GestureCropImageView) findViewById(R.id.image_view_crop);
        cropImageView.setRotateEnabled(false);
        overlayView = (OverlayView) findViewById(R.id.view_overlay);

        overlayView.setFreestyleCropMode(1);
        cropImageView.fitImageToCropBounds();

        // Both children read their settings from the same styled attributes, which are recycled
        // only after both have read them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PissarroCropView);

        overlayView.processStyledAttributes(a);
        cropImageView.processStyledAttributes(a);
        a.recycle();
        overlayView.setImageView(cropImageView);

        // Listeners are set only once both children exist and are configured.
        setupCallbacks();
    }

    public void applyTargetAspectRatio()
    {
        overlayView.setTargetAspectRatio(targetAspectRatio);
        // Undoes rotation first so the new ratio fits the unrotated image, then refreshes the crop
        // bounds.
        resetRotation();
        cropImageView.refreshCropBounds();
    }

    public void resetRotation()
    {
        // Rotating by the negative of the current angle returns it to zero, for example rotating
        // by -90 when at 90, and the image is then refitted.
        cropImageView.postRotate(-cropImageView.getCurrentAngle());
        cropImageView.fitImageToCropBounds();
    }

    @NonNull
    public GestureCropImageView getCropImageView()
    {
        return cropImageView;
    }

    @NonNull
    public RectF getCropRect()
    {
        // Falls back to an empty rectangle so the @NonNull contract holds even without an image
        // view.
        return cropImageView != null ?
                cropImageView.getCropRect() :
                new RectF();
    }

    public Bitmap getCroppedBitmap()
    {
        return cropImageView.getCroppedBitmap();
    }

    @NonNull
    public OverlayView getOverlayView()
    {
        return overlayView;
    }

    /**
     * Animates the rotation of the image.
     */
    public void animateRotation(float angle)
    {
        // A request made while a rotation is running is ignored, not queued.
        if (angleAnimator != null && angleAnimator.isRunning()) {
            return;
        }
        angleAnimator = ValueAnimator.ofFloat(0, angle).setDuration(250);
        angleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float value = (Float) animation.getAnimatedValue();
                // For a 90 degree request with updates at 30, 75 and 90, the image rotates by 30,
                // 45 and 15, adding up to exactly 90.
                cropImageView.postRotate(value - animatedAngle);
                animatedAngle = value;
            }
        });
        angleAnimator.addListener(new RotationAnimatorListener(this));
        angleAnimator.start();
    }

    @Override
    public boolean shouldDelayChildPressedState()
    {
        return false;
    }

    public final void setupCallbacks()
    {
        cropImageView.setCropBoundsChangeListener(new CropBoundsChangeListener()
        {
            @Override
            public void onCropAspectRatioChanged(float cropRatio)
            {
                targetAspectRatio = cropRatio;
                overlayView.setTargetAspectRatio(cropRatio);
            }
        });

        overlayView.setOverlayViewChangeListener(new OverlayViewChangeListener()
        {
            @Override
            public void onCropRectUpdated(RectF cropRect)
            {
                // Edits dragged on the overlay move the image view's crop rectangle.
                cropImageView.setCropRect(cropRect);
            }
        });
    }

    /**
     * No-op listener so subclasses override only the callbacks they need.
     */
    public class EmptyAnimatorListener implements Animator.AnimatorListener
    {
        @Override
        public void onAnimationStart(Animator animation)
        {

        }

        @Override
        public void onAnimationEnd(Animator animation)
        {

        }

        @Override
        public void onAnimationCancel(Animator animation)
        {

        }

        @Override
        public void onAnimationRepeat(Animator animation)
        {

        }
    }

    /**
     * The AnimatorListener used in rotation animation,
     * when rotation starts, the overlay needs to be hidden, the opposite should be done when
     * animation ends or cancels.
     */
    public class RotationAnimatorListener extends EmptyAnimatorListener
    {

        public final PissarroCropView cropView;

        public RotationAnimatorListener(PissarroCropView cropView)
        {
            this.cropView = cropView;
        }

        @Override
        public void onAnimationCancel(Animator animation)
        {
            cropView.animatedAngle = 0f;
            cropView.overlayView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation)
        {
            cropView.animatedAngle = 0f;
            // After the turn the image view takes the overlay's ratio and the overlay gets its
            // reciprocal, so 4:3 (about 1.333) becomes 0.75, swapping width and height.
            float ratio = cropView.overlayView.getTargetAspectRatio();
            cropView.cropImageView.setTargetAspectRatio(ratio);
            cropView.overlayView.setTargetAspectRatio(1 / ratio);
            cropView.overlayView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationStart(Animator animation)
        {
            cropView.overlayView.setVisibility(View.GONE);
        }
    }

}
