/*
 * Holds regType, a request timeout and a heartbeat interval, each defaulting to 10,000 ms, and
 * maps the runtime environment to an account base URL.
 */
package com.obtaren.qwnote.rpc

import com.obtaren.qwnote.base.api.QNRuntime

data class LiteRpcConfig(
    val regType: String = "1",
    val requestTimeoutMs: Long = 10_000L,
    val heartbeatIntervalMs: Long = 10_000L
) {
    companion object {
        internal const val DOMESTIC_RELEASE_BASE_URL = "https://minutes.qwennote.cn"
        internal const val DOMESTIC_PRE_BASE_URL = "https://pre-minutes.qwennote.cn"
        internal const val OVERSEAS_RELEASE_BASE_URL = "https://minutes.qwennote.ai"
        internal const val OVERSEAS_PRE_BASE_URL = "https://pre-minutes.qwennote.ai"

        /**
         * This when has no else branch, so adding another Environment value stops compiling until
         * it gets a URL here.
         */
        internal fun accountBaseUrl(): String = when (QNRuntime.environment) {
            QNRuntime.Environment.RELEASE -> DOMESTIC_RELEASE_BASE_URL
            QNRuntime.Environment.PRE -> DOMESTIC_PRE_BASE_URL
            QNRuntime.Environment.OVERSEAS_RELEASE -> OVERSEAS_RELEASE_BASE_URL
            QNRuntime.Environment.OVERSEAS_PRE -> OVERSEAS_PRE_BASE_URL
        }
    }
}
