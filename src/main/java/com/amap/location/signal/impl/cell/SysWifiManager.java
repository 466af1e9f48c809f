/*
 * Adapts the Android system Wi-Fi service, obtained through SystemLocationManagerProvider, to the
 * IWifiManager interface and converts platform objects such as connection info, DHCP info and scan
 * results into the library's own Wi-Fi beans. A caller registers a listener with
 * addWifiChangedListener, which stores it and registers a receiver for scan-result broadcasts. On
 * each broadcast, the receiver re-reads the results through getScanResults on a CellExecutors
 * executor and passes them to the stored listener and to IcecreamHostUtils. Most queries catch
 * exceptions, log them under the "syswifiprd" tag and return null, false or zero instead of
 * throwing.
 */
package com.amap.location.signal.impl.cell;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.wifi.AmapDhcpInfo;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.icecream.IcecreamHostUtils;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.wifi.AmapWifiListener;
import com.amap.location.support.signal.wifi.IWifiManager;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.ReflectUtils;

import java.util.ArrayList;
import java.util.List;

import com.amap.location.signal.impl.provider.SystemLocationManagerProvider;
import unnamed.CellExecutors;
import unnamed.CellWifiUtils;
import unnamed.PermissionChecker;

public class SysWifiManager implements IWifiManager {

