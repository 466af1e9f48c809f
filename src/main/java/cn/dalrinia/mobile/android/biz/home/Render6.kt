/*
 * Zero-argument callback that always returns null and has no other effect.
 */
package cn.dalrinia.mobile.android.biz.home

internal object Render6 : Function0<Nothing?> {
    override fun invoke(): Nothing? = null
}
