/*
 * Rates current memory pressure as one level from four readings: device RAM, the Java heap against
 * Runtime.maxMemory, the native heap, and the process virtual size. Each used percentage becomes a
 * score of 100 minus that percentage, toLevel maps the score to a level, and weights chosen by
 * isLowEndDevice blend the four levels. TOTAL_MEMORY_LIMIT_KB, fixed when the class loads, is the
 * divisor for the virtual size and the base of the native budget.
 */
package unnamed;

import android.os.Build;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.MoziConfUtils;
import com.alibaba.doraemon.utils.MemoryUtil;

/**
 * 基于设备RAM、jvm、native、vss内存信息汇总的内存跟踪器
 */
public class DeviceMemoryTracker extends PerformanceEvaluator {

    public static final String TAG = "DeviceMemoryTracker";

    /**
     * Besides choosing the limit below, this also picks the weighting used in evaluate.
     */
    public static final boolean isLowEndDevice = MoziConfUtils.is64BitRuntime();

    public static final long TOTAL_MEMORY_LIMIT_KB;

    static {
        // 512 * 1024 = 524288 when the flag is true; otherwise Math.round(1024 * 3.8f) = 3891 from
        // Android 8.1 (O_MR1) on, and Math.round(1024 * 2.9) = 2970 below it.
        if (isLowEndDevice) {
            TOTAL_MEMORY_LIMIT_KB = 512 * 1024;
        } else {
            final double limit = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ? 3.8f : 2.9;
            TOTAL_MEMORY_LIMIT_KB = Math.round(1024 * limit);
        }
    }

    public DeviceMemoryTracker(float weight) {
        super(weight);
    }

    @Override
    public int evaluate() {
        long[] memoryInfo = MemoryUtil.getMemInfo();
        long totalMemory = memoryInfo[0];
        long free = memoryInfo[1];
        long buffers = memoryInfo[2];
        long cached = memoryInfo[3];
        long usageMemory = totalMemory - (free + buffers + cached);
        // The division runs in double, so a zero total does not throw. Example: total 4000 with
        // free 1000, buffers 200 and cached 800 leaves 2000 used, which is 50 percent.
        int usedPercent = (int)(usageMemory * 100.0 / totalMemory);

        long maxHeapMemorySizeMB = Runtime.getRuntime().maxMemory();
        long[] dalvikMemInfo = MemoryUtil.getHeapDalvik();
        long jvmUsage = dalvikMemInfo[1]; // KB
        // maxMemory() is in bytes, so shifting it right by 10 yields KB, the unit of jvmUsage.
        int jvmUsedPercent = (int)(jvmUsage * 100.0 / (maxHeapMemorySizeMB >> 10));

        // The native budget is 70 percent of the limit, e.g. Math.round(3891 * 0.7) = 2724.
        long nativeTotalMemoryKB = Math.round(TOTAL_MEMORY_LIMIT_KB * 0.7);
        long[] nativeMemInfo = MemoryUtil.getHeapNative();
        long nativeUsageKB = nativeMemInfo[1] >> 10; // KB
        int nativeUsedPercent = (int)(nativeUsageKB * 100.0 / nativeTotalMemoryKB);

        long vssMemoryUsageKB = com.alibaba.android.mozisdk.utils.MemoryUtil.currentProcessVmSizeMb();
        int vssUsedPercent = (int)(vssMemoryUsageKB * 100.0 / TOTAL_MEMORY_LIMIT_KB);

        int ramScore = Math.max(0, 100 - usedPercent);
        int ramLevel = toLevel(ramScore);

        int jvmScore = Math.max(0, 100 - jvmUsedPercent);
        int jvmLevel = toLevel(jvmScore);

        int nativeScore = Math.max(0, 100 - nativeUsedPercent);
        int nativeLevel = toLevel(nativeScore);

        int vssScore = Math.max(0, 100 - vssUsedPercent);
        int vssLevel = toLevel(vssScore);

        int finalLevel;
        // Both branches use weights that add up to 1; e.g. levels 4, 2, 2, 1 in this branch give
        // 2.0 + 0.4 + 0.4 + 0.1 = 2.9, rounded to 3.
        if (isLowEndDevice) {
            finalLevel = Math.round(0.5f * ramLevel + 0.2f * jvmLevel + 0.2f * nativeLevel + 0.1f * vssLevel);
        } else {
            finalLevel = Math.round(0.1f * ramLevel + 0.2f * jvmLevel + 0.2f * nativeLevel + 0.5f * vssLevel);
        }

        String ramLevelInfo = String.format("ram: [total: %sMB, use: %sMB, percent: %s, level: %s]", totalMemory, usageMemory // MB
            , usedPercent, ramLevel);

        String jvmLevelInfo = String.format("jvm: [total: %sMB, use: %sMB, percent: %s, level: %s]", maxHeapMemorySizeMB >> 20 // MB
            , jvmUsage >> 10 // MB
            , jvmUsedPercent, jvmLevel);

        String nativeLevelInfo = String.format("native: [total: %sMB, use: %sMB, percent: %s, level: %s]", nativeTotalMemoryKB
            , nativeUsageKB
            , nativeUsedPercent, nativeLevel);

        String vssLevelInfo = String.format("vss: [max: %sMB, use: %sMB, percent: %s, level: %s]", TOTAL_MEMORY_LIMIT_KB
            , vssMemoryUsageKB
            , vssUsedPercent, vssLevel);

        StringBuilder sb = new StringBuilder();
        sb.append("DeviceTracker, runtime memory states, ")
            .append(ramLevelInfo).append(", ")
            .append(jvmLevelInfo).append(", ")
            .append(nativeLevelInfo).append(", ")
            .append(vssLevelInfo).append(", ")
            .append("final: ").append(finalLevel);

        DDLog.error(TAG, sb.toString());

        return finalLevel;
    }

    /**
     * The int argument is ignored.
     */
    public DeviceMemoryTracker(float weight, int ignored) {
        super(weight);
    }
}
