/*
 * Uploads a local file and its optional sidecar files to object storage, then records their object
 * names on the server. upload checks the entry and hands off to requestAuthorizationAndUpload.
 * That method gets an authorization through taskCreator and sends the main file through
 * uploadService. uploadSidecars then sends each sidecar that exists, one after another, under
 * names taken from the main object name. updateUploadedFile passes all resulting names to
 * fileUpdater before success is reported. An expired authorization or a credential-type upload
 * failure gets one new authorization request before failure is reported.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.dinger.DingerServer
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.paas.upload.MinutesUploadCallback
import com.obtaren.qwnote.paas.upload.MinutesUploadFile
import com.obtaren.qwnote.paas.upload.MinutesUploadResult
import com.obtaren.qwnote.paas.upload.MinutesUploadService
import java.io.File

/**
 * The primary constructor takes the two server calls as function values, which lets
 * createForTesting pass substitutes. The public constructor binds them to a DingerServer.
 */
class DingerFileUploadService internal constructor(
    private val taskCreator: (DingerFileUploadRequest, Callback<DingerOssUploadAuthorization>) -> Unit,
    private val fileUpdater: (
        entry: DingerFileEntry,
        assets: Map<String, String>,
        storage: DingerFileUploadStorage,
        callback: Callback<FileDTO>
    ) -> Unit,
    private val uploadService: MinutesUploadService
) {
    /**
     * Binds taskCreator and fileUpdater to the server's method references, so every upload goes
     * through that server instance.
     */
    constructor(
        server: DingerServer,
        uploadService: MinutesUploadService
    ) : this(
        taskCreator = server::createOssFileUploadTask,
        fileUpdater = server::updateCloudFileAssets,
        uploadService = uploadService
    )

    /**
     * Rejects the request without any network call when the device id or file id is blank, the fid
     * is not positive, the path is not a regular file, or the file is empty. That failure reaches
     * the callback before upload returns.
     */
    fun upload(
        request: DingerFileUploadRequest,
        callback: DingerFileUploadCallback
    ) {
        val file = File(request.entry.filePath)
        if (
            request.entry.deviceId.isBlank() ||
            request.entry.fid <= 0L ||
            request.entry.fileId.isBlank() ||
            !file.isFile ||
            file.length() <= 0L
        ) {
            callback.onFailure(ERROR_INVALID_REQUEST, "A1 upload file request is invalid")
            return
        }
        // The retry count starts at zero, so with MAX_CREDENTIAL_RETRY_COUNT at 1 an upload can
        // ask for at most two authorizations.
        requestAuthorizationAndUpload(request, callback, credentialRetryCount = 0)
    }

    /**
     * Each call asks taskCreator for a fresh authorization. An expired authorization and a
     * credential-type upload failure both recurse with the count raised by one. They share that
     * counter, so together they allow only one retry.
     */
    private fun requestAuthorizationAndUpload(
        request: DingerFileUploadRequest,
        callback: DingerFileUploadCallback,
        credentialRetryCount: Int
    ) {
        val file = File(request.entry.filePath)
        taskCreator(request, object : Callback<DingerOssUploadAuthorization> {
            override fun onSuccess(authorization: DingerOssUploadAuthorization) {
                // Task creation is tracked as a success even when the returned authorization later
                // turns out to be expired.
                trackCloudStage(request.entry, "create_upload_file_task", true)
                if (authorization.isExpired()) {
                    // Expiry after the retry limit is tracked under the upload stage rather than
                    // the task-creation stage, with the local expired-authorization code.
                    if (credentialRetryCount < MAX_CREDENTIAL_RETRY_COUNT) {
                        requestAuthorizationAndUpload(
                            request = request,
                            callback = callback,
                            credentialRetryCount = credentialRetryCount + 1
                        )
                    } else {
                        trackCloudStage(
                            request.entry,
                            "upload_file_to_space",
                            false,
                            ERROR_AUTH_EXPIRED,
                            "A1 OSS authorization is expired"
                        )
                        callback.onFailure(ERROR_AUTH_EXPIRED, "A1 OSS authorization is expired")
                    }
                    // Returning here keeps an expired authorization from ever reaching
                    // uploadService.
                    return
                }
                // The main file uses the authorization target as given, while sidecars later
                // override only its object name.
                uploadService.uploadOss(
                    MinutesUploadFile(
                        path = file.absolutePath,
                        fileName = file.name,
                        contentType = request.contentType
                    ),
                    authorization.target,
                    object : MinutesUploadCallback {
                        override fun onSuccess(result: MinutesUploadResult) {
                            trackCloudStage(request.entry, "upload_file_to_space", true)
                            // 优先使用服务端返回的 fileId，为空时使用授权中的 objectName
                            val mainObjectName = result.remoteFileId
                                .takeIf { it.isNotBlank() } ?: authorization.objectName
                            // Sidecars are uploaded only after the main file succeeds, because
                            // their object names are derived from mainObjectName.
                            uploadSidecars(request, authorization, mainObjectName, callback)
                        }

                        override fun onFailure(code: String, message: String) {
                            // Only failure codes that isCredentialFailure accepts are retried, and
                            // only once. Every other failure is tracked and passed straight to the
                            // caller.
                            if (isCredentialFailure(code) && credentialRetryCount < MAX_CREDENTIAL_RETRY_COUNT) {
                                requestAuthorizationAndUpload(
                                    request = request,
                                    callback = callback,
                                    credentialRetryCount = credentialRetryCount + 1
                                )
                            } else {
                                trackCloudStage(request.entry, "upload_file_to_space", false, code, message)
                                callback.onFailure(code, message)
                            }
                        }

                        override fun onProgress(progress: Int) {
                            // Progress is forwarded for the main file only; sidecar uploads drop
                            // theirs.
                            callback.onProgress(progress)
                        }
                    }
                )
            }

            // A failed task-creation call is tracked and reported without any retry.
            override fun onException(code: String, message: String) {
                trackCloudStage(request.entry, "create_upload_file_task", false, code, message)
                callback.onFailure(code, message)
            }
        })
    }

    /**
     * Uploads sidecars one at a time by recursing from each callback. The linked map keeps them in
     * list order: doa first, then rmk. updateUploadedFile always runs at the end, even when there
     * are no sidecars or all of them fail, and sidecar failures never reach the caller.
     */
    private fun uploadSidecars(
        request: DingerFileUploadRequest,
        authorization: DingerOssUploadAuthorization,
        mainObjectName: String,
        callback: DingerFileUploadCallback
    ) {
        val sidecars = request.entry.sidecarFiles()
        val sidecarMap = linkedMapOf<String, String>()
        fun uploadAt(index: Int) {
            if (index >= sidecars.size) {
                updateUploadedFile(
                    request = request,
                    authorization = authorization,
                    mainObjectName = mainObjectName,
                    sidecarFiles = sidecarMap,
                    callback = callback
                )
                return
            }
            val sidecar = sidecars[index]
            // For example, a main object name of rec/abc.wav and extension doa give rec/abc.doa.
            val objectName = mainObjectName.withExtension(sidecar.extension)
            uploadService.uploadOss(
                MinutesUploadFile(
                    path = sidecar.file.absolutePath,
                    fileName = sidecar.file.name,
                    contentType = sidecar.contentType
                ),
                authorization.target.copy(objectNameOverride = objectName),
                object : MinutesUploadCallback {
                    override fun onSuccess(result: MinutesUploadResult) {
                        val sidecarId = result.remoteFileId
                            .takeIf { it.isNotBlank() }
                            ?: objectName
                        // Only sidecars that uploaded successfully get an entry, keyed by the
                        // attribute name the server update expects.
                        sidecarMap[sidecar.attributeName] = sidecarId
                        uploadAt(index + 1)
                    }

                    override fun onFailure(code: String, message: String) {
                        // 附件上传失败时跳过该附件，继续上传下一个，不影响主文件。
                        uploadAt(index + 1)
                    }

                    override fun onProgress(progress: Int) = Unit
                }
            )
        }
        uploadAt(0)
    }

    /**
     * Copies the entry with the storage object and bucket names, then sends it with the sidecar
     * map to fileUpdater. On success, the result combines the task id and bucket from the
     * authorization with the uploaded names. An update failure goes to onFailure and is not
     * tracked.
     */
    private fun updateUploadedFile(
        request: DingerFileUploadRequest,
        authorization: DingerOssUploadAuthorization,
        mainObjectName: String,
        sidecarFiles: Map<String, String>,
        callback: DingerFileUploadCallback
    ) {
        val entry = request.entry.copy(
            storageObjectName = mainObjectName,
            storageBucketName = authorization.bucketName
        )
        fileUpdater(
            entry,
            sidecarFiles,
            request.storage,
            object : Callback<FileDTO> {
                override fun onSuccess(dto: FileDTO) {
                    callback.onSuccess(
                        DingerFileUploadResult(
                            taskId = authorization.taskId,
                            bucketName = authorization.bucketName,
                            objectName = mainObjectName,
                            fileDTO = dto,
                            sidecarObjectNames = sidecarFiles
                        )
                    )
                }

                override fun onException(code: String, message: String) {
                    callback.onFailure(code, message)
                }
            }
        )
    }

    /**
     * The 30-second margin treats an authorization as expired shortly before its real expiry. For
     * example, an expiration of 1000 with the current time at 975 seconds gives 1000 <= 1005, so
     * it counts as expired.
     */
    private fun DingerOssUploadAuthorization.isExpired(): Boolean {
        return expirationEpochSeconds <= System.currentTimeMillis() / 1000L +
            AUTH_EXPIRATION_SKEW_SECONDS
    }

    /**
     * Returns at most two sidecars. The first is the file at doaPath if it is a regular file. The
     * second is a .rmk file beside the main file with the same base name, so /data/rec.wav looks
     * for /data/rec.rmk.
     */
    private fun DingerFileEntry.sidecarFiles(): List<DingerSidecarFile> {
        val result = ArrayList<DingerSidecarFile>(2)
        File(doaPath).takeIf { it.isFile }?.let {
            result += DingerSidecarFile(
                file = it,
                extension = "doa",
                contentType = "application/octet-stream",
                attributeName = "doaObjectName"
            )
        }
        val audioFile = File(filePath)
        File(audioFile.parentFile, "${audioFile.nameWithoutExtension}.rmk")
            .takeIf { it.isFile }
            ?.let {
                result += DingerSidecarFile(
                    file = it,
                    extension = "rmk",
                    contentType = "application/octet-stream",
                    attributeName = "rmkObjectName"
                )
            }
        return result
    }

    /**
     * Replaces the text after the last dot, or appends the extension when there is no dot: abc
     * with doa gives abc.doa.
     */
    private fun String.withExtension(extension: String): String = "${substringBeforeLast('.', this)}.$extension"

    companion object {
        /**
         * 创建服务实例。
         *
         * @param taskCreator 测试或自定义链路可注入 Dinger 授权创建器。
         * @param fileUpdater 测试或自定义链路可注入 Dinger 文件引用更新器。
         * @param uploadService OSS 直传执行器。
         */
        internal fun createForTesting(
            taskCreator: (DingerFileUploadRequest, Callback<DingerOssUploadAuthorization>) -> Unit,
            fileUpdater: (
                DingerFileEntry,
                Map<String, String>,
                DingerFileUploadStorage,
                Callback<FileDTO>
            ) -> Unit,
            uploadService: MinutesUploadService
        ): DingerFileUploadService = DingerFileUploadService(taskCreator, fileUpdater, uploadService)

        private const val ERROR_INVALID_REQUEST = "dinger_file_upload_invalid_request"
        private const val ERROR_AUTH_EXPIRED = "dinger_oss_authorization_expired"
        /**
         * Shared by the expiry retry and the credential-failure retry.
         */
        private const val MAX_CREDENTIAL_RETRY_COUNT = 1

        private const val AUTH_EXPIRATION_SKEW_SECONDS = 30L
    }
}

