/*
 * Implements the DingerServer contract over RPC: each public method checks its arguments, fills a
 * request model and hands it to one of seven services, which are looked up from LiteRPC on every
 * use, with the reply handled by a dedicated callback object. Requests that fail the local checks
 * are answered at once through callback.onException and never reach the network; all use
 * ERROR_INVALID_REQUEST except unbindV3, which reports ERROR_SERVER. Empty batch inputs succeed at
 * once without a request. Account fields resolve in a fixed order: an explicit argument, then the
 * matching record in BoundDeviceStorage, then the personal account type and the signed-in account
 * from AccountService. Most reply callbacks also receive this instance and so reach its internal
 * helpers, such as onRpcFailure, toBoundDevice, toDingerCloudFileGroup and queryCloudFilesPage.
 */
package com.obtaren.qwnote.dinger.a1

import android.util.Base64

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.selrovel.idl.service.ResultError
import com.obtaren.qwnote.base.utils.DeviceModelUtil
import com.obtaren.qwnote.dinger.BindAndActiveResult
import com.obtaren.qwnote.dinger.BoundDevice
import com.obtaren.qwnote.dinger.BoundDeviceStorage
import com.obtaren.qwnote.dinger.DingerCloudFileDTOPage
import com.obtaren.qwnote.dinger.DingerCloudMinutesFileDownloadInfo
import com.obtaren.qwnote.dinger.DingerCloudMinutesFileGroup
import com.obtaren.qwnote.dinger.DingerCloudMinutesFileGroupList
import com.obtaren.qwnote.dinger.DingerDeviceAvatar
import com.obtaren.qwnote.dinger.DingerDeviceConnection
import com.obtaren.qwnote.dinger.DingerDeviceFile
import com.obtaren.qwnote.dinger.DingerDeviceSettingChange
import com.obtaren.qwnote.dinger.DingerDeviceType
import com.obtaren.qwnote.dinger.DingerFileSyncServerTask
import com.obtaren.qwnote.dinger.DingerGenerateMinutesConfig
import com.obtaren.qwnote.dinger.DingerGenerateMinutesConfigRequest
import com.obtaren.qwnote.dinger.DingerGenerateMinutesRequest
import com.obtaren.qwnote.dinger.DingerGenerateMinutesResult
import com.obtaren.qwnote.dinger.DingerIds
import com.obtaren.qwnote.dinger.DingerKnowledgeSyncConfig
import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.dinger.DingerOtaUpgradePackage
import com.obtaren.qwnote.dinger.DingerProductConfig
import com.obtaren.qwnote.dinger.DingerRecordDeviceStatus
import com.obtaren.qwnote.dinger.DingerServer
import com.obtaren.qwnote.dinger.file.DingerFileEntry
import com.obtaren.qwnote.dinger.file.DingerFileUploadRequest
import com.obtaren.qwnote.dinger.file.DingerFileUploadStorage
import com.obtaren.qwnote.dinger.file.DingerOssUploadAuthorization
import com.obtaren.qwnote.dinger.file.DingerFileEntryKt
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.client.DeviceIService
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.client.DeviceMonitorIService
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.client.OpenDeviceIService
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.BindAndActiveModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.BindDeviceModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.DeviceModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.DevicePropertyModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.DeviceUnBindRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.ProductConfigQuery
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.QueryUserBindDevicesRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.ReportDeviceBindStatusRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.device.models.UpdateDevicePropertiesRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.client.DeviceConnectionIService
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models.DeviceConnectionDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models.QueryDeviceConnectionListRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models.RequestDeviceConnectionsRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models.UpdateDeviceConnectionRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.client.DeviceSettingIService
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models.QueryDeviceSettingRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models.SettingDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.device_setting.models.UpdateDeviceSettingRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.client.DeviceTaskIService
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateGenerateMinutesTaskRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateSyncFileTaskRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateUpgradeVersionTaskRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateUpgradeVersionTaskResultModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateUploadFileTaskRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateUploadFileTaskResultModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.DeviceTaskDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.LocationDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.UpdateDeviceTaskRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.client.DeviceFileIService
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.BatchUpdateFileToGroupRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.BatchUpdateFileToGroupResultModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.CreateFileGroupRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.CreateFileGroupResultModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.CreateFileRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DeleteFileGroupsRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DeleteFilesRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileGroupDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.GenerateMinutesConfigDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.GenerateMinutesConfigQueryRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.ListNewFileListRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.LoadHistoryFileListRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.MinutesDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileDownloadInfoRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileGroupListRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileListRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.QueryFileRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.RecoverFilesRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.SyncKnowledgeConfigDTO
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.UpdateFileGroupRequestModel
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.UpdateFileRequestModel
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.connection.ConnectionEnv
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import com.obtaren.qwnote.rpc.LiteRPC
import com.obtaren.qwnote.rpc.RpcHelper
import com.obtaren.qwnote.rpc.auth.AccountService

import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

import unnamed.RpcFailureReporter

/**
 * Keeps no mutable fields of its own. Every request method returns without waiting for an answer
 * and reports its outcome later through the supplied callback. When local validation fails, that
 * callback runs synchronously inside the call, so callers must not assume it always runs on a
 * later turn.
 */
internal class A1RpcServer: DingerServer {

    /**
     * Wire values shared by request building and reply parsing; changing one changes what is sent
     * to or read back from the services.
     */
    private companion object {
        const val TAG = "A1RpcServer"

        /**
         * Account type and bind target type are numbered in opposite ways: a personal bind target
         * is 1 but a personal account type is 0, and toBoundDevice maps one onto the other.
         */
        const val ACCOUNT_TYPE_PERSONAL = 0

        /**
         * Fallback account type wherever neither the caller nor the stored device supplies one; it
         * equals the personal type.
         */
        const val DEFAULT_ACCOUNT_TYPE = ACCOUNT_TYPE_PERSONAL

        const val ACCOUNT_TYPE_CORP = 1

        const val BIND_TARGET_TYPE_PERSONAL = 1

        const val BIND_TARGET_TYPE_CORP = 0

        const val SOURCE_TYPE_LOCAL = 0

        const val SOURCE_TYPE_CLOUD = 1

        /**
         * Upper bound for page sizes. loadCloudFileHistory clamps into 1..100, while
         * listCloudFileNews and queryCloudFilesPage always request exactly this many.
         */
        const val FILE_LIST_PAGE_SIZE = 100

        const val STORAGE_TYPE_NONE = "-1"

        const val RMK_FILE_EXTENSION = "rmk"

        const val RMK_DATA_KEY = "data"

        /**
         * 500 * 1024 = 512000 bytes; a remark file longer than this is skipped rather than parsed.
         */
        const val MAX_REMARK_FILE_SIZE_BYTES = 500L * 1024L

        const val MILLISECONDS_PER_SECOND = 1000L

        /**
         * Creation times at or above this value are taken as milliseconds and divided by 1000;
         * smaller values are already seconds. For example 1_700_000_000_000 becomes 1_700_000_000,
         * while 1_700_000_000 passes unchanged.
         */
        const val MILLISECONDS_TIMESTAMP_THRESHOLD = 100_000_000_000L

        /**
         * State written into FileDTO by toFileDTO, chosen by whether the entry sits in the recycle
         * bin.
         */
        const val FILE_STATE_NORMAL = 0

        const val FILE_STATE_RECYCLE = 3

        const val FILE_DOWNLOAD_STATE_UNKNOWN = -1

        const val DEVICE_CONNECTION_STATUS_INIT = 0

        /**
         * Service ids written into bind and property requests. updateLastSyncFid and
         * updateRecordDeviceStatus choose among these three by device type and refuse every other
         * type.
         */
        const val DEV_SERV_ID_A1 = 1383

        const val DEV_SERV_ID_A1_LITE = 1384

        const val DEV_SERV_ID_A1_PRO = 1415

        /**
         * Property ids are read back in toBoundDevice and written by the property update requests;
         * the value itself travels in the propertyName field of DevicePropertyModel.
         */
        const val DEVICE_PROPERTY_LAST_SYNC_FID = "last_sync_fid"

        const val DEVICE_PROPERTY_LAST_ACTIVE_TIME = "last_active_time"

        const val DEVICE_PROPERTY_FIRMWARE_VERSION = "firmware_version"

        const val DEVICE_PROPERTY_BATTERY_PERCENT = "device_battery"

        const val DEVICE_PROPERTY_STATUS = "device_status"

        const val DEVICE_PROPERTY_RECORDING_FID = "recording_fid"

        const val DEVICE_PROPERTY_RECORDING_START_TIME = "recording_start_time"

        const val DEVICE_PROPERTY_SHOWN_NAME = "shown_name"

        /**
         * Keys of the string attribute maps sent with created files, upload tasks and sync
         * completion.
         */
        const val ATTRIBUTE_INCOGNITO_STATUS = "incognitoStatus"

        const val ATTRIBUTE_SID = "sid"

        const val ATTRIBUTE_FID = "fid"

        const val ATTRIBUTE_DOA_OBJECT_NAME = "doaObjectName"

        const val ATTRIBUTE_RMK_OBJECT_NAME = "rmkObjectName"

        const val ATTRIBUTE_FILE_SIZE = "fileSize"

        const val ATTRIBUTE_SYNC_UUID = "syncUUID"

        /**
         * States sent through updateDeviceTask: markOtaUpgradeTaskRunning sends the running state
         * and finishFileSyncTask the finished one.
         */
        const val TASK_STATE_RUNNING = 0

        const val TASK_STATE_FINISHED = 2

        /**
         * Key of a boolean switch read from the connection environment's gray config in
         * noteRelativeTimeListFixEnabled.
         */
        const val FIX_NOTE_RELATIVE_TIME_LIST = "fix_common_bugs_260902"

        /**
         * Belonging type sent with setting updates, and required of setting pushes in
         * applyDeviceSettingPush when the push carries one.
         */
        const val DEVICE_SETTING_BELONGING_TYPE = 2

        const val DEVICE_NICK_A1 = "DingTalk A1"

        const val DEVICE_TYPE_A1 = "DingTalk A1"

        /**
         * Error code used by onRpcFailure when the server gives none, and by unbindV3 for refused
         * input.
         */
        const val ERROR_SERVER = "2"

        const val ERROR_CONNECTION_DENIED = "dinger_connection_denied"

        /**
         * Code for requests refused locally before any RPC is sent.
         */
        const val ERROR_INVALID_REQUEST = "dinger_rpc_invalid_request"

        /**
         * Code for replies that arrive but lack a field the result cannot do without.
         */
        const val ERROR_INVALID_RESPONSE = "dinger_rpc_invalid_response"

        const val EXT_INFO_TIMESTAMP = "timestamp"

    }

