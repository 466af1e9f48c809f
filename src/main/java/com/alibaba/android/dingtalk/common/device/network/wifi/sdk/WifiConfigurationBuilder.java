/*
 * Builds a WifiConfiguration from an SSID, an optional BSSID and an optional password set through
 * fluent setters, choosing open, WPA-PSK or WEP settings. When a password is given, the security
 * type is inferred from the WifiManager's latest scan results, so the outcome depends on what the
 * last scan saw.
 */
package com.alibaba.android.dingtalk.common.device.network.wifi.sdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.util.List;

public class WifiConfigurationBuilder {
    public static final String TAG = "WifiConfigurationBuilder";
    public String bssid;
    public String password;
    public String ssid;

    /**
     * Scan results are compared against an already quoted SSID, so the caller must wrap the
     * configuration's SSID in double quotes. An empty BSSID matches any access point with that
     * SSID.
     */
    public static String getSecurityType(WifiConfiguration wifiConfiguration, WifiManager wifiManager) {
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (!(scanResults == null || scanResults.isEmpty())) {
            for (ScanResult scanResult : scanResults) {
                if (TextUtils.equals(wifiConfiguration.SSID, "\"" + scanResult.SSID + "\"") && (TextUtils.isEmpty(wifiConfiguration.BSSID) || TextUtils.equals(wifiConfiguration.BSSID, scanResult.BSSID))) {
                    String capabilities = scanResult.capabilities;
                    // WPA is tested before WEP, so a capabilities string holding both markers
                    // yields WPA. A matching open network has neither marker, and the loop moves
                    // on.
                    if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                        return "WPA";
                    }
                    if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                        return "WEP";
                    }
                }
            }
        }
        // Also reached when there are no scan results or no match, so WEP is produced only for a
        // visible WEP network.
        return "WPA";
    }

    public WifiConfiguration build(Context context) {
        // A non-empty password is traced as *** while an empty or null one is traced as is.
        TraceUtils.trace2(TAG, "build wifi configuration,SSID:" + this.ssid + ",BSSID:" + this.bssid + ",password" + (TextUtils.isEmpty(this.password) ? this.password : "***"));
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();
        // The SSID is stored with quotes included, so ssid Office becomes "Office".
        wifiConfiguration.SSID = "\"" + this.ssid + "\"";
        wifiConfiguration.BSSID = TextUtils.isEmpty(this.bssid) ? null : this.bssid;
        wifiConfiguration.hiddenSSID = false;
        // 2 is the platform's WifiConfiguration.Status.ENABLED.
        wifiConfiguration.status = 2;
        if (TextUtils.isEmpty(this.password)) {
            wifiConfiguration.preSharedKey = null;
            // Bit 0 of allowedKeyManagement is KeyMgmt.NONE, which marks an open network.
            wifiConfiguration.allowedKeyManagement.set(0);
            TraceUtils.trace2(TAG, "wifiConfiguration:" + ",password:" + this.password + ",BSSID:" + this.bssid + ",SSID:" + this.ssid);
        } else {
            // getSecurityType returns only WPA or WEP, so one of the branches below always fills
            // in the key settings.
            String securityType = getSecurityType(wifiConfiguration, wifiManager);
            wifiConfiguration.status = 2;
            if (TextUtils.equals(securityType, "WPA")) {
                wifiConfiguration.preSharedKey = "\"" + this.password + "\"";
                // The indices are platform constants: open auth (0), TKIP (2) and CCMP (3) group
                // ciphers, WPA_PSK key management (1), and TKIP (1) and CCMP (2) pairwise ciphers.
                wifiConfiguration.allowedAuthAlgorithms.set(0);
                wifiConfiguration.allowedGroupCiphers.set(2);
                wifiConfiguration.allowedKeyManagement.set(1);
                wifiConfiguration.allowedPairwiseCiphers.set(1);
                wifiConfiguration.allowedGroupCiphers.set(3);
                wifiConfiguration.allowedPairwiseCiphers.set(2);
            } else if (TextUtils.equals(securityType, "WEP")) {
                wifiConfiguration.wepKeys[0] = "\"" + this.password + "\"";
                // Sets shared-key auth (1), all four group ciphers WEP40, WEP104, TKIP and CCMP (0
                // to 3), and key management NONE, with the quoted key in slot 0 used for transmit.
                wifiConfiguration.allowedAuthAlgorithms.set(1);
                wifiConfiguration.allowedGroupCiphers.set(3);
                wifiConfiguration.allowedGroupCiphers.set(2);
                wifiConfiguration.allowedGroupCiphers.set(0);
                wifiConfiguration.allowedGroupCiphers.set(1);
                wifiConfiguration.allowedKeyManagement.set(0);
                wifiConfiguration.wepTxKeyIndex = 0;
            }
            TraceUtils.trace2(TAG, "wifiConfiguration:" + "capabilities:" + securityType + "," + "password:" + "***" + "," + "BSSID:" + this.bssid + "," + "SSID:" + this.ssid);
        }
        return wifiConfiguration;
    }

    public WifiConfigurationBuilder setBssid(String bssid) {
        this.bssid = bssid;
        return this;
    }

    public WifiConfigurationBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public WifiConfigurationBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }
}
