/*
 * Holds one snapshot, which may be null, and asks the adapter on each call whether that snapshot
 * is still current.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import unnamed.TimelineSnapshot

internal class IsSnapshotCurrentAction(
    private val adapter: ChatTimelineAdapter,
    private val installation: TimelineSnapshot?
) : () -> Boolean {
    override fun invoke(): Boolean = adapter.isSnapshotCurrent(installation)
}
