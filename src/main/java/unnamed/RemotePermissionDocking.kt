package unnamed

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPermissionRequest

/**
 * Which permission requests of a remote task page sit in the dock above the composer: those whose
 * decision is still open (no option selected yet). The timeline leaves those rows out, since the
 * dock shows them; a read-only page has no dock, so nothing is hidden there.
 */
fun isDockedPermission(request: ChatPermissionRequest): Boolean =
    request.phase !is ChatPermissionRequest.Phase.Selected

fun hiddenPermissionRowIds(requests: List<ChatPermissionRequest>, readOnly: Boolean): Set<String> =
    if (readOnly) emptySet() else requests.filter(::isDockedPermission).mapTo(mutableSetOf()) { it.itemId }
