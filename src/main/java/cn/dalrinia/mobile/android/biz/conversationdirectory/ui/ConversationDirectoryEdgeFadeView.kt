/*
 * Paints a vertical gradient that fades the theme background colour to transparent at one edge.
 * The fade direction is read once from XML attributes at construction. The colours are recomputed
 * from qw_bg_material each time the view attaches or the theme is refreshed, reusing one lazily
 * created GradientDrawable.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import cn.dalrinia.mobile.android.R
import unnamed.ThemeRefreshable

class ConversationDirectoryEdgeFadeView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr), ThemeRefreshable {
	enum class Direction {
		TOP,
		BOTTOM,
	}

	private val gradientDrawable: GradientDrawable by lazy {
		GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT))
	}
	private val direction: Direction

	init {
		importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConversationDirectoryEdgeFadeView)
		// Attribute value 1 selects BOTTOM; 0, a missing attribute or any other value falls back
		// to TOP.
		direction = when (typedArray.getInt(R.styleable.ConversationDirectoryEdgeFadeView_qwEdgeFadeDirection, 0)) {
			1 -> Direction.BOTTOM
			else -> Direction.TOP
		}
		typedArray.recycle()
	}

	override fun refreshTheme() {
		updateBackground()
	}

	fun updateBackground() {
		val solid = context.getColor(R.color.qw_bg_material)
		// Clearing only the alpha byte keeps the same RGB, so 0xFFF2F2F2 becomes 0x00F2F2F2 and
		// the fade does not pass through the black of Color.TRANSPARENT.
		val transparent = solid and RGB_MASK
		// attrs 只负责声明渐隐方向，真正的底色统一从 qw_bg_material 派生。
		gradientDrawable.colors = when (direction) {
			Direction.TOP -> intArrayOf(solid, transparent)
			Direction.BOTTOM -> intArrayOf(transparent, solid)
		}
		background = gradientDrawable
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		updateBackground()
	}

	companion object {
		const val RGB_MASK = 0x00FFFFFF
	}
}
