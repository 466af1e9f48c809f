/*
 * Static helpers for running work across several app processes. They tag IPC Bundles and
 * broadcasts with the app uid and the package-scoped IPC permission, decide whether multi-process
 * mode is forbidden and count resets. They also check whether a named app process is running and
 * parse dates and ints. isMultiForbidden combines a fixed device list, single mode with an
 * exhausted reset budget, and an IPC-invalid reset budget whose answer is cached per process in
 * ipcForbiddenCache. resetMulti and resetIpcInvalid write reset counts through
 * IPCUtils.increaseResetTimes, and isResetRecently reads them back under the same
 * FrequencyStrategy names.
 */
package com.selrovel.protocol.multiprocess.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.ipc.IPCConstants;
import com.selrovel.protocol.ipc.IPCUtils;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 1、进程间隔离
 * 2、传递参数
 * 3、当前进程检测
 */
public class MultiUtils {

    /**
     * A given Bundle is reused, so the uid is added to it in place and replaces any existing
     * "app-uid"; a null arg gets a fresh Bundle.
     */
    public static Bundle withAppUid(Context ctx, Bundle arg) {
        if (arg == null) {
            arg = new Bundle();
        }
        // 主进程作为接收者，uid --> 传递客户端进程 uid
        arg.putInt("app-uid", CommonUtils.getApplicationUid(ctx));
        return arg;
    }

    /**
     * Matched through DeviceSpec.equals ignoring case on brand, model and release. So brand
     * "VIVO", model "v2055a" on release "11" is forbidden, while the same model on release "12" is
     * not.
     */
    public static final DeviceSpec[] forbiddenDevices = new DeviceSpec[]{
            new DeviceSpec("vivo", "V2055A", "11"),
            new DeviceSpec("vivo", "V1916A", "11"),
            new DeviceSpec("vivo", "V1836A", "10"),
            new DeviceSpec("OPPO", "PEQM00", "12"),
            new DeviceSpec("HONOR", "TNA-AN00", "12"),
            new DeviceSpec("Xiaomi", "2106118C", "12")
    };

    /**
     * Stored inverted: true means disabled, which isEnabled negates.
     */
    public static boolean disabled = false;

    public static boolean isEnabled() {
        return !disabled;
    }

    /**
     * enable is stored into disabled as is, so setEnabled(true) makes isEnabled() return false;
     * the same value is passed to IPCUtils.setSingleMode.
     */
    public static void setEnabled(boolean enable) {
        // 反向赋值
        disabled = enable;
        IPCUtils.setSingleMode(enable);
    }

    /**
     *  设备是否在需要屏蔽列表
     */
    public static boolean isForbiddenDevice() {
        DeviceSpec currentDevice = new DeviceSpec(Build.BRAND, Build.MODEL, Build.VERSION.RELEASE);
        for (DeviceSpec spec : forbiddenDevices) {
            if (currentDevice.equals(spec)) {
                return true;
            }
        }
        return false;
    }

    /**
     * IPC 异常重置，是否一定时间内重启超过指定次数
     */
    public static Boolean ipcForbiddenCache;

    /**
     * IPC invalid 重置策略，超过次数则禁止多进程
     */
    public static boolean isIpcForbidden() {
        // Computed on the first call and then reused for the life of the process. Resets counted
        // later by resetIpcInvalid therefore change this answer only in a process that has not
        // asked yet.
        if (ipcForbiddenCache == null) {
            // STRATEGY_MULTI_IPC_INVALID_RESET
            IPCConstants.FrequencyStrategy strategy = IPCConstants.FrequencyStrategy.STRATEGY_MULTI_IPC_INVALID_RESET;
            ipcForbiddenCache = IPCUtils.isResetRecently(strategy.getName(), strategy.getMaxDays(),
                    strategy.getMaxTimes());
        }
        return ipcForbiddenCache;
    }

    /**
     * 检测多进程重置通道耗尽
     */
    public static boolean isResetForbidden() {
        // STRATEGY_MULTI_RESET
        IPCConstants.FrequencyStrategy strategy = IPCConstants.FrequencyStrategy.STRATEGY_MULTI_RESET;
        // Unlike isIpcForbidden, this asks IPCUtils on every call, so a new resetMulti count takes
        // effect at once.
        return IPCUtils.isResetRecently(strategy.getName(), strategy.getMaxDays(), strategy.getMaxTimes());
    }

    /**
     * 1）静态设备列表 2）反复重置 3）Channel 不可用
     */
    public static boolean isMultiForbidden() {
        // 1、静态设备列表
        boolean forbiddenDevice = isForbiddenDevice();
        TraceLogger.info(StringUtils.concat("Multi-forbid [device] = ", forbiddenDevice));
        if (forbiddenDevice) {
            // 如果存在与禁止列表中存在，则禁止
            return true;
        }
        // 2、可能存在 ipc 不可用，并且重置通道耗尽
        boolean isDisabled = IPCUtils.isSingleMode(null);
        boolean resetForbidden = isResetForbidden();
        TraceLogger.info(StringUtils.concat("Multi-forbid [reset] = ", isDisabled, ", ", resetForbidden));
        // Single mode alone does not forbid; it must coincide with an exhausted
        // STRATEGY_MULTI_RESET budget.
        if (isDisabled && resetForbidden) {
            return true;
        }
        // 3、ipc 不可用，触发了默认重置通道超出，则禁止启动
        boolean ipcForbidden = isIpcForbidden();
        TraceLogger.info(StringUtils.concat("Multi-forbid [ipc] = ", ipcForbidden));
        return ipcForbidden;
    }

