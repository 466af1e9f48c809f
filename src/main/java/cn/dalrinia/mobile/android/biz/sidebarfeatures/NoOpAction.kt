/*
 * A shared no-argument callback that does nothing, for places where a callback must be supplied
 * but no action is wanted.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
