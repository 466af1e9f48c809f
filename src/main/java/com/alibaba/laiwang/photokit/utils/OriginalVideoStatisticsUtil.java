/*
 * Reports usability events for original-video playback and video download through ZeroUsability,
 * all under the "IM" business type. A single start/end timestamp pair held in static fields is
 * shared by every caller. Both setters must run before getPlayCost, reportQueryDuration or
 * reportPlayCost read that interval.
 */
package com.alibaba.laiwang.photokit.utils;

import com.alibaba.doraemon.usability.ZeroUsability;

public class OriginalVideoStatisticsUtil {

    /**
     * These are process-wide, so a new measurement overwrites the previous one.
     */
    public static long startTime;
    public static long endTime;

    public static final String BIZ_TYPE = "IM";

    public static final String SCENE_PLAY = "original_video_play";
    public static final String SCENE_DOWNLOAD = "video_download";

    public static final String STEP_QUERY_SIGNED_URL = "query_signed_url";
    public static final String STEP_QUERY_URL_FAST = "query_signed_url_below_one_second";
    public static final String STEP_HARD_DECODE = "hard_decode_play";

    public static final String MEASURE_PLAY_COST = "video_start_play_total_cost";

    public static final String ERROR_CODE_DECODE = "10004";
    public static final String ERROR_DECODE = "video_mediacodec_decode_error";

    public static void setStartTime(long startTime) {
        OriginalVideoStatisticsUtil.startTime = startTime;
    }

    public static void setEndTime(long endTime) {
        OriginalVideoStatisticsUtil.endTime = endTime;
    }

    public static double getPlayCost() {
        // Both fields start at 0, so before any setter runs the cost is 0. End 1500 and start 200
        // give 1300, in whatever unit the setters were given.
        return endTime - startTime;
    }

    public static void reportPlayStart() {
        ZeroUsability.reportStart(BIZ_TYPE, SCENE_PLAY);
    }

    public static void reportPlaySuccess() {
        ZeroUsability.reportSuccess(BIZ_TYPE, SCENE_PLAY);
    }

    public static void reportQuerySuccess() {
        ZeroUsability.reportStepSuccess(BIZ_TYPE, SCENE_PLAY, STEP_QUERY_SIGNED_URL);
    }

    public static void reportQueryFail(String errorCode, String errorMsg) {
        ZeroUsability.reportStepFail(BIZ_TYPE, SCENE_PLAY, STEP_QUERY_SIGNED_URL, errorCode, errorMsg);
    }

    public static void reportDownloadStart() {
        ZeroUsability.reportStart(BIZ_TYPE, SCENE_DOWNLOAD);
    }

    public static void reportDownloadSuccess() {
        ZeroUsability.reportSuccess(BIZ_TYPE, SCENE_DOWNLOAD);
    }

    public static void reportQueryDuration() {
        // Below 1000 the fast-query step succeeds; 1300 reports a step failure with an empty error
        // code.
        if (getPlayCost() < 1000) {
            ZeroUsability.reportStepSuccess(BIZ_TYPE, SCENE_PLAY, STEP_QUERY_URL_FAST);
        } else {
            ZeroUsability.reportStepFail(BIZ_TYPE, SCENE_PLAY, STEP_QUERY_URL_FAST, "", "get signed url overtime");
        }
    }

    public static void reportPlayCost() {
        // Reads the same pair as reportQueryDuration, so both see one interval unless the setters
        // run in between.
        ZeroUsability.reportCustomMeasure(BIZ_TYPE, MEASURE_PLAY_COST, getPlayCost());
    }

    public static void reportDecodeError() {
        ZeroUsability.reportStepFail(BIZ_TYPE, SCENE_PLAY, STEP_HARD_DECODE, ERROR_CODE_DECODE, ERROR_DECODE);
    }
}
