/*
 * Draws an animated rounded-square check box with a two-segment tick and implements Checkable.
 * onLayout places the three tick points and measures both segments; onDraw paints fill, border and
 * tick from the colour, scale and tickProgress fields. toggle, setChecked and state restore all go
 * through setCheckedAnimated. It detaches old animator listeners and cancels running animators,
 * which snaps every drawing field to the new state. It then either starts the check or uncheck
 * ValueAnimator, whose update listener rewrites those fields each frame, or keeps the snapped
 * state. Colours come from enabled and disabled sets read from XML attributes, and the checked
 * flag survives instance-state save and restore.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Checkable;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * The SmoothCheckBox just like {@link android.widget.CheckBox}, but add animation effect when we check or uncheck it.
 */
public class SmoothCheckBox extends View implements Checkable {

    /**
     * Bundle key under which the View superclass state is nested inside the Bundle built by
     * onSaveInstanceState.
     */
    public static final String KEY_INSTANCE_STATE = "InstanceState";

    // Separate key so the checked flag does not overwrite the saved super state
    private static final String KEY_CHECKED_STATE = "CheckedState";

    /**
     * Length in ms of both ValueAnimators; clampedProgress compresses the visible change into the
     * first ANIMATION_SPAN ms of it.
     */
    public static final int DEFAULT_DURATION = 3000;

    /**
     * Milliseconds over which progress actually travels end to end: with the 3000 ms default the
     * animated value is scaled by 3000 / 500 = 6, so progress reaches its end after 500 ms while
     * the animator runs on to 3000 ms.
     */
    public static final int ANIMATION_SPAN = 500;

    // The default stroke width in dp
    public static final float DEFAULT_STROKE_WIDTH = 1.5f;

    /**
     * Tick line width in dp, converted with dp2px when no tick_width attribute is given.
     */
    public static final float DEFAULT_TICK_WIDTH = 1.5f;

    /**
     * Corner radius in dp shared by the fill and border rects; it is not read from XML.
     */
    public static final float DEFAULT_CORNER_RADIUS = 3f;

    public static final int DEFAULT_TICK_COLOR_RES = R.color.ui_common_white1_color;

    public static final int DEFAULT_FILL_COLOR_RES = R.color.ui_common_fg_color;

    public static final int DEFAULT_STROKE_COLOR_RES = R.color.ui_common_level4_base_color;

    public static final int DEFAULT_CHECKED_FILL_RES = R.color.ui_common_green1_color;

    /**
     * Checked stroke reuses the checked fill resource, so by default the border matches the fill
     * once checked.
     */
    public static final int DEFAULT_CHECKED_STROKE_RES = DEFAULT_CHECKED_FILL_RES;
    //disable的颜色
    public static final int DEFAULT_DISABLED_TICK_RES = DEFAULT_TICK_COLOR_RES;

    /**
     * Disabled unchecked fill resolves to the same resource as the tick colour.
     */
    public static final int DEFAULT_DISABLED_FILL_RES = DEFAULT_DISABLED_TICK_RES;

    public static final int DEFAULT_DISABLED_STROKE_RES = R.color.ui_common_gray5_color;

    /**
     * Disabled checked fill and stroke both reuse the disabled stroke resource.
     */
    public static final int DEFAULT_DISABLED_CHECKED_FILL_RES = DEFAULT_DISABLED_STROKE_RES;

    public static final int DEFAULT_DISABLED_CHECKED_STROKE_RES = DEFAULT_DISABLED_CHECKED_FILL_RES;

    /**
     * onCheckedChanged is reached only from the animator end and cancel callbacks, so a
     * non-animated setChecked never calls it; onProgress runs at the start of every onDraw with
     * the current progress.
     */
    public interface Listener {
        void onCheckedChanged(boolean isChecked);

        void onProgress(float progress);
    }

    // Checked progress
    public float progress;

    /**
     * Paint for the inner filled rect; its colour is set from fillColor on every draw.
     */
    public Paint fillPaint;

    public Paint tickPaint;

    public Paint strokePaint;

    /**
     * Created lazily on the first check animation and then reused; its update listener is attached
     * once at creation, while a new AnimatorListener is attached on each start.
     */
    public ValueAnimator checkAnimator;

    public ValueAnimator uncheckAnimator;

    // The scale of center
    public float scale;

    //First line length
    public float firstLineLength;

    //Second line length
    public float secondLineLength;

    // Current tick progress
    public float tickProgress;

    /**
     * True from animation start until end or cancel; cancelAnimations also clears it.
     */
    public boolean animating;

