/*
 * Passes each resumed flag, true or false, unchanged to the page's
 * fileCompatibilityResumedChanged.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class ArtifactListResumedRef(private val page: RemoteDetailPage) : (Boolean) -> Unit {
    override fun invoke(resumed: Boolean) {
        page.fileCompatibilityResumedChanged(resumed)
    }
}
