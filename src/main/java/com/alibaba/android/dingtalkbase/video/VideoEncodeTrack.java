/*
 * Reports video encode outcomes to the Statistics artifact under one Video/VideoEncode event, and
 * writes error or slow-encode lines to the log. Class loading reads two zero-track config flags
 * and then registers the event's dimension and measure schema, whose shape depends on those flags.
 * The report methods are thin wrappers that fill in default flags and delegate to three commit
 * methods: one for failure, one for encode-free success and one for timed success. Each commit
 * builds a DimensionValueSet and a MeasureValueSet, adds zero-track markers in the same flag
 * branch used at registration, commits them, and may then log.
 */
package com.alibaba.android.dingtalkbase.video;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import android.annotation.NonNull;

public class VideoEncodeTrack {

    public static final String LOG_TAG = " VideoEncode";

    public static final String BIZ_VIDEO = "Video";

    public static final String EVENT_VIDEO_ENCODE = "VideoEncode";

    /**
     * Keys used as dimension or measure names of the VideoEncode event. A key set on a commit is
     * expected to be among those registerMetrics added, and for KEY_Z_U_T_M, KEY_DIMENSION,
     * KEY_Z_U_T, KEY_MEASURE and KEY_RESULT that depends on the zero-track flags.
     */
    public static final String KEY_DET = "det";
    public static final String KEY_SIZE = "size";
    public static final String KEY_OUT_SIZE = "out_size";
    public static final String KEY_SUFFIX = "suffix";
    public static final String KEY_VIDEO_FORMAT = "video_format";
    public static final String KEY_WHITE_FORMAT = "white_format";
    public static final String KEY_WHITE_ENABLE = "white_enable";
    public static final String KEY_W_H = "w_h";
    public static final String KEY_DURATION = "duration";

    public static final String KEY_BIZ = "biz";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_MSG = "error_msg";
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_FREE_ENCODE = "free_encode";
    public static final String KEY_FREE_ENCODE_ENABLE = "free_encode_enable";
    public static final String KEY_ENCODE_TOOLS = "encode_tools";
    public static final String KEY_DOWN_GRADE = "down_grade";
    public static final String KEY_HARD_ENCODE = "hard_encode";
    public static final String KEY_THREAD_PRIORITY = "thread_priority";
    public static final String KEY_DOWN_FROM_TAO_PAI = "down_from_tao_pai";
    public static final String KEY_ENCODE_VERSION = "encode_version";
    public static final String VALUE_VERSION_1 = "1";
    public static final String KEY_SEND_ORIGIN = "send_origin";
    public static final String KEY_SOFT_FIRST = "soft_first";

    public static final String KEY_ADJUST_CFR = "adjust_cfr";

    // 压缩超时时间
    public static final String KEY_TIME_OUT = "time_out";

    public static final String KEY_COMPRESS_PROCESS = "compress_process";

    public static final String KEY_USE_ERROR_OPT = "use_error_opt";

    public static final String KEY_COLOR_TRANSFER = "color_transfer";

    public static final String KEY_DIMENSION = "dimension";
    public static final String KEY_Z_U_T = "z_u_t";
    public static final String KEY_Z_U_T_M = "z_u_t_m";
    public static final String KEY_MEASURE = "measure";
    public static final String KEY_RESULT = "result";

    /**
     * Read once in the static block. videoTrackToZeroV2 takes precedence over videoTrackToZero
     * both in registration and in every commit, so the keys applyZeroTrack writes are only added
     * when V2 is off.
     */
    public static boolean videoTrackToZero;
    public static boolean videoTrackToZeroV2;

    public static final long COMPRESS_TIMEOUT_MS = 2 * 60 * 1000;

    /**
     * Shared mutable values stamped as strings into failure and timed-success reports at commit
     * time. Nothing in this class assigns them, so until they are set they report false and 0.
     */
    public static boolean softFirst;
    public static int timeOut;
    public static int adjustCfr;

    static {
        // Both flags must be assigned before registerMetrics runs, because it picks the schema
        // from them; moving the call above these lines would register using the field defaults of
        // false.
        videoTrackToZero = GaeaConfigInterface.Companion.getInstance().readBooleanValue(Module.GENERAL.getValue(), "video_track_to_zero", false, true);
        videoTrackToZeroV2 = GaeaConfigInterface.Companion.getInstance().readBooleanValue(Module.GENERAL.getValue(), "video_track_to_zero_v2", true, true);
        registerMetrics();
    }

