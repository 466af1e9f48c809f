/*
 * Samples process memory, battery level and CPU share. collectInfo gathers them synchronously,
 * blocking about 200 ms for the CPU sample, then hands a PerformanceInfo to the listener.
 * measureAsync posts a CaptureRunnable after 150 ms, which runs collectInfo in a CaptureTask on a
 * background thread. CPU and battery-capacity reads call hidden platform methods through
 * reflection, and the read helpers catch and log failures, returning zero values instead of
 * throwing.
 */
package com.taobao.taopai.tracking;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Handler;
import android.os.Process;

import com.taobao.tixel.logging.Log;

import java.lang.reflect.Method;

import unnamed.TixelSessionClient;

public class PerformanceCapturer {

    public static final String TAG = "Tracking";

    public Context context;
    public BatteryManager batteryManager;
    /**
     * new Handler() binds to the looper of the thread that constructs the capturer; measureAsync's
     * runnable runs there.
     */
    public Handler handler = new Handler();

    public PerformanceCapturer(final TixelSessionClient params) {
        // Keeps the application context rather than the one the params return.
        this.context = params.getContext().getApplicationContext();
        this.batteryManager = (BatteryManager)params.getContext().getSystemService(Context.BATTERY_SERVICE);
    }

    /**
     * 测速结果数据
     */
    public static class PerformanceInfo {
        public float  memory;
        public float memoryIncrement;
        public int batteryRemain;
        public double  batteryCapacity;
        public float cpuUsage;

        @Override
        public String toString() {
            return "PerformanceInfo{" +
                "memory=" + memory +
                ", memoryIncrement=" + memoryIncrement +
                ", batteryRemain=" + batteryRemain +
                ", batteryCapacity=" + batteryCapacity +
                ", cpuUsage=" + cpuUsage +
                '}';
        }
    }

    public interface Listener {
        void onPerformanceInfo(PerformanceInfo info);
    }

    /**
     * Runs collectInfo on the calling thread, so it blocks for the CPU sample.
     */
    public static void notifyListener(final PerformanceCapturer capturer, final Listener listener) {
        capturer.collectInfo(listener);
    }

    public final void collectInfo(final Listener listener) {
        final long[] memoryInfo = readMemoryInfo(context, Process.myPid());
        // BATTERY_PROPERTY_CAPACITY reports the remaining charge as a percentage.
        final int batteryRemain = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        final PerformanceInfo info = new PerformanceInfo();
        // Total PSS is reported in kilobytes, so 153600 becomes 150.0 megabytes.
        info.memory = 1 * memoryInfo[2] / 1024.0f;
        info.batteryRemain = batteryRemain;
        info.cpuUsage = computeCpuUsage();

        if (listener != null) {
            listener.onPerformanceInfo(info);
        }
    }

