/*
 * Gathers the smart-album analytics calls in one static utility. Most reporting methods turn their
 * arguments into string tag and extension maps and pass them to ZeroUsability as a count, as a
 * start/success/fail pair, or as a custom measure. Some of them also write a trace log through
 * AlbumTraceUtils. Scan task reports flow from onTaskStatus into reportTaskProgress and, once
 * completion reaches the total, into reportTaskRecall. Three methods also commit to the Statistics
 * artifact from Doraemon, registering each event once per process behind a static flag before the
 * first commit. Album sessions live in the shared SESSIONS map through open, pick-result and close
 * calls, and the close that drops the reference count to zero emits the recall event.
 */
package com.alibaba.selrovel.photokit.ai.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApi;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApiCompat;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.scan.SmartAlbumScanEnv;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.MapHelper;
import android.annotation.NonNull;
import unnamed.PairMaps;
import unnamed.SmartAlbumScanTask;

/**
 * Has only static members and static state, so the registration flags and SESSIONS are shared by
 * every caller in the process.
 */
public class SmartAlbumStatisticsUtil {
    /**
     * Category passed as the first argument to every ZeroUsability and Statistics call in this
     * class.
     */
    public static final String CATEGORY_GENERAL = "General";
    public static final String PIC_BROWSER_OCR_TALKBACK_EVENT = "pic_browser_ocr_talkback";
    public static final String PIC_BROWSER_OCR_TALKBACK_COST_EVENT = "pic_browser_ocr_talkback_cost";
    public static final String SEARCH_QUERY_EVENT = "smart_album_search_query";
    /**
     * Fail code used in two cases: a search that returns no hits, and a session that closes with
     * no picked items.
     */
    public static final String NO_RECALL = "no_recall";
    public static final String TASK_BATCH_EVENT = "smart_album_task_batch";
    public static final String TASK_BATCH_COST_EVENT = "smart_album_task_batch_cost";
    public static final String TASK_PROGRESS_EVENT = "smart_album_task_progress";
    public static final String TASK_RECALL_EVENT = "smart_album_task_recall";
    public static final String NPS_EVENT = "smart_album_nps";
    public static final String ENTRY_CTR_EVENT = "smart_album_entry_ctr";
    public static final String QUERY_DETAIL_EVENT = "smart_album_query_detail";
    public static final String SEARCH_TAB_CLICK_EVENT = "smart_album_search_tab_click";
    public static final String SEARCH_HEADER_GROUP_CLICK_EVENT = "smart_album_search_header_group_click";
    public static final String SEARCH_HEADER_MORE_CLICK_EVENT = "smart_album_search_header_more_click";
    public static final String INFERENCE_TOO_LONG_EVENT = "smart_album_inference_too_long";
    public static final String TASK_COMPLETE_RECALL_EVENT = "smart_album_task_complete_recall";
    public static final String TASK_COMPLETE_COST_EVENT = "smart_album_task_complete_cost";
    public static final String RECALL_EVENT = "smart_album_recall";
    public static final String FIRST_PAGE_LOADING_EVENT = "smart_album_first_page_loading";
    /**
     * Fail code that onBatchFail attaches to the TASK_BATCH_EVENT failure, with the caller's
     * message alongside it.
     */
    public static final String BATCH_FAIL_VALUE = "batch_fail";
    public final static String LABEL = "label";
    public final static String LOCATION = "location";
    public final static String FACE = "face";
    public final static String OCR = "ocr";
    public final static String MINUS_THREE = "-3";
    public final static String MINUS_TWO = "-2";
    public final static String MINUS_ONE = "-1";
    public static final String DATA_CENTER_BIND_EVENT = "smart_album_data_center_bind";
    public static final String DATA_CENTER_METHOD_CALL_EVENT = "smart_album_data_center_method_call";
    /**
     * Set by reportDataCenterBind just before its one-time registerStatEvent call; once true,
     * later calls go straight to commitStatEvent.
     */
    public static boolean dataCenterBindRegistered = false;
    /**
     * Same one-time registration guard, used by reportDataCenterMethodCall for its own event.
     */
    public static boolean dataCenterMethodCallRegistered = false;

    public static void reportHomePageCategoryClick(String categoryName, String albumType) {
        // Tags carry the clicked category and the album type under "group"; no extension map is
        // sent.
        Map<String, String> tags = PairMaps.newMapOfPairs(
                "category", categoryName,
                "group", albumType);
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_home_page_click_category", tags, null);
    }

    public static void reportHomePageSearchFeedClick(String query) {
        Map<String, String> extension = new HashMap<String, String>();
        // The query goes under key "keyword" in the map passed as the third argument of
        // reportCount.
        extension.put("keyword", query);
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_home_page_click_search_feed", extension, null);
    }

    public static void reportHomePageFigureHeaderClick() {
        // Click counters call the two-argument reportCount directly, so any exception from it
        // reaches the caller, unlike the show events routed through reportCountSafely.
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_home_page_click_figure_header");
    }

    public static void reportHomePageLocationHeaderClick() {
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_home_page_click_location_header");
    }

