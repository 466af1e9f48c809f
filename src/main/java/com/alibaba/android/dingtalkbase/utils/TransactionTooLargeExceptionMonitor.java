/*
 * Measures how many bytes Intent extras and launch-option Bundles take when parcelled. Above 200
 * KB it traces a stack, shows a debug dialog and, when Doraemon's running mode is not 1, sends
 * robot and risk-exception reports. checkIntentAndOptions is the entry point: behind a
 * BaseGrayUtil switch it passes the extras, then the options, to isBundleOversized. That method
 * sizes each bundle with measureParcelSize and, on overflow, builds per-key text with
 * describeBundle. For a single large value, describeBundle can look inside saved fragment state by
 * reflection, or inside view hierarchy state, to name the entries over 100 KB. The pid of the
 * process that found an oversize is kept in preferences for getOccurredPid.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.TransactionTooLargeException;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.android.dingtalkbase.dialog.DebugAlarmDialog;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import android.annotation.Nullable;
import androidx.annotation.RequiresApi;
import com.google.common.primitives.Primitives;

/**
 * Using this monitor to find what caused TransactionTooLargeException
 */
public class TransactionTooLargeExceptionMonitor {
    public static final String TAG = "TransactionTooLargeExceptionMonitor";

    /** 记录发生异常的时候进程pid的Key */
    public static final String OCCUR_PID_KEY = "transaction_too_large_exception_occur_pid";

    /** 超过该大小则上报告警，目前的大小是 200Kb */
    public static final int MAX_TRANSACTION_BYTES = 200 * 1024;

    public static final String ROBOT_ALARM_ENCRYPT_URL = "+UZ6M0FS3mjWCABWsrVM2WQcLmHmCLnqQob+zshrjGnducqI1rF42QDzUCWoLDeFa8eLVZ3+4gv8gUGld6Br/6rXj29rGOssGqWGXJVp1aJoYP+ffGlhakISKo1k5aRlBJvE9DZy7nWFbZbLRwZcNLiIlFkp4HXGFF3X7DMUu84=";

    /**
     * Reports one oversized bundle: key is the label "intent" or "options", size is its entry
     * count, dataSize is its parcelled byte count and valueInfo is the text from describeBundle.
     */
    @RequiresApi(api = 23)
    public static void reportOversizedTransaction(Context context, String valueInfo, String key, int size, int dataSize) {
        // One message feeds the trace, the dialog and both reports, e.g. "Transaction size: 250000
        // bytes exceeds 200K, type : intent, mapSize: 3" followed by the value info and the
        // context.
        StringBuilder sb = new StringBuilder();
        sb.append("Transaction size: ").append(dataSize)
                .append(" bytes exceeds 200K, type : ").append(key)
                .append(", mapSize: ").append(size)
                .append("\nvalueInfo: ").append(valueInfo)
                .append("context: ").append(context);

        // 打印异常堆栈
        Throwable t = new TransactionTooLargeException(sb.toString());
        // t is built but never thrown, so its stack trace shows the call path that led to this
        // report.
        final String stackTrace = Log.getStackTraceString(t);
        TraceUtils.trace("monitor", TAG, stackTrace);

        // 弹出对话框
        DebugAlarmDialog.showDebugAlarm(sb.toString(), t);

        // 上报
        if (Doraemon.getRunningMode() != 1) {
            // The casts hold because TransactionTooLargeException is an Exception subclass.
            // reportToRobot applies its own switch; the risk report has none.
            reportToRobot((Exception) t);
            MainModuleInterface.getInterfaceImpl().sendRiskExceptionToEmas("TransactionTooLargeException", (Exception) t);
        }
    }

    /**
     * Null or empty bundles return false without being parcelled. Otherwise the whole bundle is
     * sized once: 3 entries parcelling to 250000 bytes exceed 204800, so a report with mapSize 3
     * is made and true is returned.
     */
    public static boolean isBundleOversized(Context context, Bundle bundle, String key) {
        if (bundle == null) {
            return false;
        }
        int size = bundle.size();
        if (size == 0) {
            return false;
        }
        int dataSize = measureParcelSize(bundle);
        boolean oversized = dataSize > MAX_TRANSACTION_BYTES;
        if (oversized) {
            reportOversizedTransaction(context, describeBundle(bundle), key, size, dataSize);
        }

        return oversized;
    }

    public static void checkIntentSize(Context context, Intent intent) {
        checkIntentAndOptions(context, intent, null);
    }

    /**
     * 校验Intent大小，超过200KB则上报告警
     *
     * @param context   上下文
     * @param intent    待校验的Intent
     */
    public static void checkIntentAndOptions(Context context, Intent intent, Bundle options) {
        // With the switch off, nothing is measured and no pid is stored.
        if (!BaseGrayUtil.isTransactionSizeMonitorEnabled()) {
            return;
        }

        if (intent != null) {
            // Check Intent.putExtra(...)
            if (isBundleOversized(context, intent.getExtras(), "intent")) {
                PreferenceUtils.setInt(context, OCCUR_PID_KEY, android.os.Process.myPid());
                return;
            }
        }

        // A null options bundle, as checkIntentSize passes, gives false here.
        if (isBundleOversized(context, options, "options")) {
            PreferenceUtils.setInt(context, OCCUR_PID_KEY, android.os.Process.myPid());
        }
    }

