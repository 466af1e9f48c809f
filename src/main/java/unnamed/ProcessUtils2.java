/*
 * Works out which of the app's processes the code is running in and maps it to a ProcessType from
 * LaunchConfig. getProcessName tries three sources in turn, caching the first non-empty answer in
 * a static field: ActivityThread via reflection, then the ActivityManager's running-process list,
 * then /proc/<pid>/cmdline. getProcessType takes the part after a single colon and looks it up by
 * name, treating any name without exactly one colon as MAIN.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.dingtalk.startup.LaunchConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtils2 {
    public static String processName;

    @NonNull
    public static ProcessType getProcessType(@Nullable Context context) {
        // For example, "app:push" splits into two parts and looks up "push"; "app" alone, or a
        // name with two colons, yields MAIN.
        final String[] split =  getProcessName(context).split(":");

        if (split.length == 2) {
            return findProcessType(split[1]);
        }

        return ProcessType.MAIN;
    }

    @NonNull
    public static String getProcessName(@Nullable Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = currentProcessNameViaReflection();
        if (TextUtils.isEmpty(processName)) {
            processName = getRunningProcessName(context);
        }

        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameFromProc();
        }

        // When every source fails the cache holds "", which counts as empty, so the next call runs
        // the lookups again instead of reusing the failure.
        return null == processName ? processName = "" : processName;
    }

    public static ProcessType findProcessType(String name) {
        for (ProcessType processType : LaunchConfig.getProcessTypes()) {
            if (processType != null && TextUtils.equals(processType.getName(), name)) {
                return processType;
            }
        }

        // A suffix that matches no configured type's name gives OTHER, not MAIN.
        return ProcessType.OTHER;
    }

    @Nullable
    public static String getRunningProcessName(@Nullable Context context) {
        if (context == null) {
            return null;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }

        try {
            final int pid = Process.myPid();
            final List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
            if (null != procInfos) {
                for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
                    // Entries are matched on this process's pid; any exception from the system
                    // service is swallowed and reported as null.
                    if (procInfo != null && procInfo.pid == pid) {
                        return procInfo.processName;
                    }
                }
            }
        } catch (Throwable ignore) {
        }

        return null;
    }

    @Nullable
    public static String getProcessNameFromProc() {
        String processName = null;

        Reader reader = null;
        try {
            reader = new FileReader("/proc/" + Process.myPid() + "/cmdline");
            processName = new BufferedReader(reader).readLine();

            if (!TextUtils.isEmpty(processName)) {
                // readLine stops only at a line break, so it returns the NUL-terminated content;
                // trim removes the trailing NUL because trim strips every character at or below a
                // space.
                processName = processName.trim();
            }
        } catch (Throwable ignore) {
            if (null != reader) {
                try {
                    reader.close();
                } catch (Throwable ignore2) {
                }
            }

            // Nulling the reader after closing it here keeps the finally block from closing it a
            // second time.
            reader = null;
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (Throwable ignore) {
                }
            }
        }

        return processName;
    }

    @SuppressLint("PrivateApi")
    @Nullable
    public static String currentProcessNameViaReflection() {
        String processName = null;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getDeclaredMethod("currentProcessName", (Class<?>[]) null);
            method.setAccessible(true);
            // currentProcessName is static, hence the null receiver; a non-String result or any
            // failure leaves the answer null so the next source is tried.
            Object ret = method.invoke(null, (Object[]) null);
            if (ret instanceof String) {
                processName = (String) ret;
            }
        } catch (Throwable ignore) {
        }

        return processName;
    }

    public static boolean isMainProcess() {
        return ProcessType.MAIN == getProcessType(LaunchConfig.getContext());
    }
}
