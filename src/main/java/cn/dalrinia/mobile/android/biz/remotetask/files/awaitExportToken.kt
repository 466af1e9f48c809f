package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.LocalFileExportBridge
import com.alibaba.dalrinia.core.LocalFilePreviewFailure

/**
 * Suspends until the export bridge yields its token string (the core's platform token: the
 * exported copy's key in the file store); an export without one is unavailable.
 */
internal suspend fun awaitExportToken(original: LocalFileExportBridge): String =
    original.platformToken() ?: throw LocalFilePreviewFailure.Unavailable()
