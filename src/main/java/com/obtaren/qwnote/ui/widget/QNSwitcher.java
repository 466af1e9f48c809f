/*
 * Renders a switch on top of MaterialSwitch's toggle behaviour, drawing its own track, shadowed
 * thumb and optional spinning loading arc in onDraw. The size and loading state come from styled
 * attributes or from the setters. The size selects a set of dimension resources through
 * currentDimensions, which both applySwitcherGeometry and onDraw read, so the base class's
 * geometry and the custom drawing use the same sizes. While loading, clicks and touches are
 * ignored and accessibility reports the control as disabled. During loading, updateLoadingAnimator
 * keeps a rotation animator running only while the view is attached to a visible window, and
 * applyLoadingRotation feeds each frame into the arc.
 */
package com.obtaren.qwnote.ui.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.obtaren.qwnote.ui.R;

import kotlin.ranges.RangesKt;

import unnamed.ColorUtils2;
import unnamed.Unreachable;

/**
 * 自定义开关组件，封装状态、尺寸以及加载反馈。
 */
@SuppressLint("CustomViewStyleable")
public final class QNSwitcher extends MaterialSwitch {
	/**
	 * 中尺寸开关。
	 */
	@Deprecated
	public static final int SWITCHER_SIZE_MEDIUM = 0;
	/**
	 * 小尺寸开关。
	 */
	@Deprecated
	public static final int SWITCHER_SIZE_SMALL = 1;

	@Deprecated
	public static final float LOADING_START_ANGLE = -90F;
	@Deprecated
	public static final float LOADING_SWEEP_ANGLE = 270F;
	@Deprecated
	public static final long LOADING_ANIMATION_DURATION_MS = 1000L;
	@Deprecated
	public static final float FULL_ROTATION = 360F;
	@Deprecated
	public static final int FULL_ALPHA = 255;
	@Deprecated
	public static final int DISABLED_THUMB_ALPHA = 102;
	@Deprecated
	public static final int DISABLED_SHADOW_ALPHA = 16;

	private static final Companion Companion = new Companion();

	private final Paint switchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF loadingBounds = new RectF();
	private final int primaryTrackColor;
	private final int disabledPrimaryTrackColor;
	private final int uncheckedTrackColor;
	private final int thumbColor;
	private final int checkedLoadingColor;
	private final int uncheckedLoadingColor;
	private final int thumbShadowColor;

	private boolean isLoading;
	private @NonNull QNSwitcherSize switcherSize;
	private @Nullable ValueAnimator loadingAnimator;
	private float loadingRotation;

	/**
	 * 使用代码创建开关组件。
	 */
	public QNSwitcher(@NonNull Context context) {
		this(context, null);
	}

