/*
 * Sends a Holmes log submission to the log hub service in one of two ways, chosen by the storage
 * type. onSubmit first checks a per-bizType switch read from the config interface. It then merges
 * extra key/value pairs from the trace params and the Holmes common params, and looks up
 * LogHubUploadIService. For file storage, dealFile copies the log file, uploads the copy, then
 * commits the returned authMediaId through uploadLogs; for memory storage, dealMemory splits the
 * text into lines and sends them through commitLogs. Results reach the caller through
 * ResultCallback11 and are also reported through HolmesTrack.
 */
package com.alibaba.android.holmes.loghub

import android.text.TextUtils
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.config.base.constant.Module
import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.android.dingtalkbase.utils.BaseCoreFileUtil
import com.alibaba.android.holmes.loghub.client.LogHubUploadIService
import com.alibaba.android.holmes.loghub.models.LogCommitItem
import com.alibaba.android.holmes.loghub.models.LogCommitRequest
import com.alibaba.android.holmes.loghub.models.LogCommitResponse
import com.alibaba.android.holmes.loghub.models.LogUploadRequest
import com.alibaba.android.holmes.loghub.models.LogUploadResponse
import com.alibaba.dingtalk.holmes.track.HolmesTrack
import com.alibaba.dingtalk.holmesinterface.HolmesContext
import com.alibaba.dingtalk.holmesinterface.HolmesInterface
import com.alibaba.dingtalk.holmesinterface.HolmesStorageType
import com.alibaba.wukong.analytics.AnalyticsProxy
import com.alibaba.wukong.analytics.WKAlarm
import com.alibaba.wukong.upload.UploadParams
import com.alibaba.wukong.upload.UploadResponse
import com.selrovel.protocol.media.MediaIdManager
import java.io.File
import unnamed.ConcatFormatter
import unnamed.HolmesLogger2
import unnamed.ResultCallback11
import unnamed.ResultListener3
import unnamed.ServiceLocator2
import unnamed.SubmitHandler
import unnamed.UploadDelegate

class HolmesSubmitHandler : SubmitHandler {

    override fun onSubmit(type: Int,
                          content: String?,
                          contentSize: Long,
                          finish: Boolean,
                          holmesContext: HolmesContext?,
                          commit: Boolean,
                          callback: ResultCallback11) {

        // The switch key is joined from three pieces: the prefix, the bizType and the suffix. For
        // example, bizType "chat" supplies "report_biztype_", "chat" and "_android". A missing
        // context or bizType supplies an empty middle piece.
        var key = ConcatFormatter.join(StringBuilder("report_biztype_"), holmesContext?.holmesTraceParams?.bizType ?: "", "_android")

        val holmesSwitch: Boolean = GaeaConfigInterface.getInstance().getBooleanValue(Module.HOLMES.value, key, false)
        HolmesLogger2.INSTANCE.logWarning("HolmesSubmitHandler onSubmit, commit=${commit}, grayOpen=${holmesSwitch}")
        // Submission goes ahead when commit is true or the switch is on. Only when both are false
        // does it stop, and even then it calls callback.success with the reason text, so the
        // caller sees no error.
        if (!commit && !holmesSwitch) {
            val errorMsg = "forceSubmit=${commit}, grayOpen=${holmesSwitch}, so no submit"
            callback.success(errorMsg)
            return
        }

        val errorMsg = "HolmesSubmitHandler onSubmit, " +
                "type:${type}, contentSize:${contentSize}, finish:${finish}, " +
                "holmesContext ${holmesContext?.holmesTraceParams ?: ""}"
        HolmesLogger2.INSTANCE.logWarning(errorMsg)

        // LinkedHashMap keeps insertion order. The common params are added after the trace extras,
        // so on a duplicate key the common-param value replaces the extras value.
        val extensions: MutableMap<String, String> = LinkedHashMap()
        val customExtensions = holmesContext?.holmesTraceParams?.extras
        if (customExtensions != null) {
            extensions.putAll(customExtensions)
        }
        val sdkCustomExtensions = HolmesInterface.getInterfaceImpl().holmesInstanceCommonParams
        if (sdkCustomExtensions != null) {
            extensions.putAll(sdkCustomExtensions)
        }

        // Any Throwable thrown while dispatching, including from the service lookup, becomes
        // callback.onError with its message. Outcomes delivered later through the listeners and
        // request callbacks are handled inside those callbacks instead.
        try {
            val logHubUploadService = ServiceLocator2.get(LogHubUploadIService::class.java) ?: return

            // A type that matches neither storage value does nothing and calls neither callback
            // method.
            if (type == HolmesStorageType.HolmesStorageFile.value) {
                dealFile(logHubUploadService, extensions, content, holmesContext, callback)
            }
            else if (type == HolmesStorageType.HolmesStorageMemory.value) {
                dealMemory(logHubUploadService, extensions, content, holmesContext, callback)
            }
        } catch (e: Throwable) {
            callback.onError(e.message)
        }
    }

