/*
 * Static helpers for the long-link protocol layer that read device and network state, build
 * identifiers, and persist small values and the edge list. Many of them depend on appContext and
 * cacheDir, which initCacheDir sets, so it has to run first; methods given a null Context fall
 * back to appContext. Key/value persistence goes through one SharedPreferences file named "lwp",
 * fetched lazily and cached in prefs, and an empty value removes its key. Network description
 * flows from getActiveNetworkSnapshot into buildNetworkSnapshot, which fills a Network.State2 with
 * a type, an operator or SSID, and a local IP when no name is found. Many failures are caught and
 * turned into defaults, null or empty strings instead of being thrown.
 */
package com.selrovel.protocol.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.ProcessUtils;
import com.alibaba.doraemon.utils.PrefUtils;
import com.alibaba.doraemon.utils.StorageUtils;
import com.selrovel.protocol.Config;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.schedule.EdgeItems;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import unnamed.ConcatLogger;
import unnamed.MapHelper;
import unnamed.SimOperatorProvider;
import unnamed.StrategyRegistry;
import unnamed.StringConcat;

public class AndroidUtils {
    /**
     * Keys under which the user id and device id are kept in the "lwp" preferences;
     * getUserId/setUserId and getDeviceId read and write them.
     */
    public static final String USER_ID_KEY = "l_u";
    public static final String DEVICE_ID_KEY = "d_i";
    public static final String UNIT_NAME_KEY = "unit_name";
    public static final String FROM_CHINA_KEY = "from_china";
    /**
     * Set by initCacheDir. Each method that accepts a null Context falls back to it, and
     * getAppVersion, getMetaDataFromApp and getCacheDir use it directly, so calls made before
     * initialization see null here.
     */
    public static Context appContext;

    public static final String ALADDIN_CACHE_NAME = "aladdin";
    public static final String ALADDIN_PUSH_CACHE_NAME = "aladdin_push";

    /**
     * Captured once when the class loads; getDeviceId seeds its Random with it, so every id
     * generated in one process gets the same two-digit suffix.
     */
    public static final long startTime = System.currentTimeMillis();
    /**
     * Memo of the device id; null means it has not been read yet. It is filled from preferences or
     * by generating a new id.
     */
    public static String deviceIdCache = null;
    /**
     * Built on the first getUserAgent call and reused, so the app version and locale are frozen at
     * that moment.
     */
    public static String userAgent = null;
    /**
     * Fetched lazily by getCachedPrefs; volatile so a value published by one thread is visible to
     * readers on others. If the fetch fails it stays null and the next call retries.
     */
    public static volatile SharedPreferences prefs;
    /**
     * Last Wi-Fi state passed to setWifiSnapshot, or null after a non-Wi-Fi or null state.
     */
    public static volatile NetworkSnapshot wifiSnapshot = null;

    /**
     * Path of the "lwp" directory beside the app's files directory; set by initCacheDir and used
     * as the parent of the edge cache files.
     */
    public static String cacheDir;
    /**
     * Name given when a network type is known but no operator or SSID could be read, and the name
     * of the fallback state.
     */
    public static final String UNKNOWN_VALUE = "dd_unknown";
    /**
     * A stored id equal to this value counts as invalid, the same as an empty one.
     */
    public static final String PLACEHOLDER_DEVICE_ID = "ffffffffFFFdidFFFfffffff";
    public static String DEFAULT_VERSION = "0.0.0";

    /**
     * 36 symbols, but bytesToHex only indexes with 4-bit values, so only the first 16 are used.
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'
    };
    public static final long DEFAULT_TIMEOUT_MS = 10000L;
    /**
     * Same name as the literal passed to PrefUtils in getPrefs and getCachedPrefs.
     */
    public static final String LWP_PREFS_NAME = "lwp";

    /**
     * Pairs a network state with the elapsedRealtime clock at creation; that clock is monotonic
     * and keeps counting in deep sleep, so age checks are not thrown off by wall-clock changes.
     */
    public static class NetworkSnapshot {
        public NetworkSnapshot(Network.State2 state) {
            this.info = state;
            this.timestamp = SystemClock.elapsedRealtime();
        }

        public Network.State2 info;
        public long timestamp;
    }

