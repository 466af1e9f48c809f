package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.DesktopRemoteCancellation
import com.alibaba.dalrinia.core.DesktopRemoteFilePreviewSource
import com.alibaba.dalrinia.core.LocalFilePreviewBridge
import com.alibaba.dalrinia.core.LocalFilePreviewFailure
import kotlin.jvm.internal.Ref

/** Acquires the preview bridge from the remote artifact request, or from the window's local provider when there is none. */
internal class LoadBridgeLambda(
    private val window: RemoteFileWindow,
    private val cancellation: DesktopRemoteCancellation,
    private val refresh: Boolean,
    private val acquiredSource: Ref.ObjectRef<DesktopRemoteFilePreviewSource?>,
    private val acquiredBridge: Ref.ObjectRef<LocalFilePreviewBridge?>,
) {
    /**
     * Without an artifact request, a missing provider and a provider returning null both end in
     * Unavailable.
     */
    suspend operator fun invoke(): LocalFilePreviewBridge {
        val request = window.artifactRequest
        if (request == null) {
            val bridge = window.bridgeProvider?.invoke()
            if (bridge != null) {
                acquiredBridge.element = bridge
                return bridge
            }
            throw LocalFilePreviewFailure.Unavailable()
        }
        val source = acquireRemoteArtifact(request, cancellation, refresh)
        // Recorded before getPreviewContext() and createLocalPreview() run, so the caller still holds the
        // source if either throws.
        acquiredSource.element = source
        window.fileName = source.getPreviewContext().fileName
        return source.createLocalPreview().also { acquiredBridge.element = it }
    }
}
