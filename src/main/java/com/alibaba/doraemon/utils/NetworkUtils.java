/*
 * Classifies the device's current connection (Wi‑Fi or a mobile generation) and reads Wi‑Fi MAC
 * and RSSI values through Android system services, returning fallback values instead of throwing
 * when a service call fails. getNetInfo and getNetWorkType are two separate classifiers with
 * different label sets; getNetWorkType relies on isFastMobileNetwork to split mobile links.
 * Signal-strength reporting keeps one PhoneStateListener in a static field, shared by the register
 * and unregister calls.
 */
package com.alibaba.doraemon.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.IPermissionChecker;
import com.alibaba.doraemon.performance.DDStringBuilder;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

public class NetworkUtils{
	/**
	 * Built by the first registerPhoneSignalChangeListener call and reused until
	 * unregisterPhoneSignalChangeListener sets it back to null, so the PhoneSignalListener
	 * captured at creation stays in use; unregister before registering a different one.
	 */
	private static PhoneStateListener mPhoneStateListener;
	private static final String DEFAULT_WIFI_MAC = "02:00:00:00:00:00";// 6.0及以上的默认mac值
	
	/**
	 * Wifi
	 */
	private static final String WIFI = "wifi";
	/**
	 * 2G
	 */
	private static final String NET_2G = "2g";
	/**
	 * 3G
	 */
	private static final String NET_3G = "3g";
	/**
	 * 4G
	 */
	private static final String NET_4G = "4g";
	/**
	 * other
	 */
	private static final String OTHER = "other";
	/**
	 * 2G
	 */
	public static final int NETWORKTYPE_2G = 2;
	/**
	 * wap
	 */
	public static final int NETWORKTYPE_WAP = 1;
	/**
	 * 3G
	 */
	public static final int NETWORKTYPE_3G = 3;
	/**
	 * Means no connected network; getNetWorkType maps it to its no-network label.
	 */
	public static final int NETWORKTYPE_INVALID = 0;
	/**
	 * wifi
	 */
	public static final int NETWORKTYPE_WIFI = 4;

