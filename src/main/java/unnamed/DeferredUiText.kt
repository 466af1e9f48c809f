package unnamed

import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.model.ChatItem
import java.util.Locale

/**
 * The text of a deferred timeline row (an item the app shows without its content): public text as
 * it is; a localized key as the string chat_deferred_<key>; a collapsed tool group as
 * chat_deferred_tool_group with its operation count. A file presentation has no text (the row shows
 * a file card instead).
 */
fun deferredUiText(row: ChatRow.DeferredRow): UiText =
    when (val presentation = row.presentation) {
        is ChatItem.Deferred.SafePresentation.PublicText -> UiText.Text2(presentation.text)
        is ChatItem.Deferred.SafePresentation.Localized ->
            UiText.Localized("chat_deferred_" + presentation.key.name.lowercase(Locale.ROOT), null)
        is ChatItem.Deferred.SafePresentation.ToolGroup ->
            UiText.Localized("chat_deferred_tool_group", presentation.operationCount.toString())
        is ChatItem.Deferred.SafePresentation.File -> UiText.Text2("")
        else -> UiText.Text2("")
    }
