/*
 * Shows a phase icon inside a full-size QWIcon and, while loading, swaps in the quarter
 * loading-circle asset and spins it once per second with an endlessly repeating animator.
 * setAssetState records the bound and loading flags; startAnimation builds the animator only when
 * bound, loading, active, attached and shown, and it seeks to the saved rotationProgress. Attach,
 * visibility and setAnimationActive callbacks either retry the start or pause, which keeps the
 * phase and leaves the icon at its current angle. stopAnimation and reset zero the phase and turn
 * the icon upright.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.animation.ValueAnimator;
import android.annotation.NonNull;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;

import unnamed.PressFeedback;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * 工具阶段图标 View。
 * <p>
 * 显示阶段图标；加载中时改为加载环并持续旋转。
 */
public final class ChatToolPhaseIconView extends FrameLayout {

    /** 一圈旋转的时长（毫秒）。 */
    @Deprecated
    public static final long DURATION_MS = 1000L;
    @NonNull
    public static final ChatToolPhaseIconView.Companion COMPANION = new ChatToolPhaseIconView.Companion(0);

    @NonNull
    public final QWIcon icon;

    @Nullable
    public ValueAnimator animator;

    /**
     * Caller-controlled gate, defaulting to true; setAnimationActive flips it and reset restores
     * it.
     */
    public boolean animationActive = true;
    public boolean bound;
    public boolean loading;
    /**
     * Rotation phase in 0..1, so 0.25 corresponds to 90°; it is kept across pauses and zeroed when
     * loading ends.
     */
    public float rotationProgress;
    public boolean attached;

    public ChatToolPhaseIconView(@NonNull Context context) {
        super(context);
        this.icon = new QWIcon(context);
        this.addView(this.icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The icon is decorative for accessibility, so no description of it is read out.
        this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public final void setAssetState(@NonNull QWDesignAsset asset, int tint, boolean isLoading) {
        boolean wasLoading = this.loading;
        this.bound = true;
        this.loading = isLoading;
        QWDesignAsset targetAsset = isLoading ? QWDesignAsset.QW_ICON_LOADING_CIRCLE_QUARTER : asset;

        // The asset is only replaced when it differs, so rebinding the same loading state does not
        // reset the icon's drawable mid-spin.
        if (this.icon.getDesignAsset() != targetAsset) {
            this.icon.setDesignAsset(targetAsset);
        }

        // Tint is applied on every call, so color changes take effect even when the asset is
        // unchanged.
        this.icon.setImageTintList(ColorStateList.valueOf(tint));
        if (!isLoading) {
            // Leaving loading always cancels the spin, zeroes the phase and turns the icon upright
            // before a static asset is shown.
            this.stopAnimation(true);
        } else {
            // Preserve the phase when a loading state is updated in place.
            if (!wasLoading) {
                this.rotationProgress = 0.0f;
            }
            ValueAnimator currentAnimator = this.animator;
            // 动画不可用时：动画尚未启动（首次进入）直接静态停住加载环；
            // 已在跑的动画则原地暂停，保留相位等动画恢复后再续上。
            // 不重置 rotationProgress：静态环恢复动画后从原相位继续。
            if (currentAnimator != null && !PressFeedback.INSTANCE.isAnimationEnabled(this.getContext())) {
                this.pauseAnimation();
                return;
            }

            // When an animator is already running with animations enabled, nothing more is done,
            // so the spin continues at its current phase.
            if (currentAnimator == null) {
                this.startAnimation();
            }
        }

    }

    public final void reset() {
        this.bound = false;
        this.loading = false;
        this.animationActive = true;
        this.stopAnimation(true);
        // The tint is cleared, but the current design asset stays on the icon until the next
        // setAssetState.
        this.icon.setImageTintList((ColorStateList) null);
        this.setContentDescription((CharSequence) null);
    }

    public final void setAnimationActive(boolean active) {
        if (this.animationActive == active) {
            return;
        }

        this.animationActive = active;
        if (active) {
            this.startAnimation();
        } else {
            this.pauseAnimation();
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        this.startAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        this.attached = false;
        this.pauseAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible) {
            this.startAnimation();
        } else {
            this.pauseAnimation();
        }

    }

    public final void startAnimation() {
        if (this.bound && this.loading && this.animationActive && this.attached) {
            if (this.isShown() && this.getWindowVisibility() == View.VISIBLE) {
                // A running animator is left alone, so repeated attach and visibility callbacks
                // never create a second spinner.
                if (this.animator == null) {
                    // 动画不可用时不装旋转，复位为正立静止态。
                    if (!PressFeedback.INSTANCE.isAnimationEnabled(this.getContext())) {
                        this.icon.setRotation(0.0f);
                        return;
                    }

                    // The phase is read before start(), since the update listener rewrites
                    // rotationProgress once frames arrive.
                    float startProgress = this.rotationProgress;
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    valueAnimator.setDuration(ChatToolPhaseIconView.DURATION_MS);
                    valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    valueAnimator.setInterpolator(new LinearInterpolator());
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(@NonNull ValueAnimator it) {
                            rotationProgress = it.getAnimatedFraction();
                            icon.setRotation(rotationProgress * 360.0f);
                        }
                    });
                    valueAnimator.start();
                    // Resumes the saved phase; with a rotationProgress of 0.5 the animator seeks
                    // to 500 ms, that is 180°.
                    valueAnimator.setCurrentPlayTime((long) (startProgress * (float) DURATION_MS));
                    this.animator = valueAnimator;
                }
            }
        }
    }

    public final void pauseAnimation() {
        ValueAnimator currentAnimator = this.animator;
        if (currentAnimator != null) {
            // Captures the phase before cancelling; unlike stopAnimation, the icon keeps its
            // current angle.
            this.rotationProgress = currentAnimator.getAnimatedFraction();
        }

        this.cancelAnimator();
    }

    public final void stopAnimation(boolean resetProgress) {
        this.cancelAnimator();
        if (resetProgress) {
            this.rotationProgress = 0.0f;
        }

        this.icon.setRotation(0.0f);
    }

    public final void cancelAnimator() {
        ValueAnimator currentAnimator = this.animator;
        if (currentAnimator != null) {
            // Listeners are removed before cancel, so no late frame can update rotationProgress or
            // the icon's rotation.
            currentAnimator.removeAllUpdateListeners();
        }

        ValueAnimator currentAnimator2 = this.animator;
        if (currentAnimator2 != null) {
            currentAnimator2.cancel();
        }

        this.animator = null;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
