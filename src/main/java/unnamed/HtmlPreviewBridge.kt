package unnamed

import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewRegistration
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewWire
import cn.dalrinia.mobile.android.biz.filepreview.compat.PreviewMessage
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The main process's registry of HTML previews shown in the preview process: each registration
 * gets a fresh id, and a message the broker service receives (already checked to come from this
 * app's uid) goes to the registration its request id names; a message for no live registration
 * has its descriptor closed.
 */
internal object HtmlPreviewBridge {
    private val registrations = ConcurrentHashMap<String, HtmlPreviewRegistration>()

    fun register(host: HtmlPreviewHandler): HtmlPreviewRegistration? {
        val registration = HtmlPreviewRegistration(UUID.randomUUID().toString(), host)
        return if (registrations.putIfAbsent(registration.id, registration) == null) registration else null
    }

    fun unregister(registration: HtmlPreviewRegistration) {
        registrations.remove(registration.id, registration)
    }

    @Suppress("UNUSED_PARAMETER")
    fun dispatch(callingUid: Int, message: PreviewMessage) {
        val registration = registrations[message.requestId]
        if (registration == null) HtmlPreviewWire.INSTANCE.closeDescriptor(message) else registration.handleEvent(message)
    }

    /** The broker is gone: every registration closes (and unregisters itself). */
    fun shutdown() {
        registrations.values.toList().forEach { it.close() }
    }
}