    /**
     * Account type, account id and numeric device id that together address one device in
     * connection, setting, task and property requests. Both builders, connectionIdentity and
     * deviceSettingIdentity, only produce it with a positive deviceId.
     */
    data class DeviceConnectionIdentity(
        val accountType: Int,
        val accountId: String,
        val deviceId: Long,
    )

    /**
     * Each service getter asks the LiteRPC singleton again on every access instead of caching the
     * result, so a call uses whatever instance LiteRPC returns at that moment.
     */
    private val fileService: DeviceFileIService
        get() = LiteRPC.getInstance().getService(DeviceFileIService::class.java)

    private val service: DeviceIService
        get() = LiteRPC.getInstance().getService(DeviceIService::class.java)

    private val monitorService: DeviceMonitorIService
        get() = LiteRPC.getInstance().getService(DeviceMonitorIService::class.java)

    private val connectionService: DeviceConnectionIService
        get() = LiteRPC.getInstance().getService(
            DeviceConnectionIService::class.java
        )

    private val openDeviceService: OpenDeviceIService
        get() = LiteRPC.getInstance().getService(
            OpenDeviceIService::class.java
        )

    private val settingService: DeviceSettingIService
        get() = LiteRPC.getInstance().getService(
            DeviceSettingIService::class.java
        )

    private val taskService: DeviceTaskIService
        get() = LiteRPC.getInstance().getService(
            DeviceTaskIService::class.java
        )

    /**
     * Binds and activates a device for the signed-in user as a personal bind target. The hex
     * activeInfo string is turned into bytes by hexToBytes before anything is sent. A non-hex
     * character therefore throws from digitToInt inside this call rather than arriving through the
     * callback.
     */
    override fun bindAndActive(
        corpId: String,
        desc: String,
        activeInfo: String,
        deviceMac: String,
        callback: Callback<BindAndActiveResult>,
    ) {
        // Read once, so the request and the returned result carry the same account id.
        val userId = currentAccountId()
        val request = BindAndActiveModel().apply {
            this.corpId = corpId
            deviceType = "13"
            this.activeInfo = hexToBytes(activeInfo)
            this.desc = desc
            nick = DEVICE_NICK_A1
            devServid = DEV_SERV_ID_A1
            orgid = 0L
            this.deviceMac = deviceMac
            bindTargetType = BIND_TARGET_TYPE_PERSONAL
            bindTargetId = userId
            noCheckAdmin = true
        }
        service.bindAndActive(request, object : RequestCallback<BindDeviceModel>() {
            override fun onLoadSuccess(response: BindDeviceModel?) {
                // The active code is the field the result cannot be built without. A null reply,
                // or a reply without it, is reported as ERROR_INVALID_RESPONSE instead of a
                // partial result.
                val ackMarker = response?.activeCode
                if (ackMarker == null) {
                    callback.onException(ERROR_INVALID_RESPONSE, "bindAndActive response is invalid")
                    return
                }
                DingerTraceUtils.i(TAG, "[bindAndActive] success corpId=$corpId accountId=${userId}")
                // Other fields fall back instead of failing. A null devId becomes an empty string,
                // and a missing secret becomes empty. A missing or unparsable extInfo timestamp
                // becomes the current time in seconds; for example, 1_700_000_000_123 ms gives
                // 1_700_000_000.
                callback.onSuccess(
                    BindAndActiveResult(
                        devId = response.devId?.toString().orEmpty(),
                        activeCode = ackMarker,
                        corpId = corpId,
                        timestamp = response.extInfo?.get("timestamp")?.toLongOrNull() ?: (System.currentTimeMillis() / 1000),
                        secret = response.extInfo?.get("secret").orEmpty(),
                        bindTargetType = BIND_TARGET_TYPE_PERSONAL,
                        bindTargetId = userId,
                        devServId = DEV_SERV_ID_A1,
                    )
                )
            }

            // RPC failures pass through with their code and reason; the throwable is not
            // forwarded.
            override fun onException(code: String, reason: String, throwable: Throwable?) {
                callback.onException(code, reason)
            }
        })
    }

    /**
     * Lists the devices bound to the current user; the reply goes to QueryBoundDeviceListCallback,
     * which is given this server.
     */
    override fun queryBoundDeviceList(callback: Callback<List<BoundDevice>>) {
        val request = QueryUserBindDevicesRequestModel().apply {
            requestId = RpcHelper.buildRequestId()
        }
        monitorService.queryUserBindDevices(
            request,
            QueryBoundDeviceListCallback(callback, this),
        )
    }

    /**
     * Requires a device whose stored account type and id are known (see connectionIdentity).
     * Unlike the setting methods, it does not fall back to the current account and refuses the
     * device instead.
     */
    override fun queryDeviceConnections(
        device: BoundDevice,
        callback: Callback<List<DingerDeviceConnection>>,
    ) {
        val identity = device.connectionIdentity()
            ?: return callback.onException(
                ERROR_INVALID_REQUEST,
                "device connection identity is invalid: ${device.devId}",
            )
        val request = QueryDeviceConnectionListRequestModel().apply {
            accountType = identity.accountType
            accountId = identity.accountId
            deviceId = identity.deviceId
            scene = "device_setting"
            requestId = RpcHelper.buildRequestId()
        }
        connectionService.queryDeviceConnections(
            request,
            DeviceConnectionsCallback(callback),
        )
    }

    override fun requestDeviceConnection(
        device: BoundDevice,
        appDeviceName: String,
        callback: Callback<Unit>,
    ) {
        val identity = device.connectionIdentity()
            ?: return callback.onException(
                ERROR_INVALID_REQUEST,
                "device connection identity is invalid: ${device.devId}",
            )
        val request = RequestDeviceConnectionsRequestModel().apply {
            accountType = identity.accountType
            accountId = identity.accountId
            deviceId = identity.deviceId
            requestId = RpcHelper.buildRequestId()
            // A blank name falls back to the phone's market name from DeviceModelUtil.
            this.appDeviceName = appDeviceName.ifBlank { DeviceModelUtil.getDeviceMarketName() }
        }
        connectionService.requestDeviceConnections(
            request,
            RequestDeviceConnectionCallback(callback),
        )
    }

    /**
     * Besides the connection identity, a non-blank appDeviceId is required; the state value is
     * forwarded as given.
     */
    override fun updateDeviceConnection(
        device: BoundDevice,
        appDeviceId: String,
        appDeviceName: String,
        state: Int,
        callback: Callback<Unit>,
    ) {
        val identity = device.connectionIdentity()
        if (identity == null || appDeviceId.isBlank()) {
            return callback.onException(
                ERROR_INVALID_REQUEST,
                "device connection update identity is invalid: ${device.devId}",
            )
        }
        val request = UpdateDeviceConnectionRequestModel().apply {
            accountType = identity.accountType
            accountId = identity.accountId
            deviceId = identity.deviceId
            this.appDeviceId = appDeviceId
            this.appDeviceName = appDeviceName.ifBlank { DeviceModelUtil.getDeviceMarketName() }
            this.state = state
            requestId = RpcHelper.buildRequestId()
        }
        connectionService.updateDeviceConnection(
            request,
            UpdateDeviceConnectionCallback(callback),
        )
    }

    /**
     * Unlike most methods here, every identity field comes from the caller, with no fallback to
     * stored devices or the current account. deviceId must parse as a positive Long, so "0", "-5"
     * and "abc" are refused. bindTargetType and bindStatus are not checked.
     */
    override fun reportDeviceBindStatus(
        bindTargetType: Int,
        bindTargetId: String,
        deviceId: String,
        devServId: Int,
        bindStatus: Int,
        callback: Callback<Unit>,
    ) {
        val longDeviceId = deviceId.toLongOrNull()
        if (bindTargetId.isBlank() || longDeviceId == null || longDeviceId <= 0L || devServId <= 0) {
            return callback.onException(ERROR_INVALID_REQUEST, "reportDeviceBindStatus identity is invalid")
        }
        val request = ReportDeviceBindStatusRequestModel().apply {
            requestId = RpcHelper.buildRequestId()
            this.bindTargetType = bindTargetType
            this.bindTargetId = bindTargetId
            this.deviceId = longDeviceId
            this.devServId = devServId
            this.bindStatus = bindStatus
        }
        service.reportDeviceBindStatus(
            request,
            ReportDeviceBindStatusCallback(callback),
        )
    }

    /**
     * No local checks: devServId is passed as given, and the reply goes to
     * GetProductConfigCallback.
     */
    override fun getProductConfig(devServId: Int, callback: Callback<DingerProductConfig>) {
        val query = ProductConfigQuery().apply {
            this.devServId = devServId
        }
        openDeviceService.getProductConfig(query, GetProductConfigCallback(callback, this))
    }

    /**
     * Passing null keys asks the settings service for every setting of the device instead of a
     * chosen subset.
     */
    override fun queryAllDeviceSettings(deviceId: String, callback: Callback<Map<String, String>>) {
        val identity = deviceSettingIdentity(deviceId)
            ?: return callback.onException(ERROR_INVALID_REQUEST, "A1 device setting identity is invalid")
        queryDeviceSettingsBatch(identity, null, callback)
    }