    public static void reportHomePageThingHeaderClick() {
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_home_page_click_thing_header");
    }

    public static void reportHomeContentShow() {
        // Show events go through reportCountSafely, so a failure while reporting is caught there
        // instead of reaching the calling UI code.
        reportCountSafely("smart_album_home_page_show_content", null, null);
    }

    public static void reportHomeEmptyShow() {
        reportCountSafely("smart_album_home_page_show_empty", null, null);
    }

    public static void reportHighTemperatureNotSupported() {
        // Counted through the swallowing wrapper, like the low-memory case below, so refusing to
        // run is recorded without risk of a reporting exception.
        reportCountSafely("smart_album_not_support_run_by_high_temperature", null, null);
    }

    public static void reportLowMemoryNotSupported() {
        reportCountSafely("smart_album_not_support_run_by_low_memory", null, null);
    }

    /**
     * 点击看图结果
     */
    public static void reportEntryCtrSuccess() {
        // Takes a fresh scan status map at the moment of the success report, so its counts can
        // differ from those sent by reportEntryCtrStart.
        ZeroUsability.reportSuccess(
                CATEGORY_GENERAL,
                ENTRY_CTR_EVENT,
                collectStatusMap()
        );
    }

    /**
     * 点击看图结果
     */
    public static void reportEntryCtrStart() {
        // Start half of ENTRY_CTR_EVENT; the status map is built at this call, before
        // reportEntryCtrSuccess ends the event.
        ZeroUsability.reportStart(
                CATEGORY_GENERAL,
                ENTRY_CTR_EVENT,
                collectStatusMap()
        );
    }

    /**
     * 汇总扫描任务状态
     */
    public static HashMap<String, String> collectStatusMap() {
        // Each value is read from the SmartAlbumScanTask singleton and stored as a string, because
        // the report maps hold only strings; booleans become "true" or "false" and counts their
        // decimal form.
        HashMap<String, String> statusMap = new HashMap<>();
        // getInstance is called once per key, so the seven values come from seven separate reads
        // rather than from one snapshot object.
        statusMap.put("isTaskDone", String.valueOf(SmartAlbumScanTask.getInstance().isAllCompleted()));
        statusMap.put("isEnable", String.valueOf(SmartAlbumScanTask.getInstance().isEnvConditionB()));
        statusMap.put("allPicCount", String.valueOf(SmartAlbumScanTask.getInstance().getTotalCount()));
        statusMap.put("locationCount", String.valueOf(SmartAlbumScanTask.getInstance().getCompletedLocationCount()));
        statusMap.put("labelCount", String.valueOf(SmartAlbumScanTask.getInstance().getCompletedLabelCount()));
        statusMap.put("OcrCount", String.valueOf(SmartAlbumScanTask.getInstance().getCompletedOcrCount()));
        statusMap.put("faceCount", String.valueOf(SmartAlbumScanTask.getInstance().getCompletedFaceCount()));
        return statusMap;
    }

    /**
     * 记录任务运行进度
     *
     * @param taskType            任务类型
     * @param batchCount          批量数量
     * @param batchCompleteCount  批量完成数量
     * @param batchCost           批量耗时
     * @param totalCount          总数量
     * @param completedCount      完成数量
     * @param recallCount         召回数量
     * @param isForeground        是否在前台
     * @param isScreenOn          屏幕是否亮屏
     * @param isPowerCharging     是否正在充电
     * @param topActivityName     当前Activity名称
     */
    public static void onTaskStatus(String taskType, int batchCount, int batchCompleteCount,
                                    long batchCost, int totalCount, int completedCount, int recallCount, boolean isForeground,
                                    boolean isScreenOn, boolean isPowerCharging, String topActivityName) {
        // Logs every argument before any map is built, so the trace line is already written even
        // if a later report throws.
        AlbumTraceUtils.traceLog(SmartAlbumDataApi.TAG, true, "SmartAlbumStatisticsUtil.onTaskStatus:taskType=", taskType,
                ",batchCount=", batchCount,
                ",batchCompleteCount=", batchCompleteCount,
                ",batchCost=", batchCost,
                ",totalCount=", totalCount,
                ",completedCount=", completedCount,
                ",recallCount=", recallCount,
                ",isForeground=", isForeground,
                ",isScreenOn=", isScreenOn,
                ",isPowerCharging=", isPowerCharging,
                ",topActivity=", topActivityName);
        // Tags carry only the task type, for grouping; the batch details go into the extension.
        // String.valueOf turns a null taskType into "null" in the tags, while the extension stores
        // it as given.
        Map<String, String> tags = new HashMap<String, String>();
        tags.put("taskType", String.valueOf(taskType));
        Map<String, String> extension = new HashMap<>();
        extension.put("taskType", taskType);
        extension.put("batchCount", String.valueOf(batchCount));
        extension.put("batchCompleteCount", String.valueOf(batchCompleteCount));
        extension.put("batchCost", String.valueOf(batchCost));
        extension.put("isForeground", String.valueOf(isForeground));
        extension.put("isScreenOn", String.valueOf(isScreenOn));
        extension.put("isPowerCharging", String.valueOf(isPowerCharging));
        extension.put("topActivity", String.valueOf(topActivityName));

        // Each call reports a successful batch even when batchCompleteCount is below batchCount;
        // the completed count only travels in the extension.
        ZeroUsability.reportSuccess(CATEGORY_GENERAL, TASK_BATCH_EVENT, tags, extension);
        // The guard keeps the per-item cost from dividing by zero. This is long division, so
        // batchCost 950 over batchCount 4 gives 237 and the remainder is dropped.
        if (batchCount > 0) {
            ZeroUsability.reportCustomMeasure(CATEGORY_GENERAL, TASK_BATCH_COST_EVENT, batchCost / batchCount, tags, extension);
        }
        // Progress is reported on every call. Recall is reported on calls where completedCount has
        // reached or passed totalCount, for example 120 of 120.
        reportTaskProgress(taskType, totalCount, completedCount);
        if (completedCount >= totalCount) {
            reportTaskRecall(taskType, totalCount, recallCount);
        }
    }

