/*
 * Turns a recorded WAV, or a media ID that is already uploaded, into a voiceprint registration
 * result reported through one callback. The chain runs begin, then the uploader, then
 * uploadVoicePrint, then repeated queryVoicePrintInfo calls driven by scheduleNextQuery, and ends
 * in complete or fail. Only one flow may run at a time; the shared state is activeCallback,
 * checkedCount and operationGeneration, all changed under the instance lock. Each asynchronous
 * step carries the generation it began with and drops its result once cancel or a finished flow
 * has moved the generation on or cleared the callback.
 */
package com.obtaren.qwnote.dinger.voiceprint

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.selrovel.idl.service.ResultError
import com.obtaren.qwnote.dinger.voiceprint.idl.MoziGetVoicePrintInfoRequestModel
import com.obtaren.qwnote.dinger.voiceprint.idl.MoziGetVoicePrintInfoResultModel
import com.obtaren.qwnote.dinger.voiceprint.idl.MoziUploadVoicePrintRequestModel
import com.obtaren.qwnote.dinger.voiceprint.idl.MoziUploadVoicePrintResultModel
import com.obtaren.qwnote.dinger.voiceprint.idl.MoziVoicePrintAppI
import com.obtaren.qwnote.rpc.LiteRPC
import java.util.UUID

/**
 * Qwen Note 录音声纹注册服务 (VoicePrint Registration Service).
 *
 * 此服务的职责是按照录音服务的结果, 将 WAV 路径转换为 SDK 声纹注册结果:
 * 上传 WAV, 获取 mediaId, 将 mediaId 提交到 SDK 声纹注册接口
 * (uploadVoicePrint), 成功创建处理任务后, 再根据 SDK 返回的轮询参数主动
 * 查询任务状态, 成功时再回调注册成功的结果.
 *
 * 查询次数达到 SDK 返回的上限时, 返回声纹注册失败.
 */
