package unnamed

import com.alibaba.dalrinia.core.RemoteChatResult

/** A prepared permission answer in a desktop chat (DesktopRemotePermissionOperation): run it, run it over HTTP, and its key. */
interface RemoteOperation {
    suspend fun execute(): RemoteChatResult

    suspend fun executeHttp(): RemoteChatResult

    fun idempotencyKey(): String
}
