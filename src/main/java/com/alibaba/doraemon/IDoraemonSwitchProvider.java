/*
 * Supplies default answers for feature switches, configuration values and reporting hooks, so a
 * subclass overrides only what it needs. Every boolean query returns either a fixed literal or the
 * default the caller passed in. Every void reporting method, such as alarm, robotAlarm,
 * commitRateFail, logCost and safeStatistic, has an empty body. The URL, decode, alarm-handler and
 * media lookups return null. The nested IUnifyAlarm takes an AlarmParams that can only be created
 * through its Builder.
 */
package com.alibaba.doraemon;

import java.io.InputStream;
import java.util.Map;

import unnamed.MediaIdInfo;

/**
 * Declares no abstract methods, so abstract only blocks direct instantiation. Even to get the
 * defaults, a caller needs a subclass.
 */
public abstract class IDoraemonSwitchProvider {
    /**
     * Ignores all three arguments and returns null. Only an override produces an adapted URL.
     */
    public String adapter2PhoneFromWidthPixel(String url, int bitmapWidth, int reqWidth) {
        return null;
    }

    /**
     * Returns false and loads nothing. relinkLibrary below behaves the same way for its argument.
     */
    public boolean loadLibrary(String libname) {
        return false;
    }

    public boolean relinkLibrary(String libName) {
        return false;
    }

    public boolean appendPortToHost() {
        return false;
    }
    /**
     * Ignores fullFlowSession and answers "1.0" for every session.
     */
    public String fullFlowDefaultVersion(String fullFlowSession) {
        return "1.0";
    }
    /*
     * log圈选字段
     * */
    public String getLogSelector() {
        return "2";
    }

    public boolean isPrintMoreDoraemonLog() {
        return false;
    }

    /**
     * Returns null without reading or closing inputStream, so the caller still owns the stream and
     * must close it.
     */
    public byte[] decodeFromSatellite(InputStream inputStream) {
        return null;
    }

    /**
     * Both typed switch lookups ignore group, key and forceRefresh and hand back the caller's
     * default. Until a subclass reads real configuration, the default passed in is the value the
     * program sees.
     */
    public String getStringSwitchValue(String group, String key, String defaultValue, boolean forceRefresh) {
        return defaultValue;
    }

    public boolean getBooleanSwitchValue(String group, String key, boolean defaultValue, boolean forceRefresh) {
        return defaultValue;
    }

    public boolean isSmallImageAsync() {
        return false;
    }

    public boolean isEnableInternalImageCache() {
        return true;
    }

    public boolean isGp() {
        return false;
    }

    public void commitRateFail(String monitorPoint, String subMonitorPoint, String rate, String key) {}

    /**
     * Returns defValue unchanged. In the pre-login variant below, the async flag also has no
     * effect here.
     */
    public boolean isFeatureOpen(String namespace, String featureKey, boolean defValue) {
        return defValue;
    }

    public boolean isFeatureOpenPreLogin(String namespace, String featureKey, boolean defValue, boolean async) {
        return defValue;
    }

    public boolean isNewHost4UTEnable() {
        return false;
    }

    public boolean configNewUrl4UTEnable() {
        return false;
    }

    public boolean isBitmapRecycleForbidden() {
        return false;
    }

    public void alarm(String monitorPoint, int errorCode, Map<String, String> attributes) {}

    public void robotAlarm(String monitorPoint, Map<String, String> attributes, int errorCode) {}

    /**
     * Ignores the value argument and returns Long.MAX_VALUE. A finite limit is only possible
     * through an override.
     */
    public long getConfigAlarmMaxTime(String group, String key, long value) {
        return Long.MAX_VALUE;
    }

    /**
     * Returns null for every bizType, so callers get no unified alarm handler from the base class.
     */
    public IUnifyAlarm getUnifyAlarm(String bizType) {
        return null;
    }

    public boolean isNewHost4CrashReporterEnable() {
        return false;
    }

    public MediaIdInfo getMediaIdUrl(String mediaId) {
        return null;
    }

