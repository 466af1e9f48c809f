/*
 * Passes each home status to the fragment's renderHomeStatus, making it a status callback.
 */
package cn.dalrinia.mobile.android.biz.home

/** 对 [HomeFragment.render] 的函数引用。 */
private class HomeStatusRenderer(private val receiver: HomeFragment) : (HomeStateHolder.Status) -> Unit {
    override fun invoke(status: HomeStateHolder.Status) = receiver.renderHomeStatus(status)
}
