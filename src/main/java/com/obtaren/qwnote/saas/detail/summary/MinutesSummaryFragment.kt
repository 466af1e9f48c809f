/*
 * Hosts an embedded WebView for one minutes task's summary page and bridges it to the detail view
 * model. LiveData observers call updateWebView, which tears down the web child fragment when no
 * task uuid is known, or else creates it for the task's summary URL. Once the page exists, JS
 * APIs, a MinutesSummaryChannel and a FlashDetailChannel edit listener are registered for that
 * uuid. Portal task data is pushed only after H5 calls notifySummaryPageReady with a matching
 * uuid. releaseChannels runs before any new page so old channels and the ready uuid are dropped.
 */
package com.obtaren.qwnote.saas.detail.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.saas.QNWebUrls
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.MinutesDetailActivity
import com.obtaren.qwnote.saas.detail.MinutesDetailViewModel
import com.obtaren.qwnote.saas.detail.jsbridge.FlashDetailChannel
import com.obtaren.qwnote.saas.detail.jsbridge.MinutesSummaryChannel
import com.obtaren.qwnote.saas.detail.parseMinutesDetailNavButtonsMode
import com.obtaren.qwnote.saas.detail.requireMinutesDetailFragment
import com.obtaren.qwnote.saas.detail.requireMinutesDetailViewModel
import com.obtaren.qwnote.saas.detail.transcript.MinutesTranslateSelection
import com.obtaren.qwnote.saas.home.MinutesItemViewModel
import com.obtaren.qwnote.ui.insets.QNStatusBarHeight
import com.obtaren.qwnote.webview.LiteWebView
import com.obtaren.qwnote.webview.LiteWebViewFragment
import com.obtaren.qwnote.webview.QNWebViewModule
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * 详情页状态：无当前项时返回 null，否则由翻译选择与编辑标记组装。
 *
 * @param hasCurrentItem 是否有当前项
 * @param isEditing      纪要编辑模式标记
 */
fun currentMinutesDetailState(
    hasCurrentItem: Boolean,
    selection: MinutesTranslateSelection = MinutesTranslateSelection(),
    isEditing: Boolean = false,
): MinutesDetailState? {
    // Returns null without a current item, so buildMinutesDetailStateJson sends an empty object
    // rather than state for a detail that is not loaded.
    if (!hasCurrentItem) return null
    return MinutesDetailState(
        targetLang = selection.selectLan,
        isBilingual = selection.bilingual,
        editState = isEditing,
    )
}

/**
 * 详情页 JSON 状态。
 * 无当前项时返回空 JSON。
 */
internal fun buildMinutesDetailStateJson(
    hasCurrentItem: Boolean,
    selection: MinutesTranslateSelection,
    isEditing: Boolean,
): JSONObject {
    // The elvis return turns the no-item case into {}; otherwise the keys match the data class
    // fields, e.g. {"targetLang":"en","isBilingual":true,"editState":false}.
    val state = currentMinutesDetailState(hasCurrentItem, selection, isEditing)
        ?: return JSONObject()
    return JSONObject().apply {
        put("targetLang", state.targetLang)
        put("isBilingual", state.isBilingual)
        put("editState", state.editState)
    }
}

/**
 * True only when the uuid reported by H5 is non-blank and equals the page uuid after trimming the
 * page uuid; e.g. "abc" against " abc " matches, while "" never matches, not even "". Callers pass
 * H5's value already trimmed.
 */
fun summaryPageReadyTaskMatches(
    activeTaskUuid: String,
    pageTaskUuid: String,
): Boolean {
    if (activeTaskUuid.isBlank()) return false
    return activeTaskUuid == pageTaskUuid.trim()
}

/**
 * Only the type "bottomDialog", after trimming surrounding spaces, asks for the summary search to
 * close; every other type returns false.
 */
fun shouldDismissSummarySearchForH5Overlay(type: String): Boolean {
    return type.trim() == "bottomDialog"
}

/**
 * 注入 CSS 变量配置，供 Web 侧读取 `--detail-navigation-bar-height` 等样式值。
 */
