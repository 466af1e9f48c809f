package unnamed

import com.alibaba.dalrinia.core.CustomerServiceWebEvent

/** The native customer service session: opening and retrying it for the device, the page loads and browser links it allows, the web events it is told of, its snapshot, and closing its owner. */
interface CustomerServiceApi {
    suspend fun open(deviceContext: DeviceContext): Unit

    suspend fun retry(deviceContext: DeviceContext): Unit

    fun allowsNavigation(viewId: kotlin.Long, url: kotlin.String, mainFrameTopLevel: kotlin.Boolean): kotlin.Boolean

    fun allowsBrowserLink(viewId: kotlin.Long, url: kotlin.String): kotlin.Boolean

    fun reportWebEvent(viewId: kotlin.Long, event: CustomerServiceWebEvent): Unit

    fun snapshot(): CustomerServiceSnapshot

    fun closeOwner(): Unit
}
