package unnamed

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPermissionRequest
import com.alibaba.dalrinia.core.DesktopRemoteRuntimeNoticeKind
import com.alibaba.dalrinia.core.TurnEvent

/**
 * The remote chat's delivery state as the detail page keeps it (its pending status): the state's
 * name and, for a turn, the turn's id after a colon ("submitting:<turnId>"); "idle" without a turn.
 */
fun deliveryKey(delivery: TurnEvent?): String =
    when (delivery) {
        is TurnEvent.SubmittingEvent -> "submitting:${delivery.turnId}"
        is TurnEvent.AcceptedEvent -> "accepted:${delivery.turnId}"
        is TurnEvent.RejectedEvent -> "rejected:${delivery.turnId}"
        is TurnEvent.StoppedEvent -> "stopped:${delivery.turnId}"
        is TurnEvent.ResultUnknownEvent -> "unknown:${delivery.turnId}"
        else -> "idle"
    }

/** The turn id a delivery key names, or null for a key without one ("idle"). */
fun deliveryTurnId(key: String?): String? = key?.substringAfter(':', "")?.takeIf { it.isNotEmpty() }

/** What a runtime notice of the remote chat tells: its kind (the page's display gives it its text). */
fun failureKey(notice: DesktopRemoteRuntimeNotice): DesktopRemoteRuntimeNoticeKind = notice.kind

/**
 * A permission gets a receipt notice (the desktop's rejection or missing confirmation of the answer)
 * only once the user has answered it: an option selected or being submitted.
 */
fun needsReceipt(permission: ChatPermissionRequest): Boolean =
    permission.phase is ChatPermissionRequest.Phase.Selected ||
        permission.phase is ChatPermissionRequest.Phase.Submitting
