/*
 * Carries launch context for a web page, every field defaulted.
 */
package com.obtaren.qwnote.webview

data class LiteWebPageContext(
    val beforeLogin: Boolean = false,
    val appId: Long = INVALID_MICRO_APP_ID,
    val agentId: Long = INVALID_MICRO_APP_ID,
    val sourceUrl: String = "",
    val panelEnvironment: String = ""
) {
    companion object {
        /**
         * Default appId and agentId, meaning none was set.
         */
        const val INVALID_MICRO_APP_ID = Long.MAX_VALUE
    }
}