    /**
     * 处理日志文件
     *
     * @param service 日志服务
     * @param extensions 自定义扩展信息
     * @param content 日志文件路径
     * @param callback 回调结果
     */
    fun dealFile(service: LogHubUploadIService?,
                 extensions: Map<String, String>,
                 content: String?,
                 holmesContext: HolmesContext?,
                 callback: ResultCallback11) {

        // A null, empty or non-existent path ends the call with only a warning log; the callback
        // is not called.
        if (content == null || TextUtils.isEmpty(content) || !BaseCoreFileUtil.fileExists(content)) {
            HolmesLogger2.INSTANCE.logWarning("holmes dealFile content: $content invalid")
            return
        }

        val srcFile = File(content)

        // 这里copy一份文件处理
        val newFile = File(srcFile.parent, "tmp_" + srcFile.name)
        // The upload works on a copy with a tmp_ prefix in the same directory, so /x/a.log is
        // copied to /x/tmp_a.log. The source file itself is never deleted here.
        if (!BaseCoreFileUtil.copyFile(srcFile, newFile)) {
            HolmesLogger2.INSTANCE.logWarning("holmes dealFile size: ${srcFile.length()} copy fail")
            return
        }
        HolmesLogger2.INSTANCE.logWarning("HolmesSubmitHandler dealFile size=${newFile.length()} start upload")

        // The copy's absolute path becomes the upload's bizId and the bizType becomes its remote
        // name; see buildUploadParams.
        UploadDelegate.getInstance().upload(buildUploadParams(newFile.absolutePath, holmesContext?.holmesTraceParams?.bizType), object : ResultListener3<UploadResponse> {

            override fun onSuccess(uploadResponse: UploadResponse?) {
                HolmesLogger2.INSTANCE.logWarning("UploadService doUploadFile upload success mediaId:" + uploadResponse?.mediaId + ", mediaId:" + uploadResponse?.authMediaId)
                HolmesTrack.reportFileUploadSuccess()
                val request = LogUploadRequest()
                request.bizType = holmesContext?.holmesTraceParams?.bizType
                request.fileType = "holmes"
                // The commit is keyed by authMediaId, not mediaId; mediaId only appears in the log
                // line above.
                request.mediaId = uploadResponse?.authMediaId
                request.extensions = extensions

                // With no authMediaId there is nothing to commit, so the listener returns here
                // without calling callback.
                if (TextUtils.isEmpty(request.mediaId)) {
                    return
                }

                HolmesLogger2.INSTANCE.logWarning("LogHubUploadIService uploadLogs start commit " + request.mediaId)

                // Second step: the uploaded file is registered with the log hub by its media id.
                // Either outcome notifies the context's onSubmitListener, if present, then
                // callback, and deletes the temporary copy.
                service?.uploadLogs(request, object : RequestCallback<LogUploadResponse>() {

                    override fun onException(code: String?, reason: String?, throwable: Throwable?) {
                        HolmesTrack.reportFileUploadCommitFail(code, reason)
                        holmesContext?.onSubmitListener?.onError(code)
                        callback.onError("LogHubUploadIService uploadLogs commit fail, code=" + code +
                                ", reason=" + reason + ", Throwable=" + (throwable?.stackTrace ?: ""))
                        newFile.delete()
                    }

                    override fun onLoadSuccess(response: LogUploadResponse?) {
                        HolmesTrack.reportFileUploadCommitSuccess()
                        holmesContext?.onSubmitListener?.onSuccess(request.mediaId)
                        callback.success("LogHubUploadIService uploadLogs commit success mediaId:" + response?.success)
                        newFile.delete()

                        // After a successful commit, a second per-bizType switch decides whether
                        // an alarm is also sent. It is built the same way but with the
                        // report_robot_ prefix.
                        var key = ConcatFormatter.join(StringBuilder("report_robot_"), holmesContext?.holmesTraceParams?.bizType ?: "", "_android")

                        if (GaeaConfigInterface.getInstance().getBooleanValue(Module.HOLMES.value, key, false)) {
                            val jsonMap = HashMap<String, String>()
                            // The alarm carries the value MediaIdManager.decodeWithOptions returns
                            // for the committed media id, together with the bizType.
                            jsonMap["mediaId"] = MediaIdManager.decodeWithOptions(request.mediaId, null, false)
                            jsonMap["bizType"] = request.bizType

                            val alarm = WKAlarm()
                            alarm.module = "模块" + "holmes"
                            alarm.code = 20000
                            alarm.message = "holmes" + "日志实时上传"
                            alarm.params = jsonMap

                            AnalyticsProxy.getInstance().sendAlarm(alarm)
                        }
                    }
                })
            }

            // Upload failure: no commit is attempted. The integer code is turned into text for
            // tracking, and the temporary copy is deleted.
            override fun onException(code: Int, reason: String?) {
                callback.onError("UploadService doUploadFile fail, code=" + code + ", reason=" + reason)
                HolmesTrack.reportFileUploadFail(code.toString(), reason)
                newFile.delete()
            }

            // Progress updates are ignored.
            override fun onProgress(done: Long, total: Long, transferType: Int) {
            }
        })
    }


