/*
 * Shared base for compressors that turn a URI into a path or URL, classify the network as "3g" or
 * "wifi", cache compressed results and report failures. Subclasses supply toLocalPath, and
 * resolveUrl builds on it. The result cache, the URL key cache and the network type are static, so
 * all instances share them. The two feature switches are read once per instance, when it is
 * created.
 */
package com.alibaba.selrovel.photokit.compress;

import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.stats.NetworkStatusMonitor;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.ValueStore;
import unnamed.ImageItem2;

public abstract class BaseCompressor implements ValueStore {
    /**
     * Keyed by the value that urlCache maps a content URL to, not by the URL itself.
     */
    public static Map<String, ImageItem2> resultCache = new HashMap<>();
    public static String networkType;
    /**
     * Holds at most 20 URL-to-key entries; older ones are evicted by least recent use.
     */
    public static LruCache<String, String> urlCache = new LruCache<>(20);
    public boolean cacheEnabled = GaeaSwitchUtils.isCompressedCacheOptEnabled();
    public boolean reportEnabled = GaeaSwitchUtils.isCompressNetInfoOptEnabled();
    public NetworkStatusMonitor networkMonitor;

    public abstract String toLocalPath(Uri uri);

    public boolean isFileValid(File file) {
        if (GaeaSwitchUtils.isDisplayP3ColorDecodeOptEnabled()) {
            // With this switch on, an existing but empty file is also rejected.
            return file != null && file.exists() && file.length() > 0;
        }
        return file != null && file.exists();
    }

    public String resolveUrl(Uri uri, boolean resolveLocal) {
        // When this switch is on, every URI resolves to a local path and resolveLocal is ignored.
        if (GaeaSwitchUtils.isCompressorNoneUriEnabled()) {
            return toLocalPath(uri);
        }
        if (resolveLocal) {
            return toLocalPath(uri);
        }
        return uri.toString();
    }

    public void updateNetworkType() {
        if (this.reportEnabled) {
            NetworkStatusMonitor.NetworkStatus status = queryNetworkStatus();
            if (status != null) {
                PKLog.info("BaseCompressor", "networkStatus = " + status);
            } else {
                PKLog.info("BaseCompressor", "networkStatus = null");
            }
            // Only 2G or 3G counts as slow; any other status, including null, yields "wifi".
            if (status == NetworkStatusMonitor.NetworkStatus.G2 || status == NetworkStatusMonitor.NetworkStatus.G3) {
                networkType = "3g";
            } else {
                networkType = "wifi";
            }
        } else {
            // If the service is unavailable, networkType keeps its previous value.
            WifiManager wifiManager = (WifiManager) Doraemon.getContext().getApplicationContext().getSystemService("wifi");
            if (wifiManager != null) {
                WifiInfo wifiInfo = null;
                try {
                    wifiInfo = wifiManager.getConnectionInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Starting above the -70 cut-off means that, without Wi-Fi info, only the reported
                // network type decides.
                int rssi = 120;
                if (wifiInfo != null) {
                    rssi = wifiInfo.getRssi();
                    PKLog.info("BaseCompressor", "network level = " + rssi);
                }
                networkType = AndTools.getNetworkType(Doraemon.getContext());
                // A weak Wi-Fi signal is treated as slow. For example, an rssi of -75 gives "3g"
                // even on Wi-Fi, while -60 with any type other than 2g or 3g gives "wifi".
                if ("2g".equals(networkType) || "3g".equals(networkType) || rssi < -70) {
                    networkType = "3g";
                } else {
                    networkType = "wifi";
                }
            }
        }
    }

    public final NetworkStatusMonitor.NetworkStatus queryNetworkStatus() {
        // The monitor is looked up once and reused; the lookup must return non-null for the next
        // line to work.
        if (this.networkMonitor == null) {
            this.networkMonitor = (NetworkStatusMonitor) Doraemon.getArtifact("NETWORKSTATUS");
        }
        return this.networkMonitor.getNetworkStatus();
    }

    public void cacheCompressedResult(String url, ImageItem2 item) {
        // A result is stored only for content URIs already mapped in urlCache, and the item is
        // re-keyed to that mapped key.
        if (this.cacheEnabled && MediaStoreUtils.isContentUri(url) && urlCache.get(url) != null && item != null) {
            ImageItem2 keyedItem = item.withKey(urlCache.get(url.toString()));
            resultCache.put(urlCache.get(url.toString()), keyedItem);
        }
    }

    public void reportCompressFailure(String sourceUrl, String compressUrl) {
        // Reported only while the no-URI switch is on; empty or null values are sent as "empty".
        if (GaeaSwitchUtils.isCompressorNoneUriEnabled()) {
            HashMap<String, String> hashMap = new HashMap<>();
            if (TextUtils.isEmpty(sourceUrl)) {
                sourceUrl = "empty";
            }
            hashMap.put("sourceUrl", sourceUrl);
            if (TextUtils.isEmpty(compressUrl)) {
                compressUrl = "empty";
            }
            hashMap.put("compressUrl", compressUrl);
            ZeroUsability.reportCount("General", "compress_fail", null, hashMap);
        }
    }
}
