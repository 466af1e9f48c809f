/*
 * Supplies a zero-argument callback whose invocation does nothing and returns Unit.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

internal object HeadingNoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
