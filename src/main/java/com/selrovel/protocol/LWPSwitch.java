/*
 * Holds the SDK's feature switches as static state: boolean flags, a timeout, a retry count and
 * per-server config maps, stored as strings with "1" for on and "0" for off. Reads are lazy: most
 * getters look up their stored key on first use, cache the result in a volatile static field, and
 * return that cached value afterwards. Writes are staged: initConfigMap creates configMap, the
 * setters and populateConfigMap fill it (the latter from the BaseLWPSwitchProvider given to
 * setProvider), and flushConfigCache saves and clears it. initConfigMap, and setProvider if
 * provider values are wanted, must run before staging or flushing, otherwise staged values are
 * dropped and provider lookups fall back. No method here sets a cached field back to null, so a
 * flushed value does not change a getter that has already read.
 */
package com.selrovel.protocol;

import android.text.TextUtils;

import com.selrovel.protocol.config.SvrConfig;
import com.selrovel.protocol.gaea.GaeaGrayTools;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.LwpSwitchHelper;
import unnamed.SwitchReader;

/**
 * SDK开关类，用于配置各种功能的启用/禁用状态
 */
public class LWPSwitch {

    public static boolean isGaeaLwpReqOpt() {
        // Lazy read-once pattern shared by most boolean getters below. A null field means the key
        // has not been read yet, so the first call asks SwitchReader.readSwitch with the key,
        // FALSE_VALUE and TRUE_VALUE and stores the Boolean it returns. Later calls return the
        // stored value without reading again.
        return gaeaLwpReqOpt == null?(gaeaLwpReqOpt = SwitchReader.readSwitch(gaeaLwpReqOptKey, FALSE_VALUE, true, TRUE_VALUE)):gaeaLwpReqOpt;
    }

    public static void setGaeaFlowLimitAlarmEnable(boolean enable) {
    }

    public static boolean isEnabledAndFirstGaeaBoot() {
        // enabled is a Boolean, TRUE until setEnabled changes it, and is unboxed here. When it is
        // false the && short-circuits, and the first-boot value is neither read nor cached.
        return enabled && isFirstGaeaBootEnable();
    }

    public static void setHonorQoeApply(boolean enable) {
    }

    public static boolean isRateLimitCacheEnable() {
        return rateLimitCacheEnable == null?(rateLimitCacheEnable = SwitchReader.readSwitch(rateLimitCacheEnableKey, FALSE_VALUE, true, TRUE_VALUE)):rateLimitCacheEnable;
    }

    public static void setSettingGvCacheEnable(boolean enable) {
    }

    public static boolean isGaeaSdkResetDisable() {
        // The key read here is filled by populateConfigMap with the final value of its first
        // switch chain, the chain seeded from mainKeepAliveAndroidKey.
        return gaeaSdkResetDisable == null?(gaeaSdkResetDisable = SwitchReader.readSwitch(gaeaSdkResetDisableKey, FALSE_VALUE, true, TRUE_VALUE)):gaeaSdkResetDisable;
    }

    public static void setMasterStatusExpFixEnable(boolean enable) {
    }

    /**
     * The Aladdin SDK's debug mode (its env is then taken from the extension in debug builds).
     * GUESS: the key's name; read and cached like the other switches, off by default.
     */
    /**
     * Registration answered SCHEDULE_CHANGE: reconnect with the next ip (LwpConnection). GUESS: the
     * key's name; read and cached like the other switches.
     */
    public static boolean isScheduleChangeReconnectEnabled() {
        return scheduleChangeReconnect == null?(scheduleChangeReconnect = SwitchReader.readSwitch(scheduleChangeReconnectKey, FALSE_VALUE, true, TRUE_VALUE)):scheduleChangeReconnect;
    }

    public static volatile Boolean scheduleChangeReconnect;
    public static final String scheduleChangeReconnectKey = "schedule_change_reconnect";

    public static boolean isAladdinDebugEnabled() {
        return aladdinDebugEnabled == null?(aladdinDebugEnabled = SwitchReader.readSwitch(aladdinDebugEnabledKey, FALSE_VALUE, true, TRUE_VALUE)):aladdinDebugEnabled;
    }

    public static volatile Boolean aladdinDebugEnabled;
    public static final String aladdinDebugEnabledKey = "aladdin_debug_enable";

    public static boolean isGaeaGrayEnabled() {
        // Not cached here: each call defers to GaeaGrayTools.isGrayTransmission.
        return GaeaGrayTools.isGrayTransmission();
    }

    public static void setTranIdOpt(boolean enable) {
        // Setters like this one only stage a value. It lands in configMap as "1" or "0" and
        // reaches storage only when flushConfigCache runs. Before initConfigMap the map is null
        // and the value is silently dropped. The cached getter field is left untouched, so
        // isTranIdOpt keeps any value it has already read.
        if (configMap != null){
            configMap.put(tranIdOptKey,toSwitchValue(enable));
        }
    }

    public static boolean isHonorQoeApply() {
        return honorQoeApply == null?(honorQoeApply = SwitchReader.readSwitch(honorQoeApplyKey, FALSE_VALUE, true, TRUE_VALUE)):honorQoeApply;
    }

    public static void setVipScheduleOpt(boolean enable) {
        if (configMap != null){
            configMap.put(vipScheduleOptKey,toSwitchValue(enable));
        }
    }

    public static boolean isHonorLinkTurboRegisterOpt() {
        return honorLinkTurboRegisterOpt == null?(honorLinkTurboRegisterOpt = SwitchReader.readSwitch(honorLinkTurboRegisterOptKey, FALSE_VALUE, true, TRUE_VALUE)):honorLinkTurboRegisterOpt;
    }

    public static void setDetectNetUpgradeOpt(boolean enable) {
    }

