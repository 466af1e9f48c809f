/*
 * Supplies identifiers for statistics and registers MoTu measure sets. One app key is held in a
 * static field set by setAppkey; another can be read by index from the SecurityGuardManager static
 * data store. getPackageTTID resolves a TTID once and caches it in mTTID: it tries an x86 ABI
 * check, then an asset file, and falls back to DEFAULT_TTID without caching. getTTID appends a
 * fixed marker and the app version name. initMoTuDimension registers the measure sets with the
 * Statistics artifact taken from Doraemon.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.BaseCoreAndTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ServiceLocator3;

/**
 * 统计相关工具类
 *
 */
public class UserTrackTools {

    /**
     * MoTu指标名字定义，后续研发可以直接使用该常量
     */
    public static final String MEAS_TO_SPLASH_TIME = "toSplash";
    public static final String MEAS_TOTAL_TIME = "totalTime";

    /**
     * Chosen on devices whose first ABI starts with x86 and that lack /system/lib/libhoudini.so;
     * the asset file is then not read.
     */
    private static final String X86_TTID = "10005121";
    private static final String TTIDFILENAME = "dingtalkttid";
    /**
     * Returned, but not cached, when neither the ABI check nor the asset read yields a TTID.
     */
    private static final String DEFAULT_TTID = "10002068";
    /**
     * Cache for getPackageTTID; once non-empty it is returned without further checks, whatever
     * isLogin is.
     */
    private static String mTTID;
    private static String APPKEY = "YOUR_APP_KEY";
    public static final String GOOGLE_PLAY_TTID = "212200";
    public static final String HUAWEI_PLAY_TTID = "227200";
    public static final String HONOR_PLAY_TTID = "36332821811227";

    public static final String DEFAULT_MODULE = "DD";
    public static final int MTOP_SDK_ONLINE_KEY_INDEX = 5;
    public static final int MTOP_SDK_DAILY_KEY_INDEX = 6;

    /**
     * Returns an empty string when the manager or its store component is null.
     */
    public static String getAppKeyFromSecurityGuard(Context context, int index) {
        SecurityGuardManager securityGuardManager = SecurityGuardManager
                .getInstance(context);
        if (securityGuardManager != null) {
            IStaticDataStoreComponent staticDataStoreComp = securityGuardManager.getStaticDataStoreComp();
            if (staticDataStoreComp != null) {
                return staticDataStoreComp.getAppKeyByIndex(index);
            }
        }
        return "";
    }


    /**
     * Replaces the value later returned by getAppkey, which ignores its context.
     */
    public static void setAppkey(String appkey) {
        APPKEY = appkey;
    }

    public static final String getAppkey(Context context) {
        return APPKEY;
    }

    public static final String getAppSecret(Context context) {
        return APPKEY;
    }

    public static final String getTTID(Context context) {
        return getTTID(context, false);
    }

    /**
     * Package TTID X with version name V gives X@rimet_android_V.
     */
    public static String getTTID(Context context, boolean isLogin) {
        return BaseCoreStringUtils.concatStrings(UserTrackTools.getPackageTTID(context, isLogin), "@rimet_android_", BaseCoreAndTools.getAppVersionName(context));
    }

    public static final String getPackageTTID(Context context) {
        return getPackageTTID(context, false);
    }

