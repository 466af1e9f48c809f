package cn.dalrinia.mobile.android.biz.expertsuite

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.ExpertSuiteUseLanguageFfi
import unnamed.ExpertSuiteModelsKt

/**
 * Helpers the expert suite pages share: the language texts are picked in, the swipe-to-close
 * rule of the detail page, and the footer background.
 */
object ExpertSuiteUtils {
    /** A drag closes the page past a third of its width. */
    private const val EXIT_DISTANCE_FRACTION = 1f / 3f

    /** A rightward fling faster than this (dp per second) closes the page at any distance. */
    private const val EXIT_VELOCITY_DP = 1000f

    /** The language of the app's current locale. */
    @JvmStatic
    fun getExpertSuiteLanguage(context: Context): ExpertSuiteLanguage =
        ExpertSuiteModelsKt.parseLanguage(localeTag(context))

    /** The same language in the form the core's "use" calls take. */
    @JvmStatic
    fun getUseLanguageFfi(context: Context): ExpertSuiteUseLanguageFfi =
        ExpertSuiteModelsKt.parseFfiLanguage(localeTag(context))

    /**
     * Whether a released drag closes the page: [translationX] and [width] in px, [velocity] in dp
     * per second, positive to the right.
     */
    @JvmStatic
    fun shouldExit(translationX: Float, width: Int, velocity: Float): Boolean =
        translationX > width * EXIT_DISTANCE_FRACTION || velocity > EXIT_VELOCITY_DP

    /**
     * The page's surface colour under a fade of [fadeHeight] px at the top edge, so content
     * scrolling under the footer blends out.
     */
    @JvmStatic
    fun createHeaderBackground(context: Context, fadeHeight: Int): Drawable {
        val surface = context.getColor(R.color.qw_bg_normal)
        val fade = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(surface, Color.TRANSPARENT),
        )
        val layers = LayerDrawable(arrayOf(ColorDrawable(surface), fade))
        layers.setLayerInset(0, 0, fadeHeight, 0, 0)
        layers.setLayerHeight(1, fadeHeight)
        layers.setLayerGravity(1, Gravity.TOP or Gravity.FILL_HORIZONTAL)
        return layers
    }

    private fun localeTag(context: Context): String =
        context.resources.configuration.locales[0].toLanguageTag()

    /** Runs [action] as a Runnable, for view animation end actions. */
    class InvokeRunnable(private val action: () -> Unit) : Runnable {
        override fun run() = action()
    }
}
