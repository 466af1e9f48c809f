/*
 * Builds image-load telemetry records from a StatModel and hands them to the "STATISTICS" artifact
 * under module "Doraemon". Callers report an outcome through onSuccess, onError or
 * onBlurHitMemorySuccess, which set the model's success flag and route it into commit. A failed
 * load is always sent to the "FAIL" point, and then, like every outcome, sent to the "RT" point
 * only when a 5% (or 20% for tag "f") random sample passes. Before either commit, checkRegister
 * registers both points once with the same dimension and measure schema. Static switches and
 * flags, read at class load or set by other code, are copied into every record.
 */
package com.alibaba.doraemon.impl.image.track;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.alibaba.doraemon.impl.image.ListPreLoader;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import android.annotation.NonNull;

public class DoraemonTrack {

    /**
     * Module and the two point names used for registration and commits; the RT point receives
     * sampled records of every outcome, the FAIL point every failure unsampled.
     */
    private static final String MODULE = "Doraemon";
    private static final String MODULE_POINT = "RT";
    private static final String MODULE_POINT_FAIL = "FAIL";
    /**
     * Sent as the VERSION dimension on every record.
     */
    private static final String TRACK_VERSION = "4";
    private static final String LOG_TAG = "DoraemonTrack";

    /**
     * Shared by all callers to decide sampling; one instance for the whole process.
     */
    private static Random sSampleRandom = new Random();
    /**
     * Set to true once checkRegister has run both register calls, so later commits skip
     * registration.
     */
    private static AtomicBoolean sAtomicBoolean = new AtomicBoolean(false);
    /**
     * Written through setSupportPreLoad and reported as the SUPPORT_PRELOAD dimension.
     */
    private static boolean sIsSupportPreLoad;

    /**
     * Read once at class load; the default passed to the switch is true unless
     * Doraemon.getRunningMode() returns 4. Only consulted when sTrackToZeroV2 is false.
     */
    private static boolean sTrackToZero = DoraemonSwitch.isFeatureOpen("general", "doraemon_rt_track_zero_android", Doraemon.getRunningMode() != 4);
    /**
     * Read once at class load and checked before sTrackToZero everywhere, so when both are on only
     * the V2 layout is registered and committed.
     */
    private static boolean sTrackToZeroV2 = DoraemonSwitch.isFeatureOpen("general", "doraemon_rt_track_zero_v2_android", true);

    /**
     * Percentage of records kept for the RT point: sampling(5) passes when nextInt(100) returns 0
     * to 4, that is 5 of 100 values.
     */
    private static final int SIMPLE_RATE = 5;
    /**
     * Computed once when the class loads and reused as the CACHE_SIZE_TIMES dimension for every
     * record, so a later switch change is not picked up.
     */
    private static String cacheSizeTimes = String.valueOf(DoraemonSwitch.getCacheSizeExtendTimes("IMAGECACHE"));

    /**
     * Key names below are used both when registering the DimensionSet and when filling each
     * DimensionValueSet; a key set in a record must also be added in register.
     */
    public static final String DIMENSION = "dimension";
    public static final String HOST = "host";
    public static final String DISPLAY_MODE = "dm";
    public static final String PROTOCOL = "protocol";
    public static final String ACTIVITY = "activity";
    public static final String TAG = "tag";
    public static final String SUCCESS = "success";
    public static final String HIT = "hit";
    public static final String DOWN_GRADE = "dg";
    public static final String OPT_ENABLE = "opt";
    public static final String REQUEST_VERSION = "rv";
    public static final String LOAD_TYPE = "lt";
    public static final String SUPPORT_PRELOAD = "pl";
    public static final String BIT_64 = "bit64";
    public static final String ALBUM_OPT = "albumOpt";
    public static final String AVIF_ENABLE = "avifEnable";
    public static final String MEM_OPT = "mem_opt";
    public static final String GIF_OPT = "gif_opt";
    public static final String REFERENCE_OPT = "reference_opt";

    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_MSG = "errorMsg";
    public static final String TYPE = "type";
    public static final String CACHE_SIZE_TIMES = "cst";
    public static final String REWRITE_STATE = "rewriteState";
    public static final String REWRITE_OPT = "rewriteOpt";
    public static final String IMG_FORMAT = "imgFormat";
    public final static String LWP_DOMAIN = "lwpDomain";
    public final static String LWP_SUCCESS = "lwpSuccess";
    public static final String PERF_TAG = "perfTag";
    public static final String SUFFIX = "suffix";
    public static final String Z_U_T = "z_u_t";
    public static final String Z_U_T_M = "z_u_t_m";
    public static final String LOST_AUTH_INFO = "LostAuthInfo";
    public static final String CALL_STACK_HASH_CODE = "callHash";
    public static final String AVATAR_SESSION_PRELOAD = "avatar_session_preload";
    public static final String AVATAR_OPT_ENABLE = "avatar_opt_enable";
    public static final String AVATAR_OPT_GRAY = "avatar_opt_gray";
    public static final String IMAGE_FORMAT = "imageFormat";
    public static final String VERSION = "version";
    public static final String STATUS_CODE = "statusCode";
    public static final String LWP_STATUS_CODE = "lwpStatusCode";
    public static final String HIRE_FROM = "hire_from";
    public static final String RESULT = "result";