	/**
	 * 通过布局文件创建开关组件。
	 */
	public QNSwitcher(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, R.attr.qwennote_switcherStyle);
	}

	/**
	 * 通过指定样式创建开关组件。
	 */
	public QNSwitcher(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		primaryTrackColor = context.getColor(R.color.qwennote_brand_primary1_color);
		disabledPrimaryTrackColor = context.getColor(R.color.qwennote_theme_primary2_color);
		uncheckedTrackColor = context.getColor(R.color.qwennote_common_overlay_press_color);
		thumbColor = context.getColor(R.color.qwennote_common_white1_color);
		checkedLoadingColor = context.getColor(R.color.qwennote_theme_primary2_color);
		uncheckedLoadingColor = context.getColor(R.color.qwennote_common_black3_color);
		thumbShadowColor = context.getColor(R.color.qwennote_switcher_thumb_shadow_color);
		// Gives the size a non-null starting value before the attributes are read. setSwitcherSize
		// returns early when the size is unchanged, so a MEDIUM attribute applies no geometry;
		// that is why applySwitcherGeometry is also called at the end of the constructor.
		switcherSize = QNSwitcherSize.MEDIUM;

		TypedArray typedArray =
				context.obtainStyledAttributes(attrs, R.styleable.qwennote_Switcher, defStyleAttr,
						R.style.qwennote_widget_switcher);
		// Only the value 1 selects SMALL; any other integer, including a missing attribute, falls
		// back to MEDIUM.
		setSwitcherSize(typedArray.getInt(R.styleable.qwennote_Switcher_qwennote_switcherSize,
				SWITCHER_SIZE_MEDIUM) == SWITCHER_SIZE_SMALL ?
				QNSwitcherSize.SMALL :
				QNSwitcherSize.MEDIUM);
		// If loading is true here, updateLoadingAnimator runs while the view is not yet attached,
		// so it only resets the rotation. The animator starts later, in onAttachedToWindow.
		setLoading(typedArray.getBoolean(R.styleable.qwennote_Switcher_qwennote_switcherLoading, false));
		typedArray.recycle();

		setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.qwennote_switcher_min_width));
		setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.qwennote_touch_target_min_size));
		setShowText(false);
		setThumbTintList(null);
		setTrackTintList(null);
		setThumbIconDrawable(null);
		setTrackDecorationDrawable(null);
		// Renders the view into a software layer; onDraw gives the thumb a Paint shadow layer.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		applySwitcherGeometry();
	}

	/**
	 * 将当前设计参数应用到底层组件的轨道与滑块几何形状上。
	 */
	private void applySwitcherGeometry() {
		// The base class receives thumb and track drawables sized from the same dimensions that
		// onDraw paints with, so its measurement matches the custom drawing.
		SwitcherDimensions dimensions = currentDimensions();
		setSwitchMinWidth((int) dimensions.getTrackWidth());
		setThumbDrawable(new SwitchGeometryDrawable((int) dimensions.getThumbSize(), (int) dimensions.getThumbSize()));
		setTrackDrawable(
				new SwitchGeometryDrawable((int) dimensions.getTrackWidth(), (int) dimensions.getTrackHeight(),
						(int) dimensions.getTrackInset()));
		// requestLayout is needed because the minimum switch width and the drawable sizes change
		// with the size; invalidate repaints the view.
		requestLayout();
		invalidate();
	}

	/**
	 * 返回与当前选中尺寸对应的布局参数。
	 */
	private SwitcherDimensions currentDimensions() {
		switch (switcherSize) {
			case MEDIUM:
				return new SwitcherDimensions(
						getResources().getDimension(R.dimen.qwennote_switcher_medium_track_width),
						getResources().getDimension(R.dimen.qwennote_switcher_medium_track_height),
						getResources().getDimension(R.dimen.qwennote_switcher_medium_thumb_size),
						getResources().getDimension(R.dimen.qwennote_switcher_track_inset),
						getResources().getDimension(R.dimen.qwennote_switcher_medium_loading_radius));
			case SMALL:
				return new SwitcherDimensions(
						getResources().getDimension(R.dimen.qwennote_switcher_small_track_width),
						getResources().getDimension(R.dimen.qwennote_switcher_small_track_height),
						getResources().getDimension(R.dimen.qwennote_switcher_small_thumb_size),
						getResources().getDimension(R.dimen.qwennote_switcher_track_inset),
						getResources().getDimension(R.dimen.qwennote_switcher_small_loading_radius));
		}
		Unreachable.fail();
		return null;
	}

	/**
	 * 在滑块中心绘制随 loadingRotation 旋转的加载圆弧。
	 */
	private void drawLoading(Canvas canvas, float centerX, float centerY, float radius) {
		switchPaint.setStyle(Paint.Style.STROKE);
		switchPaint.setStrokeCap(Paint.Cap.ROUND);
		switchPaint.setStrokeWidth(
				getResources().getDimension(R.dimen.qwennote_switcher_loading_stroke_width));
		// The arc color follows isChecked and not the thumb position, so it changes at once when
		// the state flips.
		switchPaint.setColor(isChecked() ? checkedLoadingColor : uncheckedLoadingColor);
		loadingBounds.set(
				centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		// Draws a 270° arc starting at -90° (the top of the circle) plus the current rotation. The
		// remaining 90° gap is what makes the spin visible, and the false flag leaves the arc
		// unconnected to the center.
		canvas.drawArc(loadingBounds, LOADING_START_ANGLE + loadingRotation, LOADING_SWEEP_ANGLE,
				false, switchPaint);
	}

	/**
	 * 返回开关的尺寸。
	 */
	public @NonNull QNSwitcherSize getSwitcherSize() {
		return switcherSize;
	}

	/**
	 * 返回开关是否处于加载状态。
	 */
	public boolean isLoading() {
		return isLoading;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		updateLoadingAnimator();
	}

	@Override
	public void onDetachedFromWindow() {
		stopLoadingAnimator();
		super.onDetachedFromWindow();
	}

	/**
	 * 在窗口可见性变化时重新评估 loading 动画状态。
	 */
	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		updateLoadingAnimator();
	}

	/**
	 * 定制开关绘制逻辑，支持加载态。
	 */
	@Override
	public void onDraw(@NonNull Canvas canvas) {
		SwitcherDimensions dimensions = currentDimensions();

		// RTL 时轨道贴左侧内边距，否则贴右侧内边距。
		float trackRight;
		// In RTL the track sits against the left padding, otherwise against the right. Example:
		// with 8px padding and a 52px track, RTL spans 8 to 60; LTR in a 100px-wide view spans 40
		// to 92.
		if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
			trackRight = getPaddingLeft() + dimensions.getTrackWidth();
		} else {
			trackRight = getWidth() - getPaddingRight();
		}
		float trackLeft = trackRight - dimensions.getTrackWidth();
		// The track is centered vertically in the full view height, without regard to the vertical
		// padding.
		float top = (getHeight() - dimensions.getTrackHeight()) / 2F;
		float bottom = top + dimensions.getTrackHeight();
		float radius = dimensions.getTrackHeight() / 2F;

		// The position is mirrored in RTL so the thumb travels from right to left. The colors and
		// alphas below use the unmirrored getThumbPosition, so they do not depend on layout
		// direction.
		float progress = getThumbPosition();
		if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
			progress = 1F - progress;
		}

		// switchPaint is shared with drawLoading, which leaves it in STROKE style, so the style
		// and the shadow are reset at the start of every frame.
		switchPaint.clearShadowLayer();
		switchPaint.setStyle(Paint.Style.FILL);
		// Blends from the unchecked track color toward the primary color as the thumb position
		// grows. While the switch is disabled or loading, the target becomes the disabled primary
		// color. At position 0.5 the track is an even mix of the two colors.
		switchPaint.setColor(
				androidx.core.graphics.ColorUtils.blendARGB(uncheckedTrackColor,
						(isEnabled() && !isLoading) ? primaryTrackColor : disabledPrimaryTrackColor,
						getThumbPosition()));
		canvas.drawRoundRect(trackLeft, top, trackRight, bottom, radius, radius, switchPaint);

		// At progress 0 the thumb's left edge sits one inset inside the track; at progress 1 it
		// has moved a further thumbTravel.
		float thumbCenterX = trackLeft + dimensions.getTrackInset() +
				(progress * dimensions.getThumbTravel()) + dimensions.getThumbSize() / 2F;
		float thumbCenterY = top + dimensions.getTrackHeight() / 2F;
		// Fading applies only when the switch is disabled and not loading, and it grows with 1 -
		// position. A disabled unchecked thumb (position 0) fades to alpha 102, while a disabled
		// checked thumb (position 1) stays at 255.
		float thumbDisabledAmount = isLoading ? 0F : (isEnabled() ? 0F : (1F - getThumbPosition()));
		int thumbAlpha = Companion.blendAlpha(FULL_ALPHA, DISABLED_THUMB_ALPHA, thumbDisabledAmount);
		// The shadow fades the same way, from the shadow color's own alpha down to 16.
		int shadowAlpha = Companion.blendAlpha(Color.alpha(thumbShadowColor), DISABLED_SHADOW_ALPHA, thumbDisabledAmount);

		switchPaint.setColor(ColorUtils2.withAlpha(thumbColor, thumbAlpha));
		switchPaint.setShadowLayer(
				getResources().getDimension(R.dimen.qwennote_switcher_thumb_shadow_radius), 0F,
				getResources().getDimension(R.dimen.qwennote_switcher_thumb_shadow_offset_y),
				ColorUtils2.withAlpha(thumbShadowColor, shadowAlpha));
		canvas.drawCircle(thumbCenterX, thumbCenterY, dimensions.getThumbSize() / 2F, switchPaint);
		// Cleared right after the thumb, so the loading arc is drawn without a shadow.
		switchPaint.clearShadowLayer();

		if (isLoading) {
			drawLoading(canvas, thumbCenterX, thumbCenterY, dimensions.getLoadingRadius());
		}
	}

	/**
	 * Called from the animator's update listener on each frame. It stores the angle and
	 * invalidates, so onDraw redraws the arc at the new rotation.
	 */
	public static void applyLoadingRotation(QNSwitcher instance, ValueAnimator animation) {
		instance.loadingRotation = (Float) animation.getAnimatedValue();
		instance.invalidate();
	}

	/**
	 * 停止 loading 动画并恢复静态绘制状态。
	 */
	private void stopLoadingAnimator() {
		if (loadingAnimator != null) {
			loadingAnimator.cancel();
		}
		loadingAnimator = null;
		// The rotation returns to 0, so a restarted spinner begins at the top.
		loadingRotation = 0F;
		invalidate();
	}

	/**
	 * 只在加载中且已附加到可见窗口时推进 loading 动画，否则停止动画。
	 */
	private void updateLoadingAnimator() {
		// The animator is stopped when the switch is not loading, is detached, or its window is
		// not visible. Only window visibility is checked here, not the view's own visibility.
		if (!isLoading || !isAttachedToWindow() || getWindowVisibility() != VISIBLE) {
			stopLoadingAnimator();
			return;
		}
		// An existing animator is kept, so repeated attach or visibility calls do not restart the
		// spin.
		if (loadingAnimator != null) {
			return;
		}

		// A linear, endlessly repeating run from 0 to 360 over 1000ms gives a constant 360° per
		// second. The default restart mode jumps from 360 back to 0, which lands on the same
		// angle.
		loadingAnimator = ValueAnimator.ofFloat(0F, FULL_ROTATION);
		loadingAnimator.setDuration(LOADING_ANIMATION_DURATION_MS);
		loadingAnimator.setInterpolator(new LinearInterpolator());
		loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
		loadingAnimator.addUpdateListener(animation -> applyLoadingRotation(this, animation));
		loadingAnimator.start();
	}

	/**
	 * 更新加载态。
	 */
	public void setLoading(boolean loading) {
		if (isLoading == loading) {
			return;
		}
		isLoading = loading;
		updateLoadingAnimator();
		refreshDrawableState();
		invalidate();
	}

	/**
	 * 设置开关的尺寸。
	 */
	public void setSwitcherSize(@NonNull QNSwitcherSize size) {
		if (switcherSize == size) {
			return;
		}
		switcherSize = size;
		applySwitcherGeometry();
	}

	@Override
	public boolean performClick() {
		// While loading, the click is swallowed and false is returned without toggling.
		return !isLoading && super.performClick();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(@NonNull MotionEvent event) {
		// Returning false while loading means touches are neither handled as a press nor able to
		// toggle the switch.
		return !isLoading && super.onTouchEvent(event);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(
			@NonNull AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		// While loading, accessibility services see the switch as disabled, which matches the
		// blocked clicks and touches.
		info.setEnabled(isEnabled() && !isLoading);
	}

	public static final class Companion {
		/**
		 * 返回线性插值后的透明度值，并限制在 0 到 255 之间。
		 */
		public int blendAlpha(int start, int end, float fraction) {
			// Interpolates linearly, then clamps the result. Example: blendAlpha(255, 102, 0.5) =
			// (int)(255 - 76.5) = 178. Results pushed outside 0..255 by fractions beyond 0..1 are
			// clamped.
			int value = (int) (start + (end - start) * fraction);
			return RangesKt.coerceIn(value, 0, FULL_ALPHA);
		}

		private Companion() {
		}
	}
}
