package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.DesktopRemoteFilePreviewSource

/**
 * Returns only once source.cleanup() returns or throws.
 */
private suspend fun observeSource(source: DesktopRemoteFilePreviewSource) {
  source.cleanup()
}
