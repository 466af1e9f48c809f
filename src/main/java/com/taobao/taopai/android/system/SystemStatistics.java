package com.taobao.taopai.android.system;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the kernel's per-CPU statistics under /sys/devices/system/cpu (the session's
 * PerformanceMonitor samples each core's current and maximum frequency with it).
 */
public class SystemStatistics {

    public static final String CPU_DIR = "/sys/devices/system/cpu/cpu";

    /**
     * The first line of /sys/devices/system/cpu/cpu&lt;index&gt;&lt;path&gt; as a long, for
     * example readCpuLong(0, "/cpufreq/scaling_cur_freq", 0) gives core 0's frequency in kHz. A
     * file that cannot be read or parsed (an offline core) gives defaultValue.
     */
    public static long readCpuLong(int index, String path, long defaultValue) {
        try (BufferedReader reader = new BufferedReader(new FileReader(CPU_DIR + index + path))) {
            String line = reader.readLine();
            if (line == null) {
                return defaultValue;
            }
            return Long.parseLong(line.trim());
        } catch (IOException | NumberFormatException e) {
            return defaultValue;
        }
    }
}
