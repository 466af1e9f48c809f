package unnamed

import android.content.Context
import androidx.annotation.ColorRes
import cn.dalrinia.mobile.android.R

/**
 * The base style sheet of a chat widget (ChatWidgetContentView): the app's text, secondary text,
 * link and background colours as CSS, so a widget's page matches the chat around it.
 */
object WidgetStyle {
    fun baseStyle(context: Context): String {
        fun css(@ColorRes color: Int): String {
            val argb = context.getColor(color)
            return "rgba(${(argb shr 16) and 0xFF},${(argb shr 8) and 0xFF},${argb and 0xFF},${"%.3f".format(java.util.Locale.ROOT, ((argb ushr 24) and 0xFF) / 255.0)})"
        }
        return ":root{--qw-text:${css(R.color.qw_text_primary)};--qw-text-secondary:${css(R.color.qw_text_secondary)};" +
            "--qw-link:${css(R.color.qw_markdown_link)};--qw-background:${css(R.color.qw_bg_normal)}}" +
            "html,body{margin:0;padding:0;background:transparent;color:var(--qw-text);" +
            "font-family:sans-serif;-webkit-text-size-adjust:100%}" +
            "a{color:var(--qw-link)}"
    }
}
