/*
 * Declares the asynchronous server contract for bound recording devices and their cloud files.
 * Every call reports its outcome through a Callback, via onSuccess or onException, instead of
 * returning a value. Binding, unbinding, device listing, cloud-file listing, single-file create,
 * update, delete and recover, and minutes generation have no body and must be implemented. Most
 * other operations have defaults: feature calls fail with a fixed error code, and device status
 * and setting calls succeed with Unit, false, an empty collection or null. updateCloudFileAssets
 * and queryFileEncryptionSecret delegate to other members, so overriding those members also
 * changes these two defaults.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.file.DingerFileEntry
import com.obtaren.qwnote.dinger.file.DingerFileUploadRequest
import com.obtaren.qwnote.dinger.file.DingerFileUploadStorage
import com.obtaren.qwnote.dinger.file.DingerOssUploadAuthorization
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.iot.callback.Callback

/**
 * A1 Dinger 服务端 API。未支持的操作默认通过回调返回异常或空结果。
 */
interface DingerServer {
    /**
     * Has no default, so every implementation must supply binding; the result arrives only through
     * callback.onSuccess as a BindAndActiveResult.
     */
    fun bindAndActive(
        corpId: String,
        desc: String,
        activeInfo: String,
        deviceMac: String,
        callback: Callback<BindAndActiveResult>
    )

    /**
     * accountType is a String here, while the cloud-file calls below take it as an Int?, so values
     * cannot be forwarded between them unchanged.
     */
    fun unbindV3(
        accountType: String,
        accountId: String,
        sn: String,
        deviceId: String,
        devServId: Int,
        callback: Callback<Unit>
    )

    fun reportDeviceBindStatus(
        bindTargetType: Int,
        bindTargetId: String,
        deviceId: String,
        devServId: Int,
        bindStatus: Int,
        callback: Callback<Unit>
    )

    /**
     * The BoundDevice values delivered here are the type that listCloudFileNews,
     * loadCloudFileHistory and the device-connection calls take as their device argument.
     */
    fun queryBoundDeviceList(callback: Callback<List<BoundDevice>>)

    fun listCloudFiles(callback: Callback<List<FileDTO>>)

    /**
     * The default fails at once without reading device or syncFileVersion, so incremental listing
     * works only in an implementation that overrides it.
     */
    fun listCloudFileNews(
        device: BoundDevice,
        syncFileVersion: String,
        callback: Callback<DingerCloudFileDTOPage>
    ) {
        callback.onException("dinger_cloud_news_not_supported", "cloud file news is not supported")
    }

    /**
     * The default fails before reading any argument, so cursor, the exclusion lists and pageSize
     * (100 unless given) have meaning only in an override.
     */
    fun loadCloudFileHistory(
        device: BoundDevice?,
        cursor: Long?,
        excludeDeviceIds: List<Long>,
        excludeMinutes: Boolean,
        accountType: Int? = null,
        accountId: String? = null,
        pageSize: Int = 100,
        callback: Callback<DingerCloudFileDTOPage>
    ) {
        callback.onException("dinger_cloud_history_not_supported", "cloud file history is not supported")
    }

    /**
     * All four group defaults report the same code, dinger_file_group_not_supported, so a caller
     * cannot tell from the code alone which group operation was rejected.
     */
    fun listCloudFileGroups(
        deviceId: Long?,
        callback: Callback<DingerCloudMinutesFileGroupList>
    ) {
        callback.onException("dinger_file_group_not_supported", "cloud file group is not supported")
    }

    fun createCloudFileGroup(
        groupName: String,
        parentGroupId: Long,
        dingerDeviceId: Long?,
        keywords: List<String>,
        config: DingerKnowledgeSyncConfig?,
        callback: Callback<DingerCloudMinutesFileGroup>
    ) {
        callback.onException("dinger_file_group_not_supported", "cloud file group is not supported")
    }

    /**
     * This overload and the one below both take groupId and keywords; they differ in parameter
     * order and types, and this one yields an Int while the other yields Unit.
     */
    fun updateCloudFileGroup(
        keywords: List<String>,
        groupId: Long,
        accountType: Int? = null,
        accountId: String? = null,
        callback: Callback<Int>
    ) {
        callback.onException("dinger_file_group_not_supported", "cloud file group is not supported")
    }

    /**
     * The full-update overload also takes groupName, parentGroupId and config, and its default
     * fails with the same group code as the keyword-only form.
     */
    fun updateCloudFileGroup(
        groupId: Long,
        groupName: String,
        parentGroupId: Long,
        keywords: List<String>,
        config: DingerKnowledgeSyncConfig?,
        callback: Callback<Unit>
    ) {
        callback.onException("dinger_file_group_not_supported", "cloud file group is not supported")
    }

    fun deleteCloudFileGroups(
        groupIds: List<Long>,
        callback: Callback<List<DingerCloudMinutesFileGroup>>
    ) {
        callback.onException("dinger_file_group_not_supported", "cloud file group is not supported")
    }

