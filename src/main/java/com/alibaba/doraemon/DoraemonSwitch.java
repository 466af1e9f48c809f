/*
 * Gives the rest of the library one static facade over a single pluggable IDoraemonSwitchProvider,
 * which answers feature switches, A/B strings, device traits and reporting calls. Each query
 * forwards to the provider installed by setDoraemonSwitchProvider. When no provider is set, each
 * query falls back to a fixed or caller-supplied default, so callers never null-check it. Many
 * getters read the provider once and keep the answer in a volatile wrapper field, guarded by
 * double-checked locking on the class, where null means not read yet. Those answers are frozen for
 * the process, so the provider must be installed before their first call. The isFeatureOpen-based
 * keys ask the provider on every call and so follow live configuration, while the debug-log and SP
 * double-write flags are set directly through setters.
 */
package com.alibaba.doraemon;

import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import com.alibaba.android.dingtalk.common.device.RomUtils;

import unnamed.ExceptionHelper3;
import unnamed.MediaIdInfo;

public class DoraemonSwitch {
    private static final ReentrantLock sFLDelayCloseOptEnableLock = new ReentrantLock();
    /**
     * Primitive override set through setDebugLogEnable; while true it wins over the
     * provider-backed mDebugLogOpenEnable inside isDebugLogEnable.
     */
    private static volatile boolean isDebugLogEnable = false;
    /**
     * Single provider behind every query, null until setDoraemonSwitchProvider runs; volatile so a
     * provider installed on one thread is seen by readers on others.
     */
    private static volatile IDoraemonSwitchProvider sSwitchProvider = null;
    /**
     * The wrapper caches from here down use null to mean not yet read; once filled, only
     * setDebugLogOpenEnable, setPrintMoreDoraemonLog and disableSupportAvif change any of them
     * again.
     */
    private static volatile Integer sRecordingAudioSource = null;
    private static volatile Integer sAmplitudeThresholdValue;
    private static volatile Integer mDiskCacheExtendTimes;
    private static volatile Boolean isGetAuthMediaUrlCaseQuery;
    private static volatile Boolean mDebugLogOpenEnable;
    private static volatile Boolean mPrintMoreDoraemonLog;
    private static volatile Boolean mAudioRecordFileCreateOptEnable;
    private static volatile Boolean mAudioMagicianResetOptEnable;
    private static volatile Boolean mRequestOptEnable;
    private static volatile Boolean mRequestResponseOptEnable;
    private static volatile Boolean mThreadTaskOptEnable;
    private static volatile Boolean mHttpRequestAppendQueryParamForDingtalk;
    private static volatile Boolean sIsEnableInternalImageCache;
    private static volatile Boolean sIsHostSettingSwitchDisabled;
    private static volatile Boolean sMultiProcessSpOpt;
    private static volatile Boolean sSupportAvif;
    private static volatile Boolean sIsLoggerWriteBufferOpt;
    private static volatile Boolean mAudioRecorderCommonEnable;
    private static volatile Boolean sTrackMaxAmplitudeEnable;
    private static volatile Boolean isReqeustQueueOptEnable;
    private static volatile Boolean sIsFLDelayCloseOptEnable;
    private static volatile Boolean sDispatcherOptEnable;
    private static volatile Boolean sModifyTraceThreadPriority;
    private static volatile Boolean mIsTraceFLExecutorMultiple;
    private static volatile Boolean sTraceFileLimitEnable;
    private static volatile Boolean sCheckFileLimitAsyc;
    private static volatile Boolean sTraceLockOpt;
    private static volatile Boolean sTraceCategoryMap6Enable;
    private static volatile Boolean sTraceCategoryMap7Enable;
    private static volatile String sLogSelector;
    private static volatile String sTraceCategoryMapAllConfig;
    private static volatile Boolean mIsEnableTraceFLHandleThread;
    /**
     * Plain flags written only by their setters; the checking and replace-main flags count only
     * while double-write is also on.
     */
    private static volatile boolean sEnableMMKVReplaceMainSp = false;
    private static volatile boolean sEnableMMKVSpChecking = false;
    private static volatile boolean sEnableMMKVSpDoubleWrite = false;