    // CheckBox width
    public int width;

    // CheckBox height
    public int height;

    // Radius of rounded rectangle
    public int cornerRadius;

    // CheckBox stroke width
    public int strokeWidth;

    // Current box status
    public boolean checked;

    // Current stroke color
    public int strokeColor;

    //Current fill color
    public int fillColor;

    //Current tick color
    public int tickColor;

    //启用的状态
    //Tick color
    public int enableTickColor;
    //Unchecked fill color
    public int enableUncheckedFillColor;
    //Unchecked stroke color
    public int enableUncheckedStrokeColor;
    //Checked fill color
    public int enableCheckedFillColor;
    //Checked stroke color
    public int enableCheckedStrokeColor;

    //禁用的状态
    //Disabled tick color
    public int disableTickColor;
    //Disabled fill color
    public int disableUncheckedFillColor;
    //Disabled unChecked stroke color
    public int disableUncheckedStrokeColor;
    //Disabled checked fill color
    public int disableCheckedFillColor;
    //Disabled checked stroke color
    public int disableCheckedStrokeColor;

    /**
     * Receiver of check and progress callbacks; may be null, and every use is null-checked.
     */
    public Listener listener;

    // Duration of the animation
    public int duration;

    //Points of the tick path
    public Point[] points;

    //Path of tick
    public Path path;

    // Padding
    public int paddingLeft;
    /**
     * Padding values are copied from the View in onLayout and used by the rect and tick geometry.
     */
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor path ends in initAttributes, so paints and colours exist before the first
     * layout or draw.
     */
    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(21)
    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    /**
     * Sets every field from hard-coded defaults first, so each XML getColor and
     * getDimensionPixelSize call falls back to them. It then builds the three paints, the tick
     * points and the path, and snaps colours to the current state. Segment lengths are still 0
     * here, so tickProgress starts at 0 until onLayout measures them.
     */
    public final void initAttributes(AttributeSet attrs) {
        // default duration
        duration = DEFAULT_DURATION;
        strokeWidth = AndTools.dp2px(getContext(), DEFAULT_STROKE_WIDTH);
        int tickWidth = AndTools.dp2px(getContext(), DEFAULT_TICK_WIDTH);
        enableTickColor = ContextUtils.getColorLegacy(DEFAULT_TICK_COLOR_RES);
        enableUncheckedFillColor = ContextUtils.getColorLegacy(DEFAULT_FILL_COLOR_RES);
        enableUncheckedStrokeColor = ContextUtils.getColorLegacy(DEFAULT_STROKE_COLOR_RES);
        enableCheckedFillColor = ContextUtils.getColorLegacy(DEFAULT_CHECKED_FILL_RES);
        enableCheckedStrokeColor = ContextUtils.getColorLegacy(DEFAULT_CHECKED_STROKE_RES);
        disableTickColor = ContextUtils.getColorLegacy(DEFAULT_DISABLED_TICK_RES);
        disableUncheckedFillColor = ContextUtils.getColorLegacy(DEFAULT_DISABLED_FILL_RES);
        disableUncheckedStrokeColor = ContextUtils.getColorLegacy(DEFAULT_DISABLED_STROKE_RES);
        disableCheckedFillColor = ContextUtils.getColorLegacy(DEFAULT_DISABLED_CHECKED_FILL_RES);
        disableCheckedStrokeColor = ContextUtils.getColorLegacy(DEFAULT_DISABLED_CHECKED_STROKE_RES);
        // get attributes from XML
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SmoothCheckBox);
        // Attributes override the defaults only inside this block; recycle follows the last read.
        if (typedArray != null) {
            duration = typedArray.getInt(R.styleable.SmoothCheckBox_duration, DEFAULT_DURATION);
            strokeWidth = typedArray.getDimensionPixelSize(R.styleable.SmoothCheckBox_stroke_width,
                                                           AndTools.dp2px(getContext(), DEFAULT_STROKE_WIDTH));
            tickWidth = typedArray.getDimensionPixelSize(R.styleable.SmoothCheckBox_tick_width,
                                                         AndTools.dp2px(getContext(), DEFAULT_TICK_WIDTH));
            enableTickColor = typedArray.getColor(R.styleable.SmoothCheckBox_color_enable_tick, enableTickColor);
            enableUncheckedFillColor = typedArray.getColor(R.styleable.SmoothCheckBox_color_enable_unchecked_fill,
                                                           enableUncheckedFillColor);
            enableUncheckedStrokeColor = typedArray.getColor(R.styleable.SmoothCheckBox_color_enable_unchecked_stroke,
                                                             enableUncheckedStrokeColor);
            enableCheckedFillColor = typedArray.getColor(R.styleable.SmoothCheckBox_color_enable_checked_fill,
                                                         enableCheckedFillColor);
            enableCheckedStrokeColor = typedArray.getColor(R.styleable.SmoothCheckBox_color_enable_checked_stroke,
                                                           enableCheckedStrokeColor);
            disableTickColor = typedArray.getColor(R.styleable.SmoothCheckBox_color_disable_tick, disableTickColor);
            disableUncheckedFillColor = typedArray.getColor(R.styleable.SmoothCheckBox_color_disable_unchecked_fill,
                                                            disableUncheckedFillColor);
            disableUncheckedStrokeColor = typedArray.getColor(R.styleable.SmoothCheckBox_color_disable_unchecked_stroke,
                                                              disableUncheckedStrokeColor);
            disableCheckedFillColor = typedArray.getColor(R.styleable.SmoothCheckBox_color_disable_checked_fill,
                                                          disableCheckedFillColor);
            disableCheckedStrokeColor = typedArray.getColor(R.styleable.SmoothCheckBox_color_disable_checked_stroke,
                                                            disableCheckedStrokeColor);
            typedArray.recycle();
        }

