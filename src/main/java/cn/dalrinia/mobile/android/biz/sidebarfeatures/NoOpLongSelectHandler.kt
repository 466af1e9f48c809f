/*
 * A shared Long handler that discards its argument, behaving the same as NoOpLongHandler.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

internal object NoOpLongSelectHandler : (Long) -> Unit {
    override fun invoke(arg: Long) = Unit
}
