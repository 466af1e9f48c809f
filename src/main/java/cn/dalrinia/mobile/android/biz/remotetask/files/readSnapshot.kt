package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.LocalFilePreviewBridge
import unnamed.Snapshot2

// Waits for the snapshot that follows the revision of the given one (null: the bridge ended without one).
internal suspend fun readSnapshot(reader: LocalFilePreviewBridge, previous: Snapshot2): Snapshot2? =
    reader.nextSnapshot(previous.revision.toULong())
