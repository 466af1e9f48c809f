package cn.dalrinia.mobile.android.biz.filepreview

import com.alibaba.dalrinia.core.DocumentFilePreviewCancellation

import unnamed.DocumentFilePreviewer
import unnamed.DocumentPreviewCancelable

class AndroidHtmlFileTransport : DocumentFilePreviewer {

    override suspend fun fetchPreview(
        url: String,
        sizeLimit: ULong,
        cancellation: DocumentFilePreviewCancellation,
    ): ByteArray? {
        // The wrapper is closed on every exit, success or throw, and a close failure never
        // replaces the download's result or exception.
        val cancelable = DocumentPreviewCancelable(cancellation)
        return try {
            return downloadHtmlPreviewArtifact(
                url = url,
                sizeLimit = sizeLimit,
                cancellation = cancelable,
            )
        } finally {
            // Failures while closing are ignored.
            runCatching { cancelable.close() }
        }
    }
}
