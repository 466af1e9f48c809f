package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.FilePreviewKind

/** The save entries of the file window's toolbar menu. */
internal enum class RemoteFileMenuEntry {
    SAVE_LOCAL,
    SAVE_PHOTOS,
}

/**
 * The file window's menu: nothing while the file cannot be saved or a save (or its permission
 * request) is under way; otherwise saving to local storage, and to photos for an image.
 */
internal fun currentMenuEntries(
    saveable: Boolean,
    busy: Boolean,
    kind: FilePreviewKind?,
): List<RemoteFileMenuEntry> = when {
    !saveable || busy -> emptyList()
    kind == FilePreviewKind.IMAGE -> listOf(RemoteFileMenuEntry.SAVE_LOCAL, RemoteFileMenuEntry.SAVE_PHOTOS)
    else -> listOf(RemoteFileMenuEntry.SAVE_LOCAL)
}

/**
 * The file window's one save-permission request at a time, tied to the file session [S] it was
 * asked for: [request] starts one (none while another is pending), [complete] records the answer
 * (only for the request still current), [takeGranted] hands a granted request over to the save
 * once the window can act on it, for the same session only (another session's is dropped), and
 * [reset] forgets everything.
 */
internal class RemoteFileSavePermission<S : Any> {
    /** A save waiting for (or holding) the storage permission; [toPhotos] says where it goes. */
    class Pending<S : Any> internal constructor(val session: S, val toPhotos: Boolean) {
        internal var granted = false
    }

    private var current: Pending<S>? = null

    /** True from a request until its grant is taken, it is denied or the holder is reset. */
    val hasPending: Boolean
        get() = current != null

    fun request(session: S, toPhotos: Boolean): Pending<S>? {
        if (current != null) return null
        return Pending(session, toPhotos).also { current = it }
    }

    /** Returns whether [pending] was still the current request; a denial drops it. */
    fun complete(pending: Pending<S>, granted: Boolean): Boolean {
        if (current !== pending) return false
        if (granted) pending.granted = true else current = null
        return true
    }

    fun takeGranted(session: S, visible: Boolean): Pending<S>? {
        val pending = current ?: return null
        if (pending.session !== session) {
            // A grant for a session the window no longer shows is dropped.
            current = null
            return null
        }
        if (!pending.granted || !visible) return null
        current = null
        return pending
    }

    fun reset() {
        current = null
    }
}
