package unnamed

import com.alibaba.dalrinia.core.DesktopRemoteArtifactOperation
import com.alibaba.dalrinia.core.DesktopRemoteCancellation
import com.alibaba.dalrinia.core.RemoteArtifactState

/** A prepared operation on a desktop session's artifact (DesktopRemoteArtifactOperation): run or retry it, its key, its transfer and state, and a fresh copy. */
interface RemoteArtifactOperation {
    suspend fun run(cancellation: DesktopRemoteCancellation): RemoteArtifactState

    suspend fun attempt(cancellation: DesktopRemoteCancellation): RemoteArtifactState

    fun idempotencyKey(): String

    fun transferSnapshot(): DesktopRemoteArtifactTransferSnapshot?

    fun snapshot(): RemoteArtifactState

    fun refresh(): DesktopRemoteArtifactOperation
}
