/*
 * Suspends until the bridge reports a snapshot newer than the given snapshot's revision.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.MediaFilePreviewBridge
import unnamed.MediaFilePreviewSnapshot

internal suspend fun MediaFilePreviewBridge.next(snapshot: MediaFilePreviewSnapshot): MediaFilePreviewSnapshot =
    waitForChange(snapshot.revision.toULong())