    /**
     * Private dimension keys, filled from the static splash preload fields.
     */
    private static final String SPLASH_AVATAR_PRELOAD = "splash_avatar_preload";
    private static final String SPLASH_AVATAR_PRELOAD_NUM = "splash_avatar_preload_num";



    /**
     * Measure keys; each is added to the MeasureSet in register and filled only when its value is
     * positive, except RETRY_COUNT, which is always set.
     */
    public static final String MEASURE = "measure";
    public static final String RT = "rt";
    public static final String BLANK_RT = "bt";
    public static final String T1 = "t1";
    public static final String T2 = "t2";
    public static final String T3 = "t3";
    public static final String T4 = "t4";
    public static final String T5 = "t5";
    public static final String T6 = "t6";
    public static final String SIZE = "size";
    public static final String IMG_HEIGHT = "imgHeight";
    public static final String IMG_WIDTH = "imgWidth";
    public static final String RETRY_COUNT = "retryCount";

    /**
     * Flags and counts set by other code and copied into every record as dimensions at commit
     * time; a change affects only records committed after it.
     */
    public static boolean sAvatarSessionPreLoadEnable;
    public static boolean sSplashAvatarPreLoadEnable;
    public static int sSplashAvatarPreLoadNum;
    public static boolean sIsMemOpt;
    public static boolean sIsGIfOpt;
    public static boolean sisReferenceOpt;

    /**
     * Lazily registers both points before the first commit; synchronized so two threads cannot
     * register at the same time. The flag is set after both register calls whatever their outcome,
     * so registration is attempted once per process.
     */
    private static synchronized void checkRegister() {
        if (!sAtomicBoolean.get()) {
            register(MODULE_POINT);
            register(MODULE_POINT_FAIL);
            sAtomicBoolean.set(true);
        }
    }

