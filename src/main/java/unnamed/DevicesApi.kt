package unnamed

import com.alibaba.dalrinia.core.DevicesChangeSubscription
import com.alibaba.dalrinia.core.DevicesException

/**
 * The devices of the signed-in account as the native devices bridge offers them: the local and
 * the remote snapshot, change notifications, foreground state, refreshing, and a request to
 * connect to one device.
 */
interface DevicesApi {
    @Throws(DevicesException::class)
    fun observeChanges(handler: TimeListener): DevicesChangeSubscription

    @Throws(DevicesException::class)
    fun start()

    fun setForeground(foreground: Boolean)

    fun snapshot(): DevicesSnapshot

    fun remoteSnapshot(): DevicesSnapshot

    @Throws(DevicesException::class)
    suspend fun refresh()

    @Throws(DevicesException::class)
    suspend fun requestConnection(id: String): DeviceConnection?
}
