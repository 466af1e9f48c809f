package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.LocalFilePreviewBridge
import com.alibaba.dalrinia.core.LocalFilePreviewPhase

/**
 * Reads the phase once from the current snapshot, without suspending or waiting.
 */
internal fun readPhase(reader: LocalFilePreviewBridge): LocalFilePreviewPhase = reader.snapshot().phase
