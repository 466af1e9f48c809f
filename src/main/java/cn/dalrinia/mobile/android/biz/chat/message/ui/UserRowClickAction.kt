/*
 * Binds one user row to a row listener, so every invoke reports that same row.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow

internal class UserRowClickAction(
    private val listener: (ChatRow.User) -> Unit,
    private val row: ChatRow.User
) : () -> Unit {
    override fun invoke() {
        listener(row)
    }
}