    override fun queryDeviceSettings(
        deviceId: String,
        keys: List<String>,
        callback: Callback<Map<String, String>>,
    ) {
        val identity = deviceSettingIdentity(deviceId)
            ?: return callback.onException(ERROR_INVALID_REQUEST, "A1 device setting identity is invalid")
        // Keys are trimmed, blanks dropped and duplicates removed, keeping first-seen order: [" a
        // ", "a", "", "b"] becomes ["a", "b"]. A list that ends up empty is refused, so this
        // method never takes the null, query-all path that queryAllDeviceSettings uses.
        val normalizedKeys = keys.asSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .toList()
        if (normalizedKeys.isEmpty()) {
            return callback.onException(ERROR_INVALID_REQUEST, "A1 device setting keys are empty")
        }
        queryDeviceSettingsBatch(identity, normalizedKeys, callback)
    }

    override fun queryDeviceCloudStorageEnabled(deviceId: String, callback: Callback<Boolean>) {
        // Enabled only for a present, non-blank storage_type other than "-1".
        queryDeviceSettings(deviceId, listOf("storage_type"), CloudStorageEnabledCallback(callback))
    }

    override fun queryDeviceIncognitoMode(deviceId: String, callback: Callback<Boolean>) {
        // "1" or "true" means on; a missing key answers null.
        queryDeviceSettings(deviceId, listOf("enable_incognito_mode"), IncognitoModeCallback(callback))
    }

    /**
     * The key is trimmed, but the value is sent as given, an empty value included. The setting is
     * addressed by belonging type plus the device id as a decimal string, not by the numeric
     * deviceId field that queries use.
     */
    override fun updateDeviceSetting(
        deviceId: String,
        settingKey: String,
        settingValue: String,
        callback: Callback<Unit>,
    ) {
        val identity = deviceSettingIdentity(deviceId)
            ?: return callback.onException(ERROR_INVALID_REQUEST, "A1 device setting identity is invalid")
        val normalizedKey = settingKey.trim()
        if (normalizedKey.isEmpty()) {
            return callback.onException(ERROR_INVALID_REQUEST, "A1 device setting key is empty")
        }
        val request = UpdateDeviceSettingRequestModel().apply {
            accountType = identity.accountType
            accountId = identity.accountId
            belongingType = DEVICE_SETTING_BELONGING_TYPE
            belongingId = identity.deviceId.toString()
            this.settingKey = normalizedKey
            this.settingValue = settingValue
            requestId = RpcHelper.buildRequestId()
        }
        settingService.updateDeviceSetting(request, UpdateDeviceSettingCallback(callback, this))
    }

    /**
     * Encodes the flag as "1" or "0" under the same key that queryDeviceIncognitoMode reads.
     */
    override fun updateDeviceIncognitoMode(
        deviceId: String,
        enabled: Boolean,
        callback: Callback<Unit>,
    ) {
        updateDeviceSetting(deviceId, "enable_incognito_mode", if (enabled) "1" else "0", callback)
    }

    /**
     * Lets the caller override the account: accountType -1 and a blank accountId fall back, field
     * by field, to the stored device and then to the personal type and current account. It calls
     * the batch query directly, so the key is not normalised again. FileEncryptionSecretCallback
     * adapts the map reply to the caller's nullable String.
     */
    override fun queryFileEncryptionSecret(
        deviceId: String,
        accountType: Int,
        accountId: String,
        callback: Callback<String?>,
    ) {
        val identity = deviceSettingIdentity(
            deviceId = deviceId,
            accountType = accountType,
            accountId = accountId,
        ) ?: return callback.onException(ERROR_INVALID_REQUEST, "A1 file encryption identity is invalid")
        queryDeviceSettingsBatch(
            identity,
            listOf("file_encrypt_secret"),
            FileEncryptionSecretCallback(callback),
        )
    }

    /**
     * Only fileId is required. A null or negative accountType becomes the personal type and a null
     * or blank accountId the current account. A blank format is sent as null rather than as an
     * empty string.
     */
    override fun queryCloudFileDownloadInfo(
        fileId: String,
        format: String,
        accountType: Int?,
        accountId: String?,
        callback: Callback<DingerCloudMinutesFileDownloadInfo>,
    ) {
        if (fileId.isBlank()) {
            return callback.onException(ERROR_INVALID_REQUEST, "A1 fileId is empty")
        }
        val request = QueryFileDownloadInfoRequestModel().apply {
            this.accountType = accountType?.takeIf { it >= 0 } ?: DEFAULT_ACCOUNT_TYPE
            this.accountId = accountId?.takeIf { it.isNotBlank() } ?: currentAccountId()
            this.fileId = fileId
            requestId = RpcHelper.buildRequestId()
            this.format = format.takeIf { it.isNotBlank() }
        }
        fileService.queryFileDownloadInfo(
            request,
            DownloadInfoCallback(callback, this),
        )
    }

    override fun loadCloudFileHistory(
        device: BoundDevice?,
        cursor: Long?,
        excludeDeviceIds: List<Long>,
        excludeMinutes: Boolean,
        accountType: Int?,
        accountId: String?,
        pageSize: Int,
        callback: Callback<DingerCloudFileDTOPage>,
    ) {
        val request = LoadHistoryFileListRequestModel().apply {
            // Account type precedence: an explicit accountType wins even when negative, then the
            // device's type unless it is -1, then personal. For example, accountType = null with a
            // corp device gives 1, and accountType = null with device = null gives 0.
            this.accountType = accountType ?: device?.accountType?.takeIf { it != -1 } ?: DEFAULT_ACCOUNT_TYPE
            // The account id follows the same order but skips blank values at each step.
            this.accountId = accountId?.takeIf { it.isNotBlank() } ?: device?.accountId?.takeIf { it.isNotBlank() } ?: currentAccountId()
            requestId = RpcHelper.buildRequestId()
            // The page size is clamped into 1..FILE_LIST_PAGE_SIZE: 0 becomes 1 and 250 becomes
            // 100.
            this.pageSize = pageSize.coerceIn(1, FILE_LIST_PAGE_SIZE)
            this.cursor = cursor
            // With no device, or a devId that is not a positive number, deviceId stays null. An
            // empty exclusion list is also sent as null, and the cursor passes through unchanged,
            // null included.
            deviceId = device?.devId?.toLongOrNull()?.takeIf { it > 0 }
            this.excludeDeviceId = excludeDeviceIds.takeIf { it.isNotEmpty() }
            this.excludeMinutes = excludeMinutes
        }
        fileService.loadHistory(
            request,
            LoadCloudFileHistoryCallback(callback, this),
        )
    }

    /**
     * Requires a non-blank fileId and a positive numeric deviceId. A negative accountType or blank
     * accountId on the request falls back to personal and the current account.
     */
    override fun queryGenerateMinutesConfig(
        request: DingerGenerateMinutesConfigRequest,
        callback: Callback<DingerGenerateMinutesConfig>,
    ) {
        val requestDeviceId = request.deviceId.toLongOrNull()
        if (request.fileId.isBlank() || requestDeviceId == null || requestDeviceId <= 0L) {
            return callback.onException(
                ERROR_INVALID_REQUEST,
                "A1 generate-minutes config identity is invalid",
            )
        }
        val requestModel = GenerateMinutesConfigQueryRequestModel().apply {
            accountType = request.accountType.takeIf { it >= 0 } ?: DEFAULT_ACCOUNT_TYPE
            accountId = request.accountId.takeIf { it.isNotBlank() } ?: currentAccountId()
            fileId = request.fileId
            requestId = RpcHelper.buildRequestId()
            deviceId = requestDeviceId
        }
        fileService.queryGenerateMinutesConfig(
            requestModel,
            QueryGenerateMinutesConfigCallback(callback, this),
        )
    }

    override fun createCloudFile(
        entry: DingerFileEntry,
        isMobileRecord: Boolean,
        callback: Callback<FileDTO>,
    ) {
        // The entry's deviceId must parse to a positive Long, otherwise nothing is sent.
        val deviceId = entry.deviceId.toLongOrNull()
        if (deviceId == null || deviceId <= 0L) {
            return callback.onException(ERROR_INVALID_REQUEST, "A1 file deviceId is invalid")
        }
        val request = CreateFileRequestModel().apply {
            accountType = resolvedAccountType(entry)
            accountId = resolvedAccountId(entry)
            fileName = entry.fileName
            this.deviceId = deviceId
            // A mobile recording is marked as cloud source, anything else as local.
            source = if (isMobileRecord) SOURCE_TYPE_CLOUD else SOURCE_TYPE_LOCAL
            md5 = entry.md5
            // The entry holds its creation time in seconds, and the request wants milliseconds:
            // 1_700_000_000 becomes 1_700_000_000_000.
            createTime = entry.createTime * MILLISECONDS_PER_SECOND
            requestId = RpcHelper.buildRequestId()
            // Attributes combine the managed-file attributes with fid, encryption, incognito and
            // sid (see toCreateFileAttributes), copied into a mutable map for the request model.
            attributes = toCreateFileAttributes(entry).toMutableMap()
            duration = entry.durationMs
            // A groupId that is not numeric, an empty one included, is sent as null.
            groupId = entry.groupId.toLongOrNull()
            // Note relative times are read from the sibling .rmk file only while the gray switch
            // is on; otherwise the field stays null. A read or parse failure also yields null and
            // does not stop the file from being created.
            noteRelativeTimeList = if (noteRelativeTimeListFixEnabled()) {
                toCreateFileNoteRelativeTimeList(entry)
            } else {
                null
            }
        }
        fileService.createFile(
            request,
            CreateCloudFileCallback(callback, this),
        )
    }

