package unnamed

import android.content.Context

/**
 * The pending return from the system's app permission settings, as the home screen reads it on
 * resume (to restore the settings sheet): the mark PrivacySettingsView's openAppSettings leaves in
 * PrivacySettingsReturnStore before it starts that page. One store, this name only reads it.
 */
object PermissionSettingsReturnMarker {
    @JvmStatic
    fun isMarked(context: Context): Boolean = PrivacySettingsReturnStore.INSTANCE.isPending(context)

    @JvmStatic
    fun clear(context: Context) {
        PrivacySettingsReturnStore.INSTANCE.clearPending(context)
    }
}
