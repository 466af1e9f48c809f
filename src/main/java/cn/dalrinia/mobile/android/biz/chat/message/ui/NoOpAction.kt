/*
 * A no-argument action that does nothing and returns Unit on every call.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