    /**
     * Creates a group under parentGroupId for the current personal account; only the name is
     * checked. The optional knowledge-sync config is converted with toRpcModel, and a null config
     * is sent as null.
     */
    override fun createCloudFileGroup(
        groupName: String,
        parentGroupId: Long,
        dingerDeviceId: Long?,
        keywords: List<String>,
        config: DingerKnowledgeSyncConfig?,
        callback: Callback<DingerCloudMinutesFileGroup>,
    ) {
        if (groupName.isBlank()) {
            return callback.onException(ERROR_INVALID_REQUEST, "A1 file group name is empty")
        }
        val request = CreateFileGroupRequestModel().apply {
            this.accountType = DEFAULT_ACCOUNT_TYPE
            this.accountId = currentAccountId()
            this.groupName = groupName
            this.parentGroupId = parentGroupId
            requestId = RpcHelper.buildRequestId()
            this.keywords = keywords
            this.deviceId = dingerDeviceId
            syncKnowledgeConfig = config?.let { toRpcModel(it) }
        }
        fileService.createFileGroup(
            request,
            object : RequestCallback<CreateFileGroupResultModel>() {
                // The reply counts as valid only if it carries a group with a positive groupId,
                // since toDingerCloudFileGroup returns null otherwise. The new group is given a
                // count of 0.
                override fun onLoadSuccess(response: CreateFileGroupResultModel?) {
                    val group = response?.group?.toDingerCloudFileGroup()
                    if (group == null) {
                        callback.onException(ERROR_INVALID_RESPONSE, "createFileGroup response is invalid")
                        return
                    }
                    callback.onSuccess(group)
                }

                override fun onException(code: String, reason: String, throwable: Throwable?) {
                    // Failures are handed to RpcFailureReporter together with this server and the
                    // caller's callback, rather than forwarded directly as in bindAndActive.
                    RpcFailureReporter.reportFailure(code, reason, this@A1RpcServer, callback, throwable)
                }
            },
        )
    }

    override fun createOssFileUploadTask(
        request: DingerFileUploadRequest,
        callback: Callback<DingerOssUploadAuthorization>,
    ) {
        // Three identity checks run before anything else: the entry needs a positive numeric
        // deviceId, a positive fid and a non-blank fileId.
        val deviceId = request.entry.deviceId.toLongOrNull()?.takeIf { it > 0 }
        if (deviceId == null || request.entry.fid <= 0L || request.entry.fileId.isBlank()) {
            return callback.onException(ERROR_INVALID_REQUEST, "A1 OSS upload identity is invalid")
        }
        // Used only as a fallback source for the account fields below. Because the same deviceId
        // already passed the positive-number check, this lookup is not null here.
        val deviceIdentity = deviceSettingIdentity(request.entry.deviceId)
        val taskRequest = CreateUploadFileTaskRequestModel().apply {
            // The account type comes from the entry when it is 0 or more, else from the device
            // identity. accountId likewise comes from a non-blank entry value, else the identity,
            // else the current account.
            accountType = request.entry.accountType.takeIf { it >= 0 } ?: deviceIdentity?.accountType ?: DEFAULT_ACCOUNT_TYPE
            accountId = request.entry.accountId.ifBlank { deviceIdentity?.accountId.orEmpty().ifBlank { currentAccountId() } }
            this.deviceId = deviceId
            // A non-blank requestId from the caller is reused as is; otherwise a fresh one is
            // built.
            requestId = request.requestId.ifBlank { RpcHelper.buildRequestId() }
            fileIds = listOf(request.entry.fileId)
            // Attributes carry the entry's fid and fileSize as decimal strings.
            attributes = request.toCreateUploadFileTaskAttributes()
        }
        taskService.createUploadFileTask(
            taskRequest,
            CreateOssFileUploadTaskCallback(callback, this),
        )
    }

    override fun createFileSyncTask(
        deviceId: String,
        requestId: String,
        files: List<DingerDeviceFile>,
        callback: Callback<DingerFileSyncServerTask>,
    ) {
        val identity = deviceSettingIdentity(deviceId)
        if (identity == null || requestId.isBlank() || files.isEmpty()) {
            return callback.onException(ERROR_INVALID_REQUEST, "A1 file sync task identity is invalid")
        }
        // Each file is named by its fid, read as epoch seconds and formatted in the default locale
        // and time zone. For example, fid 1_700_000_000 becomes the "yyyy-MM-dd HH:mm:ss" text for
        // that second. The same conversion keys fileDurations, so every name in fileNames has a
        // matching duration key.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val fileNames = files.map { dateFormat.format(Date(it.fid * MILLISECONDS_PER_SECOND)) }
        // associate keeps only the last duration when two files format to the same second, while
        // fileNames keeps both entries.
        val fileDurations = files.associate { file ->
            dateFormat.format(Date(file.fid * MILLISECONDS_PER_SECOND)) to file.durationSec
        }
        val request = CreateSyncFileTaskRequestModel().apply {
            accountType = identity.accountType
            accountId = identity.accountId
            this.requestId = requestId
            this.deviceId = identity.deviceId
            this.fileNames = fileNames
            // The timestamp is the current time in milliseconds, unlike the fid-based names, which
            // come from seconds.
            timestamp = System.currentTimeMillis()
            this.fileDurations = fileDurations
        }
        // The caller's requestId is both sent in the request and given to
        // CreateFileSyncTaskCallback.
        taskService.createSyncFileTask(
            request,
            CreateFileSyncTaskCallback(callback, requestId, this),
        )
    }

    /**
     * Closes a sync task by moving it to the finished state and records syncUuid under the
     * syncUUID attribute. It always uses the personal account type and the current account,
     * whichever account the task was created under.
     */
    override fun finishFileSyncTask(taskId: String, syncUuid: String, callback: Callback<Unit>) {
        if (taskId.isBlank() || syncUuid.isBlank()) {
            return callback.onException(ERROR_INVALID_REQUEST, "A1 file sync task identity is invalid")
        }
        val request = UpdateDeviceTaskRequestModel().apply {
            this.taskId = taskId
            accountType = DEFAULT_ACCOUNT_TYPE
            accountId = currentAccountId()
            state = TASK_STATE_FINISHED
            requestId = RpcHelper.buildRequestId()
            timestamp = System.currentTimeMillis()
            attributes = mapOf(ATTRIBUTE_SYNC_UUID to syncUuid)
        }
        taskService.updateDeviceTask(request, FinishFileSyncTaskCallback(callback, this))
    }

    /**
     * Starts minutes generation for one file on the current personal account. request.options
     * becomes the task attributes, and the whole request is also passed to the callback.
     */
    override fun createGenerateMinutesTask(
        request: DingerGenerateMinutesRequest,
        callback: Callback<DingerGenerateMinutesResult>,
    ) {
        val deviceId = request.deviceId.toLongOrNull()
        if (request.fileId.isBlank() || deviceId == null || deviceId <= 0L) {
            return callback.onException(ERROR_INVALID_REQUEST, "A1 generate-minutes identity is invalid")
        }
        val taskRequest = CreateGenerateMinutesTaskRequestModel().apply {
            accountType = DEFAULT_ACCOUNT_TYPE
            accountId = currentAccountId()
            fileIds = listOf(request.fileId)
            requestId = RpcHelper.buildRequestId()
            this.deviceId = deviceId
            attributes = request.options.toAttributes()
        }
        taskService.createGenerateMinutesTask(
            taskRequest,
            CreateGenerateMinutesTaskCallback(callback, request, this),
        )
    }

    /**
     * Needs a device identity and a non-blank target version. Unlike the other requests, the
     * requestId is a random UUID rather than RpcHelper.buildRequestId(). The resolved identity is
     * given to the callback and has the same type markOtaUpgradeTaskRunning takes.
     */
    override fun createOtaUpgradeTask(
        deviceId: String,
        forceUpgrade: Boolean,
        upgradeVersion: String,
        callback: Callback<DingerOtaUpgradePackage>,
    ) {
        val identity = deviceSettingIdentity(deviceId)
        if (identity == null || upgradeVersion.isBlank()) {
            return callback.onException(ERROR_INVALID_REQUEST, "A1 OTA task identity is invalid")
        }
        val request = CreateUpgradeVersionTaskRequestModel().apply {
            accountType = identity.accountType
            accountId = identity.accountId
            requestId = UUID.randomUUID().toString()
            this.deviceId = identity.deviceId
            this.forceUpgrade = forceUpgrade
            this.upgradeVersion = upgradeVersion
        }
        taskService.createUpgradeVersionTask(
            request,
            CreateOtaUpgradeTaskCallback(callback, this, identity),
        )
    }

    /**
     * Fetches cloud files page by page. The first page uses cursor "0" and an empty list, and
     * queryCloudFilesPage builds each page request.
     */
    override fun listCloudFiles(callback: Callback<List<FileDTO>>) {
        queryCloudFilesPage(
            cursor = "0",
            accumulatedFiles = mutableListOf(),
            callback = callback,
        )
    }

    /**
     * Fetches files changed since syncFileVersion for one device, and requires a positive numeric
     * devId and a non-blank version. The account comes from the device record, with -1 or blank
     * falling back, and each call asks for one page of 100.
     */
    override fun listCloudFileNews(
        device: BoundDevice,
        syncFileVersion: String,
        callback: Callback<DingerCloudFileDTOPage>,
    ) {
        val deviceId = device.devId.toLongOrNull()?.takeIf { it > 0 }
        if (deviceId == null || syncFileVersion.isBlank()) {
            return callback.onException(ERROR_INVALID_REQUEST, "A1 cloud sync identity is invalid")
        }
        val request = ListNewFileListRequestModel().apply {
            accountType = device.accountType.takeIf { it != -1 } ?: DEFAULT_ACCOUNT_TYPE
            accountId = device.accountId.ifBlank { currentAccountId() }
            requestId = RpcHelper.buildRequestId()
            pageSize = FILE_LIST_PAGE_SIZE
            this.deviceId = deviceId
            this.syncFileVersion = syncFileVersion
        }
        fileService.listNews(
            request,
            ListCloudFileNewsCallback(callback, this),
        )
    }

