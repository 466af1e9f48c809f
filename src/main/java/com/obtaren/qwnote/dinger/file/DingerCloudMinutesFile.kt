package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO

data class DingerCloudMinutesFile(
    val fileDTO: FileDTO,
    internal val fallbackDeviceId: String = "",
    internal val fallbackFid: Long = 0,
    val generateRequestAsync: Boolean = false,
) {

    fun getAccountId() = fileDTO.accountId ?: ""

    fun getAccountType() = fileDTO.accountType ?: -1

    fun getAttributes() = fileDTO.attributes ?: mapOf<String, String>()

    // Creation time in seconds; 0 when missing or not positive
    fun getCreateTime(): Long = fileDTO.createTime?.takeIf { it > 0 }?.let { it / 1000 } ?: 0L

    fun getDentryUuid() = fileDTO.dentryUuid ?: ""

    /**
     * A device id of zero or below counts as absent, so fallbackDeviceId is returned instead.
     */
    fun getDeviceId() = fileDTO.deviceId?.takeIf { it > 0 }?.toString() ?: fallbackDeviceId

    fun getDurationMs(): Long = fileDTO.duration ?: 0L

    /**
     * The fid is parsed from the "fid" attribute string; a missing or non-numeric value yields
     * fallbackFid.
     */
    fun getFid() = fileDTO.attributes?.get("fid")?.toLongOrNull() ?: fallbackFid

    fun getFileId() = fileDTO.fileId ?: ""

    fun getFileName() = fileDTO.fileName ?: ""

    fun getFileSize(): Long = fileDTO.fileSize ?: 0L

    fun getGroupId() = fileDTO.groupId?.toString() ?: ""

    fun getIncognitoStatus() = fileDTO.attributes?.get("incognitoStatus")?.toIntOrNull() ?: -1

    fun getKeywords() = fileDTO.keywords ?: emptyList()

    fun getLocation(): DingerFileLocation? {
        // Null only when the DTO has no location; absent fields inside it become empty strings.
        return fileDTO.location?.let { location ->
            DingerFileLocation(
                location.title ?: "",
                location.desc ?: "",
                location.longitude ?: "",
                location.latitude ?: ""
            )
        }
    }

    fun getMd5() = fileDTO.md5 ?: ""

    fun getMinutesId() = fileDTO.minutes?.minutesId ?: ""

    fun getMinutesStatus(): Int = fileDTO.minutes?.state ?: -1

    fun getMinutesUrl() = fileDTO.minutes?.mobileMinutesUrl ?: ""

    fun getSource() = fileDTO.source ?: -1

    fun getSpaceId() = fileDTO.spaceId ?: ""

    /**
     * A missing state is treated as normal, never as deleted.
     */
    fun getState() = fileDTO.state ?: STATE_NORMAL

    /**
     * The update time serves as the sync version, so a missing value reads as 0.
     */
    fun getSyncFileVersion(): Long = fileDTO.updateTime ?: 0L

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_DELETED = 1
        const val STATE_RECYCLE = 3
    }
}