    /**
     * Prefers the operator from the provider supplied through LWP; a missing provider or an empty
     * value falls back to the TelephonyManager, and with no context the result is "". In debug
     * modes the provider's answer is logged.
     */
    public static String innerGetSimOperator(Context context) {
        SimOperatorProvider provider = LWP.getSimOperatorProvider();
        if (provider != null) {
            boolean debugMode = isDebugMode();
            String simOperator = provider.getSimOperator();
            if (debugMode) {
                ConcatLogger.log("innerGetSimOperator: simOperator = ", simOperator, "LWP_CON");
            }
            if (!TextUtils.isEmpty(simOperator)) {
                return simOperator;
            }
        }
        if (context == null) {
            return "";
        }
        // "phone" is the telephony service name; getSimOperator gives the SIM's MCC+MNC string,
        // empty when no SIM is ready.
        return ((TelephonyManager) context.getSystemService("phone")).getSimOperator();
    }

    public static byte[] shortToBytes(int i) {
        byte[] bArr = new byte[2];
        bArr[0] = (byte) (i >>> 8);
        bArr[1] = (byte) i;
        return bArr;
    }

    public static boolean isModeOne() {
        return Doraemon.getRunningMode() == 1;
    }

    public static boolean isModeTwo() {
        return Doraemon.getRunningMode() == 2;
    }

    /**
     * True for running modes 1 and 2; it gates the logging in innerGetSimOperator, while
     * throwDebugException checks mode 1 alone.
     */
    public static boolean isDebugMode() {
        return isModeOne() || isModeTwo();
    }

    public static boolean isModeFour() {
        return Doraemon.getRunningMode() == 4;
    }

    public static boolean isInvalidDeviceId(String deviceId) {
        return TextUtils.isEmpty(deviceId) || PLACEHOLDER_DEVICE_ID.equals(deviceId);
    }

    public static boolean isMainProcess() {
        return Doraemon.isMainProcess();
    }

    public static boolean isMainProcessWith(Context context) {
        return ProcessUtils.isMainProcess(context);
    }