    /**
     * 是否为子进程，大于零时，需要确认是否为外部进程
     */
    public static boolean isOtherProcess(Context ct, int processId) {
        // Zero or negative ids never count as other. A positive id counts only when it differs
        // from this app's uid: with own uid 10123, id 10456 gives true and id 10123 gives false.
        return (processId > 0 && processId != CommonUtils.getApplicationUid(ct));
    }

    /**
     * 判断非主进程，起退出，主要用于子进程正常退出
     */
    public static boolean exitStarted = false;
    /**
     * exitStarted lets the exit path start at most once. LWP.reset runs before System.exit ends
     * the process, and in the main process nothing happens.
     */
    public static void exitIfNotMain() {
        if (!AndroidUtils.isMainProcess() && !exitStarted) {
            // 子进程，直接退出
            exitStarted = true;
            LWP.reset();
            System.exit(0);
        }
    }

    /**
     * 重置
     */
    public static void resetMulti() {
        // 记录重置
        IPCConstants.FrequencyStrategy strategy = IPCConstants.FrequencyStrategy.STRATEGY_MULTI_RESET;
        // Counts one STRATEGY_MULTI_RESET reset under the name that isResetForbidden reads.
        IPCUtils.increaseResetTimes(strategy.getName(), strategy.getMaxTimes());
    }

    /**
     * 记录一次 IPC 失效重置
     */
    public static void resetIpcInvalid() {
        // Holding the class monitor keeps two calls of this method from running increaseResetTimes
        // at the same time.
        synchronized (MultiUtils.class) {
            IPCConstants.FrequencyStrategy strategy = IPCConstants.FrequencyStrategy.STRATEGY_MULTI_IPC_INVALID_RESET;
            IPCUtils.increaseResetTimes(strategy.getName(), strategy.getMaxTimes());
        }
    }

