/*
 * Thin wrapper that calls close on a media preview bridge.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.MediaFilePreviewBridge

internal fun closeBridge(bridge: MediaFilePreviewBridge) = bridge.close()
