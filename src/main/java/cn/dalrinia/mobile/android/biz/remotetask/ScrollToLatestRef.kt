package cn.dalrinia.mobile.android.biz.remotetask

/**
 * show is passed straight through; true and false both reach setScrollToBottomVisible.
 */
internal class ScrollToLatestRef(private val page: RemoteDetailPage) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        page.setScrollToBottomVisible(show)
    }
}