    /**
     * One titled group of detail lines; toString indents the title by one tab and each line by
     * two. describeBundle appends a list of these through ArrayList's toString, which adds
     * brackets and commas.
     */
    public static class LogSection {
        public String title;
        public ArrayList<String> lines;

        public LogSection(String title, ArrayList<String> lines) {
            this.title = title;
            this.lines = lines;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("\t").append(title).append("\n");
            for (String line : lines) {
                sb.append("\t\t").append(line).append("\n");
            }
            return sb.toString();
        }
    }

    /**
     * Writes one line per key, formatted by value type: null, a boxed primitive with its value, a
     * CharSequence with its length and at most its first 100 characters, or else the value's own
     * parcelled size. Strings take the CharSequence branch because isSimpleValue is false for
     * them, so a 5000-character string shows length 5000 and 100 characters.
     */
    public static String describeBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            StringBuilder piece;
            if (value == null) {
                piece = new StringBuilder("key: ").append(key).append(", value: null");
            } else if (isSimpleValue(value)) {
                piece = new StringBuilder("key: ").append(key)
                        .append(", valueType: ").append(value.getClass().getSimpleName())
                        .append(", value: ").append(value.toString());
            } else if (value instanceof CharSequence) {
                CharSequence text = (CharSequence) value;
                int length = text.length();
                piece = new StringBuilder("key: ").append(key)
                        .append(", valueType: ").append(value.getClass().getSimpleName())
                        .append(", length: ").append(length)
                        .append(", value: ").append((Object) text.subSequence(0, Math.min(100, length)));
            } else {
                int dataSize = measureParcelSize(value);
                piece = new StringBuilder("key: ").append(key)
                        .append(", valueType: ").append(value.getClass().getSimpleName())
                        .append(", valueSize: ").append(dataSize);
                // The deeper breakdown is added only when the detail switch is on and this one
                // value alone exceeds 204800 bytes; a null or empty result adds nothing.
                if (BaseGrayUtil.isTransactionDetailAnalysisEnabled() && dataSize > MAX_TRANSACTION_BYTES) {
                    ArrayList<LogSection> sections = collectFragmentStateData(key, value);
                    if (sections != null && !sections.isEmpty()) {
                        piece.append(" ").append(sections);
                    }
                }
            }

