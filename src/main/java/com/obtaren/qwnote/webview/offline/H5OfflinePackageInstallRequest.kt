/*
 * Install input that pairs a zip file with a public key string.
 */
package com.obtaren.qwnote.webview.offline

import java.io.File

data class H5OfflinePackageInstallRequest(
    val zipFile: File,
    val publicKey: String
)
