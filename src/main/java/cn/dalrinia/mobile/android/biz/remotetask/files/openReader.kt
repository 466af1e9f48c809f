/*
 * Opens a local preview reader for a thumbnail request.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.DesktopRemoteFilePreviewSource
import com.alibaba.dalrinia.core.LocalFilePreviewBridge

/**
 * Stores the new bridge on the request before returning it, so the request and the caller share
 * one instance.
 */
internal fun openReader(
    source: DesktopRemoteFilePreviewSource,
    pending: RemoteArtifactThumbnailRequests.Request,
): LocalFilePreviewBridge = source.createLocalPreview().also { pending.previewBridge = it }
