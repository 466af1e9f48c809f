package unnamed;

import android.annotation.Nullable;
import androidx.appcompat.widget.TintTypedArray;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.R;
import androidx.core.view.ViewCompat;

/**
 * Adds tick-mark drawing, tinting and state tracking for a SeekBar on top of the progress bar
 * helper.
 */
public class AppCompatSeekBarHelper extends ProgressBarDrawableHelper {
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    /**
     * The flags record an explicit tint even when it is null, so "cleared" differs from "never
     * set".
     */
    public boolean hasTickMarkTint = false;
    public boolean hasTickMarkTintMode = false;

    public Drawable tickMark;
    public final SeekBar seekBar;

    public AppCompatSeekBarHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadFromAttributes(attrs, defStyleAttr);
        Context context = this.seekBar.getContext();
        int[] attrsStyle = R.styleable.AppCompatSeekBar;
        TintTypedArray styledAttributes = TintTypedArray.obtainStyledAttributes(
                context,
                attrs,
                attrsStyle,
                defStyleAttr,
                0);
        // Must run before recycle(), while the typed array is still valid.
        ViewCompat.saveAttributeDataForStyleable(this.seekBar,
                this.seekBar.getContext(),
                attrsStyle,
                attrs,
                styledAttributes.getWrappedTypeArray(),
                defStyleAttr,
                0
        );
        // The thumb is replaced only when the attribute resolves; otherwise the SeekBar keeps its
        // own.
        Drawable drawable = styledAttributes.getDrawableIfKnown(R.styleable.AppCompatSeekBar_android_thumb);
        if (drawable != null) {
            this.seekBar.setThumb(drawable);
        }
        // Tint attributes are read after this call, so applyTickMarkTint runs again at the end
        // once they are known.
        setTickMark(styledAttributes.getDrawable(R.styleable.AppCompatSeekBar_tickMark));
        int tickMarkTintModeAttr = R.styleable.AppCompatSeekBar_tickMarkTintMode;
        if (styledAttributes.getWrappedTypeArray().hasValue(tickMarkTintModeAttr)) {
            // The current mode is passed as the fallback value.
            tickMarkTintMode = TintModeUtils.parseTintMode(styledAttributes.getWrappedTypeArray().getInt(tickMarkTintModeAttr, -1), tickMarkTintMode);
            hasTickMarkTintMode = true;
        }

