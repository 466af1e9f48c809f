/*
 * Thin wrapper that calls shutdown on a media preview bridge.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.MediaFilePreviewBridge

internal fun shutdownBridge(bridge: MediaFilePreviewBridge) = bridge.shutdown()
