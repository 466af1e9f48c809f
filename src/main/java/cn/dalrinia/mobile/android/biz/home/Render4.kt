/*
 * Callback taking two Strings that ignores both and returns Unit.
 */
package cn.dalrinia.mobile.android.biz.home

internal object Render4 : Function2<String, String, Unit> {
    override fun invoke(first: String, second: String) = Unit
}
