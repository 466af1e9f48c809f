/*
 * Supplies a zero-argument callback whose invocation does nothing and returns Unit.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

internal object AccessNoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