	/**
	 * Returns one of the lowercase labels above. A null context, an unmatched radio type or any
	 * exception from the telephony query yields "other".
	 */
	public static String getNetInfo(Context context) {
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = null;
			try {
				networkInfo = connectivity.getActiveNetworkInfo();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Wi‑Fi is checked first, so a device on Wi‑Fi never reaches the telephony query or
			// the permission check.
			if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return WIFI;//wifi
			} else if(CommonUtils.isTarget30FeatureEnable(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				IPermissionChecker permissionChecker = Doraemon.getPermissionChecker();
				if (permissionChecker != null && permissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
					return OTHER;
				}
			}

			try {
				TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

				int subType = mTelephonyManager.getNetworkType();
				switch (subType) {
					// 2G
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN: {
						return NET_2G;
					}
					// 3G
					case TelephonyManager.NETWORK_TYPE_UMTS:// WCDMA
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP: {
						return NET_3G;
					}
					// Only LTE maps to "4g"; any newer or unknown radio type falls to "other".
					case TelephonyManager.NETWORK_TYPE_LTE: {
						return NET_4G;
					}
					default: {
						return OTHER;
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return OTHER;
	}
    

	/**
	 * 获取网络类型
	 * 
	 * @return 网络类型描述：无网络、WAP、2G、3G 或 WIFI
	 */
	public static String getNetWorkType(NetworkInfo netWorkInfo,int netType) {
		String strNetworkType = null;
		int iType = NETWORKTYPE_INVALID;
		// iType stays NETWORKTYPE_INVALID for null, disconnected or non-WIFI/MOBILE info, giving
		// the no-network label.
		if (netWorkInfo != null && netWorkInfo.isConnected()) {
			String _strNetworkType = netWorkInfo.getTypeName();
			if (_strNetworkType.equalsIgnoreCase("WIFI")) {
				iType = NETWORKTYPE_WIFI;
			} else if (_strNetworkType.equalsIgnoreCase("MOBILE")) {
				String proxyHost = Proxy.getDefaultHost();
				// A set default proxy host marks the link as WAP; otherwise netType decides.
				// Example: MOBILE, no proxy, netType LTE gives isFastMobileNetwork true, so "3G"
				// is returned, as this method has no 4G label.
				iType = TextUtils.isEmpty(proxyHost) ? (isFastMobileNetwork(netType) ? NETWORKTYPE_3G : NETWORKTYPE_2G)
						: NETWORKTYPE_WAP;
			}
		}
		if (iType == NETWORKTYPE_INVALID) {
			strNetworkType = "无网络";
		} else if (iType == NETWORKTYPE_WAP) {
			strNetworkType = "WAP";
		} else if (iType == NETWORKTYPE_2G) {
			strNetworkType = "2G";
		} else if (iType == NETWORKTYPE_3G) {
			strNetworkType = "3G";
		} else if (iType == NETWORKTYPE_WIFI) {
			strNetworkType = "WIFI";
		}
		return strNetworkType;
	}
	

	
	
	/**
	 * Compares only the first five characters of the IMSI against fixed prefixes; a null IMSI or
	 * an unmatched prefix returns the empty string.
	 */
	public static String getProvidersName(String KEY_IMSI){
		//通过IMSI码判断取得什么运营商卡，46000,46002为中国移动、46001为中国联通、46003为中国电信 
		String ProvidersName = ""; 
		if(KEY_IMSI != null){
			if(KEY_IMSI.startsWith("46000") || KEY_IMSI.startsWith("46002")){
				ProvidersName = "中国移动";
			}else if(KEY_IMSI.startsWith("46001")){ 
				ProvidersName = "中国联通";
			}else if(KEY_IMSI.startsWith("46003")){ 
				ProvidersName = "中国电信";
			}
		}
	    return ProvidersName;
	}
	
	/**
	 * 获取网络监测参数：wifimac
	 */
	public static String getWifiMac(Context ctx) {
		String mac = "";
		WifiInfo info = null;
		try {
			WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			info = wm.getConnectionInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A null WifiInfo, from a failed service call, leaves mac empty so the interface fallback
		// below runs.
		if (info != null) {
			mac = info.getMacAddress();
			if (TextUtils.isEmpty(mac)) {
				mac = "";
			}
		}

		// An empty result or the placeholder address both trigger reading the hardware address
		// from the wlan0 interface instead.
		if (TextUtils.isEmpty(mac) || DEFAULT_WIFI_MAC.equals(mac)) {
            mac = getWifiMacFromInterface();
		}

		return mac;
	}

    /**
     * Returns the empty string if wlan0 is absent or its address cannot be read, since the
     * resulting exceptions are caught.
     */
    public static String getWifiMacFromInterface() {
        String mac = "";
        try {
            NetworkInterface iFace = NetworkInterface.getByName("wlan0");
            byte[] macbytes = iFace.getHardwareAddress();
            DDStringBuilder ddStringBuilder = new DDStringBuilder("");
            for (byte b : macbytes) {
                // Each byte becomes two uppercase hex digits plus a colon, e.g. bytes 0x0A and
                // 0xFF build "0A:FF:".
                ddStringBuilder.append(String.format("%02X:", b));
            }
            // Removes the trailing colon, so "0A:FF:" becomes "0A:FF"; an empty byte array leaves
            // the builder empty and returns "".
            if (ddStringBuilder.length() > 0) {
                ddStringBuilder.deleteCharAt(ddStringBuilder.length() - 1);
            }
            mac = ddStringBuilder.toString();
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

	/**
	 * Returns -1 unless the active network is Wi‑Fi and connection info is available; otherwise
	 * returns the RSSI reported by WifiInfo.
	 */
	public static int getWifiRssi(Context context) {
		int rssi = -1;
		if(context == null || !isWifi(context)) {
			return rssi;
		}
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if(wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if(wifiInfo != null) {
				rssi = wifiInfo.getRssi();
			}
		}
		return rssi;
	}

	/**
	 * Treats the EVDO, HSPA-family, UMTS, EHRPD and LTE types as fast and the 2G-class types and
	 * unknown values as slow; getNetWorkType uses this to choose between its 3G and 2G labels.
	 */
	public static boolean isFastMobileNetwork(int networkType) {
		switch (networkType) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				return false;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				return false;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				return false;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				return true;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				return true;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				return false;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				return true;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return true;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				return true;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return true;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return false;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return true;
				// Unknown
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			default:
				return false;
		}
	}

    /**
     * 网络是否可用
     */
    public static boolean isNetWorkAvailable (Context ctx){
        // A null context or a failing service lookup throws inside the try, so the method returns
        // false rather than propagating.
        try {
			ConnectivityManager cm = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 获取当前网络状态
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null) {
				if (activeNetwork.isConnected()) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
        }
		return false;
    }
    
    public static boolean isWifi(Context context) {
    	// Unlike getWifiRssi, this does not check context for null; the lookup happens outside the
    	// try, so the caller must pass a non-null context.
    	ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = null;
		try {
			networkInfo = connectivity.getActiveNetworkInfo();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (networkInfo != null
				&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		} else {
			return false;
		}
    }

	public static void registerPhoneSignalChangeListener(final Context context, final PhoneSignalListener listener) {
		if(context == null) {
			return;
		}
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if(mPhoneStateListener == null) {
			mPhoneStateListener = new PhoneStateListener() {
				@Override
				public void onSignalStrengthsChanged(SignalStrength signalStrength) {
					int dbm = -1;
					int level = -1;
					int sdkVersion = Build.VERSION.SDK_INT;
					// On Android Q and later only the first LTE entry is used; with no LTE entry
					// dbm and level stay -1 and the listener is still called with those values.
					if(sdkVersion >= Build.VERSION_CODES.Q) {
						List<CellSignalStrength> availableList = signalStrength
							.getCellSignalStrengths();
						if (availableList != null) {
							for (CellSignalStrength currentSignalStrength : availableList) {
								if (currentSignalStrength == null) {
									continue;
								}
								if (currentSignalStrength instanceof CellSignalStrengthLte) {
									dbm = currentSignalStrength.getDbm();
									level = currentSignalStrength.getLevel();
									break;
								}
							}
						}
					}else {
						try {
							// Below Q these getters are reached by reflection; if either call
							// fails, the values not yet set stay -1.
							dbm = (Integer) signalStrength.getClass().getMethod("getDbm").invoke(signalStrength);
							level = (Integer) signalStrength.getClass().getMethod("getLevel").invoke(signalStrength);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(listener != null) {
						listener.onSignalChanged(dbm, level);
					}
				}
			};
		}

		try {
			// Registering for signal strengths repeatedly with the same callback object keeps a
			// single callback active with the telephony service.
			telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void unregisterPhoneSignalChangeListener(final Context context) {
		if(context == null || mPhoneStateListener == null) {
			return;
		}
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Clearing the field lets the next register call build a new callback bound to its own
		// listener argument.
		mPhoneStateListener = null;
	}
}
