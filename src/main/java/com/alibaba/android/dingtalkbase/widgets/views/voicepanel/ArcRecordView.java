/*
 * Draws a filled shape whose top edge is a quadratic arc, with one centered line of text on it,
 * and switches between a normal and a recording look. setState is the single place where the look
 * changes: it slides the view vertically with a property animation and starts a background color
 * fade. onDraw reads the current state, or the running color animator, on every frame.
 * onSizeChanged caches the center and rebuilds the arc path, so the shape reflects arcHeight as of
 * the last size change. The constructor's init moves the state from NORMAL to RECORDING, so both
 * animations already start while the view is being built.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicepanel;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import androidx.annotation.ColorInt;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Unreachable;

/**
 * 圆弧形录音按钮视图，支持两种状态：正常状态和录音状态。
 * <p>
 * 切换状态时会平移视图，并以动画过渡背景颜色。
 * </p>
 *
 * @see ArcTextView
 * @see VoiceFooterView
 */
public final class ArcRecordView extends View {

    /**
     * Milliseconds for the vertical slide in animateTranslation; COLOR_ANIMATION_DURATION is the
     * length of the background fade in animateColorChange.
     */
    public static final long TRANSLATE_DURATION = 100L;
    /**
     * The DEFAULT_ dp values equal the literals that loadDefaultDimensions passes to dp2px, so
     * changing these constants alone does not change the view's dimensions.
     */
    public static final float DEFAULT_TEXT_SIZE_DP = 16f;
    public static final float DEFAULT_ARC_HEIGHT_DP = 12f;
    public static final float DEFAULT_TEXT_Y_DP = 30f;
    public static final float DEFAULT_OFFSET_DP = 18f;
    public static final long COLOR_ANIMATION_DURATION = 200L;

    @NonNull
    public static final Companion COMPANION = new Companion();

    /**
     * Both paints are reused on every frame; drawArc and drawText set their color right before
     * drawing, so any color set elsewhere is overwritten.
     */
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rebuilt only by updateArcPath and read by drawArc, so between size changes every frame fills
     * the same shape.
     */
    public final Path arcPath = new Path();
    public final Rect textBounds = new Rect();
    public final
    @ColorInt int normalBackgroundColor;
    public final
    @ColorInt int recordingBackgroundColor;
    public final
    @ColorInt int normalTextColor;
    public final
    @ColorInt int recordingTextColor;
    public final
    @NonNull String normalText;
    public final
    @NonNull String recordingText;
    /**
     * Starts as NORMAL only so that the setState(RECORDING) call in init counts as a real change
     * and runs the transition.
     */
    public
    @NonNull ArcRecordViewState state = ArcRecordViewState.NORMAL;
    public float arcTextSize;
    public float arcHeight;
    /**
     * Baseline y in pixels measured from the view's top edge, not from centerY.
     */
    public int textY;
    /**
     * Positive translationY in pixels, applied when the state becomes NORMAL; RECORDING returns
     * the view to 0.
     */
    public float translateOffset;
    /**
     * Last size seen by onSizeChanged; both start at 0, so the first non-zero layout size always
     * triggers a path build.
     */
    public int viewWidth;
    public int viewHeight;
    public float centerX;
    public float centerY;
    /**
     * Set by animateColorChange and cleared by cancelColorAnimator; drawArc uses its value only
     * while it is running.
     */
    public
    @Nullable ValueAnimator colorAnimator;

    /**
     * Instantiates a new Arc record view.
     *
     * @param context the context
     */
    @MethodOnlyMarker
    public ArcRecordView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new Arc record view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    @MethodOnlyMarker
    public ArcRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new Arc record view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    @MethodOnlyMarker
    public ArcRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Colors and texts are resolved once here and never re-read, so this view keeps the values
        // it got at construction.
        normalBackgroundColor = ContextUtils.getColor5(context, R.color.ui_common_stamp_color);
        recordingBackgroundColor = ContextUtils.getColor5(context, R.color.ui_common_overlay_hover_color);
        normalTextColor = ContextUtils.getColor5(context, R.color.ui_common_level2_base_color);
        recordingTextColor = ContextUtils.getColor5(context, R.color.ui_common_level1_base_color);
        normalText = ContextUtils.getString(context, R.string.dt_im_voice_tips);
        recordingText = ContextUtils.getString(context, R.string.dt_im_voice_release_to_send);

