package unnamed

import cn.dalrinia.mobile.android.biz.settings.UploadStageSnapshot
import cn.dalrinia.mobile.android.biz.settings.UserFeedbackDeviceContext

/**
 * The about page's diagnostics upload (FeedbackDiagnosticsAdapter over the session's feedback
 * bridge): submit with the device facts and the client environment text, retry, cancel, and the
 * upload stage snapshots handed to one listener.
 */
interface AboutDiagnosticsAccess : AutoCloseable {
    fun setSnapshotListener(listener: (UploadStageSnapshot) -> Unit)

    suspend fun submit(context: UserFeedbackDeviceContext, environment: String)

    suspend fun retry()

    fun cancel()
}
