/*
 * Declares a session id getter and suspending load and reload, each returning RemoteChatResult or
 * throwing DesktopRemoteFailure.
 */
package com.alibaba.dalrinia.core



/**
 * The operations DesktopRemoteQuestionOperation offers.
 */
interface CoreSession {
    fun getId(): String
    @Throws(DesktopRemoteFailure::class) suspend fun load(): RemoteChatResult
    @Throws(DesktopRemoteFailure::class) suspend fun reload(): RemoteChatResult
}