    /**
     * Strict variant: the caller must supply a non-blank fileId, an account type of 0 or more and
     * a non-blank accountId, and nothing falls back. This request carries no requestId.
     */
    override fun queryCloudFile(
        fileId: String,
        accountType: Int,
        accountId: String,
        callback: Callback<FileDTO>,
    ) {
        if (fileId.isBlank() || accountType < 0 || accountId.isBlank()) {
            return callback.onException(ERROR_INVALID_REQUEST, "query file identity is invalid")
        }
        val request = QueryFileRequestModel().apply {
            this.accountType = accountType
            this.accountId = accountId
            this.fileId = fileId
        }
        fileService.queryFile(request, QueryCloudFileCallback(callback, this))
    }

    /**
     * Metadata-only update: no storage location is given, so source stays null in the request.
     */
    override fun updateCloudFile(entry: DingerFileEntry, callback: Callback<FileDTO>) {
        updateCloudFile(entry, emptyMap(), null, callback)
    }

    /**
     * Same update, except that fileLocation is converted into the request's source by
     * A1RpcServerKt.toUpdateFileSource.
     */
    override fun updateCloudFileAssets(
        entry: DingerFileEntry,
        fileUpdates: Map<String, String>,
        fileLocation: DingerFileUploadStorage,
        callback: Callback<FileDTO>,
    ) {
        updateCloudFile(entry, fileUpdates, fileLocation, callback)
    }

    override fun updateCloudFileGroup(
        fileIds: List<String>,
        groupId: Long,
        accountType: Int?,
        accountId: String?,
        callback: Callback<Int>,
    ) {
        // Blank and repeated ids are removed first. If none remain, the callback succeeds with 0
        // at once and no request is sent.
        val ids = fileIds.filter { it.isNotBlank() }.distinct()
        if (ids.isEmpty()) {
            return callback.onSuccess(0)
        }
        val request = BatchUpdateFileToGroupRequestModel().apply {
            // A null accountType means personal, while a negative one is sent as given.
            this.accountType = accountType ?: DEFAULT_ACCOUNT_TYPE
            this.accountId = accountId?.takeIf { it.isNotBlank() } ?: currentAccountId()
            this.fileIds = ids
            this.groupId = groupId
            requestId = RpcHelper.buildRequestId()
        }
        fileService.batchUpdateFileToGroup(
            request,
            UpdateCloudFileGroupCallback(callback, this),
        )
    }

    /**
     * Renames or moves a group and replaces its keywords and sync config, always on the current
     * personal account. groupId must be positive and groupName non-blank.
     */
    override fun updateCloudFileGroup(
        groupId: Long,
        groupName: String,
        parentGroupId: Long,
        keywords: List<String>,
        config: DingerKnowledgeSyncConfig?,
        callback: Callback<Unit>,
    ) {
        if (groupId <= 0L || groupName.isBlank()) {
            return callback.onException(ERROR_INVALID_REQUEST, "A1 file group update is invalid")
        }
        val request = UpdateFileGroupRequestModel().apply {
            this.accountType = DEFAULT_ACCOUNT_TYPE
            this.accountId = currentAccountId()
            this.groupId = groupId
            this.groupName = groupName
            this.parentGroupId = parentGroupId
            requestId = RpcHelper.buildRequestId()
            this.keywords = keywords
            syncKnowledgeConfig = config?.let { toRpcModel(it) }
        }
        fileService.updateFileGroup(request, UpdateCloudFileGroupStatusCallback(callback, this))
    }

    /**
     * Lists groups for the current personal account; deviceId is optional and passed on unchanged.
     */
    override fun listCloudFileGroups(
        deviceId: Long?,
        callback: Callback<DingerCloudMinutesFileGroupList>,
    ) {
        val request = QueryFileGroupListRequestModel().apply {
            accountType = DEFAULT_ACCOUNT_TYPE
            accountId = currentAccountId()
            requestId = RpcHelper.buildRequestId()
            this.deviceId = deviceId
        }
        fileService.queryFileGroupList(
            request,
            ListCloudFileGroupsCallback(callback, this),
        )
    }

    /**
     * Records the last synced fid as a device property. It needs the device in BoundDeviceStorage,
     * because the service id is derived from its type, plus a positive fid.
     */
    override fun updateLastSyncFid(
        deviceId: String,
        lastSyncFid: Long,
        callback: Callback<Unit>,
    ) {
        val device = BoundDeviceStorage.devices().firstOrNull { DingerIds.matches(deviceId, it.devId) }
        val identity = deviceSettingIdentity(deviceId)
        if (device == null || identity == null || lastSyncFid <= 0L) {
            return callback.onException(
                ERROR_INVALID_REQUEST,
                "last_sync_fid device identity is invalid",
            )
        }
        // Only the three A1 variants have a service id here; the other listed types, ALL included,
        // are refused. Because this when is an exhaustive expression over the enum, adding a new
        // type forces a choice here.
        val devServId = when (device.type) {
            DingerDeviceType.A1 -> DEV_SERV_ID_A1
            DingerDeviceType.A1_LITE -> DEV_SERV_ID_A1_LITE
            DingerDeviceType.A1_PRO -> DEV_SERV_ID_A1_PRO
            DingerDeviceType.A1_4G_V1,
            DingerDeviceType.A1_4G_V2,
            DingerDeviceType.CLEER,
            DingerDeviceType.OTHER,
            DingerDeviceType.ALL,
            -> return callback.onException(
                ERROR_INVALID_REQUEST,
                "last_sync_fid device type is invalid",
            )
        }
        val request = UpdateDevicePropertiesRequestModel().apply {
            requestId = RpcHelper.buildRequestId()
            accountType = identity.accountType
            accountId = identity.accountId
            this.deviceId = identity.deviceId
            this.devServId = devServId
            // The value travels in propertyName as a decimal string, matching how toBoundDevice
            // reads it back with toLongOrNull.
            devicePropertyModels = listOf(
                DevicePropertyModel().apply {
                    propertyId = DEVICE_PROPERTY_LAST_SYNC_FID
                    propertyName = lastSyncFid.toString()
                }
            )
        }
        monitorService.updateDeviceProperties(
            request,
            UpdateLastSyncFidCallback(callback, this),
        )
    }

    /**
     * Stamps the current time in milliseconds as the last active time. Unlike updateLastSyncFid,
     * it takes the service id stored on the device, so any device type is accepted as long as that
     * id is present.
     */
    override fun updateLastActiveTime(
        deviceId: String,
        callback: Callback<Unit>,
    ) {
        val device = BoundDeviceStorage.devices().firstOrNull { DingerIds.matches(deviceId, it.devId) }
        val identity = deviceSettingIdentity(deviceId)
        val devServId = device?.devServId
        // This path writes a trace line before reporting the error, so the skip shows up in logs.
        if (device == null || identity == null || devServId == null) {
            DingerTraceUtils.i(
                TAG,
                "[updateLastActiveTime] skip: identity invalid deviceId=$deviceId",
            )
            return callback.onException(
                ERROR_INVALID_REQUEST,
                "last_active_time device identity is invalid",
            )
        }

        val request = UpdateDevicePropertiesRequestModel().apply {
            requestId = RpcHelper.buildRequestId()
            accountType = identity.accountType
            accountId = identity.accountId
            this.deviceId = identity.deviceId
            this.devServId = devServId
            devicePropertyModels = listOf(
                DevicePropertyModel().apply {
                    propertyId = DEVICE_PROPERTY_LAST_ACTIVE_TIME
                    propertyName = System.currentTimeMillis().toString()
                }
            )
        }
        monitorService.updateDeviceProperties(
            request,
            UpdateLastActiveTimeCallback(deviceId, callback, this),
        )
    }

    override fun updateRecordDeviceStatus(
        deviceId: String,
        status: DingerRecordDeviceStatus,
        recordingStartTime: Long?,
        callback: Callback<Unit>,
    ) {
        val device = BoundDeviceStorage.devices().firstOrNull { DingerIds.matches(deviceId, it.devId) }
        val identity = deviceSettingIdentity(deviceId)
        if (device == null || identity == null) {
            return callback.onException(
                ERROR_INVALID_REQUEST,
                "record device status identity is invalid",
            )
        }
        // A recording status needs a positive start time; for any other status the start time is
        // not checked.
        if (status == DingerRecordDeviceStatus.RECORDING && recordingStartTime?.takeIf { it > 0L } == null) {
            return callback.onException(
                ERROR_INVALID_REQUEST,
                "recording start time is invalid",
            )
        }
        // Same type-to-service-id mapping and refusals as in updateLastSyncFid.
        val devServId = when (device.type) {
            DingerDeviceType.A1 -> DEV_SERV_ID_A1
            DingerDeviceType.A1_LITE -> DEV_SERV_ID_A1_LITE
            DingerDeviceType.A1_PRO -> DEV_SERV_ID_A1_PRO
            DingerDeviceType.A1_4G_V1,
            DingerDeviceType.A1_4G_V2,
            DingerDeviceType.CLEER,
            DingerDeviceType.OTHER,
            DingerDeviceType.ALL,
            -> return callback.onException(
                ERROR_INVALID_REQUEST,
                "record device status type is invalid",
            )
        }
        val request = UpdateDevicePropertiesRequestModel().apply {
            requestId = RpcHelper.buildRequestId()
            accountType = identity.accountType
            accountId = identity.accountId
            this.deviceId = identity.deviceId
            this.devServId = devServId
            // Sends one status property, plus the start time property only while recording.
            devicePropertyModels = buildRecordDeviceStatusProperties(status, recordingStartTime)
        }
        monitorService.updateDeviceProperties(
            request,
            UpdateRecordDeviceStatusCallback(callback, this),
        )
    }

