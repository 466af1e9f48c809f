/*
 * Declares the calls the native session history takes, with no state of its own. Members marked
 * suspend must be called from a coroutine; the others are plain calls.
 */
package unnamed

import com.alibaba.dalrinia.core.DesktopRemoteHistoryListener
import com.alibaba.dalrinia.core.DesktopRemoteHistorySubscription
import com.alibaba.dalrinia.core.FileAction

/** The native history of desktop remote sessions: selecting and showing sessions, their task actions, the reading position, loading and refreshing, and change subscriptions. */
interface DesktopRemoteSessionStore {
    suspend fun selectSession(session: DesktopRemoteSessionRef): DesktopRemoteHistorySelection

    fun setVisible(visible: Boolean)

    fun taskActions(session: DesktopRemoteSessionRef): DesktopRemoteTaskActions

    fun prepareTaskAction(session: DesktopRemoteSessionRef, action: FileAction)

    fun setExpanded(name: String, enabled: Boolean)

    fun setForeground(foreground: Boolean)

    /**
     * Unlike the other setters, this one returns a Boolean, and it names the session by an id
     * string rather than by DesktopRemoteSessionRef.
     */
    fun setDisplayedSession(sessionId: String, displayed: Boolean): Boolean

    /**
     * The session is nullable, so null is an accepted argument here.
     */
    fun setReadingAnchor(session: DesktopRemoteSessionRef?)

    fun snapshot(): DesktopRemoteHistorySnapshot

    fun taskActionSnapshot(): ActiveItem?

    fun retainSelection(session: DesktopRemoteSessionRef)

    fun releaseSelection(session: DesktopRemoteSessionRef)

    fun subscribe(spec: DesktopRemoteHistoryListener): DesktopRemoteHistorySubscription

    fun shutdown()

    /**
     * loadMore takes a cursor string; open, refresh and the task action calls take no argument.
     */
    suspend fun loadMore(cursor: String): Unit

    suspend fun open(): Unit

    suspend fun refresh(): Unit

    suspend fun performTaskAction(): Unit

    suspend fun retryTaskAction(): Unit

    suspend fun retry(key: String): Unit

    suspend fun refreshDevice(deviceId: String): Unit
}
