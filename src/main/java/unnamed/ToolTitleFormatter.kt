package unnamed

import android.content.Context

/** A tool's title as shown in chat: plain text as is, a localized key through the app's strings. */
object ToolTitleFormatter {
    /**
     * A localized key names a string resource (dots as underscores); the port, when given, is its
     * one format argument. A key the app has no string for shows the port, else the key itself.
     */
    @JvmStatic
    fun format(title: UiText, context: Context): String = when (title) {
        is UiText.Text2 -> title.value
        is UiText.Localized -> {
            val id = context.resources.getIdentifier(title.key.replace('.', '_'), "string", context.packageName)
            when {
                id == 0 -> title.port ?: title.key
                title.port != null -> context.getString(id, title.port)
                else -> context.getString(id)
            }
        }
        else -> title.toString()
    }
}
