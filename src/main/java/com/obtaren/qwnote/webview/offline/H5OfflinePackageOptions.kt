/*
 * Settings that initialize reads: the root directory, the on/off switch, and the zip and tar
 * limits given to the installer.
 */
package com.obtaren.qwnote.webview.offline

import java.io.File

data class H5OfflinePackageOptions(
    val rootDirectory: File,
    val enabled: Boolean = true,
    val zipLimits: H5OfflineZipLimits = H5OfflineZipLimits(),
    val tarLimits: H5OfflineArchiveLimits = H5OfflineArchiveLimits(),
)