    /**
     * 记录任务batch状态
     *
     * @param taskType   任务类型
     * @param batchCount batch数量
     * @param msg        错误信息
     */
    public static void onBatchFail(String taskType, int batchCount, String msg) {
        // Fails the same TASK_BATCH_EVENT that onBatchStart started, using BATCH_FAIL_VALUE as the
        // code and msg as the message. Here the trace log is written after the report, the reverse
        // of onTaskStatus.
        Map<String, String> tags = new HashMap<String, String>();
        tags.put("taskType", String.valueOf(taskType));
        Map<String, String> extension = new HashMap<>();
        extension.put("batchCount", String.valueOf(batchCount));
        ZeroUsability.reportFail(CATEGORY_GENERAL, TASK_BATCH_EVENT, BATCH_FAIL_VALUE, msg, tags, extension);
        AlbumTraceUtils.traceLog(SmartAlbumDataApi.TAG, true, "SmartAlbumStatisticsUtil.onBatchFail:taskType=", taskType,
                ",batchCount=", batchCount,
                ",msg=", msg);
    }

    /**
     * 记录任务batch状态
     *
     * @param taskType   任务类型
     * @param batchCount batch数量
     */
    public static void onBatchStart(String taskType, int batchCount) {
        // Opens the TASK_BATCH_EVENT that onTaskStatus closes with a success or onBatchFail closes
        // with a fail; batchCount rides in the extension on both sides.
        Map<String, String> tags = new HashMap<String, String>();
        tags.put("taskType", String.valueOf(taskType));
        Map<String, String> extension = new HashMap<>();
        extension.put("batchCount", String.valueOf(batchCount));
        ZeroUsability.reportStart(CATEGORY_GENERAL, TASK_BATCH_EVENT, tags, extension);
        AlbumTraceUtils.traceLog(SmartAlbumDataApi.TAG, true, "SmartAlbumStatisticsUtil.onBatchStart:taskType=", taskType,
                ",batchCount=", batchCount);
    }


    /**
     * 记录重过载处理
     *
     * @param taskType        任务类型
     * @param path            图片路径
     * @param costTime        耗时
     * @param env             任务环境
     */
    public static void reportInferenceTooLong(String taskType, String path, long costTime, SmartAlbumScanEnv env) {
        // Delegates with a null extra; because extra is written only when env is non-null, it then
        // appears as "null" in the extension.
        reportInferenceTooLongDetail(taskType,path,costTime,env,null);
    }

    public static void reportInferenceTooLongDetail(String taskType, String path, long costTime, SmartAlbumScanEnv env, Object extra) {
        // Calls with costTime below 100000 return before any map is built, so 99999 reports
        // nothing while 100000 is logged and counted.
        if (costTime < 100000) {
            return;
        }

        Map<String, String> tags = new HashMap<String, String>();
        tags.put("taskType", String.valueOf(taskType));
        Map<String, String> extension = new HashMap<>();
        extension.put("cost", String.valueOf(costTime));
        extension.put("path", String.valueOf(path));
        // The environment flags and extra are added only when env is present; with a null env the
        // extension holds just cost and path.
        if (env != null) {
            extension.put("isForeground", String.valueOf(env.isForegroundSnapshot()));
            extension.put("isScreenOn", String.valueOf(env.isScreenOnSnapshot()));
            extension.put("isPowerCharging", String.valueOf(env.isPowerChargingSnapshot()));
            extension.put("extra", String.valueOf(extra));
        }
        AlbumTraceUtils.traceLog(SmartAlbumDataApi.TAG, true, "SmartAlbumStatisticsUtil.onInferenceTooLong:taskType=", taskType,
                ",extension=", extension);
        // Sent as a count, not a measure, so costTime appears only as an extension string and not
        // as the event's value.
        ZeroUsability.reportCount(CATEGORY_GENERAL, INFERENCE_TOO_LONG_EVENT, tags, extension);
    }


