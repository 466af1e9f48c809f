/*
 * Registers per-load image metrics with the Statistics artifact obtained from Doraemon and commits
 * them. Loading the class registers one monitor with fixed dimension and measure names.
 * createStateModel stamps a start time on an ImageStateModel, and load code fills in the later
 * timestamps and the outcome. markSuccess or markFailed then sets the success flag and commits the
 * model, turning its fields into dimension strings and its timestamps into durations. Errors in
 * registration and commit are swallowed, and nothing is reported when the artifact is absent.
 */
package com.alibaba.dingtalk.magicmedia.track;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.dingtalk.magicmedia.track.model.ImageStateModel;
import com.alibaba.dingtalk.magicmedia.utils.MagicMediaLog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import android.annotation.NonNull;

/**
 * 图片统计。
 */
public class ImageTrack {
    public static final String TAG = "ImageTrack";
    /**
     * Register and commit both use MODULE, MONITOR_NAME and the DIM_ and MEASURE_ constants, so
     * committed values land in the registered monitor under matching names.
     */
    public static final String MODULE = "MagicMedia";
    public static final String MONITOR_NAME = "ImageRt";
    public static final String DIM_PROTOCOL = "pro";
    public static final String DIM_HOST = "host";
    public static final String DIM_ACTIVITY = "act";
    public static final String DIM_HIT = "hit";
    public static final String MEASURE_RT = "rt";
    public static final String DIM_LOAD_TYPE = "lt";
    public static final String MEASURE_SIZE = "size";
    public static final String DIM_DOWNGRADE = "dg";
    public static final String DIM_ERR_CODE = "errCode";
    public static final String DIM_ERR_MSG = "errMsg";
    public static final String DIM_SUCCESS = "success";
    public static final String DIM_TAG = "tag";
    public static final String DIM_DISPLAY = "display";
    public static final String MEASURE_T10 = "t10";
    public static final String MEASURE_T20 = "t20";
    public static final String MEASURE_T30 = "t30";

    static {
        // Runs once when the class is first loaded; if the artifact is absent then, nothing here
        // retries the registration.
        registerMetrics();
    }

