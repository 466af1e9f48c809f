/*
 * Adapts a one-argument delete handler to a row-and-view callback, passing only the row on and
 * dropping the View.
 */
package cn.dalrinia.mobile.android.biz.home

import android.view.View
import unnamed.ConversationDirectoryRow

internal class Render12(
    private val onRequestDelete: (ConversationDirectoryRow) -> Unit,
) : (ConversationDirectoryRow, View) -> Unit {
    override fun invoke(row: ConversationDirectoryRow, _menuAnchor: View) {
        onRequestDelete(row)
    }
}
