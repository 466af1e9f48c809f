/*
 * Groups one static holder class per privacy-sensitive platform value, and each holder owns a
 * fixed key into the PrivacyCache singleton. get and put use the memory level, getAlt and putAlt
 * use the disk level, and clear removes only the memory entry. Every method is static
 * synchronized, so calls on one holder are serialized, but different holders lock different class
 * objects. The two SIM operator holders start SimStateMonitor in their static initializers, so it
 * starts on the first call into either class.
 */
package com.alibaba.android.dingtalkbase.secaop.proxy;

import java.io.File;

import unnamed.Pair3;
import unnamed.PrivacyCache;
import unnamed.SimStateMonitor;

@SuppressWarnings({"JavadocReference"})
public class PrivacyCacheProxy {

    /**
     * cache {@link android.net.wifi.WifiInfo#getSSID()}
     */
    public static class WifiInfoSSIDCache {

        /**
         * The SSID, BSSID and MAC holders offer get, put and clear at the memory level only; none
         * of them touches disk.
         */
        public static final String KEY = "WifiInfo-getSSID";

        public static synchronized Pair3<Boolean, ?> get() {
            return PrivacyCache.getInstance().getFromMemory(KEY, null);
        }

        /**
         * put and clear take the same class lock as get, so a read never interleaves with a write
         * through this holder.
         */
        public static synchronized void put(String string) {
            PrivacyCache.getInstance().putToMemory(KEY, string);
        }

        public static synchronized void clear() {
            PrivacyCache.getInstance().removeFromMemory(KEY);
        }
    }

    /**
     * cache {@link android.net.wifi.WifiInfo#getBSSID()}
     */
    public static class WifiInfoBSSIDCache {

        /**
         * Each holder has its own key, so each value is stored and cleared independently.
         */
        public static final String KEY = "WifiInfo-getBSSID";

        public static synchronized Pair3<Boolean, ?> get() {
            return PrivacyCache.getInstance().getFromMemory(KEY, null);
        }

        public static synchronized void put(String string) {
            PrivacyCache.getInstance().putToMemory(KEY, string);
        }

        public static synchronized void clear() {
            PrivacyCache.getInstance().removeFromMemory(KEY);
        }
    }

    /**
     * cache {@link android.net.wifi.WifiInfo#getMacAddress()}
     */
    public static class WifiInfoMacAddressCache {

        public static final String KEY = "WifiInfo-getMacAddress";

        public static synchronized Pair3<Boolean, ?> get() {
            return PrivacyCache.getInstance().getFromMemory(KEY, null);
        }

        public static synchronized void put(String string) {
            PrivacyCache.getInstance().putToMemory(KEY, string);
        }

        public static synchronized void clear() {
            PrivacyCache.getInstance().removeFromMemory(KEY);
        }
    }

    /**
     * cache {@link android.os.Environment#getExternalStorageDirectory()}
     */
    public static class ExternalStorageDirCache {

        /**
         * This holder stores a File rather than a String, and get is typed Pair3<Boolean, Object>,
         * so callers cast the value back to File.
         */
        public static final String KEY = "Environment-getExternalStorageDirectory";

        public static synchronized Pair3<Boolean, Object> get() {
            return PrivacyCache.getInstance().getFromMemory(KEY, null);
        }

        public static synchronized void put(File file) {
            PrivacyCache.getInstance().putToMemory(KEY, file);
        }

        public static synchronized void clear() {
            PrivacyCache.getInstance().removeFromMemory(KEY);
        }
    }

    /**
     * cache {@link android.telephony.TelephonyManager#getDeviceId()}
     */
    public static class DeviceIdCache {

        /**
         * Uses the same key at both levels: get and put for memory, getAlt and putAlt for disk.
         * This holder has no clear method.
         */
        public static final String KEY = "TelephonyManager-getDeviceId";

        /**
         * The disk entry is filled only through putAlt, because put writes to memory alone.
         */
        public static synchronized Pair3<Boolean, ?> getAlt() {
            return PrivacyCache.getInstance().getFromDisk(KEY, null);
        }

        public static synchronized Pair3<Boolean, ?> get() {
            return PrivacyCache.getInstance().getFromMemory(KEY, null);
        }

        public static synchronized void putAlt(String string) {
            PrivacyCache.getInstance().putToDisk(KEY, string);
        }

        public static synchronized void put(String string) {
            PrivacyCache.getInstance().putToMemory(KEY, string);
        }
    }