        // fill 相关
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // icon 相关
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        // tickWidth is local and only reaches the tick paint; strokeWidth stays a field because
        // the border rect inset also uses it.
        tickPaint.setStrokeWidth(tickWidth);
        // 边框相关
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        // Allocated once; onLayout only updates their coordinates, so layout creates no new
        // points.
        points = new Point[3];
        points[0] = new Point();
        points[1] = new Point();
        points[2] = new Point();

        path = new Path();
        cornerRadius = AndTools.dp2px(getContext(), DEFAULT_CORNER_RADIUS);
        // the scale of content
        scale = 1.0f;
        // calculate the color
        strokeColor = getColorStroke();
        fillColor = getColorFill();
        tickColor = getColorTick();
        tickProgress = getTickDistanceToDraw();
        invalidate();
    }

    @Override
    public void toggle() {
        // Goes through the non-animated path, so no onCheckedChanged callback results.
        setChecked(!checked);
    }

    public void setChecked(final boolean checked) {
        setCheckedAnimated(checked, false);
    }

    /**
     * Listeners are removed before cancelling so the cancel cannot fire onCheckedChanged through a
     * stale listener. cancelAnimations then snaps everything to the new value before any new
     * animator takes over. Calling with the same value and animated true starts nothing and just
     * resnaps.
     */
    public void setCheckedAnimated(final boolean checked, boolean animated) {
        final boolean changed = checked != this.checked;
        this.checked = checked;
        // remove all the listeners
        removeAnimatorListeners();
        // cancel all the animations
        cancelAnimations();
        // start the animation
        if (changed && animated) {
            // An animation starts only when the value really changes and animation was requested.
            if (this.checked) {
                startCheckAnimation();
            } else {
                startUncheckAnimation();
            }
        } else if (changed || !animating) {
            progress = this.checked ? 1.0f : 0.0f;
            scale = 1.0f;
            strokeColor = getColorStroke();
            fillColor = getColorFill();
            tickColor = getColorTick();
            tickProgress = getTickDistanceToDraw();
            invalidate();
        }
    }

    /**
     * Only the stored enabled colours change; strokeColor itself is not recomputed, so the new
     * colours show once a state change or animation frame recomputes it.
     */
    public void setStrokeColors(int colorCheckedStroke, int colorUncheckedStroke) {
        this.enableCheckedStrokeColor = colorCheckedStroke;
        this.enableUncheckedStrokeColor = colorUncheckedStroke;
        invalidate();
    }

    /**
     * As with setStrokeColors, fillColor is only refreshed by a later state change or animation
     * frame.
     */
    public void setEnableCheckedFillColor(int colorCheckedFill) {
        this.enableCheckedFillColor = colorCheckedFill;
        invalidate();
    }

    /**
     * The animator captures the duration current at its first creation; later starts reuse it
     * unchanged.
     */
    public final void startCheckAnimation() {
        if (checkAnimator == null) {
            checkAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            checkAnimator.setDuration(duration);
            checkAnimator.setInterpolator(new LinearInterpolator());
            checkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value runs 0 to 1 over duration; clampedProgress turns it into
                    // visual progress, e.g. value 0.1 with factor 6 gives 0.6.
                    progress = clampedProgress(0.0f, (float) animation.getAnimatedValue());
                    // Only the enabled colours are blended during the animation, and tickColor is
                    // left as it was.
                    strokeColor = interpolateColor(enableUncheckedStrokeColor, enableCheckedStrokeColor, progress);
                    fillColor = interpolateColor(enableUncheckedFillColor, enableCheckedFillColor, progress);
                    // Scale dips to 0.8 at progress 0.5 and returns to 1.0 at both ends; progress
                    // 0.25 gives 0.8 + 0.25 * 0.4 = 0.9.
                    scale = 0.8f + Math.abs(progress - 0.5f) * 0.2f / 0.5f;
                    // Tick length grows in proportion to progress, reaching both full segments at
                    // progress 1.
                    tickProgress = (firstLineLength + secondLineLength) * progress;
                    postInvalidate();
                }
            });
        }
        // A fresh AnimatorListener is added on each start; setCheckedAnimated removes earlier ones
        // first so callbacks do not accumulate.
        checkAnimator.addListener(getAnimatorListener());
        // Set before start as well as in onAnimationStart.
        animating = true;
        checkAnimator.start();
    }

    public final void startUncheckAnimation() {
        if (uncheckAnimator == null) {
            // Runs 1 to 0, and clampedProgress anchors at 1: value 0.9 gives 1 + (0.9 - 1) * 6 =
            // 0.4, and progress hits 0 once the value falls to about 0.83.
            uncheckAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            uncheckAnimator.setDuration(duration);
            uncheckAnimator.setInterpolator(new LinearInterpolator());
            uncheckAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = clampedProgress(1.0f, (float) animation.getAnimatedValue());
                    strokeColor = interpolateColor(enableUncheckedStrokeColor, enableCheckedStrokeColor, progress);
                    fillColor = interpolateColor(enableUncheckedFillColor, enableCheckedFillColor, progress);
                    scale = 0.8f + Math.abs(progress - 0.5f) * 0.2f / 0.5f;
                    tickProgress = (firstLineLength + secondLineLength) * progress;
                    // redraw
                    postInvalidate();
                }
            });
        }
        uncheckAnimator.addListener(getAnimatorListener());
        // Clears the tick before the first frame; each update then recomputes tickProgress from
        // progress.
        tickProgress = 0f;
        uncheckAnimator.start();
    }

    /**
     * Built anew for each start; end and cancel both clear animating and report the current
     * checked value.
     */
    private Animator.AnimatorListener getAnimatorListener() {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (null != listener) {
                    listener.onCheckedChanged(checked);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                if (null != listener) {
                    listener.onCheckedChanged(checked);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Nothing to do
            }
        };
    }

    /**
     * Progress is snapped to the current checked state before the animators stop; scale, colors
     * and tick are snapped after.
     */
    public final void cancelAnimations() {
        // Set the progress
        this.progress = checked ? 1.0f : 0.0f;
        // cancel check animation
        if (null != checkAnimator) {
            checkAnimator.cancel();
        }
        // cancel uncheck animation
        if (null != uncheckAnimator) {
            uncheckAnimator.cancel();
        }
        scale = 1.0f;
        strokeColor = getColorStroke();
        fillColor = getColorFill();
        tickColor = getColorTick();
        tickProgress = getTickDistanceToDraw();
        invalidate();
        // Cleared last, after the cancel callbacks of any still-attached listener have run.
        this.animating = false;
    }

    /**
     * Removes only AnimatorListeners; the update listeners attached at creation remain for reuse.
     */
    public final void removeAnimatorListeners() {
        if (null != checkAnimator) {
            checkAnimator.removeAllListeners();
        }
        if (null != uncheckAnimator) {
            uncheckAnimator.removeAllListeners();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Layers are painted fill, then border, then tick, so the border covers the fill edge and the
     * tick sits on top; onProgress fires on every redraw, not only on change.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // callback of progress
        if (null != listener) {
            listener.onProgress(progress);
        }
        // draw content
        drawCenter(canvas);
        // draw border
        drawBorder(canvas);
        // draw tick content
        drawTick(canvas);
    }

    /**
     * Places the tick points at fixed 30ths of the padded content area and measures both segments.
     * For a 30x30 view without padding the points are (7,14), (13,20) and (22,10), giving lengths
     * sqrt(72) ≈ 8.49 and sqrt(181) ≈ 13.45.
     */
    @Override
    public void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        points[0].x = Math.round((width - paddingLeft - paddingRight) / 30f * 7) + paddingLeft;
        points[0].y = Math.round((height - paddingTop - paddingBottom) / 30f * 14) + paddingTop;
        points[1].x = Math.round((width - paddingLeft - paddingRight) / 30f * 13) + paddingLeft;
        points[1].y = Math.round((height - paddingTop - paddingBottom) / 30f * 20) + paddingTop;
        points[2].x = Math.round((width - paddingLeft - paddingRight) / 30f * 22) + paddingLeft;
        points[2].y = Math.round((height - paddingTop - paddingBottom) / 30f * 10) + paddingTop;
        // Previous lengths are kept so tickProgress is resnapped and redrawn only when the
        // geometry changes; before the first layout both are 0.
        float a = firstLineLength, b = secondLineLength;
        firstLineLength = (float) Math.sqrt(Math.pow(points[1].x - points[0].x, 2) + Math.pow(points[1].y - points[0]
                .y, 2));
        secondLineLength = (float) Math.sqrt(Math.pow(points[2].x - points[1].x, 2) + Math.pow(points[2].y - points[1]
                .y, 2));
        if (a != firstLineLength || b != secondLineLength) {
            tickProgress = getTickDistanceToDraw();
            invalidate();
        }
    }

    /**
     * Wraps the superclass state and the checked flag in one Bundle under separate keys.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putBoolean(KEY_CHECKED_STATE, checked);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            // Applied without animation, so no onCheckedChanged callback results.
            setChecked(bundle.getBoolean(KEY_CHECKED_STATE));
            super.onRestoreInstanceState(bundle.getParcelable(KEY_INSTANCE_STATE));
        } else {
            // Any other Parcelable type goes to the superclass untouched.
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Cancel animations when window focus lost
     *
     * @param hasWindowFocus has focus or not
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus snaps the box to its final state; listeners are not removed here, so a
        // running animator's callbacks still reach listener.
        if (!hasWindowFocus) {
            cancelAnimations();
        }
    }

    /**
     * strokeColor holds either the snapped colour or the one blended by the current animation
     * frame.
     */
    public final void drawBorder(Canvas canvas) {
        strokePaint.setColor(strokeColor);
        canvas.drawRoundRect(getBorderScaleRectF(), cornerRadius, cornerRadius, strokePaint);
    }

    //Central rectangle
    public final void drawCenter(Canvas canvas) {
        fillPaint.setColor(fillColor);
        // getCenterScaleRectF returns the shared scaleRect, which is consumed here before the
        // border call reuses it.
        canvas.drawRoundRect(getCenterScaleRectF(), cornerRadius, cornerRadius, fillPaint);
    }

    public final void drawTick(Canvas canvas) {
        tickPaint.setColor(tickColor);
        drawTickPath(canvas);
    }

    // Reused rect for the scaled border and center
    public RectF scaleRect = new RectF();

    /**
     * Shrinks the content area by (1 - scale) / 2 on each side around its centre, then insets by
     * strokeWidth / 2 (integer division) so the stroke, drawn centred on the edge, stays inside.
     * E.g. width 30, no padding, scale 0.8, stroke 3: left = 3 + 1 = 4, right = 27 - 1 = 26.
     */
    private RectF getBorderScaleRectF() {
        scaleRect.set(paddingLeft + (1.0f - scale) * (width - paddingLeft - paddingRight) / 2.0f + strokeWidth / 2,
                      paddingTop + (1.0f - scale) * (height - paddingTop - paddingBottom) / 2.0f + strokeWidth / 2,
                      width - paddingRight - (1.0f - scale) * (width - paddingLeft - paddingRight) / 2.0f - strokeWidth
                              / 2,
                      height - paddingBottom - (1.0f - scale) * (height - paddingTop - paddingBottom) / 2.0f
                              - strokeWidth / 2);
        return scaleRect;
    }

    /**
     * Same scaled area without the stroke inset, so the fill extends under the border; both
     * methods return the one shared scaleRect, so each result must be used before the other is
     * called.
     */
    private RectF getCenterScaleRectF() {
        scaleRect.set(paddingLeft + (1.0f - scale) * (width - paddingLeft - paddingRight) / 2.0f,
                      paddingTop + (1.0f - scale) * (height - paddingTop - paddingBottom) / 2.0f,
                      width - paddingRight - (1.0f - scale) * (width - paddingLeft - paddingRight) / 2.0f,
                      height - paddingBottom - (1.0f - scale) * (height - paddingTop - paddingBottom) / 2.0f);
        return scaleRect;
    }

    private int getColorFill() {
        // Read only where colors are recomputed (initAttributes, cancelAnimations and the
        // non-animated path of setCheckedAnimated), so a later enabled change shows only after
        // one of those runs.
        if (checked) {
            // Checked and enabled state together select one of four fill colours.
            return isEnabled() ? enableCheckedFillColor : disableCheckedFillColor;
        } else {
            return isEnabled() ? enableUncheckedFillColor : disableUncheckedFillColor;
        }
    }

    private int getColorStroke() {
        if (checked) {
            return isEnabled() ? enableCheckedStrokeColor : disableCheckedStrokeColor;
        } else {
            return isEnabled() ? enableUncheckedStrokeColor : disableUncheckedStrokeColor;
        }
    }

    /**
     * The tick colour ignores checked; whether a tick shows is decided by tickProgress.
     */
    private int getColorTick() {
        return isEnabled() ? enableTickColor : disableTickColor;
    }

    /**
     * Treats tickProgress as a distance along the two-segment polyline. Below firstLineLength only
     * part of segment one is drawn; beyond it, segment one is drawn in full plus part of segment
     * two, capped at its end. With lengths 8.49 and 13.45 and tickProgress 15, segment two is
     * drawn (15 - 8.49) / 13.45 ≈ 48% of the way.
     */
    public final void drawTickPath(Canvas canvas) {
        // Returns before any geometry work, so an unchecked box or an unlaid-out box draws no
        // tick.
        if (tickProgress <= 0f) {
            return;
        }
        float a = firstLineLength;
        if (tickProgress < a) {// 只绘制前半段
            float x = points[0].x + (points[1].x - points[0].x) * tickProgress / a;
            float y = points[0].y + (points[1].y - points[0].y) * tickProgress / a;
            // The shared path is reset before each segment so an earlier segment is not drawn
            // twice.
            path.reset();
            path.moveTo(points[0].x, points[0].y);
            path.lineTo(x, y);
            canvas.drawPath(path, tickPaint);
        } else { // 绘制前半段和后半段
            path.reset();
            path.moveTo(points[0].x, points[0].y);
            path.lineTo(points[1].x, points[1].y);
            canvas.drawPath(path, tickPaint);

            path.reset();
            path.moveTo(points[1].x, points[1].y);
            float b = secondLineLength;
            if (tickProgress >= a + b) {
                path.lineTo(points[2].x, points[2].y);
                canvas.drawPath(path, tickPaint);
            } else {
                float x = points[1].x + (points[2].x - points[1].x) * (tickProgress - a) / b;
                float y = points[1].y + (points[2].y - points[1].y) * (tickProgress - a) / b;
                path.lineTo(x, y);
                canvas.drawPath(path, tickPaint);
            }
        }
    }

    /**
     * Full tick when checked, none otherwise; the lengths come from onLayout.
     */
    private float getTickDistanceToDraw() {
        return checked ? (firstLineLength + secondLineLength) : 0.0f;
    }

    /**
     * Rescales the animated value around startProgress by duration / ANIMATION_SPAN and clamps the
     * result to [0, 1]; see the examples at the two update listeners.
     */
    public final float clampedProgress(float startProgress, float progress) {
        progress = startProgress + (progress - startProgress) * duration / ANIMATION_SPAN;
        if (progress > 1.0f) {
            progress = 1.0f;
        } else if (progress < 0.0f) {
            progress = 0.0f;
        }
        return progress;
    }

    // Blends each ARGB channel linearly between the two colors
    public static int interpolateColor(int startColor, int endColor, float percent) {
        float endK = percent;
        float startK = 1.0f - endK;
        // Alpha uses >>> because masking with 0xFF000000 yields a negative int that a signed shift
        // would keep negative. Each channel is truncated, so halfway between 0xFF000000 and
        // 0xFFFFFFFF gives 127 for red, green and blue.
        int a = (int) (((startColor & 0xFF000000) >>> 24) * startK + ((endColor & 0xFF000000) >>> 24) * endK);
        int r = (int) (((startColor & 0x00FF0000) >> 16) * startK + ((endColor & 0x00FF0000) >> 16) * endK);
        int g = (int) (((startColor & 0x0000FF00) >> 8) * startK + ((endColor & 0x0000FF00) >> 8) * endK);
        int b = (int) ((startColor & 0x000000FF) * startK + (endColor & 0x000000FF) * endK);
        return Color.argb(a, r, g, b);
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
