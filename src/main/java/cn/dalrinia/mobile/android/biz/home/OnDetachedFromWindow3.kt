/*
 * Callback taking a String that ignores it and returns Unit.
 */
package cn.dalrinia.mobile.android.biz.home

internal object OnDetachedFromWindow3 : Function1<String, Unit> {
    override fun invoke(value: String) = Unit
}
