/*
 * Options for exporting minutes: the language type, whether speakers and times are included, and
 * the file type.
 */
package com.obtaren.qwnote.saas.detail

data class MinutesExportConfig(
    val langType: Int,
    val exportSpeaker: Boolean,
    val exportTime: Boolean,
    val fileType: MinutesExportFileType,
)
