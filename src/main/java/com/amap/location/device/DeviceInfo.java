/*
 * Supplies device and app identity to the location library: build fields come from
 * android.os.Build, version info and package name from shared helpers, and the tid, adcode, oaid
 * and adiu strings live encoded in a key-value store named "sp_common". Each setter for a stored
 * string skips empty input, encodes the value with SecurityUtils, writes it and saves. Each getter
 * reads and decodes, and returns an empty string if anything throws. The config only gates getTid.
 */
package com.amap.location.device;

import android.os.Build;

import com.amap.location.support.AmapContext;
import com.amap.location.support.device.IDeviceInfo;
import com.amap.location.support.storage.KeyValueStorer;
import com.amap.location.support.util.SecurityUtils;
import com.amap.location.support.util.TextUtils;

import unnamed.AppVersionInfo;
import unnamed.ApplicationContextHolder;

public class DeviceInfo implements IDeviceInfo {

    public Config2 config;

    /**
     * A null config is swapped for defaults (enabled true, secure false), so config is never null
     * after construction.
     */
    public DeviceInfo(Config2 config2) {
        this.config = config2;
        if (config2 == null) {
            config = new Config2();
        }
    }

    public static class Config2 {
        // When false, getTid() always returns an empty string
        public boolean enabled = true;
        public boolean secure = false;
    }

    /**
     * Static, so every DeviceInfo instance reads and writes the same store.
     */
    public static KeyValueStorer storer = null;

    /**
     * The store is created on the first call and reused afterwards.
     */
    public static KeyValueStorer getStorer() {
        if (storer == null) {
            storer = AmapContext.getKeyValueStorerManager().create("sp_common");
        }
        return storer;
    }

    @Override
    public String getAppInfo()[] {
        return AppVersionInfo.getVersionInfo();
    }

    @Override
    public int getSystemVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public String getSystemVersionString() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getManufacturer() {
        // Build fields can be null; they are mapped to "" so callers never see null from these
        // three getters.
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    @Override
    public String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    @Override
    public String getDeviceMode() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }


    @Override
    public long getDeviceMacLong() {
        return 0;
    }

    @Override
    public String getDeviceMacString() {
        return "";
    }

    @Override
    public String getTid() {
        // A disabled config skips the store entirely; with it enabled, a read or decode that
        // throws also falls through to "".
        if (config.enabled) {
            try {
                return SecurityUtils.decode(getStorer().getString("tid", null));
            } catch (Exception e) {

            }
        }
        return "";
    }

    @Override
    public void setTid(String s) {
        // Null or empty values are ignored, so this setter cannot clear a tid already stored.
        if (!TextUtils.isEmpty(s)) {
            try {
                getStorer().putString("tid", SecurityUtils.encode(s));
                // Any exception from encoding, putting or saving is swallowed, and the caller gets
                // no signal that the write failed.
                getStorer().save();
            } catch (Exception e) {

            }
        }
    }

    @Override
    @Deprecated
    public String getAdCode() {
        try {
            return SecurityUtils.decode(getStorer().getString("adcode", null));
        } catch (Exception e) {}
        return "";
    }

    @Override
    @Deprecated
    public void setAdCode(String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                getStorer().putString("adcode", SecurityUtils.encode(s));
                getStorer().save();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public String getSerialNum() {
        return "";
    }

    @Override
    public String getDiu() {
        return "";
    }

    @Override
    public void setDiu(String s) {

    }

    @Override
    public String getImsi() {
        return "";
    }

    @Override
    public String getPackageName() {
        try {
            // If the static appContext is not set yet, the NullPointerException lands in the catch
            // and "" is returned.
            return ApplicationContextHolder.appContext.getPackageName();
        } catch (Exception e) {

        }
        return "";
    }

    @Override
    public String getOaid() {
        try {
            return SecurityUtils.decode(getStorer().getString("oaid", null));
        } catch (Exception e) {

        }
        return "";
    }

    @Override
    public void setOaid(final String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            try {
                getStorer().putString("oaid", SecurityUtils.encode(oaid));
                getStorer().save();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public String getAdiu() {
        try {
            return SecurityUtils.decode(getStorer().getString("adiu", null));
        } catch (Exception e) {

        }
        return "";
    }

    @Override
    public void setAdiu(String adiu) {
        if (!TextUtils.isEmpty(adiu)) {
            try {
                getStorer().putString("adiu", SecurityUtils.encode(adiu));
                getStorer().save();
            } catch (Exception e) {

            }
        }
    }
}