    public static boolean isHonorLinkTurboSupport() {
        return honorLinkTurboSupport == null?(honorLinkTurboSupport = SwitchReader.readSwitch(honorLinkTurboSupportKey, FALSE_VALUE, true, TRUE_VALUE)):honorLinkTurboSupport;
    }

    public static void setFastConfigFilterEnable(boolean enable) {
    }

    public static boolean isProviderSwitchOn(String key,boolean def){
        try{
            if (provider != null){
                provider.getClass();
            }
            return false;
        }catch (Throwable e){
            e.printStackTrace();
            return def;
        }
    }

    public static void setMobanFrameworkEnable(boolean enable) {
        if (configMap != null){
            configMap.put(mobanFrameworkEnableKey,toSwitchValue(enable));
        }
    }

    /**
     * Returns false, not def, when no provider is set. def is only passed through to
     * provider.getFlag under GENERAL_BIZ_TYPE, and it is returned when that call throws anything,
     * Errors included, since Throwable is caught.
     */
    public static boolean getProviderSwitch(String key,boolean def){
        try{
            return provider != null && provider.getFlag(GENERAL_BIZ_TYPE, key,def);
        }catch (Throwable e){
            e.printStackTrace();
            return def;
        }
    }

    public static void setRateLimitCacheEnable(boolean enable) {
    }

    public static boolean isDualChannelEnable() {
        // 只要任意一个版本的开关开启，该功能就启用
        if (dualChannelEnable == null){
            // Both version keys are read once and combined. For example, stored "0" and "1" give
            // true, and that true stays cached even if a later flush changes either key.
            String str1 = AndroidUtils.getStringFromPrefs(dualChannelEnableKey, FALSE_VALUE,true);
            String str2 = AndroidUtils.getStringFromPrefs(dualChannelV2EnableKey, FALSE_VALUE,true);
            dualChannelEnable = TRUE_VALUE.equals(str1) || TRUE_VALUE.equals(str2);
        }
        return dualChannelEnable;
    }

    public static void setQuicLongLinkOpt(boolean enable) {
        if (configMap != null){
            configMap.put(quicLongLinkOptKey,toSwitchValue(enable));
        }
    }

    public static boolean isMainKeepAlive() {
        return mainKeepAlive == null?(mainKeepAlive = SwitchReader.readSwitch(mainKeepAliveKey, FALSE_VALUE, true, TRUE_VALUE)):mainKeepAlive;
    }

    public static void setSamsungHeartbeatV2Opt(boolean enable) {
        if (configMap != null){
            configMap.put(samsungHeartbeatV2OptKey,toSwitchValue(enable));
        }
    }

    public static boolean isProviderDefaultOff() {
        if (provider != null){
            provider.getClass();
        }
        return false;
    }

    public static void setCoreServiceAidlOpt(boolean enable) {
    }

    public static boolean isLwpState() {
        return lwpState == null?(lwpState = SwitchReader.readSwitch(lwpStateKey, FALSE_VALUE, true, TRUE_VALUE)):lwpState;
    }

    public static void setHonorLinkTurboRegisterOpt(boolean enable) {
    }

    public static boolean isMainStartStatistics() {
        return mainStartStatistics == null?(mainStartStatistics = SwitchReader.readSwitch(mainStartStatisticsKey, FALSE_VALUE, true, TRUE_VALUE)):mainStartStatistics;
    }

    public static void setSupportMultiProcessEnable(boolean enable) {
        if (configMap != null){
            configMap.put(supportMultiProcessEnableKey,toSwitchValue(enable));
        }
    }

    public static boolean isMasterStatusExpFixEnable() {
        return masterStatusExpFixEnable == null?(masterStatusExpFixEnable = SwitchReader.readSwitch(masterStatusExpFixEnableKey, FALSE_VALUE, true, TRUE_VALUE)):masterStatusExpFixEnable;
    }

    public static void setProvider(BaseLWPSwitchProvider provider) {
        // provider is volatile, so a provider set here is visible to getProviderSwitch and
        // getProviderString on other threads. Passing null is accepted and makes those two return
        // false or def respectively.
        LWPSwitch.provider = provider;
    }

    public static boolean isMobanFrameworkEnable() {
        return mobanFrameworkEnable == null?(mobanFrameworkEnable = SwitchReader.readSwitch(mobanFrameworkEnableKey, FALSE_VALUE, true, TRUE_VALUE)):mobanFrameworkEnable;
    }

    public static void setServerTimeNotifyOptEnable(boolean enable) {
    }

    public static boolean isNetDefaultEndPointsV2Enable() {
        return netDefaultEndPointsV2Enable == null?(netDefaultEndPointsV2Enable = SwitchReader.readSwitch(netDefaultEndPointsV2EnableKey, FALSE_VALUE, true, TRUE_VALUE)):netDefaultEndPointsV2Enable;
    }

    public static void setServerTimeUpdateTimeoutOpt(boolean enable) {
    }

    public static boolean isProcessStartTimeoutOptEnable() {
        return processStartTimeoutOptEnable == null?(processStartTimeoutOptEnable = SwitchReader.readSwitch(processStartTimeoutOptEnableKey, FALSE_VALUE, true, TRUE_VALUE)):processStartTimeoutOptEnable;
    }

    public static String toSwitchValue(boolean on){
        // Inverse of isPositive: true maps to TRUE_VALUE "1" and false to FALSE_VALUE "0", the two
        // strings the setters and populateConfigMap stage for flags.
        return on?TRUE_VALUE: FALSE_VALUE;
    }

    public static boolean isPushProcessSingleModeExitOpt() {
        return pushProcessSingleModeExitOpt == null?(pushProcessSingleModeExitOpt = SwitchReader.readSwitch(pushProcessSingleModeExitOptKey, FALSE_VALUE, true, TRUE_VALUE)):pushProcessSingleModeExitOpt;
    }

