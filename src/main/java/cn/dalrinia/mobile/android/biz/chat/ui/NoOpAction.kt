/*
 * One shared instance for any () -> Unit slot that should do nothing.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

/** No-op callback. */
internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