            sb.append(piece).append("\n");
        }
        return sb.toString();
    }

    /**
     * The two fragment-manager keys go to the reflection path, and the view hierarchy key goes to
     * collectViewStates only when its value is a Bundle; other keys give null.
     */
    public static ArrayList<LogSection> collectFragmentStateData(String key, Object value) {
        if ("android:support:fragments".equals(key)
                || "android:fragments".equals(key)) {
            return collectFragmentManagerArgs(key, value);
        } else if ("android:viewHierarchyState".equals(key) && value instanceof Bundle) {
            return collectViewStates(key, (Bundle) value);
        }

        return null;
    }

    /**
     * Lists saved view states over 102400 bytes (half of MAX_TRANSACTION_BYTES) after a count
     * line. The one section keeps the count line even when no entry passes; a missing or empty
     * array gives null.
     */
    @Nullable
    public static ArrayList<LogSection> collectViewStates(String key, Bundle viewHierarchyState) {
        SparseArray<Parcelable> views = viewHierarchyState.getSparseParcelableArray("android:views");
        if (views != null && views.size() > 0) {
            int arrayCount = views.size();
            ArrayList<String> arrayValues = new ArrayList<>();
            arrayValues.add("arrayCount: " + arrayCount);
            for (int i = 0; i < arrayCount; i++) {
                Parcelable value = views.valueAt(i);
                int valueSize = measureParcelSize(value);
                if (valueSize > MAX_TRANSACTION_BYTES / 2) {
                    arrayValues.add("viewId: " + views.keyAt(i) +
                            ", valueType: " + value.getClass().getSimpleName() +
                            ", valueSize: " + valueSize);
                }
            }

            ArrayList<LogSection> sections = new ArrayList<>();
            sections.add(new LogSection(key + ":views", arrayValues));
            return sections;
        }

        return null;
    }

    /**
     * volatile lets the double-checked locking in the getters publish the loaded class. If
     * Class.forName fails, the field stays null and the lookup runs again on the next call.
     */
    public static volatile Class<?> FRAGMENT_MANAGER_STATE_CLASS;
    public static volatile Class<?> FRAGMENT_STATE_CLASS;

    public static Class<?> getFragmentManagerStateClass() {
        if (FRAGMENT_MANAGER_STATE_CLASS == null) {
            synchronized (TransactionTooLargeExceptionMonitor.class) {
                if (FRAGMENT_MANAGER_STATE_CLASS == null) {
                    try {
                        FRAGMENT_MANAGER_STATE_CLASS = Class.forName("androidx.fragment.app.FragmentManagerState");
                    } catch (Exception ignore) {
                    }
                }
            }
        }
        return FRAGMENT_MANAGER_STATE_CLASS;
    }

    public static Class<?> getFragmentStateClass() {
        if (FRAGMENT_STATE_CLASS == null) {
            synchronized (TransactionTooLargeExceptionMonitor.class) {
                if (FRAGMENT_STATE_CLASS == null) {
                    try {
                        FRAGMENT_STATE_CLASS = Class.forName("androidx.fragment.app.FragmentState");
                    } catch (Exception ignore) {
                    }
                }
            }
        }
        return FRAGMENT_STATE_CLASS;
    }

    /**
     * Reads the mActive list of a FragmentManagerState by reflection. Each FragmentState whose
     * mArguments parcels to over 102400 bytes yields a section titled like
     * "android:fragments:active[2]:arguments", with the argument count and each argument over the
     * same bound. Returns null when a class cannot load, the value is of another type, or mActive
     * is not a non-empty ArrayList; otherwise the list may be empty.
     */
    @Nullable
    public static ArrayList<LogSection> collectFragmentManagerArgs(String key, Object value) {
        Class<?> fmsClass = getFragmentManagerStateClass();
        if (fmsClass == null) {
            return null;
        }
        Class<?> fsClass = getFragmentStateClass();
        if (fsClass == null) {
            return null;
        }
        if (fmsClass.isInstance(value)) {
            Object active = ReflectionUtils.getFieldValue(fmsClass, "mActive", value);
            if (!(active instanceof ArrayList)) {
                return null;
            }

            @SuppressWarnings("unchecked")
            ArrayList<Object> mActive = (ArrayList<Object>) active;
            if (mActive.isEmpty()) {
                return null;
            }

            ArrayList<LogSection> sections = new ArrayList<>();
            for (int index = 0, len = mActive.size(); index < len; index++) {
                Object fragmentState = mActive.get(index);

                // Null entries and other types are skipped without ending the loop.
                if (!fsClass.isInstance(fragmentState)) {
                    continue;
                }

                // 单个FragmentState大于100K，认为可能有问题
                Object arguments = ReflectionUtils.getFieldValue(fsClass, "mArguments", fragmentState);
                if (arguments instanceof Bundle
                        && measureParcelSize(arguments) > MAX_TRANSACTION_BYTES / 2) {
                    Bundle fragmentArgs = (Bundle) arguments;
                    Set<String> keys = fragmentArgs.keySet();
                    ArrayList<String> values = new ArrayList<>();
                    values.add("argCount: " + keys.size());
                    for (String k : keys) {
                        Object v = fragmentArgs.get(k);
                        int valueSize = measureParcelSize(v);
                        if (valueSize > MAX_TRANSACTION_BYTES / 2) {
                            values.add("argKey: " + k
                                    + ", valueType: " + v.getClass().getSimpleName()
                                    + ", valueSize: " + valueSize);
                        }
                    }
                    sections.add(new LogSection(key + ":active[" + index + "]" + ":arguments", values));
                }
            }

            return sections;
        }

        return null;
    }

    /**
     * @return pid
     */
    public static int getOccurredPid(Context context) {
        // Returns -1 when nothing is stored under OCCUR_PID_KEY.
        return PreferenceUtils.getPrefs(context).getInt(OCCUR_PID_KEY, -1);
    }

    /**
     * Returns the size in bytes of v as written by Parcel.writeValue; an Integer takes 8, a 4-byte
     * type tag plus the value. A throw while writing is swallowed and the bytes written before it
     * are counted; the parcel is recycled before returning.
     */
    public static int measureParcelSize(Object v) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeValue(v);
        } catch (Throwable ignore) {
        }
        int valueSize = parcel.dataSize();
        parcel.recycle();
        return valueSize;
    }

    /**
     * True for wrapper types such as Integer or Boolean, via Guava's Primitives.isWrapperType;
     * String and other objects give false.
     */
    public static boolean isSimpleValue(Object value) {
        Class<?> cls = value.getClass();
        return cls.isPrimitive() || Primitives.isWrapperType(cls);
    }

    /**
     * Sends the exception's stack trace as the one "exception" parameter, only when BaseGrayUtil's
     * robot-alarm switch is on.
     */
    public static void reportToRobot(Exception e) {
        if (!BaseGrayUtil.isTransactionRobotAlarmEnabled()) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("exception", StringUtils.stackTraceToString(e));
        MainModuleInterface.getInterfaceImpl().robotAlarmByEncryptURL(ROBOT_ALARM_ENCRYPT_URL, params, 1);
    }
}
