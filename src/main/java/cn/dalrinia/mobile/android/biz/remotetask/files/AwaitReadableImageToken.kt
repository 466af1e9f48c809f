/*
 * Awaits an export bridge from a preview bridge and stores it on a pending thumbnail request.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.LocalFileExportBridge
import com.alibaba.dalrinia.core.LocalFilePreviewBridge

/**
 * The request is updated only after the await returns, so a thrown exception leaves exportBridge
 * untouched.
 */
private suspend fun awaitReadableImageToken(reader: LocalFilePreviewBridge, pending: RemoteArtifactThumbnailRequests.Request): LocalFileExportBridge = reader.awaitExportBridge().also { pending.exportBridge = it }
