/*
 * Records where the process tries to kill itself and reads that record back later. startWatching
 * enables a native hook through McsHook on a background thread, giving it historyFile's path as
 * the place to record. readKillHistory parses that file from the same directory without needing an
 * instance. stopWatching disables the hook and deletes the file. Both start and stop are queued on
 * ThreadExecutor, so they return before the hook state actually changes.
 */
package com.alibaba.android.mozisdk.tools;

import com.alibaba.android.mcs.hook.McsHook;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.IOUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.doraemon.utils.StringUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 记录自杀调用栈
 */
public class SelfProcessKillingWatcher {

    public static final String TAG = "SelfProcessKillingWatcher";

    public File historyFile;

    public SelfProcessKillingWatcher(File killHistoryDir) {
        historyFile = getHistoryFileFor(killHistoryDir);
    }

    public static File getHistoryFileFor(File killHistoryDir) {
        return new File(killHistoryDir, "self_proc_kill.file");
    }

    /**
     * Returns null for a null dir, a missing or blank file, or fewer than four comma-separated
     * fields; fields past the fourth are ignored. Example: "m,/a/b/libx.so,s,j" gives callerSo
     * "libx.so", the last path segment.
     */
    public static KillHistory readKillHistory(File killHistoryDir) {
        if (killHistoryDir == null) {
            return null;
        }
        File file = getHistoryFileFor(killHistoryDir);
        if (!file.exists()) {
            return null;
        }
        String content = IOUtil.readFile(file);
        if (StringUtils.isBlank(content)) {
            return null;
        }
        KillHistory killHistory = null;
        String[] parts = content.split(",");
        if (parts != null && parts.length >= 4) {
            killHistory = new KillHistory();
            killHistory.method = parts[0];
            killHistory.callerSo = parts[1];
            if (killHistory.callerSo != null) {
                String[] soParts = killHistory.callerSo.split("/");
                if (soParts != null && soParts.length > 0) {
                    killHistory.callerSo = soParts[soParts.length - 1];
                }
            }
            killHistory.callerSymbol = parts[2];
            killHistory.callerJavaSymbol = parts[3];
        }
        return killHistory;
    }

    public void startWatching() {
        DDLog.info(TAG, "start watching process self killing");
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                McsHook.hookSelfProcessKilling();
                McsHook.setHookSelfProcessKillingWorking(true, historyFile.getPath());
            }
        });
    }

    public void stopWatching() {
        DDLog.info(TAG, "stop watching process self killing");
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Disables the hook with an empty path, then deletes the history file written so
                // far.
                McsHook.setMethodHookCallback(null);
                McsHook.setHookSelfProcessKillingWorking(false, "");
                if (historyFile != null) {
                    historyFile.delete();
                }
            }
        });
    }

    /**
     * Holder for the four parsed fields; callerSo keeps only the library file name.
     */
    public static class KillHistory implements Serializable {

        public String method;
        public String callerSo;
        public String callerSymbol;
        public String callerJavaSymbol;

        @Override
        public String toString() {
            return "KillHistory{" +
                    "method='" + method + '\'' +
                    ", callerSo='" + callerSo + '\'' +
                    ", callerSymbol='" + callerSymbol + '\'' +
                    ", callerJavaSymbol='" + callerJavaSymbol + '\'' +
                    '}';
        }
    }
}
