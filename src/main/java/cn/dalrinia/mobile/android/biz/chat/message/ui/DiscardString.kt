/*
 * A string callback that ignores its argument and returns Unit on every call.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

internal object DiscardString : (String) -> Unit {
    override fun invoke(p1: String) = Unit
}
