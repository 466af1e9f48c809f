/*
 * applyAttributes reads the indeterminate and progress drawables from the bar's styled attributes
 * and installs converted versions: the indeterminate one through convertAnimation, and the
 * progress one through convertDrawable without clipping at the top level. convertDrawable recurses
 * through holder and layer drawables, switching clipping on only for layers whose id is progress
 * or secondaryProgress, so those layers grow with the bar's level. The first bitmap met during
 * conversion is kept in sourceBitmap; because the indeterminate drawable is converted first, its
 * bitmap wins when both have one.
 */
package unnamed;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.TintTypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * Replaces the progress and indeterminate drawables of a {@link ProgressBar}
 * with tiled copies built from their bitmaps.
 */
public class ProgressBarDrawableHelper {
    /**
     * Order matters: applyAttributes reads index 0 as the indeterminate drawable and index 1 as
     * the progress drawable.
     */
    public static final int[] PROGRESS_ATTRS = new int[] {
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
    };

    public final ProgressBar progressBar;
    /**
     * First bitmap converted by this helper; later conversions never replace it, and it stays null
     * if no BitmapDrawable was found.
     */
    public Bitmap sourceBitmap;

    public ProgressBarDrawableHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Builds a new shape on each call: the eight radii give every corner an x and y radius of 5,
     * and the null inner arguments make it a solid rounded rectangle.
     */
    public final Shape createRoundRectShape() {
        float radius = 5;
        float[] outerRadii = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
        return new RoundRectShape(outerRadii, null, null);
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(progressBar.getContext(), attrs, PROGRESS_ATTRS, defStyleAttr, 0);
        Drawable indeterminateDrawable = a.getDrawable(0);
        // A missing attribute leaves the bar's existing drawable in place.
        if (indeterminateDrawable != null) {
            progressBar.setIndeterminateDrawable(convertAnimation(indeterminateDrawable));
        }
        Drawable progressDrawable = a.getDrawable(1);
        if (progressDrawable != null) {
            progressBar.setProgressDrawable(convertDrawable(progressDrawable, false));
        }
        // Returns the attribute array to its pool, so no reads may follow.
        a.recycle();
    }

    /**
     * Turns bitmap drawables into tiled rounded shapes, recursing into wrapped
     * and layered drawables. Other drawables are returned unchanged.
     */
    @Mode
    public Drawable convertDrawable(Drawable drawable, boolean withClip) {
        Drawable result = null;
        // A holder is changed in place and returned itself; when it wraps nothing, result stays
        // null and the original is returned.
        if (drawable instanceof DrawableHolder) {
            DrawableHolder wrapper = (DrawableHolder) drawable;
            Drawable wrappedDrawable = wrapper.getDrawable();
            if (wrappedDrawable != null) {
                wrapper.setDrawable(convertDrawable(wrappedDrawable, withClip));
                result = drawable;
            }
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable base = (LayerDrawable) drawable;
            int count = base.getNumberOfLayers();
            Drawable[] drawableList = new Drawable[count];
            for (int i = 0; i < count; i++) {
                int id = base.getId(i);
                // The layer's id overrides the incoming withClip flag, so a nested layer list
                // decides clipping layer by layer.
                drawableList[i] = convertDrawable(base.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }

            // Builds a new LayerDrawable rather than editing the old one; ids are copied so the
            // ProgressBar can still find its progress layers by id, and gravity, size and insets
            // are copied for each layer.
            LayerDrawable newLayerDrawable = new LayerDrawable(drawableList);
            for (int i = 0; i < count; i++) {
                newLayerDrawable.setId(i, base.getId(i));
                LayerInsetsCopier.copyLayerInsets(base, newLayerDrawable, i);
            }
            result = newLayerDrawable;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap tileBitmap = bitmapDrawable.getBitmap();
            if (sourceBitmap == null) {
                sourceBitmap = tileBitmap;
            }

            ShapeDrawable shapeDrawable = new ShapeDrawable(createRoundRectShape());
            // REPEAT tiles the bitmap horizontally across any width, while CLAMP stretches the
            // edge rows vertically; the original paint's color filter is kept so that tinting
            // survives.
            BitmapShader bitmapShader = new BitmapShader(tileBitmap,
                    Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());

            // A ClipDrawable with LEFT gravity shows a left part proportional to its level out of
            // 10000: level 2500 shows the left quarter, and level 10000 shows the full shape.
            if (withClip) {
                result = new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            } else {
                result = shapeDrawable;
            }
        }
        return result != null ? result : drawable;
    }

    /**
     * Rebuilds an AnimationDrawable frame by frame, keeping each frame's duration and the one-shot
     * flag; other drawables are returned unchanged.
     */
    public final Drawable convertAnimation(Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            int count = animationDrawable.getNumberOfFrames();
            AnimationDrawable swapAnimationDrawable = new AnimationDrawable();
            swapAnimationDrawable.setOneShot(animationDrawable.isOneShot());
            for (int i = 0; i < count; i++) {
                Drawable frame = convertDrawable(animationDrawable.getFrame(i), true);
                // Frames are converted with clipping, so level 10000 is set on each frame and on
                // the animation to show them uncut.
                frame.setLevel(10000);
                swapAnimationDrawable.addFrame(frame, animationDrawable.getDuration(i));
            }
            swapAnimationDrawable.setLevel(10000);
            drawable = swapAnimationDrawable;
        }
        return drawable;
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public static class LayerInsetsCopier {
        public static void copyLayerInsets(LayerDrawable src, LayerDrawable target, int index) {
            target.setLayerGravity(index, src.getLayerGravity(index));
            target.setLayerWidth(index, src.getLayerWidth(index));
            target.setLayerHeight(index, src.getLayerHeight(index));
            target.setLayerInsetLeft(index, src.getLayerInsetLeft(index));
            target.setLayerInsetRight(index, src.getLayerInsetRight(index));
            target.setLayerInsetTop(index, src.getLayerInsetTop(index));
            target.setLayerInsetBottom(index, src.getLayerInsetBottom(index));
            target.setLayerInsetStart(index, src.getLayerInsetStart(index));
            target.setLayerInsetEnd(index, src.getLayerInsetEnd(index));
        }
    }

}
