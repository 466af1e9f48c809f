/*
 * Shuts down the preview request currently held in the shared reference; if that reference holds
 * null, the call does nothing.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import com.alibaba.dalrinia.core.DesktopRemoteArtifactPreviewRequest
import kotlin.jvm.internal.Ref

internal class ShutdownUnownedRequest(private val unownedRequest: Ref.ObjectRef<DesktopRemoteArtifactPreviewRequest?>) : () -> Unit {
    override fun invoke() {
        unownedRequest.element?.shutdown()
    }
}