    /**
     * isLogin matters only when nothing is cached and ServiceLocator3 has no application; the
     * asset is then read through context.
     */
    public static final String getPackageTTID(Context context, boolean isLogin) {
        if (TextUtils.isEmpty(UserTrackTools.mTTID)) {
            String supportedAbi = null;
            // Only the first ABI in Build.SUPPORTED_ABIS, the preferred one, is examined.
            String[] supportedAbis = Build.SUPPORTED_ABIS;
            if (supportedAbis != null && supportedAbis.length > 0) {
                supportedAbi = supportedAbis[0];
            }

            if (!TextUtils.isEmpty(supportedAbi)) {
                // Any exception from this check is printed, and the asset file is tried next.
                try {
                    if (supportedAbi.startsWith("x86") && !new File("/system/lib/libhoudini.so").exists()) {
                        // x86 android
                        UserTrackTools.mTTID = X86_TTID;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(UserTrackTools.mTTID)) {
                InputStream inputStream = null;
                try {
                    // The ServiceLocator3 application is preferred. The passed context is used
                    // only when isLogin is true and context is non-null; otherwise no stream opens
                    // and the default is returned.
                    if (null != ServiceLocator3.getInstance().getApplication()) {
                        inputStream = ServiceLocator3.getInstance().getApplication().getResources().getAssets().open(TTIDFILENAME);
                    } else if (isLogin && context != null) {//兼容防止context为空的判断
                        inputStream = context.getResources().getAssets().open(TTIDFILENAME);
                    }
                    if (inputStream != null) {
                        // The buffer is sized by available() and filled by as many reads as the
                        // asset stream needs.
                        byte[] buffer = new byte[inputStream.available()];
                        int total = 0;
                        int count;
                        while (total < buffer.length && (count = inputStream.read(buffer, total, buffer.length - total)) > 0) {
                            total += count;
                        }
                        // Only the bytes actually read are decoded as UTF-8.
                        UserTrackTools.mTTID = new String(buffer, 0, total, "utf-8");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }

                // Returning here leaves mTTID empty, so the next call repeats the ABI check and
                // the asset read.
                if (TextUtils.isEmpty(UserTrackTools.mTTID)) {
                    return DEFAULT_TTID;
                }
                // The cached value is trimmed, so a trailing newline in the asset is dropped.
                UserTrackTools.mTTID = UserTrackTools.mTTID.trim();
            }
        }
        return UserTrackTools.mTTID;
    }

    /**
     * Registers under DEFAULT_MODULE one measure set per named point, each holding a single
     * MEAS_TOTAL_TIME measure with a range starting at 1.0. A fresh MeasureSet and Measure are
     * built for each point, so no two registrations share an object.
     */
    public static final void initMoTuDimension() {
        Statistics statService = (Statistics) Doraemon.getArtifact("STATISTICS");

        MeasureSet measureSet = MeasureSet.create();
        Measure measure = new Measure(UserTrackTools.MEAS_TOTAL_TIME);
        measure.setRange(1.0, 20000.0);
        measureSet.addMeasure(measure);
        statService.register(DEFAULT_MODULE, "process_start", measureSet);

        // login, session_load, ding_load, contact_load and sendText cap at 10000.0; every other
        // totalTime point caps at 20000.0.
        measureSet = MeasureSet.create();
        measure = new Measure(UserTrackTools.MEAS_TOTAL_TIME);
        measure.setRange(1.0, 10000.0);
        measureSet.addMeasure(measure);
        statService.register(DEFAULT_MODULE, "login", measureSet);

        measureSet = MeasureSet.create();
        measure = new Measure(UserTrackTools.MEAS_TOTAL_TIME);
        measure.setRange(1.0, 10000.0);
        measureSet.addMeasure(measure);
        statService.register(DEFAULT_MODULE, "session_load", measureSet);

        measureSet = MeasureSet.create();
        measure = new Measure(UserTrackTools.MEAS_TOTAL_TIME);
        measure.setRange(1.0, 20000.0);
        measureSet.addMeasure(measure);
        statService.register(DEFAULT_MODULE, "init_session_load", measureSet);

        measureSet = MeasureSet.create();
        measure = new Measure(UserTrackTools.MEAS_TOTAL_TIME);
        measure.setRange(1.0, 10000.0);
        measureSet.addMeasure(measure);
        statService.register(DEFAULT_MODULE, "ding_load", measureSet);

        measureSet = MeasureSet.create();
        measure = new Measure(UserTrackTools.MEAS_TOTAL_TIME);
        measure.setRange(1.0, 10000.0);
        measureSet.addMeasure(measure);
        statService.register(DEFAULT_MODULE, "contact_load", measureSet);

        measureSet = MeasureSet.create();
        measure = new Measure(UserTrackTools.MEAS_TOTAL_TIME);
        measure.setRange(1.0, 20000.0);
        measureSet.addMeasure(measure);
        statService.register(DEFAULT_MODULE, "init_contact_load", measureSet);

        measureSet = MeasureSet.create();
        measure = new Measure(UserTrackTools.MEAS_TOTAL_TIME);
        measure.setRange(1.0, 20000.0);
        measureSet.addMeasure(measure);
        statService.register(DEFAULT_MODULE, "chat_load", measureSet);

        measureSet = MeasureSet.create();
        measure = new Measure(UserTrackTools.MEAS_TOTAL_TIME);
        measure.setRange(1.0, 20000.0);
        measureSet.addMeasure(measure);
        statService.register(DEFAULT_MODULE, "unread_message", measureSet);

        measureSet = MeasureSet.create();
        measure = new Measure(UserTrackTools.MEAS_TOTAL_TIME);
        measure.setRange(1.0, 20000.0);
        measureSet.addMeasure(measure);
        statService.register(DEFAULT_MODULE, "check_participate", measureSet);

        measureSet = MeasureSet.create();
        measure = new Measure(UserTrackTools.MEAS_TOTAL_TIME);
        measure.setRange(1.0, 20000.0);
        measureSet.addMeasure(measure);
        statService.register(DEFAULT_MODULE, "local_contact", measureSet);

        measureSet = MeasureSet.create();
        measure = new Measure(UserTrackTools.MEAS_TOTAL_TIME);
        measure.setRange(1.0, 20000.0);
        measureSet.addMeasure(measure);
        statService.register(DEFAULT_MODULE, "group_conversation", measureSet);

        measureSet = MeasureSet.create();
        measure = new Measure(UserTrackTools.MEAS_TOTAL_TIME);
        measure.setRange(1.0, 20000.0);
        measureSet.addMeasure(measure);
        statService.register(DEFAULT_MODULE, "global_search", measureSet);

        measureSet = MeasureSet.create();
        measure = new Measure(UserTrackTools.MEAS_TOTAL_TIME);
        measure.setRange(1.0, 20000.0);
        measureSet.addMeasure(measure);
        statService.register(DEFAULT_MODULE, "sendImage", measureSet);

        measureSet = MeasureSet.create();
        measure = new Measure(UserTrackTools.MEAS_TOTAL_TIME);
        measure.setRange(1.0, 10000.0);
        measureSet.addMeasure(measure);
        statService.register(DEFAULT_MODULE, "sendText", measureSet);

        // This set holds three measures with no range, registered under module "AudioTranslation"
        // rather than DEFAULT_MODULE.
        measureSet = MeasureSet.create();
        measureSet.addMeasure(new Measure("first_voice_translate_time"));
        measureSet.addMeasure(new Measure("last_voice_translate_time"));
        measureSet.addMeasure(new Measure("message_voice_duration_time"));
        statService.register("AudioTranslation", "voice_translate_time", measureSet);
    }
}
