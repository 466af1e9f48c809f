/*
 * Translates core enums into what the remote timeline shows. Tool kinds become core icons. A
 * runtime notice becomes a presentation whose detail is filled only for a permission resolution,
 * with the status and source turned into localized string resources. Each when is exhaustive over
 * its enum, so a new constant fails to compile until it is mapped here.
 */
package unnamed

import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.ChatToolIcon
import com.alibaba.dalrinia.core.ChatToolKind
import com.alibaba.dalrinia.core.DesktopRemoteConfirmationStatus
import com.alibaba.dalrinia.core.DesktopRemotePermissionResolutionSource
import com.alibaba.dalrinia.core.DesktopRemoteRuntimeNoticeKind
import com.alibaba.dalrinia.core.StreamEvent

/** The remote timeline's translations of the core's chat enums. */
object ChatEnumMappings {
    /** The core icon a tool of this kind shows (before chatToolIconWithStatus applies its phase). */
    fun toToolKind(kind: ChatToolKind): ChatToolIcon =
        when (kind) {
            // Most kinds map to the icon of the same name. READ, EXECUTE and OTHER instead map to
            // DOCUMENT, TERMINAL and WRENCH.
            ChatToolKind.READ -> ChatToolIcon.DOCUMENT
            ChatToolKind.EDIT -> ChatToolIcon.EDIT
            ChatToolKind.DELETE -> ChatToolIcon.DELETE
            ChatToolKind.MOVE -> ChatToolIcon.MOVE
            ChatToolKind.SEARCH -> ChatToolIcon.SEARCH
            ChatToolKind.EXECUTE -> ChatToolIcon.TERMINAL
            ChatToolKind.THINK -> ChatToolIcon.THINK
            ChatToolKind.FETCH -> ChatToolIcon.FETCH
            ChatToolKind.SWITCH_MODE -> ChatToolIcon.SWITCH_MODE
            ChatToolKind.BROWSER -> ChatToolIcon.BROWSER
            ChatToolKind.OTHER -> ChatToolIcon.WRENCH
        }
}

/**
 * A remote runtime notice as the timeline's result row shows it: its kind and the outcome shown under
 * the row (a permission resolved elsewhere: how it ended and where; null for the other notices).
 */
class RemoteRuntimeNoticePresentation(
    val kind: DesktopRemoteRuntimeNoticeKind,
    val detail: ConfirmationResult?,
)

/**
 * The safe cast leaves detail null for any notice whose detail is not a permission resolution, and
 * kind is copied as is.
 */
fun DesktopRemoteRuntimeNotice.mapToUi(): RemoteRuntimeNoticePresentation {
    val resolution = detail as? StreamEvent.PermissionResolution
    return RemoteRuntimeNoticePresentation(
        kind,
        resolution?.let {
            // The status becomes the first localized value and the second argument stays null. The
            // list holds the source when one is present and is empty when the source is null.
            ConfirmationResult(
                DisplayValue.Localized(it.confirmationStatus.toStringRes(), null),
                null,
                listOfNotNull(it.source?.let { source -> DisplayValue.Localized(source.toStringRes(), null) }),
            )
        },
    )
}

/**
 * Each confirmation status has its own string resource. The compiler checks that all seven are
 * covered.
 */
private fun DesktopRemoteConfirmationStatus.toStringRes(): Int =
    when (this) {
        DesktopRemoteConfirmationStatus.APPROVED -> R.string.remote_confirmation_approved
        DesktopRemoteConfirmationStatus.CANCELLED -> R.string.remote_confirmation_cancelled
        DesktopRemoteConfirmationStatus.TIMED_OUT -> R.string.remote_confirmation_timed_out
        DesktopRemoteConfirmationStatus.COOLDOWN -> R.string.remote_confirmation_cooldown
        DesktopRemoteConfirmationStatus.RESOLVED -> R.string.remote_confirmation_resolved
        DesktopRemoteConfirmationStatus.SUPERSEDED -> R.string.remote_confirmation_superseded
        DesktopRemoteConfirmationStatus.UNDELIVERABLE -> R.string.remote_confirmation_undeliverable
    }

/**
 * The three resolution sources map one-to-one to the source strings.
 */
private fun DesktopRemotePermissionResolutionSource.toStringRes(): Int =
    when (this) {
        DesktopRemotePermissionResolutionSource.DESKTOP -> R.string.remote_confirmation_source_desktop
        DesktopRemotePermissionResolutionSource.MOBILE -> R.string.remote_confirmation_source_mobile
        DesktopRemotePermissionResolutionSource.TIMEOUT -> R.string.remote_confirmation_source_timeout
    }
