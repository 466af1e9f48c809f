/*
 * Drives the animations of a floating window across its size levels: demotion toward the
 * first-level height, promotion to medium or large, and sliding the view in and out. Each
 * show/start method reads heights, position and views from a DDUnifyFloatWindowShowObject, derives
 * scale and translation targets, and runs 300 ms animations that share one path interpolator. View
 * properties are animated on the floating view. Window movement uses ValueAnimators that rewrite
 * layoutParams.y each frame and pass it to applyWindowPosition. That method updates the
 * WindowManager layout only while the root view is attached and records the new Y on the show
 * object.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.NonNull;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.view.inspector.WindowInspector;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.unifyfloatwindow.DDUnifyFloatWindowShowObject;
import com.alibaba.android.dingtalkbase.unifyfloatwindow.UnifyFloatWindowLevel;
import com.alibaba.android.dingtalkbase.unifyfloatwindow.UnifyFloatWindowMonitorUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.utils.CommonUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UnifyFloatWindowAnimatorManager {
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_NONE = 0;
    public static final int STATE_SMALL = 1;
    public static final int STATE_MEDIUM = 2;
    public static final int STATE_LARGE = 3;
    public static final long ANIMATION_DURATION_MS = 300L;
    public final String tag = "UnifyFloatWindowAnimatorManager";
    /**
     * Cubic Bézier easing with control points (0.25, 0.1) and (0.25, 1.0), applied to every
     * animation started here.
     */
    public Interpolator interpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
    public final float minDensity = 3.0f;
    /**
     * 8 dp in px: the base vertical offset, doubled for the first level in getLevelOffset.
     */
    public final float margin = AndTools.dp2px(ContextUtils.appContext, 8.0f);
    // Locale-independent symbols so that the formatted value can be parsed back with Float.valueOf
    public DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * 16 dp in px, the horizontal inset behind scaleX in the medium methods: at 1080 px width and
     * 48 px, scaleX = 1032 / 1080 ≈ 0.955.
     */
    public final float minWidth = AndTools.dp2px(ContextUtils.appContext, 16.0f);
    /**
     * Read once at construction; later width changes do not reach the scale computations.
     */
    public final float screenWidth = AndTools.getScreenWidth(ContextUtils.appContext);
    /**
     * Raw px tolerance: a height difference within 8 px never counts as shrinking.
     */
    public final float edgeThreshold = 8.0f;
    /**
     * Starts at 3.0 and is replaced by the display metrics density when those are available.
     */
    public float density = 3.0f;
    public WindowManager windowManager;
    public UnifyFloatWindowMonitorUtil monitorUtil;
    /**
     * Receives onShow when the slide-out ends, or at once when there is no floating view.
     */
    public FloatWindowListener dismissCallback;

    public UnifyFloatWindowAnimatorManager(WindowManager windowManager, UnifyFloatWindowMonitorUtil monitorUtil, FloatWindowListener floatWindowListener) {
        Context context = ContextUtils.appContext;
        if (context == null || context.getResources() == null) {
            this.density = 3.0f;
        }
        if (ContextUtils.appContext.getResources().getDisplayMetrics() != null) {
            this.density = ContextUtils.appContext.getResources().getDisplayMetrics().density;
            TraceUtils.trace("dingtalkbase", this.tag, "[UnifyFloatWindowAnimatorManager]: Density = " + this.density);
        }
        this.windowManager = windowManager;
        this.monitorUtil = monitorUtil;
        this.dismissCallback = floatWindowListener;
    }

    /**
     * Builds, without starting, a 0→1 animator that moves the window from its current Y to 0: y =
     * (1 − fraction) × startY, so startY 120 at fraction 0.5 gives 60. The start Y is captured
     * here, and each frame stores the new Y without reporting a detached view.
     */
    public final ValueAnimator createSlideOutAnimator(final DDUnifyFloatWindowShowObject dDUnifyFloatWindowShowObject) {
        final WindowManager.LayoutParams layoutParams = dDUnifyFloatWindowShowObject.getLayoutParams();
        final View rootView = dDUnifyFloatWindowShowObject.getRootView();
        final int i = dDUnifyFloatWindowShowObject.getWindowYPosition();
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (dDUnifyFloatWindowShowObject == null) {
                    return;
                }
                int floatValue = (int) ((1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue()) * i);
                layoutParams.y = floatValue;
                UnifyFloatWindowAnimatorManager.this.applyWindowPosition(rootView, layoutParams, dDUnifyFloatWindowShowObject, floatValue, false);
            }
        });
        return ofFloat;
    }

    /**
     * Builds, without starting, a 0→1 animator whose frames set layoutParams.y from
     * LerpUtils.interpolate over target f and the start Y captured here. Each frame records (int)
     * f as the show object's Y and reports a detached view to monitorUtil.
     */
    public final ValueAnimator createSlideToAnimator(final DDUnifyFloatWindowShowObject dDUnifyFloatWindowShowObject, final float f) {
        final WindowManager.LayoutParams layoutParams = dDUnifyFloatWindowShowObject.getLayoutParams();
        final View rootView = dDUnifyFloatWindowShowObject.getRootView();
        final int windowYPosition = dDUnifyFloatWindowShowObject.getWindowYPosition();
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (dDUnifyFloatWindowShowObject == null) {
                    return;
                }
                layoutParams.y = (int) LerpUtils.interpolate(f, windowYPosition, ((Float) valueAnimator.getAnimatedValue()).floatValue(), windowYPosition);
                UnifyFloatWindowAnimatorManager.this.applyWindowPosition(rootView, layoutParams, dDUnifyFloatWindowShowObject, (int) f, true);
            }
        });
        return ofFloat;
    }

    /**
     * With margin 24 px, ordinal 0 gives 48 and every other level 24; callers add heightDiff to
     * get the non-shrink target Y.
     */
    public final float getLevelOffset(UnifyFloatWindowLevel unifyFloatWindowLevel) {
        // The first level gets a doubled offset
        if (unifyFloatWindowLevel.ordinal() == 0) {
            return this.margin * 2.0f;
        }
        return this.margin;
    }

    /**
     * From Android Q (API 29) the view counts as attached only if it is among WindowInspector's
     * global window root views; earlier versions use isAttachedToWindow.
     */
    public boolean isViewAttached(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return view.isAttachedToWindow();
        }
        return WindowInspector.getGlobalWindowViews().contains(view);
    }

    /**
     * heightDiff = firstLevelHeight − originHeight chooses the branch. Shrinking scales down,
     * slides the window to Y 0 and offsets the view by targetY. Otherwise scaleY and translation
     * are reset and the window slides toward targetY. scaleX comes from RatioUtils.compute over
     * minWidth and the screen width.
     */
    public void showDemoteScaleAnimator(@NonNull DDUnifyFloatWindowShowObject dDUnifyFloatWindowShowObject) {
        if (dDUnifyFloatWindowShowObject == null) {
            return;
        }
        View floatingView = dDUnifyFloatWindowShowObject.getFloatingView();
        if (floatingView == null) {
            return;
        }
        int screenWidthPx = (int) this.screenWidth;
        float currentHeight = dDUnifyFloatWindowShowObject.getOriginHeight();
        float heightDiff = dDUnifyFloatWindowShowObject.getFirstLevelHeight() - currentHeight;
        float width = screenWidthPx;
        float scaleX = RatioUtils.compute(this.minWidth, 2.0f, width, width);
        double scaleYValue = dDUnifyFloatWindowShowObject.getFirstLevelHeight() / currentHeight;
        // A zero origin height with a non-zero first-level height yields infinity, and the
        // animation is skipped.
        if (Double.isInfinite(scaleYValue)) {
            TraceUtils.trace("dingtalkbase", this.tag, "[showDemoteScaleAnimator]: scaleYValue isInfinite");
            return;
        }
        this.decimalFormat.setRoundingMode(RoundingMode.DOWN);
        // DOWN rounding with "#.00" truncates to two decimals: 200 / 300 = 0.666… formats as ".66"
        // and parses back to 0.66. The mode is set on each call because the format object is
        // shared.
        float scaleY = Float.valueOf(this.decimalFormat.format(scaleYValue));
        // Only a first level shorter by more than edgeThreshold shrinks: origin 300 and first
        // level 200 give −100, so true; −5 or any non-negative difference gives false.
        boolean shrinking = !(heightDiff >= 0.0f) && !(Math.abs(heightDiff) <= this.edgeThreshold);
        float targetY;
        if (shrinking) {
            // With margin 24, scaleY 0.66 and heightDiff −100: 15.84 + (−50 + 24) = −10.16 px.
            targetY = this.margin * scaleY + (heightDiff / 2.0f + this.margin);
        } else {
            // With heightDiff 40 at the first level and margin 24: 48 + 40 = 88 px.
            targetY = getLevelOffset(dDUnifyFloatWindowShowObject.getLevel()) + heightDiff;
        }
        ValueAnimator slideOutAnimator = createSlideOutAnimator(dDUnifyFloatWindowShowObject);
        ValueAnimator slideToAnimator = createSlideToAnimator(dDUnifyFloatWindowShowObject, targetY);
        ObjectAnimator translationToTarget = ObjectAnimator.ofFloat(floatingView, "translationY", floatingView.getTranslationY(), targetY);
        ObjectAnimator translationToZero = ObjectAnimator.ofFloat(floatingView, "translationY", floatingView.getTranslationY(), 0.0f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(floatingView, "scaleX", floatingView.getScaleX(), scaleX);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(floatingView, "scaleY", floatingView.getScaleY(), scaleY);
        ObjectAnimator scaleYResetAnimator = ObjectAnimator.ofFloat(floatingView, "scaleY", floatingView.getScaleY(), 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(this.interpolator);
        animatorSet.setDuration(ANIMATION_DURATION_MS);
        // The chosen animators start together, and the set's duration and interpolator override
        // their own.
        if (shrinking) {
            animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(slideOutAnimator).with(translationToTarget);
        } else {
            animatorSet.play(scaleXAnimator).with(scaleYResetAnimator).with(translationToZero).with(slideToAnimator);
        }
        TraceUtils.trace("dingtalkbase", this.tag, "[showDemoteScaleAnimator]: heightDiff= " + heightDiff + " targetY=" + targetY);
        animatorSet.start();
    }

    /**
     * Works like showDemoteScaleAnimator, except scaleX is (width − minWidth) / width and the
     * shrink target omits the added margin. The shrink target also uses the untruncated ratio. The
     * non-shrink branch animates only scaleX and the window slide, leaving scaleY and translation
     * as they are.
     */
    public void showMediumDemoteScaleAnimator(@NonNull DDUnifyFloatWindowShowObject dDUnifyFloatWindowShowObject) {
        if (dDUnifyFloatWindowShowObject == null) {
            return;
        }
        View floatingView = dDUnifyFloatWindowShowObject.getFloatingView();
        if (floatingView == null) {
            return;
        }
        int screenWidthPx = (int) this.screenWidth;
        float currentHeight = dDUnifyFloatWindowShowObject.getOriginHeight();
        float heightDiff = dDUnifyFloatWindowShowObject.getFirstLevelHeight() - currentHeight;
        float width = screenWidthPx;
        float scaleX = (width - this.minWidth) / width;
        float rawScaleY = dDUnifyFloatWindowShowObject.getFirstLevelHeight() / currentHeight;
        double scaleYValue = rawScaleY;
        if (Double.isInfinite(scaleYValue)) {
            TraceUtils.trace("dingtalkbase", this.tag, "[showMediumDemoteScaleAnimator]: scaleYValue isInfinite");
            return;
        }
        boolean shrinking = !(heightDiff >= 0.0f) && !(Math.abs(heightDiff) <= this.edgeThreshold);
        float targetY;
        if (shrinking) {
            // With margin 24, ratio 0.6667 and heightDiff −100: 16.0 − 50 = −34 px.
            targetY = this.margin * rawScaleY + heightDiff / 2.0f;
        } else {
            targetY = getLevelOffset(dDUnifyFloatWindowShowObject.getLevel()) + heightDiff;
        }
        this.decimalFormat.setRoundingMode(RoundingMode.DOWN);
        float scaleY = Float.valueOf(this.decimalFormat.format(scaleYValue));
        ValueAnimator slideOutAnimator = createSlideOutAnimator(dDUnifyFloatWindowShowObject);
        ValueAnimator slideToAnimator = createSlideToAnimator(dDUnifyFloatWindowShowObject, targetY);
        ObjectAnimator translationToTarget = ObjectAnimator.ofFloat(floatingView, "translationY", floatingView.getTranslationY(), targetY);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(floatingView, "scaleX", floatingView.getScaleX(), scaleX);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(floatingView, "scaleY", floatingView.getScaleY(), scaleY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(this.interpolator);
        animatorSet.setDuration(ANIMATION_DURATION_MS);
        if (shrinking) {
            animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(slideOutAnimator).with(translationToTarget);
        } else {
            animatorSet.play(scaleXAnimator).with(slideToAnimator);
        }
        TraceUtils.trace("dingtalkbase", this.tag, "[showMediumDemoteScaleAnimator]: heightDiff= " + heightDiff + " targetY=" + targetY);
        animatorSet.start();
    }

    /**
     * Eases the floating view from its current translationY back to 0; the window position is not
     * touched.
     */
    public void showTranslationInAnimator(final DDUnifyFloatWindowShowObject dDUnifyFloatWindowShowObject) {
        if (dDUnifyFloatWindowShowObject == null) {
            return;
        }
        View floatingView = dDUnifyFloatWindowShowObject.getFloatingView();
        if (floatingView == null) {
            return;
        }
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(floatingView, "translationY", floatingView.getTranslationY(), 0.0f);
        ofFloat.setInterpolator(this.interpolator);
        ofFloat.setDuration(ANIMATION_DURATION_MS);
        ofFloat.start();
    }

    /**
     * Moves the floating view up by its own height, from translationY 0 to −height, and calls
     * dismissCallback.onShow when the animation ends.
     */
    public void showTranslationOutAnimator(final DDUnifyFloatWindowShowObject dDUnifyFloatWindowShowObject) {
        if (dDUnifyFloatWindowShowObject == null) {
            return;
        }
        View floatingView = dDUnifyFloatWindowShowObject.getFloatingView();
        // With no view there is nothing to animate, so the callback, if set, is told at once.
        if (floatingView == null) {
            DingtalkBaseTraceUtils.traceDefault("[showTranslationOutAnimator]: contentView is null");
            FloatWindowListener floatWindowListener = this.dismissCallback;
            if (floatWindowListener == null) {
                return;
            }
            floatWindowListener.onShow(dDUnifyFloatWindowShowObject);
            return;
        }
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(floatingView, "translationY", 0.0f, -floatingView.getHeight());
        ofFloat.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                // cancel() goes on to onAnimationEnd, which tells the callback once.
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                UnifyFloatWindowAnimatorManager.this.dismissCallback.onShow(dDUnifyFloatWindowShowObject);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        ofFloat.setInterpolator(this.interpolator);
        ofFloat.setDuration(ANIMATION_DURATION_MS);
        ofFloat.start();
    }

    /**
     * Returns the floating view to full scale and zero translation while the window moves to Y 0.
     */
    public void startUpgradeToLargeAnimator(@NonNull final DDUnifyFloatWindowShowObject dDUnifyFloatWindowShowObject) {
        if (dDUnifyFloatWindowShowObject == null) {
            return;
        }
        View floatingView = dDUnifyFloatWindowShowObject.getFloatingView();
        final View rootView = dDUnifyFloatWindowShowObject.getRootView();
        final WindowManager.LayoutParams layoutParams = dDUnifyFloatWindowShowObject.getLayoutParams();
        if (floatingView == null) {
            return;
        }
        // Frames set y = startY × (1 − fraction), as the slide-out does, but store 0 as the window
        // Y on every frame.
        final float windowYPosition = dDUnifyFloatWindowShowObject.getWindowYPosition();
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (dDUnifyFloatWindowShowObject == null) {
                    return;
                }
                layoutParams.y = (int) (windowYPosition - (((Float) valueAnimator.getAnimatedValue()).floatValue() * windowYPosition));
                UnifyFloatWindowAnimatorManager.this.applyWindowPosition(rootView, layoutParams, dDUnifyFloatWindowShowObject, 0, false);
            }
        });
        ValueAnimator createSlideOutAnimator = createSlideOutAnimator(dDUnifyFloatWindowShowObject);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(floatingView, "translationY", floatingView.getTranslationY(), 0.0f);
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(floatingView, "scaleX", floatingView.getScaleX(), 1.0f);
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(floatingView, "scaleY", floatingView.getScaleY(), 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(this.interpolator);
        animatorSet.setDuration(ANIMATION_DURATION_MS);
        // A non-zero start Y uses the animator above; at Y 0 the plain slide-out runs, which keeps
        // the window at 0.
        if (dDUnifyFloatWindowShowObject.getWindowYPosition() != 0) {
            animatorSet.play(ofFloat3).with(ofFloat4).with(ofFloat2).with(ofFloat);
        } else {
            animatorSet.play(ofFloat3).with(ofFloat4).with(createSlideOutAnimator).with(ofFloat2);
        }
        TraceUtils.trace("dingtalkbase", this.tag, "startUpgradeToLargeAnimator");
        animatorSet.start();
    }

    /**
     * Uses the same scaleX and heightDiff as showMediumDemoteScaleAnimator, but the shrink target
     * uses the truncated scaleY. The non-shrink branch also resets scaleY and translation, as in
     * showDemoteScaleAnimator.
     */
    public void startUpgradeToMediumAnimator(@NonNull DDUnifyFloatWindowShowObject dDUnifyFloatWindowShowObject) {
        if (dDUnifyFloatWindowShowObject == null) {
            return;
        }
        View floatingView = dDUnifyFloatWindowShowObject.getFloatingView();
        if (floatingView == null) {
            return;
        }
        int screenWidthPx = (int) this.screenWidth;
        float currentHeight = dDUnifyFloatWindowShowObject.getOriginHeight();
        float heightDiff = dDUnifyFloatWindowShowObject.getFirstLevelHeight() - currentHeight;
        float width = screenWidthPx;
        float scaleX = (width - this.minWidth) / width;
        double scaleYValue = dDUnifyFloatWindowShowObject.getFirstLevelHeight() / currentHeight;
        if (Double.isInfinite(scaleYValue)) {
            TraceUtils.trace("dingtalkbase", this.tag, "[showMediumDemoteScaleAnimator]: scaleYValue isInfinite");
            return;
        }
        this.decimalFormat.setRoundingMode(RoundingMode.DOWN);
        float scaleY = Float.valueOf(this.decimalFormat.format(scaleYValue));
        boolean shrinking = !(heightDiff >= 0.0f) && !(Math.abs(heightDiff) <= this.edgeThreshold);
        float targetY;
        if (shrinking) {
            // With margin 24, scaleY 0.66 and heightDiff −100: 15.84 − 50 = −34.16 px.
            targetY = this.margin * scaleY + heightDiff / 2.0f;
        } else {
            targetY = getLevelOffset(dDUnifyFloatWindowShowObject.getLevel()) + heightDiff;
        }
        ValueAnimator slideOutAnimator = createSlideOutAnimator(dDUnifyFloatWindowShowObject);
        ValueAnimator slideToAnimator = createSlideToAnimator(dDUnifyFloatWindowShowObject, targetY);
        ObjectAnimator translationToZero = ObjectAnimator.ofFloat(floatingView, "translationY", floatingView.getTranslationY(), 0.0f);
        ObjectAnimator translationToTarget = ObjectAnimator.ofFloat(floatingView, "translationY", floatingView.getTranslationY(), targetY);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(floatingView, "scaleX", floatingView.getScaleX(), scaleX);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(floatingView, "scaleY", floatingView.getScaleY(), scaleY);
        ObjectAnimator scaleYResetAnimator = ObjectAnimator.ofFloat(floatingView, "scaleY", floatingView.getScaleY(), 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(this.interpolator);
        animatorSet.setDuration(ANIMATION_DURATION_MS);
        if (shrinking) {
            animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(slideOutAnimator).with(translationToTarget);
        } else {
            animatorSet.play(scaleXAnimator).with(scaleYResetAnimator).with(translationToZero).with(slideToAnimator);
        }
        TraceUtils.trace("dingtalkbase", this.tag, "[startUpgradeToMediumAnimator]: heightDiff= " + heightDiff + " targetY=" + targetY);
        animatorSet.start();
    }

    /**
     * Pushes layoutParams to the WindowManager only while the view is attached, then stores
     * windowYPosition on the show object. A detached view is reported to monitorUtil only when
     * reportDetached is set. An IllegalArgumentException from the update is always logged and
     * reported.
     */
    public final void applyWindowPosition(View view, WindowManager.LayoutParams layoutParams, DDUnifyFloatWindowShowObject dDUnifyFloatWindowShowObject, int windowYPosition, boolean reportDetached) {
        // Any null input ends the call without updating or reporting.
        if (view == null || layoutParams == null || dDUnifyFloatWindowShowObject == null) {
            return;
        }
        try {
            if (isViewAttached(view)) {
                TraceUtils.trace("dingtalkbase", this.tag, "[getTargetWindowPositionAnimator]: view is attach");
                this.windowManager.updateViewLayout(view, layoutParams);
                // This stored Y is the start Y read by the next animator built for the object.
                dDUnifyFloatWindowShowObject.setWindowYPosition(windowYPosition);
                return;
            }
            if (reportDetached) {
                TraceUtils.trace("dingtalkbase", this.tag, "[getTargetWindowPositionAnimator]: view is not attach");
                this.monitorUtil.reportStepFailFull(dDUnifyFloatWindowShowObject, "8", "101", "view is not attach");
            }
        } catch (IllegalArgumentException e) {
            TraceUtils.trace("dingtalkbase", this.tag, CommonUtils.getStackMsg(e));
            this.monitorUtil.reportStepFailFull(dDUnifyFloatWindowShowObject, "8", "101", CommonUtils.getStackMsg(e));
        }
    }
}
