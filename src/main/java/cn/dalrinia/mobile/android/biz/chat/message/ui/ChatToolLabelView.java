/*
 * Renders a tool label whose primary text and optional secondary text each get their own color. A
 * highlight sweeps across the glyphs through a LinearGradient shader, and the shader's translation
 * follows an endlessly repeating 1600 ms animator. bind stores the label state and rebuilds the
 * text only when something differs from the last bind. startAnimation builds the animator only
 * when content, the animate flag, the caller's active flag, window attachment, visibility and a
 * nonzero width all hold, and it resumes from the saved progress. Attach, size, visibility and
 * setAnimationActive callbacks retry the start or pause, which keeps progress; stopAnimation(true)
 * and reset drop it.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.animation.ValueAnimator;
import android.annotation.NonNull;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import cn.dalrinia.mobile.android.R;

import unnamed.FixedWidthSpan;
import unnamed.PressFeedback;
import unnamed.TextViewHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * 工具 label 的文本扫光（shimmer）View。
 * <p>
 * 文案与颜色未变化时重新绑定不会重建文本，动画进度也会保留。
 */
public final class ChatToolLabelView extends AppCompatTextView {

    /** 一次扫光动画的完整周期（毫秒）。 */
    @Deprecated
    public static final long DURATION_MS = 1600;
    /** 扫光渐变宽度占文本宽度的比例。 */
    @Deprecated
    public static final float GRADIENT_WIDTH_RATIO = 0.48f;
    @NonNull
    public static final ChatToolLabelView.Companion COMPANION = new ChatToolLabelView.Companion(0);

    /**
     * Non-null only between createGradient and clearGradient, and createGradient builds it only
     * while an animator exists; it is also the shader installed on the paint.
     */
    @Nullable
    public LinearGradient gradient;
    /**
     * A single matrix is reused for every frame; updateShaderMatrix overwrites its translation
     * each time.
     */
    @NonNull
    public final Matrix gradientMatrix = new Matrix();
    @Nullable
    public ValueAnimator animator;
    /**
     * Mirrors window attachment between onAttachedToWindow and onDetachedFromWindow, and is one of
     * the gates checked by startAnimation.
     */
    public boolean attached;
    /**
     * 调用方的动画状态位：为 false 时暂停动画，为 true 时重新尝试启动。
     * <p>
     * 默认 true，是否真正运行仍由 attach / visibility 路径把关。
     */
    public boolean animationActive = true;

    /**
     * True from the first bind until reset; it gates startAnimation and is required before a bind
     * can skip rebuilding the text.
     */
    public boolean hasContent;
    /**
     * The animate flag from the latest bind; bind compares the previous value to decide whether
     * the sweep restarts from zero.
     */
    public boolean animating;
    /**
     * Base color of the primary span, and also the color at both ends of the shimmer gradient, so
     * createGradient must run after this is updated.
     */
    public int textColor;
    /**
     * Sweep phase in 0..1, written on every animator frame and saved by pauseAnimation so a later
     * start resumes at the same place.
     */
    public float progress;

    @Nullable
    public String primaryText;
    @Nullable
    public String secondaryText;
    public int secondaryColor;