    /**
     * 判断指定名称的进程是否在运行：先查 ActivityManager，找不到时按 pid 读取 /proc/pid/cmdline
     */
    public static boolean isCurrentProcess(Context ctx, String processName, int processId) {
        // 非有效值
        if (ctx == null || (TextUtils.isEmpty(processName) && processId <= 0)) {
            return false;
        }

        boolean isCurrent = false;

        // 当前程序名称
        String packageName = ctx.getPackageName();

        // A name other than "MAIN" targets the sub-process called package:name, e.g. "push" gives
        // "<package>:push"; "MAIN" keeps the bare package name.
        if (!"MAIN".equals(processName)) {
            packageName += (":" + processName);
        }

        // 只保留在运行列表中找到的进程名
        processName = null;
        try {
            // 尝试利用 ActivityManager 获取真实的进程
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procs = null;
            // The assignment inside the condition fills procs. A null list from
            // getRunningAppProcesses makes isEmpty throw NullPointerException, which the catch
            // turns into a not-found result.
            if (null != am && !((procs = am.getRunningAppProcesses()).isEmpty())) {
                for (ActivityManager.RunningAppProcessInfo info : procs) {
                    if (info == null || TextUtils.isEmpty(info.processName)) {
                        continue;
                    }
                    if (!TextUtils.equals(info.processName, packageName)) {
                        continue;
                    }
                    // processName is reused to hold the match, so it is non-empty only when a
                    // running process with exactly the target name was listed.
                    processName = info.processName;
                    break;
                }
            }
        } catch (Exception re) {
            re.printStackTrace();
            processName = null;
        }

        // 利用 /proc/pid/cmdline 直接或间接
        if (!TextUtils.isEmpty(processName)) {
            // This comparison is true whenever it is reached, since only an equal name is ever
            // stored.
            isCurrent = TextUtils.equals(processName, packageName);
            return isCurrent;
        }

        // 默认 pid 是可以信任的
        if (processId > 0) {

            InputStreamReader isr = null;
            FileInputStream fin = null;
            BufferedReader br = null;

            try {
                // Fallback when ActivityManager does not list the process: reads the first line of
                // /proc/<pid>/cmdline, whose arguments are separated by NUL bytes. trim drops
                // leading and trailing characters at or below space, which includes trailing NULs.
                File cmdlineFile = new File("/proc/" + processId + "/cmdline");
                fin = new FileInputStream(cmdlineFile);
                isr = new InputStreamReader(fin);
                br = new BufferedReader(isr);
                processName = br.readLine();
                if (!TextUtils.isEmpty(processName)) {
                    processName = processName.trim();
                }

            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // Each reader layer is closed under its own guard, so one failing close does not
                // skip the others.
                if (br != null) {
                    try {
                        br.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (isr != null) {
                    try {
                        isr.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            if (!TextUtils.isEmpty(processName)) {
                isCurrent = TextUtils.equals(processName, packageName);
                return isCurrent;
            }
        }

        // Reached when neither source yields a name, e.g. processId 0 with no listed match, giving
        // false.
        return isCurrent;
    }

    public static boolean isResetForbiddenNow() {
        return IPCUtils.isSingleMode(null);
    }

    /**
     * Same check as isResetForbiddenNow, but passes the context on to isSingleMode.
     */
    public static boolean isResetForbiddenIn(Context ctx) {
        return IPCUtils.isSingleMode(ctx);
    }

    public static void resetMultiStrategy() {
        // Removes the preference stored under the STRATEGY_MULTI_RESET name, the same name that
        // resetMulti and isResetForbidden pass to IPCUtils.
        IPCUtils.removePref(IPCConstants.FrequencyStrategy.STRATEGY_MULTI_RESET.getName());
    }

    public static void sendIpcCallBroadcast(Context ctx, String callKey) {
        if (null == ctx || TextUtils.isEmpty(callKey)) {
            return;
        }

        try {
            Intent intent = new Intent("com.selrovel.protocol.multiprocess.IPC_CALL");
            intent.putExtra("ipc-call", callKey);
            intent.putExtra("app-uid", CommonUtils.getApplicationUid(ctx));
            // The broadcast is limited to this package only when both the device and the app's
            // target SDK are at UPSIDE_DOWN_CAKE or above; otherwise it stays implicit. Either way
            // receivers must hold the permission from getIpcPermission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && CommonUtils.getTargetSdkVersion(ctx) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                intent.setPackage(ctx.getPackageName());
            }
            ctx.sendBroadcast(intent, getIpcPermission(ctx));
        } catch (Throwable t) {
            TraceLogger.warn("Send IPC_CALL bc exp");
        }
    }

    /**
     * Same broadcast as sendIpcCallBroadcast with one more int extra under "arg".
     */
    public static void sendIpcCallBroadcastWithArg(Context ctx, String callKey, int arg) {
        if (null == ctx || TextUtils.isEmpty(callKey)) {
            return;
        }

        try {
            Intent intent = new Intent("com.selrovel.protocol.multiprocess.IPC_CALL");
            intent.putExtra("ipc-call", callKey);
            intent.putExtra("app-uid", CommonUtils.getApplicationUid(ctx));
            intent.putExtra("arg", arg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && CommonUtils.getTargetSdkVersion(ctx) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                intent.setPackage(ctx.getPackageName());
            }
            ctx.sendBroadcast(intent, getIpcPermission(ctx));
        } catch (Throwable t) {
            TraceLogger.warn("Send IPC_CALL bc exp");
        }
    }

    public static String getIpcPermission(Context ctx) {
        if (ctx != null) {
            // Package "pkg" gives "pkg.permission.IPC". A null context gives null, which
            // sendBroadcast treats as no permission required.
            return StringUtils.concat(ctx.getPackageName(), ".permission.IPC");
        }
        return null;
    }

    /**
     * Returns null for null, blank or unparseable input. A new SimpleDateFormat is made per call
     * because that class is not thread-safe to share.
     */
    public static Date parseDate(String dateStr, String template) {
        if (dateStr == null) {
            return null;
        }
        dateStr = dateStr.trim();
        if (dateStr.length() == 0) {
            return null;
        }
        DateFormat dateFmt = new SimpleDateFormat(template);
        Date tempDate = null;
        try {
            tempDate = dateFmt.parse(dateStr);
            return tempDate;
        } catch (ParseException e) {
            // ignore
        }
        return tempDate;
    }

    /**
     * A null date gives "" rather than null.
     */
    public static String formatDate(Date date, String template) {
        if (date == null) {
            return "";
        }
        DateFormat dateFmt = new SimpleDateFormat(template);
        return dateFmt.format(date);
    }

    /**
     * 转换为整型
     */
    public static int parseIntSafe(String number) {
        // Null, empty or non-numeric input and values outside int range all give 0, e.g. "42"
        // gives 42 and "4x" gives 0.
        int integerCounts = 0;
        try {
            if (null != number && number.length() > 0) {
                integerCounts = Integer.parseInt(number);
            }
        } catch (Exception re) {
            // ignore
        }
        return integerCounts;
    }


    /**
     * Brand, model and release triple used to match the running device against forbiddenDevices.
     */
    public static class DeviceSpec {
        public String brand;
        public String model;
        public String release;

        public DeviceSpec(String brand, String model, String release) {
            this.brand = brand;
            this.model = model;
            this.release = release;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DeviceSpec)) {
                return false;
            }
            final DeviceSpec other = (DeviceSpec) obj;
            // Any null field on this side makes the result false unless both references are the
            // same object; equalsIgnoreCase also returns false when the other side's field is
            // null.
            if (this.brand != null && this.brand.equalsIgnoreCase(other.brand)
                    && this.model != null && this.model.equalsIgnoreCase(other.model)
                    && this.release != null && this.release.equalsIgnoreCase(other.release)
            ) {
                return true;
            }
            return false;
        }
    }
}
