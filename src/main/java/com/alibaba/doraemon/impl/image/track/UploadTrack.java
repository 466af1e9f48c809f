/*
 * Reports upload results as statistics and logs failed or slow uploads. The metric is registered
 * once when the class loads. onSuccess and onFail set the model's success flag and commit its
 * dimensions and measures. They then write a log line for a failure, or for a success slower than
 * the threshold for its file suffix.
 */
package com.alibaba.doraemon.impl.image.track;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.track.UploadStatModel;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class UploadTrack {
    /**
     * Public dimension and measure names; register and commit must use the same keys.
     */
    public static final String BIZ_TYPE = "biz";
    public static final String SIZE = "size";
    public static final String SUFFIX = "suffix";
    public static final String SUCCESS = "success";
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_MSG = "errorMsg";
    public static final String RT = "rt";

    private static final String MODULE_POINT = "RT";

    private static final String MP4_SUFFIX = "mp4";
    /**
     * Uploads whose suffix ends in mp4 are logged as slow above 120,000 ms, all others above
     * 60,000 ms.
     */
    private static final long VIDEO_THRESHOLD_TIME = 2 * 60 * 1000;
    private static final long OTHER_THRESHOLD_TIME = 60 * 1000;

    private static final String MODULE = "Upload";

    private static final String LOG_TAG = "UploadTrack";

    static {
        // Registration happens only here, once per class load; if the statistics artifact is
        // absent at that moment, it is not tried again.
        register();
    }

    private static void commit(UploadStatModel statModel) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null || statModel == null) return;

        try {
            DimensionValueSet dimensions = DimensionValueSet.create();

            dimensions.setValue(SUCCESS, String.valueOf(statModel.success));
            dimensions.setValue(SUFFIX, statModel.suffix);
            dimensions.setValue(BIZ_TYPE, statModel.bizType);
            // Error code and message are added only for failures and only when non-empty.
            if (!statModel.success) {
                if (!TextUtils.isEmpty(statModel.errorCode)) {
                    dimensions.setValue(ERROR_CODE, String.valueOf(statModel.errorCode));
                }
                if (!TextUtils.isEmpty(statModel.errorMsg)) {
                    dimensions.setValue(ERROR_MSG, String.valueOf(statModel.errorMsg));
                }
            }

            MeasureValueSet values = MeasureValueSet.create();

            // 上传耗时
            if (statModel.endTimeStamp > 0 && statModel.startTimeStamp > 0 && statModel.endTimeStamp - statModel.startTimeStamp > 0) {
                values.setValue(RT, statModel.endTimeStamp - statModel.startTimeStamp);
            }

            // 上传大小
            values.setValue(SIZE, statModel.size);

            statistics.commit(MODULE, MODULE_POINT, dimensions, values);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static void onFail(UploadStatModel statModel) {
        if (statModel != null) {
            statModel.success = false;
            // The statistic is committed before the log line, both on the caller's thread.
            commit(statModel);
            traceFail(statModel);
        }
    }

    public static void onSuccess(UploadStatModel statModel) {
        if (statModel != null) {
            statModel.success = true;
            commit(statModel);
            traceSuccess(statModel);
        }
    }

    private static void register() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            try {
                MeasureSet measureSet = MeasureSet.create();

                measureSet.addMeasure(RT);
                measureSet.addMeasure(SIZE);

                DimensionSet dimensionSet = DimensionSet.create();
                dimensionSet.addDimension(SUFFIX);
                dimensionSet.addDimension(SUCCESS);
                dimensionSet.addDimension(BIZ_TYPE);
                dimensionSet.addDimension(ERROR_CODE);
                dimensionSet.addDimension(ERROR_MSG);

                statistics.register(MODULE, MODULE_POINT, dimensionSet, measureSet);
            } catch (Throwable e) {
                // NO-OP
            }
        }
    }

    /**
     * 记录上传失败的小日志
     *
     * @param statModel
     */
    private static void traceFail(UploadStatModel statModel) {
        if (statModel == null) return;
        DoraemonLog.outLogError(LOG_TAG, StringUtils.getAppendString(" [upload fail], url:", statModel.url, " biz:", statModel.bizType, " size:", String.valueOf(statModel.size), " errorCode:", statModel.errorCode, " errorMsg:", statModel.errorMsg));
    }

    /**
     * 记录上传慢的小日志
     *
     * @param statModel
     */
    private static void traceSuccess(UploadStatModel statModel) {
        if (statModel != null) {
            long takeTime = statModel.endTimeStamp - statModel.startTimeStamp;
            // Returns for missing stamps or any upload of 60,000 ms or less. Example: an mp4
            // taking 90,000 ms passes this check but stays under 120,000 ms and is not logged,
            // while a jpg taking 90,000 ms is logged.
            if (statModel.endTimeStamp <= 0 || statModel.startTimeStamp <= 0 || takeTime <= OTHER_THRESHOLD_TIME)
                return;
            // Without a suffix a slow upload is not logged.
            if (TextUtils.isEmpty(statModel.suffix)) return;
            if (statModel.suffix.endsWith(MP4_SUFFIX)) {
                if (takeTime > VIDEO_THRESHOLD_TIME) {
                    DoraemonLog.outLogError(LOG_TAG, StringUtils.getAppendString(" [upload slow], url:", statModel.url, " biz:", statModel.bizType, " size:", String.valueOf(statModel.size), ", take time:", String.valueOf(takeTime)));
                }
            } else if (takeTime > OTHER_THRESHOLD_TIME) {
                DoraemonLog.outLogError(LOG_TAG, StringUtils.getAppendString(" [upload slow], url:", statModel.url, " biz:", statModel.bizType, " size:", String.valueOf(statModel.size), " take time:", String.valueOf(takeTime)));
            }
        }
    }
}