        int tickMarkTintAttr = R.styleable.AppCompatSeekBar_tickMarkTint;
        if (styledAttributes.getWrappedTypeArray().hasValue(tickMarkTintAttr)) {
            tickMarkTintList = styledAttributes.getColorStateList(tickMarkTintAttr);
            hasTickMarkTint = true;
        }
        // The typed array must not be touched after recycle().
        styledAttributes.recycle();
        applyTickMarkTint();
    }

    public final void applyTickMarkTint() {
        if (this.tickMark != null && (hasTickMarkTint || hasTickMarkTintMode)) {
            // mutate() keeps the tint from reaching other drawables that share this one's constant
            // state.
            this.tickMark = this.tickMark.mutate();
            if (hasTickMarkTint) {
                this.tickMark.setTintList(tickMarkTintList);
            }

            if (hasTickMarkTintMode) {
                this.tickMark.setTintMode(tickMarkTintMode);
            }

            // Re-sync after tinting so the color matches pressed or focused state.
            if (this.tickMark.isStateful()) {
                this.tickMark.setState(this.seekBar.getDrawableState());
            }

        }
    }

    /**
     * Draws max + 1 ticks spaced evenly across the padded width, centered vertically, only when
     * max > 1. Example: width 300, padding 10 each side, max 4 gives step 70 and ticks at x = 10,
     * 80, 150, 220, 290.
     */
    public void drawTickMarks(Canvas canvas) {
        if (tickMark != null) {
            int count = seekBar.getMax();
            if (count > 1) {
                int width;
                int w = tickMark.getIntrinsicWidth();
                int h = tickMark.getIntrinsicHeight();
                // A negative intrinsic size means none; it falls back to a half-size of 1, a 2×2
                // box.
                if (w >= 0) {
                    width = w / 2;
                } else {
                    width = 1;
                }
                if (h >= 0) {
                    h /= 2;
                } else {
                    h = 1;
                }

                // Bounds centered on the origin, so each translate places a tick's center.
                tickMark.setBounds(-width, -h, width, h);

                float step = (float) (this.seekBar.getWidth() - this.seekBar.getPaddingLeft() - this.seekBar.getPaddingRight()) / (float) count;
                // restoreToCount undoes all the translations below.
                int count1 = canvas.save();
                canvas.translate(this.seekBar.getPaddingLeft(), (float) ((this.seekBar.getHeight() / 2)));

                for (int i = 0; i <= count; ++i) {
                    tickMark.draw(canvas);
                    canvas.translate(step, 0.0F);
                }

                canvas.restoreToCount(count1);
            }
        }
    }

    public void refreshTickMarkState() {
        Drawable tickMark = this.tickMark;
        if (tickMark != null && tickMark.isStateful() &&
                tickMark.setState(seekBar.getDrawableState())) {
            this.seekBar.invalidateDrawable(tickMark);
        }
    }

    /**
     * Returns the drawable used to render seek bar tick marks, if defined.
     */
    @Nullable
    public Drawable getTickMark() {
        return tickMark;
    }

    /**
     * Get the tick mark tint.
     *
     * @return the tick mark tint
     * @see #setTickMarkTintList(ColorStateList)
     */
    @Nullable
    public ColorStateList getTickMarkTintList() {
        return tickMarkTintList;
    }

    /**
     * Get the tick mark tint.
     *
     * @return the tick mark tint
     * @see #setTickMarkTintMode(PorterDuff.Mode)
     */
    @Nullable
    public PorterDuff.Mode getTickMarkTintMode() {
        return tickMarkTintMode;
    }

    public void jumpTickMarkToCurrentState() {
        Drawable tickMark = this.tickMark;
        if (tickMark != null) {
            tickMark.jumpToCurrentState();
        }
    }

    /**
     * Set the drawable used to draw the tick marks for the SeekBar's progress bar
     *
     * @param tickMark Drawable to use as tick marks
     */
    public void setTickMark(@Nullable Drawable tickMark) {
        Drawable drawable = this.tickMark;
        if (drawable != null) {
            // Detaching the old drawable stops it from invalidating the seek bar.
            drawable.setCallback(null);
        }

        this.tickMark = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(seekBar);
            // Copying the layout direction lets the drawable mirror in right-to-left layouts.
            tickMark.setLayoutDirection(ViewCompat.getLayoutDirection(this.seekBar));
            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }

            applyTickMarkTint();
        }

        // Invalidates even when the tick mark is removed, so the old ticks disappear.
        seekBar.invalidate();
    }

    /**
     * Applies a tint to the tick mark drawable. Does not modify the current tint
     * mode.
     * <p>
     * Subsequent calls to {@link #setTickMark(Drawable)} will automatically mutate
     * the drawable and apply the specified tint and tint mode.
     *
     * @param tintList the tint to apply, may be {@code null} to clear tint
     */
    public void setTickMarkTintList(@Nullable ColorStateList tintList) {
        this.tickMarkTintList = tintList;
        // Set even for null, so the next apply clears the tint.
        this.hasTickMarkTint = true;

        applyTickMarkTint();
    }

    /**
     * Specifies the blending mode used to apply the tint specified by
     * {@link #setTickMarkTintList(ColorStateList)}} to the tick mark drawable.
     *
     * @param tintMode the blending mode used to apply the tint, may be
     *                 {@code null}
     */
    public void setTickMarkTintMode(@Nullable PorterDuff.Mode tintMode) {
        this.tickMarkTintMode = tintMode;
        this.hasTickMarkTintMode = true;

        applyTickMarkTint();
    }

}
