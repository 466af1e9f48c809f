/*
 * Top-level setup record that bundles scalar options with nested settings objects (backup, file
 * transfer, endpoints, app info and proxy), two string maps, and handle wrappers for two services.
 * Every field is public and also has a getter. The long constructor takes all nineteen values in
 * declaration order and stores each reference unchanged, so later changes to a passed map or list
 * show through. Only initFlag is guarded against null. toString prints every field, nested objects
 * through their own toString.
 */
package com.dingtalk.gaea.jni;

import java.util.ArrayList;
import java.util.HashMap;

public final class GaeaConfig {

    /**
     * Defaults to FLAG_INIT_ALL; the full constructor keeps this when given null, so initFlag is
     * non-null after construction unless it is assigned directly.
     */
    public ConfigInitFlag initFlag = ConfigInitFlag.FLAG_INIT_ALL;

    public String cacheAbsPath;

    /**
     * appKey and deviceId also appear inside appInfo; the two copies are separate fields, and
     * nothing here keeps them equal.
     */
    public String appKey;

    public String deviceId;

    public String defaultMainAddr;

    public String defaultDomain;

    /**
     * All four boolean options are false after the no-argument constructor and are read through
     * is-prefixed getters.
     */
    public boolean smartHeartbeatEnable = false;

    public boolean rpcTimeoutHeartbeatDetect = false;

    public boolean appBoostrapInitOpt = false;

    public boolean masterConnectionDisableOpt = false;

    /**
     * Null unless set, and stored by reference, so the caller's map is shared rather than copied.
     */
    public HashMap<String,String> cacheHeaders;

    /**
     * Handle wrappers rather than live services: each carries only a long, which this class stores
     * and passes along.
     */
    public GaeaAladdinService aladdinService;

    public GaeaConfigService configService;

    public ConfigBackupSetting backupSetting;

    public ConfigFileSetting fileSetting;

    /**
     * Null after the no-argument constructor, not an empty list; each entry pairs a site id with
     * an address.
     */
    public ArrayList<ConfigEndPoint> endPoints;

    public GaeaAppInfo appInfo;

    public ConfigProxyInfo proxyInfo;

    /**
     * Second string map, separate from cacheHeaders; both are HashMap, so key order in toString
     * follows hashing rather than insertion.
     */
    public HashMap<String,String> configExtInfo;

    public GaeaConfig() {
    }

    /**
     * Nineteen positional arguments, several of the same type: the four booleans, the five strings
     * and the two maps can be swapped without a compile error, so match the declaration order
     * exactly.
     */
    public GaeaConfig(ConfigInitFlag initFlag, String cacheAbsPath, String appKey, String deviceId,
                      String defaultMainAddr, String defaultDomain, boolean smartHeartbeatEnable,
                      boolean rpcTimeoutHeartbeatDetect, boolean appBoostrapInitOpt,
                      boolean masterConnectionDisableOpt, HashMap<String, String> cacheHeaders,
                      GaeaAladdinService aladdinService, GaeaConfigService configService,
                      ConfigBackupSetting backupSetting, ConfigFileSetting fileSetting,
                      ArrayList<ConfigEndPoint> endPoints, GaeaAppInfo appInfo, ConfigProxyInfo proxyInfo,
                      HashMap<String, String> configExtInfo) {
        // initFlag is the only argument checked; every other argument, null included, is stored as
        // passed.
        if (initFlag != null) {
            this.initFlag = initFlag;
        }
        this.cacheAbsPath = cacheAbsPath;
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.defaultMainAddr = defaultMainAddr;
        this.defaultDomain = defaultDomain;
        this.smartHeartbeatEnable = smartHeartbeatEnable;
        this.rpcTimeoutHeartbeatDetect = rpcTimeoutHeartbeatDetect;
        this.appBoostrapInitOpt = appBoostrapInitOpt;
        this.masterConnectionDisableOpt = masterConnectionDisableOpt;
        this.cacheHeaders = cacheHeaders;
        this.aladdinService = aladdinService;
        this.configService = configService;
        this.backupSetting = backupSetting;
        this.fileSetting = fileSetting;
        this.endPoints = endPoints;
        this.appInfo = appInfo;
        this.proxyInfo = proxyInfo;
        this.configExtInfo = configExtInfo;
    }

    public GaeaAladdinService getAladdinService() {
        return aladdinService;
    }

    public boolean isAppBoostrapInitOpt() {
        return appBoostrapInitOpt;
    }

    public GaeaAppInfo getAppInfo() {
        return appInfo;
    }

    public String getAppKey() {
        return appKey;
    }

    public ConfigBackupSetting getBackupSetting() {
        return backupSetting;
    }

    public String getCacheAbsPath() {
        return cacheAbsPath;
    }

    public HashMap<String, String> getCacheHeaders() {
        return cacheHeaders;
    }

    public HashMap<String, String> getConfigExtInfo() {
        return configExtInfo;
    }

    public GaeaConfigService getConfigService() {
        return configService;
    }

    public String getDefaultDomain() {
        return defaultDomain;
    }

    public String getDefaultMainAddr() {
        return defaultMainAddr;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ArrayList<ConfigEndPoint> getEndPoints() {
        return endPoints;
    }

    public ConfigFileSetting getFileSetting() {
        return fileSetting;
    }

    public ConfigInitFlag getInitFlag() {
        return initFlag;
    }

    public boolean isMasterConnectionDisableOpt() {
        return masterConnectionDisableOpt;
    }

    public ConfigProxyInfo getProxyInfo() {
        return proxyInfo;
    }

    public boolean isRpcTimeoutHeartbeatDetect() {
        return rpcTimeoutHeartbeatDetect;
    }

    public boolean isSmartHeartbeatEnable() {
        return smartHeartbeatEnable;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so the output includes the fields of
        // backupSetting, fileSetting and appInfo as well.
        return "GaeaConfig{" +
                "initFlag=" + initFlag +
                ",cacheAbsPath=" + cacheAbsPath +
                ",appKey=" + appKey +
                ",deviceId=" + deviceId +
                ",defaultMainAddr=" + defaultMainAddr +
                ",defaultDomain=" + defaultDomain +
                ",smartHeartbeatEnable=" + smartHeartbeatEnable +
                ",rpcTimeoutHeartbeatDetect=" + rpcTimeoutHeartbeatDetect +
                ",appBoostrapInitOpt=" + appBoostrapInitOpt +
                ",masterConnectionDisableOpt=" + masterConnectionDisableOpt +
                ",cacheHeaders=" + cacheHeaders +
                ",aladdinService=" + aladdinService +
                ",configService=" + configService +
                ",backupSetting=" + backupSetting +
                ",fileSetting=" + fileSetting +
                ",endPoints=" + endPoints +
                ",appInfo=" + appInfo +
                ",proxyInfo=" + proxyInfo +
                ",configExtInfo=" + configExtInfo +
                '}';
    }
}