class VoicePrintRegistrationService(
    private val uploader: VoicePrintMediaUploader,
    private val rpcService: MoziVoicePrintAppI,
    private val pollScheduler: VoicePrintPollScheduler,
) {

    /**
     * Convenience constructor that gets the RPC service from the LiteRPC singleton and builds a
     * poll scheduler through createVoicePrintPollScheduler.
     */
    constructor(uploader: VoicePrintMediaUploader) : this(
        uploader,
        LiteRPC.getInstance().getService(MoziVoicePrintAppI::class.java),
        createVoicePrintPollScheduler(),
    )

    /** 当前唯一活动的声纹注册回调, null 表示没有进行中的流程. */
    private var activeCallback: VoicePrintRecordingCallback? = null

    /** 当前活动注册流程的已查询次数. */
    private var checkedCount = 0

    /** 操作代数, 用于忽略取消或替换后的旧异步结果. */
    private var operationGeneration = 0

    /** 当前声纹注册轮询需要使用的最小配置. */
    data class ProcessingConfig(
        val voicePrintId: String,
        val intervalMs: Int,
        val maxCount: Int,
    )

    /**
     * 启动新流程并分配代数.
     * @return 新分配的操作代数, 若已有活动流程则返回 null
     */
    private fun begin(activeCallback: VoicePrintRecordingCallback): Int? {
        /**
         * The check and the claim happen under one lock, so two concurrent calls cannot both see
         * no active flow. The first claims the slot and the second gets null.
         */
        val generation = synchronized(this) {
            if (this.activeCallback != null) {
                return@synchronized null
            }
            operationGeneration++
            this.activeCallback = activeCallback
            checkedCount = 0
            operationGeneration
        }
        /**
         * The busy failure is sent outside the lock, straight to the rejected callback, and leaves
         * the running flow's callback and generation untouched.
         */
        if (generation == null) {
            activeCallback.onFailure(
                ERROR_BUSY,
                MESSAGE_BUSY,
            )
        }
        return generation
    }

    /** 取消当前活动流程, 递增代数并取消轮询. */
    fun cancel() {
        // Raising the generation makes every pending upload, RPC or poll callback of the old flow
        // fail its isActive or takeCallback check, so none of them reaches a callback.
        synchronized(this) {
            operationGeneration++
            activeCallback = null
            checkedCount = 0
        }
        // Cancelling the scheduler outside the lock stops a pending delayed query from firing at
        // all.
        pollScheduler.cancel()
    }

    /** 检查指定代数的操作是否仍然活动. */
    @Synchronized
    private fun isActive(generation: Int): Boolean {
        // Both parts are needed: the generation catches a cancelled or replaced flow, and the null
        // check catches one that already finished through takeCallback.
        return generation == operationGeneration && activeCallback != null
    }

    /**
     * 取出并清空回调.
     * - 仅当代数匹配且有活动回调时返回回调并清空状态.
     * - 否则返回 null.
     */
    @Synchronized
    private fun takeCallback(generation: Int): VoicePrintRecordingCallback? {
        // Clearing the callback here is what lets complete and fail run only once per flow. A
        // second terminal call in the same generation finds null and returns.
        if (generation != operationGeneration) {
            return null
        }
        val callback = activeCallback ?: return null
        activeCallback = null
        checkedCount = 0
        return callback
    }

    /**
     * 将上传结果转换为轮询配置.
     * - 必填字段全部有效时返回 ProcessingConfig.
     * - 任一必填字段缺失或非法时返回 null.
     */
    private fun toProcessingConfig(model: MoziUploadVoicePrintResultModel): ProcessingConfig? {
        // A blank or missing ID rejects the whole response.
        val voicePrintId = model.voicePrintId?.takeIf(String::isNotBlank) ?: return null
        // An interval of 0 is accepted and means no delay between queries. A negative or missing
        // value rejects the response.
        val interval = model.interval?.takeIf { it >= 0 } ?: return null
        // maxCount must be at least 1, so at least one status query is always allowed before the
        // flow gives up.
        val maxCount = model.maxCount?.takeIf { it > 0 } ?: return null
        return ProcessingConfig(voicePrintId, interval, maxCount)
    }

    /** 调用 SDK 提交声纹注册, 代数不匹配则直接忽略结果. */
    private fun uploadVoicePrint(
        generation: Int,
        mediaId: String,
        durationMs: Long,
        platform: String,
    ) {
        if (!isActive(generation)) {
            return
        }
        val model = MoziUploadVoicePrintRequestModel()
        // Every submit gets a fresh random request ID.
        model.requestId = UUID.randomUUID().toString()
        model.mediaId = mediaId
        model.audioDuration = durationMs
        model.audioMediaType = AUDIO_MEDIA_TYPE_WAV
        model.platform = platform

        rpcService.uploadVoicePrint(
            model,
            object : RequestCallback<MoziUploadVoicePrintResultModel>() {
                override fun onLoadSuccess(result: MoziUploadVoicePrintResultModel?) {
                    if (!isActive(generation)) {
                        return
                    }
                    // A null result and a result with any invalid field both end in the same
                    // invalid-response failure.
                    val config = result?.let(::toProcessingConfig)
                    if (config == null) {
                        fail(
                            generation,
                            ERROR_INVALID_RESPONSE,
                            MESSAGE_INVALID_RESPONSE,
                        )
                        return
                    }
                    // The first status query goes through scheduleNextQuery as well, so it is
                    // delayed by intervalMs and counted against maxCount.
                    scheduleNextQuery(generation, config)
                }

                override fun onException(code: String, message: String, cause: Throwable?) {
                    failRpc(generation, code, message, cause)
                }
            },
        )
    }

    /** 调用 SDK 查询声纹注册状态, 代数不匹配则直接忽略结果. */
    private fun queryVoicePrintInfo(generation: Int, processing: ProcessingConfig) {
        if (!isActive(generation)) {
            return
        }
        // The count goes up before the RPC is sent, so a query that fails or stays pending still
        // uses one of the maxCount attempts.
        synchronized(this) {
            checkedCount++
        }
        val model = MoziGetVoicePrintInfoRequestModel()
        model.requestId = UUID.randomUUID().toString()
        model.voicePrintId = processing.voicePrintId
        rpcService.getVoicePrintInfo(
            model,
            object : RequestCallback<MoziGetVoicePrintInfoResultModel>() {
                override fun onLoadSuccess(result: MoziGetVoicePrintInfoResultModel?) {
                    if (!isActive(generation)) {
                        return
                    }
                    // A null result or any status other than completed or failed counts as still
                    // processing and leads to another query.
                    when (result?.status) {
                        STATUS_COMPLETED -> complete(generation, processing)
                        // Blank code or message fields from the server fall back to the local
                        // processing-failed defaults.
                        STATUS_FAILED -> fail(
                            generation,
                            result?.code?.takeIf(String::isNotBlank) ?: ERROR_PROCESSING_FAILED,
                            result?.message?.takeIf(String::isNotBlank) ?: MESSAGE_PROCESSING_FAILED,
                        )
                        else -> scheduleNextQuery(generation, processing)
                    }
                }

                // An RPC error while polling is not terminal. It is treated like a pending status
                // and retried until the attempt limit is reached.
                override fun onException(code: String, message: String, cause: Throwable?) {
                    if (isActive(generation)) {
                        scheduleNextQuery(generation, processing)
                    }
                }
            },
        )
    }

    /**
     * 统一处理到期后的下一次查询.
     * - 查询次数耗尽时注册失败.
     * - 未耗尽则安排下一次查询, interval 为 0 时逻辑仍通过延迟任务执行.
     */
    private fun scheduleNextQuery(generation: Int, processing: ProcessingConfig) {
        if (!isActive(generation)) {
            return
        }
        // Example with maxCount 3: after the submit the count is 0, so query 1 runs. While
        // pending, the checks at 1 and 2 allow queries 2 and 3, and the check at 3 fails the flow.
        // That makes exactly three queries.
        val checkedEnough = synchronized(this) {
            checkedCount >= processing.maxCount
        }
        if (checkedEnough) {
            fail(
                generation,
                ERROR_POLL_EXHAUSTED,
                MESSAGE_POLL_EXHAUSTED,
            )
            return
        }
        // The delayed task keeps the same generation, so it does nothing if the flow was cancelled
        // or replaced before it runs.
        pollScheduler.schedule(processing.intervalMs) {
            queryVoicePrintInfo(generation, processing)
        }
    }

    /** 声纹注册成功, 取消轮询, 回调成功. */
    private fun complete(generation: Int, processing: ProcessingConfig) {
        // takeCallback returns null if another path already finished or cancelled this flow, and
        // the return then skips both the scheduler cancel and the success callback.
        val callback = takeCallback(generation) ?: return
        // The success result returns the poll settings the server gave, along with the voiceprint
        // ID.
        pollScheduler.cancel()
        callback.onSuccess(
            VoicePrintRecordingResult(
                voicePrintId = processing.voicePrintId,
                interval = processing.intervalMs,
                maxCount = processing.maxCount,
            ),
        )
    }

    /** 声纹注册失败, 取消轮询, 回调失败. */
    private fun fail(generation: Int, code: String, message: String) {
        val callback = takeCallback(generation) ?: return
        pollScheduler.cancel()
        callback.onFailure(code, message)
    }

    /**
     * SDK RPC 失败统一处理.
     * - SDK 传入 code/reason 非空时直接透传.
     * - reason 缺失且 cause 可读时回退到原始异常信息.
     * - 全部缺失时使用声纹注册专用默认错误码和文案.
     */
    private fun failRpc(
        generation: Int,
        code: String,
        reason: String,
        cause: Throwable?,
    ) {
        // The code and reason are wrapped in ResultError and read back as nullable values. A blank
        // code then becomes ERROR_RPC.
        val error = ResultError(code, reason)
        val resolvedCode = error.code?.takeIf(String::isNotBlank) ?: ERROR_RPC
        // Message order is the reason, then the cause's message, then the default. For example, a
        // blank reason with a cause message of "timeout" reports "timeout".
        fail(
            generation,
            resolvedCode,
            error.reason?.takeIf(String::isNotBlank)
                ?: (cause?.message ?: "").takeIf(String::isNotBlank)
                ?: MESSAGE_RPC_FAILED,
        )
    }

    /**
     * Status and media-type values are sent to or compared with the server, so changing them
     * changes what the SDK receives or how replies are read.
     */
    private companion object {
        /** WAV 音频媒体类型. */
        const val AUDIO_MEDIA_TYPE_WAV = 1

        /** 声纹注册处理完成状态. */
        const val STATUS_COMPLETED = 2

        /** 声纹注册处理失败状态. */
        const val STATUS_FAILED = 3

        /** 主动调起声纹注册时, 声纹服务来源为 App. */
        const val PLATFORM_APP = "App"

        /** 调用方已有活动声纹注册任务. */
        const val ERROR_BUSY = "voiceprint_registration_busy"

        /** mediaId 为空的本地失败码. */
        const val ERROR_MEDIA_ID_EMPTY = "voiceprint_media_id_empty"

        /** 声纹注册提交结果缺少必填字段. */
        const val ERROR_INVALID_RESPONSE = "voiceprint_invalid_response"

        /** SDK 返回声纹注册处理失败. */
        const val ERROR_PROCESSING_FAILED = "voiceprint_processing_failed"

        /** 查询次数耗尽仍未完成处理. */
        const val ERROR_POLL_EXHAUSTED = "voiceprint_poll_exhausted"

        /** SDK RPC 调用失败. */
        const val ERROR_RPC = "voiceprint_rpc_failed"

        const val MESSAGE_BUSY = "voiceprint registration is busy"
        const val MESSAGE_MEDIA_ID_EMPTY = "voiceprint mediaId is empty"
        const val MESSAGE_INVALID_RESPONSE = "voiceprint upload response is invalid"
        const val MESSAGE_POLL_EXHAUSTED = "voiceprint processing timed out"
        const val MESSAGE_PROCESSING_FAILED = "voiceprint processing failed"
        const val MESSAGE_RPC_FAILED = "voiceprint RPC failed"
    }

    /**
     * 上传已完成的 WAV, 然后提交声纹注册.
     * - mediaId 有效且代数匹配时提交 RPC.
     * - mediaId 为空时直接失败.
     */
    fun registerWav(wavPath: String, durationMs: Long, callback: VoicePrintRecordingCallback) {
        // If another flow is running, begin has already sent the busy failure to this callback, so
        // returning here is enough.
        val generation = begin(callback) ?: return
        uploader.uploadWav(wavPath, durationMs, object : VoicePrintMediaUploadCallback {
            override fun onSuccess(mediaId: String) {
                if (!isActive(generation)) {
                    return
                }
                // A blank media ID reported as an upload success is turned into a local failure,
                // and no submit is made.
                if (mediaId.isBlank()) {
                    fail(
                        generation,
                        ERROR_MEDIA_ID_EMPTY,
                        MESSAGE_MEDIA_ID_EMPTY,
                    )
                    return
                }
                uploadVoicePrint(generation, mediaId, durationMs, PLATFORM_APP)
            }

            // Upload failures pass the uploader's code and message through unchanged. fail drops
            // them if the generation has moved on.
            override fun onFailure(code: String, message: String) {
                fail(generation, code, message)
            }
        })
    }

    /** 使用已上传的 mediaId 直接提交声纹注册. */
    internal fun registerUploadedMedia(
        mediaId: String,
        durationMs: Long,
        platform: String,
        callback: VoicePrintRecordingCallback,
    ) {
        // Same start and busy rules as registerWav, but the upload step is skipped, and the caller
        // chooses the platform value sent with the submit.
        val generation = begin(callback) ?: return
        if (mediaId.isBlank()) {
            fail(
                generation,
                ERROR_MEDIA_ID_EMPTY,
                MESSAGE_MEDIA_ID_EMPTY,
            )
            return
        }
        uploadVoicePrint(generation, mediaId, durationMs, platform)
    }
}
