package unnamed

import com.alibaba.dalrinia.core.DesktopRemoteArtifactOperation
import com.alibaba.dalrinia.core.DesktopRemoteCatalog
import com.alibaba.dalrinia.core.DesktopRemoteChatBridge
import com.alibaba.dalrinia.core.DesktopRemoteDraftSubscription
import com.alibaba.dalrinia.core.DesktopRemoteOperation

/** The native desktop remote client: the remote sessions and their chats, the drafts sent to the desktop, the operations prepared on sessions and artifacts, and shutting it down. */
interface DesktopRemoteApi {
    suspend fun listSessions(`target`: DesktopRemoteTarget, `query`: SessionListQuery): SessionList

    suspend fun getSession(`handle`: DesktopRemoteSessionRef): DesktopSession

    fun catalog(`target`: DesktopRemoteTarget): DesktopRemoteCatalog

    fun chat(`handle`: DesktopRemoteSessionRef, `opening`: PromptDraft?): DesktopRemoteChatBridge

    fun readOnlyChat(`handle`: DesktopRemoteSessionRef): DesktopRemoteChatBridge

    fun openDraft(`target`: DesktopRemoteTarget): DesktopRemoteDraft

    fun draftSnapshot(`target`: DesktopRemoteTarget, `draftId`: String): DesktopRemoteDraft

    fun updateDraft(`target`: DesktopRemoteTarget, `draftId`: String, `baseRevision`: kotlin.Long, `text`: String): DesktopRemoteDraft

    fun resetFailedDraft(`target`: DesktopRemoteTarget, `draftId`: String): DesktopRemoteDraft

    suspend fun recoverDraft(`target`: DesktopRemoteTarget, `draftId`: String): DesktopRemoteDraft

    suspend fun submitDraft(`target`: DesktopRemoteTarget, `draftId`: String): DesktopRemoteDraft

    fun acknowledgeDraft(`target`: DesktopRemoteTarget, `draftId`: String): DesktopRemoteDraft

    fun prepareRename(`handle`: DesktopRemoteSessionRef, `title`: String): DesktopRemoteOperation

    fun preparePin(`handle`: DesktopRemoteSessionRef, `pinned`: Boolean): DesktopRemoteOperation

    fun prepareArchive(`handle`: DesktopRemoteSessionRef, `archived`: Boolean): DesktopRemoteOperation

    fun prepareArtifact(`handle`: DesktopRemoteSessionRef, `artifactId`: String): DesktopRemoteArtifactOperation

    fun prepareCreate(`target`: DesktopRemoteTarget, `cwd`: String?, `title`: String?, `model`: String?): DesktopRemoteOperation

    suspend fun shutdown()

    /**
     * Releases what the bridge still holds, a reserved candidate included, before the bridge is
     * closed (the page's name for the native shutdown, which leaves the object to close).
     */
    suspend fun releaseCandidate() = shutdown()

    suspend fun subscribeDrafts(`listener`: com.alibaba.dalrinia.core.DesktopRemoteDraftListener): DesktopRemoteDraftSubscription
}
