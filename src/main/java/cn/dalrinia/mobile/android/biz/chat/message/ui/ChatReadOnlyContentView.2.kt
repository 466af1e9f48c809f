package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.Context
import android.text.format.DateFormat
import java.util.Date
import unnamed.DisplayValue
import unnamed.ToolTitleFormatter

/**
 * Localized with a non-null value renders it first and passes it as the single format argument; a
 * null value uses the bare resource.
 */
internal fun DisplayValue.toDisplayText(context: Context): String {
    return when (this) {
        is DisplayValue.Literal -> text
        is DisplayValue.Localized -> value?.let {
            context.getString(resource, it.toDisplayText(context))
        } ?: context.getString(resource)
        is DisplayValue.Joined -> values.joinToString(" · ") { it.toDisplayText(context) }
        is DisplayValue.ToolTitle -> ToolTitleFormatter.format(title, context)
        is DisplayValue.DateTime -> {
            val value = Date(epochMillis)
            // Uses the device's locale date and time formats, separated by one space.
            DateFormat.getDateFormat(context).format(value) + " " + DateFormat.getTimeFormat(context).format(value)
        }
    }
}