    public ChatToolLabelView(@NonNull Context context) {
        super(context);
        this.setTextAppearance(R.style.TextAppearance_DalriNia_Body);
        TextViewHelper.setLineHeight(this, this.dpToPx(24));
        this.setIncludeFontPadding(false);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 2.75, 6 dp gives
     * 16.5 + 0.5 = 17 px.
     */
    private final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5F);
    }

    /** 应用一个新的标题 label 状态。 */
    public final void bind(@NonNull String primary, @Nullable String secondary, int color, int sColor, boolean animate) {
        boolean wasAnimating = this.animating;
        // True only when a previous bind exists and every text and color field equals the new one;
        // in that case the spannable is not rebuilt and setText is skipped.
        boolean contentChanged = this.hasContent
                && Intrinsics.areEqual(this.primaryText, primary)
                && Intrinsics.areEqual(this.secondaryText, secondary)
                && this.textColor == color
                && this.secondaryColor == sColor;
        // The fields are stored before any animation call, because createGradient and
        // startAnimation read textColor and the flags from these fields.
        this.hasContent = true;
        this.animating = animate;
        this.textColor = color;
        this.primaryText = primary;
        this.secondaryText = secondary;
        this.secondaryColor = sColor;
        if (!contentChanged) {
            this.setText(this.buildText(primary, secondary, color, sColor));
            this.setTextColor(color);
        }
        if (!animate) {
            // Leaving the animated state clears the shader and zeroes progress, so a later
            // animated bind starts its sweep from the left edge.
            this.stopAnimation(true);
            return;
        }
        // 从非动画状态进入时扫光从头开始，否则保留当前相位。
        if (!wasAnimating) {
            this.progress = 0f;
        }
        ValueAnimator currentAnimator = this.animator;
        // 动画不可用时：动画尚未启动（首次进入）直接静态复用最新颜色；
        // 已在跑的动画则原地暂停，保留当前 shimmer 相位等动画恢复后再续上。
        if (currentAnimator != null && !PressFeedback.INSTANCE.isAnimationEnabled(this.getContext())) {
            this.pauseAnimation();
            return;
        }
        // No animator yet: startAnimation re-checks every gate itself, including the
        // animation-enabled check, so an off-screen or zero-width label simply stays static.
        if (currentAnimator == null) {
            this.startAnimation();
            return;
        }
        // The animator is already running, so only the gradient is rebuilt so that a new base
        // color reaches the shader; the animator and its phase continue untouched.
        this.createGradient();
    }

    /**
     * A null or empty secondary yields only the primary part.
     * Otherwise a no-break space with a 6 dp FixedWidthSpan separates the two colored parts.
     */
    public final CharSequence buildText(String primary, String secondary, int color, int sColor) {
        // The primary color span covers every character of primary; an empty primary gives a
        // zero-length span.
        SpannableStringBuilder builder = new SpannableStringBuilder(primary);
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (secondary != null && secondary.length() != 0) {
            int separatorStart = builder.length();
            builder.append('\u00a0');
            builder.setSpan(new FixedWidthSpan(this.dpToPx(6)), separatorStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Separator and secondary are separate spans, so the no-break space carries neither
            // color; for "Web" and "3" the ranges are 0–3, 3–4 and 4–5.
            int start = builder.length();
            builder.append(secondary);
            builder.setSpan(new ForegroundColorSpan(sColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    public final void reset() {
        this.hasContent = false;
        this.animating = false;
        // animationActive returns to its default of true, so a recycled view does not inherit a
        // paused state from its previous caller.
        this.animationActive = true;
        this.stopAnimation(true);
        this.primaryText = null;
        this.secondaryText = null;
        this.textColor = 0;
        this.secondaryColor = 0;
        this.setText((CharSequence) null);
        this.setContentDescription((CharSequence) null);
    }

    public final void startAnimation() {
        // All four flags must hold, and the next two checks require real on-screen visibility and
        // a measured width, because the gradient is sized from getWidth().
        if (this.hasContent && this.animating && this.animationActive && this.attached) {
            if (this.isShown() && this.getWindowVisibility() == View.VISIBLE) {
                if (this.getWidth() > 0) {
                    // An existing animator is left as is, so repeated calls from attach, size and
                    // visibility callbacks never stack animators.
                    if (this.animator == null) {
                        // 动画不可用时不装动画，只清掉渐变显示静态基础色，保留 progress。
                        if (!PressFeedback.INSTANCE.isAnimationEnabled(this.getContext())) {
                            this.stopAnimation(false);
                            return;
                        }

                        // The phase is captured before start() because the update listener
                        // overwrites progress once frames arrive.
                        float startProgress = this.progress;
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        valueAnimator.setDuration(ChatToolLabelView.DURATION_MS);
                        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        valueAnimator.setInterpolator(new LinearInterpolator());
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public final void onAnimationUpdate(@NonNull ValueAnimator it) {
                                progress = it.getAnimatedFraction();
                                updateShaderMatrix();
                            }
                        });
                        this.animator = valueAnimator;
                        this.createGradient();
                        valueAnimator.start();
                        // Seeking after start resumes the saved phase; with progress 0.25 the
                        // animator jumps to 0.25 × 1600 = 400 ms.
                        valueAnimator.setCurrentPlayTime((long) (startProgress * DURATION_MS));
                    }
                }
            }
        }
    }

    public final void pauseAnimation() {
        ValueAnimator currentAnimator = this.animator;
        if (currentAnimator != null) {
            // Saves the live phase before the animator is cancelled and dropped, so the next
            // startAnimation continues from the same point.
            this.progress = currentAnimator.getAnimatedFraction();
        }
        this.cancelAnimator();
        this.clearGradient();
    }

    public final void stopAnimation(boolean resetProgress) {
        this.cancelAnimator();
        this.clearGradient();
        if (resetProgress) {
            this.progress = 0.0f;
        }
    }

    public final void cancelAnimator() {
        ValueAnimator currentAnimator = this.animator;
        if (currentAnimator != null) {
            // Listeners are removed before cancel so that no update can arrive after cancellation
            // and write progress or re-invalidate.
            currentAnimator.removeAllUpdateListeners();
        }
        ValueAnimator currentAnimator2 = this.animator;
        if (currentAnimator2 != null) {
            currentAnimator2.cancel();
        }
        animator = null;
    }

    public final void createGradient() {
        if (this.animator != null && this.getWidth() > 0) {
            int highlightColor = this.getContext().getColor(R.color.qw_text_primary);
            float width = this.getWidth();
            // Three stops, base → highlight → base, span the first 48% of the width; with CLAMP,
            // everything outside that band shows the base color, so the text looks plain except
            // under the band.
            LinearGradient newGradient = new LinearGradient(0.0f, 0.0f, width * GRADIENT_WIDTH_RATIO, 0.0f, new int[]{this.textColor, highlightColor, this.textColor}, null, Shader.TileMode.CLAMP);
            this.gradient = newGradient;
            this.getPaint().setShader((Shader) newGradient);
            this.updateShaderMatrix();
        }
    }

    public final void clearGradient() {
        this.gradient = null;
        this.getPaint().setShader((Shader) null);
        // Invalidation redraws the text with its span colors once the shader is gone.
        this.invalidate();
    }

    public final void updateShaderMatrix() {
        float gradientWidth = (float) this.getWidth() * GRADIENT_WIDTH_RATIO;
        // dx = −g + (W + 2g) × progress, with g the band width; for W = 200 and g = 96, progress 0
        // gives −96, so the band ends at the left edge, and progress 1 gives 296, past the right
        // edge.
        this.gradientMatrix.setTranslate(-gradientWidth + (this.getWidth() + gradientWidth * 2.0f) * this.progress, 0.0f);
        Shader currentGradient = (Shader) this.gradient;
        if (currentGradient != null) {
            currentGradient.setLocalMatrix(this.gradientMatrix);
        }
        this.invalidate();
    }

    // translate(dx, 0) 让扫光从文本左侧外水平穿过到右侧外，每次重复后从左端重新进入。

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        this.startAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        this.attached = false;
        // Pausing before super saves the phase and releases the animator while the view is still
        // attached.
        this.pauseAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change matters, since the gradient length and the translation depend only
        // on width; createGradient does nothing without an animator.
        if (w != oldw) {
            // 宽度变化时按新宽度重建渐变。
            this.createGradient();
        }

        // A first layout can turn the width from 0 to positive, which is the last gate
        // startAnimation was waiting for.
        this.startAnimation();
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

    /**
     * 由调用方设置动画状态位：false 时暂停动画，true 时重新尝试启动。
     * <p>
     * 启动仍受 [isShown]/windowVisibility 把关。
     */
    public final void setAnimationActive(boolean active) {
        // A repeated value returns early, so repeated false calls never overwrite the saved phase
        // and repeated true calls do no redundant work.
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

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
