/*
 * Closes whichever preview request the shared reference holds at call time, and does nothing while
 * that reference holds null.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import com.alibaba.dalrinia.core.DesktopRemoteArtifactPreviewRequest
import kotlin.jvm.internal.Ref

internal class CloseUnownedRequest(private val unownedRequest: Ref.ObjectRef<DesktopRemoteArtifactPreviewRequest?>) : () -> Unit {
    override fun invoke() {
        unownedRequest.element?.close()
    }
}
