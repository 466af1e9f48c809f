/*
 * Maps a failure reported by the core to the string resource the file window shows, with one
 * function for a remote artifact transfer and one for a local preview reader. Several causes share
 * one text. Any cause not listed, including null, falls back to the generic unavailable text.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.DesktopRemoteArtifactFailure
import com.alibaba.dalrinia.core.LocalFilePreviewFailure

/** The file window's text for a failed artifact transfer (null: the reason is unknown). */
internal fun artifactFailureMessage(failure: DesktopRemoteArtifactFailure?): Int = when (failure) {
    DesktopRemoteArtifactFailure.TOO_LARGE -> R.string.remote_file_transfer_too_large
    DesktopRemoteArtifactFailure.NOT_FOUND -> R.string.chat_file_preview_not_found
    // Permission denied and unauthenticated show the same permission text, so there is no separate
    // sign-in message.
    DesktopRemoteArtifactFailure.PERMISSION_DENIED,
    DesktopRemoteArtifactFailure.UNAUTHENTICATED -> R.string.chat_file_preview_permission_denied
    // Network and timeout share the paged network text, the same one readerFailureMessage gives
    // its Network and TimedOut cases.
    DesktopRemoteArtifactFailure.NETWORK,
    DesktopRemoteArtifactFailure.TIMED_OUT -> R.string.chat_file_preview_paged_network
    DesktopRemoteArtifactFailure.TRANSFER_FAILED -> R.string.remote_file_transfer_failed
    else -> R.string.remote_file_unavailable
}

/** The file window's text for a local reader that failed (null: no failure was reported). */
internal fun readerFailureMessage(failure: LocalFilePreviewFailure?): Int = when (failure) {
    is LocalFilePreviewFailure.NotFound -> R.string.chat_file_preview_not_found
    is LocalFilePreviewFailure.Network,
    is LocalFilePreviewFailure.TimedOut -> R.string.chat_file_preview_paged_network
    is LocalFilePreviewFailure.InvalidEncoding -> R.string.chat_file_preview_paged_encoding
    is LocalFilePreviewFailure.PermissionDenied -> R.string.chat_file_preview_permission_denied
    is LocalFilePreviewFailure.InsufficientSpace -> R.string.chat_file_preview_paged_insufficient_space
    else -> R.string.remote_file_unavailable
}