    /**
     * 处理日志内容
     *
     * @param service  日志服务
     * @param extensions 自定义扩展信息
     * @param content   日志内容
     * @param callback 回调结果
     */
    fun dealMemory(service: LogHubUploadIService?,
                   extensions: Map<String, String>,
                   content: String?,
                   holmesContext: HolmesContext?,
                   callback: ResultCallback11) {

        // Null or empty content sends nothing and leaves the callback uncalled.
        if (TextUtils.isEmpty(content)) {
            return
        }

        // The request holds exactly one item, so every line from one call shares the context's
        // bizType and the merged extensions.
        val logCommitRequest = LogCommitRequest()
        logCommitRequest.extensions = extensions
        logCommitRequest.logCommitItems = ArrayList()
        val logCommitItem = LogCommitItem()
        logCommitRequest.logCommitItems.add(logCommitItem)

        logCommitItem.bizType = holmesContext?.holmesTraceParams?.bizType
        logCommitItem.logs = ArrayList()
        // Each newline-separated piece becomes one log entry. For example, "a\nb\n" gives "a", "b"
        // and a trailing empty string, because split keeps empty parts.
        for (str in content?.split("\n").orEmpty()) {
            logCommitItem.logs.add(str)
            HolmesLogger2.INSTANCE.logDebug("logCommitRequest str $str")
        }

        HolmesLogger2.INSTANCE.logWarning("HolmesSubmitHandler dealMemory size: ${content?.length} start commit")

        // Unlike the file path, a memory commit does not notify onSubmitListener; results go only
        // to callback and HolmesTrack.
        service?.commitLogs(logCommitRequest, object : RequestCallback<LogCommitResponse>() {

            override fun onException(code: String?, reason: String?, throwable: Throwable?) {
                callback.onError("LogHubUploadIService commitLogs commit fail, code=" + code +
                        ", reason=" + reason + ", Throwable=" + (throwable?.stackTrace ?: ""))
                HolmesTrack.reportMemoryUploadFail(code, reason)
            }

            override fun onLoadSuccess(response: LogCommitResponse?) {
                callback.success("LogHubUploadIService commitLogs commit success, success=" + response?.success
                        + " resultSizeMap=" + response?.resultSizeMap)
                HolmesTrack.reportMemoryUploadSuccess()
            }
        })
    }

    /**
     * Builds the upload settings for a local file. The file path goes into bizId and the possibly
     * null bizType into remoteName. The auth type is fixed to CDN_ONLY and the media id version to
     * V2 for every call.
     */
    fun buildUploadParams(path: String, bizType: String?): UploadParams {

        val uploadParams = UploadParams()
        uploadParams.bizId = path
        uploadParams.remoteName = bizType

        val authType = UploadParams.AuthType.CDN_ONLY
        if (authType != null) {
            uploadParams.authType = authType
        }

        val mediaIdVersion = UploadParams.MediaIdVersion.V2
        if (mediaIdVersion != null) {
            uploadParams.mediaIdVersion = mediaIdVersion
        }

        return uploadParams
    }

}