    public static void reportNpsSuccess(String feedbackId) {
        // The try block catches every Exception, so NPS reporting never fails the caller; a null
        // feedbackId becomes the string "null".
        try {
            Map<String, String> tags = new HashMap<>();
            tags.put("feedbackId", String.valueOf(feedbackId));
            ZeroUsability.reportSuccess(CATEGORY_GENERAL, NPS_EVENT, tags);
        } catch (Exception e) {
        }
    }

    public static void reportNpsStart(String feedbackId) {
        // Start half of the NPS event, tagged with the same feedbackId key that reportNpsSuccess
        // uses.
        try {
            Map<String, String> tags = new HashMap<>();
            tags.put("feedbackId", String.valueOf(feedbackId));
            ZeroUsability.reportStart(CATEGORY_GENERAL, NPS_EVENT, tags);
        } catch (Exception e) {
        }
    }

    /**
     * 上报二级页查询
     */
    public static void reportQueryDetail(BaseAlbumGroupModel model, long offset) {
        Map<String, String> tags = new HashMap<>();
        // group falls back to "empty" when either the model or its category is null, so the tag is
        // set on both paths.
        if (model != null && model.getCategory() != null) {
            tags.put("group", String.valueOf(model.getCategory()));
        } else {
            tags.put("group", "empty");
        }
        Map<String, String> extension = new HashMap<>();
        // The paging offset goes in the extension, not the tags.
        extension.put("offset", String.valueOf(offset));
        ZeroUsability.reportCount(CATEGORY_GENERAL, QUERY_DETAIL_EVENT, tags, extension);
    }

    /**
     * 上报顶侧tab点击
     */
    public static void reportSearchTabClick(int tag) {
        Map<String, String> tags = new HashMap<>();
        // getTabName converts the tab index to a name; any index outside 0 to 3 is tagged
        // "unknown".
        tags.put("tab", getTabName(tag));
        ZeroUsability.reportCount(CATEGORY_GENERAL, SEARCH_TAB_CLICK_EVENT, tags, null);
    }

    public static void reportSearchHeaderGroupClick(int tag) {
        Map<String, String> tags = new HashMap<>();
        // The header group and header more clicks reuse the "tab" key and getTabName, so their
        // tags match the tab click report.
        tags.put("tab", getTabName(tag));
        ZeroUsability.reportCount(CATEGORY_GENERAL, SEARCH_HEADER_GROUP_CLICK_EVENT, tags, null);
    }

    public static void reportSearchHeaderMoreClick(int tag) {
        Map<String, String> tags = new HashMap<>();
        tags.put("tab", getTabName(tag));
        ZeroUsability.reportCount(CATEGORY_GENERAL, SEARCH_HEADER_MORE_CLICK_EVENT, tags, null);
    }

    /**
     * 上报搜索结果
     */
    public static void reportSearchQueryResult(String uuid, String query, int ocrSize, int labelSize, int locationSize) {
        // total sums the three hit counts and decides the outcome. For example, ocr 0, label 3 and
        // location 0 give 3 and a success, while all zeros give a fail.
        int total = ocrSize + labelSize + locationSize;
        Map<String, String> tags = PairMaps.newMapOfPairs(
                "query", query,
                "uuid", uuid);
        // The counts are added to the same tags map that already holds query and uuid, so one map
        // serves the report and the trace log.
        tags.put("ocr_count", String.valueOf(ocrSize));
        tags.put("label_count", String.valueOf(labelSize));
        tags.put("location_count", String.valueOf(locationSize));
        tags.put("total_count", String.valueOf(total));
        if (total > 0) {
            ZeroUsability.reportSuccess(CATEGORY_GENERAL, SEARCH_QUERY_EVENT, tags);
        } else {
            // With no hits the fail uses NO_RECALL as its code and the query text itself as its
            // message.
            ZeroUsability.reportFail(CATEGORY_GENERAL, SEARCH_QUERY_EVENT, NO_RECALL, query, tags);
        }
        AlbumTraceUtils.traceLog(SmartAlbumDataApi.TAG, true, "SmartAlbumStatisticsUtil.searchQuery:", tags.toString());
    }

    /**
     * 上报开始搜索
     */
    public static void reportSearchQueryStart(String uuid, String query) {
        // Start half of SEARCH_QUERY_EVENT; reportSearchQueryResult ends it with success or fail,
        // with the same query and uuid tags.
        Map<String, String> tags = PairMaps.newMapOfPairs(
                "query", query,
                "uuid", uuid);
        ZeroUsability.reportStart(CATEGORY_GENERAL, SEARCH_QUERY_EVENT, tags);
    }

    public static void reportFirstPageLoading(int startProgress, long elapsed, boolean isSuccess) {
        // startProgress and elapsed go into the same map for both outcomes, and only isSuccess
        // picks success versus fail.
        Map<String, String> extension = new HashMap<>();
        extension.put("startProgress", String.valueOf(startProgress));
        extension.put("duration", String.valueOf(elapsed));
        if (isSuccess) {
            ZeroUsability.reportSuccess(CATEGORY_GENERAL, FIRST_PAGE_LOADING_EVENT, extension);
        } else {
            ZeroUsability.reportFail(CATEGORY_GENERAL, FIRST_PAGE_LOADING_EVENT, "", "", extension);
        }
    }