/**
 * Sends an event named aihardware_a1_ plus the stage, and does nothing when QNRuntime.track is
 * null. isSuccess is sent as the number 1 or 0, and errorCode and reason stay empty unless given.
 */
fun trackCloudStage(
    entry: DingerFileEntry,
    stage: String,
    success: Boolean,
    errorCode: String = "",
    reason: String = ""
) {
    QNRuntime.track?.track(
        "aihardware_a1_$stage",
        mapOf(
            "deviceId" to entry.deviceId,
            "fid" to entry.fid.toString(),
            "fileId" to entry.fileId,
            "isSuccess" to if (success) 1 else 0,
            "errorCode" to errorCode,
            "reason" to reason
        )
    )
}

/**
 * 判断 OSS 上传失败码是否属于凭证失效，此类失败可重新申请授权后重试。
 */
private fun isCredentialFailure(code: String): Boolean {
    // The first code must match exactly. The others match as case-insensitive substrings, so a
    // longer code containing, for example, securitytokenexpired also counts.
    return code == "oss_upload_invalid_auth" ||
        code.contains("SecurityTokenExpired", ignoreCase = true) ||
        code.contains("InvalidAccessKeyId", ignoreCase = true) ||
        code.contains("SignatureDoesNotMatch", ignoreCase = true) ||
        code.contains("RequestTimeTooSkewed", ignoreCase = true)
}
