/*
 * Reads the VmSize line of a process's /proc status file and converts the kilobyte figure to
 * megabytes. Returns 0 when the file or line cannot be read or parsed.
 */
package com.alibaba.android.mozisdk.utils;

import android.text.TextUtils;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.jetbrains.annotations.Blocking;

public class MemoryUtil extends com.alibaba.doraemon.utils.MemoryUtil {

    /**
     * Reads procfs synchronously, so it blocks the calling thread.
     */
    @Blocking
    public static long currentProcessVmSizeMb() {
        int pid = android.os.Process.myPid();
        return processVmSizeMb(pid);
    }

    /**
     * Stops at the first matching line. Any error, including a parse failure, is swallowed and
     * gives 0.
     */
    public static long processVmSizeMb(int pid) {
        BufferedReader reader = null;
        long memoryKb = 0;
        long memoryMb = 0;
        try {
            final File proc = new File("/proc/" + pid + "/status");
            reader = new BufferedReader(new FileReader(proc));
            String str;
            while ((str = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(str)) {
                    if (str.startsWith("VmSize") && str.contains("")) {
                        String[] fields = str.split("");
                        if (fields.length > 1) {
                            memoryKb = Long.parseLong(fields[1]);
                            break;
                        }
                    }
                }
            }
            // Shifting right by 10 divides by 1024 and rounds down, so 2,097,152 kB gives 2048 MB.
            memoryMb = memoryKb >> 10;
        } catch (Throwable ignored) {

        } finally {
            IOUtil.closeQuietly(reader);
        }

        return memoryMb;
    }
}
