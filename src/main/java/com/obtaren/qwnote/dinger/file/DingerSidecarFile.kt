/*
 * Groups a file with its extension, content type and attribute name.
 */
package com.obtaren.qwnote.dinger.file

import java.io.File

internal data class DingerSidecarFile(
    val file: File,
    val extension: String,
    val contentType: String,
    val attributeName: String,
)