    override fun updateShownName(
        deviceId: String,
        name: String,
        callback: Callback<Unit>,
    ) {
        val device = BoundDeviceStorage.devices().firstOrNull { DingerIds.matches(deviceId, it.devId) }
        val identity = deviceSettingIdentity(deviceId)
        val devServId = device?.devServId
        // A device that is not stored leaves devServId null and is refused by the same check that
        // rejects a blank name. The name itself is sent untrimmed.
        if (identity == null || devServId == null || name.isBlank()) {
            return callback.onException(
                ERROR_INVALID_REQUEST,
                "shown_name device identity is invalid",
            )
        }
        val request = UpdateDevicePropertiesRequestModel().apply {
            requestId = RpcHelper.buildRequestId()
            accountType = identity.accountType
            accountId = identity.accountId
            this.deviceId = identity.deviceId
            this.devServId = devServId
            devicePropertyModels = buildShownNameProperties(name)
        }
        monitorService.updateDeviceProperties(
            request,
            UpdateShownNameCallback(callback, this),
        )
    }

    /**
     * Deletes one file, and state is passed through unchecked. The fileId is also handed to the
     * callback along with this server.
     */
    override fun deleteCloudFile(
        fileId: String,
        state: Int,
        accountType: Int?,
        accountId: String?,
        callback: Callback<FileDTO>,
    ) {
        if (fileId.isBlank()) {
            return callback.onException(ERROR_INVALID_REQUEST, "A1 fileId is empty")
        }
        val request = DeleteFilesRequestModel().apply {
            this.accountType = accountType ?: DEFAULT_ACCOUNT_TYPE
            this.accountId = accountId?.takeIf { it.isNotBlank() } ?: currentAccountId()
            fileIds = listOf(fileId)
            requestId = RpcHelper.buildRequestId()
            // The state value decides what kind of delete the server performs; this method does
            // not interpret it.
            this.state = state
        }
        fileService.deleteFiles(
            request,
            DeleteCloudFileCallback(callback, fileId, this),
        )
    }

    override fun deleteCloudFiles(
        fileIds: List<String>,
        state: Int,
        accountType: Int?,
        accountId: String?,
        callback: Callback<List<FileDTO>>,
    ) {
        // Ids are cleaned of blanks and duplicates. An empty result succeeds at once with an empty
        // list and sends no request.
        val ids = fileIds.filter { it.isNotBlank() }.distinct()
        if (ids.isEmpty()) {
            return callback.onSuccess(emptyList())
        }
        val request = DeleteFilesRequestModel().apply {
            this.accountType = accountType ?: DEFAULT_ACCOUNT_TYPE
            this.accountId = accountId?.takeIf { it.isNotBlank() } ?: currentAccountId()
            this.fileIds = ids
            requestId = RpcHelper.buildRequestId()
            this.state = state
        }
        fileService.deleteFiles(
            request,
            DeleteCloudFilesCallback(callback, this),
        )
    }

    override fun deleteCloudFileGroups(
        groupIds: List<Long>,
        callback: Callback<List<DingerCloudMinutesFileGroup>>,
    ) {
        // Only positive, distinct group ids are sent; if none are left, the callback gets an empty
        // list at once. This method always uses the current personal account.
        val ids = groupIds.filter { it > 0L }.distinct()
        if (ids.isEmpty()) {
            return callback.onSuccess(emptyList())
        }
        val request = DeleteFileGroupsRequestModel().apply {
            accountType = DEFAULT_ACCOUNT_TYPE
            accountId = currentAccountId()
            this.groupIds = ids
            requestId = RpcHelper.buildRequestId()
        }
        fileService.deleteFileGroups(
            request,
            DeleteCloudFileGroupsCallback(callback, this),
        )
    }

    /**
     * Restores one file. Account fields fall back as in deleteCloudFile, and the fileId is also
     * given to the callback.
     */
    override fun recoverCloudFile(
        fileId: String,
        accountType: Int?,
        accountId: String?,
        callback: Callback<FileDTO>,
    ) {
        if (fileId.isBlank()) {
            return callback.onException(ERROR_INVALID_REQUEST, "A1 fileId is empty")
        }
        val request = RecoverFilesRequestModel().apply {
            this.accountType = accountType ?: DEFAULT_ACCOUNT_TYPE
            this.accountId = accountId?.takeIf { it.isNotBlank() } ?: currentAccountId()
            fileIds = listOf(fileId)
            requestId = RpcHelper.buildRequestId()
        }
        fileService.recoverFiles(
            request,
            RecoverCloudFileCallback(callback, fileId, this),
        )
    }

    /**
     * Batch restore, with the same id cleaning and empty shortcut as deleteCloudFiles.
     */
    override fun recoverCloudFiles(
        fileIds: List<String>,
        accountType: Int?,
        accountId: String?,
        callback: Callback<List<FileDTO>>,
    ) {
        val ids = fileIds.filter { it.isNotBlank() }.distinct()
        if (ids.isEmpty()) {
            return callback.onSuccess(emptyList())
        }
        val request = RecoverFilesRequestModel().apply {
            this.accountType = accountType ?: DEFAULT_ACCOUNT_TYPE
            this.accountId = accountId?.takeIf { it.isNotBlank() } ?: currentAccountId()
            this.fileIds = ids
            requestId = RpcHelper.buildRequestId()
        }
        fileService.recoverFiles(
            request,
            RecoverCloudFilesCallback(callback, this),
        )
    }

    override fun unbindV3(
        accountType: String,
        accountId: String,
        sn: String,
        deviceId: String,
        devServId: Int,
        callback: Callback<Unit>,
    ) {
        // accountType arrives as a string and must parse as an Int, and deviceId must parse as a
        // positive Long. accountId only has to be non-empty, so a blank but non-empty id passes.
        val intAccountType = accountType.toIntOrNull()
        val longDeviceId = deviceId.toLongOrNull()
        // Service id precedence: a positive devServId argument, then the stored device with a
        // matching serial number, whose type id is parsed by serviceId, then DEV_SERV_ID_A1. This
        // runs before validation, so the storage lookup happens even for requests refused below.
        val resolvedDevServId = devServId.takeIf { it > 0 }
            ?: BoundDeviceStorage.devices().firstOrNull { DingerIds.matchesSn(sn, it.sn) }?.let { serviceId(it.type) }
            ?: DEV_SERV_ID_A1
        // Refusals here use ERROR_SERVER and include the serial number in the reason.
        if (intAccountType == null || accountId.isEmpty() || longDeviceId == null || longDeviceId <= 0L) {
            return callback.onException(ERROR_SERVER, "unbind device identity is invalid: $sn")
        }
        val request = DeviceUnBindRequestModel().apply {
            this.accountType = intAccountType
            this.accountId = accountId
            this.deviceId = longDeviceId
            this.devServId = resolvedDevServId
            requestId = RpcHelper.buildRequestId()
        }
        service.unbindV3(request, UnbindV3Callback(callback))
    }

    /**
     * Shared failure path for the callbacks that are given this server; blank fields count as
     * absent.
     */
    fun <T> onRpcFailure(callback: Callback<T>, error: ResultError?, throwable: Throwable?) {
        // The code falls back to ERROR_SERVER, and the reason falls back to the throwable's
        // message and then an empty string, so onException always gets non-null text. For example,
        // error = null with IOException("timeout") gives ("2", "timeout").
        val code = error?.code?.takeIf { it.isNotBlank() } ?: ERROR_SERVER
        val reason = error?.reason?.takeIf { it.isNotBlank() } ?: throwable?.message ?: ""
        callback.onException(code, reason)
    }

    /**
     * Builds one request for FILE_LIST_PAGE_SIZE files after cursor on the current personal
     * account. The mutable accumulatedFiles list, the same object and not a copy, goes to
     * CloudFilesPageCallback together with the cursor and this server.
     */
    internal fun queryCloudFilesPage(
        cursor: String,
        accumulatedFiles: MutableList<FileDTO>,
        callback: Callback<List<FileDTO>>,
    ) {
        val request = QueryFileListRequestModel().apply {
            accountType = DEFAULT_ACCOUNT_TYPE
            accountId = currentAccountId()
            requestId = RpcHelper.buildRequestId()
            pageSize = FILE_LIST_PAGE_SIZE
            this.cursor = cursor
        }
        fileService.queryFileList(
            request,
            CloudFilesPageCallback(callback, accumulatedFiles, cursor, this),
        )
    }

    /**
     * Common sender for every setting query; null keys means all settings.
     */
    private fun queryDeviceSettingsBatch(
        identity: DeviceConnectionIdentity,
        keys: List<String>?,
        callback: Callback<Map<String, String>>,
    ) {
        val request = QueryDeviceSettingRequestModel().apply {
            accountType = identity.accountType
            accountId = identity.accountId
            deviceId = identity.deviceId
            settingKeys = keys
            requestId = RpcHelper.buildRequestId()
        }
        // SettingsBatchCallback also receives the requested keys, null included.
        settingService.queryDeviceSettings(
            request,
            SettingsBatchCallback(keys, callback, this),
        )
    }

    /**
     * Sends the entry's name, md5, group, space, dentry and duration for an existing fileId. Blank
     * spaceId and dentryUuid and a non-numeric groupId are sent as null, and the entry is also
     * handed to UpdateCloudFileCallback.
     */
    private fun updateCloudFile(
        entry: DingerFileEntry,
        fileUpdates: Map<String, String>,
        fileLocation: DingerFileUploadStorage?,
        callback: Callback<FileDTO>,
    ) {
        if (entry.fileId.isBlank()) {
            return callback.onException(ERROR_INVALID_REQUEST, "A1 fileId is empty")
        }
        val request = UpdateFileRequestModel().apply {
            accountType = resolvedAccountType(entry)
            accountId = resolvedAccountId(entry)
            fileId = entry.fileId
            fileName = entry.fileName
            md5 = entry.md5
            requestId = RpcHelper.buildRequestId()
            groupId = entry.groupId.toLongOrNull()
            spaceId = entry.spaceId.takeIf { it.isNotBlank() }
            dentryUuid = entry.dentryUuid.takeIf { it.isNotBlank() }
            source = fileLocation?.let { A1RpcServerKt.toUpdateFileSource(it) }
            duration = entry.durationMs
        }
        fileService.updateFile(
            request,
            UpdateCloudFileCallback(callback, this, entry),
        )
    }

