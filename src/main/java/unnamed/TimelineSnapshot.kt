package unnamed

import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow

/**
 * The rows a chat timeline list shows for one session, as ChatTimelineAdapter hands them to its list
 * (and to onSnapshotReady once the list applied them): the session they belong to and the rendered rows.
 */
data class TimelineSnapshot(
    val sessionId: String?,
    val rows: List<ChatRow>,
)
