/*
 * A callback that receives an Android WifiInfo through its single method.
 */
package unnamed;

import android.net.wifi.WifiInfo;

public interface WifiInfoListener {
    void onWifiInfo(WifiInfo wifiInfo);
}
