/*
 * Zero-argument action that has no effect; calling it just returns Unit.
 */
package cn.dalrinia.mobile.android.biz.home

object PlaceholderAction3 : Function0<Unit> {
    override fun invoke(): Unit = Unit
}