    /**
     * Builds an identity for any positive numeric deviceId, even one not in BoundDeviceStorage.
     * Each account field resolves on its own: argument, then stored device, then default. For
     * example, an unstored "42" with no arguments gives the personal type and the current account
     * id, while a non-numeric or non-positive id yields null.
     */
    private fun deviceSettingIdentity(
        deviceId: String,
        accountType: Int = -1,
        accountId: String = "",
    ): DeviceConnectionIdentity? {
        val longDeviceId = deviceId.toLongOrNull()?.takeIf { it > 0L } ?: return null
        val storedDevice = BoundDeviceStorage.devices().firstOrNull { DingerIds.matches(deviceId, it.devId) }
        // -1 marks an unset account type for both the argument and the stored device, the same
        // value toBoundDevice assigns to an unknown bind target type.
        val resolvedAccountType = accountType.takeIf { it != -1 }
            ?: storedDevice?.accountType?.takeIf { it != -1 }
            ?: DEFAULT_ACCOUNT_TYPE
        return DeviceConnectionIdentity(
            accountType = resolvedAccountType,
            accountId = accountId.takeIf { it.isNotBlank() } ?: storedDevice?.accountId?.takeIf { it.isNotBlank() } ?: currentAccountId(),
            deviceId = longDeviceId,
        )
    }

    /**
     * Moves an OTA task to running under the given identity's account. There is no caller
     * callback, so only MarkOtaUpgradeTaskRunningCallback sees the outcome.
     */
    internal fun markOtaUpgradeTaskRunning(taskId: String, identity: DeviceConnectionIdentity) {
        val request = UpdateDeviceTaskRequestModel().apply {
            this.taskId = taskId
            accountType = identity.accountType
            accountId = identity.accountId
            state = TASK_STATE_RUNNING
            requestId = RpcHelper.buildRequestId()
            timestamp = System.currentTimeMillis()
        }
        taskService.updateDeviceTask(request, MarkOtaUpgradeTaskRunningCallback())
    }

    /**
     * Serialises the JSON object, encodes it as UTF-8, then as Base64 with NO_WRAP so the output
     * has no line breaks; for example {"a":1} becomes eyJhIjoxfQ==.
     */
    internal fun encodeBase64(json: JSONObject): String {
        return Base64.encodeToString(
            json.toString().toByteArray(StandardCharsets.UTF_8),
            Base64.NO_WRAP,
        )
    }

    /**
     * Turns a pushed setting into a change event only when it addresses a device this side can
     * identify. It yields null when the key is blank or belongingId is not a positive number. It
     * also yields null when belongingType, accountType or accountId is present but differs from
     * the expected value; absent fields are not compared.
     */
    internal fun applyDeviceSettingPush(setting: SettingDTO): DingerDeviceSettingChange? {
        val settingKey = setting.settingKey?.trim().orEmpty()
        val belongingId = setting.belongingId?.toLongOrNull()?.takeIf { it > 0L } ?: return null
        if (settingKey.isEmpty()) return null
        // With a positive belongingId this resolves to the stored device's account or the current
        // one, which the push's account fields are then checked against.
        val identity = deviceSettingIdentity(belongingId.toString()) ?: return null
        val belongingType = setting.belongingType
        if (belongingType != null && belongingType != DEVICE_SETTING_BELONGING_TYPE) return null
        val pushAccountType = setting.accountType
        if (pushAccountType != null && pushAccountType != identity.accountType) return null
        val pushAccountId = setting.accountId?.takeIf { it.isNotBlank() }
        if (pushAccountId != null && pushAccountId != identity.accountId) return null
        // The device id is rebuilt from the parsed number, so "007" in the push comes out as "7".
        return DingerDeviceSettingChange(identity.deviceId.toString(), settingKey)
    }

    /**
     * Converts a server device record into a local BoundDevice. A record without a positive
     * deviceId yields null; every other absent field gets a default.
     */
    internal fun DeviceModel.toBoundDevice(): BoundDevice? {
        val dingerSn = sn.orEmpty()
        val intDeviceId = deviceId?.takeIf { it > 0 } ?: return null
        val type = DingerDeviceType.fromDevServId(devServId)
        val createTimestamp = gmtCreate ?: 0L
        // A personal bind target (1) maps to account type 0 and a corp bind target (0) to account
        // type 1; anything else, null included, becomes -1 with an empty accountId.
        val resolvedAccountType = when (bindTargetType) {
            BIND_TARGET_TYPE_PERSONAL -> ACCOUNT_TYPE_PERSONAL
            BIND_TARGET_TYPE_CORP -> ACCOUNT_TYPE_CORP
            else -> -1
        }
        // The account id is the creator's uid for personal devices and the org id for corp
        // devices.
        val resolvedAccountId = when (resolvedAccountType) {
            ACCOUNT_TYPE_PERSONAL -> creatorUid?.toString().orEmpty()
            ACCOUNT_TYPE_CORP -> orgId?.toString().orEmpty()
            else -> ""
        }
        val dingerDeviceId = intDeviceId.toString()
        // Name fallback order is nickname, then desc, then the raw device type, skipping null or
        // empty values.
        val displayName = deviceNick.takeIf { !it.isNullOrEmpty() }
            ?: desc.takeIf { !it.isNullOrEmpty() }
            ?: deviceType.orEmpty()
        // gmtCreate may come in either unit, and the result is always seconds; a missing value
        // gives 0.
        val createTime = if (createTimestamp >= MILLISECONDS_TIMESTAMP_THRESHOLD) {
            createTimestamp / MILLISECONDS_PER_SECOND
        } else {
            createTimestamp
        }
        val activeSecret = deviceSecret.orEmpty()
        val properties = deviceProperties.orEmpty()
        // Properties are looked up by id, the first match wins, and the value is parsed from
        // propertyName; unparsable or negative values become 0.
        val lastSyncFid = properties.firstOrNull { it.propertyId == DEVICE_PROPERTY_LAST_SYNC_FID }
            ?.propertyName
            ?.toLongOrNull()
            ?.takeIf { it >= 0L }
            ?: 0L
        val lastActiveTime = properties.firstOrNull { it.propertyId == DEVICE_PROPERTY_LAST_ACTIVE_TIME }
            ?.propertyName
            ?.toLongOrNull()
            ?.takeIf { it >= 0L }
            ?: 0L
        val avatarUrl = avatar.orEmpty()
        val productionImageUrl = productionImage.orEmpty()
        val firmwareVersion = properties.firstOrNull { it.propertyId == DEVICE_PROPERTY_FIRMWARE_VERSION }
            ?.propertyName
            .orEmpty()
        // Avatars with a blank type or url are dropped rather than kept half filled.
        val avatars = deviceAvatars.orEmpty().mapNotNull { model ->
            val avatarType = model.avatarType?.takeIf { it.isNotBlank() }
            val url = model.avatar?.takeIf { it.isNotBlank() }
            if (avatarType != null && url != null) DingerDeviceAvatar(avatarType, url) else null
        }
        // Battery percent and recording fid also default to 0 when absent or unparsable, but
        // unlike the sync fid and active time, negative values are kept.
        val batteryPercent = properties.firstOrNull { it.propertyId == DEVICE_PROPERTY_BATTERY_PERCENT }
            ?.propertyName
            ?.toIntOrNull()
            ?: 0
        val recordingFid = properties.firstOrNull { it.propertyId == DEVICE_PROPERTY_RECORDING_FID }
            ?.propertyName
            ?.toLongOrNull()
            ?: 0L
        val shownName = properties.firstOrNull { it.propertyId == DEVICE_PROPERTY_SHOWN_NAME }
            ?.propertyName
            .orEmpty()
        return BoundDevice(
            dingerSn,
            dingerDeviceId,
            type,
            displayName,
            createTime,
            activeSecret,
            resolvedAccountType,
            resolvedAccountId,
            lastSyncFid,
            lastActiveTime,
            avatarUrl,
            productionImageUrl,
            firmwareVersion,
            avatars,
            devServId,
            onlineStatus,
            batteryPercent,
            recordingFid,
            shownName,
        )
    }

    /**
     * Each pair of hex digits becomes one byte, high digit first: "0a1F" gives [0x0A, 0x1F]. Case
     * does not matter, and the array has length / 2 bytes.
     */
    private fun hexToBytes(hex: String): ByteArray {
        return ByteArray(hex.length / 2) { index ->
            ((hex[index * 2].digitToInt(16) shl 4) or hex[index * 2 + 1].digitToInt(16)).toByte()
        }
    }

    /**
     * Stricter than deviceSettingIdentity, because it uses only what the device record holds. It
     * returns null for a non-positive devId, an unset (-1) account type or a blank account id,
     * with no fallback to the current account.
     */
    private fun BoundDevice.connectionIdentity(): DeviceConnectionIdentity? {
        val longDeviceId = devId.toLongOrNull()?.takeIf { it > 0L } ?: return null
        if (accountType == -1 || accountId.isBlank()) {
            return null
        }
        return DeviceConnectionIdentity(accountType, accountId, longDeviceId)
    }

    /**
     * The signed-in account, read from AccountService on each call; it is the last fallback for
     * account ids throughout this class.
     */
    private fun currentAccountId(): String {
        return AccountService.getInstance().currentAccountId()
    }

    /**
     * Parses the type's devServId text as hexadecimal: "1A" gives 26. A null or non-hex value
     * yields null, which sends unbindV3 on to its next fallback.
     */
    private fun serviceId(type: DingerDeviceType): Int? {
        return type.devServId?.toIntOrNull(16)
    }