    /**
     * Snapshots the dimensions gathered so far as a JSON string under KEY_DIMENSION before adding
     * KEY_Z_U_T, so the snapshot never contains that marker. det is clamped at zero, for example
     * -5 becomes 0.0 and 1200 stays 1200.0, and KEY_RESULT is always -3.0. It does nothing unless
     * videoTrackToZero is set.
     */
    public static void applyZeroTrack(@NonNull DimensionValueSet dvs, @NonNull MeasureValueSet mvs, double det) {
        if (VideoEncodeTrack.videoTrackToZero) {
            dvs.setValue(KEY_DIMENSION, JSON.toJSONString(dvs.getMap()));
            dvs.setValue(KEY_Z_U_T, "true");
            mvs.setValue(KEY_MEASURE, det > 0 ? det : 0.0);
            mvs.setValue(KEY_RESULT, -3.0);
        }
    }

    /**
     * Called from the static block; if the STATISTICS artifact is missing, nothing is registered.
     * The five measures and 23 base dimensions built here cover all three commit paths.
     */
    public static void registerMetrics() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            // Any Throwable from building or registering the schema is dropped, so a failure here
            // does not stop the class from loading.
            try {
                MeasureSet measureSet = MeasureSet.create();
                measureSet.addMeasure(KEY_DET);
                measureSet.addMeasure(KEY_SIZE);
                measureSet.addMeasure(KEY_OUT_SIZE);
                measureSet.addMeasure(KEY_DURATION);
                measureSet.addMeasure(KEY_COMPRESS_PROCESS);

                DimensionSet dimensionSet = DimensionSet.create();
                dimensionSet.addDimension(KEY_SUFFIX);
                dimensionSet.addDimension(KEY_W_H);
                dimensionSet.addDimension(KEY_BIZ);
                dimensionSet.addDimension(KEY_ERROR_CODE);
                dimensionSet.addDimension(KEY_ERROR_MSG);
                dimensionSet.addDimension(KEY_SUCCESS);
                dimensionSet.addDimension(KEY_FREE_ENCODE);
                dimensionSet.addDimension(KEY_FREE_ENCODE_ENABLE);
                dimensionSet.addDimension(KEY_WHITE_ENABLE);
                dimensionSet.addDimension(KEY_ENCODE_TOOLS);
                dimensionSet.addDimension(KEY_HARD_ENCODE);
                dimensionSet.addDimension(KEY_DOWN_GRADE);
                dimensionSet.addDimension(KEY_THREAD_PRIORITY);
                dimensionSet.addDimension(KEY_ENCODE_VERSION);
                dimensionSet.addDimension(KEY_DOWN_FROM_TAO_PAI);
                dimensionSet.addDimension(KEY_VIDEO_FORMAT);
                dimensionSet.addDimension(KEY_WHITE_FORMAT);
                dimensionSet.addDimension(KEY_SEND_ORIGIN);
                dimensionSet.addDimension(KEY_SOFT_FIRST);
                dimensionSet.addDimension(KEY_ADJUST_CFR);
                dimensionSet.addDimension(KEY_TIME_OUT);
                dimensionSet.addDimension(KEY_USE_ERROR_OPT);
                dimensionSet.addDimension(KEY_COLOR_TRANSFER);

                // V2 adds only the KEY_Z_U_T_M dimension, while the older mode adds the snapshot
                // and marker dimensions plus two measures; both use the five-argument register,
                // and the plain mode uses the four-argument one. The commit methods test the flags
                // in this same order, so each committed key matches the registered schema.
                if (videoTrackToZeroV2) {
                    dimensionSet.addDimension(KEY_Z_U_T_M);
                    statistics.register(BIZ_VIDEO, EVENT_VIDEO_ENCODE, dimensionSet, measureSet, true);
                } else if (videoTrackToZero) {
                    dimensionSet.addDimension(KEY_DIMENSION);
                    dimensionSet.addDimension(KEY_Z_U_T);
                    measureSet.addMeasure(KEY_MEASURE);
                    measureSet.addMeasure(KEY_RESULT);
                    statistics.register(BIZ_VIDEO, EVENT_VIDEO_ENCODE, dimensionSet, measureSet, true);
                } else {
                    statistics.register(BIZ_VIDEO, EVENT_VIDEO_ENCODE, dimensionSet, measureSet);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Writes one error log line, or nothing when media is empty. With info the line also carries
     * size, MIME type, duration, height and width; without it the line has only the caller's codes
     * and flags. commitEncodeFailure calls this after its commit.
     */
    public static void logEncodeError(String media, String bizKey, String errCode, String errMsg, VideoInfo info, String encodeTool, boolean downFromTapPai) {
        if (TextUtils.isEmpty(media)) {
            return;
        }

        if (info != null) {
            DoraemonLog.outLogError(LOG_TAG, StringUtils.getAppendString(" [encode error], url:", media, " biz:", bizKey, " tools:", encodeTool,
                    " size:", String.valueOf(info.size), " mime:", info.mime, " outSize:", " duration:", String.valueOf(info.duration),
                    " height:", String.valueOf(info.height), " width:", String.valueOf(info.width), " errCode:", errCode,
                    " errMsg:", errMsg, ", downFromTapPai:", String.valueOf(downFromTapPai), ", encodeVersion:", VALUE_VERSION_1));
        } else {
            DoraemonLog.outLogError(LOG_TAG, StringUtils.getAppendString(" [encode error], url:", media, " biz:", bizKey, " tools:", encodeTool, " errCode:",
                    errCode, " errMsg:", errMsg, ", downFromTapPai:", String.valueOf(downFromTapPai), ", encodeVersion:", VALUE_VERSION_1));

        }
    }

    public static void logSlowEncode(String media, String bizKey, long outSize, long det, VideoInfo info, String encodeTool, boolean downFromTapPai) {
        // A zero or negative det is never logged as slow, and requiring a positive duration below
        // keeps the division from dividing by zero.
        if (TextUtils.isEmpty(media) || det <= 0) {
            return;
        }

        // Integer division means det must reach at least 2000 times the duration. For duration 10,
        // det 25000 gives 25000 / 10000 = 2 and logs, while det 19999 gives 1 and does not.
        if (info != null && info.duration > 0 && det / (1000L * info.duration) > 1) {
            DoraemonLog.outLogError(LOG_TAG, StringUtils.getAppendString(" [encode slow], url:", media, " biz:", bizKey, " tools:", encodeTool,
                    " size:", String.valueOf(info.size), " mime:", info.mime, " outSize:", String.valueOf(outSize), " duration:", String.valueOf(info.duration),
                    " height:", String.valueOf(info.height), " width:", String.valueOf(info.width), ", take time:", String.valueOf(det),
                    ", downFromTapPai:", String.valueOf(downFromTapPai), ", encodeVersion:", VALUE_VERSION_1));
        }
    }

    /**
     * 数据打点（失败）
     */
    public static void reportEncodeError(String media, String bizKey, String errCode, String errMsg, VideoInfo info, String encodeTool, boolean downFromTapPai) {
        // Failure without progress: hardEncode and downGrade are reported as false and
        // compress_process as 0.
        commitEncodeFailure(media, bizKey, errCode, errMsg, info, encodeTool, false, false, downFromTapPai, 0);
    }

    public static void reportEncodeErrorWithProgress(String media, String bizKey, String errCode, String errMsg, VideoInfo info, String encodeTool, boolean downFromTapPai, int compressProcess) {
        // Same as reportEncodeError, but forwards the caller's compress progress.
        commitEncodeFailure(media, bizKey, errCode, errMsg, info, encodeTool, false, false, downFromTapPai, compressProcess);
    }

    /**
     * 数据打点（失败）
     */
    public static void reportEncodeErrorDowngrade(String media, String bizKey, String errCode, String errMsg, VideoInfo info, String encodeTool, boolean hardEncode, boolean downGrade) {
        // Takes hardEncode and downGrade from the caller but always reports downFromTapPai as
        // false.
        commitEncodeFailure(media, bizKey, errCode, errMsg, info, encodeTool, hardEncode, downGrade, false, 0);
    }

    public static void reportEncodeErrorDowngradeWithProgress(String media, String bizKey, String errCode, String errMsg, VideoInfo info, String encodeTool, boolean hardEncode, boolean downGrade, int compressProcess) {
        commitEncodeFailure(media, bizKey, errCode, errMsg, info, encodeTool, hardEncode, downGrade, false, compressProcess);
    }

    /**
     * Commits the failure record with success and free_encode false, free_encode_enable,
     * thread_priority and white_enable fixed to true, and encode_version set to VALUE_VERSION_1.
     * An empty media path reports nothing. If info is null, resolution, format, size and duration
     * are left out and color_transfer is "0".
     */
    public static void commitEncodeFailure(String media, String bizKey, String errCode, String errMsg, VideoInfo info, String encodeTool, boolean hardEncode, boolean downGrade, boolean downFromTapPai, int compressProcess) {
        if (TextUtils.isEmpty(media)) {
            return;
        }

        // Without the STATISTICS artifact neither the commit nor the error log happens, since both
        // sit inside this check.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            String suffix = FileUtil.getExtension(media);
            DimensionValueSet dvs = DimensionValueSet.create();
            dvs.setValue(KEY_SUFFIX, suffix);
            dvs.setValue(KEY_BIZ, bizKey);
            dvs.setValue(KEY_SUCCESS, String.valueOf(false));
            dvs.setValue(KEY_FREE_ENCODE, String.valueOf(false));
            dvs.setValue(KEY_FREE_ENCODE_ENABLE, String.valueOf(true));
            dvs.setValue(KEY_ENCODE_TOOLS, encodeTool);
            dvs.setValue(KEY_DOWN_GRADE, String.valueOf(downGrade));
            dvs.setValue(KEY_HARD_ENCODE, String.valueOf(hardEncode));
            dvs.setValue(KEY_THREAD_PRIORITY, String.valueOf(true));
            dvs.setValue(KEY_ENCODE_VERSION, VALUE_VERSION_1);
            dvs.setValue(KEY_DOWN_FROM_TAO_PAI, String.valueOf(downFromTapPai));
            dvs.setValue(KEY_WHITE_ENABLE, String.valueOf(true));

            // An empty error code or message leaves that dimension unset instead of committing an
            // empty string.
            if (!TextUtils.isEmpty(errCode)) {
                dvs.setValue(KEY_ERROR_CODE, errCode);
            }

            if (!TextUtils.isEmpty(errMsg)) {
                dvs.setValue(KEY_ERROR_MSG, errMsg);
            }

            // Resolution is recorded as width x height only when both are positive; for example,
            // 1280 and 720 give "1280x720".
            if (info != null && info.width > 0 && info.height > 0) {
                dvs.setValue(KEY_W_H, info.width + "x" + info.height);
            }

            if (info != null && !TextUtils.isEmpty(info.mime)) {
                dvs.setValue(KEY_VIDEO_FORMAT, info.mime);
            }

            MeasureValueSet mvs = MeasureValueSet.create();
            if (info != null) {
                mvs.setValue(KEY_SIZE, info.size);
                mvs.setValue(KEY_DURATION, info.duration);
            }
            // Always set, so callers that have no progress report 0.
            mvs.setValue(KEY_COMPRESS_PROCESS, compressProcess);

            // A failure is always reported with send_origin false.
            dvs.setValue(KEY_SEND_ORIGIN, String.valueOf(false));
            dvs.setValue(KEY_SOFT_FIRST, String.valueOf(softFirst));
            dvs.setValue(KEY_ADJUST_CFR, String.valueOf(adjustCfr));
            dvs.setValue(KEY_TIME_OUT, String.valueOf(timeOut));
            dvs.setValue(KEY_COLOR_TRANSFER, info != null ? String.valueOf(info.colorTransfer) : "0");

            // Same flag order as registerMetrics: V2 only adds the KEY_Z_U_T_M marker, and
            // otherwise the zero-track mode adds its snapshot with det 0.
            if (videoTrackToZeroV2) {
                dvs.setValue(KEY_Z_U_T_M, String.valueOf(true));
            } else if (videoTrackToZero) {
                applyZeroTrack(dvs, mvs, 0);
            }

            statistics.commit(BIZ_VIDEO, EVENT_VIDEO_ENCODE, dvs, mvs);

            VideoEncodeTrack.logEncodeError(media, bizKey, errCode, errMsg, info, encodeTool, downFromTapPai);
        }
    }

    /**
     * 数据打点（成功，不耗时）
     */
    public static void reportEncodeSuccess(String media, String bizKey, VideoInfo videoInfo, String encodeTool) {
        // Encode-free success that reports white_format as true.
        commitEncodeSuccess(media, bizKey, videoInfo, encodeTool, true);
    }

    /**
     * 耗时0s，带是否使用白名单开关参数
     */
    public static void commitEncodeSuccess(String media, String bizKey, VideoInfo videoInfo, String encodeTool, boolean whiteFormat) {
        // Unlike the other commits this one requires videoInfo, because it reads resolution,
        // format, size and duration without null checks.
        if (TextUtils.isEmpty(media) || videoInfo == null) {
            return;
        }

        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            String suffix = FileUtil.getExtension(media);
            DimensionValueSet dvs = DimensionValueSet.create();
            dvs.setValue(KEY_SUFFIX, suffix);
            dvs.setValue(KEY_BIZ, bizKey);
            dvs.setValue(KEY_SUCCESS, String.valueOf(true));
            // This is the only commit path that reports free_encode as true. It sets no det or
            // out_size measures, and leaves send_origin, soft_first, adjust_cfr, time_out and
            // use_error_opt unset.
            dvs.setValue(KEY_FREE_ENCODE, String.valueOf(true));
            dvs.setValue(KEY_WHITE_FORMAT, String.valueOf(whiteFormat));
            dvs.setValue(KEY_FREE_ENCODE_ENABLE, String.valueOf(true));
            dvs.setValue(KEY_ENCODE_TOOLS, encodeTool);
            dvs.setValue(KEY_THREAD_PRIORITY, String.valueOf(true));
            dvs.setValue(KEY_WHITE_ENABLE, String.valueOf(true));

            if (videoInfo.width > 0 && videoInfo.height > 0) {
                dvs.setValue(KEY_W_H, videoInfo.width + "x" + videoInfo.height);
            }

            if (!TextUtils.isEmpty(videoInfo.mime)) {
                dvs.setValue(KEY_VIDEO_FORMAT, videoInfo.mime);
            }

            MeasureValueSet mvs = MeasureValueSet.create();
            mvs.setValue(KEY_SIZE, videoInfo.size);
            mvs.setValue(KEY_DURATION, videoInfo.duration);

            dvs.setValue(KEY_COLOR_TRANSFER, String.valueOf(videoInfo.colorTransfer));

            // Same zero-track branch as the other commits, with det 0 because this path has no
            // encode time.
            if (videoTrackToZeroV2) {
                dvs.setValue(KEY_Z_U_T_M, String.valueOf(true));
            } else if (videoTrackToZero) {
                applyZeroTrack(dvs, mvs, 0);
            }

            statistics.commit(BIZ_VIDEO, EVENT_VIDEO_ENCODE, dvs, mvs);
        }
    }

