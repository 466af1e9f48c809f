/*
 * A shared handler for a Long argument that ignores the value and has no effect.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

internal object NoOpLongHandler : (Long) -> Unit {
    override fun invoke(arg: Long) = Unit
}
