/*
 * Passes each resumed flag unchanged to the page's fileCompatibilityResumedChanged.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class FileResumedRef(private val page: RemoteDetailPage) : (Boolean) -> Unit {
    override fun invoke(resumed: Boolean) {
        page.fileCompatibilityResumedChanged(resumed)
    }
}
