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
    fun bindAndActive(
        deviceId: String,
        productKey: String,
        deviceSecret: String,
        activationCode: String,
        callback: Callback<BindAndActiveResult>
    )

    fun unbindV3(
        deviceId: String,
        productKey: String,
        deviceName: String,
        token: String,
        mode: Int,
        callback: Callback<Unit>
    )

    fun reportDeviceBindStatus(
        productId: Int,
        deviceId: String,
        deviceKey: String,
        code: Int,
        state: Int,
        callback: Callback<Unit>
    )

    fun queryBoundDeviceList(callback: Callback<List<BoundDevice>>)

    fun listCloudFiles(callback: Callback<List<FileDTO>>)

    fun listCloudFileNews(
        device: BoundDevice,
        cursor: String,
        callback: Callback<DingerCloudFileDTOPage>
    ) {
        // Unsupported operations fail through onException with one code per feature, so callers
        // can match on the code rather than the message.
        callback.onException("dinger_cloud_news_not_supported", "cloud file news is not supported")
    }

    fun loadCloudFileHistory(
        device: BoundDevice?,
        fs: Long?,
        nextFids: List<Long>,
        hasNextPage: Boolean,
        mode: Int? = null,
        token: String? = null,
        size: Int = 100,
        callback: Callback<DingerCloudFileDTOPage>
    ) {
        callback.onException("dinger_cloud_history_not_supported", "cloud file history is not supported")
    }

    fun listCloudFileGroups(
        pid: Long?,
        callback: Callback<DingerCloudMinutesFileGroupList>
    ) {
        // All four group operations share this error code, so a caller can treat file group
        // support as a single feature.
        callback.onException("dinger_file_group_not_supported", "cloud file group is not supported")
    }

    fun createCloudFileGroup(
        name: String,
        pid: Long,
        workspaceId: Long?,
        fileIds: List<String>,
        config: DingerKnowledgeSyncConfig?,
        callback: Callback<DingerCloudMinutesFileGroup>
    ) {
        callback.onException("dinger_file_group_not_supported", "cloud file group is not supported")
    }

    fun updateCloudFileGroup(
        fileIds: List<String>,
        groupId: Long,
        mode: Int? = null,
        token: String? = null,
        callback: Callback<Int>
    ) {
        callback.onException("dinger_file_group_not_supported", "cloud file group is not supported")
    }

    fun updateCloudFileGroup(
        groupId: Long,
        name: String,
        pid: Long,
        fileIds: List<String>,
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

    fun recoverCloudFiles(
        fileIds: List<String>,
        mode: Int? = null,
        token: String? = null,
        callback: Callback<List<FileDTO>>
    ) {
        callback.onException("dinger_recover_files_not_supported", "batch cloud file recovery is not supported")
    }

    fun deleteCloudFiles(
        fileIds: List<String>,
        type: Int,
        mode: Int? = null,
        token: String? = null,
        callback: Callback<List<FileDTO>>
    ) {
        callback.onException("dinger_delete_files_not_supported", "batch cloud file delete is not supported")
    }

    fun queryCloudFile(
        fileId: String,
        mode: Int,
        token: String,
        callback: Callback<FileDTO>
    ) {
        callback.onException("dinger_cloud_file_query_not_supported", "cloud file query is not supported")
    }

    fun deleteCloudFile(
        fid: String,
        type: Int,
        mode: Int? = null,
        token: String? = null,
        callback: Callback<FileDTO>
    )

    fun recoverCloudFile(
        fid: String,
        mode: Int? = null,
        token: String? = null,
        callback: Callback<FileDTO>
    )

    fun createCloudFile(
        entry: DingerFileEntry,
        slice: Boolean,
        callback: Callback<FileDTO>
    )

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
        assets: Map<String, String>,
        storage: DingerFileUploadStorage,
        callback: Callback<FileDTO>
    ) {
        // By default assets and storage are not passed on and only the entry is updated. An
        // implementation that needs them must override this.
        updateCloudFile(entry, callback)
    }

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
        fid: String,
        sliceType: String,
        mode: Int? = null,
        token: String? = null,
        callback: Callback<DingerCloudMinutesFileDownloadInfo>
    ) {
        callback.onException("dinger_file_download_not_supported", "cloud file download is not supported")
    }

    fun createOtaUpgradeTask(
        productKey: String,
        forceUpgrade: Boolean,
        fromVersion: String,
        callback: Callback<DingerOtaUpgradePackage>
    ) {
        callback.onException("dinger_ota_task_not_supported", "OTA upgrade task is not supported")
    }

    fun createFileSyncTask(
        deviceName: String,
        timeZone: String,
        files: List<DingerDeviceFile>,
        callback: Callback<DingerFileSyncServerTask>
    ) {
        callback.onException(
            "dinger_file_sync_task_not_supported",
            "file sync task is not supported"
        )
    }

    fun finishFileSyncTask(
        deviceId: String,
        taskId: String,
        callback: Callback<Unit>
    ) {
        // This reports success without any server call, so a sync flow that waits on this callback
        // still completes.
        callback.onSuccess(Unit)
    }

    fun updateLastSyncFid(
        did: String,
        currentFid: Long,
        callback: Callback<Unit>
    ) {
        callback.onSuccess(Unit) // 默认空实现，子类按需覆盖
    }

    fun queryDeviceConnections(
        device: BoundDevice,
        callback: Callback<List<DingerDeviceConnection>>
    ) {
        // An empty list here means nothing was queried, not that the device has no connections.
        callback.onSuccess(emptyList())
    }

    fun requestDeviceConnection(
        device: BoundDevice,
        appDeviceName: String,
        callback: Callback<Unit>
    ) {
        // This reports success without doing anything, as does updateDeviceConnection, so success
        // does not confirm that the device changed.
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

    fun getProductConfig(
        productId: Int,
        callback: Callback<DingerProductConfig>
    ) {
        callback.onException("dinger_product_config_not_supported", "product config is not supported")
    }

    /**
     * A1 记录设备 - 设置名称。
     */
    fun updateShownName(
        did: String,
        shownName: String,
        callback: Callback<Unit>
    ) {
        callback.onSuccess(Unit) // 默认空实现，子类按需覆盖
    }

    /**
     * A1 记录设备 - 更新设备状态。
     */
    fun updateRecordDeviceStatus(
        did: String,
        status: DingerRecordDeviceStatus,
        v: Long?,
        callback: Callback<Unit>
    ) {
        callback.onSuccess(Unit) // 默认空实现，子类按需覆盖
    }

    /**
     * 更新最后活跃时间。
     */
    fun updateLastActiveTime(
        did: String,
        callback: Callback<Unit>
    ) {
        callback.onSuccess(Unit) // 默认空实现，子类按需覆盖
    }

    /**
     * 查询记录设备 - 是否已启用云存储。默认返回 false。
     */
    fun queryDeviceCloudStorageEnabled(
        did: String,
        callback: Callback<Boolean>
    ) {
        // false is also what a device with unqueried state gets, so callers cannot tell
        // "unsupported" from "disabled".
        callback.onSuccess(false) // 默认空实现，子类按需覆盖
    }

    /**
     * 查询记录设备 - 匿名模式状态。
     */
    fun queryDeviceIncognitoMode(
        did: String,
        callback: Callback<Boolean>
    ) {
        // The default reports null rather than false, so callers can tell "unknown" apart from
        // incognito mode being off.
        callback.onSuccess(null) // 默认空实现，子类按需覆盖
    }

    /**
     * 更新记录设备 - 匿名模式指示灯。
     */
    fun updateDeviceIncognitoMode(
        did: String,
        anonymousLightOn: Boolean,
        callback: Callback<Unit>
    ) {
        callback.onSuccess(Unit) // 默认空实现，子类按需覆盖
    }

    /**
     * 查询记录设备 - 所有设置。
     */
    fun queryAllDeviceSettings(
        did: String,
        callback: Callback<Map<String, String>>
    ) {
        callback.onSuccess(emptyMap()) // 默认空实现，子类按需覆盖
    }

    /**
     * 查询记录设备 - 指定设置项。默认每个设置项的值均为 null。
     */
    fun queryDeviceSettings(
        did: String,
        keys: List<String>,
        callback: Callback<Map<String, String>>
    ) {
        // Every requested key is put in the map with a null value. Callers see each key as present
        // and must still null-check its value, despite the declared String type. Duplicate keys
        // collapse into one entry, and an empty key list gives an empty map.
        val result = mutableMapOf<String, String?>()
        keys.forEach { key ->
            result[key] = null // 默认空实现，子类按需覆盖
        }
        // The cast changes only the static type. The null values stay in the map, so a caller that
        // reads them as non-null String can fail.
        @Suppress("UNCHECKED_CAST")
        callback.onSuccess(result as Map<String, String>)
    }

    /**
     * 通过设备设置项 file_encrypt_secret 查询文件加密密钥。
     */
    fun queryFileEncryptionSecret(
        did: String,
        объектId: Int,
        from: String,
        callback: Callback<String>
    ) {
        // This goes through queryDeviceSettings, so overriding that method alone is enough to make
        // this lookup return a real value.
        queryDeviceSettings(did, listOf("file_encrypt_secret"), object : Callback<Map<String, String>> {
            override fun onException(code: String, message: String) {
                callback.onException(code, message)
            }

            override fun onSuccess(result: Map<String, String>) {
                // A missing key and a null value both reach the caller as null, and the default
                // queryDeviceSettings always yields the null case.
                callback.onSuccess(result["file_encrypt_secret"])
            }
        })
    }

    /**
     * 更新记录设备 - 设置。
     */
    fun updateDeviceSetting(
        did: String,
        key: String,
        value: String,
        callback: Callback<Unit>
    ) {
        callback.onSuccess(Unit) // 默认空实现，子类按需覆盖
    }
}
