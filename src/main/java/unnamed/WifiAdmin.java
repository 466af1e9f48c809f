/*
 * Wraps a WifiManager and a Context to disconnect from Wi-Fi, find the highest priority among
 * saved networks, and look up or remove a saved network by SSID. Most methods catch and print
 * exceptions instead of throwing them, and the permission checks use ACCESS_WIFI_STATE.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.util.Iterator;
import java.util.List;

public class WifiAdmin {
    public String tag = "Wifi#WifiAdmin";
    public WifiManager wifiManager;
    public Context context;

    public WifiAdmin(Context context, WifiManager wifiManager) {
        try {
            this.wifiManager = wifiManager;
            this.context = context;
        } catch (Exception e) {
            TraceUtils.trace2(tag, "权限异常:" + Log.getStackTraceString(e));
        }
    }

    public void disconnect() {
        try {
            // Returns without disconnecting when the permission is denied; a null context skips
            // the check and disconnects anyway.
            if (context != null && context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            wifiManager.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    public int getMaxPriority() {
        // 40 is returned only if getConfiguredNetworks throws. Once it returns, the maximum starts
        // from 0, and a null list throws on size, which is caught, so the result is 0.
        int priority = 40;
        try {
            List<WifiConfiguration> networks = this.wifiManager.getConfiguredNetworks();
            priority = 0;
            if (networks.size() > 0) {
                Iterator<WifiConfiguration> iterator = networks.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    WifiConfiguration configuration = iterator.next();
                    // Example: saved priorities 3, 7 and 5 give 7; if all of them are negative,
                    // the result stays 0.
                    if (configuration.priority > priority) {
                        priority = configuration.priority;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return priority;
    }

    @SuppressLint("MissingPermission")
    public WifiConfiguration findConfiguration(String ssid) {
        // No try/catch here, so exceptions from the WifiManager reach the caller; removeNetwork
        // catches them.
        List<WifiConfiguration> networks = this.wifiManager.getConfiguredNetworks();
        if (networks != null) {
            Iterator<WifiConfiguration> iterator = networks.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                WifiConfiguration configuration = iterator.next();
                // Saved SSIDs are stored wrapped in double quotes, so the plain name is wrapped
                // the same way before comparing; only the first match is returned.
                if (configuration.SSID.equals("\"" + ssid + "\"")) {
                    return configuration;
                }
            }
        }
        return null;
    }

    public void removeNetwork(String ssid) {
        try {
            WifiConfiguration wifiConfiguration = findConfiguration(ssid);
            if (wifiConfiguration != null) {
                // Unlike in disconnect, a null context here means nothing is removed. Removal
                // needs both a match and the granted permission.
                if (context != null && context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                    this.wifiManager.removeNetwork(wifiConfiguration.networkId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
