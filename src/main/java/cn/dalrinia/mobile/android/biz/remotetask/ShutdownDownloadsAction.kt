package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.artifacts.adapter.RustArtifactFileDownloadAdapter

/** Shuts the download adapter down, if there is one. */
internal class ShutdownDownloadsAction(downloads: RustArtifactFileDownloadAdapter?) : () -> Unit {
    private val downloads = downloads

    override fun invoke() {
        val sealed = downloads
        if (sealed != null) {
            // Shuts the adapter down rather than closing it; with no adapter, invoking this does
            // nothing.
            sealed.shutdown()
        }
    }
}
