package unnamed

import com.alibaba.dalrinia.core.RemoteChatResult

/** A prepared desktop remote operation: run over the live channel or over HTTP, under its idempotency key. */
interface AsyncOperation {
    suspend fun execute(): RemoteChatResult?

    suspend fun executeHttp(): RemoteChatResult?

    fun idempotencyKey(): kotlin.String
}