    /**
     * Flags are written only when true, and the renamed name and template id only when non-blank,
     * so an absent key means false or unset. fid is always written, and the incognito status only
     * when it is 0 or more.
     */
    private fun DingerManagedMinutesFile.toFileAttributes(): Map<String, String> {
        return buildMap {
            if (isMergedFile) put("isMergedFile", "true")
            if (isClippedFile) put("isClippedFile", "true")
            if (isSmartClipped) put("isSmartClipped", "true")
            nameUpdated.takeIf(String::isNotBlank)?.let {
                put("nameUpdated", it)
            }
            templateId.takeIf(String::isNotBlank)?.let {
                put("openapi.minutesTemplateId", it)
            }
            put(ATTRIBUTE_FID, fid.toString())
            if (isIncognito >= 0) {
                put(ATTRIBUTE_INCOGNITO_STATUS, isIncognito.toString())
            }
        }
    }

    /**
     * Maps a local entry onto the server FileDTO shape, taking tags, source, location and
     * attributes from the managed-file view of the same entry. Values the entry marks as unset,
     * such as negative types and states or non-positive times, duration and size, become null.
     */
    internal fun toFileDTO(entry: DingerFileEntry): FileDTO {
        val file = DingerFileEntryKt.toManagedFile(entry)
        return FileDTO().apply {
            fileId = entry.fileId
            deviceId = entry.deviceId.toLongOrNull()
            fileName = entry.fileName
            groupId = entry.groupId.toLongOrNull()
            dentryUuid = entry.dentryUuid
            spaceId = entry.spaceId
            // The recycle-bin flag picks between the two file states, 3 and 0.
            state = if (entry.inRecycleBin) FILE_STATE_RECYCLE else FILE_STATE_NORMAL
            accountType = entry.accountType.takeIf { it >= 0 }
            accountId = entry.accountId
            keywords = file.fileTags
            source = file.dtoSource.takeIf { it >= 0 }
            attributes = file.toFileAttributes()
            // Seconds to milliseconds: 1_700_000_000 becomes 1_700_000_000_000, and 0 or less
            // becomes null.
            createTime = entry.createTime.takeIf { it > 0L }?.let { it * MILLISECONDS_PER_SECOND }
            duration = entry.durationMs.takeIf { it > 0L }
            fileSize = entry.fileSize.takeIf { it > 0L }
            md5 = entry.md5
            minutes = MinutesDTO().apply {
                minutesId = entry.minutesId
                mobileMinutesUrl = entry.mobileMinutesUrl
                state = entry.minutesStatus.takeIf { it >= 0 }
            }
            location = file.location?.let { fileLocation ->
                LocationDTO().apply {
                    title = fileLocation.title
                    desc = fileLocation.desc
                    longitude = fileLocation.longitude
                    latitude = fileLocation.latitude
                }
            }
        }
    }

    private fun resolvedAccountId(entry: DingerFileEntry): String {
        return entry.accountId.ifBlank { currentAccountId() }
    }

    /**
     * Any negative account type on the entry, -1 included, falls back to personal;
     * resolvedAccountId does the same for a blank id with the current account.
     */
    private fun resolvedAccountType(entry: DingerFileEntry): Int {
        return entry.accountType.takeIf { it >= 0 } ?: DEFAULT_ACCOUNT_TYPE
    }

    /**
     * Fills defaults for absent fields: syncKnowledge is true only for an explicit true, orgId
     * defaults to 0, and strings default to empty.
     */
    private fun toDingerKnowledgeSyncConfig(dto: SyncKnowledgeConfigDTO): DingerKnowledgeSyncConfig {
        return DingerKnowledgeSyncConfig(
            dto.syncKnowledge == true,
            dto.knowledgeId.orEmpty(),
            dto.orgId ?: 0L,
            dto.groupDentryId.orEmpty(),
            dto.knowledgeBaseName.orEmpty(),
        )
    }

    /**
     * Field-for-field inverse of toDingerKnowledgeSyncConfig, used when creating or updating
     * groups.
     */
    private fun toRpcModel(config: DingerKnowledgeSyncConfig): SyncKnowledgeConfigDTO {
        return SyncKnowledgeConfigDTO().also { dto ->
            dto.syncKnowledge = config.syncKnowledge
            dto.knowledgeId = config.knowledgeId
            dto.orgId = config.orgId
            dto.groupDentryId = config.groupDentryId
            dto.knowledgeBaseName = config.knowledgeBaseName
        }
    }

    /**
     * Returns null for a missing or non-positive group id. count defaults to 0.
     */
    internal fun FileGroupDTO.toDingerCloudFileGroup(count: Int = 0): DingerCloudMinutesFileGroup? {
        val resolvedGroupId = groupId?.takeIf { it > 0L } ?: return null
        // A null parentGroupId becomes 0 and absent name, path and keywords become empty. The
        // knowledge config is converted only when the DTO carries one.
        return DingerCloudMinutesFileGroup(
            resolvedGroupId,
            groupName.orEmpty(),
            parentGroupId ?: 0L,
            parentGroupPath.orEmpty(),
            keywords.orEmpty(),
            count,
            syncKnowledgeConfigDTO?.let { toDingerKnowledgeSyncConfig(it) },
        )
    }

    /**
     * Both values are written even when zero; createOssFileUploadTask has already required a
     * positive fid before calling this.
     */
    internal fun DingerFileUploadRequest.toCreateUploadFileTaskAttributes(): Map<String, String> {
        return mapOf(
            ATTRIBUTE_FID to entry.fid.toString(),
            ATTRIBUTE_FILE_SIZE to entry.fileSize.toString(),
        )
    }

    /**
     * The status value comes from the enum's propertyValue.
     */
    internal fun buildRecordDeviceStatusProperties(
        status: DingerRecordDeviceStatus,
        recordingStartTime: Long?,
    ): List<DevicePropertyModel> {
        return buildList {
            add(
                DevicePropertyModel().apply {
                    propertyId = DEVICE_PROPERTY_STATUS
                    propertyName = status.propertyValue
                }
            )
            // The start time is added only for RECORDING with a non-null time. Its positivity is
            // checked in updateRecordDeviceStatus, not here.
            if (status == DingerRecordDeviceStatus.RECORDING && recordingStartTime != null) {
                add(
                    DevicePropertyModel().apply {
                        propertyId = DEVICE_PROPERTY_RECORDING_START_TIME
                        propertyName = recordingStartTime.toString()
                    }
                )
            }
        }
    }

    /**
     * Single-property list of the same shape updateShownName sends; the name is not trimmed.
     */
    internal fun buildShownNameProperties(name: String): List<DevicePropertyModel> {
        return listOf(
            DevicePropertyModel().apply {
                propertyId = DEVICE_PROPERTY_SHOWN_NAME
                propertyName = name
            }
        )
    }

    internal fun toCreateFileAttributes(entry: DingerFileEntry): Map<String, String> {
        return buildMap {
            // Order matters: the managed-file attributes go in first, then fid and incognito from
            // the entry overwrite the same keys, so the entry's own values win.
            putAll(DingerFileEntryKt.toManagedFile(entry).toFileAttributes())
            put(ATTRIBUTE_FID, entry.fid.toString())
            // isEncrypted is "true" only when isEncrypt equals 1; any other value, 2 included,
            // gives "false".
            put("isEncrypted", (entry.isEncrypt == 1).toString())
            if (entry.isIncognito >= 0) {
                put(ATTRIBUTE_INCOGNITO_STATUS, entry.isIncognito.toString())
            }
            // sid is added only when it is 0 or more.
            if (entry.sid >= 0) {
                put(ATTRIBUTE_SID, entry.sid.toString())
            }
        }
    }

    /**
     * 读取 A1 生成的 RMK 文件，并转换为 DTIoT createFile 所需的录音进度点列表。
     */
    internal fun toCreateFileNoteRelativeTimeList(entry: DingerFileEntry): List<Long>? {
        // The remark file is looked up beside the recording under the same base name, so
        // /data/rec/123.wav leads to /data/rec/123.rmk. A blank path, a path without a parent or a
        // missing remark file gives null.
        val currentFilePath = entry.filePath.takeIf { it.isNotBlank() } ?: return null
        val currentFile = File(currentFilePath)
        val parentDir = currentFile.parentFile ?: return null
        val remarkFile = File(parentDir, "${currentFile.nameWithoutExtension}.$RMK_FILE_EXTENSION")
        if (!remarkFile.isFile) return null
        // Files over 512000 bytes are logged and ignored before any read.
        if (remarkFile.length() > MAX_REMARK_FILE_SIZE_BYTES) {
            DingerTraceUtils.w(
                TAG,
                "[createFile] discard oversized RMK deviceId=${entry.deviceId} fid=${entry.fid} size=${remarkFile.length()}",
            )
            return null
        }
        return try {
            // The expected shape is an object whose data array holds second offsets, so
            // {"data":[3,15]} yields [3000, 15000]. A missing data key or a non-numeric element
            // such as "x" throws JSONException, caught below.
            val rootJson = JSONObject(remarkFile.readText(Charsets.UTF_8))
            val dataList = rootJson.getJSONArray(RMK_DATA_KEY)
            // An empty array gives null rather than an empty list, so the request leaves the field
            // unset.
            if (dataList.length() == 0) return null
            List(dataList.length()) { index -> dataList.getLong(index) * MILLISECONDS_PER_SECOND }
        } catch (_: IOException) {
            DingerTraceUtils.w(TAG, "[createFile] read RMK failed deviceId=${entry.deviceId} fid=${entry.fid}")
            null
        } catch (_: JSONException) {
            DingerTraceUtils.w(TAG, "[createFile] parse RMK failed deviceId=${entry.deviceId} fid=${entry.fid}")
            null
        }
    }

    /**
     * 灰度开关控制是否上传录音进度点，默认开启。
     */
    private fun noteRelativeTimeListFixEnabled(): Boolean {
        // A null dependency or gray config also reads as enabled; only an explicit false turns the
        // upload of relative times off.
        return ConnectionEnv.dep()?.gray?.getBoolean(FIX_NOTE_RELATIVE_TIME_LIST, true) ?: true
    }

}
