package unnamed

import com.alibaba.dalrinia.core.SettingsPermissionStatus

/**
 * The four system permission states the settings page shows, built positionally by biz/settings
 * RustSettingsAdapterKt.toSettingsPermissionSnapshot (microphone, camera, location, push).
 */
data class SettingsPermissionSnapshot(
    val microphone: SettingsPermissionStatus,
    val camera: SettingsPermissionStatus,
    val location: SettingsPermissionStatus,
    val push: SettingsPermissionStatus,
)
