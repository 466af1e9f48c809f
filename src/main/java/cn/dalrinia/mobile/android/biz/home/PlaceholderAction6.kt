/*
 * Zero-argument action with an empty body that only returns Unit.
 */
package cn.dalrinia.mobile.android.biz.home

object PlaceholderAction6 : Function0<Unit> {
    override fun invoke(): Unit = Unit
}