fun buildMinutesSummaryNativeStyleConfigScript(navigationBarHeightDp: Int): String {
    // The IIFE stores the config on window.__NATIVE_STYLE_CONFIG__ and writes each var as a style
    // property on the document root; the dp number is emitted with a px unit, e.g. 72 becomes
    // '72px'.
    return """
    (() => {
      const config = {
        version: 1,
        vars: {
          '--detail-navigation-bar-height': '${navigationBarHeightDp}px',
        },
      };

      window.__NATIVE_STYLE_CONFIG__ = config;

      Object.entries(config.vars).forEach(([name, value]) => {
        document.documentElement.style.setProperty(name, value);
      });
    })();
""".trimIndent()
}

/**
 * Web 端性能采样的时间基准：detailEnter 不大于 0 时退化为 webViewStart。
 */
fun buildWebViewPerfTimesJson(
    detailEnterMillis: Long,
    webViewStartMillis: Long,
): JSONObject = JSONObject().apply {
    // takeIf keeps only positive values, so detailEnter 0 with webViewStart 1700 reports
    // detailEnter 1700, making both fields equal.
    put("detailEnter", detailEnterMillis.takeIf { it > 0 } ?: webViewStartMillis)
    put("webViewStart", webViewStartMillis)
}

/**
 * Minutes summary 页：内嵌 WebView 加载 [QNWebUrls.getMinutesSummaryUrl]，
 * 并通过 [MinutesSummaryChannel] 与 H5 双向通信。
 *
 * 当 taskUuid 未就绪时不创建 WebView，避免加载占位 URL。
 */
class MinutesSummaryFragment : Fragment(), MinutesSummaryChannel.Listener {

    /**
     * The page handed over by the web fragment's ready callback; nulled whenever the web view is
     * cleared or the view is destroyed.
     */
    private var webView: LiteWebView? = null
    /**
     * URL of the last committed web fragment; ensureWebView skips rebuilding while it is unchanged
     * and the tagged fragment exists, and clearWebView resets it so the next call rebuilds.
     */
    private var loadedUrl: String? = null
    /**
     * Created per page only when a task uuid is known; every publish goes through a null-safe
     * call, so pushes before attach are dropped.
     */
    private var channel: MinutesSummaryChannel? = null

    /**
     * 最近一次成功 `notifySummaryPageReady` 的 taskUuid。
     * 非空表示 H5 已就绪，之后才下发 detail portal task。
     */
    private var summaryPageReadyTaskUuid: String? = null
    /**
     * Attached to the same page as channel and detached together with it in releaseChannels.
     */
    private var flashDetailChannel: FlashDetailChannel? = null
    /**
     * Kept so releaseChannels can unregister exactly the listener that ensureWebView registered.
     */
    private var editListener: FlashDetailChannel.EditListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_minutes_summary, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tracePageLoadStage(STAGE_SUMMARY_VIEW_CREATED)

