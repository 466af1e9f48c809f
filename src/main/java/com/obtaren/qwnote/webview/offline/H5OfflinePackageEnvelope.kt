/*
 * Names an offline package by id, name and version, together with its tar file.
 */
package com.obtaren.qwnote.webview.offline

import java.io.File

data class H5OfflinePackageEnvelope(
    val packageId: String,
    val name: String,
    val version: String,
    val tarFile: File
)
