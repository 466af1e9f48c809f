package unnamed

import com.alibaba.dalrinia.core.DesktopRemoteAttemptResult

/**
 * The app's DingTalk authorization as the native login flow calls it: one attempt at a time,
 * answered with the attempt's result, and cancelled by its attempt id.
 */
interface DingTalkAuthorizer {
    suspend fun authorize(request: DingTalkAuthRequest): DesktopRemoteAttemptResult

    fun cancel(attemptId: String)
}
