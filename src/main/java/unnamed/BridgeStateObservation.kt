package unnamed

import com.alibaba.dalrinia.core.ConnectorsChangeSubscription

/**
 * The state observation RustConnectorsAccess hands out: the native view subscription of
 * ConnectorsBridge.createView. Cancel stops the native subscription and frees its handle; a second
 * cancel does nothing.
 */
class BridgeStateObservation(private val subscription: ConnectorsChangeSubscription) : StateObservation {
    private var cancelled = false

    override fun cancel() {
        if (cancelled) return
        cancelled = true
        try {
            subscription.shutdown()
        } finally {
            subscription.close()
        }
    }
}
