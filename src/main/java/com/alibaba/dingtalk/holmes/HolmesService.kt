/*
 * Wraps a native logging and tracing engine behind one process-wide instance. init keeps the
 * application context and runs initHolmes on a background thread. initHolmes checks disk space,
 * opens a native handle for a per-process trace file, and then pushes the debuggable flag, log
 * level and server time offset that callers may have stored earlier. Most public calls check the
 * volatile initialized flag first: before it is set, addLog and trace are buffered in
 * LaunchHolmesCache, and the other calls do nothing or return 0 or -1. After init, network
 * callbacks push time offsets and retry clues, and in the main process a scheduled task watches
 * log file sizes and raises a throttled alarm. unInit stops that task, releases the native
 * instance and clears the handle and context so init can run again.
 */
package com.alibaba.dingtalk.holmes

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.config.base.constant.Module
import com.alibaba.android.dingtalkbase.tools.BaseCoreAndTools
import com.alibaba.android.dingtalkbase.utils.BaseCoreFileUtil
import com.alibaba.dingtalk.holmes.compat.HolmesLogANRCompat
import com.alibaba.dingtalk.holmes.jni.HolmesJni.INSTANCE as HolmesJni
import com.alibaba.dingtalk.holmes.track.HolmesTrack
import com.alibaba.dingtalk.holmes.utils.HolmesGrayUtils
import com.alibaba.dingtalk.holmes.utils.ToolUtils
import com.alibaba.dingtalk.holmesinterface.HLog
import com.alibaba.dingtalk.holmesinterface.HolmesCommonParam
import com.alibaba.dingtalk.holmesinterface.HolmesContext
import com.alibaba.dingtalk.holmesinterface.HolmesKeyValuePair
import com.alibaba.dingtalk.holmesinterface.HolmesLevel
import com.alibaba.dingtalk.holmesinterface.HolmesRecordType
import com.alibaba.dingtalk.holmesinterface.HolmesSerializeType
import com.alibaba.dingtalk.holmesinterface.HolmesStorageType
import com.alibaba.dingtalk.holmesinterface.HolmesTraceEvents
import com.alibaba.dingtalk.holmesinterface.LaunchHolmesCache
import com.alibaba.dingtalk.holmesinterface.OnFlush
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.DoraemonSwitch
import com.alibaba.doraemon.HolmesManager
import com.alibaba.doraemon.androidutils.HandlerUtils
import com.alibaba.doraemon.impl.threadpool.ThreadLaunchFriendlyType
import com.alibaba.wukong.analytics.TraceUtils
import com.selrovel.protocol.android.LWP
import com.selrovel.protocol.android.NetworkListener
import com.selrovel.protocol.android.event.EventHelper
import com.selrovel.protocol.core.Response2
import unnamed.DetectingCallback
import unnamed.DetectingEntity
import unnamed.HolmesLogger2.INSTANCE as HolmesLogger2
import unnamed.HttpRequest2
import unnamed.ResultListener3
import unnamed.SubmitListener
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Holds all logging state for the process; callers reach it only through instance, so every field
 * below is shared by every caller.
 */
class HolmesService {
    @SuppressWarnings("unused")
    companion object {
        private const val LOG_TAG = "holmes"

        /**
         * Prefix of the native trace file name; initHolmes appends an underscore and the process
         * suffix, so a suffix X gives "trace_X" and each process writes its own file.
         */
        private const val TRACE_NAME = "trace"

        /**
         * Preferences file that holds only the wall-clock time of the last volume alarm.
         */
        private const val PREFS_NAME = "sp_holmes_trace"

        private const val KEY_ENABLE = "key_enable"

        /**
         * Written by reportModuleVolumeException after an alarm and read by
         * checkLogVolumeException to throttle the next alarm.
         */
        private const val KEY_VOLUME_EXCEPTION_LAST_ALARM_TIME = "key_volume_exception_last_alarm_time"

        // Minimum change of the server time offset that gets applied (60 seconds)
        private const val TIME_OFFSET_THRESHOLD_MS = 60000

        /**
         * 使用懒汉模式，确保线程安全
         */
        private val LAZY_INSTANCE = lazy (LazyThreadSafetyMode.SYNCHRONIZED) { HolmesService() }

        /**
         * Creates the instance on first access through LAZY_INSTANCE; later reads return the same
         * object.
         */
        val instance: HolmesService
            get() = LAZY_INSTANCE.value

        /**
         * Property key sent through holmesUpdateDetectingProperties by forceCommit, paired with
         * the string TRUE_VALUE rather than a number.
         */
        private const val FORCE_COMMIT_VALUE = "force_commit"

        /**
         * Property key sent by setDropCommit, paired with 1L or 0L.
         */
        private const val DROP_COMMIT_VALUE = "drop_commit"

        private const val TRUE_VALUE = "true"

        private const val PROP_ENABLE_SUBMIT_BUFFER =
            "HOLMES_PROP_ENABLE_SUBMIT_BUFFER"

        /**
         * Clue name sent to the native side when the network reconnects, so pending submissions
         * are retried.
         */
        private const val PROP_CLUE_RETRY_SUBMIT_MOMENT =
            "HOLMES_CLUE_RETRY_SUBMIT_MOMENT"

        private const val DEFAULT_LIMIT = 1000

        /**
         * Whether to enable submit buffer feature.
         */
        private const val LOG_SUBMIT_BUFFER_ENABLE_KEY = "log_submit_buffer_enable_android"

        /**
         * These static getters expose the private constants to Java callers, so the same keys are
         * used on both sides.
         */
        @JvmStatic
        fun getLogSubmitBufferKey() = LOG_SUBMIT_BUFFER_ENABLE_KEY

        @JvmStatic
        fun getPropEnableSubmitBufferKey() = PROP_ENABLE_SUBMIT_BUFFER

        @JvmStatic
        fun getForceCommitKey() = FORCE_COMMIT_VALUE

        @JvmStatic
        fun getTrueValue() = TRUE_VALUE

        @JvmStatic
        fun getPropClueRetrySubmitMomentKey() = PROP_CLUE_RETRY_SUBMIT_MOMENT

        @JvmStatic
        fun getDropCommitKey() = DROP_COMMIT_VALUE
    }

