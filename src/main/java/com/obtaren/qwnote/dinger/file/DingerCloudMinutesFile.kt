/*
 * Wraps a FileDTO and exposes its nullable fields as non-null values, substituting an empty
 * string, zero, -1, an empty collection or a constructor fallback when a field is missing. Each
 * derived property is computed in a getter, so it re-reads fileDTO on every access rather than
 * caching.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO

data class DingerCloudMinutesFile(
    val fileDTO: FileDTO,
    internal val fallbackDeviceId: String = "",
    internal val fallbackFid: Long = 0,
    val generateRequestAsync: Boolean = false,
) {

    val accountId get() = fileDTO.accountId ?: ""

    val accountType get() = fileDTO.accountType ?: -1

    val attributes get() = fileDTO.attributes ?: mapOf<String, String>()

    // Creation time in seconds; 0 when missing or not positive
    val createTime: Long get() = fileDTO.createTime?.takeIf { it > 0 }?.let { it / 1000 } ?: 0L

    val dentryUuid get() = fileDTO.dentryUuid ?: ""

    /**
     * Device ids of zero or below count as missing, so fallbackDeviceId is returned, just as when
     * the id is null.
     */
    val deviceId get() = fileDTO.deviceId?.takeIf { it > 0 }?.toString() ?: fallbackDeviceId

    val durationMs: Long get() = fileDTO.duration ?: 0L

    /**
     * Reads fid as text from the attributes map; a missing key or unparseable text such as "abc"
     * yields fallbackFid.
     */
    val fid get() = fileDTO.attributes?.get("fid")?.toLongOrNull() ?: fallbackFid

    val fileId get() = fileDTO.fileId ?: ""

    val fileName get() = fileDTO.fileName ?: ""

    val fileSize: Long get() = fileDTO.fileSize ?: 0L

    val groupId get() = fileDTO.groupId?.toString() ?: ""

    val incognitoStatus get() = fileDTO.attributes?.get("incognitoStatus")?.toIntOrNull() ?: -1

    val keywords get() = fileDTO.keywords ?: emptyList()

    /**
     * Null when the DTO has no location; otherwise each missing part becomes an empty string.
     */
    val location: DingerFileLocation?
        get() {
        return fileDTO.location?.let { location ->
            DingerFileLocation(
                location.title ?: "",
                location.desc ?: "",
                location.longitude ?: "",
                location.latitude ?: ""
            )
        }
    }

    val md5 get() = fileDTO.md5 ?: ""

    val minutesId get() = fileDTO.minutes?.minutesId ?: ""

    val minutesStatus: Int get() = fileDTO.minutes?.state ?: -1

    val minutesUrl get() = fileDTO.minutes?.mobileMinutesUrl ?: ""

    val source get() = fileDTO.source ?: -1

    val spaceId get() = fileDTO.spaceId ?: ""

    val state get() = fileDTO.state ?: STATE_NORMAL

    val syncFileVersion: Long get() = fileDTO.updateTime ?: 0L

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_DELETED = 1
        const val STATE_RECYCLE = 3
    }
}
