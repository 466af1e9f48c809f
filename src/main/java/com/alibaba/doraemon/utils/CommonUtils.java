/*
 * Static helpers for Android code that share one app-wide Context from Doraemon.getContext(): lazy
 * file logging on a background thread, checks on whether an activity is alive and which thread is
 * running, target-SDK queries, timestamp and stack-trace formatting, JSON/map conversion and an
 * exact-alarm permission probe. Several methods fall back to Doraemon.getContext() when the
 * Context they are given is null. The target SDK is resolved once into a static field and reused
 * by needCompatTarget33, isTarget30FeatureEnable and canScheduleExactAlarms, so the first
 * successful lookup fixes the value. Debug and release paths split on Doraemon.getRunningMode(),
 * where 4 means release.
 */
package com.alibaba.doraemon.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.log.FileLogger;
import com.alibaba.doraemon.performance.CalendarProxy;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExceptionHelper;

public class CommonUtils {
    /**
     * Created lazily inside getDateStringWithMillis and only touched under the CommonUtils class
     * lock, because SimpleDateFormat keeps mutable state and cannot be shared between threads
     * without a lock.
     */
    private static SimpleDateFormat sSimpleDateFormat;

    /**
     * Null means not yet computed. After the first call to needCompatTarget33 the answer is kept
     * for the life of the process.
     */
    private static Boolean sNeedCompatTarget33;

    private static final String HUAWEI_BRAND = "huawei";
    /**
     * -1 marks an unresolved value. A failed lookup leaves it at -1, so later calls try again. It
     * is volatile so that other threads see the value once it is resolved.
     */
    private static volatile int sTargetSdkVersion = -1;

    /**
     * Volatile so the double-checked creation in printDebugLogToFile publishes a fully set-up
     * logger to other threads.
     */
    private static volatile FileLogger sfileLogger;

    /**
     * Does nothing until printDebugLogToFile has created the logger at least once.
     */
    public static void flushDebugLogToFile() {
        if (sfileLogger != null) {
            sfileLogger.syncforceFlush();
        }
    }