    /**
     * Private so that LAZY_INSTANCE is the only place that creates the object.
     */
    private constructor()

    /**
     * Written on the init thread and read by callers on other threads. It becomes true only when
     * native init returned a handle of 0 or more and the library loaded, and unInit sets it back
     * to false.
     */
    @Volatile
    private var initialized: Boolean = false
    /**
     * -1 means there is no native instance; initHolmes sets it, unInit resets it, and setHandle
     * can overwrite it directly.
     */
    private var handle: Long = -1
    private var appContext: Context? = null
    /**
     * Resolved lazily by resolveHolmesDir; an empty string means it is not resolved yet or no
     * directory was available.
     */
    private var holmesDir: String = ""
    /**
     * Set when disk space is short or native init fails; after that, addLog and trace drop records
     * instead of buffering them in LaunchHolmesCache.
     */
    private var libraryFailed: Boolean = false
    /**
     * Map form of the last common params given to setCommonParams or setCommonParamMap. Each call
     * replaces the whole map instead of editing it.
     */
    private var commonParams: MutableMap<String, String>? = null
    /**
     * debuggable, logLevel and serverTimeOffset are stored even before init, so initHolmes can
     * apply them once a handle exists.
     */
    private var debuggable: Boolean = false
    private var logLevel: HolmesLevel = HolmesLevel.HolmesLevelInfo
    private var serverTimeOffset: Long = 0
    /**
     * Stays true after unInit, so a second run of initHolmes does not register a second LWP
     * listener.
     */
    private var networkListenerAdded: Boolean = false
    /**
     * Non-null only between scheduleLogVolumeCheck and unInit.
     */
    private var volumeExecutor: ScheduledExecutorService? = null

    /**
     * Registered with the native side once init succeeds, and again when setSubmitListener first
     * sets a handler after init.
     */
    private val submitCallback = SubmitCallbackImpl()
    private val debugCallback = HolmesDebugCallback()

    /**
     * Computed once when the instance is built; in trace-only mode, records made before init are
     * not buffered.
     */
    private val fullFeatured: Boolean = !HolmesManager.isOnlyTrace()

    /**
     * Only the first call, made while appContext is null, does anything. The call returns at once
     * and does the native setup on a new thread, so callers made right after it still see
     * initialized as false.
     */
    fun init(context: Context) {
        if (appContext != null) {
            return
        }
        appContext = context.applicationContext
        // Runs on the calling thread, before the init thread starts.
        HolmesLogANRCompat.configureLogThread()
        val thread = BaseCoreAndTools.newThread(HolmesService::class.java.simpleName)
        thread.setLaunchFriendlyType(ThreadLaunchFriendlyType.NONE)
        thread.start {
            initHolmes()
        }
    }

