package unnamed

import com.alibaba.dalrinia.core.SessionEvent

/** A prepared operation on a desktop session (DesktopRemoteOperation: rename, pin, archive, create): its key and running it. */
interface RemoteOperationInterface {
    fun idempotencyKey(): String?

    suspend fun execute(): SessionEvent?
}