    public static void reportFirstPageLoadingShow() {
        reportCountSafely("smart_album_first_page_loading_show", null, null);
    }

    /**
     * 上报看图页跳转
     */
    public static void reportGroupPageCategoryClick(String category, String albumType) {
        // Same category/group tag shape as reportHomePageCategoryClick, under a group-page event
        // key.
        Map<String, String> tags = PairMaps.newMapOfPairs(
                "category", category,
                "group", albumType);
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_group_page_click_category", tags, null);
    }


    public static void reportGroupPageFaceGroupClick() {
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_group_page_click_face_group");
    }

    public static void reportGroupPageFaceSearchClick() {
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_group_page_click_face_search");
    }

    public static void reportGroupPageFaceSearchShow() {
        reportCountSafely("smart_album_group_page_search_face", null, null);
    }

    public static String getTabName(int tag) {
        // Indexes 0 to 3 map to all, text, label and location; for example 2 gives "label" and 7
        // falls to the default, "unknown".
        switch (tag) {
            case 0:
                return "all";
            case 1:
                return "text";
            case 2:
                return "label";
            case 3:
                return "location";
            default:
                return "unknown";
        }
    }

    public static void reportCountSafely(String key, Map<String, String> tags, Map<String, String> extension) {
        // Wraps the four-argument reportCount so any Exception is caught and dropped. Every caller
        // in this class passes null for both maps.
        try {
            ZeroUsability.reportCount(CATEGORY_GENERAL, key, tags, extension);
        } catch (Exception e) {
        }
    }

