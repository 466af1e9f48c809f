/*
 * Describes one stored file as an immutable value: its device and local path, size and checksum,
 * cloud and minutes identifiers, and a set of Int status flags. Most flags default to -1, meaning
 * not yet known, and are read against the companion constants, as the sync check below accepts
 * only two sync-record values.
 */
package com.obtaren.qwnote.dinger.file

/**
 * The updateTime default is taken when each instance is built, while copy() keeps the existing
 * timestamp unless a new one is passed.
 */
data class DingerFileEntry(
    val fid: Long,
    val deviceId: String,
    val fileName: String,
    val filePath: String,
    val createTime: Long,
    val durationMs: Long,
    val fileStatus: Int = FILE_STATUS_UNKNOWN,
    val fileDTO: String = "",
    val fileSize: Long,
    val md5: String,
    val doaPath: String = "",
    val fileId: String = "",
    val groupId: String = "",
    val dentryUuid: String = "",
    val spaceId: String = "",
    val minutesId: String = "",
    val mobileMinutesUrl: String = "",
    val accountType: Int = FIELD_UNKNOWN,
    val accountId: String = "",
    val minutesStatus: Int = FIELD_UNKNOWN,
    val belongingDeviceUnbind: Int = STATUS_BIND,
    val needRedDot: Int = FIELD_UNKNOWN,
    val isEncrypt: Int = FIELD_UNKNOWN,
    val isIncognito: Int = FIELD_UNKNOWN,
    val sid: Int = FIELD_UNKNOWN,
    val isSyncRecord: Int = FIELD_UNKNOWN,
    val uploadStatus: Int = UPLOAD_STATUS_UNKNOWN,
    val generateMinutesRequired: Boolean = false,
    val inRecycleBin: Boolean = false,
    val updateTime: Long = System.currentTimeMillis(),
    val deviceType: Int = FIELD_UNKNOWN,
    val storageObjectName: String = "",
    val storageBucketName: String = ""
) {
    /**
     * An entry built without isSyncRecord holds -1 and so reads as not synced.
     */
    val isCompletedDeviceSync: Boolean
        get() = isSyncRecord == SYNC_RECORD_NORMAL || isSyncRecord == SYNC_RECORD_REALTIME

    companion object {
        const val DTO_SOURCE_LOCAL = 0
        const val DTO_SOURCE_CLOUD = 1

        /**
         * Unknown file and upload statuses alias this -1, so one sentinel marks every unset Int
         * field.
         */
        const val FIELD_UNKNOWN = -1
        const val STATUS_BIND = 0
        const val STATUS_UNBIND = 1
        /**
         * Groups reuse 0 and 1 (STATUS_BIND equals STATUS_NOT_READ), so a value means something
         * only next to its own field.
         */
        const val STATUS_NOT_READ = 0
        const val STATUS_HAS_READ = 1
        const val SYNC_RECORD_NORMAL = 0
        const val SYNC_RECORD_REALTIME = 1

        const val FILE_STATUS_RECYCLE = 0
        const val FILE_STATUS_NORMAL = 1
        const val FILE_STATUS_UNKNOWN = FIELD_UNKNOWN
        const val INCOGNITO_NORMAL = 0
        const val INCOGNITO_PENDING = 1
        const val INCOGNITO_DELETED = 2
        const val UPLOAD_STATUS_UNKNOWN = FIELD_UNKNOWN
        const val UPLOAD_STATUS_UPLOADING = 1
        const val UPLOAD_STATUS_COMPLETED = 2
        const val UPLOAD_STATUS_FAILED = 3
    }
}
