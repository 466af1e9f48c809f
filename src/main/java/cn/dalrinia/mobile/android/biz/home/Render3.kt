/*
 * Callback taking a String that ignores it and always returns null.
 */
package cn.dalrinia.mobile.android.biz.home

internal object Render3 : Function1<String, Nothing?> {
    override fun invoke(_id: String): Nothing? = null
}