    /**
     * Does nothing if a handle already exists or the files dir is missing. In that second case
     * both initialized and libraryFailed stay false, so addLog and trace keep buffering into the
     * launch cache.
     */
    @SuppressWarnings("ExtractMethodRecommender")
    private fun initHolmes() {
        if (handle >= 0L) {
            return
        }
        val context = appContext ?: return
        val path = context.filesDir?.absolutePath
        if (path == null || path.isEmpty()) {
            return
        }
        // Start of the init cost reported by trackInitStats; the cost includes directory
        // resolution and the disk check.
        val startTime = SystemClock.elapsedRealtime()
        // Resolves the directory only once; it is reused by getHolmesDir, trackInitStats and the
        // volume checks.
        if (TextUtils.isEmpty(holmesDir)) {
            holmesDir = resolveHolmesDir()
        }

        // Check disk space early, before attempting to initialize native library
        if (!ToolUtils.hasEnoughDiskSpace()) {
            // Marking the failure here stops pre-init buffering, since the native instance is
            // never created on this path.
            libraryFailed = true
            // Report init failed stats to Holmes track
            trackInitStats(holmesDir, 0L, false, true)
            // Tells the launch cache that init failed, in the same way the success path below
            // passes its result.
            LaunchHolmesCache.getInstance().writeToHolmes(false)
            return
        }

        HolmesGrayUtils.prefetchLocalTimeTips()
        val processSuffix = ToolUtils.getCurrentProcessSuffix()
        HolmesLogger2.logInfo("Holmes dir:$holmesDir, proc:$processSuffix")
        var fileName = "${TRACE_NAME}_$processSuffix"
        try {
            // Any throwable from native init is only logged. The handle then stays at -1, so the
            // branch below records the failure.
            handle = HolmesJni.initHolmes(holmesDir, fileName, null, 0)
        } catch (e: Throwable) {
            HolmesLogger2.logInfo("initHolmes error:" + e.message + ", " + Log.getStackTraceString(e))
        }
        // Both conditions are needed; a non-negative handle alone does not set initialized unless
        // the library also reports a successful load.
        if (handle >= 0L && HolmesJni.isLoadLibrarySuccess()) {
            initialized = true
        } else {
            libraryFailed = true
        }
        HLog.e("holmes", "jni.holmes", "initHolmes enable:" + initialized
                + ", handle:" + handle
                + ", isLoadLibrarySuccess:" + HolmesJni.isLoadLibrarySuccess()
                + ", fileName:" + fileName
        )
        // Pushes values that setters stored while no handle existed; setters called before this
        // point only changed the fields.
        if (initialized) {
            HolmesJni.setOnSubmit(submitCallback)
            HolmesJni.setHolmesDebuggable(debuggable)
            HolmesJni.setHolmesLevel(handle, logLevel.value)
            HolmesJni.setHolmesServerTimeOffset(serverTimeOffset)
        }
        // Called after the stored settings are applied, with the init result.
        LaunchHolmesCache.getInstance().writeToHolmes(initialized)
        // Registered whether or not init succeeded; reportTemplateTrace itself drops records while
        // initialized is false.
        EventHelper.setGlobalListener {
                sid,
                request,
                response,
            ->
            reportTemplateTrace(sid, request, response)
        }
        // Report init stats to Holmes track
        val initCost = SystemClock.elapsedRealtime() - startTime
        // On success the cost is the elapsed time since startTime; the disk-failure path above
        // reports 0 instead.
        trackInitStats(holmesDir, initCost, initialized, false)
        // The listener is added at most once per process, guarded by networkListenerAdded, which
        // is set right after.
        if (!networkListenerAdded) LWP.addNetworkListener(
            object : NetworkListener.NetworkListenerAdapter() {
                // Fires on reconnect and asks the native side to retry submissions; ignored until
                // init succeeds.
                override fun onNetworkConnected() {
                    HolmesLogger2.logWarning("Network connected and notify submit to retry")
                    if (!initialized) {
                        return
                    }

                    HolmesJni.holmesReceiveClue(
                        handle,
                        PROP_CLUE_RETRY_SUBMIT_MOMENT,
                        null
                    )
                }

                // Offset is server time minus local time. For example, server 1,000,120,000 ms and
                // local 1,000,000,000 ms give 120,000 ms. A non-positive server time falls back to
                // local time, which gives an offset of about 0.
                override fun onConnected() {
                    HolmesLogger2.logWarning("Network account connected and update time offset")
                    try {
                        var serverTime = LWP.getServerTime()
                        if (serverTime <= 0) {
                            serverTime = System.currentTimeMillis()
                        }
                        val localTime = System.currentTimeMillis()
                        val timeOffset = serverTime - localTime
                        updateTimeOffset(timeOffset)
                    } catch (e: Exception) {
                        HolmesLogger2.logErrorWithThrowable("Update time offset exp :", e)
                        // On failure the offset is reset to 0, which still passes through the
                        // 60-second threshold in updateTimeOffset.
                        updateTimeOffset(0L)
                    }
                }
            }
        )
        // Set even when init failed, because the listener above was still added.
        networkListenerAdded = true

        // Must come after initialized is set, since scheduleLogVolumeCheck returns early when it
        // is false.
        scheduleLogVolumeCheck()
    }

    /**
     * Traces a finished network request as a Holmes template record.
     */
    private fun reportTemplateTrace(sid: String?, request: HttpRequest2, response: Response2?) {
        // Logged before the init check, so requests that arrive before init still leave a line in
        // the logger.
        HolmesLogger2.logInfo("holmesTemplateTrace uri:${request.url}, mid:${response?.id},sid:$sid")
        if (!initialized) {
            return
        }
        val list = ArrayList<HolmesKeyValuePair>()
        list.add(HolmesKeyValuePair("uri", request.url ?: ""))
        list.add(HolmesKeyValuePair("mid", response?.id ?: ""))
        list.add(HolmesKeyValuePair("sid", sid ?: ""))
        // When the response or its status is missing, toString on the null code stores the text
        // "null".
        list.add(HolmesKeyValuePair("status", response?.status?.code.toString()))
        // Cost is the request's end time minus its start time, in milliseconds.
        list.add(HolmesKeyValuePair("cost", request.endTimeMillis - request.startTimeMillis))
        HolmesJni.holmesTemplateTrace(request.url!!, list)
    }

    private fun resolveHolmesDir(): String {
        // Returns an empty string when there is no context or the external files dir is
        // unavailable; callers treat empty as unresolved.
        var appContext = this.appContext
        val dir =
            // Running mode 4 keeps the logs under the internal files dir
            if (Doraemon.getRunningMode() == 4) {
                "${appContext?.filesDir?.absolutePath}/holmes"
            } else {
                appContext?.getExternalFilesDir("holmes")?.absolutePath
            }
        return dir ?: ""
    }

    /**
     * Returns null before init even if the directory was already resolved; after init, it resolves
     * the directory if it is still empty.
     */
    fun getHolmesDir(): String? {
        if (!initialized) {
            return null
        }
        if (TextUtils.isEmpty(holmesDir)) {
            holmesDir = resolveHolmesDir()
        }
        return holmesDir
    }

    fun isDebuggable(): Boolean {
        return debuggable
    }