    /**
     * 数据打点（成功，耗时）
     */
    public static void reportEncodeResult(String media, String bizKey, long outSize, long det, VideoInfo videoInfo, String encodeTool, boolean downFromTapPai) {
        // Timed success with hardEncode, downGrade and send_origin all false, routed through
        // reportEncodeResultWithOrigin.
        reportEncodeResultWithOrigin(media, bizKey, outSize, det, videoInfo, encodeTool, false, false, downFromTapPai);
    }

    /**
     * 数据打点（成功，耗时）
     */
    public static void reportEncodeResultDowngrade(String media, String bizKey, long outSize, long det, VideoInfo videoInfo, String encodeTool, boolean hardEncode, boolean downGrade) {
        // downFromTapPai and sendOrigin are false here, and useErrorOpt is 0, so use_error_opt is
        // reported as false.
        commitEncodeResult(media, bizKey, outSize, det, videoInfo, encodeTool, hardEncode, downGrade, false, false, 0);
    }

    public static void reportEncodeResultWithErrorOpt(String media, String bizKey, long outSize, long det, VideoInfo videoInfo, String encodeTool, boolean hardEncode, boolean downGrade, int useErrorOpt) {
        // Forwards useErrorOpt, which commitEncodeResult reports as true only when it equals 1.
        commitEncodeResult(media, bizKey, outSize, det, videoInfo, encodeTool, hardEncode, downGrade, false, false, useErrorOpt);
    }

