package unnamed

import com.alibaba.dalrinia.core.DesktopRemoteCancellation
import com.alibaba.dalrinia.core.DesktopRemoteFileDownload

/** Downloads a file a desktop shares through a temporary URL, up to maxBytes, until cancelled. */
interface RemoteFileTransport {
    suspend fun downloadFile(
        temporaryUrl: String,
        maxBytes: Long,
        cancellation: DesktopRemoteCancellation,
    ): DesktopRemoteFileDownload
}