        // Must come after the final fields are assigned, because init's setState call starts a
        // color animation that reads the two background colors.
        init(context, attrs);
    }

    /**
     * The animator argument is not used; invalidating is enough because drawArc pulls the current
     * animated value during the next onDraw.
     */
    public static final void invalidateOnAnimationUpdate(ArcRecordView view, ValueAnimator animator) {
        view.invalidate();
    }

    public final void loadDefaultDimensions(Context context) {
        // dp values are converted to pixels; readAttributes can later override arcTextSize and
        // arcHeight, while textY and translateOffset come only from here.
        arcTextSize = AndTools.dp2px(context, 16.0F);
        arcHeight = AndTools.dp2px(context, 12.0F);
        textY = AndTools.dp2px(context, 30.0F);
        translateOffset = AndTools.dp2px(context, 18.0F);
    }

    @SuppressLint("UseKtx")
    public final void readAttributes(AttributeSet attrs) {
        // When the view is built from code with null attrs, the defaults from
        // loadDefaultDimensions stay in place.
        if (attrs != null) {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.ArcRecordView);

            try {
                // getDimension returns pixels and falls back to the value already in the field,
                // which is why loadDefaultDimensions must run before this.
                arcHeight = typedArray.getDimension(R.styleable.ArcRecordView_arv_arcHeight, arcHeight);
                arcTextSize = typedArray.getDimension(R.styleable.ArcRecordView_arv_arcTextSize, arcTextSize);
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                typedArray.recycle();
            }

        }
    }

    public final void initPaints() {
        arcPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // The text size is fixed here; a later change to arcTextSize has no effect unless
        // initPaints runs again.
        textPaint.setTextSize(arcTextSize);
    }

    public final void updateArcPath() {
        // Before layout, width and height are 0 and there is no shape to build; onSizeChanged
        // calls again once the view has a size.
        if (this.getWidth() <= 0 || this.getHeight() <= 0) {
            return;
        }

        arcPath.reset();

        // Calculate boundaries based on center point
        float left = 0f;
        float right = getWidth();
        // Because centerY is height/2, top works out to 0 and bottom to the full height.
        float top = centerY - this.getHeight() / 2f;
        float bottom = centerY + this.getHeight() / 2f;

        arcPath.moveTo(left, bottom);
        arcPath.lineTo(left, top + arcHeight);
        // At the curve's midpoint, y = 0.25(top+a) + 0.5(top−a) + 0.25(top+a) = top, so the arc
        // touches the top edge at centerX while both sides start arcHeight lower. With height 120
        // px and arcHeight 36 px, the sides begin at y=36 and the middle reaches y=0.
        arcPath.quadTo(centerX, top - arcHeight, right, top + arcHeight);
        arcPath.lineTo(right, bottom);
        arcPath.lineTo(left, bottom);

        // Closing the contour makes the FILL paint cover everything under the arc down to the
        // bottom edge.
        arcPath.close();
    }

    public final void drawArc(Canvas canvas) {
        // The color follows the color animator while it runs, otherwise the current state.
        int backgroundColor = getCurrentBackgroundColor();
        ValueAnimator animator = colorAnimator;
        if (animator != null && animator.isRunning()) {
            // ofArgb animators yield Integer values. Once the fade ends, isRunning is false and
            // the state color is used instead, which equals the fade's end color, so there is no
            // visible jump.
            backgroundColor = (Integer) animator.getAnimatedValue();
        }
        arcPaint.setColor(backgroundColor);
        canvas.drawPath(arcPath, arcPaint);
    }

    public final void drawText(Canvas canvas) {
        String text = getCurrentText();
        int textColor = getCurrentTextColor();
        textPaint.setColor(textColor);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // With Align.CENTER from initPaints, passing centerX centers the string horizontally for
        // any text width; textY is the baseline.
        canvas.drawText(text, centerX, textY, textPaint);
    }

    @ColorInt
    private final int getCurrentBackgroundColor() {
        ArcRecordViewState currentState = state;
        switch (currentState) {
            case NORMAL:
                return normalBackgroundColor;
            case RECORDING:
                return recordingBackgroundColor;
            default:
                Unreachable.fail();
                return 0;
        }
    }

    @ColorInt
    private final int getCurrentTextColor() {
        ArcRecordViewState currentState = state;
        switch (currentState) {
            case NORMAL:
                return normalTextColor;
            case RECORDING:
                return recordingTextColor;
            default:
                Unreachable.fail();
                return 0;
        }
    }

    private final String getCurrentText() {
        ArcRecordViewState currentState = state;
        switch (currentState) {
            case NORMAL:
                return normalText;
            case RECORDING:
                return recordingText;
            default:
                Unreachable.fail();
                return null;
        }
    }

    public final void animateTranslation(boolean recording) {
        // Targets an absolute translationY, so repeated calls do not add up. A new translationY
        // animation from animate() replaces one still in progress.
        float targetOffset = recording ? translateOffset : 0f;
        this.animate()
                .translationY(targetOffset)
                .setDuration(TRANSLATE_DURATION)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    public final void animateColorChange(ArcRecordViewState oldStateVal, ArcRecordViewState newStateVal) {
        // Cancelling first keeps at most one color animator alive, so drawArc never reads a stale
        // one.
        cancelColorAnimator();

        // The fade starts from the old state's full color, not from the color on screen. A switch
        // in the middle of a fade therefore first jumps to the old state's color.
        int startColor = oldStateVal == ArcRecordViewState.NORMAL ? normalBackgroundColor : recordingBackgroundColor;
        int endColor = newStateVal == ArcRecordViewState.NORMAL ? normalBackgroundColor : recordingBackgroundColor;

        // When both resources resolve to the same color, the method only redraws; colorAnimator is
        // already null, so drawArc uses the state color.
        if (startColor == endColor) {
            invalidate();
            return;
        }

        ValueAnimator animator = ValueAnimator.ofArgb(startColor, endColor);
        animator.setDuration(COLOR_ANIMATION_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        // Each animation frame invalidates the view, and onDraw then picks up getAnimatedValue
        // through drawArc.
        animator.addUpdateListener(anim -> {
            ArcRecordView.invalidateOnAnimationUpdate(this, anim);
        });
        animator.start();

        // Stored so that a later state change or stopAnimations can cancel this fade.
        this.colorAnimator = animator;
    }

    public final void cancelColorAnimator() {
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        // Cleared even when nothing was running, so after this call drawArc always falls back to
        // the state color.
        colorAnimator = null;
    }

    public final void init(Context context, AttributeSet attrs) {
        // Order matters: first the pixel defaults, then the XML overrides, then the paints sized
        // from the result, and finally the state transition that reads the colors.
        loadDefaultDimensions(context);
        readAttributes(attrs);
        initPaints();
        // The state field starts as NORMAL, so this is a real change: it moves the translation to
        // 0 and fades from the normal to the recording background.
        setState(ArcRecordViewState.RECORDING);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The center must be updated before updateArcPath, because the path is laid out around
        // centerX and centerY.
        if (w != viewWidth || h != viewHeight) {
            viewWidth = w;
            viewHeight = h;

            centerX = w / 2f;
            centerY = h / 2f;

            updateArcPath();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels both the fade and the slide, so a detached view stops animating and invalidating
        // itself.
        stopAnimations();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // The arc is drawn first so that the text ends up on top of it.
        drawArc(canvas);
        drawText(canvas);
    }

    /**
     * Sets the current state of the view, triggering appropriate animations.
     * 设置视图的当前状态，触发相应的动画过渡
     *
     * @param newState The new state to transition to
     *                 要过渡到的新状态
     */
    public final void setState(@NonNull ArcRecordViewState newState) {
        // Setting the same state again is a no-op, so no animation restarts.
        if (state == newState) {
            return;
        }

        ArcRecordViewState oldState = state;
        // The state is assigned before the animations start, so the next frame already draws the
        // new text and text color.
        state = newState;

        switch (newState) {
            case NORMAL:
                // NORMAL slides the view down by translateOffset; the RECORDING branch below
                // slides it back to 0.
                animateTranslation(true);
                animateColorChange(oldState, newState);
                break;
            case RECORDING:
                animateTranslation(false);
                animateColorChange(oldState, newState);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the view to the recording state.
     * 切换到录音状态
     */
    public final void switchToRecording() {
        setState(ArcRecordViewState.RECORDING);
    }

    /**
     * Applies the given state to the view.
     * 应用指定的状态
     *
     * @param state the state to apply
     */
    public final void applyState(@NonNull ArcRecordViewState state) {
        setState(state);
    }

    /**
     * Stops all ongoing animations and cancels color transitions.
     * 停止所有正在进行的动画并取消颜色过渡
     */
    public final void stopAnimations() {
        cancelColorAnimator();
        // Stops the slide wherever it is at that moment, leaving the current translationY in
        // place.
        this.animate().cancel();
    }

    /**
     * Represents the possible visual states of the arc view.
     * 表示圆弧视图可能的视觉状态
     */
    public enum ArcRecordViewState {
        /**
         * Non-recording state
         * 非录音状态
         */
        NORMAL,

        /**
         * Recording state
         * 录音状态
         */
        RECORDING
    }

    public static final class Companion {
    }
}