    /**
     * The value is stored first so initHolmes can apply it later. Errors from the native call are
     * swallowed.
     */
    fun setDebuggable(debuggable: Boolean) {
        this.debuggable = debuggable
        if (!initialized || handle <= 0L) {
            return
        }

        try {
            HolmesJni.setHolmesDebuggable(debuggable)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * The first listener wins and later calls are ignored. Before init, the handler is only
     * stored, and initHolmes registers submitCallback later.
     */
    fun setSubmitListener(listener: SubmitListener) {
        if (submitCallback.submitHandler != null) {
            return
        }
        submitCallback.submitHandler = listener
        if (initialized) {
            HolmesJni.setOnSubmit(submitCallback)
        }
    }

    /**
     * Ignored before init, so the map is not stored either. With null params the map stays null
     * and an empty list is sent with size 0.
     */
    fun setCommonParams(params: HolmesCommonParam?) {
        if (!initialized) {
            return
        }
        // The map is rebuilt under the class lock; fillCommonParams leaves it null when params is
        // null.
        synchronized(HolmesService::class.java) {
            commonParams = null
            fillCommonParams(params)
        }
        // The native list is built separately from the map. For a null org_id or app_id the list
        // carries defaults while the map stores "", so the two can differ.
        val list = buildCommonParamList(params)
        HolmesJni.setHolmesInstanceCommonParams(handle, list, list.size.toLong())
        HolmesLogger2.logWarning("set common params success")
    }

    /**
     * Sends the caller's pairs as they are and leaves commonParams unchanged, so getCommonParams
     * still returns the earlier map.
     */
    fun setInstanceCommonParams(params: List<HolmesKeyValuePair>?) {
        if (!initialized) {
            return
        }
        HolmesJni.setHolmesInstanceCommonParams(handle, params, params?.size?.toLong() ?: 0L)
        HolmesLogger2.logWarning("set common params success")
    }

    /**
     * The instance's common parameters as setCommonParamMap last stored them (null when none).
     */
    fun getCommonParamMap(): Map<String, String>? = commonParams

    /**
     * Stores a LinkedHashMap copy, so later changes to the caller's map do not reach the stored
     * one, and insertion order is kept.
     */
    fun setCommonParamMap(params: Map<String, String>?) {
        if (!initialized) {
            return
        }
        synchronized(HolmesService::class.java) {
            commonParams = null
            if (params != null) {
                commonParams = LinkedHashMap()
                commonParams!!.putAll(params)
            }
        }
        val list = ToolUtils.toKeyValuePairs(params)
        HolmesJni.setHolmesInstanceCommonParams(handle, list, list.size.toLong())
        HolmesLogger2.logWarning("set common params success")
    }

    /**
     * The level is kept even before init so initHolmes can push it once the handle exists.
     */
    fun setLogLevel(level: HolmesLevel) {
        logLevel = level
        if (!initialized) {
            return
        }
        HolmesJni.setHolmesLevel(handle, level.value)
    }

    /**
     * Returns -1 before init, otherwise the id from the native side. That id is the templateId
     * used by the append, remove and removeSpecialization calls below.
     */
    fun addTemplateSpecialization(
        templates: List<String>?,
        method: String?,
        scenario: String?,
        level: HolmesLevel?,
        keyPath: String?,
        keyValue: String?,
        events: HolmesTraceEvents?,
        beforeConfig: Int,
        extras: List<HolmesKeyValuePair>?,
    ): Long {
        return if (!initialized) {
            -1L
        } else {
            // Null strings become "", a null level or events become 0, and the extras count is 0
            // when extras is null.
            HolmesJni.holmesAddTemplateSpecialization(templates, handle, method
                ?: "", scenario ?: "", level?.value ?: 0, keyPath
                ?: "", keyValue ?: "", events?.value ?: 0, beforeConfig, extras, extras?.size?.toLong() ?: 0L
            )
        }
    }

    /**
     * These three calls work on a specialization id and pass no handle; each is ignored before
     * init.
     */
    fun appendTemplatesToSpecialization(templates: List<String>?, templateId: Long) {
        if (!initialized) {
            return
        }
        HolmesJni.holmesAppendTemplatesToSpecialization(templates, templateId)
    }

    fun removeTemplatesFromSpecialization(templates: List<String>?, templateId: Long) {
        if (!initialized) {
            return
        }
        HolmesJni.holmesRemoveTemplatesFromSpecialization(templates, templateId)
    }

    fun removeSpecialization(templateId: Long) {
        if (!initialized) {
            return
        }
        HolmesJni.holmesRemoveSpecialization(templateId)
    }

    /**
     * Returns 0 before init, unlike addTemplateSpecialization, which returns -1.
     */
    fun startSpecialDetecting(
        recordType: HolmesStorageType,
        serializeType: HolmesSerializeType,
        bufferSize: Int,
        entity: DetectingEntity?,
    ): Long {
        return if (!initialized) {
            0L
        } else {
            startSpecialDetectingInternal(
                recordType,
                serializeType,
                bufferSize,
                HolmesContext(entity, null)
            )
        }
    }

    /**
     * Same as startSpecialDetecting, but the callback is placed in the HolmesContext next to the
     * entity.
     */
    fun startSpecialDetectingWithCallback(
        recordType: HolmesStorageType,
        serializeType: HolmesSerializeType,
        bufferSize: Int,
        entity: DetectingEntity?,
        callback: DetectingCallback?,
    ): Long {
        return if (!initialized) {
            0L
        } else {
            startSpecialDetectingInternal(
                recordType,
                serializeType,
                bufferSize,
                HolmesContext(entity, callback)
            )
        }
    }

    /**
     * Starts detecting and then pushes the submit-buffer flag for the new id. The flag is read
     * from config on every call, so a config change affects detections started later.
     */
    private fun startSpecialDetectingInternal(
        recordType: HolmesStorageType,
        serializeType: HolmesSerializeType,
        bufferSize: Int,
        context: HolmesContext,
    ): Long {
        if (!initialized) {
            return 0L
        }
        val templateId =
            HolmesJni.holmesStartSpecialDetecting(
                handle,
                recordType.value,
                serializeType.value,
                bufferSize,
                context
            )

        val enable =
            GaeaConfigInterface.getInstance().getBooleanValue(
                Module.HOLMES.value,
                LOG_SUBMIT_BUFFER_ENABLE_KEY,
                false
            )
        val list = mutableListOf<HolmesKeyValuePair>().apply {
            // The flag is sent as a number: true gives 1L and false gives 0L.
            add(HolmesKeyValuePair(PROP_ENABLE_SUBMIT_BUFFER, if (enable) 1L else 0L))
        }

        HolmesJni.holmesUpdateDetectingProperties(
            handle,
            templateId,
            list
        )
        return templateId
    }

    fun finishSpecialDetecting(templateId: Long) {
        if (!initialized) {
            return
        }
        HolmesJni.holmesFinishSpecialDetecting(handle, templateId)
    }

    /**
     * A null content is written as "".
     */
    fun write(recordType: HolmesRecordType, level: HolmesLevel, content: String?, templateId: Long) {
        if (!initialized) {
            return
        }
        HolmesJni.holmesWrite(handle, recordType.value, level.value, content
            ?: "", templateId)
    }

    /**
     * Before init, only tag, message code, level and the prefixed message are buffered;
     * componentName, side and kvs are dropped.
     */
    fun addLog(
        tag: String?,
        messageCode: String?,
        level: HolmesLevel,
        componentName: String?,
        side: Int?,
        kvs: String?,
        message: String?,
    ) {
        // The thread id is added before the init check, so buffered entries carry the caller's
        // thread. For example, thread 42 and message "x" give "[T:42] x", and a null message gives
        // "[T:42] null".
        val finalMessage = "[T:${Thread.currentThread().id}] $message"
        if (!initialized) {
            if (fullFeatured && !libraryFailed) {
                LaunchHolmesCache.getInstance().recordLog(tag, messageCode, level, finalMessage)
            }
            return
        }
        // After init, records go through HolmesLogANRCompat.logThrottled rather than directly to
        // the native side; nulls become "" and side becomes 0.
        HolmesLogANRCompat.logThrottled(
            handle,
            tag
                ?: "",
            messageCode
                ?: "",
            level,
            componentName
                ?: "",
            side ?: 0,
            kvs
                ?: "",
            finalMessage
        )
    }

    /**
     * Adding and removing a filter take the same arguments; programId is passed last to the native
     * side.
     */
    fun addDetectingFilter(programId: Long, host: String, method: String, level: HolmesLevel) {
        if (!initialized) {
            return
        }
        HolmesJni.holmesAddDetectingFilter(handle, host, method, level.value, programId)
    }

    fun removeDetectingFilter(programId: Long, host: String, method: String, level: HolmesLevel) {
        if (!initialized) {
            return
        }
        HolmesJni.holmesRemoveDetectingFilter(handle, host, method, level.value, programId)
    }

    /**
     * Uses the same list builder as setCommonParams, but only for programId; it does not touch
     * commonParams.
     */
    fun setDetectingCommonParam(programId: Long, commonParam: HolmesCommonParam?) {
        if (!initialized) {
            return
        }
        val list = buildCommonParamList(commonParam)
        HolmesJni.holmesSetDetectingCommonParam(handle, programId, list, list.size.toLong())
    }

    fun setDetectingCommonParams(programId: Long, keyValuePairs: List<HolmesKeyValuePair>?) {
        if (!initialized) {
            return
        }
        HolmesJni.holmesSetDetectingCommonParam(
            handle,
            programId,
            keyValuePairs,
            keyValuePairs?.size?.toLong() ?: 0L
        )
    }

    /**
     * Sent as 1L or 0L under DROP_COMMIT_VALUE for one program.
     */
    fun setDropCommit(programId: Long, dropCommit: Boolean) {
        if (!initialized) {
            return
        }
        val list = ArrayList<HolmesKeyValuePair>()
        list.add(HolmesKeyValuePair(DROP_COMMIT_VALUE, if (dropCommit) 1L else 0L))
        HolmesJni.holmesUpdateDetectingProperties(handle, programId, list)
    }

    /**
     * Unlike the drop flag, this value is the string "true".
     */
    fun forceCommit(programId: Long) {
        if (!initialized) {
            return
        }
        val list = ArrayList<HolmesKeyValuePair>()
        list.add(HolmesKeyValuePair(FORCE_COMMIT_VALUE, TRUE_VALUE))
        HolmesJni.holmesUpdateDetectingProperties(handle, programId, list)
    }

    /**
     * Before init, every argument is buffered in the launch cache unless in trace-only mode or
     * after a library failure.
     */
    fun trace(
        pageId: String?,
        eventId: String?,
        level: HolmesLevel,
        eventTarget: String?,
        eventType: String?,
        events: HolmesTraceEvents,
        programId: Int,
        keyValuePairs: List<HolmesKeyValuePair>?,
    ) {
        if (!initialized) {
            if (fullFeatured && !libraryFailed) {
                LaunchHolmesCache.getInstance()
                    .recordTrace(pageId, eventId, level, eventTarget, eventType, events, programId, keyValuePairs)
            }
            return
        }
        // Null strings become "", and the pair count is 0 when keyValuePairs is null.
        HolmesJni.holmesTrace(
            handle,
            pageId ?: "",
            eventId ?: "",
            level.value,
            eventTarget ?: "",
            eventType ?: "",
            events.value,
            programId,
            keyValuePairs,
            keyValuePairs?.size?.toLong() ?: 0L
        )
    }

    fun templateTrace(method: String?, keyValuePairs: List<HolmesKeyValuePair>?) {
        if (!initialized) {
            return
        }
        HolmesJni.holmesTemplateTrace(method ?: "", keyValuePairs)
    }

    fun updateTimeOffset(timeOffset: Long) {
        // Only changes of 60,000 ms or more are applied. For example, with 0 stored, 30,000 is
        // ignored and 90,000 is stored. The stored value is kept before init so initHolmes can
        // push it later.
        if (abs(timeOffset - serverTimeOffset) >= TIME_OFFSET_THRESHOLD_MS) {
            serverTimeOffset = timeOffset
            if (initialized) {
                // On the main thread the native call runs on a new thread, so the caller does not
                // wait on it.
                if (HandlerUtils.isMainThread()) {
                    val thread = BaseCoreAndTools.newThread(HolmesService::class.java.simpleName)
                    thread.setLaunchFriendlyType(ThreadLaunchFriendlyType.NONE)
                    thread.start {
                        HolmesJni.setHolmesServerTimeOffset(timeOffset)
                    }
                } else {
                    HolmesJni.setHolmesServerTimeOffset(timeOffset)
                }
            }
        }
    }

    /**
     * Before init the call returns without invoking onFlush.
     */
    fun flush(onFlush: OnFlush?) {
        if (!initialized) {
            return
        }
        HolmesJni.holmesFlush(handle, onFlush)
    }

    /**
     * Stops the volume executor before releasing the native instance, so no further checks are
     * scheduled against it. Clearing appContext lets init run again; networkListenerAdded is kept.
     */
    fun unInit() {
        if (!initialized) {
            return
        }

        volumeExecutor?.shutdownNow()
        volumeExecutor = null
        HolmesJni.unInitHolmes(handle)
        initialized = false
        handle = -1
        appContext = null
    }

    /**
     * Called under the class lock by setCommonParams, after the map has been set to null. Null
     * fields become "", and vip becomes "vip" or "normal".
     */
    private fun fillCommonParams(params: HolmesCommonParam?) {
        if (params == null) {
            return
        }
        commonParams = mutableMapOf()
        commonParams!!["uid"] = params.uid
            ?: ""
        commonParams!!["device_id"] = params.deviceId
            ?: ""
        commonParams!!["os_type"] = params.osType
            ?: ""
        commonParams!!["nick"] = params.nick
            ?: ""
        commonParams!!["user_type"] = if (params.vip) "vip" else "normal"
        commonParams!!["app_version"] = params.appVersion
            ?: ""
        commonParams!!["timezone"] = params.timeZone
            ?: ""
        commonParams!!["ua"] = params.ua
            ?: ""
        commonParams!!["client_ip"] = params.clientIp
            ?: ""
        commonParams!!["org_id"] = params.orgId
            ?: ""
        commonParams!!["app_id"] = params.appId
            ?: ""
        commonParams!!["channel_id"] = params.channelId
            ?: ""
        commonParams!!["osv"] = params.osVersion
            ?: ""
        commonParams!!["deb"] = params.deviceBrand
            ?: ""
        commonParams!!["den"] = params.deviceModel
            ?: ""
        commonParams!!["acs"] = params.accessType
            ?: ""
        commonParams!!["cput"] = params.cpuModel
            ?: ""
        commonParams!!["car"] = params.carrier
            ?: ""
        commonParams!!["sr"] = params.screenPixel
            ?: ""
    }

    /**
     * Returns the stored map itself, not a copy.
     */
    fun getCommonParams(): MutableMap<String, String>? {
        return commonParams
    }

    /**
     * Uses the same keys and order as fillCommonParams, but org_id defaults to "0" and app_id to a
     * fixed non-empty name. Null params give an empty list.
     */
    private fun buildCommonParamList(params: HolmesCommonParam?): List<HolmesKeyValuePair> {
        val list: MutableList<HolmesKeyValuePair> = ArrayList()
        if (params != null) {
            list.add(HolmesKeyValuePair("uid", params.uid
                ?: ""))
            list.add(HolmesKeyValuePair("device_id", params.deviceId
                ?: ""))
            list.add(HolmesKeyValuePair("os_type", params.osType
                ?: ""))
            list.add(HolmesKeyValuePair("nick", params.nick
                ?: ""))
            list.add(HolmesKeyValuePair("user_type", if (params.vip) "vip" else "normal"))
            list.add(
                HolmesKeyValuePair("app_version", params.appVersion
                    ?: "")
            )
            list.add(HolmesKeyValuePair("timezone", params.timeZone
                ?: ""))
            list.add(HolmesKeyValuePair("ua", params.ua
                ?: ""))
            list.add(
                HolmesKeyValuePair("client_ip", params.clientIp
                    ?: "")
            )
            list.add(
                HolmesKeyValuePair("org_id", params.orgId
                    ?: "0")
            )
            list.add(
                HolmesKeyValuePair("app_id", params.appId
                    ?: "dingtalk")
            )
            list.add(
                HolmesKeyValuePair("channel_id", params.channelId
                    ?: "")
            )
            list.add(
                HolmesKeyValuePair("osv", params.osVersion
                    ?: "")
            )
            list.add(
                HolmesKeyValuePair("deb", params.deviceBrand
                    ?: "")
            )
            list.add(
                HolmesKeyValuePair("den", params.deviceModel
                    ?: "")
            )
            list.add(
                HolmesKeyValuePair("acs", params.accessType
                    ?: "")
            )
            list.add(
                HolmesKeyValuePair("cput", params.cpuModel
                    ?: "")
            )
            list.add(
                HolmesKeyValuePair("car", params.carrier
                    ?: "")
            )
            list.add(HolmesKeyValuePair("sr", params.screenPixel ?: ""))
        }
        return list
    }

    fun getHandle(): Long {
        return handle
    }

    /**
     * Replaces the handle without changing initialized, and every native call that takes a handle
     * uses the new value.
     */
    fun setHandle(localHandle: Long) {
        handle = localHandle
    }

    // ==================== Log Volume Exception Detection ====================

    /**
     * Print current log volume exception gray configuration values.
     */
    private fun logVolumeExceptionConfigs() {
        // Only logs the current thresholds at debug level, once per scheduling.
        val grayUtils = HolmesGrayUtils
        HolmesLogger2.logDebug(
            "logVolumeExceptionConfigs: " +
                    "checkInterval=${grayUtils.getHolmesVolumeExceptionCheckIntervalValue()} " +
                    "alarmThrottleMs=${grayUtils.getHolmesVolumeExceptionAlarmThrottleMsValue()} " +
                    "minFileSizeBytes=${grayUtils.getHolmesVolumeExceptionMinFileSizeBytesValue()} " +
                    "maxFileSizeBytes=${grayUtils.getHolmesVolumeExceptionMaxFileSizeBytesValue()} " +
                    "moduleExceptionPercentMinValue=${grayUtils.getHolmesModuleExceptionPercentMinValueValue()} " +
                    "moduleWhiteList=${grayUtils.getHolmesModuleWhiteListValue()}"
        )
    }

    /**
     * Start scheduled log volume exception detection.
     * Reads check interval from gray config.
     * Only runs in main process.
     */
    private fun scheduleLogVolumeCheck() {
        // The first check runs at once on the executor thread. The interval is read once here, and
        // each delay counts from the end of one run to the start of the next.
        if (!initialized || !Doraemon.isMainProcess()) {
            return
        }
        logVolumeExceptionConfigs()
        val executor = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "holmes-volume-monitor")
        }
        volumeExecutor = executor
        executor.scheduleWithFixedDelay(
            { checkLogVolumeException() },
            0,
            HolmesGrayUtils.getHolmesVolumeExceptionCheckIntervalValue(),
            TimeUnit.MINUTES
        )
    }