    /**
     * Alarm handler type returned by getUnifyAlarm. Both methods receive the same AlarmParams:
     * shouldAlarm returns a decision, and handleAlarm returns nothing.
     */
    public interface IUnifyAlarm {
        boolean shouldAlarm(AlarmParams params);
        void handleAlarm(AlarmParams params);

        /**
         * Holder with getters only. Its private constructor means instances come solely from
         * Builder. Fields that are never set keep Java defaults: null strings, false for
         * mIsSuccess, and 0 for size and cost.
         */
        class AlarmParams {
            private String mBizType;
            private String mSubType;
            private String mUnique;
            private String mExtra;
            private boolean mIsSuccess;
            private String mLogDetail;
            private long mTotalSize;

            private long mCost;

            private AlarmParams() {

            }

            public String getBizType() {
                return mBizType;
            }

            public String getSubType() {
                return mSubType;
            }

            public String getUnique() {
                return mUnique;
            }

            public String getExtra() {
                return mExtra;
            }

            public boolean isSuccess() {
                return mIsSuccess;
            }

            public String getLogDetail() {
                return mLogDetail;
            }

            public long getTotalSize() {
                return mTotalSize;
            }

            public long getCost() {
                return mCost;
            }

            /**
             * Each setter writes straight into one shared AlarmParams and returns this for
             * chaining. Calling the same setter twice keeps the last value.
             */
            public static class Builder {
                private AlarmParams mParams;
                public Builder() {
                    mParams = new AlarmParams();
                }
                public Builder bizType(String bizType) {
                    mParams.mBizType = bizType;
                    return this;
                }
                public Builder subType(String subType) {
                    mParams.mSubType = subType;
                    return this;
                }
                public Builder unique(String unique) {
                    mParams.mUnique = unique;
                    return this;
                }
                public Builder extra(String extra) {
                    mParams.mExtra = extra;
                    return this;
                }
                public Builder isSuccess(boolean isSuccess) {
                    mParams.mIsSuccess = isSuccess;
                    return this;
                }
                public Builder logDetail(String logDetail) {
                    mParams.mLogDetail = logDetail;
                    return this;
                }
                public Builder totalSize(long totalSize) {
                    mParams.mTotalSize = totalSize;
                    return this;
                }
                public Builder cost(long cost) {
                    mParams.mCost = cost;
                    return this;
                }
                /**
                 * Returns the builder's own instance rather than a copy. Setter calls made after
                 * build still change the object already returned, and a second build returns that
                 * same object.
                 */
                public AlarmParams build() {
                    return mParams;
                }
            }
        }
    }

    public boolean isLowMemoryDevice() {
        return false;
    }

    public int getAmplitudeThresholdValue() {
        return 200;
    }

    public boolean trackMaxAmplitudeEnable() {
        return true;
    }

    /**
     * Ignores key and requestId and returns defValue.
     */
    public String getABKeyString(String key, String requestId, String defValue) {
        return defValue;
    }

    public boolean isDebugLogEnable() {
        return false;
    }

    public boolean isLifecycleOptEnable() {
        return false;
    }

    public void logCost(String tag, long cost) {}

    public boolean isThreadTaskRunnerOptEnable() {
        return false;
    }

    public boolean isPicTimeOutTraceEnabled() {
        return false;
    }

    public boolean isDispatcherOptEnble() {
        return false;
    }

    public boolean isEnableTraceFLHandleThread() {
        return false;
    }

    public boolean isGetAuthMediaUrlCaseQuery() {
        return false;
    }

    public boolean isAutomaticMkdirWhenGetPath() {
        return false;
    }

    public boolean isCheckFileLimitAsyc() {
        return false;
    }

    public boolean isAudioMagicianResetOpt() {
        return false;
    }

    public boolean isAudioRecorderUseCommon() {
        return false;
    }

    public boolean isAudioRecordFileCreateOpt() {
        return false;
    }

