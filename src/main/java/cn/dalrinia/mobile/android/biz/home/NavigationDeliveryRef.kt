/*
 * Exposes the fragment's executePendingNavigation as a no-argument callback.
 */
package cn.dalrinia.mobile.android.biz.home

/** 对 [HomeFragment.deliverPendingNavigation] 的函数引用。 */
private class NavigationDeliveryRef(private val receiver: HomeFragment) : () -> Unit {
    override fun invoke() = receiver.executePendingNavigation()
}
