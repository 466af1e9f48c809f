/*
 * Wraps the core customer service bridge so the page can register plain Kotlin callbacks after
 * construction, passes its open, retry and permission calls through under other names, and closes
 * it in two steps.
 */
package unnamed

import com.alibaba.dalrinia.core.CustomerServiceWebEvent
import com.alibaba.dalrinia.core.Session

/**
 * The customer service page's bridge: the session's native customer service bridge (core
 * CustomerServiceBridge), whose listener hands the snapshots and page load requests on to the
 * callbacks registered after construction.
 */
class CustomerServiceBridge(session: Session) : AutoCloseable {
    private var onChanged: ((CustomerServiceSnapshot) -> Unit)? = null
    private var onLoad: ((CallbackResponse) -> Unit)? = null
    /**
     * Built after both callback fields, so a listener call that arrives before register finds them
     * null and is dropped by the safe call.
     */
    private val native = com.alibaba.dalrinia.core.CustomerServiceBridge(
        session,
        object : Callback4 {
            override fun onRequest(customerServiceSnapshot: CustomerServiceSnapshot) {
                onChanged?.invoke(customerServiceSnapshot)
            }

            override fun onResponse(callbackResponse: CallbackResponse) {
                onLoad?.invoke(callbackResponse)
            }
        },
    )

    fun register(onChanged: (CustomerServiceSnapshot) -> Unit, onLoad: (CallbackResponse) -> Unit) {
        this.onChanged = onChanged
        this.onLoad = onLoad
    }

    suspend fun request(device: DeviceContext) = native.open(device)

    suspend fun requestInBackground(device: DeviceContext) = native.retry(device)

    /**
     * The attempt value is passed on as the native view id.
     */
    fun authorizeUrl(attempt: Long, url: String, mainFrame: Boolean): Boolean = native.allowsNavigation(attempt, url, mainFrame)

    fun authorizeRequest(attempt: Long, url: String): Boolean = native.allowsBrowserLink(attempt, url)

    fun onWebEvent(attempt: Long, event: CustomerServiceWebEvent) = native.reportWebEvent(attempt, event)

    fun snapshot(): CustomerServiceSnapshot = native.snapshot()

    /**
     * Closes the owner through the native bridge before the native bridge itself is closed.
     */
    override fun close() {
        native.closeOwner()
        native.close()
    }
}
