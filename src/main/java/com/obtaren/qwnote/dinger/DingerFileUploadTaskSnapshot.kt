/*
 * Holds one file's upload state, progress percent and error details together.
 */
package com.obtaren.qwnote.dinger

data class DingerFileUploadTaskSnapshot(
    val file: DingerFileIdentity,
    val state: DingerFileUploadTaskState,
    val progressPercent: Int = 0,
    val errorCode: String = "",
    val errorMessage: String = ""
)
