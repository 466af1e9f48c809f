/*
 * Draws a radio button whose indicator is painted by the nested RadioDrawable instead of the
 * platform icon. The constructor installs that drawable, clears the tint and padding, centers the
 * content and sets a 24dp minimum size. The view then passes its drawable state to
 * RadioDrawable.onStateChange, which records the checked and enabled flags and redraws. draw
 * paints a filled disc with a center dot when checked, or a thin ring otherwise, and dims both
 * when the button is disabled or the drawable's alpha is lowered.
 */
package com.obtaren.qwnote.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.obtaren.qwnote.ui.R;

import kotlin.collections.ArraysKt;

import unnamed.ColorUtils2;

/**
 * 自定义单选按钮，使用自绘的圆形选择样式。
 */
public final class QNRadioButton extends AppCompatRadioButton {
	@Deprecated
	public static final float CONTROL_SIZE_DP = 24F;
	@Deprecated
	public static final float CHECKED_RADIUS_DP = 10.5F;
	@Deprecated
	public static final float UNCHECKED_RADIUS_DP = 11.5F;
	@Deprecated
	public static final float CHECKED_CENTER_RADIUS_DP = 3.5F;
	@Deprecated
	public static final float UNCHECKED_STROKE_WIDTH_DP = 1F;
	@Deprecated
	public static final float DISABLED_ALPHA = 0.4F;
	@Deprecated
	public static final int OPAQUE_ALPHA = 255;

	/**
	 * 使用代码创建该单选按钮。
	 */
	public QNRadioButton(@NonNull Context context) {
		this(context, null);
	}

