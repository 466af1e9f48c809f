/*
 * Passes each Boolean it receives to the held page's setReadOnly.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class SetReadOnlyRef(page: RemoteDetailPage) : (Boolean) -> Unit {
    private val page = page

    override fun invoke(value: Boolean) {
        page.setReadOnly(value)
    }
}
