/*
 * Callback taking a ConversationDirectoryRow and a View that ignores both and returns Unit.
 */
package cn.dalrinia.mobile.android.biz.home

import android.view.View
import unnamed.ConversationDirectoryRow

internal object EmptyActions5 : Function2<ConversationDirectoryRow, View, Unit> {
    override fun invoke(row: ConversationDirectoryRow, view: View) = Unit
}
