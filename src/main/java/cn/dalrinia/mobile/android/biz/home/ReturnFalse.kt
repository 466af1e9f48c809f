/*
 * Zero-argument supplier that returns false on every call, with no effects.
 */
package cn.dalrinia.mobile.android.biz.home

object ReturnFalse : Function0<Boolean> {
    override fun invoke(): Boolean = false
}
