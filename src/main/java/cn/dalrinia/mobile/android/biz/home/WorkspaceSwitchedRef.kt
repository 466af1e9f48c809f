/*
 * Exposes the activity's workspaceSwitched as a no-argument callback.
 */
package cn.dalrinia.mobile.android.biz.home

/** 对 [MainActivity.workspaceSwitched] 的函数引用。 */
private class WorkspaceSwitchedRef(private val receiver: MainActivity) : () -> Unit {
    override fun invoke() = receiver.workspaceSwitched()
}