    /**
     * 数据打点（成功，耗时）
     */
    public static void reportEncodeResultWithOrigin(String media, String bizKey, long outSize, long det, VideoInfo videoInfo, String encodeTool, boolean hardEncode, boolean downGrade, boolean downFromTapPai) {
        commitEncodeResult(media, bizKey, outSize, det, videoInfo, encodeTool, hardEncode, downGrade, downFromTapPai, false, 0);
    }

    /**
     * 带有SendOrigin标记的成功打点
     */
    public static void reportEncodeResultFull(String media, String bizKey, long outSize, long det, VideoInfo videoInfo, String encodeTool, boolean hardEncode, boolean downGrade, boolean downFromTapPai, boolean sendOrigin) {
        // The only wrapper that forwards the caller's sendOrigin; the others report it as false.
        commitEncodeResult(media, bizKey, outSize, det, videoInfo, encodeTool, hardEncode, downGrade, downFromTapPai, sendOrigin, 0);
    }

    /**
     * Commits the timed success record with det and out_size measures, then checks for a slow
     * encode. A negative det reports nothing; det 0 is committed but never logged as slow. If
     * videoInfo is null, resolution, format, size and duration are dropped and color_transfer is
     * reported as "0".
     */
    public static void commitEncodeResult(String media, String bizKey, long outSize, long det, VideoInfo videoInfo, String encodeTool, boolean hardEncode, boolean downGrade, boolean downFromTapPai, boolean sendOrigin, int useErrorOpt) {
        if (TextUtils.isEmpty(media) || det < 0) {
            return;
        }

        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            String suffix = FileUtil.getExtension(media);
            DimensionValueSet dvs = DimensionValueSet.create();
            dvs.setValue(KEY_SUFFIX, suffix);
            dvs.setValue(KEY_BIZ, bizKey);
            dvs.setValue(KEY_SUCCESS, String.valueOf(true));
            dvs.setValue(KEY_FREE_ENCODE, String.valueOf(false));
            dvs.setValue(KEY_FREE_ENCODE_ENABLE, String.valueOf(true));
            dvs.setValue(KEY_WHITE_ENABLE, String.valueOf(true));
            dvs.setValue(KEY_ENCODE_TOOLS, encodeTool);
            dvs.setValue(KEY_HARD_ENCODE, String.valueOf(hardEncode));
            dvs.setValue(KEY_DOWN_GRADE, String.valueOf(downGrade));
            dvs.setValue(KEY_THREAD_PRIORITY, String.valueOf(true));
            dvs.setValue(KEY_ENCODE_VERSION, VALUE_VERSION_1);
            dvs.setValue(KEY_DOWN_FROM_TAO_PAI, String.valueOf(downFromTapPai));

            if (videoInfo != null && videoInfo.width > 0 && videoInfo.height > 0) {
                dvs.setValue(KEY_W_H, videoInfo.width + "x" + videoInfo.height);
            }

            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.mime)) {
                dvs.setValue(KEY_VIDEO_FORMAT, videoInfo.mime);
            }

            MeasureValueSet mvs = MeasureValueSet.create();
            mvs.setValue(KEY_DET, det);
            mvs.setValue(KEY_OUT_SIZE, outSize);

            if (videoInfo != null) {
                mvs.setValue(KEY_SIZE, videoInfo.size);
                mvs.setValue(KEY_DURATION, videoInfo.duration);
            }

            dvs.setValue(KEY_SEND_ORIGIN, String.valueOf(sendOrigin));
            dvs.setValue(KEY_SOFT_FIRST, String.valueOf(softFirst));
            dvs.setValue(KEY_ADJUST_CFR, String.valueOf(adjustCfr));
            dvs.setValue(KEY_TIME_OUT, String.valueOf(timeOut));

            // Only the value 1 maps to true; 0, 2 or -1 all report false.
            if (useErrorOpt == 1) {
                dvs.setValue(KEY_USE_ERROR_OPT, String.valueOf(true));
            } else {
                dvs.setValue(KEY_USE_ERROR_OPT, String.valueOf(false));
            }

            dvs.setValue(KEY_COLOR_TRANSFER, videoInfo != null ? String.valueOf(videoInfo.colorTransfer) : "0");

            if (videoTrackToZeroV2) {
                dvs.setValue(KEY_Z_U_T_M, String.valueOf(true));
            } else if (videoTrackToZero) {
                // The guard above keeps det non-negative, so the clamp in applyZeroTrack leaves
                // the encode time unchanged.
                applyZeroTrack(dvs, mvs, det);
            }

            statistics.commit(BIZ_VIDEO, EVENT_VIDEO_ENCODE, dvs, mvs);

            // Runs after the commit and only when the artifact exists, so a slow encode is not
            // logged if Statistics is missing.
            logSlowEncode(media, bizKey, outSize, det, videoInfo, encodeTool, downFromTapPai);
        }
    }
}
