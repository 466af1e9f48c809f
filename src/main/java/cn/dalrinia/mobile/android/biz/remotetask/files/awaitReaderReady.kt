package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.LocalFilePreviewBridge

/**
 * Suspends until the reader is ready and returns start's result unchanged.
 */
internal suspend fun awaitReaderReady(reader: LocalFilePreviewBridge) = reader.start()
