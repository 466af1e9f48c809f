/*
 * Draws two child drawables over the same bounds and fades from the first to the second after
 * startTransition is called. A small state machine advanced inside draw turns elapsed uptime into
 * an alpha for the second child, and draw keeps invalidating itself until the duration has passed.
 * Children get this drawable as their callback and share its bounds and color filter, and their
 * constant states and configuration bits feed CrossfadeState so the pair can be recreated.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.google.android.gms.common.util.zzs;

/**
 * Drawable which cross-fades between two {@link Drawable}s.
 */
public final class CrossfadeDrawable extends Drawable implements Drawable.Callback {
    /**
     * An empty drawable that is used in place of a null start or end
     * drawable given into the constructor.
     *
     * This instance is shared among all usages of CrossfadeDrawable in the app.
     */
    public static final class EmptyDrawable extends Drawable {
        /**
         * Because one object is shared, each constructor that receives a null child calls
         * setCallback on it and replaces the callback set before.
         */
        public static final EmptyDrawable instance = new EmptyDrawable();
        public static final EmptyConstantState constantState = new EmptyConstantState();

        public static EmptyDrawable getInstance() {
            return instance;
        }

        @Override
        public void draw(Canvas canvas) {
            // nothing.
        }

        @Override
        public void setAlpha(int alpha) {
            // nothing
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // nothing
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSPARENT;
        }

        @Override
        public ConstantState getConstantState() {
            return constantState;
        }

        public static final class EmptyConstantState extends ConstantState {
            @Override
            public int getChangingConfigurations() {
                return 0;
            }

            /**
             * Hands back the shared instance rather than a new object, so re-creating an empty
             * child always yields the same drawable.
             */
            @Override
            public Drawable newDrawable() {
                return getInstance();
            }
        }
    }

    /**
     * Holds what newDrawable needs to rebuild a crossfade: the children's constant states plus the
     * two configuration masks.
     */
    public static final class CrossfadeState extends ConstantState {
        public int changingConfigurations;
        public int extraConfigurations;
        public ConstantState startState;
        public ConstantState endState;

        public CrossfadeState(CrossfadeState orig) {
            if (orig != null) {
                changingConfigurations = orig.changingConfigurations;
                extraConfigurations = orig.extraConfigurations;
                startState = orig.startState;
                endState = orig.endState;
            }
        }

        @Override
        public int getChangingConfigurations() {
            return changingConfigurations;
        }

        /**
         * Without both child states it returns a drawable built from a copy of this state with no
         * children assigned; otherwise it creates fresh children and carries the masks over,
         * OR-ing the extra bits onto those the new children already reported.
         */
        @Override
        public Drawable newDrawable() {
            if (startState == null || endState == null) {
                return new CrossfadeDrawable(this);
            }
            CrossfadeDrawable drawable =
                    new CrossfadeDrawable(startState.newDrawable(), endState.newDrawable());
            drawable.state.changingConfigurations = changingConfigurations;
            drawable.state.extraConfigurations |= extraConfigurations;
            return drawable;
        }
    }

    /**
     * A transition was requested; the next draw records its start time.
     */
    private static final int TRANSITION_STARTING = 1;

    /**
     * The transition has started and the animation is in progress
     */
    private static final int TRANSITION_RUNNING = 2;

    /**
     * No transition currently running.
     */
    private static final int TRANSITION_NONE = 0;
    /**
     * When false, the start child is drawn with no alpha change during the fade and is still drawn
     * after it ends, so the end child fades in over it.
     */
    public boolean crossfade = true;
    public int duration;
    public int elapsedFrames;
    public Drawable endDrawable;
    public boolean mutated;
    public CrossfadeState state;
    public int startAlpha;
    public Drawable startDrawable;
    public long startTime;
    /**
     * targetAlpha is the overall alpha set through setAlpha; currentAlpha is the end child's alpha
     * during a fade and equals targetAlpha once a fade finishes with no setAlpha call in between.
     */
    public int targetAlpha = 255;
    public int currentAlpha = 0;

    // Cached results of the children's constant state and opacity checks.
    public boolean constantStateChecked;
    public boolean constantStateReady;
    public boolean opacityChecked;
    public int opacity;
    /**
     * Goes from NONE to STARTING in startTransition, from STARTING to RUNNING on the next draw,
     * and from RUNNING back to NONE once the duration has elapsed.
     */
    public int transitionState = TRANSITION_NONE;

    public CrossfadeDrawable(CrossfadeState state) {
        this.state = new CrossfadeState(state);
    }

    /**
     * Each child's changing configurations are ORed into extraConfigurations so
     * getChangingConfigurations reports them.
     */
    public CrossfadeDrawable(Drawable start, Drawable end) {
        this((CrossfadeState) null);
        if (start == null) {
            start = EmptyDrawable.getInstance();
        }
        startDrawable = start;
        start.setCallback(this);
        state.extraConfigurations |= start.getChangingConfigurations();
        if (end == null) {
            end = EmptyDrawable.getInstance();
        }
        endDrawable = end;
        end.setCallback(this);
        state.extraConfigurations |= end.getChangingConfigurations();
    }

    /**
     * Computed on the first call only and then cached; it stays false unless both children report
     * a constant state.
     */
    public boolean isConstantStateReady() {
        if (!constantStateChecked) {
            boolean startReady = startDrawable.getConstantState() != null;
            if (startReady) {
                boolean endReady = endDrawable.getConstantState() != null;
                constantStateReady = endReady;
            }
            constantStateChecked = true;
        }
        return constantStateReady;
    }