    /**
     * The batch default fails rather than looping over the abstract recoverCloudFile, so batch
     * recovery needs its own override even when single-file recovery works.
     */
    fun recoverCloudFiles(
        fileIds: List<String>,
        accountType: Int? = null,
        accountId: String? = null,
        callback: Callback<List<FileDTO>>
    ) {
        callback.onException("dinger_recover_files_not_supported", "batch cloud file recovery is not supported")
    }

    /**
     * As with batch recovery, this default does not fall back to deleteCloudFile for each id; it
     * fails once for the whole list.
     */
    fun deleteCloudFiles(
        fileIds: List<String>,
        state: Int,
        accountType: Int? = null,
        accountId: String? = null,
        callback: Callback<List<FileDTO>>
    ) {
        callback.onException("dinger_delete_files_not_supported", "batch cloud file delete is not supported")
    }

    /**
     * Unlike the delete and recover calls, accountType and accountId are required and non-null
     * here.
     */
    fun queryCloudFile(
        fileId: String,
        accountType: Int,
        accountId: String,
        callback: Callback<FileDTO>
    ) {
        callback.onException("dinger_cloud_file_query_not_supported", "cloud file query is not supported")
    }

    fun deleteCloudFile(
        fileId: String,
        state: Int,
        accountType: Int? = null,
        accountId: String? = null,
        callback: Callback<FileDTO>
    )

    fun recoverCloudFile(
        fileId: String,
        accountType: Int? = null,
        accountId: String? = null,
        callback: Callback<FileDTO>
    )

    fun createCloudFile(
        entry: DingerFileEntry,
        isMobileRecord: Boolean,
        callback: Callback<FileDTO>
    )

    /**
     * The default fails, so without an override no DingerOssUploadAuthorization ever reaches the
     * caller.
     */
    fun createOssFileUploadTask(
        request: DingerFileUploadRequest,
        callback: Callback<DingerOssUploadAuthorization>
    ) {
        callback.onException("dinger_oss_upload_not_supported", "A1 OSS upload task is not supported")
    }

    fun updateCloudFile(
        entry: DingerFileEntry,
        callback: Callback<FileDTO>
    )

    fun updateCloudFileAssets(
        entry: DingerFileEntry,
        fileUpdates: Map<String, String>,
        fileLocation: DingerFileUploadStorage,
        callback: Callback<FileDTO>
    ) {
        // By default fileUpdates and fileLocation are not passed on and only the entry is updated. An
        // implementation that needs them must override this.
        updateCloudFile(entry, callback)
    }

    /**
     * Task creation is abstract, but queryGenerateMinutesConfig below fails by default, so an
     * implementation can create tasks without being able to report their config.
     */
    fun createGenerateMinutesTask(
        request: DingerGenerateMinutesRequest,
        callback: Callback<DingerGenerateMinutesResult>
    )

    fun queryGenerateMinutesConfig(
        request: DingerGenerateMinutesConfigRequest,
        callback: Callback<DingerGenerateMinutesConfig>
    ) {
        callback.onException(
            "dinger_generate_minutes_config_not_supported",
            "generate minutes config is not supported"
        )
    }

    fun queryCloudFileDownloadInfo(
        fileId: String,
        format: String,
        accountType: Int? = null,
        accountId: String? = null,
        callback: Callback<DingerCloudMinutesFileDownloadInfo>
    ) {
        callback.onException("dinger_file_download_not_supported", "cloud file download is not supported")
    }

    fun createOtaUpgradeTask(
        deviceId: String,
        forceUpgrade: Boolean,
        upgradeVersion: String,
        callback: Callback<DingerOtaUpgradePackage>
    ) {
        callback.onException("dinger_ota_task_not_supported", "OTA upgrade task is not supported")
    }

    fun createFileSyncTask(
        deviceId: String,
        requestId: String,
        files: List<DingerDeviceFile>,
        callback: Callback<DingerFileSyncServerTask>
    ) {
        callback.onException(
            "dinger_file_sync_task_not_supported",
            "file sync task is not supported"
        )
    }

    /**
     * Finishing succeeds by default while createFileSyncTask fails by default, so without
     * overrides a sync flow stops at task creation, before it has any taskId to finish.
     */
    fun finishFileSyncTask(
        taskId: String,
        syncUuid: String,
        callback: Callback<Unit>
    ) {
        callback.onSuccess(Unit)
    }

    /**
     * Succeeds without storing lastSyncFid, so a later read of that value cannot rely on this
     * default having kept it.
     */
    fun updateLastSyncFid(
        deviceId: String,
        lastSyncFid: Long,
        callback: Callback<Unit>
    ) {
        callback.onSuccess(Unit) // 默认空实现，子类按需覆盖
    }

