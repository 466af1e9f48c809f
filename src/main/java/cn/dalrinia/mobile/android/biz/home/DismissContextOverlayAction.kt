/*
 * Zero-argument callback whose invocation does nothing and returns Unit.
 */
package cn.dalrinia.mobile.android.biz.home

internal object DismissContextOverlayAction : Function0<Unit> {
    override fun invoke() = Unit
}