    /**
     * Check log volume exception and trigger alarm if needed.
     * Queries all log files, finds the largest one exceeding the threshold,
     * then queries its per-module statistics to report module-level breakdown.
     */
    private fun checkLogVolumeException() {
        // Without a context, lastAlarmTime is 0 and the throttle is skipped. The minimum size goes
        // to the native query, and the maximum-size filter is applied here, in the callback.
        val sp = appContext?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val lastAlarmTime = sp?.getLong(KEY_VOLUME_EXCEPTION_LAST_ALARM_TIME, 0L) ?: 0L
        // The stored time is wall-clock time, which can move backwards when the clock is changed,
        // so it can be larger than now; abs keeps the gap positive. For example, last alarm 10,000,000 ms,
        // now 12,000,000 ms and a 3,600,000 ms throttle give a gap of 2,000,000 ms, so the check
        // is skipped.
        if (lastAlarmTime > 0 &&
            abs(System.currentTimeMillis() - lastAlarmTime) < HolmesGrayUtils.getHolmesVolumeExceptionAlarmThrottleMsValue()
        ) {
            HolmesLogger2.logDebug("checkLogVolumeException: throttled by last alarm time, skip")
            return
        }

        HolmesLogger2.logDebug("checkLogVolumeException, query log files info")
        HolmesJni.holmesQueryLogFilesInfo(
            holmesDir,
            HolmesGrayUtils.getHolmesVolumeExceptionMinFileSizeBytesValue(),
            true,
            object : OnQueryLogFilesInfo {
                // An empty result or a parse failure ends the check without an alarm.
                override fun onQueryLogFilesInfo(jsonResult: String?) {
                    HolmesLogger2.logDebug("checkLogVolumeException jsonResult: $jsonResult")
                    if (jsonResult.isNullOrEmpty()) {
                        return
                    }
                    val info = LogFilesInfo.fromJson(jsonResult) ?: return
                    val maxFileSizeBytes = HolmesGrayUtils.getHolmesVolumeExceptionMaxFileSizeBytesValue()
                    // For example, with a 50 MB maximum and files of 40, 60 and 80 MB, the 60 and
                    // 80 MB files pass, and only the 80 MB file is queried for module stats.
                    val exceptionFiles = info.files.filter { file ->
                        file.sizeBytes > maxFileSizeBytes
                    }
                    if (exceptionFiles.isEmpty()) {
                        HolmesLogger2.logDebug("checkLogVolumeException: no volume exception found")
                        return
                    }
                    // Only the largest file is checked
                    val largestFile = exceptionFiles.maxByOrNull { it.sizeBytes } ?: return
                    HolmesLogger2.logDebug(
                        "checkLogVolumeException largest file: path=${largestFile.path}, sizeBytes=${largestFile.sizeBytes}"
                    )
                    // Query per-module statistics for the largest file
                    HolmesJni.holmesQueryModuleStats(
                        largestFile.path,
                        object : OnQueryModuleStats {
                            // This runs inside the file query's callback, so the two native
                            // queries always happen in sequence.
                            override fun onQueryModuleStats(moduleStatsJson: String?) {
                                HolmesLogger2.logDebug("checkLogVolumeException moduleStats jsonResult: $moduleStatsJson")
                                if (moduleStatsJson.isNullOrEmpty()) return
                                val moduleStats = ModuleStats.fromJson(moduleStatsJson) ?: return
                                checkAbnormalModule(moduleStats, largestFile)
                            }
                        }
                    )
                }
            }
        )
    }