    /**
     * Central lookup that most switch getters below go through; with no provider the caller's
     * default comes back, so each getter's third argument is its effective value until a provider
     * is installed.
     */
    public static boolean isFeatureOpen(String bizType, String moduleCode, boolean defaultValue) {
        if (sSwitchProvider != null) {
            return sSwitchProvider.isFeatureOpen(bizType, moduleCode, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static boolean isLowMemoryDevice() {
        return null != sSwitchProvider && sSwitchProvider.isLowMemoryDevice();
    }

    /**
     * "1.0" is the version string reported when no provider is set.
     */
    public static String fullFlowDefaultVersion(String moduleCode) {
        if (sSwitchProvider != null) {
            return sSwitchProvider.fullFlowDefaultVersion(moduleCode);
        } else {
            return "1.0";
        }
    }

    public static boolean isFeatureOpenPreLogin(String bizType, String moduleCode, boolean defaultValue, boolean isUserLoginSuccess) {
        if (sSwitchProvider == null) {
            return defaultValue;
        }
        return sSwitchProvider.isFeatureOpenPreLogin(bizType, moduleCode, defaultValue, isUserLoginSuccess);
    }

    public static boolean isGp() {
        if (sSwitchProvider != null) {
            return sSwitchProvider.isGp();
        }
        return false;
    }

    /**
     * Lets callers tell a real answer from a fallback, since every getter returns its default
     * silently while this is true.
     */
    public static boolean isProviderEmpty() {
        return null == sSwitchProvider;
    }

    /**
     * Callers that parse the result, such as getGaeaDnsTimeout, get defValue back verbatim when no
     * provider is set.
     */
    public static String getAbKeyString(String bizType, String abKey, String defValue) {
        if (sSwitchProvider == null) {
            return defValue;
        }

        return sSwitchProvider.getABKeyString(bizType, abKey, defValue);
    }

    // Running mode 4 swallows the error instead of raising it
    private static void throwErrorIfNeed(Throwable e) {
        if (Doraemon.getRunningMode() == 4) {
            return;
        }
        ExceptionHelper3.fail(e.getMessage());
    }

    /**
     * Unlike the other cached getters, nothing is stored when the provider is missing or throws:
     * the field stays null, the call returns false, and a later call asks the provider again. Only
     * a successful read is kept for the process.
     */
    public static boolean isHostSettingSwitchDisabled() {
        if (sIsHostSettingSwitchDisabled == null) {
            synchronized (DoraemonSwitch.class) {
                if (sIsHostSettingSwitchDisabled == null) {
                    if (sSwitchProvider != null) {
                        try {
                            sIsHostSettingSwitchDisabled =  sSwitchProvider.isHostSettingSwitchDisabled();
                            return sIsHostSettingSwitchDisabled.booleanValue();
                        } catch (Throwable e) {
                            throwErrorIfNeed(e);
                        }
                    }
                }
            }
        }

        if (sIsHostSettingSwitchDisabled == null) {
            return false;
        }
        return sIsHostSettingSwitchDisabled;
    }

    public static boolean preLoadStartUpOpt() {
        // The v2 key defaults to true, so without a provider this is true in any running mode. The
        // first key, off by default only in running mode 4, can turn the result on only when the
        // provider reports the v2 key as off.
        return isFeatureOpen("general", "preload_start_up_opt_android", Doraemon.getRunningMode() != 4) || isFeatureOpen("general", "preload_start_up_opt_v2_android", true);
    }

    private static boolean isVideoThumbAllBrandOpt() {
        return isFeatureOpen("general", "video_thumb_opt_all_brand_v2_android", false);
    }

    public static boolean enableRegImageEventOpt() {
        // Goes through getBooleanSwitchValue instead of isFeatureOpen, so provider throwables are
        // swallowed and clearCache false is passed along.
        return getBooleanSwitchValue("general", "enable_reg_image_event_opt_android", true, false);
    }

    public static boolean isVideoThumbOpt() {
        // The RomUtils device checks run first and short-circuit, so on those three ROMs the
        // switch is never read; every other device depends on the all-brand key, off by default.
        return RomUtils.isXiaomi() || RomUtils.isVivo() || RomUtils.isRedmi() || isVideoThumbAllBrandOpt();
    }

    /**
     * Returns null without a provider, so callers must handle a null MediaIdInfo.
     */
    public static MediaIdInfo getMediaIdUrl(String mediaId) {
        if (null != sSwitchProvider) {
            return sSwitchProvider.getMediaIdUrl(mediaId);
        }
        return null;
    }

    public static boolean isGetAuthMediaUrlCaseQuery() {
        // Double-checked cache: the volatile read outside the lock skips synchronization once
        // filled, and the second check inside stops two racing first callers from both querying
        // the provider. If no provider exists at the first call, false is cached for good and a
        // provider installed later is ignored here.
        if (isGetAuthMediaUrlCaseQuery == null) {
            synchronized (DoraemonSwitch.class) {
                if (isGetAuthMediaUrlCaseQuery == null) {
                    isGetAuthMediaUrlCaseQuery = sSwitchProvider != null && sSwitchProvider.isGetAuthMediaUrlCaseQuery();
                }
            }
        }

        return isGetAuthMediaUrlCaseQuery;
    }

    public static boolean isAddAllDayIndexToCalendarTable() {
        // Defaults written as running mode != 4 are on in every mode but 4; in mode 4 the key
        // stays off unless the provider turns it on.
        return isFeatureOpen("general", "add_all_day_index_to_calendar_table_enable", Doraemon.getRunningMode() != 4);
    }

    public static boolean isPost404ErrorOpt() {
        return isFeatureOpen("general", "post_404_error_opt_android", Doraemon.getRunningMode() != 4);
    }

    /**
     * Direct provider queries like this one are not cached, so they follow the provider on every
     * call and report false without one.
     */
    public static boolean isSmallImageAsync() {
        return null != sSwitchProvider && sSwitchProvider.isSmallImageAsync();
    }

    public static boolean copyTooLongFileNameOpt() {
        return isFeatureOpen("general", "copy_too_long_filename_opt_android", Doraemon.getRunningMode() != 4);
    }


    public static boolean activityDisplayP3SupportOpt() {
        return isFeatureOpen("general", "activity_display_p3_color_support_opt_android", false);
    }

    public static boolean isBmpImageOpt() {
        return isFeatureOpen("general", "bmp_image_opt_android", Doraemon.getRunningMode() != 4);
    }

    /**
     * Whether the image memory cache holds soft references; the photo browser trims it before each
     * large decode only when it does not. GUESS: key name; off by default.
     */
    public static boolean isMemoryCacheUseSoftOpt() {
        return isFeatureOpen("general", "memory_cache_use_soft_opt_android", false);
    }

    public static boolean isImageMemoryBitmapPoolOpt() {
        // Defaults to true, so the pool stays on until the provider says otherwise.
        return isFeatureOpen("general", "image_memory_bitmap_pool_android", true);
    }

    public static boolean isGrayLoadDrawableGifOpt() {
        return isFeatureOpen("general", "load_drawable_gif_opt_v1_android", true);
    }

    public static boolean isSupportLargeWidthBitmap() {
        return null != sSwitchProvider && sSwitchProvider.isSupportLargeWidthBitmap();
    }

    public static boolean isOneIMActivityNoUseCallbackMaid() {
        return isFeatureOpen("general", "one_im_no_use_callback_maid_android", false);
    }

    public static boolean isJiRongEnable() {
        // Either the v2 or the v3 key turns this on. Both share the running-mode default, so
        // without a provider the result is simply running mode != 4.
        return isFeatureOpen("general", "is_ji_rong_v2_enable", Doraemon.getRunningMode() != 4)
                || isFeatureOpen("general", "is_ji_rong_v3_enable", Doraemon.getRunningMode() != 4);
    }

    public static boolean fixImageCacheReadFail() {
        return isFeatureOpen("general", "fix_image_cache_read_fail", true);
    }

    public static boolean fixTrackBindViewNotForeGround() {
        return isFeatureOpen("general", "fix_bind_view_not_foreground_android", true);
    }

    public static boolean isFilterInvalidImageCache() {
        return isFeatureOpen("general", "filter_invalid_image_cache_android", Doraemon.getRunningMode() != 4);
    }

    public static boolean isUrlDegradeOpt() {
        return isFeatureOpen("general", "url_degrade_opt_android", true);
    }

    /**
     * Whether an OSS image url (OssImageUtils.isOssUrl) is resized through its own OSS processing
     * size by the photo viewers and the image strategy. GUESS: key name; off by default.
     */
    public static boolean isAliOssUrlOpt() {
        return isFeatureOpen("general", "ali_oss_url_opt_android", false);
    }

    public static boolean isShowMediaDebugMark() {
        if (null != sSwitchProvider) {
            return sSwitchProvider.isShowMediaDebugMark();
        }
        return false;
    }

    public static boolean isThumbUriCacheValidOpt() {
        return isFeatureOpen("general", "thumb_uri_cache_valid_opt_android", Doraemon.getRunningMode() != 4);
    }

    public static boolean isTraceFLExecutorMultipleEnable() {
        // Same read-once pattern as isGetAuthMediaUrlCaseQuery; false is frozen if no provider
        // exists at the first call.
        if (mIsTraceFLExecutorMultiple == null) {
            synchronized (DoraemonSwitch.class) {
                if (mIsTraceFLExecutorMultiple == null) {
                    mIsTraceFLExecutorMultiple = sSwitchProvider != null && sSwitchProvider.isTraceFLExecutorMultipleEnable();
                }
            }
        }
        return mIsTraceFLExecutorMultiple;
    }

    // Also checks the pre-login variant of the key
    public static boolean isFeatureEnableForRequest(String bizType, String moduleCode, boolean defaultValue) {
        // For moduleCode "x" the second lookup reads "pre_login_x" with isUserLoginSuccess false.
        // It runs only when the plain key is off, and with no provider both lookups return
        // defaultValue.
        return isFeatureOpen(bizType, moduleCode, defaultValue) ||  isFeatureOpenPreLogin(bizType, "pre_login_" + moduleCode, defaultValue, false);
    }

    public static boolean isFixCacheArtifact() {
        return null != sSwitchProvider && sSwitchProvider.isFixCacheArtifact();
    }

    /**
     * Exposes the raw provider, which may be null; code that calls it directly loses the fallbacks
     * this class applies.
     */
    public static IDoraemonSwitchProvider getDoraemonSwitchProvider() {
        return sSwitchProvider;
    }

    public static boolean isAudioRecordFileCreateOpt() {
        // The three audio getters here share the read-once pattern; each caches false when no
        // provider is set at its first call.
        if (mAudioRecordFileCreateOptEnable == null) {
            synchronized (DoraemonSwitch.class) {
                if (mAudioRecordFileCreateOptEnable == null) {
                    mAudioRecordFileCreateOptEnable = sSwitchProvider != null && sSwitchProvider.isAudioRecordFileCreateOpt();
                }
            }
        }

        return mAudioRecordFileCreateOptEnable;
    }

    public static boolean isAudioMagicianResetOpt() {
        if (mAudioMagicianResetOptEnable == null) {
            synchronized (DoraemonSwitch.class) {
                if (mAudioMagicianResetOptEnable == null) {
                    mAudioMagicianResetOptEnable = sSwitchProvider != null && sSwitchProvider.isAudioMagicianResetOpt();
                }
            }
        }

        return mAudioMagicianResetOptEnable;
    }

    public static boolean isAudioRecorderUseCommon() {
        if (mAudioRecorderCommonEnable == null) {
            synchronized (DoraemonSwitch.class) {
                if (mAudioRecorderCommonEnable == null) {
                    mAudioRecorderCommonEnable = sSwitchProvider != null && sSwitchProvider.isAudioRecorderUseCommon();
                }
            }
        }

        return mAudioRecorderCommonEnable;
    }

    public static boolean trackMaxAmplitudeEnable() {
        if (sTrackMaxAmplitudeEnable == null) {
            synchronized (DoraemonSwitch.class) {
                if (sTrackMaxAmplitudeEnable == null) {
                    sTrackMaxAmplitudeEnable = sSwitchProvider != null &&  sSwitchProvider.trackMaxAmplitudeEnable();
                }
            }
        }
        return sTrackMaxAmplitudeEnable;
    }

    public static boolean isCallbackMaidLeakExceptionOpt() {

        return null != sSwitchProvider && sSwitchProvider.isCallbackMaidLeakExceptionOpt();
    }

    public static boolean isActivityResumeActionsIterateOpt() {
        return null != sSwitchProvider && sSwitchProvider.isActivityResumeActionsIterateOpt();
    }

    /**
     * On the first call the provider is asked twice, once to test the value and once to take it; a
     * negative answer falls back to MediaRecorder.AudioSource.MIC. For example, -1 caches MIC
     * while 0 or 6 is cached as given, and the cached value never changes afterwards.
     */
    public static int getRecordingAudioSource() {
        if (sRecordingAudioSource == null) {
            synchronized (DoraemonSwitch.class) {
                if (sRecordingAudioSource == null) {
                    sRecordingAudioSource = sSwitchProvider != null  && sSwitchProvider.getRecordingAudioSource() >= 0 ? sSwitchProvider.getRecordingAudioSource() : MediaRecorder.AudioSource.MIC;
                }
            }
        }

        return sRecordingAudioSource;
    }

    /**
     * Only a volatile write: caches already filled by the lazy getters keep their old values, and
     * listeners registered before this call were dropped. Install the provider before anything
     * queries this class.
     */
    public static void setDoraemonSwitchProvider(IDoraemonSwitchProvider provider) {
        sSwitchProvider = provider;
    }


    /**
     * Overrides the cached provider answer directly, even after it was read; isDebugLogEnable
     * looks at it only while the primitive flag is false.
     */
    public static void setDebugLogOpenEnable(boolean enable) {
        mDebugLogOpenEnable = enable;
    }


    /**
     * The primitive flag from setDebugLogEnable short-circuits to true. Otherwise the answer comes
     * from mDebugLogOpenEnable, read once from the provider unless setDebugLogOpenEnable filled it
     * first.
     */
    public static boolean isDebugLogEnable() {
        if (isDebugLogEnable) {
            return isDebugLogEnable;
        }
        if (mDebugLogOpenEnable == null) {
            synchronized (DoraemonSwitch.class) {
                if (mDebugLogOpenEnable == null) {
                    mDebugLogOpenEnable = sSwitchProvider != null && sSwitchProvider.isDebugLogEnable();
                }
            }
        }

        return mDebugLogOpenEnable;
    }

    public static boolean isPrintMoreDoraemonLog() {
        if (mPrintMoreDoraemonLog == null) {
            synchronized (DoraemonSwitch.class) {
                if (mPrintMoreDoraemonLog == null) {
                    mPrintMoreDoraemonLog = sSwitchProvider != null && sSwitchProvider.isPrintMoreDoraemonLog();
                }
            }
        }

        return mPrintMoreDoraemonLog;
    }

    public static void setDebugLogEnable(boolean debugLogEnable) {
        isDebugLogEnable = debugLogEnable;
    }

    /**
     * Replaces the cached provider answer read by isPrintMoreDoraemonLog, whether set before or
     * after its first read.
     */
    public static void setPrintMoreDoraemonLog(boolean enable) {
        mPrintMoreDoraemonLog = enable;
    }

    /**
     * Loading is delegated entirely; without a provider nothing is loaded and false is returned,
     * the same as for relinkLibrary.
     */
    public static boolean loadLibrary(String libName) {
        if (sSwitchProvider != null) {
            return sSwitchProvider.loadLibrary(libName);
        }
        return false;
    }

    public static boolean relinkLibrary(String libName) {
        if (sSwitchProvider != null) {
            return sSwitchProvider.relinkLibrary(libName);
        }
        return false;
    }

    /**
     * Reports true only while double-write is also on, so setting the checking flag alone has no
     * visible effect.
     */
    public static boolean isEnableMMKVSpChecking() {
        return isEnableMMKVSpDoubleWrite()
                && sEnableMMKVSpChecking;
    }

    public static void setEnableMMKVSpChecking(boolean enableMMKVSpChecking) {
        sEnableMMKVSpChecking = enableMMKVSpChecking;
    }

    @Deprecated
    public static void setRefactorMMKVMigrate(boolean refactorMMKVMigrate) {
    }

    public static boolean isEnableMMKVSpDoubleWrite() {
        return sEnableMMKVSpDoubleWrite;
    }


    public static void setEnableMMKVSpDoubleWrite(boolean enableMMKVSpDoubleWrite) {
        sEnableMMKVSpDoubleWrite = enableMMKVSpDoubleWrite;
    }

    /**
     * Like the checking flag, replacing the main SP requires double-write; for example, replace
     * true with double-write false still reports false.
     */
    public static boolean isEnableMMKVReplaceMainSP() {
        return isEnableMMKVSpDoubleWrite()
                && sEnableMMKVReplaceMainSp;
    }

    public static void setEnableMMKVReplaceMainSP(boolean enableMMKVReplaceMainSP) {
        sEnableMMKVReplaceMainSp = enableMMKVReplaceMainSP;
    }

    /**
     * Reporting calls like this one swallow every throwable so metrics never break the caller;
     * nothing is sent without a provider.
     */
    public static void commitRateFail(String modulePoint, String successPoint, String type, String measurePoint) {
        try {
            if (null != sSwitchProvider) {
                sSwitchProvider.commitRateFail(modulePoint, successPoint, type, measurePoint);
            }
        } catch (Throwable e) {

        }
    }

    public static boolean gaeaDnsEnable() {
        // Request keys go through isFeatureEnableForRequest, so the pre-login variant of the key
        // can also switch them on.
        return isFeatureEnableForRequest("general", "request_gaea_dns_enable_android", false);
    }

    /**
     * The default travels as a string through the A/B lookup and is parsed back, so with no
     * provider the result equals defaultTimeout. A configured "3000" yields 3000, while a
     * non-numeric or null string makes parseLong throw and the default is used instead. The
     * initial -1 is always overwritten.
     */
    public static long getGaeaDnsTimeout(long defaultTimeout) {
        long timeout = -1;
        String timeoutStr = getAbKeyString("general", "request_gaea_dns_timeout_android", String.valueOf(defaultTimeout));
        try {
            timeout = Long.parseLong(timeoutStr);
        } catch (Throwable e) {
            timeout = defaultTimeout;
        }
        return timeout;
    }

    public static boolean requestFlowControlEnable() {
        return isFeatureEnableForRequest("general", "request_flow_control_enable_v3_android", false);
    }

    public static void robotAlarm(String alarmKey, Map<String, String> params, int robotMode) {
        try {
            if (null != sSwitchProvider) {
                sSwitchProvider.robotAlarm(alarmKey, params, robotMode);
            }
        } catch (Throwable e) {
        }
    }

    public static boolean requestLockWhenDeliverFix() {
        return isFeatureEnableForRequest("general", "request_lock_when_deliver_fix_android", false);
    }

    public static boolean removeOkHttpTimeoutConnection() {
        return isFeatureEnableForRequest("general", "request_remove_okhttp_timeout_connection_android", false);
    }

    public static boolean allRequestRunOnChain() {
        return isFeatureEnableForRequest("general", "all_request_run_on_chain_v2_android", false);
    }

    public static boolean isAddCookieHeader() {
        // Unlike most request keys, this one and the fallback key below default to true, so they
        // stay on without a provider.
        return isFeatureEnableForRequest("general", "request_add_cookie_header_v2_android", true);
    }

    public static boolean dnsCacheTtlMax() {
        // Plain key with no pre-login variant, unlike the neighbouring request keys.
        return isFeatureOpen("general", "request_dns_cache_ttl_max_android", false);
    }

    public static boolean memoryCacheFixOnChain() {
        return isFeatureEnableForRequest("general", "memory_cache_fix_on_chain_android", false);
    }

    public static boolean remoteErrorIgnoreRetry() {
        return isFeatureEnableForRequest("general", "request_remote_err_ignore_retry_android", false);
    }

    public static boolean optimizeFallbackToHttpWhenLwpFailed() {
        return isFeatureEnableForRequest("general", "optimize_fallback_to_http_when_lwp_failed_android", true);
    }

    public static boolean configNewUrl4UTEnable() {
        return null != sSwitchProvider && sSwitchProvider.configNewUrl4UTEnable();
    }

    public static boolean isNewHost4UTEnable() {
        return null != sSwitchProvider && sSwitchProvider.isNewHost4UTEnable();
    }


    public static boolean isDownloadEnableWhenSatelliteNetwork() {
        return isFeatureOpen("general", "download_enable_when_satellite_network_android", false);
    }

    public static boolean satelliteNetworkOptEnable() {
        return isFeatureOpen("general", "satellite_network_opt_enable_v2_android", false);
    }

    public static boolean forceSatelliteNetwork() {
        return isFeatureOpen("general", "force_satellite_network_android", false);
    }

    public static boolean appendPortToHost() {
        return null != sSwitchProvider && sSwitchProvider.appendPortToHost();
    }

    public static void safeStatistic(String module, String commitPoint, Map<String, String> dimensionValues, Map<String, Double> measureValues) {
        // A blank module or commit point drops the sample silently. Unlike alarm, a throwable from
        // the provider is not caught here and reaches the caller.
        if (null != sSwitchProvider && !TextUtils.isEmpty(module) && !TextUtils.isEmpty(commitPoint)) {
            sSwitchProvider.safeStatistic(module, commitPoint, dimensionValues, measureValues);
        }
    }

    public static void alarm(String module, int errorCode, Map<String, String> features) {
        try {
            // An empty module skips reporting; a provider throwable goes to throwErrorIfNeed, so
            // it is swallowed only in running mode 4.
            if (!TextUtils.isEmpty(module) && null != sSwitchProvider) {
                sSwitchProvider.alarm(module, errorCode, features);
            }
        } catch (Throwable e) {
            throwErrorIfNeed(e);
        }
    }

    public static void sendRiskToEmas(String message, Throwable e) {
        // No message guard and no catch: the call goes straight to the provider when one is set.
        if (null != sSwitchProvider) {
            sSwitchProvider.sendRiskExceptionToEmas(message, e);
        }
    }

    public static boolean isSampleFilter(String module, String point) {
        return null != sSwitchProvider && sSwitchProvider.isSampleFilter(module, point);
    }

    public static void registerConfigChangeListener(String bizType, String moduleCode, IDoraemonSwitchProvider.ConfigSwitchListener listener) {
        // Without a provider the listener is neither stored nor registered later, so registrations
        // must come after setDoraemonSwitchProvider.
        if (null != sSwitchProvider) {
            sSwitchProvider.registerConfigSwitchListener(bizType, moduleCode, listener);
        }
    }

    public static void logMultiMediaCost(String identify, long cost) {
        if (!TextUtils.isEmpty(identify) && null != sSwitchProvider) {
            sSwitchProvider.logCost(identify, cost);
        }
    }

    public static boolean isPicTimeOutTraceEnabled(){
        return false;
    }

    public static boolean disableSupportAvif() {
        // Forces the cache to false, so every later isSupportAvif returns false whatever the
        // provider says; the return value is always false.
        sSupportAvif = false;
        return false;
    }

    public static boolean isSupportAvif() {
        // Filled without the class lock, so concurrent first calls may each ask the provider;
        // after that the cached value stands, including one written by disableSupportAvif.
        if (sSupportAvif == null) {
            sSupportAvif = null !=  sSwitchProvider && sSwitchProvider.isSupportAvif();
        }

        return sSupportAvif;
    }

    public static String getRealmPictureReduceUrl() {
        return getAbKeyString("general", "realm_and_enable_picture_reduce_url", "https://media.example/reduce/placeholder.png_720x720g.jpg");
    }

    public static boolean enableRealmPictureReduce(boolean value) {
        // The caller supplies the default, so without a provider the result is the argument
        // itself.
        return isFeatureOpen("general", "realm_and_enable_picture_reduce_v2", value);
    }

    public static boolean ignoreHttpErrorRetryWhenCancel() {
        return null != sSwitchProvider && sSwitchProvider.isIgnoreHttpErrorRetryWhenCancelFeatureOpen();
    }

    public static boolean bindDrawableBlockThreadOpt() {
        return isFeatureOpen("general", "bind_drawable_block_thread_opt_v2_android", true);
    }

    public static boolean isTrackBindViewNotForeGround() {
        return isFeatureOpen("general", "track_bind_view_not_foreground_android", true);
    }

    public static boolean isEnableInternalImageCache() {
        if (null == sIsEnableInternalImageCache) {
            synchronized (DoraemonSwitch.class) {
                if (null == sIsEnableInternalImageCache) {
                    // The reverse of most cached getters: with no provider at the first call, true
                    // is cached and kept.
                    sIsEnableInternalImageCache = null == sSwitchProvider || sSwitchProvider.isEnableInternalImageCache();
                }
            }
        }

        return null != sIsEnableInternalImageCache && sIsEnableInternalImageCache;
    }

    public static IDoraemonSwitchProvider.IUnifyAlarm getUnifyAlarm(String bizType) {
        // Null without a provider; callers must check before using the alarm.
        if (null != sSwitchProvider) {
            return sSwitchProvider.getUnifyAlarm(bizType);
        }
        return null;
    }

    public static boolean isAudioDownloadOggFirst() {
        // Inverts a disable key, so with no provider the key reads false and the result is true;
        // clearCache true is passed to the provider on every call.
        return !getBooleanSwitchValue("general", "audio_download_ogg_first_disable_android", false, true);
    }

    public static boolean isBasePoolInvariantAssertFix(){
        return null != sSwitchProvider && sSwitchProvider.isBasePoolInvariantAssertFix();
    }

    public static long getConfigMaxAlarmTime(String module, String point, long defaultValue) {
        // Falls back to Long.MAX_VALUE, not defaultValue, when no provider is set or the provider
        // throws; defaultValue is only handed to the provider.
        try {
            if (null != sSwitchProvider) {
                return sSwitchProvider.getConfigAlarmMaxTime(module, point, defaultValue);
            }
        } catch (Throwable e) {

        }

        return Long.MAX_VALUE;
    }

    public static boolean getBooleanConfig(int resId, boolean defaultValue) {
        // Reads a string resource through Doraemon.getContext(), so that context must already
        // exist. "TRUE" or "false" in any case map to booleans, and anything else, such as "yes"
        // or "1", returns defaultValue.
        String value = Doraemon.getContext().getString(resId);
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }

    public static boolean getBooleanSwitchValue(String module, String point, boolean defaultValue, boolean clearCache) {
        // Provider throwables are swallowed and the default returned, matching the no-provider
        // case; getStringSwitchValue below behaves the same way.
        try {
            if (null != sSwitchProvider) {
                return sSwitchProvider.getBooleanSwitchValue(module, point, defaultValue, clearCache);
            }
        } catch (Throwable e) {
        }
        return defaultValue;
    }

    public static String getStringSwitchValue(String module, String point, String defaultValue, boolean clearCache) {
        try {
            if (null != sSwitchProvider) {
                return sSwitchProvider.getStringSwitchValue(module, point, defaultValue, clearCache);
            }
        } catch (Throwable e) {
        }
        return defaultValue;
    }


    public static boolean doraemonThreadLaunchFriendly(){
        return isFeatureOpen("general", "doraemon_thread_launch_friendly_v2_android", false);
    }


    public static boolean isBitmapRecycleForbidden() {
        // A throwing provider reads as false, the same as a missing one.
        try {
            if (null != sSwitchProvider) {
                return sSwitchProvider.isBitmapRecycleForbidden();
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public static void audioReportEmas(int reason, String message) {
        try {
            if (null != sSwitchProvider) {
                sSwitchProvider.audioReportEmas(reason, message);
            }
        } catch (Throwable e) {

        }
    }

    public static boolean isTaskRunnerSafeThreadEnabled() {
        if (null != sSwitchProvider) {
            // A provider throwable goes through throwErrorIfNeed; when that returns, as in running
            // mode 4, the method reports false.
            try {
                return sSwitchProvider.isTaskRunnerSafeThreadEnabled();
            } catch (Throwable e) {
                throwErrorIfNeed(e);
            }
        }

        return false;
    }

    public static boolean isThreadTaskRunnerOptEnable() {
        return true;
    }

    /**
     * Only the first call's cacheDir reaches the provider, so later calls with another directory
     * get the same cached multiplier. The finally block stores the value even when the provider
     * throws: that first call still throws, but every later call returns 1. With no provider the
     * multiplier is 1.
     */
    public static int getCacheSizeExtendTimes(String cacheDir) {
        if (null == mDiskCacheExtendTimes) {
            synchronized (DoraemonSwitch.class) {
                if (null == mDiskCacheExtendTimes) {
                    int extendTimes = 1;
                    try {
                        if (null != sSwitchProvider) {
                            extendTimes = sSwitchProvider.getCacheSizeExtendTimes(cacheDir);
                        }
                    } finally {
                        mDiskCacheExtendTimes = extendTimes;
                    }
                }
            }
        }

        return mDiskCacheExtendTimes.intValue();
    }

    public static String getLogSelector() {
        // "2" is returned without being stored, so while the provider is missing or answers null
        // each call retries inside the lock; a non-null answer is cached for good.
        if (null == sLogSelector) {
            synchronized (DoraemonSwitch.class) {
                if (null == sLogSelector && null != sSwitchProvider) {
                    sLogSelector = sSwitchProvider.getLogSelector();
                }

                if (null == sLogSelector) {
                    return "2";
                }
            }
        }

        return sLogSelector;
    }

    public static boolean isAutomaticMkdirWhenGetPath() {
        if (null != sSwitchProvider) {
            return sSwitchProvider.isAutomaticMkdirWhenGetPath();
        }

        return false;
    }

    /**
     * On for API 25 (N_MR1) and below when the map-7 switch is set, or on any SDK whose number
     * appears in the all-config string. For example, SDK 24 with map-7 on gives true, and SDK 28
     * with map-7 on and an empty config gives false.
     */
    public static boolean isEnableMapCategory() {
        int sdkVersion = Build.VERSION.SDK_INT;
        boolean mapCategory6 = traceCategoryMap6Enable();
        boolean mapCategory7 = traceCategoryMap7Enable();
        // A substring test, not a list parse: config "28,29" enables SDK 28 and 29 alike.
        boolean mapCategoryAll = traceCategoryMapAllConfig().contains(String.valueOf(sdkVersion));
        return (mapCategory7 && sdkVersion <= Build.VERSION_CODES.N_MR1) || mapCategoryAll;
    }

    public static boolean isHttpRequestAppendQueryForDingtalk() {
        // Read once; false is frozen if no provider exists at the first call.
        if (null == mHttpRequestAppendQueryParamForDingtalk) {
            synchronized (DoraemonSwitch.class) {
                if (null == mHttpRequestAppendQueryParamForDingtalk) {
                    mHttpRequestAppendQueryParamForDingtalk = null != sSwitchProvider && sSwitchProvider.isHttpRequestAppendQueryParamForDingtalk();
                }
            }
        }

        return mHttpRequestAppendQueryParamForDingtalk;
    }

    public static boolean isNetworkMonitorSubTypeOpt() {
        return isFeatureOpen("general", "enable_opt_networkmonitor_network_subtype_v1_android", false);
    }

    public static boolean isEnableNetworkMonitorSubTypeStat() {
        return isFeatureOpen("general", "enable_networkmonitor_network_subtype_stat_v1_android", false);
    }

    public static boolean isPicHugeDownloadAsync() {
        // Any provider throwable is swallowed and yields false, the same as a missing provider;
        // the next two wrappers of this shape do the same.
        boolean output = false;
        try {
            if (null != sSwitchProvider && sSwitchProvider.isPicHugeDownLoadAsyncEnable()) {
                output = true;
            }
        } catch (Throwable e) {
        }

        return output;
    }

    public static boolean isSupportSuperLongImageOpt() {
        boolean output= false;
        try {
            if (null != sSwitchProvider && sSwitchProvider.isSupportSuperLongImageOpt()) {
                output = true;
            }
        } catch (Throwable e) {
        }

        return output;
    }

    public static boolean isRequestResponseOptEnable() {
        if (mRequestResponseOptEnable == null) {
            synchronized (DoraemonSwitch.class) {
                if (mRequestResponseOptEnable == null) {
                    mRequestResponseOptEnable = sSwitchProvider != null && sSwitchProvider.isRequestResponseOptEnable();
                }
            }
        }

        return mRequestResponseOptEnable;
    }

    public static boolean isMergeRequestOptEnable() {
        return null != sSwitchProvider && sSwitchProvider.isMergeRequestOptEnable();
    }

    public static boolean isTraceInfoForceUseWorkThread() {
        boolean output = false;

        try {
            if (null != sSwitchProvider && sSwitchProvider.isTraceInfoForceUseWorkThread()) {
                output = true;
            }
        } catch (Throwable e) {
        }

        return output;
    }

    public static String audioSourceMicBlacklist() {
        // Empty-string default when the key is unset; clearCache true is passed through on every
        // call.
        return getStringSwitchValue("general", "audio_source_mic_blacklist_android", "", true);
    }

    public static boolean enableReleaseCrashNotify() {
        return isFeatureOpen("general", "doraemon_thread_report_android", false);
    }

    public static boolean isLoggerWriteBufferOpt() {
        if (sIsLoggerWriteBufferOpt == null) {
            synchronized (DoraemonSwitch.class) {
                if (sIsLoggerWriteBufferOpt == null) {
                    // Defaults to true when no provider exists at the first call, and that answer
                    // is then frozen.
                    sIsLoggerWriteBufferOpt = sSwitchProvider == null || sSwitchProvider.isLoggerWriteBufferOpt();
                }
            }
        }
        return sIsLoggerWriteBufferOpt;
    }

    public static int getAmplitudeThresholdValue() {
        if (sAmplitudeThresholdValue == null) {
            synchronized (DoraemonSwitch.class) {
                if (sAmplitudeThresholdValue == null) {
                    // Non-positive provider answers fall back to 200: 0 or -5 caches 200, while
                    // 350 caches 350. As with the audio source, the provider is asked twice on the
                    // first call.
                    sAmplitudeThresholdValue = sSwitchProvider != null && sSwitchProvider.getAmplitudeThresholdValue() > 0 ? sSwitchProvider.getAmplitudeThresholdValue() : 200;
                }
            }
        }
        return sAmplitudeThresholdValue;
    }

    public static boolean isEnableTraceFLHandleThread() {
        return true;
    }

    public static boolean isMultiProcessSpRemoteCheckOptEnable() {
        if (null == sMultiProcessSpOpt) {
            // Cached without the class lock, like isSupportAvif, so racing first calls may each
            // query the provider.
            sMultiProcessSpOpt = null != sSwitchProvider && sSwitchProvider.isMultiProcessSpRemoteCheckOpt();
        }

        return sMultiProcessSpOpt;
    }

    public static boolean isOkHttpEnable() {
        // On when either the logged-in key or its pre-login key is set; both default to off.
        return isFeatureOpen("general", "http_sending_by_okhttp_v5_android", false) || isFeatureOpenPreLogin("general", "http_sending_by_okhttp_pre_login_v2_android", false, false);
    }

    public static boolean isRequestChainEnable() {
        // The OkHttp switch implies the request chain: once isOkHttpEnable is true, the chain keys
        // are not read at all.
        if (isOkHttpEnable()) {
            return true;
        } else {
            return isFeatureOpen("general", "request_chain_enable_v3_android", false) || isFeatureOpenPreLogin("general", "request_chain_enable_pre_login_android", false, false);
        }
    }

    public static boolean isNetworkSpeedSettingOpen() {
        return null != sSwitchProvider && sSwitchProvider.isNetworkSmartSpeedSettingOpen();
    }


    public static boolean removeThrowExceptionWhenVolleyLogAdd() {
        return isFeatureOpen("general", "remove_throw_exception_when_volley_log_add_android", false);
    }

    public static boolean smartSpeedEnable() {
        return isFeatureEnableForRequest("general", "request_smart_speed_enable_v3_android", false);
    }

    public static boolean httpDnsHighPriority() {
        return isFeatureOpen("general", "request_http_dns_high_priority_android", false);
    }

    public static boolean isDispatcherOptEnble() {
        // The dispatcher and trace switches from here on use the same read-once pattern, caching
        // false when no provider exists at their first call.
        if (sDispatcherOptEnable == null) {
            synchronized (DoraemonSwitch.class) {
                if (sDispatcherOptEnable == null) {
                    sDispatcherOptEnable = sSwitchProvider != null && sSwitchProvider.isDispatcherOptEnble();
                }
            }
        }

        return sDispatcherOptEnable;
    }

    public static boolean isNewHost4CrashReporterEnable() {
        return null != sSwitchProvider && sSwitchProvider.isNewHost4CrashReporterEnable();
    }

    public static boolean modifyTraceThreadPriority() {
        if (sModifyTraceThreadPriority == null) {
            synchronized (DoraemonSwitch.class) {
                if (sModifyTraceThreadPriority == null) {
                    sModifyTraceThreadPriority = sSwitchProvider != null && sSwitchProvider.modifyTraceThreadPriority();
                }
            }
        }

        return sModifyTraceThreadPriority;
    }

    public static boolean isFLDelayCloseOptEnable() {
        return true;
    }

    public static boolean isTraceFileLimit() {
        if (sTraceFileLimitEnable == null) {
            synchronized (DoraemonSwitch.class) {
                if (sTraceFileLimitEnable == null) {
                    sTraceFileLimitEnable = sSwitchProvider != null && sSwitchProvider.isTraceFileLimit();
                }
            }
        }

        return sTraceFileLimitEnable;
    }

    public static boolean isCheckFileLimitAsyc() {
        if (sCheckFileLimitAsyc == null) {
            synchronized (DoraemonSwitch.class) {
                if (sCheckFileLimitAsyc == null) {
                    sCheckFileLimitAsyc = sSwitchProvider != null && sSwitchProvider.isCheckFileLimitAsyc();
                }
            }
        }

        return sCheckFileLimitAsyc;
    }

    public static boolean traceLockOpt() {
        if (sTraceLockOpt == null) {
            synchronized (DoraemonSwitch.class) {
                if (sTraceLockOpt == null) {
                    sTraceLockOpt = sSwitchProvider != null && sSwitchProvider.traceLockOpt();
                }
            }
        }

        return sTraceLockOpt;
    }

    public static boolean traceCategoryMap6Enable() {
        if (sTraceCategoryMap6Enable == null) {
            synchronized (DoraemonSwitch.class) {
                if (sTraceCategoryMap6Enable == null) {
                    sTraceCategoryMap6Enable = sSwitchProvider != null && sSwitchProvider.traceCategoryMap6Enable();
                }
            }
        }

        return sTraceCategoryMap6Enable;
    }

    public static boolean traceCategoryMap7Enable() {
        if (sTraceCategoryMap7Enable == null) {
            synchronized (DoraemonSwitch.class) {
                if (sTraceCategoryMap7Enable == null) {
                    sTraceCategoryMap7Enable = sSwitchProvider != null && sSwitchProvider.traceCategoryMap7Enable();
                }
            }
        }

        return sTraceCategoryMap7Enable;
    }

    public static String traceCategoryMapAllConfig() {
        if (sTraceCategoryMapAllConfig == null) {
            synchronized (DoraemonSwitch.class) {
                if (sTraceCategoryMapAllConfig == null) {
                    // With no provider at the first call the cached value is an empty string, so
                    // the substring test in isEnableMapCategory matches no SDK.
                    sTraceCategoryMapAllConfig = sSwitchProvider != null ? sSwitchProvider.traceCategoryMapAllConfig() : "";
                }
            }
        }

        return sTraceCategoryMapAllConfig;
    }
}