    /**
     * Registers one point with the full dimension and measure schema; does nothing when the
     * STATISTICS artifact is absent, and swallows any failure while building or registering.
     */
    private static void register(String modulePoint) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            try {
                // Every measure the commit methods may set must appear here.
                MeasureSet measureSet = MeasureSet.create();
                measureSet.addMeasure(RT);
                measureSet.addMeasure(BLANK_RT);
                measureSet.addMeasure(T1);
                measureSet.addMeasure(T2);
                measureSet.addMeasure(T3);
                measureSet.addMeasure(T4);
                measureSet.addMeasure(T5);
                measureSet.addMeasure(T6);
                measureSet.addMeasure(SIZE);
                measureSet.addMeasure(IMG_HEIGHT);
                measureSet.addMeasure(IMG_WIDTH);
                measureSet.addMeasure(RETRY_COUNT);

                // Every dimension the commit methods may set must appear here; keys are added in
                // the same order for both points.
                DimensionSet dimensionSet = DimensionSet.create();
                dimensionSet.addDimension(HOST);
                dimensionSet.addDimension(DISPLAY_MODE);
                dimensionSet.addDimension(PROTOCOL);
                dimensionSet.addDimension(ACTIVITY);
                dimensionSet.addDimension(TAG);
                dimensionSet.addDimension(SUCCESS);
                dimensionSet.addDimension(HIT);
                dimensionSet.addDimension(DOWN_GRADE);
                dimensionSet.addDimension(OPT_ENABLE);
                dimensionSet.addDimension(REQUEST_VERSION);
                dimensionSet.addDimension(LOAD_TYPE);
                dimensionSet.addDimension(SUPPORT_PRELOAD);

                dimensionSet.addDimension(ERROR_CODE);
                dimensionSet.addDimension(ERROR_MSG);
                dimensionSet.addDimension(TYPE);
                dimensionSet.addDimension(CACHE_SIZE_TIMES);
                dimensionSet.addDimension(REWRITE_STATE);
                dimensionSet.addDimension(REWRITE_OPT);
                dimensionSet.addDimension(BIT_64);
                dimensionSet.addDimension(IMG_FORMAT);
                dimensionSet.addDimension(ALBUM_OPT);
                dimensionSet.addDimension(LWP_DOMAIN);
                dimensionSet.addDimension(LWP_SUCCESS);
                dimensionSet.addDimension(SUFFIX);
                dimensionSet.addDimension(PERF_TAG);

                dimensionSet.addDimension(LOST_AUTH_INFO);
                dimensionSet.addDimension(CALL_STACK_HASH_CODE);
                dimensionSet.addDimension(AVATAR_OPT_GRAY);
                dimensionSet.addDimension(AVATAR_OPT_ENABLE);
                dimensionSet.addDimension(AVATAR_SESSION_PRELOAD);
                dimensionSet.addDimension(SPLASH_AVATAR_PRELOAD);
                dimensionSet.addDimension(SPLASH_AVATAR_PRELOAD_NUM);
                dimensionSet.addDimension(AVIF_ENABLE);
                dimensionSet.addDimension(IMAGE_FORMAT);
                dimensionSet.addDimension(VERSION);
                dimensionSet.addDimension(STATUS_CODE);
                dimensionSet.addDimension(LWP_STATUS_CODE);
                dimensionSet.addDimension(GIF_OPT);
                dimensionSet.addDimension(MEM_OPT);
                dimensionSet.addDimension(HIRE_FROM);
                dimensionSet.addDimension(REFERENCE_OPT);

                // The zero-tracking variants append extra keys and use the register overload with
                // a trailing true; V2 wins over the older variant when both switches are on.
                if (sTrackToZeroV2) {
                    addZeroRegisterV2(dimensionSet, measureSet);
                    statistics.register(MODULE, modulePoint, dimensionSet, measureSet, true);
                } else if(sTrackToZero) {
                    addZeroRegister(dimensionSet, measureSet);
                    statistics.register(MODULE, modulePoint, dimensionSet, measureSet, true);
                } else {
                    // Neither zero-tracking switch is on, so the four-argument register is used
                    // with no extra keys.
                    statistics.register(MODULE, modulePoint, dimensionSet, measureSet);
                }
            } catch (Throwable e) {
                //ignore
            }
        }
    }

    /**
     * Builds and submits one sampled RT record; a failed model is first sent unsampled to the FAIL
     * point, so a sampled failure is counted at both points. Any exception anywhere is swallowed
     * so tracking never disturbs image loading.
     */
    private static void commit(StatModel model) {
        try {
            // Debug trace for avatar preloads; LoadType 1 is printed as the preload flag.
            if (ListPreLoader.sPrintDebugLog && TextUtils.equals("avatar", model.tag)) {
                Log.d("ListPreLoader", "finish preload:" + model.url + "  is preloder:" + (model.LoadType == 1)+ "  hit from" + model.hitFrom);
            }
            // Runs before the sampling check, so failures reach the FAIL point regardless of the
            // random draw.
            if (!model.success) {
                commitFail(model);
            }
            // Tag "f" raises the sample to 20%: nextInt(100) below 20 passes, so 20 of 100 draws
            // are kept.
            int rate = SIMPLE_RATE;
            if(TextUtils.equals(model.tag, "f")) {
                rate = 20;
            }
            // When the draw fails, nothing more is sent for a successful load.
            if (sampling(rate)) {
                Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                if(statistics != null) {
                    DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                    dimensionValueSet.setValue(VERSION, TRACK_VERSION);
                    dimensionValueSet.setValue(HOST, getHost(model));
                    dimensionValueSet.setValue(DISPLAY_MODE, String.valueOf(model.displayMode));
                    dimensionValueSet.setValue(PROTOCOL, String.valueOf(model.protocol));
                    dimensionValueSet.setValue(ACTIVITY, model.activityName);
                    dimensionValueSet.setValue(TAG, model.tag);
                    dimensionValueSet.setValue(SUCCESS, String.valueOf(model.success));
                    dimensionValueSet.setValue(HIT, String.valueOf(model.hitFrom));
                    dimensionValueSet.setValue(DOWN_GRADE, String.valueOf(model.downGrade));
                    dimensionValueSet.setValue(OPT_ENABLE, String.valueOf(true));
                    // Writes back into the caller's model as well as the record, so the model's
                    // requestVersion is "v2" after any sampled commit.
                    model.requestVersion = "v2";
                    dimensionValueSet.setValue(REQUEST_VERSION, "v2");
                    dimensionValueSet.setValue(LOAD_TYPE, String.valueOf(model.LoadType));
                    dimensionValueSet.setValue(SUPPORT_PRELOAD, String.valueOf(sIsSupportPreLoad));
                    dimensionValueSet.setValue(BIT_64, String.valueOf(CommonUtils.is64Bit()));
                    dimensionValueSet.setValue(ALBUM_OPT, String.valueOf(true));
                    if (!TextUtils.isEmpty(model.perfTag)) {
                        dimensionValueSet.setValue(PERF_TAG, model.perfTag);
                    }
                    if (!TextUtils.isEmpty(model.imgFormat)) {
                        dimensionValueSet.setValue(IMG_FORMAT, model.imgFormat);
                    }
                    // Error code and message are added only for a failed load and only when
                    // non-empty; empty values leave the dimension unset.
                    if (!model.success) {
                        if (!TextUtils.isEmpty(model.errorCode)) {
                            dimensionValueSet.setValue(ERROR_CODE, String.valueOf(model.errorCode));
                        }
                        if (!TextUtils.isEmpty(model.errorMsg)) {
                            dimensionValueSet.setValue(ERROR_MSG, String.valueOf(model.errorMsg));
                        }
                    }
                    dimensionValueSet.setValue(STATUS_CODE,String.valueOf(model.statusCode));
                    dimensionValueSet.setValue(LWP_STATUS_CODE,model.lwpStatusCode);
                    dimensionValueSet.setValue(CACHE_SIZE_TIMES, cacheSizeTimes);
                    dimensionValueSet.setValue(REWRITE_STATE, String.valueOf(model.rewriteState));
                    dimensionValueSet.setValue(REWRITE_OPT, String.valueOf(true));
                    dimensionValueSet.setValue(SUFFIX, getSuffix(model));

                    // The LWP_SUCCESS dimension repeats the success flag and is only present when
                    // an lwpDomain was recorded.
                    if (!TextUtils.isEmpty(model.lwpDomain)) {
                        dimensionValueSet.setValue(LWP_DOMAIN, model.lwpDomain);
                        dimensionValueSet.setValue(LWP_SUCCESS, String.valueOf(model.success));
                    }
                    dimensionValueSet.setValue(LOST_AUTH_INFO, String.valueOf(model.lostAuthInfo));
                    // Only a hash of the call stack goes into the dimension; the full stack is
                    // written to the error log only when hitFrom equals 5.
                    if (!TextUtils.isEmpty(model.callStack)) {
                        dimensionValueSet.setValue(CALL_STACK_HASH_CODE, String.valueOf(model.callStack.hashCode()));
                        // Logs through DoraemonLog with the TAG constant as log tag, including url
                        // and the full call stack.
                        if (model.hitFrom == 5) {
                            DoraemonLog.outLogError(TAG, StringUtils.getAppendString("url:", model.url, ", lost auth info:", model.callStack));
                        }
                    }
                    dimensionValueSet.setValue(AVATAR_OPT_GRAY, String.valueOf(true));
                    dimensionValueSet.setValue(AVATAR_OPT_ENABLE, String.valueOf(true));
                    dimensionValueSet.setValue(AVATAR_SESSION_PRELOAD, String.valueOf(sAvatarSessionPreLoadEnable));
                    dimensionValueSet.setValue(SPLASH_AVATAR_PRELOAD, String.valueOf(sSplashAvatarPreLoadEnable));
                    dimensionValueSet.setValue(SPLASH_AVATAR_PRELOAD_NUM, String.valueOf(sSplashAvatarPreLoadNum));
                    dimensionValueSet.setValue(AVIF_ENABLE, String.valueOf(DoraemonSwitch.isSupportAvif()));
                    dimensionValueSet.setValue(MEM_OPT, String.valueOf(sIsMemOpt));
                    dimensionValueSet.setValue(GIF_OPT, String.valueOf(sIsGIfOpt));
                    dimensionValueSet.setValue(HIRE_FROM, String.valueOf(model.hireFrom));
                    dimensionValueSet.setValue(REFERENCE_OPT, String.valueOf(sisReferenceOpt));

                    // Dimension holds the enum constant's name; a null format leaves it unset.
                    ImageFormat imageFormat = model.imageFormat;
                    if (imageFormat != null) {
                        dimensionValueSet.setValue(IMAGE_FORMAT, imageFormat.name());
                    }

                    MeasureValueSet measureValueSet = MeasureValueSet.create();
                    long time;
                    // Each duration is sent only when both timestamps are positive and the
                    // difference is positive, so unset (zero) timestamps or out-of-order ones
                    // leave the measure unset; for example start 1000 and end 1250 give RT 250,
                    // while end 0 skips it.
                    if (model.endTimeStamp > 0 && model.startTimeStamp > 0 && (time = (model.endTimeStamp - model.startTimeStamp)) > 0) {
                        measureValueSet.setValue(RT, time);
                    }
                    if (model.blankRT > 0) {
                        measureValueSet.setValue(BLANK_RT, model.blankRT);
                    }
                    // T1 through T3 chain start, dispatcher, first segment and end segment: with
                    // start 1000, dispatcher 1030, first segment 1100 and end segment 1400, T1 is
                    // 30, T2 70 and T3 300.
                    if (model.dispatcherTimeStamp > 0 && model.startTimeStamp > 0 && (time = (model.dispatcherTimeStamp - model.startTimeStamp)) > 0) {
                        measureValueSet.setValue(T1, time);
                    }
                    if (model.firstSegmentTimeStamp > 0 && model.dispatcherTimeStamp > 0 && (time = (model.firstSegmentTimeStamp - model.dispatcherTimeStamp)) > 0) {
                        measureValueSet.setValue(T2, time);
                    }
                    if (model.endSegmentTimeStamp > 0 && model.firstSegmentTimeStamp > 0 && (time = (model.endSegmentTimeStamp - model.firstSegmentTimeStamp)) > 0) {
                        measureValueSet.setValue(T3, time);
                    }
                    if (model.endDecodeTimeStamp > 0 && model.startDecodeTimeStamp > 0
                            && (time = (model.endDecodeTimeStamp - model.startDecodeTimeStamp)) > 0) {
                        measureValueSet.setValue(T4, time);
                    }
                    if (model.endTimeStamp > 0 && model.endDecodeTimeStamp > 0
                            && (time = (model.endTimeStamp - model.endDecodeTimeStamp)) > 0) {
                        measureValueSet.setValue(T5, time);
                    }
                    // T6 is gated on endTimeStamp and preCompleteRequestTimeStamp but measures
                    // post minus pre; a zero post timestamp gives a negative difference and skips
                    // it.
                    if (model.endTimeStamp > 0
                            && model.preCompleteRequestTimeStamp > 0
                            && (time = (model.postCompleteRequestTimeStamp - model.preCompleteRequestTimeStamp)) > 0) {
                        measureValueSet.setValue(T6, time);
                    }
                    if (model.size > 0) {
                        measureValueSet.setValue(SIZE, model.size);
                    }
                    if (model.imgHeight > 0) {
                        measureValueSet.setValue(IMG_HEIGHT, model.imgHeight);
                    }
                    if (model.imgWidth > 0) {
                        measureValueSet.setValue(IMG_WIDTH, model.imgWidth);
                    }
                    // Retry count is always set, even when zero.
                    measureValueSet.setValue(RETRY_COUNT, model.retryCount);

                    // Under V2 only a flag dimension is added; under the older variant addZeroInfo
                    // must run last, because it snapshots every dimension set so far into JSON.
                    if (sTrackToZeroV2) {
                        dimensionValueSet.setValue(Z_U_T_M, "true");
                    } else if (sTrackToZero) {
                        // Passes end minus start, which may be zero or negative when timestamps
                        // are missing; addZeroInfo clamps it to 0.
                        addZeroInfo(dimensionValueSet, measureValueSet, model.endTimeStamp - model.startTimeStamp);
                    }

                    // Registration must precede the first commit to the point; it runs only on the
                    // sampled path here, and commitFail calls it for failures.
                    checkRegister();

                    statistics.commit(MODULE, MODULE_POINT, dimensionValueSet, measureValueSet);
                }
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * Builds the same record as commit and submits it to the FAIL point without sampling; it does
     * not log the avatar debug line, and swallows every exception.
     */
    private static void commitFail(StatModel model) {
        Statistics statistics = null;
        try {
            statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            // A missing STATISTICS artifact or null model sends nothing.
            if(statistics != null && model != null) {
                DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                dimensionValueSet.setValue(VERSION, TRACK_VERSION);
                dimensionValueSet.setValue(HOST, getHost(model));
                dimensionValueSet.setValue(DISPLAY_MODE, String.valueOf(model.displayMode));
                dimensionValueSet.setValue(PROTOCOL, String.valueOf(model.protocol));
                dimensionValueSet.setValue(ACTIVITY, model.activityName);
                dimensionValueSet.setValue(TAG, model.tag);
                dimensionValueSet.setValue(SUCCESS, String.valueOf(model.success));
                dimensionValueSet.setValue(HIT, String.valueOf(model.hitFrom));
                dimensionValueSet.setValue(DOWN_GRADE, String.valueOf(model.downGrade));
                dimensionValueSet.setValue(OPT_ENABLE, String.valueOf(true));
                model.requestVersion = "v2";
                dimensionValueSet.setValue(REQUEST_VERSION, "v2");
                dimensionValueSet.setValue(LOAD_TYPE, String.valueOf(model.LoadType));
                dimensionValueSet.setValue(SUPPORT_PRELOAD, String.valueOf(sIsSupportPreLoad));
                dimensionValueSet.setValue(BIT_64, String.valueOf(CommonUtils.is64Bit()));
                dimensionValueSet.setValue(ALBUM_OPT, String.valueOf(true));
                if (!TextUtils.isEmpty(model.perfTag)) {
                    dimensionValueSet.setValue(PERF_TAG, model.perfTag);
                }
                if (!TextUtils.isEmpty(model.imgFormat)) {
                    dimensionValueSet.setValue(IMG_FORMAT, model.imgFormat);
                }
                if (!model.success) {
                    if (!TextUtils.isEmpty(model.errorCode)) {
                        dimensionValueSet.setValue(ERROR_CODE, String.valueOf(model.errorCode));
                    }
                    if (!TextUtils.isEmpty(model.errorMsg)) {
                        dimensionValueSet.setValue(ERROR_MSG, String.valueOf(model.errorMsg));
                    }
                }
                dimensionValueSet.setValue(STATUS_CODE,String.valueOf(model.statusCode));
                dimensionValueSet.setValue(LWP_STATUS_CODE,model.lwpStatusCode);
                dimensionValueSet.setValue(CACHE_SIZE_TIMES, cacheSizeTimes);
                dimensionValueSet.setValue(REWRITE_STATE, String.valueOf(model.rewriteState));
                dimensionValueSet.setValue(REWRITE_OPT, String.valueOf(true));
                dimensionValueSet.setValue(SUFFIX, getSuffix(model));

                if (!TextUtils.isEmpty(model.lwpDomain)) {
                    dimensionValueSet.setValue(LWP_DOMAIN, model.lwpDomain);
                    dimensionValueSet.setValue(LWP_SUCCESS, String.valueOf(model.success));
                }
                dimensionValueSet.setValue(LOST_AUTH_INFO, String.valueOf(model.lostAuthInfo));
                if (!TextUtils.isEmpty(model.callStack)) {
                    dimensionValueSet.setValue(CALL_STACK_HASH_CODE, String.valueOf(model.callStack.hashCode()));
                    if (model.hitFrom == 5) {
                        DoraemonLog.outLogError(TAG, StringUtils.getAppendString("url:", model.url, ", lost auth info:", model.callStack));
                    }
                }
                dimensionValueSet.setValue(AVATAR_OPT_GRAY, String.valueOf(true));
                dimensionValueSet.setValue(AVATAR_OPT_ENABLE, String.valueOf(true));
                dimensionValueSet.setValue(AVATAR_SESSION_PRELOAD, String.valueOf(sAvatarSessionPreLoadEnable));
                dimensionValueSet.setValue(SPLASH_AVATAR_PRELOAD, String.valueOf(sSplashAvatarPreLoadEnable));
                dimensionValueSet.setValue(SPLASH_AVATAR_PRELOAD_NUM, String.valueOf(sSplashAvatarPreLoadNum));
                dimensionValueSet.setValue(AVIF_ENABLE, String.valueOf(DoraemonSwitch.isSupportAvif()));

                dimensionValueSet.setValue(MEM_OPT, String.valueOf(sIsMemOpt));
                dimensionValueSet.setValue(GIF_OPT, String.valueOf(sIsGIfOpt));
                dimensionValueSet.setValue(HIRE_FROM, String.valueOf(model.hireFrom));
                dimensionValueSet.setValue(REFERENCE_OPT, String.valueOf(sisReferenceOpt));


                MeasureValueSet measureValueSet = MeasureValueSet.create();
                long time;
                if (model.endTimeStamp > 0 && model.startTimeStamp > 0 && (time = (model.endTimeStamp - model.startTimeStamp)) > 0) {
                    measureValueSet.setValue(RT, time);
                }
                if (model.blankRT > 0) {
                    measureValueSet.setValue(BLANK_RT, model.blankRT);
                }
                if (model.dispatcherTimeStamp > 0 && model.startTimeStamp > 0 && (time = (model.dispatcherTimeStamp - model.startTimeStamp)) > 0) {
                    measureValueSet.setValue(T1, time);
                }
                if (model.firstSegmentTimeStamp > 0 && model.dispatcherTimeStamp > 0 && (time = (model.firstSegmentTimeStamp - model.dispatcherTimeStamp)) > 0) {
                    measureValueSet.setValue(T2, time);
                }
                if (model.endSegmentTimeStamp > 0 && model.firstSegmentTimeStamp > 0 && (time = (model.endSegmentTimeStamp - model.firstSegmentTimeStamp)) > 0) {
                    measureValueSet.setValue(T3, time);
                }
                if (model.endDecodeTimeStamp > 0 && model.startDecodeTimeStamp > 0
                        && (time = (model.endDecodeTimeStamp - model.startDecodeTimeStamp)) > 0) {
                    measureValueSet.setValue(T4, time);
                }
                if (model.endTimeStamp > 0 && model.endDecodeTimeStamp > 0
                        && (time = (model.endTimeStamp - model.endDecodeTimeStamp)) > 0) {
                    measureValueSet.setValue(T5, time);
                }
                if (model.endTimeStamp > 0
                        && model.preCompleteRequestTimeStamp > 0
                        && (time = (model.postCompleteRequestTimeStamp - model.preCompleteRequestTimeStamp)) > 0) {
                    measureValueSet.setValue(T6, time);
                }
                if (model.size > 0) {
                    measureValueSet.setValue(SIZE, model.size);
                }
                if (model.imgHeight > 0) {
                    measureValueSet.setValue(IMG_HEIGHT, model.imgHeight);
                }
                if (model.imgWidth > 0) {
                    measureValueSet.setValue(IMG_WIDTH, model.imgWidth);
                }
                measureValueSet.setValue(RETRY_COUNT, model.retryCount);

                if (sTrackToZeroV2) {
                    dimensionValueSet.setValue(Z_U_T_M, "true");
                } else if (sTrackToZero) {
                    addZeroInfo(dimensionValueSet, measureValueSet, model.endTimeStamp - model.startTimeStamp);
                }
                checkRegister();

                // Unlike commit, this record goes to MODULE_POINT_FAIL.
                statistics.commit(MODULE, MODULE_POINT_FAIL, dimensionValueSet, measureValueSet);
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * Stored in a plain static field with no synchronization; later records report the latest
     * value seen by the committing thread.
     */
    public static void setSupportPreLoad(boolean isSupport) {
        sIsSupportPreLoad = isSupport;
    }

    /**
     * Returns true for about size percent of calls: nextInt(100) yields 0 to 99, and values below
     * size pass; size 0 never passes and 100 or more always does.
     */
    private static boolean sampling(int size) {
        return sSampleRandom.nextInt(100) < size;
    }

    /**
     * Returns the URL host, or null for a null model, an empty URL, a URL without a host or a
     * parse failure, which is logged at debug level.
     */
    private static String getHost(StatModel model) {
        try {
            if (model != null && !TextUtils.isEmpty(model.url)) {
                return Uri.parse(model.url).getHost();
            }
        } catch (Throwable t) {
            DoraemonLog.outLogDebug(LOG_TAG, t.toString());
        }
        return null;
    }

    /**
     * Returns whatever FileUtils.getFileNameSuffixOpt gives for the URL, or null for a null model,
     * an empty URL or any exception.
     */
    private static String getSuffix(StatModel model) {
        try {
            if (model != null && !TextUtils.isEmpty(model.url)) {
                return FileUtils.getFileNameSuffixOpt(model.url);
            }
        } catch (Throwable t) {
            //ignore
        }
        return null;
    }

    /**
     * Fills width and height only for a BitmapDrawable whose bitmap is non-null; other drawables
     * leave the model unchanged, so the size measures stay unset when they remain zero.
     */
    public static void updateImageSizeInfo(StatModel model, Drawable drawable) {
        if (model != null) {
            if (drawable instanceof BitmapDrawable) {
                if (((BitmapDrawable) drawable).getBitmap() != null) {
                    model.imgWidth = ((BitmapDrawable) drawable).getBitmap().getWidth();
                    model.imgHeight = ((BitmapDrawable) drawable).getBitmap().getHeight();
                }
            }
        }
    }

    /**
     * Marks the load failed and commits it, which always reaches the FAIL point and reaches RT
     * only if sampled; a null model is ignored.
     */
    public static void onError(StatModel model) {
        if (model != null) {
            model.success = false;
            commit(model);
        }
    }

    /**
     * Sets blankRT to the full load time; with start 1000 and end 1250 it becomes 250, and if a
     * timestamp is missing the negative or zero result is not sent as BLANK_RT.
     */
    public static void onSuccess(StatModel model) {
        if (model != null) {
            model.success = true;
            // Must run before commit because commit reads blankRT when building measures.
            model.blankRT = model.endTimeStamp - model.startTimeStamp;
            commit(model);
        }
    }

    /**
     * Only the second model is marked successful and committed; the first only contributes its
     * duration to the blank time, and exceptions are swallowed.
     */
    public static void onSuccess(StatModel first, StatModel second) {
        if (second != null && first != null) {
            try {
                second.success = true;
                long firstRT = first.endTimeStamp - first.startTimeStamp;
                long secondRT = second.endTimeStamp - second.startTimeStamp;
                // Uses the shorter of the two durations: first 120 and second 80 give blankRT 80.
                if (firstRT > 0 && secondRT > 0) {
                    second.blankRT = Math.min(secondRT, firstRT);
                } else if (secondRT > 0 && firstRT < 0) {
                    second.blankRT = secondRT;
                }
                commit(second);
            } catch (Throwable t) {
                //ignore
            }
        }
    }

    /**
     * Marks success and commits without touching blankRT, so BLANK_RT is sent only if the caller
     * set it beforehand.
     */
    public static void onBlurHitMemorySuccess(StatModel model) {
        if (model != null) {
            model.success = true;
            commit(model);
        }
    }

    /**
     * Adds the older zero-tracking keys, two dimensions and two measures, only while sTrackToZero
     * is on; addZeroInfo fills exactly these.
     */
    private static void addZeroRegister(@NonNull DimensionSet dimensionSet, @NonNull MeasureSet measureSet) {
        if (sTrackToZero) {
            dimensionSet.addDimension(DIMENSION);
            dimensionSet.addDimension(Z_U_T);
            measureSet.addMeasure(MEASURE);
            measureSet.addMeasure(RESULT);
        }
    }
    /**
     * Adds the single flag dimension that commit and commitFail set to "true" under V2; measureSet
     * is left unchanged.
     */
    private static void addZeroRegisterV2(@NonNull DimensionSet dimensionSet, @NonNull MeasureSet measureSet) {
        if (sTrackToZeroV2) {
            dimensionSet.addDimension(Z_U_T_M);
        }
    }

    /**
     * Fills the keys added by addZeroRegister, only while sTrackToZero is on.
     */
    private static void addZeroInfo(@NonNull DimensionValueSet dimensionValueSet, @NonNull MeasureValueSet measureValueSet,double rt) {
        if (sTrackToZero) {
            // Serializes the current dimension map before the Z_U_T value is set, so the JSON
            // carries every earlier dimension but not Z_U_T or itself.
            dimensionValueSet.setValue(DIMENSION, JSON.toJSONString(dimensionValueSet.getMap()));
            dimensionValueSet.setValue(Z_U_T, "true");

            // Negative or zero durations are reported as 0.0, for example an end of 0 with start
            // 1000 gives 0.0 instead of -1000; the result measure is always -3.0.
            measureValueSet.setValue(MEASURE,rt > 0 ? rt : 0.0);
            measureValueSet.setValue(RESULT,-3.0);
        }
    }
}
