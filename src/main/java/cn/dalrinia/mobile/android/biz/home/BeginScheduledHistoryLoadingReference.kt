/*
 * Forwards a String row to the page's beginScheduledHistoryLoading and returns its nullable Long
 * result unchanged.
 */
package cn.dalrinia.mobile.android.biz.home

class BeginScheduledHistoryLoadingReference(
    private val owner: EmptyStatePageView,
) : Function1<String, Long?> {
    override fun invoke(row: String): Long? = owner.beginScheduledHistoryLoading(row)
}