    public static void registerMetrics() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            try {
                // 注册度量
                MeasureSet statisticsSet = MeasureSet.create();
                statisticsSet.addMeasure(MEASURE_RT);
                statisticsSet.addMeasure(MEASURE_SIZE);
                statisticsSet.addMeasure(MEASURE_T10);
                statisticsSet.addMeasure(MEASURE_T20);
                statisticsSet.addMeasure(MEASURE_T30);

                // 注册维度
                DimensionSet dimensionSet = DimensionSet.create();
                dimensionSet.addDimension(DIM_HOST);
                dimensionSet.addDimension(DIM_PROTOCOL);
                dimensionSet.addDimension(DIM_ACTIVITY);
                dimensionSet.addDimension(DIM_TAG);
                dimensionSet.addDimension(DIM_SUCCESS);
                dimensionSet.addDimension(DIM_HIT);
                dimensionSet.addDimension(DIM_DOWNGRADE);
                dimensionSet.addDimension(DIM_LOAD_TYPE);
                dimensionSet.addDimension(DIM_ERR_CODE);
                dimensionSet.addDimension(DIM_ERR_MSG);
                dimensionSet.addDimension(DIM_DISPLAY);
                statistics.register(MODULE, MONITOR_NAME, dimensionSet, statisticsSet);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * An empty or null url returns a bare model without setting url, activity or start time.
     * commitStatistics then skips every duration that needs a positive startTime.
     */
    @NonNull
    public static ImageStateModel createStateModel(View view, String url) {
        ImageStateModel imageStateModel = new ImageStateModel();

        if(TextUtils.isEmpty(url)) {
            return imageStateModel;
        }

        if(view != null) {
            Context context = view.getContext();
            // Only a context that is itself an Activity names the activity; any other context
            // leaves activityName unset.
            if(context instanceof Activity) {
                imageStateModel.activityName = context.getClass().getSimpleName();
            }
        }

        imageStateModel.url = url;
        imageStateModel.loadType = 0;
        imageStateModel.startTime = System.currentTimeMillis();

        return imageStateModel;
    }

    /**
     * Builds the model through createStateModel with errMsg in the url position, so a non-empty
     * message also stamps startTime. loadType then carries errCode instead of 0.
     */
    @NonNull
    public static ImageStateModel createErrorModel(int errCode, String errMsg) {
        ImageStateModel imageStateModel = createStateModel(null, errMsg);
        imageStateModel.loadType =  errCode;
        return imageStateModel;
    }

    /**
     * Both mark methods ignore null and commit immediately, so each call on a model sends one more
     * report.
     */
    public static void markFailed(ImageStateModel imageStateModel) {
        if(imageStateModel != null) {
            imageStateModel.success = false;
            commitStatistics(imageStateModel);
        }
    }

    public static void markSuccess(ImageStateModel imageStateModel) {
        if(imageStateModel != null) {
            imageStateModel.success = true;
            commitStatistics(imageStateModel);
        }
    }

    public static void commitStatistics(ImageStateModel stateModel) {
        try {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if(statistics != null && stateModel != null) {
                // 上报平台信息
                DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                // Every dimension value is a string; numeric and boolean fields go through
                // String.valueOf, so success becomes "true" or "false".
                dimensionValueSet.setValue(DIM_HOST, ImageTrack.getHost2(stateModel));
                dimensionValueSet.setValue(DIM_PROTOCOL, String.valueOf(stateModel.protocol));
                dimensionValueSet.setValue(DIM_ACTIVITY, stateModel.activityName);
                dimensionValueSet.setValue(DIM_TAG, stateModel.tag);
                dimensionValueSet.setValue(DIM_SUCCESS, String.valueOf(stateModel.success));
                dimensionValueSet.setValue(DIM_HIT, String.valueOf(stateModel.hitFrom));
                dimensionValueSet.setValue(DIM_DOWNGRADE, String.valueOf(stateModel.downGrade));
                dimensionValueSet.setValue(DIM_LOAD_TYPE, String.valueOf(stateModel.loadType));
                dimensionValueSet.setValue(DIM_DISPLAY, String.valueOf(stateModel.transformType));
                // 如果有错误的话，把错误信息也进行上报
                if(!stateModel.success) {
                    // Error code and message are attached only on failure, and each only when it
                    // is non-empty.
                    if(!TextUtils.isEmpty(stateModel.errorCode)) {
                        dimensionValueSet.setValue(DIM_ERR_CODE, String.valueOf(stateModel.errorCode));
                    }
                    if(!TextUtils.isEmpty(stateModel.errorMsg)) {
                        dimensionValueSet.setValue(DIM_ERR_MSG, String.valueOf(stateModel.errorMsg));
                    }
                }

                // 上报耗时信息
                MeasureValueSet measureValueSet = MeasureValueSet.create();
                // Each duration needs both timestamps positive and a positive difference. Example:
                // startTime 1000, queueTime 1010, loadStartTime 1050 and endTime 1300 give rt 300,
                // t10 10, t20 40 and t30 250. With all four stamped, t10 plus t20 plus t30 equals
                // rt.
                long tmpValue = 0;
                // Rt
                if (stateModel.endTime > 0 && stateModel.startTime > 0) {
                    tmpValue = stateModel.endTime - stateModel.startTime;
                    if(tmpValue > 0) {
                        measureValueSet.setValue(MEASURE_RT, tmpValue);
                    }
                }

                // Size
                tmpValue = stateModel.size;
                // Size is committed as is when positive; zero or negative sizes are left out.
                if (tmpValue > 0) {
                    measureValueSet.setValue(MEASURE_SIZE, tmpValue);
                }

                // t10
                if(stateModel.queueTime > 0 && stateModel.startTime > 0) {
                    tmpValue = stateModel.queueTime - stateModel.startTime;
                    if(tmpValue > 0) {
                        measureValueSet.setValue(MEASURE_T10, tmpValue);
                    }
                }
                // t20
                if(stateModel.loadStartTime > 0 && stateModel.queueTime > 0) {
                    tmpValue = stateModel.loadStartTime - stateModel.queueTime;
                    if(tmpValue > 0) {
                        measureValueSet.setValue(MEASURE_T20, tmpValue);
                    }
                }

                // t30
                if(stateModel.endTime > 0 && stateModel.loadStartTime > 0) {
                    tmpValue = stateModel.endTime - stateModel.loadStartTime;
                    if(tmpValue > 0) {
                        measureValueSet.setValue(MEASURE_T30, tmpValue);
                    }
                }

                // 上报
                statistics.commit(MODULE, MONITOR_NAME, dimensionValueSet, measureValueSet);
                MagicMediaLog.logDebug(MONITOR_NAME, stateModel.toString());
            }
        } catch (Throwable e) {
            // do nothing
        }
    }

    /**
     * Returns the host of the model's url. It returns null when the model or url is empty, when
     * the url has no host, or when parsing throws, and that null is still set as the host
     * dimension.
     */
    public static String getHost2(ImageStateModel stateModel) {
        String result = null;
        try {
            if(stateModel != null && !TextUtils.isEmpty(stateModel.url)) {
                result = Uri.parse(stateModel.url).getHost();
            }
        } catch (Throwable e) {
            MagicMediaLog.logDebug(TAG, e.toString());
        }
        return result;
    }
}
