/*
 * Opens feedback survey dialogs and decides when the album home survey may appear. showNps is the
 * shared entry point: it checks that the feedback module is enabled, reports a start event, and
 * supplies a default result handler when the caller gives none. showAlbumHomeNps throttles the
 * home survey using three stored preference values: first entry time, last show time and show
 * count. It writes the last two back only when the survey reports a result.
 */
package com.alibaba.laiwang.photokit.ai.feedback;

import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.dingtalk.feedback.FeedbackCallback;
import com.alibaba.dingtalk.feedback.FeedbackInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumRobotAlarmUtil;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;

import android.annotation.Nullable;
import unnamed.SmartAlbumScanTask;

public class NpsUtils {
    public static final String logTag = "SmartAlbumNpsUtils";
    public static final String npsIdFeedback = "347";
    public static final String npsIdAlbumHome = "363";

    public static final String keyMediaId = "mediaId";
    public static final String keyLocalPath = "local_path";
    public static final String keyDiagnosis = "diagnosis";

    /**
     * 24*60*60*1000 gives 86,400,000 ms for one day, and thirty days is 2,592,000,000 ms. The L
     * suffix keeps the arithmetic in long.
     */
    public static final long oneDayMillis = 24 * 60 * 60 * 1000L;
    public static final long thirtyDaysMillis = 30 * oneDayMillis;
    public static final long maxShowTimes = 3;

    /**
     * The default result handler. Its bizId argument receives the extension JSON that showNps
     * passed in, and that value is serialized again before it is sent as an alarm.
     */
    public static void onNpsFeedback(String npsId, String bizId, FeedbackCallback.Code code, String msg) {
        AlbumTraceUtils.traceLog(logTag, true, "code =", code, ", msg = ", msg);
        SmartAlbumStatisticsUtil.reportNpsSuccess(npsId);
        // 反馈后发送机器人告警信息
        SmartAlbumRobotAlarmUtil.sendFeedbackAlarm(FastJsonProxy.toJsonString(bizId));
    }

    /**
     * Returns true only when a survey was requested. Any exception is logged and gives false.
     */
    public static boolean showAlbumHomeNps() {
        try {
            if (!PhotoGrayUtils.isSmartAlbumHomeNpsEnabled()) {
                return false;
            }

            if (!SmartAlbumScanTask.getInstance().isAllCompleted()) {
                return false;
            }
            long now = System.currentTimeMillis();
            long firstEnterHomeTime = PreferenceUtilsV2.getLong("sp_dt_smart_album", "pref_key_smart_album_nps_check_time", -1L);
            long lastShowTime = PreferenceUtilsV2.getLong("sp_dt_smart_album", "pref_key_smart_album_nps_last_show_time", -1L);
            int totalShowTimes = PreferenceUtilsV2.getInt("sp_dt_smart_album", "pref_key_smart_album_nps_show_times", 0);

            // The one-day wait after first entry is enforced only in this running mode. The first
            // call in this mode stores now and returns false.
            if (Doraemon.getRunningMode() == 4) {
                // first enter home 1 天后
                if (firstEnterHomeTime <= 0) {
                    PreferenceUtilsV2.putLong("sp_dt_smart_album", "pref_key_smart_album_nps_check_time", now);
                    return false;
                }
                if (now - firstEnterHomeTime < oneDayMillis) {
                    return false;
                }
            }
            // 上次出现超过30天
            if (now - lastShowTime < thirtyDaysMillis) {
                return false;
            }

            // 总共出现小于3次
            if (totalShowTimes >= maxShowTimes) {
                return false;
            }
            totalShowTimes++;
            final int finalTotalShowTimes = totalShowTimes;
            final long finalNow = now;
            // Time and count are saved only inside the callback. If the dialog never reports a
            // result, the survey can be offered again on a later call.
            showNps(npsIdAlbumHome, null, null, new FeedbackCallback() {
                @Override
                public void onResult(@Nullable FeedbackCallback.Code code, @Nullable String msg) {
                    AlbumTraceUtils.traceLog(logTag, true, "showAlbumHomeNps:code =", code, ", msg = ", msg, ",totalShowTimes=" + finalTotalShowTimes);
                    SmartAlbumStatisticsUtil.reportNpsSuccess(npsIdAlbumHome);
                    // 保存sp
                    PreferenceUtilsV2.putLong("sp_dt_smart_album", "pref_key_smart_album_nps_last_show_time", finalNow);
                    PreferenceUtilsV2.putInt("sp_dt_smart_album", "pref_key_smart_album_nps_show_times", finalTotalShowTimes);
                }
            });
            return true;
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(logTag, true, "showAlbumHomeNps error:", e.toString());
        }
        return false;
    }


    public static void showNps(String npsId, String bizId, String extensionJson, FeedbackCallback callback) {
        // When the module is disabled, no start event is reported and the caller's callback is
        // never invoked.
        if (!FeedbackInterface.getInterfaceImpl().isModuleEnabled()) {
            AlbumTraceUtils.traceLog(logTag, true, "FeedbackInterface enable = false");
            return;
        }
        SmartAlbumStatisticsUtil.reportNpsStart(npsId);
        AlbumTraceUtils.traceLog(logTag, true, "showNps, feedbackId:", npsId, ", bizId:", bizId, ", extension:", extensionJson);
        FeedbackCallback realCallback = callback;
        // Without a caller callback, results go to onNpsFeedback with the extension JSON in place
        // of bizId.
        if (realCallback == null) {
            realCallback = (code, msg) -> onNpsFeedback(npsId, extensionJson, code, msg);
        }
        FeedbackInterface.getInterfaceImpl().showFeedbackDialogFragment(npsId, bizId, extensionJson, realCallback);
    }

}
