package unnamed

import cn.dalrinia.mobile.android.biz.settings.DevicesPlatform
import cn.dalrinia.mobile.android.biz.settings.DevicesPresence

/**
 * One device of the devices page (DevicesPageSnapshot.devices), as RustDevicesAdapterKt builds it from the
 * core's device record: its id, name, platform and presence.
 */
data class DeviceItem(
    val id: String,
    val name: String,
    val platform: DevicesPlatform,
    val presence: DevicesPresence,
)