    /**
     * Check if any module exceeds its allowed percentage (default from gray config,
     * or per-module from whiteModules config).
     * If any module is abnormal, upload the current log file to get URL and report alarm.
     */
    private fun checkAbnormalModule(moduleStats: ModuleStats, largestFile: LogFilesInfo.FileInfo) {
        // For example, with a default of 30, a module at 45% of records and 20% of bytes is not
        // abnormal, while 45% and 35% is. A matching white-list entry replaces the default for
        // that module.
        val grayUtils = HolmesGrayUtils
        val whiteList = grayUtils.getHolmesModuleWhiteListValue()
        val defaultPercent = grayUtils.getHolmesModuleExceptionPercentMinValueValue().toDouble()

        // A module is abnormal only when both ratios reach its threshold.
        val abnormalModules = moduleStats.modules.mapNotNull { module ->
            // Look up per-module white list threshold; fall back to default
            val allowPercent = whiteList.firstOrNull { it.whiteModule == module.module }
                ?.allowPercent?.toDouble() ?: defaultPercent

            // Both ratios use the same threshold and are compared with >=, so a module exactly at
            // the threshold counts.
            val recordCountExceeded = module.recordCountPct >= allowPercent
            val bytesExceeded = module.stringBytesPct >= allowPercent

            val hasException = recordCountExceeded && bytesExceeded

            if (hasException) {
                HolmesLogger2.logWarning(
                    "checkAbnormalModule exception: module=${module.module}, " +
                            "recordCountPct=${module.recordCountPct}, " +
                            "stringBytesPct=${module.stringBytesPct}, " +
                            "threshold=$allowPercent"
                )
                Pair(module, allowPercent)
            } else null
        }

        // With no abnormal module, no alarm time is written, so the next scheduled check is not
        // throttled.
        if (abnormalModules.isEmpty()) {
            HolmesLogger2.logDebug("checkAbnormalModule: no abnormal module found")
            return
        }

        // Upload the current log file to get URL, then report alarm
        TraceUtils.uploadDayTraceAuto(Date(), 0, "", "",
            object : ResultListener3<String> {
                // Upload progress is ignored; only the final result matters.
                override fun onProgress(fixedSize: Long, netSize: Long, totalSize: Int) {}

                // Success and failure both lead to the report, and a failed upload sends a null
                // URL.
                override fun onSuccess(url: String?) {
                    reportModuleVolumeException(abnormalModules, moduleStats, largestFile, url)
                }

                override fun onException(errorType: Int, errorMsg: String?) {
                    reportModuleVolumeException(abnormalModules, moduleStats, largestFile, null)
                }
            }
        )
    }