	/**
	 * 通过布局文件创建该单选按钮。
	 */
	public QNRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
		// Passes the AppCompat radio button style attribute, so inflated instances first take the
		// theme's default radio styling before the custom drawable replaces the icon.
		this(context, attrs, androidx.appcompat.R.attr.radioButtonStyle);
	}

	/**
	 * 通过指定样式创建该单选按钮。
	 */
	public QNRadioButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 使用自绘 drawable 替代默认按钮图标。
		setButtonDrawable(new RadioDrawable(context));
		// Clears the button tint so the colors chosen inside RadioDrawable are drawn as they are
		// and are not recolored by a tint.
		setButtonTintList(null);
		setBackground(context.getDrawable(R.drawable.qwennote_ui_clickable_borderless_background));
		setGravity(Gravity.CENTER);
		// Worked example: at density 3, 24dp becomes 72px, and the cast drops any fraction.
		int targetSize = (int) dp(CONTROL_SIZE_DP);
		// The TextView minimums and the View minimums are both set, so both measurement paths see
		// the same 24dp floor.
		setMinHeight(targetSize);
		setMinWidth(targetSize);
		setMinimumHeight(targetSize);
		setMinimumWidth(targetSize);
		setPadding(0, 0, 0, 0);
	}

	/**
	 * 将 dp 尺寸转换为当前设备的像素值。
	 */
	private float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	/**
	 * 绘制单选按钮的选中和未选中状态视觉效果。
	 */
	public static final class RadioDrawable extends Drawable {
		private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final float density;
		private final int checkedFillColor;
		private final int checkedCenterColor;
		private final int uncheckedStrokeColor;
		private boolean checked;
		private boolean enabled;
		private int drawableAlpha;

		// 初始化 RadioDrawable，提取颜色并配置画笔属性。
		public RadioDrawable(@NonNull Context context) {
			density = context.getResources().getDisplayMetrics().density;
			fillPaint.setStyle(Paint.Style.FILL);
			strokePaint.setStyle(Paint.Style.STROKE);
			// The 1dp stroke is centered on the 11.5dp ring radius, so its outer edge reaches
			// 12dp, which is exactly half the 24dp intrinsic size.
			strokePaint.setStrokeWidth(dp(UNCHECKED_STROKE_WIDTH_DP));
			checkedFillColor = context.getColor(R.color.qwennote_common_level1_base_color);
			checkedCenterColor = context.getColor(R.color.qwennote_common_fg_z1_color);
			uncheckedStrokeColor = context.getColor(R.color.qwennote_common_line_hard_color);
			// Starts enabled and fully opaque, so a drawable drawn before any state or alpha has
			// arrived is fully visible.
			enabled = true;
			drawableAlpha = OPAQUE_ALPHA;
		}

		private float dp(float value) {
			return value * density;
		}

		// 按给定透明度缩放颜色原有的 alpha。
		private int withAlpha(int color, int alpha) {
			// Scales the color's own alpha by alpha/255 and passes the result to
			// ColorUtils2.withAlpha. Example: a color with alpha 204 and an alpha factor of 102
			// gives 204*102/255 = 81 after integer division.
			return ColorUtils2.withAlpha(color, Color.alpha(color) * alpha / OPAQUE_ALPHA);
		}

		// 绘制单选按钮外观，根据选中状态决定绘制实心圆或描边圆。
		@Override
		public void draw(@NonNull Canvas canvas) {
			float centerX = getBounds().exactCenterX();
			float centerY = getBounds().exactCenterY();
			// A disabled button keeps 40% of the current alpha; with full alpha 255 this is (int)
			// 102.0 = 102.
			int alphaFactor = enabled ? drawableAlpha : (int) (drawableAlpha * DISABLED_ALPHA);
			if (checked) {
				// 选中态绘制实心圆，并在中心叠加一个小圆点。
				fillPaint.setColor(withAlpha(checkedFillColor, alphaFactor));
				canvas.drawCircle(centerX, centerY, dp(CHECKED_RADIUS_DP), fillPaint);
				fillPaint.setColor(withAlpha(checkedCenterColor, alphaFactor));
				canvas.drawCircle(centerX, centerY, dp(CHECKED_CENTER_RADIUS_DP), fillPaint);
			} else {
				// 未选中态只绘制描边圆。
				strokePaint.setColor(withAlpha(uncheckedStrokeColor, alphaFactor));
				canvas.drawCircle(centerX, centerY, dp(UNCHECKED_RADIUS_DP), strokePaint);
			}
		}

		// 设置或更新可绘制的透明度。
		@Override
		public void setAlpha(int alpha) {
			// Returns early when the alpha is unchanged, so no redraw is requested.
			if (drawableAlpha == alpha) {
				return;
			}
			drawableAlpha = alpha;
			invalidateSelf();
		}

		// 设置或更新可绘制的颜色过滤器。
		@Override
		public void setColorFilter(@Nullable ColorFilter colorFilter) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
			invalidateSelf();
		}

		// 返回此可绘制区域的透明度。
		@Deprecated
		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}

		// 返回此可绘制对象是否随状态变化。
		@Override
		public boolean isStateful() {
			// Must return true, otherwise the view never calls onStateChange and the drawing would
			// not follow the checked state.
			return true;
		}

		// 处理视图状态变化并更新选中与启用状态。
		@Override
		public boolean onStateChange(@NonNull int[] state) {
			// Both flags depend only on whether each attribute appears in the state array, so an
			// empty array means unchecked and disabled.
			boolean nextChecked = ArraysKt.contains(state, android.R.attr.state_checked);
			boolean nextEnabled = ArraysKt.contains(state, android.R.attr.state_enabled);
			if (checked == nextChecked && enabled == nextEnabled) {
				return false;
			}
			checked = nextChecked;
			enabled = nextEnabled;
			invalidateSelf();
			// Returning true tells the caller that the appearance changed.
			return true;
		}

		@Override
		public int getIntrinsicWidth() {
			// Reports 24dp as the intrinsic size, which the radio button uses to size its button
			// area.
			return (int) dp(CONTROL_SIZE_DP);
		}

		@Override
		public int getIntrinsicHeight() {
			return (int) dp(CONTROL_SIZE_DP);
		}
	}
}
