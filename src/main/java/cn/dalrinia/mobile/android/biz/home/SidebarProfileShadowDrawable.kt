package cn.dalrinia.mobile.android.biz.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import unnamed.ElevatedShadowDrawable

/**
 * The shadow behind the sidebar's profile entry (PersonalWorkbarView). It draws the design
 * system's elevated shadow (ElevatedShadowDrawable's default, a transparent surface: the entry
 * paints its own background); updateShadowMetrics() rebuilds it after a theme change, since the
 * shadow colours and insets come from the current resources. The insets are the margin the
 * shadow needs around the entry.
 */
internal class SidebarProfileShadowDrawable(private val context: Context) : Drawable() {
    private var shadow: ElevatedShadowDrawable = ElevatedShadowDrawable.createTransparent(context)
    private var alphaValue = 255
    private var filter: ColorFilter? = null

    val horizontalInset: Int get() = shadow.horizontalInset
    val topInset: Int get() = shadow.topInset
    val bottomInset: Int get() = shadow.bottomInset

    fun updateShadowMetrics() {
        shadow = ElevatedShadowDrawable.createTransparent(context).also {
            it.alpha = alphaValue
            it.colorFilter = filter
            it.bounds = bounds
        }
        invalidateSelf()
    }

    override fun onBoundsChange(bounds: Rect) {
        shadow.bounds = bounds
    }

    override fun draw(canvas: Canvas) {
        shadow.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        alphaValue = alpha
        shadow.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        filter = colorFilter
        shadow.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