    /**
     * Report module volume exception alarm.
     */
    private fun reportModuleVolumeException(
        abnormalModules: List<Pair<ModuleStats.ModuleInfo, Double>>,
        moduleStats: ModuleStats,
        largestFile: LogFilesInfo.FileInfo,
        url: String?,
    ) {
        // A null URL is replaced by a fixed text. Values for several modules are joined with
        // commas in matching order, so with modules A and B the "module", percent and
        // "thresholdPct" entries list A's value first.
        val resolvedUrl = url ?: "日志上传失败，URL不可用"
        val alarmInfo = mapOf(
            "url" to resolvedUrl,
            "file" to largestFile.path,
            "size" to largestFile.sizeBytes.toString(),
            "module" to abnormalModules.joinToString(",") { it.first.module },
            "recordCountPct" to abnormalModules.joinToString(",") { it.first.recordCountPct.toString() },
            "stringBytesPct" to abnormalModules.joinToString(",") { it.first.stringBytesPct.toString() },
            "totalRecordCount" to moduleStats.totalRecordCount.toString(),
            "totalStringBytes" to moduleStats.totalStringBytes.toString(),
            "thresholdPct" to abnormalModules.joinToString(",") { it.second.toString() },
        )
        HolmesLogger2.logWarning("reportModuleVolumeException alarmInfo: $alarmInfo")
        DoraemonSwitch.robotAlarm(
            "+UZ6M0FS3mjWCABWsrVM2WQcLmHmCLnqQob+zshrjGnducqI1rF42QDzUCWoLDeFGAksB2YxoHYg32SKjdCCsKoAywrjRW12p8GAaCrwo2zTTXC87vFHEjJ58tgAzevn9X36ZFMIGztekP0mnXM/9D6gXjwmJ+X+R2gx7AQNhgE=",
            alarmInfo,
            1
        )
        // Record alarm time for throttle
        val sp = appContext?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The alarm time is written only here, after the alarm, so later checks within the
        // throttle window return early.
        sp?.edit()?.putLong(KEY_VOLUME_EXCEPTION_LAST_ALARM_TIME, System.currentTimeMillis())?.apply()
    }

    /**
     * Report basic Holmes init stats to Holmes track.
     */
    private fun trackInitStats(
        holmesDir: String?,
        initCost: Long,
        initSuccess: Boolean,
        diskInsufficientFail: Boolean,
    ) {
        // Counts the files and measures the directory size at the time of the call; on the
        // disk-failure path this happens before any native init.
        val files = BaseCoreFileUtil.listFiles(holmesDir, "")
        val fileCount = files?.size ?: 0
        val occupiedBytes = BaseCoreFileUtil.getDirSize(holmesDir)
        HolmesTrack.commitDiskStatistics(
            fileCount,
            occupiedBytes,
            initCost,
            initSuccess,
            HolmesJni.isLoadLibrarySuccess(),
            diskInsufficientFail
        )
    }
}