    public static boolean isProviderSwitchOff() {
        if (provider != null){
            provider.getClass();
        }
        return false;
    }

    public static boolean isQuicLongLinkOpt() {
        return quicLongLinkOpt == null?(quicLongLinkOpt = SwitchReader.readSwitch(quicLongLinkOptKey, FALSE_VALUE, true, TRUE_VALUE)):quicLongLinkOpt;
    }

    public static boolean isQuicRpcServerListed(String svr) {
        // A null or empty name returns early, before the stored config is read or parsed.
        if (TextUtils.isEmpty(svr)){
            return false;
        }
        try{
            // This local configMap shadows the static staging map of the same name; here it holds
            // the parsed per-server configs.
            Map<String,SvrConfig> configMap = getQuicRpcSvrConfigs();
            if (configMap != null){
                return SvrConfig.Tools.isEnabledFor(configMap,svr);
            }
        }catch (Exception e){
            // Any exception from parsing or lookup is printed, and the method falls through to
            // false, just as it does when no config is stored.
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isRouteSaveOpt() {
        if (routeSaveOpt == null){
            synchronized (LWPSwitch.class){
                // 再次检查，防止多线程环境下重复初始化
                if (routeSaveOpt == null){
                    // Unlike most switches this one skips SwitchReader and compares the stored
                    // string with TRUE_VALUE directly, passing FALSE_VALUE as the default. Only an
                    // exact "1" turns it on.
                    routeSaveOpt = TRUE_VALUE.equals(AndroidUtils.getStringFromPrefs(routeSaveOptKey,FALSE_VALUE,true));
                }
            }
        }
        // The volatile field is unboxed after the lock is released. Once set it is never reset, so
        // later calls skip the lock entirely.
        return routeSaveOpt;
    }

    public static boolean isSamsungHeartbeatV2Opt() {
        return samsungHeartbeatV2Opt == null?(samsungHeartbeatV2Opt = SwitchReader.readSwitch(samsungHeartbeatV2OptKey, FALSE_VALUE, true, TRUE_VALUE)):samsungHeartbeatV2Opt;
    }

    public static boolean isServerTimeUpgradeOpt() {
        // Not cached: evaluated through isProviderSwitchOn on every call, using the Android-side
        // key with false as the fallback.
        return isProviderSwitchOn(serverTimeUpgradeOptAndroidKey, false);
    }

    public static boolean isServerTimeNotifyOptEnable() {
        return serverTimeNotifyOptEnable == null?(serverTimeNotifyOptEnable = SwitchReader.readSwitch(serverTimeNotifyOptEnableKey, FALSE_VALUE, true, TRUE_VALUE)):serverTimeNotifyOptEnable;
    }

    public static boolean isPositive(String value){
        // Exact match only: "1" is true, while "true", " 1" and null are false. A null value
        // throws nothing because equals is called on the constant.
        return TRUE_VALUE.equals(value);
    }

    public static boolean isServerTimeUpdateTimeoutOpt() {
        return serverTimeUpdateTimeoutOpt == null?(serverTimeUpdateTimeoutOpt = SwitchReader.readSwitch(serverTimeUpdateTimeoutOptKey, FALSE_VALUE, true, TRUE_VALUE)):serverTimeUpdateTimeoutOpt;
    }

    public static long getDetectRttTimeout(long def) {
        if (detectRttTimeout == null){
            // An empty default is passed so that an empty result can be told apart from a real
            // timeout. populateConfigMap stages "" for this key when the provider has no value.
            String value = AndroidUtils.getStringFromPrefs(detectRttTimeoutKey,"",true);
            if (!TextUtils.isEmpty(value)){
                long timeout = StringUtils.parseLong(value);
                // 超时时间不小于1000
                detectRttTimeout = timeout < 1000L?1000L:timeout;
            }else{
                // def is used and cached only on the first call. Later calls return that first
                // value, whatever def they pass.
                detectRttTimeout = def;
            }
        }
        return detectRttTimeout;
    }

    public static boolean isSettingGvCacheEnable() {
        return settingGvCacheEnable == null?(settingGvCacheEnable = SwitchReader.readSwitch(settingGvCacheEnableKey, FALSE_VALUE, true, TRUE_VALUE)):settingGvCacheEnable;
    }

    public static Map<String,SvrConfig> loadBackupSvrConfigs() {
        // Parsed on every call with no caching; getBackupSvrConfigs is the cached entry point.
        String value = AndroidUtils.getStringFromPrefs(backupSvrConfigKey, "", true);
        if (!TextUtils.isEmpty(value)){
            return SvrConfig.Tools.parseConfigMap(value);
        }
        // null, not an empty map, signals that nothing is stored, and the callers test for null.
        return null;
    }

    public static boolean isStreamRpcCancelLeakFix() {
        return streamRpcCancelLeakFix == null?(streamRpcCancelLeakFix = SwitchReader.readSwitch(streamRpcCancelLeakFixKey, FALSE_VALUE, true, TRUE_VALUE)):streamRpcCancelLeakFix;
    }

    /**
     * Returns 1000 for an empty domain, when no backup config is stored, when
     * SvrConfig.Tools.findDelay gives a negative value, or on any exception. Only a timeout of 0
     * or more is returned as is.
     */
    public static long getBackupSvrTimeout(String domain) {
        if (!TextUtils.isEmpty(domain)){
            try{
                // Called for its side effect of loading backupSvrConfigCache; the lookup below
                // then reads that field directly.
                if (getBackupSvrConfigs() != null){
                    long timeout = SvrConfig.Tools.findDelay(backupSvrConfigCache, domain);
                    if (timeout >= 0L){
                        return timeout;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                return 1000L;
            }
        }
        return 1000L;
    }

    public static boolean isSupportMultiProcess() {
        // The field name drops "Enable", but the key is supportMultiProcessEnableKey, the same key
        // setSupportMultiProcessEnable stages.
        return supportMultiProcess == null?(supportMultiProcess = SwitchReader.readSwitch(supportMultiProcessEnableKey, FALSE_VALUE, true, TRUE_VALUE)):supportMultiProcess;
    }

    public static String getFlowControlConfig() {
        // Not cached: each call reads the stored string afresh, with "" as the default.
        return AndroidUtils.getStringFromPrefs(flowControlConfigKey, "", true);
    }

    public static boolean isTranIdOpt() {
        return tranIdOpt == null?(tranIdOpt = SwitchReader.readSwitch(tranIdOptKey, FALSE_VALUE, true, TRUE_VALUE)):tranIdOpt;
    }

    public static String getProviderString(String key,String def){
        try{
            if (provider != null){
                // Unlike getProviderSwitch, this returns def both when no provider is set and when
                // the provider call throws.
                return provider.getStringOrDefault(GENERAL_BIZ_TYPE,key,def);
            }
            return def;
        }catch (Throwable e){
            e.printStackTrace();
            return def;
        }
    }

    public static boolean isVipScheduleOpt() {
        return vipScheduleOpt == null?(vipScheduleOpt = SwitchReader.readSwitch(vipScheduleOptKey, FALSE_VALUE, true, TRUE_VALUE)):vipScheduleOpt;
    }

    public static Map<String,SvrConfig> getBackupSvrConfigs() {
        // The field is read once into a local so the null check and the return see the same
        // reference. A null result from loadBackupSvrConfigs is stored as null, so every call
        // reloads until a non-empty config is stored.
        Map<String,SvrConfig> configs = backupSvrConfigCache;
        if (configs == null){
            configs = loadBackupSvrConfigs();
            backupSvrConfigCache = configs;
        }
        return configs;
    }

    public static boolean isWifiSsidGettingDisabled() {
        return wifiSsidGettingDisable == null?(wifiSsidGettingDisable = SwitchReader.readSwitch(wifiSsidGettingDisableKey, FALSE_VALUE, true, TRUE_VALUE)):wifiSsidGettingDisable;
    }

    public static BaseLWPSwitchProvider getProvider() {
        return provider;
    }

    public static boolean isProviderFlagOff() {
        if (provider != null){
            provider.getClass();
        }
        return false;
    }

    public static Map<String,SvrConfig> getQuicRpcSvrConfigs() {
        if (quicRpcSvrConfigCache == null){
            // When the stored value is empty the cache stays null and the next call reads storage
            // again. A non-empty value is parsed once and kept.
            String value = AndroidUtils.getStringFromPrefs(quicLongLinkRpcOptKey, "", true);
            if (!TextUtils.isEmpty(value)){
                quicRpcSvrConfigCache = SvrConfig.Tools.parseConfigMap(value);
            }
        }
        return quicRpcSvrConfigCache;
    }

    public static boolean isRemoveDetectRttWhenSatellite() {
        return removeDetectRttSatelliteNetwork == null?(removeDetectRttSatelliteNetwork = SwitchReader.readSwitch(removeDetectRttSatelliteNetworkEnableKey, FALSE_VALUE, true, TRUE_VALUE)):removeDetectRttSatelliteNetwork;
    }

    public static int getBackupUdpChannelRetryTimes() {
        if (backupUdpChannelRetryTimes == null){
            // backupUdpChannelRetryTimesDef "5" serves both as the read default and as the
            // fallback for an empty string, which populateConfigMap stages when the provider has
            // no value. For example, a stored "" ends in parsing "5".
            String value = AndroidUtils.getStringFromPrefs(backupUdpChannelRetryTimesKey, backupUdpChannelRetryTimesDef, true);
            if (!TextUtils.isEmpty(value)){
                // The parsed number is cached as is, with no lower bound, unlike the 1000 floor in
                // getDetectRttTimeout.
                backupUdpChannelRetryTimes = StringUtils.parseInt(value);
            }else{
                backupUdpChannelRetryTimes = StringUtils.parseInt(backupUdpChannelRetryTimesDef);
            }
        }
        return backupUdpChannelRetryTimes;
    }

    public static void setFlowControlConfig(String config) {
        if (configMap != null){
            // Stored as given rather than through toSwitchValue, so any string, including null, is
            // staged unchanged.
            configMap.put(flowControlConfigKey,config);
        }
    }

    public static void flushConfigCache(){
        // Provider values are merged first, so they overwrite any same-key value staged by
        // setters. Keys that populateConfigMap never writes, such as the flow control config or
        // the backup server config, keep their setter values.
        populateConfigMap();
        if (configMap != null && !configMap.isEmpty()){
            // Runs only after initConfigMap; without it populateConfigMap does nothing and nothing
            // is saved.
            AndroidUtils.saveStringMap(configMap);
            // Clearing makes each flush write only what was staged since the previous one. The
            // cached getter fields are not reset, so getters that have already read keep their
            // values.
            configMap.clear();
        }
    }

    public static void setFlowControlMultiProcessEnable(boolean enable) {
        if (configMap != null){
            configMap.put(flowControlMultiProcessOptKey,toSwitchValue(enable));
        }
    }

    public static void populateConfigMap(){
        if (configMap != null){
            // With no provider, getProviderSwitch yields false, so "0" is staged for this key.
            boolean routeSaveOn = getProviderSwitch(routeSaveOptAndroidKey, false);
            configMap.put(routeSaveOptKey,toSwitchValue(routeSaveOn));
            // With no provider these strings come back as "", which the readers treat as unset:
            // getQuicRpcSvrConfigs keeps its cache null and getBackupUdpChannelRetryTimes falls
            // back to its default.
            String quicRpcConfig = getProviderString(quicLongLinkRpcOptAndroidKey, "");
            configMap.put(quicLongLinkRpcOptKey,quicRpcConfig);
            String retryTimes = getProviderString(backupUdpChannelRetryTimesV2AndroidKey, "");
            configMap.put(backupUdpChannelRetryTimesKey,retryTimes);
            // 每次调用保存当前值，并返回下一个开关的值
            boolean on = getProviderSwitch(mainKeepAliveAndroidKey, false);
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, mainKeepAliveKey, mainStartStatisticsAndroidKey, false);
            // This step and the one fetching wifiSsidGettingDisableAndroidKey are the only ones
            // that pass true for the next provider flag.
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, mainStartStatisticsKey, honorLinkTurboSupportAndroidKey, true);
            // The OR applies to the flag fetched here. Whenever AndroidUtils.isModeOne is true,
            // the value passed on for fileBizTypeDefaultValueCloseKey is true, whatever the
            // provider says.
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, honorLinkTurboSupportKey, fileBizTypeDefaultValueCloseAndroidKey, false) || AndroidUtils.isModeOne();
            // From here most steps OR with isDebugMode, so in debug mode every key they feed, such
            // as gaeaFlowControlSupportKey, is staged as "1". Steps without the OR, like the one
            // feeding settingGvCacheEnableKey, keep the provider value.
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, fileBizTypeDefaultValueCloseKey, gaeaFlowControlSupportV2AndroidKey, false) || AndroidUtils.isDebugMode();
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, gaeaFlowControlSupportKey, gaeaFlowLimitAlarmEnableAndroidKey, false) || AndroidUtils.isDebugMode();
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, gaeaFlowLimitAlarmEnableKey, honorLinkTurboQoeApplyAndroidKey, false) || AndroidUtils.isDebugMode();
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, honorQoeApplyKey, settingGvCacheEnableAndroidKey, false);
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, settingGvCacheEnableKey, masterStatusExpFixEnableAndroidKey, false) || AndroidUtils.isDebugMode();
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, masterStatusExpFixEnableKey, detectNetUpgradeOptAndroidKey, false) || AndroidUtils.isDebugMode();
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, detectNetUpgradeOptKey, fastConfigFilterEnableAndroidKey, false) || AndroidUtils.isDebugMode();
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, fastConfigFilterEnableKey, rateLimitCacheEnableAndroidKey, false) || AndroidUtils.isDebugMode();
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, rateLimitCacheEnableKey, coreServiceAidlOptAndroidKey, false) || AndroidUtils.isDebugMode();
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, coreServiceAidlOptKey, honorLinkTurboRegisterOptAndroidKey, false) || AndroidUtils.isDebugMode();
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, honorLinkTurboRegisterOptKey, serverTimeNotifyOptEnableAndroidKey, false) || AndroidUtils.isDebugMode();
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, serverTimeNotifyOptEnableKey, serverTimeUpdateTimeoutOptAndroidKey, false) || AndroidUtils.isDebugMode();
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, serverTimeUpdateTimeoutOptKey, detectNetForDeadConnOptAndroidKey, false) || AndroidUtils.isDebugMode();
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, detectNetForDeadConnOptKey, processStartTimeoutOptEnableAndroidKey, false) || AndroidUtils.isDebugMode();
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, processStartTimeoutOptEnableKey, gaeaSdkResetDisableAndroidKey, false) || AndroidUtils.isDebugMode();
            // The last flag of this chain has no following key, so it is staged directly.
            // gaeaSdkResetDisableKey therefore gets the provider value ORed with debug mode.
            configMap.put(gaeaSdkResetDisableKey,toSwitchValue(on));
            String rttTimeout = getProviderString(detectRttTimeoutAndroidKey, "");
            // Staged raw; getDetectRttTimeout raises anything below 1000 and uses its caller's
            // default for "".
            configMap.put(detectRttTimeoutKey,rttTimeout);
            // A second chain starts here from its own provider flag. Unlike the first chain, its
            // seed is also ORed with debug mode.
            on = getProviderSwitch(streamRpcCancelLeakFixAndroidKey, false) || AndroidUtils.isDebugMode();
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, streamRpcCancelLeakFixKey, netDefaultEndPointsEnableV2AndroidKey, false) || AndroidUtils.isDebugMode();
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, netDefaultEndPointsV2EnableKey, dualChannelEnableAndroidKey, false) || AndroidUtils.isDebugMode();
            // dualChannelEnableKey and the next key, dualChannelV2EnableKey, are the two stored
            // values that isDualChannelEnable ORs together.
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, dualChannelEnableKey, dualChannelEnableV2AndroidKey, false) || AndroidUtils.isDebugMode();
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, dualChannelV2EnableKey, wifiSsidGettingDisableAndroidKey, true) || AndroidUtils.isDebugMode();
            // The last two steps drop the debug OR, so the values for
            // removeDetectRttSatelliteNetworkEnableKey and pushProcessSingleModeExitOptKey follow
            // only the provider.
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, wifiSsidGettingDisableKey, removeDetectRttSatelliteNetworkAndroidKey, false);
            on = LwpSwitchHelper.putSwitchAndGet(on, configMap, removeDetectRttSatelliteNetworkEnableKey, pushProcessSingleModeExitOptAndroidKey, false);
            configMap.put(pushProcessSingleModeExitOptKey,toSwitchValue(on));
        }
    }

    public static void initConfigMap(){
        // Must run before any setter, populateConfigMap or flushConfigCache has an effect. Calling
        // it again replaces the map and drops anything staged but not yet flushed.
        configMap = new HashMap<>();
    }

    public static void setEnabled(boolean enable){
        // Only isEnabledAndFirstGaeaBoot reads this flag; no other getter here consults it.
        enabled = enable;
    }

    public static boolean isBackupSvrListed(String domain) {
        // Same contract as isQuicRpcServerListed, but against the cached backup server configs: an
        // empty domain, a missing config or any exception all give false.
        if (TextUtils.isEmpty(domain)){
            return false;
        }
        try{
            Map<String,SvrConfig> configMap = getBackupSvrConfigs();
            if (configMap != null){
                return SvrConfig.Tools.isEnabledFor(configMap,domain);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static void setGaeaLwpReqOpt(boolean enable) {
        if (configMap != null){
            configMap.put(gaeaLwpReqOptKey,toSwitchValue(enable));
        }
    }

    public static boolean isBackupRequestV2() {
        return backupRequestV2 == null?(backupRequestV2 = SwitchReader.readSwitch(backupRequestV2Key, FALSE_VALUE, true, TRUE_VALUE)):backupRequestV2;
    }

    public static void setDetectNetForDeadConnOpt(boolean enable) {
    }

    public static boolean isCoreServiceAidlOpt() {
        return coreServiceAidlOpt == null?(coreServiceAidlOpt = SwitchReader.readSwitch(coreServiceAidlOptKey, FALSE_VALUE, true, TRUE_VALUE)):coreServiceAidlOpt;
    }

    public static void setMainStartStatistics(boolean enable) {
    }

    public static boolean isDetectNetForDeadConnOpt() {
        return detectNetForDeadConnOpt == null?(detectNetForDeadConnOpt = SwitchReader.readSwitch(detectNetForDeadConnOptKey, FALSE_VALUE, true, TRUE_VALUE)):detectNetForDeadConnOpt;
    }

    public static void setBackupSvrConfig(String config) {
        if (configMap != null){
            // Staging the string leaves backupSvrConfigCache unchanged, so a config already loaded
            // in this process stays in use.
            configMap.put(backupSvrConfigKey,config);
        }
    }

    public static boolean isDetectNetUpgradeOpt() {
        return detectNetUpgradeOpt == null?(detectNetUpgradeOpt = SwitchReader.readSwitch(detectNetUpgradeOptKey, FALSE_VALUE, true, TRUE_VALUE)):detectNetUpgradeOpt;
    }

    public static void setBackupRequestV2(boolean enable) {
        if (configMap != null){
            configMap.put(backupRequestV2Key,toSwitchValue(enable));
        }
    }

    public static boolean isQuicRpcOpt() {
        return true;
    }

    public static void setHonorLinkTurboSupport(boolean enable) {
    }

    public static boolean isRoamingBackupOpt() {
        return false;
    }

    public static void setFileBizTypeDefaultValueClose(boolean enable) {
    }

    public static boolean isFastConfigFilterEnable() {
        return fastConfigFilterEnable == null?(fastConfigFilterEnable = SwitchReader.readSwitch(fastConfigFilterEnableKey, FALSE_VALUE, true, TRUE_VALUE)):fastConfigFilterEnable;
    }

    public static void setGaeaFlowControlSupport(boolean enable) {
    }

    public static boolean isFileBizTypeDefaultValueClose() {
        return fileBizTypeDefaultValueClose == null?(fileBizTypeDefaultValueClose = SwitchReader.readSwitch(fileBizTypeDefaultValueCloseKey, FALSE_VALUE, true, TRUE_VALUE)):fileBizTypeDefaultValueClose;
    }

    public static void setNetDefaultEndPointsV2Enable(boolean enable) {
    }

    public static boolean isFlowControlMultiProcessOpt() {
        return flowControlMultiProcessOpt == null?(flowControlMultiProcessOpt = SwitchReader.readSwitch(flowControlMultiProcessOptKey, FALSE_VALUE, true, TRUE_VALUE)):flowControlMultiProcessOpt;
    }

    public static void setGaeaSdkResetDisable(boolean enable) {
    }

    public static boolean isFirstGaeaBootEnable() {
        // TRUE_VALUE is passed as the default here, the only switch that does so, while the
        // comparison still requires exactly "1".
        return firstGaeaBootEnable == null?(firstGaeaBootEnable = TRUE_VALUE.equals(AndroidUtils.getStringFromPrefs(firstGaeaBootEnableKey, TRUE_VALUE,true))):firstGaeaBootEnable;
    }

    public static void setStreamRpcCancelLeakFix(boolean enable) {
    }

    public static boolean isGaeaFlowControlSupport() {
        return gaeaFlowControlSupport == null?(gaeaFlowControlSupport = SwitchReader.readSwitch(gaeaFlowControlSupportKey, FALSE_VALUE, true, TRUE_VALUE)):gaeaFlowControlSupport;
    }

    public static void setRouteSaveOpt(boolean enable) {
    }

    public static boolean isGaeaFlowLimitAlarmEnable() {
        return gaeaFlowLimitAlarmEnable == null?(gaeaFlowLimitAlarmEnable = SwitchReader.readSwitch(gaeaFlowLimitAlarmEnableKey, FALSE_VALUE, true, TRUE_VALUE)):gaeaFlowLimitAlarmEnable;
    }

    public static void setLwpState(boolean enable) {
        if (configMap != null){
            configMap.put(lwpStateKey,toSwitchValue(enable));
        }
    }

    public void setFirstGaeaBootEnable(boolean enable) {
        // Unlike the static setters, this is an instance method and writes through
        // AndroidUtils.saveStringToCache at once instead of staging in configMap.
        // firstGaeaBootEnable is not updated, so a value already cached by isFirstGaeaBootEnable
        // stays.
        AndroidUtils.saveStringToCache(firstGaeaBootEnableKey,toSwitchValue(enable));
    }

    public static volatile Boolean settingGvCacheEnable;
    /**
     * Keys come in pairs. The AndroidKey string names the flag asked of the provider in
     * populateConfigMap, and the matching Key string is the stored key its cached getter reads.
     * Each volatile Boolean holds that getter's cached result and is null until the getter first
     * runs.
     */
    public static final String gaeaFlowLimitAlarmEnableAndroidKey = "lwp_gaea_flow_limit_alarm_enable_android";
    public static volatile Boolean masterStatusExpFixEnable;
    public static final String gaeaFlowLimitAlarmEnableKey = "gaea_flow_limit_alarm_enable";
    public static volatile Boolean detectNetUpgradeOpt;
    public static final String settingGvCacheEnableAndroidKey = "lwp_setting_gv_cache_enable_android";
    public static volatile Boolean fastConfigFilterEnable;
    public static final String settingGvCacheEnableKey = "setting_gv_cache_enable";
    public static volatile Boolean rateLimitCacheEnable;
    public static final String masterStatusExpFixEnableAndroidKey = "lwp_master_status_exp_fix_enable_android";
    public static volatile Boolean coreServiceAidlOpt;
    public static final String masterStatusExpFixEnableKey = "master_status_exp_fix_enable";
    public static volatile Boolean serverTimeNotifyOptEnable;
    public static final String detectNetUpgradeOptAndroidKey = "lwp_detect_net_upgrade_opt_android";
    public static volatile Boolean serverTimeUpdateTimeoutOpt;
    public static final String detectNetUpgradeOptKey = "detect_net_upgrade_opt";
    public static volatile Boolean detectNetForDeadConnOpt;
    public static final String detectNetForDeadConnOptAndroidKey = "lwp_detect_net_for_dead_conn_opt_android";
    public static volatile Boolean processStartTimeoutOptEnable;
    public static final String detectNetForDeadConnOptKey = "detect_net_for_dead_conn_opt";
    public static volatile Boolean gaeaSdkResetDisable;
    public static final String fastConfigFilterEnableAndroidKey = "lwp_fast_config_filter_enable_android";
    /**
     * Cached by getDetectRttTimeout: at least 1000 when a non-empty value was stored, otherwise
     * the default passed on the first call.
     */
    public static volatile Long detectRttTimeout;
    public static final String fastConfigFilterEnableKey = "fast_config_filter_enable";
    public static volatile Boolean streamRpcCancelLeakFix;
    public static final String rateLimitCacheEnableAndroidKey = "lwp_rate_limit_cache_enable_android";
    public static volatile Boolean netDefaultEndPointsV2Enable;
    public static final String rateLimitCacheEnableKey = "rate_limit_cache_enable";
    public static volatile Boolean dualChannelEnable;
    public static final String coreServiceAidlOptAndroidKey = "lwp_core_service_aidl_opt_android";
    public static volatile Boolean wifiSsidGettingDisable;
    public static final String coreServiceAidlOptKey = "core_service_aidl_opt";
    public static volatile Boolean firstGaeaBootEnable;
    public static final String serverTimeNotifyOptEnableAndroidKey = "lwp_server_time_notify_opt_enable_android";
    public static volatile Boolean removeDetectRttSatelliteNetwork;
    public static final String serverTimeNotifyOptEnableKey = "server_time_notify_opt_enable";
    public static volatile Boolean pushProcessSingleModeExitOpt;
    public static final String serverTimeUpgradeOptAndroidKey = "lwp_server_time_upgrade_opt_android";
    /**
     * Biz type passed to every provider lookup made by getProviderSwitch and getProviderString.
     */
    public static final String GENERAL_BIZ_TYPE = "general";
    public static final String serverTimeUpdateTimeoutOptAndroidKey = "lwp_server_time_update_timeout_opt_android";
    public static final String mobanFrameworkEnableKey = "moban_framework_enable";
    public static final String serverTimeUpdateTimeoutOptKey = "server_time_update_timeout_opt";
    public static final String lwpStateKey = "lwp_state";
    public static final String processStartTimeoutOptEnableAndroidKey = "lwp_process_start_timeout_opt_enable_android";
    public static final String backupRequestV2Key = "lwp_backup_request_v2";
    public static final String processStartTimeoutOptEnableKey = "process_start_timeout_opt_enable";
    public static final String backupSvrConfigKey = "lwp_backup_svr_config";
    public static final String gaeaSdkResetDisableAndroidKey = "lwp_gaea_sdk_reset_disable_android";
    public static final String vipScheduleOptKey = "vip_schedule_opt";
    public static final String gaeaSdkResetDisableKey = "gaea_sdk_reset_disable";
    public static final String tranIdOptKey = "lwp_tran_id_opt";
    public static final String detectRttTimeoutAndroidKey = "lwp_detect_rtt_timeout_android";
    public static String TAG = "LWPSwitch";
    public static final String samsungHeartbeatV2OptKey = "lwp_samsung_heartbeat_v2_opt";
    public static final String detectRttTimeoutKey = "detect_rtt_timeout";
    public static volatile BaseLWPSwitchProvider provider;
    public static final String quicLongLinkOptKey = "lwp_quic_long_link_opt";
    public static final String streamRpcCancelLeakFixAndroidKey = "lwp_stream_rpc_cancel_leak_fix_android";
    /**
     * Staging map for writes: null until initConfigMap, filled by setters and populateConfigMap,
     * then saved and cleared by flushConfigCache. It is a plain HashMap and is not volatile,
     * unlike the cached flags.
     */
    public static Map<String,String> configMap;
    public static final String flowControlConfigKey = "lwp_flow_control_config";
    public static final String streamRpcCancelLeakFixKey = "stream_rpc_cancel_leak_fix";
    public static volatile Boolean routeSaveOpt;
    public static final String supportMultiProcessEnableKey = "lwp_support_multi_process_enable";
    public static final String netDefaultEndPointsEnableV2AndroidKey = "lwp_net_default_end_points_enable_v2_android";
    public static volatile Boolean lwpState;
    public static final String flowControlMultiProcessOptKey = "lwp_flow_control_multi_process_opt";
    public static final String netDefaultEndPointsV2EnableKey = "net_default_end_points_v2_enable";
    public static volatile Boolean mobanFrameworkEnable;
    public static final String gaeaLwpReqOptKey = "lwp_gaea_lwp_req_opt";
    public static final String dualChannelEnableAndroidKey = "lwp_dual_channel_enable_android";
    public static volatile Boolean backupRequestV2;
    public static final String routeSaveOptKey = "lwp_route_save_opt";
    public static final String dualChannelEnableV2AndroidKey = "lwp_dual_channel_enable_v2_android";
    /**
     * Parsed backup server configs; null both before the first load and when nothing is stored.
     */
    public static Map<String,SvrConfig> backupSvrConfigCache;
    /**
     * Same string as routeSaveOptKey, so the provider flag and the stored flag share one name.
     */
    public static final String routeSaveOptAndroidKey = "lwp_route_save_opt";
    public static final String dualChannelEnableKey = "lwp_dual_channel_enable";
    public static volatile Boolean vipScheduleOpt;
    public static final String quicLongLinkRpcOptAndroidKey = "lwp_quic_long_link_rpc_opt_android";
    public static final String dualChannelV2EnableKey = "lwp_dual_channel_v2_enable";
    public static volatile Boolean tranIdOpt;
    public static final String quicLongLinkRpcOptKey = "lwp_quic_long_link_rpc_opt";
    public static final String wifiSsidGettingDisableAndroidKey = "lwp_wifi_ssid_getting_disable_android";
    public static volatile Boolean samsungHeartbeatV2Opt;
    public static final String backupUdpChannelRetryTimesV2AndroidKey = "lwp_gaea_backup_udp_channel_retry_times_v2_android";
    public static final String wifiSsidGettingDisableKey = "lwp_wifi_ssid_getting_disable";
    public static volatile Boolean quicLongLinkOpt;
    public static final String backupUdpChannelRetryTimesKey = "lwp_gaea_backup_udp_channel_retry_times";
    public static final String radioAccessNetAndroidKey = "radio_access_net_android";
    /**
     * Parsed per-server QUIC RPC configs, set by getQuicRpcSvrConfigs once a non-empty value is
     * stored.
     */
    public static Map<String,SvrConfig> quicRpcSvrConfigCache;
    public static final String mainKeepAliveAndroidKey = "lwp_service_main_keep_alive_opt_android";
    public static final String pushProcessSingleModeExitOptAndroidKey = "lwp_push_process_single_mode_exit_opt_android";
    public static volatile Boolean supportMultiProcess;
    public static final String mainKeepAliveKey = "lwp_main_keep_alive";
    public static final String pushProcessSingleModeExitOptKey = "lwp_push_process_single_mode_exit_opt";
    public static volatile Boolean flowControlMultiProcessOpt;
    public static final String mainStartStatisticsAndroidKey = "lwp_main_process_start_statistics_android";
    public static final String removeDetectRttSatelliteNetworkAndroidKey = "remove_detect_rtt_when_satellite_network_android";
    public static volatile Boolean gaeaLwpReqOpt;
    public static final String mainStartStatisticsKey = "lwp_main_start_statistics";
    public static final String removeDetectRttSatelliteNetworkEnableKey = "remove_detect_rtt_when_satellite_network_enable";
    /**
     * Cached retry count, parsed from storage or from backupUdpChannelRetryTimesDef.
     */
    public static volatile Integer backupUdpChannelRetryTimes;
    public static final String honorLinkTurboSupportAndroidKey = "lwp_honor_link_turbo_support_android";
    public static final String firstGaeaBootEnableKey = "lwp_first_gaea_boot_enable";
    public static volatile Boolean mainKeepAlive;
    public static final String honorLinkTurboSupportKey = "lwp_honor_link_turbo_support";
    /**
     * The only string treated as on. Getters compare with equals, so any other stored text reads
     * as off.
     */
    public static final String TRUE_VALUE = "1";
    public static volatile Boolean mainStartStatistics;
    public static final String honorLinkTurboRegisterOptAndroidKey = "lwp_honor_link_turbo_register_opt_android";
    public static final String FALSE_VALUE = "0";
    public static volatile Boolean honorLinkTurboSupport;
    public static final String honorLinkTurboRegisterOptKey = "honor_link_turbo_register_opt";
    public static volatile Boolean honorLinkTurboRegisterOpt;
    public static final String honorLinkTurboQoeApplyAndroidKey = "lwp_honor_link_turbo_qoe_apply_android";
    public static final String honorQoeApplyKey = "lwp_honor_qoe_apply";
    public static volatile Boolean fileBizTypeDefaultValueClose;
    public static final String fileBizTypeDefaultValueCloseAndroidKey = "lwp_file_biz_type_default_value_close_android";
    public static volatile Boolean gaeaFlowControlSupport;
    public static final String fileBizTypeDefaultValueCloseKey = "file_biz_type_default_value_close";
    public static volatile Boolean gaeaFlowLimitAlarmEnable;
    public static final String gaeaFlowControlSupportV2AndroidKey = "lwp_gaea_flow_control_support_v2_android";
    public static volatile Boolean honorQoeApply;
    public static final String gaeaFlowControlSupportKey = "gaea_flow_control_support";
    /**
     * Starts as TRUE, so isEnabledAndFirstGaeaBoot depends only on the first-boot value until
     * setEnabled(false) is called.
     */
    public static volatile Boolean enabled = Boolean.TRUE;
    /**
     * Read default and empty-value fallback for getBackupUdpChannelRetryTimes.
     */
    private static final String backupUdpChannelRetryTimesDef = "5";
}
