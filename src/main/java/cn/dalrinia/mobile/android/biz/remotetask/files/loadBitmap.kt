package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.LocalFilePreviewBridge
import unnamed.SvgPreviewBitmap

internal suspend fun loadBitmap(
    pending: RemoteArtifactThumbnailRequests.Request,
    reader: LocalFilePreviewBridge,
): SvgPreviewBitmap {
    return with(pending.key) {
        // Without a size limit the bitmap is rendered at its natural size.
        val edge = maxEdgePx ?: return reader.renderBitmap(purpose)
        // A negative limit is clamped to zero before rendering, so -5 becomes 0.
        reader.renderScaledBitmap(purpose, edge.coerceAtLeast(0))
    }
}