    /**
     * startAlpha snapshots targetAlpha as the level the fade ramps up to; the end child starts
     * invisible, and invalidateSelf requests the draw that records startTime.
     */
    public void startTransition(int duration) {
        elapsedFrames = 0;
        startAlpha = targetAlpha;
        currentAlpha = 0;
        this.duration = duration;
        transitionState = TRANSITION_STARTING;
        invalidateSelf();
    }

    public Drawable getEndDrawable() {
        return endDrawable;
    }

    @Override
    public void draw(Canvas canvas) {
        boolean done = true;
        switch (transitionState) {
            case TRANSITION_STARTING: {
                startTime = SystemClock.uptimeMillis();
                done = false;
                transitionState = TRANSITION_RUNNING;
                break;
            }

            case TRANSITION_RUNNING: {
                if (startTime >= 0) {
                    // Example: duration 300 ms and startAlpha 255; 150 ms after the first frame
                    // gives normalized 0.5 and currentAlpha 127, while at 300 ms or later the
                    // value is capped at 1.0, giving 255, and the state returns to NONE.
                    float normalized = (float) (SystemClock.uptimeMillis() - startTime) / duration;
                    done = normalized >= 1.0f;
                    if (done) {
                        transitionState = TRANSITION_NONE;
                    }
                    normalized = Math.min(normalized, 1.0f);
                    currentAlpha = (int) (0.0f + startAlpha * normalized);
                }
                break;
            }
        }
        int currentAlpha = this.currentAlpha;
        final boolean crossFadeEnabled = this.crossfade;
        Drawable start = startDrawable;
        Drawable end = endDrawable;
        // Static frame: the start child is drawn when crossfading is off or no fade has happened,
        // and the end child only once currentAlpha equals targetAlpha; before any fade
        // (currentAlpha 0, targetAlpha 255) only the start child appears.
        if (done) {
            if (!crossFadeEnabled || currentAlpha == 0) {
                start.draw(canvas);
            }
            if (currentAlpha == targetAlpha) {
                end.setAlpha(targetAlpha);
                end.draw(canvas);
            }
        } else {
            // Fading frame: the start child's alpha is lowered by the end child's share (255 - 127
            // = 128 in the example above) and restored after drawing; the end child is drawn only
            // once its alpha is positive, and invalidateSelf schedules the next frame.
            if (crossFadeEnabled) {
                start.setAlpha(targetAlpha - currentAlpha);
            }
            start.draw(canvas);
            if (crossFadeEnabled) {
                start.setAlpha(targetAlpha);
            }

            if (currentAlpha > 0) {
                end.setAlpha(currentAlpha);
                end.draw(canvas);
                end.setAlpha(targetAlpha);
            }
            invalidateSelf();
        }
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | state.changingConfigurations
                | state.extraConfigurations;
    }

    /**
     * Refreshes the shared state with the current masks and the children's constant states before
     * returning it; returns null when either child has none.
     */
    @Override
    public ConstantState getConstantState() {
        if (isConstantStateReady()) {
            state.changingConfigurations = getChangingConfigurations();
            state.startState = startDrawable.getConstantState();
            state.endState = endDrawable.getConstantState();
            return state;
        }
        return null;
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.max(startDrawable.getIntrinsicHeight(), endDrawable.getIntrinsicHeight());
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.max(startDrawable.getIntrinsicWidth(), endDrawable.getIntrinsicWidth());
    }

    /**
     * Computed once from both children through Drawable.resolveOpacity; later opacity changes in
     * the children are not picked up.
     */
    @Override
    public int getOpacity() {
        if (!opacityChecked) {
            opacity = Drawable.resolveOpacity(startDrawable.getOpacity(), endDrawable.getOpacity());
            opacityChecked = true;
        }
        return opacity;
    }

    /**
     * Child invalidations are forwarded upward with this drawable as the source, only when
     * zzs.zzavn() returns true and a callback is attached; scheduleDrawable and unscheduleDrawable
     * use the same gate.
     */
    @Override
    @TargetApi(11)
    public void invalidateDrawable(Drawable who) {
        if (zzs.zzavn()) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.invalidateDrawable(this);
            }
        }
    }

    /**
     * Mutates at most once: both children are mutated when they have constant states; otherwise
     * Failures.fail receives a message and null is returned.
     */
    @Override
    public Drawable mutate() {
        Drawable result = this;
        if (!mutated && super.mutate() == this) {
            if (isConstantStateReady()) {
                startDrawable.mutate();
                endDrawable.mutate();
                mutated = true;
            } else {
                Failures.fail(
                        "One or more children of this LayerDrawable does not have constant state;"
                                + " this drawable cannot be mutated.");
                result = null;
            }
        }
        return result;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        startDrawable.setBounds(bounds);
        endDrawable.setBounds(bounds);
    }

    @Override
    @TargetApi(11)
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (zzs.zzavn()) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.scheduleDrawable(this, what, when);
            }
        }
    }

    /**
     * When no fade is in progress (currentAlpha equals targetAlpha), currentAlpha follows the new
     * value so the end child keeps being drawn, e.g. 255 to 128 sets both to 128; mid-fade or
     * before any fade only the target changes.
     */
    @Override
    public void setAlpha(int alpha) {
        if (currentAlpha == targetAlpha) {
            currentAlpha = alpha;
        }
        targetAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        startDrawable.setColorFilter(cf);
        endDrawable.setColorFilter(cf);
    }

    @Override
    @TargetApi(11)
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (zzs.zzavn()) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.unscheduleDrawable(this, what);
            }
        }
    }
}
