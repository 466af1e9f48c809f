package cn.dalrinia.mobile.android.biz.remotetask.files

/**
 * Admits one render/playback request of the remote file preview at a time, by the id the core
 * gives it. [begin] takes the slot for a request (refused once the preview closed); [release]
 * frees it only for the request that holds it; [consumeToken] closes the gate for good.
 */
internal class RemotePreviewGenerationGate {
    private var token: ULong? = null
    private var consumed = false

    @Synchronized
    fun begin(id: ULong): Boolean {
        if (consumed) return false
        token = id
        return true
    }

    /** True when [id] held the slot (and now no request does). */
    @Synchronized
    fun release(id: ULong): Boolean {
        if (token != id) return false
        token = null
        return true
    }

    @Synchronized
    fun hasToken(): Boolean = token != null

    @Synchronized
    fun consumeToken() {
        consumed = true
        token = null
    }
}
