/*
 * Inflates the skeleton placeholder layout and pulses its alpha between 0.45 and 1 while the view
 * can actually be seen. The attach, detach, own-visibility and window-visibility callbacks lead to
 * updateBreathingAnimation or stopBreathingAnimation. updateBreathingAnimation starts the animator
 * only when the view is attached, shown and in a visible window, and stops it otherwise. Stopping
 * cancels the animator and restores full opacity, so a hidden or detached placeholder is not left
 * half-transparent. Descendants are hidden from accessibility services.
 */
package com.obtaren.qwnote.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtaren.qwnote.ui.R;

/**
 * 自定义骨架屏占位组件，负责展示呼吸加载效果。
 */
public final class QNSkeletonLoadingView extends FrameLayout {
	@Deprecated
	public static final float MIN_ALPHA = 0.45F;
	@Deprecated
	public static final float MAX_ALPHA = 1F;
	@Deprecated
	public static final long ANIMATION_DURATION_MS = 800L;

	private @Nullable ValueAnimator breathingAnimator;
	private boolean initialized;

	/**
	 * 使用代码创建骨架屏容器。
	 */
	public QNSkeletonLoadingView(@NonNull Context context) {
		this(context, null);
	}

	/**
	 * 通过布局文件创建骨架屏容器。
	 */
	public QNSkeletonLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 通过指定样式创建骨架屏容器。
	 */
	public QNSkeletonLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.qwennote_skeleton_loading_view, this, true);
		setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
		// Set last because both visibility hooks check this flag. Any visibility callback that
		// arrives during the superclass constructor is ignored until inflation is done.
		initialized = true;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		updateBreathingAnimation();
	}

	@Override
	public void onDetachedFromWindow() {
		// Stops before the superclass detach, so the animator no longer changes the alpha of a
		// view that is leaving its window.
		stopBreathingAnimation();
		super.onDetachedFromWindow();
	}

	/**
	 * 在骨架屏自身可见性变化时重新评估呼吸动画状态。
	 */
	@Override
	public void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (initialized) {
			updateBreathingAnimation();
		}
	}

	/**
	 * 在所属窗口可见性变化时重新评估动画状态。
	 */
	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (initialized) {
			updateBreathingAnimation();
		}
	}

	/**
	 * 只在骨架屏已附加到窗口且可见时启动呼吸动画，否则停止动画。
	 */
	private void updateBreathingAnimation() {
		// isShown also requires every ancestor to be visible, so hiding a parent stops the pulse
		// too.
		if (isAttachedToWindow() && isShown() && getWindowVisibility() == VISIBLE) {
			startBreathingAnimation();
			return;
		}
		stopBreathingAnimation();
	}

	/**
	 * 启动骨架屏的循环呼吸动画。
	 */
	private void startBreathingAnimation() {
		// Returns early while an animator is running, so repeated visibility callbacks do not
		// stack animators.
		if (breathingAnimator != null && breathingAnimator.isRunning()) {
			return;
		}

		ValueAnimator animator = ValueAnimator.ofFloat(MIN_ALPHA, MAX_ALPHA);
		animator.setDuration(ANIMATION_DURATION_MS);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		// With REVERSE repeat the alpha runs from 0.45 to 1 in 800ms and back in another 800ms, so
		// one full breath takes 1600ms.
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.addUpdateListener(animation -> setAlpha((Float) animation.getAnimatedValue()));
		animator.start();
		breathingAnimator = animator;
	}

	/**
	 * 停止骨架屏动画并恢复完全不透明。
	 */
	private void stopBreathingAnimation() {
		if (breathingAnimator != null) {
			breathingAnimator.cancel();
		}
		breathingAnimator = null;
		setAlpha(MAX_ALPHA);
	}
}
