/*
 * Holds one synced device file: its fid, audio path and duration, plus optional details whose
 * defaults mark them unknown.
 */
package com.obtaren.qwnote.dinger

data class DingerSyncedFile(
    val fid: Long,
    val audioPath: String,
    val durationMs: Long,
    val isIncognito: Int = INCOGNITO_UNKNOWN,
    val type: DingerRecordType = DingerRecordType.MINUTES,
    val sourceIndex: Int = SOURCE_INDEX_UNKNOWN,
    val createdAtMs: Long = 0L,
    val sizeBytes: Long = 0L,
    val isEncrypt: Int = ENCRYPTION_UNKNOWN,
) {
    companion object {
        const val INCOGNITO_UNKNOWN = -1
        const val SOURCE_INDEX_UNKNOWN = -1
        const val ENCRYPTION_UNKNOWN = -1
    }
}
