package unnamed

import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.DesktopRemoteArtifactTransferPhase
import com.alibaba.dalrinia.core.FilePreviewKind
import com.alibaba.dalrinia.core.LocalFileReadingMode

/**
 * How the remote file page reads a file: the message for each transfer phase (the office view's
 * texts), and which locally held files the page cannot show itself, so they only get the
 * open-externally view (a local binary that is no image, PDF, audio, video or office file).
 */
object ReadingPolicy {
    fun transferMessage(phase: DesktopRemoteArtifactTransferPhase): Int =
        when (phase) {
            DesktopRemoteArtifactTransferPhase.STARTING,
            DesktopRemoteArtifactTransferPhase.PREPARING,
            -> R.string.remote_file_transfer_preparing
            DesktopRemoteArtifactTransferPhase.UPLOADING -> R.string.remote_file_transfer_uploading
            DesktopRemoteArtifactTransferPhase.COMPLETING,
            DesktopRemoteArtifactTransferPhase.SUCCEEDED,
            -> R.string.remote_file_transfer_completing
            DesktopRemoteArtifactTransferPhase.FAILED,
            DesktopRemoteArtifactTransferPhase.CANCELLED,
            DesktopRemoteArtifactTransferPhase.EXPIRED,
            -> R.string.remote_file_transfer_failed
        }

    fun blocksOpenExternal(mode: LocalFileReadingMode, kind: FilePreviewKind): Boolean =
        mode == LocalFileReadingMode.LOCAL_BINARY &&
            kind != FilePreviewKind.IMAGE &&
            kind != FilePreviewKind.PDF &&
            kind != FilePreviewKind.AUDIO &&
            kind != FilePreviewKind.VIDEO &&
            kind != FilePreviewKind.OFFICE
}