    public static void reportDataCenterBind(boolean success, long cost) {
        // Reports twice. First it sends a ZeroUsability custom measure whose value is cost, with
        // success as a dimension and the device model in the second map. Then, if the Statistics
        // artifact is present, it commits a Statistics event.
        Map<String, String> dimensions = new HashMap<>();
        dimensions.put("success", String.valueOf(success));
        Map<String, String> measures = new HashMap<>();
        measures.put("model", Build.MODEL);
        ZeroUsability.reportCustomMeasure(CATEGORY_GENERAL, DATA_CENTER_BIND_EVENT, cost, dimensions, measures);
        // With no STATISTICS artifact from Doraemon, the method stops after the ZeroUsability
        // report.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            return;
        }
        // registerStatEvent runs only on the first call that gets this far in the process, and the
        // flag is set before it. The declared dimension and measure names match the keys of the
        // maps committed below.
        if (!dataCenterBindRegistered) {
            dataCenterBindRegistered = true;
            Set<String> dimensionSet = new HashSet<>(Arrays.asList("success"));
            Set<String> measureSet = new HashSet<>(Arrays.asList("cost"));
            statistics.registerStatEvent(CATEGORY_GENERAL, DATA_CENTER_BIND_EVENT, dimensionSet, measureSet);
        }
        Map<String, Double> measureMap = new HashMap<>();
        // Statistics takes its measures as doubles, so cost is widened from long.
        measureMap.put("cost", (double) cost);
        Map<String, String> dimensionMap = new HashMap<>();
        dimensionMap.put("success", String.valueOf(success));
        statistics.commitStatEvent(CATEGORY_GENERAL, DATA_CENTER_BIND_EVENT, dimensionMap, measureMap);
    }

    public static void reportDataCenterMethodCall(String method, boolean success, long cost) {
        // Same two-sink flow as reportDataCenterBind, with the method name added as a second
        // dimension in both the ZeroUsability report and the Statistics event.
        Map<String, String> dimensions = new HashMap<>();
        dimensions.put("success", String.valueOf(success));
        dimensions.put("method", method);
        Map<String, String> measures = new HashMap<>();
        measures.put("model", Build.MODEL);
        ZeroUsability.reportCustomMeasure(CATEGORY_GENERAL, DATA_CENTER_METHOD_CALL_EVENT, cost, dimensions, measures);
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            return;
        }
        // Registered once, with dimensions success and method and measure cost, before the first
        // commit of this event.
        if (!dataCenterMethodCallRegistered) {
            dataCenterMethodCallRegistered = true;
            Set<String> dimensionSet = new HashSet<>(Arrays.asList("success", "method"));
            Set<String> measureSet = new HashSet<>(Arrays.asList("cost"));
            statistics.registerStatEvent(CATEGORY_GENERAL, DATA_CENTER_METHOD_CALL_EVENT, dimensionSet, measureSet);
        }
        Map<String, Double> measureMap = new HashMap<>();
        measureMap.put("cost", (double) cost);
        Map<String, String> dimensionMap = new HashMap<>();
        dimensionMap.put("success", String.valueOf(success));
        dimensionMap.put("method", method);
        statistics.commitStatEvent(CATEGORY_GENERAL, DATA_CENTER_METHOD_CALL_EVENT, dimensionMap, measureMap);
    }

    /**
     * 上传召回率指标
     */
    public static void onTaskComplete(String taskType, int recallCount, int totalCount, long cost) {
        // recall is the float ratio of recalled items to total; for example, 45 over 60 gives
        // 0.75. Both operands are cast so integer division cannot truncate the result to 0.
        float recall = (float) recallCount / (float) totalCount;
        //record recall rate
        AlbumTraceUtils.traceLog(SmartAlbumDataApi.TAG, true, "SmartAlbumStatisticsUtil.onTaskComplete:taskType=", taskType,
                ",totalCount=", totalCount,
                ",recallCount=", recallCount,
                ",recall=", recall,
                ",cost=", cost);
        Map<String, String> tags = new HashMap<String, String>();
        tags.put("taskType", String.valueOf(taskType));
        Map<String, String> extension = new HashMap<String, String>();
        extension.put("taskType", taskType);
        extension.put("totalCount", String.valueOf(totalCount));
        extension.put("recallCount", String.valueOf(recallCount));
        extension.put("cost", String.valueOf(cost));
        // The extension also records the wall-clock time of this report in milliseconds.
        extension.put("time", String.valueOf(System.currentTimeMillis()));
        // Two custom measures share the same tags and extension: the recall ratio under
        // TASK_COMPLETE_RECALL_EVENT, then the raw cost under TASK_COMPLETE_COST_EVENT.
        ZeroUsability.reportCustomMeasure(
                CATEGORY_GENERAL,
                TASK_COMPLETE_RECALL_EVENT,
                recall,
                tags,
                extension);
        ZeroUsability.reportCustomMeasure(
                CATEGORY_GENERAL,
                TASK_COMPLETE_COST_EVENT,
                cost,
                tags,
                extension
        );
    }

    public static void reportTaskProgress(String taskType, int totalCount, int completedCount) {
        Map<String, String> tags = new HashMap<String, String>();
        tags.put("taskType", String.valueOf(taskType));
        // Float ratio of completed to total; for example, 30 of 120 gives 0.25. The value is sent
        // both as the measure and as a string in the extension.
        float progress = (float) completedCount / (float) totalCount;
        AlbumTraceUtils.traceLog(SmartAlbumDataApi.TAG, true, "SmartAlbumStatisticsUtil.onTaskProgress:taskType=", taskType,
                ",totalCount=", totalCount,
                ",completedCount=", completedCount,
                ",progress=", progress);
        Map<String, String> extension = new HashMap<String, String>();
        extension.put("completedCount", String.valueOf(completedCount));
        extension.put("totalCount", String.valueOf(totalCount));
        extension.put("progress", String.valueOf(progress));
        ZeroUsability.reportCustomMeasure(CATEGORY_GENERAL, TASK_PROGRESS_EVENT, progress, tags, extension);
    }

    public static void reportTaskRecall(String taskType, int totalCount, int recallCount) {
        Map<String, String> tags = new HashMap<String, String>();
        tags.put("taskType", String.valueOf(taskType));
        // Same ratio as onTaskComplete but without cost; onTaskStatus calls this only once
        // completedCount has reached totalCount.
        float recall = (float) recallCount / (float) totalCount;
        //record recall rate
        AlbumTraceUtils.traceLog(SmartAlbumDataApi.TAG, true, "SmartAlbumStatisticsUtil.onTaskRecall:taskType=", taskType,
                ",totalCount=", totalCount,
                ",recallCount=", recallCount,
                ",recall=", recall);
        Map<String, String> extension = new HashMap<String, String>();
        extension.put("recallCount", String.valueOf(recallCount));
        extension.put("totalCount", String.valueOf(totalCount));
        extension.put("recall", String.valueOf(recall));
        ZeroUsability.reportCustomMeasure(CATEGORY_GENERAL, TASK_RECALL_EVENT, recall, tags, extension);
    }

    /**
     * 记录session
     */
    public static class SessionInfo {
        /**
         * Key under which this entry sits in SESSIONS.
         */
        public String sessionId;
        /**
         * Wall-clock time of the first open; onSmartAlbumClose subtracts it to get the session
         * cost.
         */
        public long startTime;
        /**
         * Number of opens not yet matched by a close; the session is reported and removed when it
         * falls to zero or below.
         */
        public int refCount;
        /**
         * Last pick count stored by setSessionPickResult; a value above zero makes the closing
         * report a success.
         */
        public int pickCount;
        /**
         * Initialized so the page tag has a non-null value unless setSessionPickResult stores
         * null.
         */
        public String page = "";

        @Override
        @NonNull
        public String toString() {
            // Printed by the trace log in onSmartAlbumClose after the session has been reported.
            return "SessionInfo{" +
                    "sessionId='" + sessionId + '\'' +
                    ", startTime=" + startTime +
                    ", refCount=" + refCount +
                    ", pickCount=" + pickCount +
                    ", page='" + page + '\'' +
                    '}';
        }
    }

    /**
     * Shared session table keyed by sessionId: open creates entries, setSessionPickResult updates
     * them, and the final close removes them.
     */
    public static final ConcurrentHashMap<String, SessionInfo> SESSIONS = new ConcurrentHashMap<>();

    public static void onSmartAlbumOpen(String sessionId) {
        // TextUtils.isEmpty covers both null and empty strings, so no session is created for a
        // missing id.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        // A repeated open of the same id reuses the entry, keeps its original startTime and only
        // raises refCount; two opens leave refCount at 2.
        SessionInfo sessionInfo = SESSIONS.get(sessionId);
        if (sessionInfo == null) {
            sessionInfo = new SessionInfo();
            sessionInfo.sessionId = sessionId;
            sessionInfo.startTime = System.currentTimeMillis();
            SESSIONS.put(sessionId, sessionInfo);
        }
        sessionInfo.refCount++;
    }

    public static void onSmartAlbumClose(String sessionId) {
        // The null check is needed because ConcurrentHashMap.get throws NullPointerException for a
        // null key; an unknown id finds no entry and is ignored.
        SessionInfo sessionInfo = sessionId == null ? null : SESSIONS.get(sessionId);
        if (sessionInfo != null) {
            sessionInfo.refCount--;
            // Only the close that brings refCount to zero reports. After two opens, the first
            // close leaves 1 and does nothing, and the second reaches 0 and reports.
            if (sessionInfo.refCount <= 0) {
                Map<String, String> tags = MapHelper.singletonMap("session", sessionId);
                tags.put("pickCount", String.valueOf(sessionInfo.pickCount));
                // cost is the milliseconds from the first open to this close.
                tags.put("cost", String.valueOf(System.currentTimeMillis() - sessionInfo.startTime));
                tags.put("page", sessionInfo.page);
                // A pick count above zero reports success; zero or less reports a fail with
                // NO_RECALL.
                if (sessionInfo.pickCount > 0) {
                    ZeroUsability.reportSuccess(CATEGORY_GENERAL, RECALL_EVENT, tags);
                } else {
                    ZeroUsability.reportFail(CATEGORY_GENERAL, RECALL_EVENT, NO_RECALL, "", tags);
                }
                // Removing the entry means a later open of the same id starts a new session with a
                // fresh startTime and refCount.
                SESSIONS.remove(sessionId);
                AlbumTraceUtils.traceLog(SmartAlbumDataApi.TAG, true, "SmartAlbumStatisticsUtil.onSmartAlbumClose:SessionInfo=", sessionInfo);
            }
        }
    }

    public static void setSessionPickResult(String sessionId, int pickCount, String page) {
        // Overwrites, rather than adds to, the earlier pickCount and page. Ids with no open
        // session, including null, are ignored, so a result set after the final close is dropped.
        SessionInfo sessionInfo = sessionId == null ? null : SESSIONS.get(sessionId);
        if (sessionInfo != null) {
            sessionInfo.pickCount = pickCount;
            sessionInfo.page = page;
        }
    }

    public static final String ROM_SUPPORT_TYPE_EVENT = "smart_album_rom_support_type";
    /**
     * One-time registration guard for ROM_SUPPORT_TYPE_EVENT, set just before registerStatEvent as
     * in the data center methods.
     */
    public static boolean romSupportRegistered = false;

    public static void reportRomSupportType(Pair<Boolean, SmartAlbumDataApiCompat.SupportedFeatures> support, String packageName, long cost) {
        // A null pair reports nothing to either sink.
        if (support == null) {
            return;
        }
        Map<String, String> dimensions = new HashMap<>();
        // support.first is a Boolean, so String.valueOf gives "true", "false" or "null".
        dimensions.put("support", String.valueOf(support.first));
        Map<String, String> measures = new HashMap<>();
        measures.put("cost", String.valueOf(cost));
        // Without a SupportedFeatures object, all eight feature flags are reported as "false", so
        // the same eight keys are sent either way.
        if (support.second != null) {
            measures.put("group", String.valueOf(support.second.isGroupSupported()));
            measures.put("favourite", String.valueOf(support.second.isFavouriteSupported()));
            measures.put("portraitGroup", String.valueOf(support.second.isPortraitGroupSupported()));
            measures.put("search", String.valueOf(support.second.isSearchSupported()));
            measures.put("semanticSearch", String.valueOf(support.second.isSemanticSearchSupported()));
            measures.put("newSearch", String.valueOf(support.second.isNewSearchSupported()));
            measures.put("newPortraitGroup", String.valueOf(support.second.isNewPortraitGroupSupported()));
            measures.put("authCheckSupport", String.valueOf(support.second.isAuthCheckSupported()));
        } else {
            measures.put("group", String.valueOf(false));
            measures.put("favourite", String.valueOf(false));
            measures.put("portraitGroup", String.valueOf(false));
            measures.put("search", String.valueOf(false));
            measures.put("semanticSearch", String.valueOf(false));
            measures.put("newSearch", String.valueOf(false));
            measures.put("newPortraitGroup", String.valueOf(false));
            measures.put("authCheckSupport", String.valueOf(false));
        }
        // In the ZeroUsability report the feature flags travel with cost in the second map, and
        // only the overall support value is a dimension.
        ZeroUsability.reportCount(CATEGORY_GENERAL, ROM_SUPPORT_TYPE_EVENT, dimensions, measures);
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            return;
        }
        // Registered once per process with support plus the eight flags as dimensions and cost as
        // the only measure.
        if (!romSupportRegistered) {
            romSupportRegistered = true;
            Set<String> dimensionSet = new HashSet<>(Arrays.asList("support", "group", "favourite", "portraitGroup", "search", "semanticSearch", "newSearch", "newPortraitGroup", "authCheckSupport"));
            Set<String> measureSet = new HashSet<>(Arrays.asList("cost"));
            statistics.registerStatEvent(CATEGORY_GENERAL, ROM_SUPPORT_TYPE_EVENT, dimensionSet, measureSet);
        }
        Map<String, Double> measureMap = new HashMap<>();
        measureMap.put("cost", (double) cost);
        // The Statistics dimensions repeat the flags built above for ZeroUsability; both branches
        // keep exactly the registered dimension keys.
        Map<String, String> dimensionMap = new HashMap<>();
        dimensionMap.put("support", String.valueOf(support.first));
        if (support.second != null) {
            dimensionMap.put("group", String.valueOf(support.second.isGroupSupported()));
            dimensionMap.put("favourite", String.valueOf(support.second.isFavouriteSupported()));
            dimensionMap.put("portraitGroup", String.valueOf(support.second.isPortraitGroupSupported()));
            dimensionMap.put("search", String.valueOf(support.second.isSearchSupported()));
            dimensionMap.put("semanticSearch", String.valueOf(support.second.isSemanticSearchSupported()));
            dimensionMap.put("newSearch", String.valueOf(support.second.isNewSearchSupported()));
            dimensionMap.put("newPortraitGroup", String.valueOf(support.second.isNewPortraitGroupSupported()));
            dimensionMap.put("authCheckSupport", String.valueOf(support.second.isAuthCheckSupported()));
        } else {
            dimensionMap.put("group", String.valueOf(false));
            dimensionMap.put("favourite", String.valueOf(false));
            dimensionMap.put("portraitGroup", String.valueOf(false));
            dimensionMap.put("search", String.valueOf(false));
            dimensionMap.put("semanticSearch", String.valueOf(false));
            dimensionMap.put("newSearch", String.valueOf(false));
            dimensionMap.put("newPortraitGroup", String.valueOf(false));
            dimensionMap.put("authCheckSupport", String.valueOf(false));
        }
        statistics.commitStatEvent(CATEGORY_GENERAL, ROM_SUPPORT_TYPE_EVENT, dimensionMap, measureMap);
    }

    public static void reportPreviewClick() {
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_click_preview");
    }

    public static void reportSendClick() {
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_click_send");
    }

    public static void reportQuickSendWithTextClick(int count) {
        Map<String, String> extension = new HashMap<>();
        // The selected count goes in the extension as a string, with null tags.
        extension.put("count", String.valueOf(count));
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_click_quick_send_with_text", null, extension);
    }

    public static void reportHasOpenSystemApiSupport() {
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_has_open_system_api_support");
    }

    public static void reportFaceOpenSystemApiSupport() {
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_face_open_system_api_support");
    }

    public static void reportFaceSearchClearClick() {
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_click_face_search_clear");
    }

    public static void reportFaceSearchClick(int count) {
        Map<String, String> extension = new HashMap<>();
        // The face count is sent under key "size".
        extension.put("size", String.valueOf(count));
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_click_face_search", null, extension);
    }

    public static void reportFaceGroupItemClick(int count) {
        Map<String, String> extension = new HashMap<>();
        // The count is sent under key "groupCount".
        extension.put("groupCount", String.valueOf(count));
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_click_face_Group_Item", null, extension);
    }

    public static void reportPickerNewUserGuideShow() {
        // Only the show event goes through reportCountSafely; the cancel and next clicks below
        // call reportCount directly.
        reportCountSafely("smart_album_picker_page_show_new_user_guide", null, null);
    }

    public static void reportPickerNewUserGuideCancelClick() {
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_picker_page_new_user_guide_click_cancel");
    }

    public static void reportPickerNewUserGuideNextClick() {
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_picker_page_new_user_guide_click_next");
    }

    public static void reportPickerPageEntryClick() {
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_picker_page_click_entry");
    }

    public static void reportEnablePageShow() {
        reportCountSafely("smart_album_enable_page_show", null, null);
    }

    public static void reportEnablePagePrivacyClick() {
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_enable_page_click_privacy");
    }

    public static void reportEnablePageEnableClick() {
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_enable_page_click_enable");
    }

    public static void reportEnablePageCloseTipsClick() {
        ZeroUsability.reportCount(CATEGORY_GENERAL, "smart_album_enable_page_click_close_tips");
    }

    public static void reportEvent(String event) {
        // Counts an arbitrary caller-supplied event key with no tags or extension, and any
        // reporting exception is swallowed.
        reportCountSafely(event, null, null);
    }
}
