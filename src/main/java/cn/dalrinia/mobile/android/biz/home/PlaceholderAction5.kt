/*
 * Zero-argument callback whose invocation does nothing beyond returning Unit.
 */
package cn.dalrinia.mobile.android.biz.home

object PlaceholderAction5 : Function0<Unit> {
    override fun invoke(): Unit = Unit
}
