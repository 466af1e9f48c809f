package unnamed

import com.alibaba.dalrinia.core.FeedbackFailure

/**
 * The user feedback flow as the native feedback bridge (core FeedbackBridge) serves it: checks of
 * the draft, submission with or without the draft, retry/cancel, analytics and the current state.
 */
interface FeedbackOperations {
    val isPageVisible: Boolean

    fun isScreenshotPickerOpened(page: FeedbackTarget): Boolean

    @Throws(FeedbackFailure::class)
    fun validate(request: FeedbackTarget)

    @Throws(FeedbackFailure::class)
    suspend fun submitDiagnosticsOnly(request: FeedbackDevicePayload, speedtest: String)

    @Throws(FeedbackFailure::class)
    suspend fun submit(page: FeedbackTarget, request: FeedbackDevicePayload, speedtest: String, attachments: ByteArrayLoader)

    fun installAnalytics(loginEvent: LoginEvent)

    @Throws(FeedbackFailure::class)
    suspend fun retry()

    fun cancel()

    fun snapshot(): FeedbackSnapshot

    fun closeOwner()
}
