package unnamed

/**
 * A local file export the native side has prepared (core LocalFileExportBridge): the token the
 * platform's share/save step uses, and finish() once the export is done.
 */
interface NativeBridgeHandle {
    suspend fun platformToken(): String?
    fun finish()
}
