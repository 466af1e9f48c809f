/*
 * Holds configuration values as one plain object: a base URL, SDK and client versions, OS, app
 * key, user and organization IDs, network status, default URIs, several flags, a storage path and
 * an environment number. Fields are public and mutable, so callers may set them directly or
 * through the full constructor, and the getters simply return them.
 */
package com.dingtalk.aladdin.jni;

import java.util.ArrayList;

public final class SettingOpen {
    public String baseUrl;

    public String sdkVersion;

    public String clientVersion;

    public String os;

    public String appKey;

    public String uid;

    public String orgId;

    public NetworkStatusOpen networkStatus;

    public ArrayList<UriOpen> defaultUris;

    /**
     * The initial values of this and the other flags, and -1 for env, apply only through the
     * no-argument constructor, because the full constructor assigns every field from its
     * arguments.
     */
    public boolean requireUnit = false;

    public boolean requireSlave = false;

    public String storageRootPath;

    public int env = -1;

    public boolean isGp = false;

    public boolean defaultEndPointsEnable = false;

    /**
     * Stores each argument as given with no null or range checks, keeping the caller's defaultUris
     * list object itself rather than a copy.
     */
    public SettingOpen(String baseUrl, String sdkVersion, String clientVersion, String os, String appKey, String uid, String orgId, NetworkStatusOpen networkStatus, ArrayList<UriOpen> defaultUris, boolean requireUnit, boolean requireSlave, String storageRootPath, int env, boolean isGp, boolean defaultEndPointsEnable) {
        this.baseUrl = baseUrl;
        this.sdkVersion = sdkVersion;
        this.clientVersion = clientVersion;
        this.os = os;
        this.appKey = appKey;
        this.uid = uid;
        this.orgId = orgId;
        this.networkStatus = networkStatus;
        this.defaultUris = defaultUris;
        this.requireUnit = requireUnit;
        this.requireSlave = requireSlave;
        this.storageRootPath = storageRootPath;
        this.env = env;
        this.isGp = isGp;
        this.defaultEndPointsEnable = defaultEndPointsEnable;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public boolean isDefaultEndPointsEnable() {
        return defaultEndPointsEnable;
    }

    /**
     * Returns the stored list reference, so changes made through it alter this setting.
     */
    public ArrayList<UriOpen> getDefaultUris() {
        return defaultUris;
    }

    public int getEnv() {
        return env;
    }

    public boolean isGp() {
        return isGp;
    }

    public NetworkStatusOpen getNetworkStatus() {
        return networkStatus;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOs() {
        return os;
    }

    public boolean isRequireSlave() {
        return requireSlave;
    }

    public boolean isRequireUnit() {
        return requireUnit;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getStorageRootPath() {
        return storageRootPath;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        // Prints every field, including appKey and uid, with null fields shown as null.
        return "SettingOpen{" +
                "baseUrl=" + baseUrl + "," +
                "sdkVersion=" + sdkVersion + "," +
                "clientVersion=" + clientVersion + "," +
                "os=" + os + "," +
                "appKey=" + appKey + "," +
                "uid=" + uid + "," +
                "orgId=" + orgId + "," +
                "networkStatus=" + networkStatus + "," +
                "defaultUris=" + defaultUris + "," +
                "requireUnit=" + requireUnit + "," +
                "requireSlave=" + requireSlave + "," +
                "storageRootPath=" + storageRootPath + "," +
                "env=" + env + "," +
                "isGp=" + isGp + "," +
                "defaultEndPointsEnable=" + defaultEndPointsEnable +
        "}";
    }

    /**
     * Leaves reference fields null and primitives at their declared defaults, for callers that
     * fill the public fields afterward.
     */
    public SettingOpen() {}
}
