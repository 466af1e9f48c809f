/*
 * Pairs an export format's server value with its label string resource, file extension and MIME
 * type.
 */
package com.obtaren.qwnote.saas.detail

import androidx.annotation.StringRes

data class MinutesExportFileType(
    val serverValue: String,
    @param:StringRes val labelRes: Int,
    val extension: String,
    val mimeType: String,
)
