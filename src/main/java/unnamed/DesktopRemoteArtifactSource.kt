package unnamed

import com.alibaba.dalrinia.core.DesktopRemoteCancellation
import com.alibaba.dalrinia.core.DesktopRemoteFailure
import com.alibaba.dalrinia.core.DesktopRemoteFileSession
import com.alibaba.dalrinia.core.FilePreviewData

/** An artifact of a desktop remote session: its metadata, its preview and bytes, and a file session on it. */
interface DesktopRemoteArtifactSource {
    fun metadata(): DesktopRemoteArtifactMetadata

    @Throws(DesktopRemoteFailure::class)
    suspend fun preview(previewer: DocumentFilePreviewer, cancellation: DesktopRemoteCancellation): FilePreviewData

    suspend fun download(previewer: DocumentFilePreviewer, cancellation: DesktopRemoteCancellation): kotlin.ByteArray

    fun openFileSession(): DesktopRemoteFileSession
}