    /**
     * Returns 0 when the PowerProfile class, its constructor or its method cannot be reached or
     * invoked. The reflected return value is unboxed to double.
     */
    public double getBatteryCapacity(Context mContext) {
        Object mPowerProfile_ = null;

        double batteryCapacity = 0;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                .getConstructor(Context.class).newInstance(mContext);

            batteryCapacity = (double)
                Class.forName(POWER_PROFILE_CLASS)
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile_);

        } catch (Exception e) {
            Log.debug(TAG, "", e);
        }

        return batteryCapacity;

    }

    /**
     * The slots hold Dalvik PSS, native PSS and total PSS. A negative pid yields all zeros; a
     * Throwable returns the array as filled so far.
     */
    public long[] readMemoryInfo(Context mContext, int pid) {
        long[] outInfo = new long[3];
        try {
            if (pid >= 0) {
                int[] myPid = new int[1];
                myPid[0] = pid;

                ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                Debug.MemoryInfo[] memoryInfoArray = am.getProcessMemoryInfo(myPid);
                // getProcessMemoryInfo returns one entry per requested pid, so index 0 is the only
                // entry.
                Debug.MemoryInfo memoryInfo = memoryInfoArray[0];

                outInfo[0] = memoryInfo.dalvikPss;
                outInfo[1] = memoryInfo.nativePss;
                outInfo[2] = memoryInfo.getTotalPss();
                return outInfo;
            }
        } catch(Throwable e) {
            Log.debug(TAG, "", e);
            return outInfo;
        }

        outInfo[0] = 0;
        outInfo[1] = 0;
        outInfo[2] = 0;

        return outInfo;
    }

    public static final int PROC_SPACE_TERM = 32;
    public static final int PROC_COMBINE = 256;
    public static final int PROC_PARENS = 512;
    public static final int PROC_OUT_LONG = 8192;

    /**
     * Per-field flags built from the PROC_ constants above. Four entries carry PROC_OUT_LONG,
     * matching the four-slot value array, and the second entry also sets PROC_PARENS.
     */
    public final static int[] STAT_FIELDS = new int[]{32, 32 | 512, 32, 32, 32, 32, 32, 32, 32, 8192 | 32, 32, 8192 | 32, 32, 8192 | 32, 8192 | 32};
    /**
     * These index the output array, not the field list, picking the third and fourth long outputs.
     */
    public final static int STAT_UTIME = 2;
    public final static int STAT_STIME = 3;

    public long readProcessCpuTime() {
        try{
            long result = 0l;
            long value[] = new long[4];
            String pathS = "/proc/" + Process.myPid() + "/stat";

            // 通过反射调用隐藏方法 Process.readProcFile 读取统计字段
            Method method = Process.class.getMethod("readProcFile", String.class, int[].class,String[].class, long[].class, float[].class);
            method.setAccessible(true);
            if ((Boolean) method.invoke(null, pathS, STAT_FIELDS, null, value, null)) {
                // Sum of user and system time; stays 0 when readProcFile reports failure.
                result = value[STAT_UTIME] + value[STAT_STIME];
            }

            return result;
        } catch (Exception e){
            Log.debug(TAG, "", e);
            return 0l;
        }

    }


    /**
     * The first field combines separators and emits nothing. The other seven emit longs into
     * readTotalCpuTime's seven-slot array.
     */
    public final static int[] CPU_STAT_FIELDS = new int[]{32 | 256, 8192 | 32, 8192 | 32, 8192 | 32, 8192 | 32, 8192 | 32, 8192 | 32, 8192 | 32};
    public final float computeCpuUsage() {
        try {
            long totalStart = readTotalCpuTime();
            long processStart = readProcessCpuTime();

            // Sleeps on the calling thread to get a 200 ms sampling window.
            Thread.sleep(200);

            long totalEnd = readTotalCpuTime();
            long processEnd = readProcessCpuTime();

            long totalDelta = totalEnd - totalStart;

            // The arithmetic is integer before the float return: a process delta of 3 over a total
            // delta of 40 gives 300 / 40 = 7, not 7.5. A zero total delta returns 0 instead of
            // dividing.
            return totalDelta == 0 ? 0 : (processEnd - processStart) * 100L / totalDelta;
        } catch (Exception e) {
            Log.debug(TAG, "", e);
            return 0;
        }

    }

    public final long readTotalCpuTime() {
        try {
            long value[] = new long[7];
            String pathS = "/proc/stat";
            Method method = Process.class.getMethod("readProcFile", String.class, int[].class,String[].class, long[].class, float[].class);
            method.setAccessible(true);
            if (!((boolean) method.invoke(null, pathS, CPU_STAT_FIELDS, null, value, null))) {
                return 0L;
            }
            long total = 0L;
            // The total is the sum of all seven counters read.
            for (long v : value) {
                total += v;
            }
            return total;
        } catch (Exception e) {
            Log.debug(TAG, "", e);
            return 0;
        }


    }

    @SuppressLint("StaticFieldLeak")
    public void measureAsync(final Listener listener) {
        // Delays the capture by 150 ms on the handler's thread.
        handler.postDelayed(new CaptureRunnable(this, listener), 150);
    }

}
