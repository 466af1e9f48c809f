package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.LocalFileExportBridge

/**
 * Suspends until the export bridge yields its token string.
 */
internal suspend fun awaitExportToken(original: LocalFileExportBridge): String = original.token()