    /**
     * The default reports no connections, while requestDeviceConnection and updateDeviceConnection
     * succeed without effect, so a success from those two does not mean this query will then list
     * the connection.
     */
    fun queryDeviceConnections(
        device: BoundDevice,
        callback: Callback<List<DingerDeviceConnection>>
    ) {
        callback.onSuccess(emptyList())
    }

    fun requestDeviceConnection(
        device: BoundDevice,
        appDeviceName: String,
        callback: Callback<Unit>
    ) {
        callback.onSuccess(Unit)
    }

    fun updateDeviceConnection(
        device: BoundDevice,
        appDeviceId: String,
        appDeviceName: String,
        state: Int,
        callback: Callback<Unit>
    ) {
        callback.onSuccess(Unit)
    }

    /**
     * Fails for every devServId by default, so callers need their own handling when no
     * DingerProductConfig is available.
     */
    fun getProductConfig(
        devServId: Int,
        callback: Callback<DingerProductConfig>
    ) {
        callback.onException("dinger_product_config_not_supported", "product config is not supported")
    }

    /**
     * A1 记录设备 - 设置名称。
     */
    fun updateShownName(
        deviceId: String,
        name: String,
        callback: Callback<Unit>
    ) {
        callback.onSuccess(Unit) // 默认空实现，子类按需覆盖
    }

    /**
     * A1 记录设备 - 更新设备状态。
     */
    fun updateRecordDeviceStatus(
        deviceId: String,
        status: DingerRecordDeviceStatus,
        recordingStartTime: Long?,
        callback: Callback<Unit>
    ) {
        callback.onSuccess(Unit) // 默认空实现，子类按需覆盖
    }

    /**
     * 更新最后活跃时间。
     */
    fun updateLastActiveTime(
        deviceId: String,
        callback: Callback<Unit>
    ) {
        callback.onSuccess(Unit) // 默认空实现，子类按需覆盖
    }

    /**
     * 查询记录设备 - 是否已启用云存储。默认返回 false。
     */
    fun queryDeviceCloudStorageEnabled(
        deviceId: String,
        callback: Callback<Boolean>
    ) {
        callback.onSuccess(false) // 默认空实现，子类按需覆盖
    }

    /**
     * 查询记录设备 - 匿名模式状态。
     */
    fun queryDeviceIncognitoMode(
        deviceId: String,
        callback: Callback<Boolean>
    ) {
        callback.onSuccess(null) // 默认空实现，子类按需覆盖
    }

    /**
     * 更新记录设备 - 匿名模式指示灯。
     */
    fun updateDeviceIncognitoMode(
        deviceId: String,
        enabled: Boolean,
        callback: Callback<Unit>
    ) {
        callback.onSuccess(Unit) // 默认空实现，子类按需覆盖
    }

    /**
     * 查询记录设备 - 所有设置。
     */
    fun queryAllDeviceSettings(
        deviceId: String,
        callback: Callback<Map<String, String>>
    ) {
        callback.onSuccess(emptyMap()) // 默认空实现，子类按需覆盖
    }

    /**
     * 查询记录设备 - 指定设置项。默认每个设置项的值均为 null。
     */
    fun queryDeviceSettings(
        deviceId: String,
        keys: List<String>,
        callback: Callback<Map<String, String>>
    ) {
        // Every requested key is put in the map with a null value. Entries whose value is null are
        // left out of the result, so callers see such keys as absent. Duplicate keys
        // collapse into one entry, and an empty key list gives an empty map.
        val result = mutableMapOf<String, String?>()
        keys.forEach { key ->
            result[key] = null // 默认空实现，子类按需覆盖
        }
        // Only entries with a non-null value reach the callback, matching the declared String type.
        callback.onSuccess(result.mapNotNull { (k, v) -> v?.let { k to it } }.toMap())
    }

    /**
     * 通过设备设置项 file_encrypt_secret 查询文件加密密钥。
     */
    fun queryFileEncryptionSecret(
        deviceId: String,
        accountType: Int,
        accountId: String,
        callback: Callback<String?>
    ) {
        // Only deviceId is forwarded; accountType and accountId are not used, so an override of
        // queryDeviceSettings that returns a map holding file_encrypt_secret is enough to supply
        // the secret.
        queryDeviceSettings(deviceId, listOf("file_encrypt_secret"), object : Callback<Map<String, String>> {
            // The code and message from queryDeviceSettings pass through unchanged, so the caller
            // sees the settings failure and not a secret-specific one.
            override fun onException(code: String, message: String) {
                callback.onException(code, message)
            }

            override fun onSuccess(result: Map<String, String>) {
                // A missing key and a null value both reach the caller as null, and the default
                // queryDeviceSettings always yields a null result.
                callback.onSuccess(result["file_encrypt_secret"])
            }
        })
    }

    /**
     * 更新记录设备 - 设置。
     */
    fun updateDeviceSetting(
        deviceId: String,
        settingKey: String,
        settingValue: String,
        callback: Callback<Unit>
    ) {
        callback.onSuccess(Unit) // 默认空实现，子类按需覆盖
    }
}
