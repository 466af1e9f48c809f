/*
 * Small static helpers used around Holmes. They measure disk space on the data partition through
 * `StatFs`, derive a short suffix from the current process name, and turn a `Map` into a list of
 * `HolmesKeyValuePair`. `hasEnoughDiskSpace` builds on `getDiskInfo`, which in turn builds a
 * `DiskInfo`. All methods are stateless.
 */
package com.alibaba.dingtalk.holmes.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.alibaba.dingtalk.holmesinterface.HolmesKeyValuePair;
import com.alibaba.doraemon.Doraemon;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ToolUtils {
    public static final int LOW_SPACE_THRESHOLD_MB = 500;
    public static final String MAIN_PROCESS_NAME = "main";

    /**
     * Snapshot of one file system, in whole megabytes. Block counts are multiplied by the block
     * size, then divided by 1024 twice, and the integer division truncates. For example, 1,000,000
     * blocks of 4096 bytes is 4,096,000,000 bytes, which gives 3906 MB rather than 3906.25.
     */
    public static class DiskInfo {
        public final long availableMB;
        public final long freeMB;
        public final String name;
        public final long totalMB;

        public DiskInfo(String name, long blockCount, long freeBlocks, long availableBlocks, long blockSize) {
            this.name = name;
            this.totalMB = (blockCount * blockSize) / 1024 / 1024;
            this.availableMB = (availableBlocks * blockSize) / 1024 / 1024;
            this.freeMB = (freeBlocks * blockSize) / 1024 / 1024;
        }

        /**
         * Compares `freeMB`, not `availableMB`. `StatFs` free blocks include blocks that may be
         * reserved and unavailable to the app.
         */
        public boolean hasFreeSpaceAtLeast(long megabytes) {
            return this.freeMB >= megabytes;
        }

        @Override
        public String toString() {
            return "DiskInfo{name='" + this.name + "', totalMB='" + this.totalMB + "', availableMB='" + this.availableMB + "', freeMB='" + this.freeMB + "'}";
        }
    }

    /**
     * `StatFs` throws `IllegalArgumentException` for a path it cannot stat, and that exception
     * propagates to the caller. If canonicalization fails with `IOException`, the absolute path is
     * used as the name instead.
     */
    public static DiskInfo getDiskInfo(File file) {
        StatFs statFs = new StatFs(file.getPath());
        long blockSizeLong = statFs.getBlockSizeLong();
        long blockCountLong = statFs.getBlockCountLong();
        long availableBlocksLong = statFs.getAvailableBlocksLong();
        long freeBlocksLong = statFs.getFreeBlocksLong();
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        return new DiskInfo(canonicalPath, blockCountLong, freeBlocksLong, availableBlocksLong, blockSizeLong);
    }

    /**
     * Uses the part after ":" only when there is exactly one colon. "app:push" gives "push", while
     * a name with no colon or with two colons gives "main", as does a null or empty name.
     */
    public static String getCurrentProcessSuffix() {
        String currentProcessName = Doraemon.getCurrentProcessName();
        String mainName = MAIN_PROCESS_NAME;
        if (TextUtils.isEmpty(currentProcessName)) {
            return mainName;
        }
        String[] split = currentProcessName.split(":");
        if (split.length == 2) {
            return split[1];
        }
        return mainName;
    }

    /**
     * Any exception, for example from `StatFs`, counts as enough space, so a failure to measure
     * never reports the disk as low. Space is enough when at least 500 MB is free.
     */
    public static boolean hasEnoughDiskSpace() {
        try {
            return getDiskInfo(Environment.getDataDirectory()).hasFreeSpaceAtLeast(LOW_SPACE_THRESHOLD_MB);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Never returns null: a null map gives an empty list. Null values become "" while keys are
     * passed through as they are. The list order follows the map's own iteration order.
     */
    public static List<HolmesKeyValuePair> toKeyValuePairs(Map<String, Object> map) {
        ArrayList<HolmesKeyValuePair> list = new ArrayList<>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                list.add(new HolmesKeyValuePair(entry.getKey(), entry.getValue() == null ? "" : entry.getValue()));
            }
        }
        return list;
    }
}