    public void audioReportEmas(int errorType, String args) {

    }

    public boolean isCallbackMaidLeakExceptionOpt() {
        return false;
    }

    public int getRecordingAudioSource() {
        return 1;
    }

    public boolean isSupportLargeWidthBitmap() {
        return false;
    }

    public boolean isHostSettingSwitchDisabled() {
        return false;
    }

    public boolean modifyTraceThreadPriority() {
        return false;
    }

    public boolean isFixCacheArtifact() {
        return false;
    }

    public boolean isMultiProcessSpRemoteCheckOpt() {
        return false;
    }

    public boolean traceThreadOpt() {
        return false;
    }

    public boolean traceLockOpt() {
        return false;
    }

    public boolean isTraceFLExecutorMultipleEnable() {
        return false;
    }

    public boolean traceCategoryMap6Enable() {
        return true;
    }

    public boolean traceCategoryMap7Enable() {
        return false;
    }

    public boolean isTraceInfoForceUseWorkThread() {
        return false;
    }

    /**
     * Returns an empty string rather than null.
     */
    public String traceCategoryMapAllConfig() {
        return "";
    }

    public boolean isShowMediaDebugMark() {
        return false;
    }

    public boolean isNetworkSmartSpeedSettingOpen() {
        return false;
    }

    /**
     * Discards bizType, statsPoint and both maps. Nothing is recorded unless a subclass overrides
     * this.
     */
    public void safeStatistic(String bizType, String statsPoint, Map<String, String> dimens, Map<String, Double> values) {
    }

    public boolean isSampleFilter(String bizType, String key) {
        return false;
    }

    public int getCacheSizeExtendTimes(String component) {
        return 1;
    }

    /**
     * Keeps no reference to listener, so this base class never calls its onConfigChange.
     */
    public void registerConfigSwitchListener(String group, String key, ConfigSwitchListener listener) {}

    public boolean fixImgHasCacheAnrEnable() {
        return false;
    }

    public boolean isBasePoolInvariantAssertFix() {
        return false;
    }

    /**
     * 是否开启进出场生命周期回调优化
     * @return 默认false
     */
    public boolean isActivityResumeActionsIterateOpt() {
        return false;
    }

    /**
     * Drops path and the throwable without logging either.
     */
    public void sendRiskExceptionToEmas(String path, Throwable e) {

    }

    public boolean isTaskRunnerSafeThreadEnabled() {
        return false;
    }

    /**
     * 图片大文件普通请求异步开关
     * @return 为true会走异步
     */
    public boolean isPicHugeDownLoadAsyncEnable(){
        return false;
    }

    public boolean isResumeRequestAsyncEnable() {
        return false;
    }

    public boolean isSupportSuperLongImageOpt() {
        return false;
    }

    public boolean isRequestResponseOptEnable() {
        return false;
    }

    /**
     * 是否支持AVIF格式图片，默认不支持
     */
    public boolean isSupportAvif() {
        return false;
    }
    public boolean isIgnoreHttpErrorRetryWhenCancelFeatureOpen() {
        return false;
    }

    public boolean isHttpRequestAppendQueryParamEnable() {
        return false;
    }

    public boolean isHttpRequestAppendQueryParamForDingtalk() {
        return false;
    }

    public boolean isMergeRequestOptEnable(){
        return false;
    }

    public boolean isLoggerWriteBufferOpt(){
        return false;
    }

    public boolean isTraceFileLimit(){
        return false;
    }

    /**
     * Receives only the group and key of a changed setting. Since no value is passed, a listener
     * must query the switch again to read the new value.
     */
    public interface ConfigSwitchListener {
        void onConfigChange(String group, String key);
    }
    public boolean enableCloseCachedInputStream() {
        return false;
    }

    /**
     * 默认关闭
     */
    public boolean isFLDelayCloseOptEnable(){
        return false;
    }
    /**
     * @return 默认关闭
     */
    public boolean isDingtalkFileDownloadWithLwpEnable(){
        return false;
    }
}
