/*
 * Passes a playback failure with its id straight to the media bridge's own reporting method.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.MediaFilePlaybackFailure
import com.alibaba.dalrinia.core.MediaFilePreviewBridge

internal fun reportPlaybackFailure(bridge: MediaFilePreviewBridge, id: ULong, failure: MediaFilePlaybackFailure) =
    bridge.reportPlaybackFailure(id, failure)