    /**
     * The first call creates the logger under the class lock (double-checked), and every call then
     * hands the line to it.
     */
    public static void printDebugLogToFile(String log) {
        if (sfileLogger == null) {
            synchronized (CommonUtils.class) {
                if (sfileLogger == null) {
                    // The logger writes through its own single named thread, so callers do not
                    // block on file I/O.
                    ExecutorService fileExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, "common-util-printlog");
                        }
                    });
                    // Built with the global Doraemon context, not a caller's, so the first log
                    // call needs that context to be available.
                    FileLogger fileLogger = new FileLogger(fileExecutor, "doraemon", "thread", Doraemon.getContext());
                    fileLogger.closeSeriallySupport();
                    // The field is assigned only after closeSeriallySupport has run, so no thread
                    // can see a logger that is only half configured.
                    sfileLogger = fileLogger;
                }
            }
        }

        try {
            sfileLogger.log(log);
        } catch (FileLogger.FLClosedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前activity是否存活，已经finish的或者isDestroyed的activity都不允许返回true
     */
    public static boolean isActivityActive(Context activityContext) {
        // A null context or a non-Activity context, such as the application context, counts as not
        // active.
        boolean isDeath = false;
        if (activityContext == null
                || !(activityContext instanceof Activity)) {
            isDeath = true;
        } else {
            Activity activity = (Activity) activityContext;
            if (activity.isDestroyed()) {
                isDeath = true;
            }

            if (!isDeath && activity.isFinishing()) {
                isDeath = true;
            }
        }

        return !isDeath;
    }

    public static boolean isHuaweiBrand() {
        String brand = Build.BRAND;
        // Trims and lowercases the brand so that values like " HUAWEI " still match.
        return brand != null && HUAWEI_BRAND.equals(brand.trim().toLowerCase());
    }

    public static boolean needCompatTarget33(Context context) {
        if (sNeedCompatTarget33 == null) {
            // Both sides must be API 33+. For example, target 33 on an API 31 device gives false.
            // An unresolved target (-1) also gives false, and that false is cached.
            sNeedCompatTarget33 = getTargetSdkVersion(context) >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        }
        return sNeedCompatTarget33;
    }

    public static boolean isTarget30FeatureEnable(Context context) {
        // Returns false while the target SDK is unresolved (-1).
        return getTargetSdkVersion(context) >= Build.VERSION_CODES.R;
    }

    public static int getTargetSdkVersion(Context context) {
        // Fast path: once resolved, the value is returned without querying PackageManager.
        if (sTargetSdkVersion != -1) return sTargetSdkVersion;

        if (context == null) {
            context = Doraemon.getContext();
        }
        if (context != null) {
            try {
                final PackageManager packMgr = context.getPackageManager();
                if (null != packMgr) {
                    // getPackageInfo can throw for an unknown package name; that case ends in the
                    // catch-all below.
                    final PackageInfo packageInfo = packMgr.getPackageInfo(context.getPackageName(), 0);
                    if (null != packageInfo) {
                        final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        if (null != applicationInfo) {
                            sTargetSdkVersion = applicationInfo.targetSdkVersion;
                        }
                    }
                }
                // Falls back to the Context's own ApplicationInfo when the PackageManager route
                // gave nothing.
                if (sTargetSdkVersion == -1) {
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    if (applicationInfo != null) {
                        sTargetSdkVersion = applicationInfo.targetSdkVersion;
                    }
                }
            } catch (Throwable e) { //Never throw exception
            }
        }
        return sTargetSdkVersion;
    }


    public static String getAppendString(Object... objs) {
        DDStringBuilder ddLogBuilder = DDStringBuilderProxy.getDDStringBuilder();

        // With null or no arguments nothing is appended.
        if (objs != null && objs.length > 0) {
            for (Object obj : objs) {
                ddLogBuilder.append(obj);
            }
        }

        return ddLogBuilder.toString();
    }

    @Deprecated
    public static String getDateWithMillis(long millis) {
        Calendar cal = CalendarProxy.getCalendar();
        // Uses a new default-locale Calendar when the proxy supplies none.
        if (cal == null) {
            cal = Calendar.getInstance(Locale.getDefault());
        }
        cal.setTimeInMillis(millis);
        DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        ddStringBuilder.append(cal.get(Calendar.YEAR));
        ddStringBuilder.append("-");
        // Calendar.MONTH is zero-based, so January (0) becomes 1 and is padded to "01".
        int month = cal.get(Calendar.MONTH) + 1;
        if (month < 10) {
            ddStringBuilder.append("0");
        }
        ddStringBuilder.append(month);
        ddStringBuilder.append("-");
        int day = cal.get(Calendar.DATE);
        if (day < 10) {
            ddStringBuilder.append("0");
        }
        ddStringBuilder.append(day);
        ddStringBuilder.append(" ");
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            ddStringBuilder.append("0");
        }
        ddStringBuilder.append(hour);
        ddStringBuilder.append(":");
        int minute = cal.get(Calendar.MINUTE);
        if (minute < 10) {
            ddStringBuilder.append("0");
        }
        ddStringBuilder.append(minute);
        ddStringBuilder.append(":");
        int second = cal.get(Calendar.SECOND);
        if (second < 10) {
            ddStringBuilder.append("0");
        }
        ddStringBuilder.append(second);
        ddStringBuilder.append(".");
        // Milliseconds are padded to three digits: 7 becomes "007" and 42 becomes "042", so
        // 9:05:03 and 7 ms renders as "09:05:03.007".
        int milli = cal.get(Calendar.MILLISECOND);
        if (milli < 10) {
            ddStringBuilder.append("00");
        } else if (milli < 100) {
            ddStringBuilder.append("0");
        }
        ddStringBuilder.append(milli);
        return ddStringBuilder.toString();
    }

    public static String getDateStringWithMillis(long millis) {
        // Takes the same class lock as the logger creation, so date formatting and first-time
        // logger setup serialize each other.
        synchronized (CommonUtils.class) {
            if (sSimpleDateFormat == null) {
                sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            }
            return sSimpleDateFormat.format(new Date(millis));
        }
    }

    /**
     * The stack trace goes to standard error only outside release mode, but the error log entry is
     * always written.
     */
    public static void printStackTrace(String tag, Throwable t) {
        // running mode 4 is the release mode
        if (4 != Doraemon.getRunningMode()) {
            t.printStackTrace();
        }
        DoraemonLog.outLogError(tag, CommonUtils.getStackMsg(t));
    }

    /**
     * Frames are joined on one line with two spaces between them. An empty stack trace adds
     * neither the message nor any frames.
     */
    public static String getStackMsg(Exception e) {
        DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        StackTraceElement[] stackArray = e.getStackTrace();
        if (stackArray != null && stackArray.length > 0) {
            ddStringBuilder.append(e.getMessage()).append("  ");
            for (StackTraceElement stack : stackArray) {
                ddStringBuilder.append(stack.toString()).append("  ");
            }
        }

        return ddStringBuilder.toString();
    }

    public static String getStackMsg(Throwable t) {
        DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();

        StackTraceElement[] stackArray = t.getStackTrace();
        if (stackArray != null && stackArray.length > 0) {
            // Unlike the Exception overload, this adds a "getStackMsg=>" marker in front of the
            // message, and printStackTrace resolves to this overload.
            ddStringBuilder.append("getStackMsg=>  " + t.getMessage()).append("  ");
            for (StackTraceElement stack : stackArray) {
                ddStringBuilder.append(stack.toString()).append("  ");
            }
        }

        return ddStringBuilder.toString();
    }

    /**
     * Takes a snapshot of every live thread. Frames are separated by newlines and threads by three
     * newlines, without thread names.
     */
    public static String getAllStackMsg() {
        final Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();

        DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();

        if (allStackTraces != null && allStackTraces.size() > 0) {
            Iterator<Map.Entry<Thread, StackTraceElement[]>> iterable = allStackTraces.entrySet().iterator();
            for (; iterable.hasNext(); ) {
                final StackTraceElement[] stackArray = iterable.next().getValue();
                if (stackArray != null && stackArray.length > 0) {
                    for (StackTraceElement stack : stackArray) {
                        ddStringBuilder.append(stack.toString()).append("\n");
                    }
                }
                ddStringBuilder.append("\n\n\n");
            }
        }

        return ddStringBuilder.toString();
    }

    public static String getStackMsg(Thread thread) {
        // A thread that is no longer alive is missing from the snapshot, which yields an empty
        // string.
        final StackTraceElement[] stackArray = Thread.getAllStackTraces().get(thread);

        if (stackArray != null && stackArray.length > 0) {
            DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            for (StackTraceElement stack : stackArray) {
                ddStringBuilder.append(stack.toString()).append("\n");
            }
            return ddStringBuilder.toString();
        }

        return "";
    }

    public static boolean is64Bit() {
        return AbiUtils.is64Bit();
    }

    public static void throwExceptionIfInMainThread() {
        // Compares thread IDs with the main looper's thread; on a match the message goes to
        // ExceptionHelper.fail.
        if (Thread.currentThread().getId() == Looper.getMainLooper()
                .getThread().getId()) {
            ExceptionHelper.fail("Please don't call this method in Main Thread");
        }
    }

    public static void throwExceptionIfInMainThreadNoneRelease() {
        // Outside release mode (4) only.
        if (Doraemon.getRunningMode() != 4) {
            throwExceptionIfInMainThread();
        }
    }

    public static void throwExceptionNotMainThread() {
        if (Thread.currentThread().getId() != Looper.getMainLooper()
                .getThread().getId()) {
            ExceptionHelper.fail("Please call this method in Main Thread");
        }
    }

    public static void throwExceptionNotMainThreadNoneRelease() {
        if (Doraemon.getRunningMode() != 4) {
            throwExceptionNotMainThread();
        }
    }

    public static Map<String, String> json2Map(String json) {
        Map<String, String> map = new HashMap<String, String>();
        // A null or empty input returns an empty map. Malformed JSON fails in the constructor, so
        // the map also stays empty.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jobj = new JSONObject(json);
                for (Iterator iter = jobj.keys(); iter.hasNext(); ) {
                    String key = (String) iter.next();
                    // optString converts non-string values, such as numbers or nested objects, to
                    // their text.
                    String value = jobj.optString(key, null);
                    map.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static String map2JSONString(Map<String, String> params) {
        try {
            // params must not be null: the resulting NullPointerException is not a JSONException
            // and is not caught.
            Iterator<Map.Entry<String, String>> entrys = params.entrySet().iterator();
            Map.Entry<String, String> entry;
            JSONObject jsonRoot = new JSONObject();
            while (entrys.hasNext()) {
                entry = entrys.next();
                if (null != entry) {
                    // A null value removes the key rather than storing it. A null key makes put
                    // throw JSONException, so the method returns null.
                    jsonRoot.put(entry.getKey(), entry.getValue());
                }
            }
            return jsonRoot.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static int getApplicationUid(Context context) {
        if (context == null) {
            context = Doraemon.getContext();
        }
        if (context != null) {
            ApplicationInfo info = context.getApplicationInfo();
            if (info != null) {
                return info.uid;
            }
        }
        // Returns 0 only when neither the given context nor the global one is available.
        return 0;
    }

    /**
     * check alarm permission, when app target sdk is 33+
     */
    public static boolean canScheduleExactAlarms(Context context) {
        // The permission is checked only for a target SDK of 33+ on a device at API 34+. For
        // example, target 33 on an API 33 device returns true without asking AlarmManager.
        if (getTargetSdkVersion(context) >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (context == null) {
                context = Doraemon.getContext();
            }
            if (context == null) {
                return false;
            }
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null)
                return false;

            return alarmManager.canScheduleExactAlarms();
        }
        return true;
    }
}
