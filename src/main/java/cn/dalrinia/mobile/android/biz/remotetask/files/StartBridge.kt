/*
 * Suspending wrapper that starts a media preview bridge.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.MediaFilePreviewBridge

internal suspend fun start(bridge: MediaFilePreviewBridge) {
    bridge.start()
}