    /**
     * cache {@link android.telephony.TelephonyManager#getSubscriberId()}
     */
    public static class SubscribeIdCache {

        /**
         * Disk-only: getAlt and putAlt, with no memory entry and no clear.
         */
        public static final String KEY = "TelephonyManager-getSubscriberId";

        public static synchronized Pair3<Boolean, ?> getAlt() {
            return PrivacyCache.getInstance().getFromDisk(KEY, null);
        }

        public static synchronized void putAlt(String string) {
            PrivacyCache.getInstance().putToDisk(KEY, string);
        }
    }

    /**
     * cache {@link java.net.NetworkInterface#getHardwareAddress()}
     */
    public static class HardwareAddressCache {

        /**
         * Disk-only like the subscriber holder. putAlt takes a String, so callers must convert the
         * byte address before caching it.
         */
        public static final String KEY = "NetworkInterface-getHardwareAddress";

        public static synchronized Pair3<Boolean, ?> getAlt() {
            return PrivacyCache.getInstance().getFromDisk(KEY, null);
        }

        public static synchronized void putAlt(String string) {
            PrivacyCache.getInstance().putToDisk(KEY, string);
        }
    }

    /**
     * cache {@link android.telephony.TelephonyManager#getSimOperator()}
     */
    public static class SimOperatorCache {

        public static final String KEY = "TelephonyManager-getSimOperator";

        static {
            // Runs once, when this holder class is first initialized. The name holder below calls
            // start on the same getInstance result.
            SimStateMonitor.getInstance().start();
        }

        public static synchronized Pair3<Boolean, ?> get() {
            return PrivacyCache.getInstance().getFromMemory(KEY, null);
        }

        public static synchronized void put(String string) {
            PrivacyCache.getInstance().putToMemory(KEY, string);
        }

        public static synchronized void clear() {
            PrivacyCache.getInstance().removeFromMemory(KEY);
        }
    }

    /**
     * cache {@link android.telephony.TelephonyManager#getSimOperatorName()}
     */
    public static class SimOperatorNameCache {

        static {
            // This static block sits before KEY, but order does not matter here because KEY is a
            // compile-time constant.
            SimStateMonitor.getInstance().start();
        }

        public static final String KEY = "TelephonyManager-getSimOperatorName";

        public static synchronized Pair3<Boolean, ?> get() {
            return PrivacyCache.getInstance().getFromMemory(KEY, null);
        }

        public static synchronized void put(String string) {
            PrivacyCache.getInstance().putToMemory(KEY, string);
        }

        public static synchronized void clear() {
            PrivacyCache.getInstance().removeFromMemory(KEY);
        }
    }

    /**
     * cache {@link android.os.Build#MODEL}
     */
    public static class BuildModelCache {

        public static final String KEY = "Build-getModel";

        public static synchronized Pair3<Boolean, ?> get() {
            return PrivacyCache.getInstance().getFromMemory(KEY, null);
        }

        /**
         * Unlike the memory getter, this disk read passes an empty string instead of null and is
         * typed to String.
         */
        public static synchronized Pair3<Boolean, String> getAlt() {
            return PrivacyCache.getInstance().getFromDisk(KEY, "");
        }

        public static synchronized void put(String string) {
            PrivacyCache.getInstance().putToMemory(KEY, string);
        }

        public static synchronized void putAlt(String string) {
            PrivacyCache.getInstance().putToDisk(KEY, string);
        }
    }

    /**
     * cache {@link android.os.Build.VERSION#RELEASE}
     */
    public static class BuildVersionReleaseCache {

        /**
         * Memory-only, with get and put and no clear.
         */
        public static final String KEY = "Build-VERSION.getRELEASE";

        public static synchronized Pair3<Boolean, ?> get() {
            return PrivacyCache.getInstance().getFromMemory(KEY, null);
        }

        public static synchronized void put(String string) {
            PrivacyCache.getInstance().putToMemory(KEY, string);
        }
    }

    /**
     * cache {@link android.os.Build#SERIAL}
     */
    public static class BuildSerialCache {

        /**
         * Memory-only with the same layout as the release holder, under its own key.
         */
        public static final String KEY = "Build-getSERIAL";

        public static synchronized Pair3<Boolean, ?> get() {
            return PrivacyCache.getInstance().getFromMemory(KEY, null);
        }

        public static synchronized void put(String string) {
            PrivacyCache.getInstance().putToMemory(KEY, string);
        }
    }

}