    /**
     * Build.BRAND is compared case-insensitively with a fixed brand string; the catch turns any
     * error into false.
     */
    public static boolean isSamsungDevice() {
        try {
            if ("samsung".equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Same check as isSamsungDevice, matching either of two brand strings.
     */
    public static boolean isOppoDevice() {
        try {
            String str = Build.BRAND;
            if ("oppo".equalsIgnoreCase(str) || "realme".equalsIgnoreCase(str)) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Reports whether the active network exists and is available, which can hold before it is
     * connected; isNetworkConnectedWith checks isConnected instead. No context, no manager, no
     * active network or any exception all read as false.
     */
    public static boolean isNetworkAvailable(Context context) {
        Context context2;
        if (context == null) {
            context2 = appContext;
        } else {
            context2 = context.getApplicationContext();
        }
        if (context2 == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context2.getSystemService("connectivity");
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                return false;
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    // Always reports false.
    public static boolean isEnabled() {
        return false;
    }

    public static boolean isNetworkConnected() {
        return isNetworkConnectedWith(null);
    }

    /**
     * Same lookup as isNetworkAvailable but requires isConnected, the stricter state in which data
     * can pass; every missing piece or exception yields false.
     */
    public static boolean isNetworkConnectedWith(Context context) {
        Context context2;
        if (context == null) {
            context2 = appContext;
        } else {
            context2 = context.getApplicationContext();
        }
        if (context2 == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context2.getSystemService("connectivity");
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return false;
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * On the main thread the runnable runs inline before this returns; on any other thread it is
     * queued and runs later, so callers must not assume it has finished.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Form-encodes with UTF-8, so a space becomes "+" and "é" becomes "%C3%A9"; null passes
     * through as null.
     */
    public static String urlEncode(String str) {
        if (str == null) {
            return null;
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
    }

    public static String getLwpCacheDir() {
        return getCacheDir("lwp");
    }

    /**
     * Resolves a subdirectory named str under a "gaea" internal cache folder through StorageUtils,
     * using appContext.
     */
    public static String getCacheDir(String str) {
        return StorageUtils.getInternalCacheDir(appContext, "gaea", str, StorageUtils.FileType.OTHER);
    }

    /**
     * The default goes in as a string, so a missing key parses back to i. A non-numeric value, or
     * a null from a failed read, makes Integer.valueOf throw and i is returned. Example: stored
     * "42" gives 42, stored "4x" gives the default.
     */
    public static int getStoredInt(String str, int i) {
        try {
            return Integer.valueOf(getStoredValueOr(str, "" + i));
        } catch (Exception unused) {
            return i;
        }
    }

    /**
     * Same scheme as getStoredInt with a fixed default of 0.
     */
    public static long getStoredLong(String str) {
        try {
            return Long.valueOf(getStoredValueOr(str, "0"));
        } catch (Exception unused) {
            return 0L;
        }
    }

    public static String getStoredValue(String str) {
        return getStoredValueOr(str, null);
    }

    /**
     * Uses the cached instance only. With no prefs available the default is returned, while an
     * exception during the read, such as a key holding a non-string, returns null instead.
     */
    public static String getStoredValueOr(String str, String str2) {
        getCachedPrefs();
        if (prefs == null) {
            return str2;
        }
        try {
            return prefs.getString(str, str2);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * z picks the preferences from getPrefs(null) instead of the cached instance. An empty or null
     * value removes the key, so empty strings are never stored. apply writes asynchronously: the
     * change is visible in memory at once but may not be on disk yet, and errors are dropped.
     */
    public static void putStoredString(String str, String str2, boolean z) {
        SharedPreferences sharedPreferences;
        if (z) {
            sharedPreferences = getPrefsWithoutContext();
        } else {
            sharedPreferences = getCachedPrefs();
        }
        if (sharedPreferences != null) {
            try {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (TextUtils.isEmpty(str2)) {
                    edit.remove(str);
                } else {
                    edit.putString(str, str2);
                }
                edit.apply();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Chooses its source the same way as putStoredString; missing prefs give str2 and a failing
     * read gives null.
     */
    public static String getStringFromPrefs(String str, String str2, boolean z) {
        SharedPreferences sharedPreferences;
        if (z) {
            sharedPreferences = getPrefsWithoutContext();
        } else {
            sharedPreferences = getCachedPrefs();
        }
        if (sharedPreferences == null) {
            return str2;
        }
        try {
            return sharedPreferences.getString(str, str2);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Like getStoredValueOr, but on the preferences returned by getPrefs(context).
     */
    public static String getContextPrefsString(Context context, String str, String str2) {
        SharedPreferences sharedPreferences = getPrefs(context);
        if (sharedPreferences == null) {
            return str2;
        }
        try {
            return sharedPreferences.getString(str, str2);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * All entries go through one editor and a single apply, so they are committed together; empty
     * values remove their keys, as in putStoredString.
     */
    public static void saveStringMap(Map<String, String> map) {
        getCachedPrefs();
        if (prefs != null) {
            try {
                SharedPreferences.Editor edit = prefs.edit();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.isEmpty(value)) {
                        edit.remove(key);
                    } else {
                        edit.putString(key, value);
                    }
                }
                edit.apply();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Errors thrown while saving are swallowed, so a failed write is never reported to the caller.
     */
    public static void saveStringToCache(String str, String str2) {
        HashMap map = MapHelper.singletonMap(str, str2);
        try {
            saveStringMap(map);
        } catch (Throwable unused) {
        }
    }

    /**
     * Stored as decimal text, which getStoredLong parses back; -5 is stored as "-5".
     */
    public static void saveLong(String str, long j) {
        saveStringToCache(str, String.valueOf(j));
    }

    /**
     * The third PrefUtils argument is passed as true; callers get null if the lookup throws.
     */
    public static SharedPreferences getPrefs(Context context) {
        try {
            return PrefUtils.getSharedPreferences(context, "lwp", true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SharedPreferences getPrefsWithoutContext() {
        try {
            return getPrefs(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Needs no context argument and keeps the result in prefs, so later calls skip the lookup.
     */
    public static SharedPreferences getCachedPrefs() {
        if (prefs == null) {
            try {
                prefs = PrefUtils.getSharedPreferences("lwp");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return prefs;
    }

    /**
     * Stores the context, warms the preferences, then creates "lwp" beside the files directory;
     * files at /data/data/pkg/files give /data/data/pkg/lwp. mkdir creates one level and returns
     * false if the directory already exists; only an exception is logged.
     */
    public static void initCacheDir(Context context) {
        appContext = context;
        getCachedPrefs();
        try {
            cacheDir = context.getFilesDir().getParent() + "/lwp";
            new File(cacheDir).mkdir();
        } catch (Throwable unused) {
            TraceLogger.error("Failed to create lwp directory!");
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Acts only in running mode 1. The Throwable is created here so its trace shows this caller;
     * the joined messages plus that trace are then thrown as a RuntimeException on the main
     * thread, where nothing catches it. Called on the main thread, it throws straight out of this
     * call.
     */
    public static void throwDebugException(final String... messages) {
        if (isModeOne()) {
            final Throwable th = new Throwable();
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sb = new StringBuilder();
                    String[] parts = messages;
                    if (parts != null) {
                        for (String str : parts) {
                            sb.append(str);
                        }
                    }
                    throw new RuntimeException(sb.append("\n").toString() + android.util.Log.getStackTraceString(th));
                }
            });
        }
    }

    /**
     * Tags the calling thread's sockets for traffic accounting before the long link opens its
     * channel (TcpNioConnection). GUESS: the first commit's body is lost; an untagged socket is what
     * StrictMode reports, so the thread is tagged with the app's uid.
     */
    public static void prepareSocketOptions() {
        try {
            // The tag is per thread and applies to sockets tagged after this point, so it has to
            // run on the thread that will open the connection, before it opens it.
            android.net.TrafficStats.setThreadStatsTag(android.os.Process.myUid());
        } catch (Throwable ignored) {
            // accounting only
        }
    }

    public static String getCacheDirPath() {
        return cacheDir;
    }

    /**
     * Reads an application meta-data entry; flag 128 is GET_META_DATA, without which metaData
     * would be null. An empty key, no context, no bundle, a missing package or an absent key all
     * give null.
     */
    public static String getMetaData(Context context, String str) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        if (context == null) {
            context = appContext;
        }
        if (context == null) {
            return null;
        }
        try {
            android.os.Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            return metaData == null ? null : metaData.getString(str);
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    public static String getMetaDataFromApp(String str) {
        return getMetaData(appContext, str);
    }

    /**
     * Lookup order is the memo, then the stored DEVICE_ID_KEY value, then a newly built id. Any
     * non-null stored value is returned as is.
     */
    public static String getDeviceId() {
        String str2 = deviceIdCache;
        if (str2 != null) {
            return str2;
        }
        String stored = getStoredValueOr(DEVICE_ID_KEY, null);
        deviceIdCache = stored;
        if (stored != null) {
            return stored;
        }
        // Last 7 digits of the current time, 6 chars of the model and a 2-digit random suffix
        String time = Long.toString(System.currentTimeMillis());
        // For 1700000123456 ms the time part is "0123456".
        StringBuilder sb = new StringBuilder(time.substring(time.length() - 7));
        String trim = Build.MODEL.trim();
        // A model shorter than 6 characters is padded on the right with '0', so "A1" becomes
        // "A10000"; a longer one is cut to 6, and inner spaces count.
        while (trim.length() < 6) {
            trim = trim + "0";
        }
        sb.append(trim.substring(0, 6));
        // Seeded with startTime, so the suffix is fixed for the process; a single digit is padded
        // on the right, so 7 becomes "70".
        String num = Integer.toString(new Random(startTime).nextInt(100));
        while (num.length() < 2) {
            num = num + "0";
        }
        sb.append(num);
        // The raw id is 7 + 6 + 2 = 15 characters, e.g. "0123456A1000070"; for 15 ASCII bytes the
        // Base64 form below is 20 characters.
        deviceIdCache = sb.toString();
        // NO_WRAP, so the stored id has no trailing newline. It is persisted
        // right away, so later calls and later processes read the same value back instead of
        // generating a new one.
        deviceIdCache = Base64.encodeToString(deviceIdCache.getBytes(), Base64.NO_WRAP);
        saveStringToCache(DEVICE_ID_KEY, deviceIdCache);
        return deviceIdCache;
    }

    /**
     * A non-empty stored id wins; otherwise Config.USER_TAG is returned, which setUserId keeps
     * equal to the stored value.
     */
    public static String getUserId() {
        String stored = getStoredValueOr(USER_ID_KEY, null);
        if (!StringUtils.isEmpty(stored)) {
            return stored;
        }
        return Config.USER_TAG;
    }

    /**
     * Empty input is ignored; otherwise the id goes into both Config fields and is persisted, so
     * getUserId returns it in later processes too.
     */
    public static void setUserId(String str) {
        if (!TextUtils.isEmpty(str)) {
            Config.ENV_NAME = str;
            Config.USER_TAG = str;
            saveStringToCache(USER_ID_KEY, Config.ENV_NAME);
        }
    }

    /**
     * Inclusive on both ends: randomInt(3, 5) calls nextInt(3) and adds 3, giving 3, 4 or 5. i2
     * must be at least i, or nextInt gets a bound of 0 or less and throws.
     */
    public static int randomInt(int i, int i2) {
        return new Random().nextInt((i2 - i) + 1) + i;
    }

    /**
     * Example: release 13, brand "Acme", model "X 1", locale en_US and version 1.2.3 give
     * "Android/13 (Acme X+1;en_US) App/1.2.3". A first call before initCacheDir caches version
     * 0.0.0 for the life of the process.
     */
    public static String getUserAgent() {
        String str = userAgent;
        if (str != null) {
            return str;
        }
        String str2 = "Android/" + Build.VERSION.RELEASE + " (" + urlEncode(Build.BRAND) + " " + urlEncode(Build.MODEL) + ";" + Locale.getDefault().toString() + ") App/" + getAppVersion();
        userAgent = str2;
        return str2;
    }

    /**
     * Returns this package's versionName; the default covers a missing context and any lookup
     * failure.
     */
    public static String getAppVersion() {
        if (appContext == null) {
            return DEFAULT_VERSION;
        }
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Throwable unused) {
            return DEFAULT_VERSION;
        }
    }

    /**
     * Wi-Fi that NetworkUtils also reports available for the given network is DUAL, other Wi-Fi is
     * WIFI, any other non-NONE type is CELLULAR, and no network is NONE. The snapshot is taken
     * with z true, which skips the operator and SSID lookups since only the type is used.
     */
    public static Network.EnvType getEnvType(Context context, android.net.Network network) {
        Network.State2 networkSnapshot = getActiveNetworkSnapshot(context, true, true);
        boolean z = networkSnapshot.type == Network.Type.WIFI;
        boolean z2 = false;
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context, network);
        if (!z && networkSnapshot.type != Network.Type.NONE) {
            z2 = true;
        }
        if (z) {
            if (isNetworkAvailable) {
                return Network.EnvType.DUAL;
            }
            return Network.EnvType.WIFI;
        } else if (z2) {
            return Network.EnvType.CELLULAR;
        } else {
            return Network.EnvType.NONE;
        }
    }

    /**
     * z true scans interfaces whose name contains "wlan", false scans all the others; the first
     * non-loopback IPv4 address in enumeration order wins. Returns "" when nothing matches or
     * enumeration fails.
     */
    public static String getLocalIp(boolean z) {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface nextElement = networkInterfaces.nextElement();
                    if (nextElement != null) {
                        String name = nextElement.getName();
                        // Wi-Fi interfaces are named "wlan*"; pick either them or the others
                        if (z ? !TextUtils.isEmpty(name) && name.contains("wlan")
                                : !TextUtils.isEmpty(name) && !name.contains("wlan")) {
                            Enumeration<InetAddress> inetAddresses = nextElement.getInetAddresses();
                            while (inetAddresses.hasMoreElements()) {
                                InetAddress nextElement2 = inetAddresses.nextElement();
                                if (!nextElement2.isLoopbackAddress() && (nextElement2 instanceof Inet4Address)) {
                                    return nextElement2.getHostAddress();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return "";
    }

    public static Network.State2 getNetworkSnapshot(Context context) {
        return getActiveNetworkSnapshot(context, false, true);
    }

    public static Network.State2 getNetworkSnapshotWith(Context context, boolean z) {
        return getActiveNetworkSnapshot(context, z, true);
    }

    /**
     * Starts from a NONE state built with UNKNOWN_VALUE, which is returned when there is no
     * context or reading the active network throws; otherwise buildNetworkSnapshot does the work.
     * z true skips the name and IP lookups.
     */
    public static Network.State2 getActiveNetworkSnapshot(Context context, boolean z, boolean z2) {
        Context context2;
        Network.State2 state = new Network.State2(Network.Type.NONE, UNKNOWN_VALUE);
        if (context == null) {
            context2 = appContext;
        } else {
            context2 = context.getApplicationContext();
        }
        if (context2 == null) {
            return state;
        }
        try {
            return buildNetworkSnapshot(context2, ((ConnectivityManager) context2.getSystemService("connectivity")).getActiveNetworkInfo(), z, z2);
        } catch (Throwable unused) {
            return state;
        }
    }

    public static Network.State2 getNetworkSnapshotFor(Context context, NetworkInfo networkInfo) {
        return buildNetworkSnapshot(context, networkInfo, false, true);
    }

    /**
     * A null NetworkInfo leaves connected false and the type NONE. Type 1 is
     * ConnectivityManager.TYPE_WIFI; any other type is treated as mobile and classed by radio
     * generation. An exception part-way keeps whatever was set before it.
     */
    public static Network.State2 buildNetworkSnapshot(Context context, NetworkInfo networkInfo, boolean z, boolean z2) {
        Context context2;
        Network.State2 state = new Network.State2(Network.Type.NONE, UNKNOWN_VALUE);
        if (context == null) {
            context2 = appContext;
        } else {
            context2 = context.getApplicationContext();
        }
        if (context2 == null) {
            return state;
        }
        try {
            state.connected = networkInfo != null;
            if (networkInfo != null) {
                if (1 != networkInfo.getType()) {
                    int networkType;
                    // With this switch on, the NetworkInfo subtype is preferred and the
                    // TelephonyManager type is only a fallback for 0 or less; with it off, the
                    // TelephonyManager value is used.
                    if (LWPSwitch.provider.getFlag("general", "radio_access_net_android", false)) {
                        networkType = networkInfo.getSubtype();
                        if (networkType <= 0) {
                            networkType = ((TelephonyManager) context2.getSystemService("phone")).getNetworkType();
                        }
                    } else {
                        networkType = ((TelephonyManager) context2.getSystemService("phone")).getNetworkType();
                    }
                    // A code of 13, for example, maps to "4G", which Network.Type.parse turns into
                    // the type.
                    state.type = Network.Type.parse(getNetworkGeneration(networkType));
                    if (!z) {
                        // Mobile networks are named by SIM operator; only when that is empty is
                        // the IP of a non-Wi-Fi interface recorded.
                        state.name = innerGetSimOperator(context2);
                        if (StringUtils.isEmpty(state.name)) {
                            state.ip = getLocalIp(false);
                        }
                    }
                } else {
                    state.type = Network.Type.WIFI;
                    if (!z) {
                        // Below Android 12 the SSID comes from WifiManager
                        boolean legacyWifiApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
                        WifiInfo wifiInfo = null;
                        // When this switch returns true, only the pre-12 WifiManager path reads
                        // the SSID; on Android 12 and later the name stays unset, so the IP
                        // fallback below runs.
                        if (LWPSwitch.isWifiSsidGettingDisabled()) {
                            if (legacyWifiApi) {
                                WifiManager wifiManager = (WifiManager) context2.getApplicationContext().getSystemService("wifi");
                                if (wifiManager != null) {
                                    wifiInfo = wifiManager.getConnectionInfo();
                                }
                                if (wifiInfo != null) {
                                    state.name = wifiInfo.getSSID();
                                    // The NetworkInfo's extra info stands in when the SSID is
                                    // hidden.
                                    if (TextUtils.equals("<unknown ssid>", state.name)) {
                                        state.name = networkInfo.getExtraInfo();
                                    }
                                }
                            }
                            // In this branch "<unknown ssid>" also triggers the IP fallback, which
                            // the other branch does not check.
                            if (StringUtils.isEmpty(state.name) || TextUtils.equals(UNKNOWN_VALUE, state.name) || TextUtils.equals("<unknown ssid>", state.name)) {
                                state.ip = getLocalIp(true);
                            }
                        } else {
                            if (legacyWifiApi) {
                                WifiManager wifiManager = (WifiManager) context2.getApplicationContext().getSystemService("wifi");
                                if (wifiManager != null) {
                                    wifiInfo = wifiManager.getConnectionInfo();
                                }
                            } else {
                                // On Android 12 and later the WifiInfo comes from the transport
                                // info of the first network with TRANSPORT_WIFI (1) that carries
                                // one.
                                ConnectivityManager connectivityManager = (ConnectivityManager) context2.getSystemService("connectivity");
                                android.net.Network[] allNetworks = connectivityManager.getAllNetworks();
                                int length = allNetworks.length;
                                for (int i = 0; i < length; i++) {
                                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(allNetworks[i]);
                                    if (networkCapabilities != null && networkCapabilities.hasTransport(1)) {
                                        TransportInfo transportInfo = networkCapabilities.getTransportInfo();
                                        if (transportInfo instanceof WifiInfo) {
                                            wifiInfo = (WifiInfo) transportInfo;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (wifiInfo != null) {
                                state.name = wifiInfo.getSSID();
                                if (TextUtils.equals("<unknown ssid>", state.name)) {
                                    state.name = networkInfo.getExtraInfo();
                                }
                            }
                            if (StringUtils.isEmpty(state.name) || TextUtils.equals(UNKNOWN_VALUE, state.name)) {
                                state.ip = getLocalIp(true);
                            }
                        }
                    }
                }
            }
        } catch (Throwable unused) {
        }
        // Ensures any detected network has a non-empty name; a null SSID or operator ends up as
        // UNKNOWN_VALUE.
        if (state.type != Network.Type.NONE && StringUtils.isEmpty(state.name)) {
            state.name = UNKNOWN_VALUE;
        }
        return state;
    }

    /**
     * Clears first, so a null or non-Wi-Fi state leaves wifiSnapshot null; a Wi-Fi state is
     * wrapped with the current elapsedRealtime.
     */
    public static void setWifiSnapshot(Network.State2 state) {
        wifiSnapshot = null;
        if (state != null && state.type == Network.Type.WIFI) {
            wifiSnapshot = new NetworkSnapshot(state);
        }
    }

    /**
     * Maps a TelephonyManager network-type code to a generation label: 20 gives "5G", 2 gives
     * "2G", 13 gives "4G". Codes not listed, 0 included, produce a label built from "xG_" and the
     * code.
     */
    public static String getNetworkGeneration(int i) {
        if (i != 20) {
            switch (i) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    return "2G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    return "3G";
                case 13:
                case 18:
                    return "4G";
                default:
                    return StringConcat.concatWithInt("xG_", i);
            }
        } else {
            return "5G";
        }
    }

    /**
     * Counts characters, not bytes, of each key plus every value in its list; entries with a null
     * key or a null list are skipped. Example: {"Host": ["a.b"], "Accept": ["x", "y"]} gives 4 + 3
     * + 6 + 1 + 1 = 15.
     */
    public static int getHeaderSize(Map<String, List<String>> map) {
        int size = 0;
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    size = entry.getKey().length() + size;
                    for (String value : entry.getValue()) {
                        size += value.length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * The main process and other processes use separate files. The "p" strategy serializes the
     * items; a null or empty result writes nothing and leaves any older file in place. Otherwise
     * the file is replaced whole, and the stream is closed in finally even after a failed write.
     */
    public static void saveEdges(EdgeItems edgeItems) {
        String str;
        if (edgeItems != null) {
            if (Doraemon.isMainProcess()) {
                str = ALADDIN_CACHE_NAME;
            } else {
                str = ALADDIN_PUSH_CACHE_NAME;
            }
            OutputStream outputStream = null;
            try {
                File file = new File(cacheDir, str);
                if (!file.exists()) {
                    // Checked only when the file is missing; mkdirs returns false if the directory
                    // already exists, which is logged but not treated as an error.
                    File parentFile = file.getParentFile();
                    TraceLogger.infoFormatted("[Edges] parent %s, success %s", parentFile.getPath(),
                            parentFile.mkdirs());
                }
                byte[] b = StrategyRegistry.select("p").serialize(edgeItems, true);
                if (b != null && b.length > 0) {
                    outputStream = new FileOutputStream(file);
                    outputStream.write(b);
                    outputStream.flush();
                    TraceLogger.infoFormatted("[Edges] save edges to cache success, length %d", b.length);
                }
            } catch (Throwable th) {
                TraceLogger.errorWithThrowable("[Edges] save edges to cache failed", th);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException unused) {
                    }
                }
            }
        }
    }

    /**
     * Targets the same per-process file as saveEdges; the success line is logged even when there
     * was no file or delete returned false.
     */
    public static void clearEdgesCache() {
        String str;
        if (Doraemon.isMainProcess()) {
            str = ALADDIN_CACHE_NAME;
        } else {
            str = ALADDIN_PUSH_CACHE_NAME;
        }
        try {
            File file = new File(cacheDir, str);
            if (file.exists()) {
                file.delete();
            }
            TraceLogger.info("[Edges] clear edges cache success,");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the per-process file written by saveEdges and decodes it with the same "p" strategy. A
     * missing file, empty content or any read or decode failure gives null, which stands for no
     * usable cache.
     */
    public static EdgeItems loadEdges() {
        String str;
        if (Doraemon.isMainProcess()) {
            str = ALADDIN_CACHE_NAME;
        } else {
            str = ALADDIN_PUSH_CACHE_NAME;
        }
        InputStream inputStream = null;
        try {
            File file = new File(cacheDir, str);
            if (!file.exists()) {
                return null;
            }
            inputStream = new FileInputStream(file);
            byte[] byteArray = IOUtils.toByteArray(inputStream);
            if (byteArray == null || byteArray.length <= 0) {
                return null;
            }
            EdgeItems edgeItems = (EdgeItems) StrategyRegistry.select("p").deserialize(byteArray, EdgeItems.class);
            TraceLogger.infoFormatted("[getEdges] load edges items, length %d", byteArray.length);
            return edgeItems;
        } catch (Throwable th) {
            TraceLogger.errorWithThrowable("[getEdges] load edges from cache failed", th);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused) {
                }
            }
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first; the & 15 masks undo sign
     * extension for negative bytes. Example: 0xAB (-85) gives (-85 >> 4) & 15 = 10 and -85 & 15 =
     * 11, so "ab"; {1, -1} gives "01ff".
     */
    public static String bytesToHex(byte[] bArr) {
        char[] cArr = new char[(bArr.length * 2)];
        int i = 0;
        for (byte b : bArr) {
            int i2 = i + 1;
            char[] cArr2 = HEX_DIGITS;
            cArr[i] = cArr2[(b >> 4) & 15];
            i = i2 + 1;
            cArr[i2] = cArr2[b & 15];
        }
        return new String(cArr);
    }

    /**
     * Hashes 16 random bytes into a name-based (MD5, version 3) UUID and keeps its upper 64 bits;
     * Long.toHexString drops leading zeros, so the result has up to 16 lowercase hex digits.
     */
    public static String generateRandomId() {
        Random random = new Random();
        byte[] bArr = new byte[16];
        random.nextBytes(bArr);
        return Long.toHexString(UUID.nameUUIDFromBytes(bArr).getMostSignificantBits());
    }

    /**
     * Uniform in [0, j) for positive j and truncated toward zero, so randomLong(10) yields 0 to 9.
     */
    public static long randomLong(long j) {
        return (long) (Math.random() * j);
    }

    // Collects the stack frames starting at the first dynamic proxy frame
    public static String getProxyStackTrace() {
        boolean z;
        Throwable fillInStackTrace = new Throwable().fillInStackTrace();
        StringBuffer stringBuffer = new StringBuffer();
        try {
            StackTraceElement[] stackTrace = fillInStackTrace.getStackTrace();
            if (!(stackTrace == null || stackTrace.length <= 0)) {
                boolean z2 = false;
                // Index 0 is this method and higher indexes are its callers. Once a frame's text
                // starts with "$Proxy" the flag stays set, so that frame and every outer frame are
                // appended, one per line; with no such frame the result is "".
                for (int i = 0; i < stackTrace.length; i++) {
                    String stackTraceElement = stackTrace[i].toString();
                    if (stackTraceElement.startsWith("$Proxy")) {
                        z = true;
                    } else {
                        z = z2;
                    }
                    if (z) {
                        stringBuffer.append(stackTraceElement);
                        stringBuffer.append("\n");
                    }
                    z2 = z;
                }
            }
        } catch (Exception unused) {
        }
        return stringBuffer.toString();
    }
}