  /**
   * Only one listener is held, and each call to addWifiChangedListener replaces it; the receiver's
   * background task reads it when results arrive.
   */
  public AmapWifiListener listener;
  /**
   * The receiver does no Wi-Fi work on the broadcast thread; it only reads the intent and hands
   * the query to an executor.
   */
  public BroadcastReceiver scanReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Null intents and any action other than scan results are ignored.
      if (intent == null || !"android.net.wifi.SCAN_RESULTS".equals(intent.getAction())) {
        return;
      }
      // Defaults to true, so a broadcast with no extras, or no "resultsUpdated" extra, is treated
      // as fresh results.
      boolean updated = true;
      if (intent.getExtras() != null) {
        updated = intent.getExtras().getBoolean("resultsUpdated", true);
      }
      // Copied into a final local so the anonymous Runnable can capture it.
      final boolean resultsUpdated = updated;
      CellExecutors.getExecutor().execute(new Runnable() {
        @Override
        public void run() {
          // Results are fetched from the system again rather than read from the intent. A null
          // list (failed query) or an empty one (for example, no location permission) is dropped,
          // and nothing is sent when no listener is set.
          List<AmapWifi> scanResults = getScanResults();
          if (scanResults != null && scanResults.size() > 0 && listener != null) {
            listener.onWifiInfoChanged(scanResults, resultsUpdated);
            IcecreamHostUtils.sendSignal(4L, scanResults, resultsUpdated);
          }
        }
      });
    }
  };

  public static AmapWifiListener getListener(SysWifiManager manager) {
    return manager.listener;
  }

  @Override
  public AmapWifi getConnectionInfo() {
    // Any exception from the system service or from the conversion gives null.
    try {
      return CellWifiUtils.connectionInfoToWifi(SystemLocationManagerProvider.getWifiManager().getConnectionInfo());
    } catch (Exception e) {
      ALLog.w("syswifiprd", "", e);
      return null;
    }
  }

  @Override
  public String getConnectionMacAddress() {
    // Always null; no MAC address is read here.
    return null;
  }

  @Override
  public AmapDhcpInfo getDhcpInfo() {
    try {
      // Each DHCP field is copied one to one into the bean, and a null DhcpInfo gives null. Only
      // SecurityException is caught here, so other runtime exceptions reach the caller.
      DhcpInfo dhcpInfo = SystemLocationManagerProvider.getWifiManager().getDhcpInfo();
      if (dhcpInfo != null) {
        AmapDhcpInfo amapDhcpInfo = new AmapDhcpInfo();
        amapDhcpInfo.ipAddress = dhcpInfo.ipAddress;
        amapDhcpInfo.gateway = dhcpInfo.gateway;
        amapDhcpInfo.netmask = dhcpInfo.netmask;
        amapDhcpInfo.dns1 = dhcpInfo.dns1;
        amapDhcpInfo.dns2 = dhcpInfo.dns2;
        amapDhcpInfo.serverAddress = dhcpInfo.serverAddress;
        amapDhcpInfo.leaseDuration = dhcpInfo.leaseDuration;
        return amapDhcpInfo;
      }
    } catch (SecurityException e2) {
      ALLog.w("syswifiprd", "", e2);
    }
    return null;
  }

  @Override
  public List<AmapWifi> getScanResults() {
    List<ScanResult> scanResults;
    int countKey;
    // Without fine-location permission this returns an empty list, not null, so a caller can tell
    // it apart from a failed query, which returns null.
    if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
      ALLog.i("syswifiprd", "getScanResults: no loc permission", true);
      return new ArrayList<>();
    }
    try {
      // Three timestamps split the elapsed time between the system query and the conversion by
      // CellWifiUtils.buildWifis.
      long currentTimeMillis = System.currentTimeMillis();
      scanResults = SystemLocationManagerProvider.getWifiManager().getScanResults();
      long currentTimeMillis2 = System.currentTimeMillis();
      List<AmapWifi> buildWifis = CellWifiUtils.buildWifis(scanResults);
      long currentTimeMillis3 = System.currentTimeMillis();
      // Count slow system scan queries and slow conversions separately
      UpTunnel.addCount(currentTimeMillis2 - currentTimeMillis > 300 ? 110161 : 110162);
      // Conversion thresholds, traced: a 150 ms conversion counts under 110163, while exactly 100
      // ms counts under 110164. The query counter works the same way with a 300 ms threshold.
      if (currentTimeMillis3 - currentTimeMillis2 > 100) {
        countKey = 110163;
      } else {
        countKey = 110164;
      }
      UpTunnel.addCount(countKey);
      return buildWifis;
    } catch (Exception e) {
      ALLog.w("syswifiprd", "", e);
      return null;
    }
  }

  @Override
  public int getWifiStandard() {
    WifiInfo connectionInfo;
    try {
      // WifiInfo.getWifiStandard exists only from API 30 (R), so older releases return 0, as does
      // a null connection info.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || (connectionInfo = SystemLocationManagerProvider.getWifiManager().getConnectionInfo()) == null) {
        return 0;
      }
      return connectionInfo.getWifiStandard();
    } catch (Exception e) {
      ALLog.w("syswifiprd", "", e);
      return 0;
    }
  }

  @Override
  public boolean isScanAlwaysAvailable() {
    try {
      // A failure while querying the setting is reported as false.
      return SystemLocationManagerProvider.getWifiManager().isScanAlwaysAvailable();
    } catch (Exception e) {
      ALLog.w("syswifiprd", "", e);
      return false;
    }
  }

  @Override
  public boolean isWifiEnabled() {
    try {
      return SystemLocationManagerProvider.getWifiManager().isWifiEnabled();
    } catch (Exception e) {
      ALLog.w("syswifiprd", "", e);
      return false;
    }
  }

  @Override
  public boolean removeWifiChangedListener(AmapWifiListener amapWifiListener) {
    // The single scan receiver is unregistered whatever listener is passed in. A Throwable, such
    // as the one raised for a receiver that is not registered, is logged, and the method still
    // returns true.
    try {
      ((Context) AmapContext.getContext()).unregisterReceiver(this.scanReceiver);
    } catch (Throwable th) {
      ALLog.w("syswifiprd", "", th);
    }
    return true;
  }

  @Override
  public boolean startScan() {
    // Without CHANGE_WIFI_STATE permission no scan is requested and false is returned.
    if (!PermissionChecker.hasPermission("android.permission.CHANGE_WIFI_STATE")) {
      ALLog.i("syswifiprd", "startScan: no loc permission", true);
      return false;
    }
    try {
      // Returns the platform's own answer to the scan request.
      return SystemLocationManagerProvider.getWifiManager().startScan();
    } catch (Exception e) {
      ALLog.w("syswifiprd", "", e);
      return false;
    }
  }

  @Override
  public boolean addWifiChangedListener(AmapWifiListener amapWifiListener, AmapLooper amapLooper) {
    // The listener is stored before registration, so it stays set even when registration throws
    // and false is returned.
    this.listener = amapWifiListener;
    try {
      // API 34 requires an export flag for receivers registered at runtime.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        ((Context) AmapContext.getContext()).registerReceiver(this.scanReceiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"), Context.RECEIVER_EXPORTED);
        return true;
      }
      ((Context) AmapContext.getContext()).registerReceiver(this.scanReceiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"));
      return true;
    } catch (Throwable th) {
      ALLog.w("syswifiprd", "", th);
      return false;
    }
  }

  @Override
  public boolean enableWifiAlwaysScan() {
    try {
      // Reads the global "wifi_scan_always_enabled" setting by calling
      // Settings.Global.getInt(ContentResolver, String) through reflection.
      Object scanAlwaysSetting = ReflectUtils.invokeStaticMethod("android.provider.Settings$Global", "getInt", new Object[]{((Context) AmapContext.getContext()).getContentResolver(), "wifi_scan_always_enabled"}, new Class[]{ContentResolver.class, String.class});
      // The setting is written only when it currently reads 0. A null result, a non-zero value or
      // any exception returns false without writing.
      if (scanAlwaysSetting != null && ((Integer) scanAlwaysSetting).intValue() == 0) {
        // Writes 1 through Settings.Global.putInt and returns its boolean result.
        return ((Boolean) ReflectUtils.invokeStaticMethod("android.provider.Settings$Global", "putInt", new Object[]{((Context) AmapContext.getContext()).getContentResolver(), "wifi_scan_always_enabled", 1}, new Class[]{ContentResolver.class, String.class, Integer.TYPE})).booleanValue();
      }
      return false;
    } catch (Exception e) {
      ALLog.d(e);
      return false;
    }
  }
}