        val vm = requireMinutesDetailViewModel(this)
        val itemViewModel = vm.itemViewModel
        // A null detail passes null and clears the web view; repeated emissions for the same uuid
        // are absorbed by the URL check in ensureWebView.
        vm.detail.observe(viewLifecycleOwner) { detail ->
            updateWebView(if (detail != null) itemViewModel else null)
            // A null detail passes null, which publishMinutesDetailPortalTask ignores; otherwise
            // the push still waits for the ready uuid.
            publishMinutesDetailPortalTask(detail?.portalTaskModel)
        }
        itemViewModel.status.observe(viewLifecycleOwner) {
            // Status changes re-read the uuid, so the web view appears as soon as taskUuid turns
            // non-blank.
            updateWebView(itemViewModel)
        }
        // 任务状态变化时推给 H5。
        itemViewModel.portalTaskModel.observe(viewLifecycleOwner) { portalTask ->
            channel?.publishMinutesStatusUpdated(portalTask)
        }
        // 播放进度变化时把进度 / 时长 / 状态同步推给 H5。
        val playback = vm.playback
        // Each position tick also sends the duration and state read from playback at that moment,
        // in that order, so H5 receives all three together.
        playback.positionMs.observe(viewLifecycleOwner) { positionMs ->
            channel?.publishPlaybackPosition(positionMs)
            channel?.publishPlaybackDuration(playback.currentDurationMs)
            channel?.publishPlaybackState(playback.currentState)
        }
    }

    override fun onDestroyView() {
        // Channels are detached and the edit listener unregistered before the view goes away, so
        // H5 callbacks stop reaching this fragment.
        releaseChannels()
        webView = null
        super.onDestroyView()
    }

    override fun onPageReady() {
        // Reached from the page's onPageFinished hook as well as through the listener; the flag
        // limits the duration trace and the stage log to the first call.
        if (!h5PageReadyLogged) {
            h5PageReadyLogged = true
            traceDetailEnterToPageReady()
            // H5 正文已 ready（区别于 [onLoadingChanged] 的 Loading UI 结束）。
            tracePageLoadStage(STAGE_H5_PAGE_READY, SOURCE_H5_CHANNEL)
        }
    }

    // region MinutesSummaryChannel.Listener

    override fun onLoadingChanged(loading: Boolean) {
        // Only the first switch to not loading is logged; later loading cycles are ignored.
        if (!loading && !h5LoadingFinishedLogged) {
            h5LoadingFinishedLogged = true
            tracePageLoadStage(STAGE_H5_LOADING_FINISHED, SOURCE_H5_CHANNEL)
        }
    }

    override fun onGeneratingChanged(generating: Boolean) {
        // 以 H5 上报的生成状态为准写入 viewModel。
        requireMinutesDetailViewModel(this).setSummaryGenerating(generating)
    }

    override fun onSeekTo(positionMs: Long) {
        // Seeks through the shared playback, whose position ticks flow back to H5 through the
        // observer set up in onViewCreated.
        requireMinutesDetailViewModel(this).playback.seekTo(positionMs)
    }

    // endregion

    private fun updateWebView(viewModel: MinutesItemViewModel?) {
        // A null view model and a blank uuid both lead to clearWebView.
        val taskUuid = viewModel?.taskUuid().orEmpty()
        if (taskUuid.isBlank()) {
            clearWebView()
        } else {
            ensureWebView(QNWebUrls.getMinutesSummaryUrl(taskUuid))
        }
    }

    private fun ensureWebView(url: String) {
        // Same URL with the tagged fragment still present means the current page is reused
        // untouched, channels included.
        if (loadedUrl == url && childFragmentManager.findFragmentByTag(TAG_WEB_VIEW) != null) return

        loadedUrl = url
        // Must precede the new page. It detaches old channels, unregisters the old edit listener
        // and resets the ready uuid, so the previous page's ready notice cannot count for the new
        // one.
        releaseChannels()
        // 详情进入毫秒
        val detailEnterMs = (activity as? MinutesDetailActivity)?.detailEnterEpochMs
            ?: 0L
        // 先于 WebView 创建捕获，避免 H5 早调 getPerfTimes 时 Native 尚未赋值。
        val webViewStartEpochMs = System.currentTimeMillis()
        // The elapsed-realtime load start, 0 without the detail activity, goes to the web
        // fragment; the same value serves as traceId in traceDetailEnterToPageReady.
        val fragment = QNWebViewModule.createWebViewFragment(
            url,
            (activity as? MinutesDetailActivity)
                ?.pageLoadStartElapsedRealtimeMs ?: 0L,
        )
        // Everything native offers the page is set up inside this callback, not directly in
        // ensureWebView; the handlers close over the timestamps captured above.
        fragment.setOnWebViewReady { page ->
            webView = page
            // 页面背景与容器背景统一为 surface 色。
            val pageBgArgb = fragment.resources.getColor(R.color.qwennote_bg_surface_base, null)
            (page.parent as? View)?.setBackgroundColor(pageBgArgb)
            page.setPageBackgroundColor(pageBgArgb)
            // 在文档提交时注入原生样式配置（详情导航栏高度 dp）。
            page.addDocumentCommitVisibleScript(
                buildMinutesSummaryNativeStyleConfigScript(detailNavigationBarHeightDp()),
            )
            // onPageFinished drives onPageReady, whose flag keeps the page-ready trace to one
            // entry.
            page.onPageFinished = { onPageReady() }
            // The view model is resolved from the child web fragment, and every JS handler below
            // shares this one instance.
            val detailViewModel = requireMinutesDetailViewModel(fragment)
            page.addJsApi(API_GET_MINUTES_DETAIL_STATE) { _, responder ->
                handleGetMinutesDetailState(detailViewModel, responder)
            }
            page.addJsApi(API_NOTIFY_SUMMARY_PAGE_READY) { params, responder ->
                handleNotifySummaryPageReady(detailViewModel, this, params, responder)
            }
            page.addJsApi(API_SET_NATIVE_NAV_BUTTONS) { params, responder ->
                handleSetNativeNavButtons(detailViewModel, params, responder)
            }
            page.addJsApi(API_NOTIFY_H5_OVERLAY) { params, responder ->
                handleNotifyH5Overlay(fragment, params, responder)
            }
            page.addJsApi(API_GET_PERF_TIMES) { _, responder ->
                handleGetPerfTimes(detailEnterMs, webViewStartEpochMs, responder)
            }
            // The uuid is read again at ready time; when it is blank the JS APIs stay registered,
            // but no channels or edit listener exist, so H5 gets no pushes.
            val taskUuid = detailViewModel.itemViewModel.taskUuid()
            if (taskUuid.isNotBlank()) {
                // Stored in the field so that the observers from onViewCreated start pushing to
                // this page.
                channel = MinutesSummaryChannel(taskUuid, this).also {
                    it.attach(page)
                    // 首帧若已有任务数据，直接首推，不必等 `notifySummaryPageReady`。
                    detailViewModel.itemViewModel.portalTaskModel.value?.let(it::publishMinutesStatusUpdated)
                }
                // FlashDetailChannel 与编辑状态监听，均按 taskUuid 注册。
                val flashCh = FlashDetailChannel(taskUuid)
                flashCh.attach(page)
                flashDetailChannel = flashCh
                val listener = object : FlashDetailChannel.EditListener {
                    // The string parameter named page shadows the outer lambda's web page
                    // variable.
                    override fun onSetEditState(editing: Boolean, page: String) {
                        // 仅处理 summary 页的编辑状态。
                        if (page == "summary") {
                            detailViewModel.setSummaryEditing(editing)
                        }
                    }
                }
                // Registered under the uuid but removed by listener identity in releaseChannels.
                FlashDetailChannel.addEditListener(taskUuid, listener)
                editListener = listener
            }
        }
        // replace swaps out any earlier web fragment under the same tag, which both the reuse
        // check and clearWebView look up.
        childFragmentManager.beginTransaction()
            .replace(R.id.minutes_detail_summary_web_container, fragment, TAG_WEB_VIEW)
            .commit()
    }

    private fun clearWebView() {
        loadedUrl = null
        releaseChannels()
        webView = null
        childFragmentManager.findFragmentByTag(TAG_WEB_VIEW)?.let {
            // Removal is skipped once state is saved and the fragment stays, but loadedUrl is
            // already null, so the next ensureWebView rebuilds it.
            if (!childFragmentManager.isStateSaved) {
                childFragmentManager.beginTransaction().remove(it).commit()
            }
        }
    }

    private fun releaseChannels() {
        // 释放前清空就绪 taskUuid，避免复用同一 fragment 时误判为「已就绪」
        summaryPageReadyTaskUuid = null
        channel?.detach()
        channel = null
        flashDetailChannel?.detach()
        flashDetailChannel = null
        editListener?.let { FlashDetailChannel.removeEditListener(it) }
        editListener = null
    }

    /**
     * H5 已通过 `notifySummaryPageReady` 就绪，且 [model] 的 uuid 与就绪 taskUuid 一致时，
     * 把该 portal task 推给 H5。
     */
    private fun publishMinutesDetailPortalTask(model: PortalTaskModel?) {
        // Four guards must pass. A null ready uuid means H5 has not confirmed. A model whose uuid
        // is null becomes "", which never equals a ready uuid because those are non-blank.
        val readyTaskUuid = summaryPageReadyTaskUuid ?: return
        if (model == null) return
        val modelTaskUuid = model.uuid.orEmpty()
        if (modelTaskUuid != readyTaskUuid) return
        val ch = channel ?: return
        ch.publishMinutesDetailPortalTask(
            readyTaskUuid,
            model,
        )
    }

    private fun detailNavigationBarHeightDp(): Int {
        val root = requireView()
        val activity = requireActivity()
        val statusBarHeightPx = QNStatusBarHeight.getHeightPx(root, activity.window.decorView)
        val titleBarHeightPx = resources.getDimensionPixelSize(R.dimen.minutes_detail_title_bar_height)
        // Converts px to dp with rounding; e.g. a 72px status bar plus a 144px title bar at
        // density 3.0 gives 216 / 3.0 = 72.
        return ((statusBarHeightPx + titleBarHeightPx) / resources.displayMetrics.density).roundToInt()
    }

    /**
     * 响应 H5 的 [API_GET_MINUTES_DETAIL_STATE] 请求，组装当前 detail 是否已加载、翻译
     * 选中与 summary 编辑状态。
     */
    private fun handleGetMinutesDetailState(
        vm: MinutesDetailViewModel,
        responder: JsApiResponder,
    ) {
        val detail = vm.currentDetail
        // Falls back to a default selection and to not editing while the LiveData values are still
        // null.
        val selection = vm.translateSelection.value ?: MinutesTranslateSelection()
        val summaryEditing = vm.summaryEditing.value == true
        val data = buildMinutesDetailStateJson(
            detail != null,
            selection,
            summaryEditing,
        )
        responder.success(data)
    }

    /**
     * 响应 H5 的 [API_NOTIFY_SUMMARY_PAGE_READY] 通知。
     *
     * 校验 `taskUuid` 与当前 detail 绑定的 taskUuid 一致；不一致回
     * `ERROR_INVALID_PARAMS`。一致则记录就绪 taskUuid、回包，并推送当前 detail 的 portal task。
     */
    private fun handleNotifySummaryPageReady(
        vm: MinutesDetailViewModel,
        fragment: MinutesSummaryFragment,
        params: JSONObject,
        responder: JsApiResponder,
    ) {
        val readyTaskUuid = params.optString(KEY_TASK_UUID).trim()
        // A blank or different uuid fails with the mismatch message and leaves any earlier ready
        // uuid unchanged.
        if (!summaryPageReadyTaskMatches(readyTaskUuid, vm.itemViewModel.taskUuid())) {
            responder.fail(ERROR_INVALID_PARAMS, ERROR_SUMMARY_PAGE_TASK_MISMATCH)
            return
        }
        // Set before the reply and push so the first guard in publishMinutesDetailPortalTask
        // passes; later detail emissions also push, since the field stays set until
        // releaseChannels.
        fragment.summaryPageReadyTaskUuid = readyTaskUuid
        responder.success(JSONObject())
        fragment.publishMinutesDetailPortalTask(vm.currentDetail?.portalTaskModel)
    }

    /**
     * 响应 H5 的 [API_SET_NATIVE_NAV_BUTTONS]。
     *
     * mode 取值 `all / backOnly / hidden`（[parseMinutesDetailNavButtonsMode] 解释），
     * 写入 [MinutesDetailViewModel.setNativeNavButtonsMode]。
     */
    private fun handleSetNativeNavButtons(
        vm: MinutesDetailViewModel,
        params: JSONObject,
        responder: JsApiResponder,
    ) {
        val rawMode = params.optString(KEY_MODE)
        // A null parse result covers any value outside the three accepted modes.
        val mode = parseMinutesDetailNavButtonsMode(rawMode?.trim())
        if (mode == null) {
            responder.fail(ERROR_INVALID_PARAMS, ERROR_INVALID_NAV_BUTTONS_MODE)
            return
        }
        vm.setNativeNavButtonsMode(mode)
        // Replies with the parsed mode's wireValue, not the raw input string.
        responder.success(JSONObject().put(KEY_MODE, mode.wireValue))
    }

    /**
     * 响应 H5 的 [API_NOTIFY_H5_OVERLAY] 通知。
     *
     * type 缺失时回参数错误；[shouldDismissSummarySearchForH5Overlay] 命中时收起 summary 搜索；
     * 其余 type 同样成功返回。
     */
    private fun handleNotifyH5Overlay(
        fragment: LiteWebViewFragment,
        params: JSONObject,
        responder: JsApiResponder,
    ) {
        // optString returns "" for a missing key, so missing and blank types both take the failure
        // branch.
        val type = params.optString(KEY_TYPE)?.trim()
        if (type.isNullOrEmpty()) {
            responder.fail(ERROR_INVALID_PARAMS, ERROR_H5_OVERLAY_TYPE_REQUIRED)
            return
        }
        if (shouldDismissSummarySearchForH5Overlay(type)) {
            fragment.requireMinutesDetailFragment().dismissSummarySearch()
        }
        // Any non-empty type replies {"success":true}, whether or not the search was dismissed.
        responder.success(JSONObject().put(KEY_SUCCESS, true))
    }

    /**
     * `getPerfTimes`：回给 H5 详情进入与 WebView 创建的时间。
     */
    private fun handleGetPerfTimes(
        detailEnterMs: Long,
        webViewStartEpochMs: Long,
        responder: JsApiResponder,
    ) {
        responder.success(buildWebViewPerfTimesJson(detailEnterMs, webViewStartEpochMs))
    }

    // region trace

    /**
     * summary 页 H5 就绪（[onPageReady]）时记录从详情进入到就绪的耗时 trace。
     */
    private fun traceDetailEnterToPageReady() {
        val hostActivity = activity as? MinutesDetailActivity ?: return
        val detailEnterEpochMs = hostActivity.detailEnterEpochMs
        val pageReadyEpochMs = System.currentTimeMillis()
        // Without a positive entry time the duration is -1; otherwise it is clamped at 0, e.g.
        // entry 1000 and ready 1800 give 800.
        val detailEnterToPageReadyMs = if (detailEnterEpochMs > 0L) {
            (pageReadyEpochMs - detailEnterEpochMs).coerceAtLeast(0L)
        } else {
            INVALID_DURATION_MS
        }
        // The elapsed-realtime load start doubles as the trace id, the same value handed to the
        // web fragment.
        val traceId = hostActivity.pageLoadStartElapsedRealtimeMs
        QNTrace.i(
            TRACE_MODULE,
            TRACE_TAG,
            "[performance] traceId=$traceId metric=detail_enter_to_h5_page_ready " +
                "detailEnterEpochMs=$detailEnterEpochMs pageReadyEpochMs=$pageReadyEpochMs " +
                "detailEnterToPageReadyMs=$detailEnterToPageReadyMs",
        )
    }

    /** 写一条 Minutes 端侧链路阶段日志（无耗时字段） */
    private fun tracePageLoadStage(stage: String, source: String = "") {
        (activity as? MinutesDetailActivity)?.tracePageLoadStage(stage, source)
    }

    // endregion

    private companion object {
        const val API_GET_MINUTES_DETAIL_STATE = "biz.minutes.getMinutesDetailState"
        const val API_GET_PERF_TIMES = "internal.webview.getPerfTimes"
        const val API_NOTIFY_H5_OVERLAY = "internal.dinger.notifyH5Overlay"
        const val API_NOTIFY_SUMMARY_PAGE_READY = "biz.minutes.notifySummaryPageReady"
        const val API_SET_NATIVE_NAV_BUTTONS = "internal.dinger.setNativeNavButtons"

        const val ERROR_H5_OVERLAY_TYPE_REQUIRED = "type is required"
        const val ERROR_INVALID_NAV_BUTTONS_MODE = "mode must be one of all / backOnly / hidden"
        const val ERROR_INVALID_PARAMS = 2
        const val ERROR_SUMMARY_PAGE_TASK_MISMATCH = "taskUuid does not match current summary page"

        const val INVALID_DURATION_MS = -1L

        const val KEY_MODE = "mode"
        const val KEY_SUCCESS = "success"
        const val KEY_TASK_UUID = "taskUuid"
        const val KEY_TYPE = "type"

        const val SOURCE_H5_CHANNEL = "h5Channel"

        const val STAGE_H5_LOADING_FINISHED = "h5_loading_finished"

        const val STAGE_H5_PAGE_READY = "h5_page_ready"

        /** summary 页面 View 已创建 */
        const val STAGE_SUMMARY_VIEW_CREATED = "summary_view_created"

        /**
         * Tag under which the web child fragment is committed, found again and removed.
         */
        const val TAG_WEB_VIEW = "minutes_detail_summary_web_view"
        const val TRACE_MODULE = "QNSaaS"
        const val TRACE_TAG = "MinutesDetailLoad"
    }

    /**
     * Both flags only ever become true here, so each stage is logged at most once per fragment
     * instance, even when the page is rebuilt.
     */
    private var h5LoadingFinishedLogged = false
    private var h5PageReadyLogged = false
}
