package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO

private const val MILLISECONDS_PER_SECOND = 1000L

fun mergeCloudFile(
    local: DingerFileEntry?,
    remote: FileDTO,
): DingerFileEntry? {
    // A cloud file with no local entry produces null, never a new entry.
    if (local == null) {
        return null
    }
    // dentryUuid and spaceId fall back when blank, but fileName and fileId only when empty, so a
    // whitespace-only remote name still overwrites.
    val mergedDentryUuid = remote.dentryUuid.orEmpty().ifBlank { local.dentryUuid }
    val mergedSpaceId = remote.spaceId.orEmpty().ifBlank { local.spaceId }
    val mergedFileName = remote.fileName.orEmpty().ifEmpty { local.fileName }
    val mergedFileId = remote.fileId.orEmpty().ifEmpty { local.fileId }
    val mergedGroupId = remote.groupId?.toString() ?: local.groupId
    val mergedMinutesId = remote.minutes?.minutesId.orEmpty().ifEmpty { local.minutesId }
    val mergedMobileMinutesUrl = remote.minutes?.mobileMinutesUrl.orEmpty().ifEmpty { local.mobileMinutesUrl }
    val mergedMinutesStatus = resolveMergedCloudMinutesStatus(local.minutesStatus, remote.minutes?.state ?: -1)
    // Any non-blank dentryUuid, remote or kept local, sets upload status 2; otherwise the local
    // status stays.
    val mergedUploadStatus = if (mergedDentryUuid.isNotBlank()) 2 else local.uploadStatus
    // The cloud flag fills isEncrypt only while the local value is negative; a local 0 or 1 always
    // wins. Only exactly "true" or "false" is accepted.
    val mergedIsEncrypt = remote.attributes?.get("isEncrypted")?.toBooleanStrictOrNull()
        ?.let { if (it) 1 else 0 }
        ?.takeIf { local.isEncrypt < 0 } ?: local.isEncrypt
    val mergedIsIncognito = remote.attributes?.get("incognitoStatus")?.toIntOrNull()?.takeIf { it >= 0 }
        ?: local.isIncognito
    val mergedAccountType = remote.accountType?.takeIf { it >= 0 } ?: local.accountType
    val mergedAccountId = remote.accountId.orEmpty().ifEmpty { local.accountId }
    val mergedFileDtoJson = remote.toFileDtoJson()
    // createTime is converted from milliseconds to seconds with truncation, e.g. 90500 becomes 90.
    return local.copy(
        // fileName 也是从云盘同步的字段
        fileName = mergedFileName,
        // 云端记录时间（毫秒转秒），否则保留本地时间
        createTime = remote.createTime?.takeIf { it > 0 }?.div(MILLISECONDS_PER_SECOND) ?: local.createTime,
        // 云端解析出来的时长
        durationMs = remote.duration?.takeIf { it > 0 } ?: local.durationMs,
        // 云端解析出来的完整json
        fileDtoJson = mergedFileDtoJson,
        // 云端解析出来的大小
        fileSize = remote.fileSize?.takeIf { it > 0 } ?: local.fileSize,
        // 云端解析出来的md5
        md5 = remote.md5.orEmpty().ifEmpty { local.md5 },
        // 云盘文件id
        fileId = mergedFileId,
        // 群组id
        groupId = mergedGroupId,
        // 钉盘id
        dentryUuid = mergedDentryUuid,
        // 空间id
        spaceId = mergedSpaceId,
        // 纪要id
        minutesId = mergedMinutesId,
        // 移动端分享链接
        mobileMinutesUrl = mergedMobileMinutesUrl,
        // 云端解析出来的accountType
        accountType = mergedAccountType,
        // 云端解析出来的accountId
        accountId = mergedAccountId,
        // 纪要转换状态
        minutesStatus = mergedMinutesStatus,
        // 是否加密
        isEncrypt = mergedIsEncrypt,
        // 是否开启隐身模式
        isIncognito = mergedIsIncognito,
        // 上传至钉盘的状态
        uploadStatus = mergedUploadStatus,
        inRecycleBin = when (remote.state) {
            // State 3 moves the file into the recycle bin and 0 takes it out; other states keep
            // the local flag.
            3 -> true
            0 -> false
            else -> local.inRecycleBin
        },
        updatedAt = System.currentTimeMillis(),
    )
}

fun resolveMergedCloudMinutesStatus(
    localStatus: Int,
    cloudStatus: Int,
): Int {
    // Missing minutes reach here as -1 and keep the local status; 0 or above replaces it.
    return cloudStatus.takeIf { it >= 0 } ?: localStatus
}

fun shouldApplyCloudFile(
    local: DingerFileEntry,
    remote: FileDTO,
): Boolean {
    // A missing remote updateTime counts as 0, which disables the version gate.
    val remoteUpdateTime: Long = remote.updateTime ?: 0L
    val cloudSyncFileVersion: Long = local.cloudSyncFileVersion()
    // 这里用 remote.updateTime 做版本门控：
    // - 只要拿不到 local 版本锚点或 remote 版本时间，就先接受云端结果，避免因为缺字段把更新永远挡死。
    // - 只有两边版本都齐了，且 remote 明显比 local 旧，才跳过本次覆盖。
    return !(
        cloudSyncFileVersion > 0L &&
            remoteUpdateTime > 0L &&
            remoteUpdateTime < cloudSyncFileVersion
        )
}

fun DingerFileEntry.withPreservedGenerateMinutesRequirement(
    existing: DingerFileEntry?,
): DingerFileEntry {
    // Keeps the flag sticky: once the existing entry requires minutes generation, the replacement
    // cannot clear it.
    if (generateMinutesRequired || existing == null || !existing.generateMinutesRequired) {
        return this
    }
    return copy(generateMinutesRequired = true)
}
