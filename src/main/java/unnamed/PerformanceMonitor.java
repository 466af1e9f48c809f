/*
 * Times rendering and vision detection from playback and detector callbacks, and logs summaries
 * roughly once per interval through the Statistics tag. start, setState and stop split each frame
 * into stage times, while onDetectStart and onDetectEnd total detection time. Separately, a
 * Handler tick every ten seconds runs an AsyncTask that logs memory use and per-core CPU
 * frequencies. All times come from SystemClock.uptimeMillis.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;

import androidx.annotation.RequiresApi;
import com.taobao.taopai.android.system.SystemStatistics;
import com.taobao.taopai.business.util.MemoryStatistics;
import com.taobao.tixel.logging.Log;
import com.taobao.tixel.vision.VisionDetector;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PerformanceMonitor implements PlaybackController2, VisionDetector.Callback, Handler.Callback {
    public static final String TAG = "Statistics";

    public static final int MSG_TICK = 1;

    public final String label;
    public int width;
    public int height;
    public int format;

    /**
     * That is 10,000 ms between memory and CPU samples.
     */
    public final long sampleInterval = 1000 * 10;
    public final Debug.MemoryInfo memoryInfo;
    {
        memoryInfo = new Debug.MemoryInfo();
    }

    /**
     * These one-slot arrays are replaced in the constructor by arrays with one slot per configured
     * core.
     */
    public long[] cpuCurFreqs = new long[1];
    public long[] cpuMaxFreqs = new long[1];

    public final Handler handler;

    //@formatter:off
    public long frameStart;      // times to start current frame
    public long frameStartTime;
    public long renderTime;
    public int  renderCount;
    //@formatter:on

    public long firstFrameTime = Long.MAX_VALUE;
    public long frameCount;
    public long renderStart;
    public long renderLogInterval = 1000;
    public long lastDetectTime;
    public long detectLogInterval = 1000;

    public final int[] stageMetrics = new int[5];

    public AtomicBoolean running = new AtomicBoolean(false);

    private static long now() {
        return SystemClock.uptimeMillis();
    }

    public PerformanceMonitor(String label) {
        this.label = label;
        // Handler(this) binds to the constructing thread's Looper, so ticks are handled on that
        // thread.
        this.handler = new Handler(this);

        int maxCpu = (int) Os.sysconf(OsConstants._SC_NPROCESSORS_CONF);
        if (maxCpu <= 0) {
            // sysconf answers -1 when the count is unknown.
            maxCpu = Runtime.getRuntime().availableProcessors();
        }
        cpuCurFreqs = new long[maxCpu];
        cpuMaxFreqs = new long[maxCpu];
    }

    public void setFrameSize(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void startSampling() {
        // Calling this while sampling is already running adds a second chain of ticks, since each
        // tick reschedules itself. stopSampling removes every pending tick.
        handler.sendEmptyMessage(MSG_TICK);
    }

    public void stopSampling() {
        handler.removeMessages(MSG_TICK);
    }

    @Override
    public void start() {
        final long now = now();

        // firstFrameTime starts at Long.MAX_VALUE, so only the first start records the first frame
        // and seeds the render-log window.
        if (now < firstFrameTime) {
            firstFrameTime = now;
            renderStart = now;
        }

        frameStart = now;
        // Resets stageStart so the first setState of the frame measures from the frame's start.
        stageStart = now;

        logRenderIfDue(now);
    }

    @Override
    public void onDetectEnd(final long position) {
        // frameStartTime starts at 0, so without an earlier onDetectStart this measures from boot.
        long elapsed = now() - frameStartTime;
        renderCount++;

        // Totals accumulate until logDetectIfDue reports them and resets both values.
        renderTime += elapsed;
    }

    @Override
    public void onDetectStart(final long position) {
        long currentTime = now();

        frameStartTime = currentTime;
        logDetectIfDue(currentTime);
    }

    public long stageStart;

    @Override
    public void setState(final int index) {
        final long now = now();
        // The index must be 0 to 3. Slot 4 also collects whole-frame time in stop, and
        // anything above 4 throws.
        stageMetrics[index] += now - stageStart;
        stageStart = now;
    }

    @Override
    public void stop() {
        final long now = now();
        // Slot 4 gets the whole time from start to stop, on top of anything setState added there.
        stageMetrics[4] += now - frameStart;
        frameCount += 1;
    }

    private void logDetectIfDue(final long now) {
        long elapsed = now - lastDetectTime;
        if (elapsed >= detectLogInterval) {
            logDetect(elapsed);

            // lastDetectTime jumps to now, so the next detection log comes at least one interval
            // later.
            lastDetectTime = now;
            renderTime = 0;
            renderCount = 0;
        }
    }

    public final void logRenderIfDue(final long now) {
        long elapsed = now - renderStart;
        if (elapsed >= renderLogInterval) {
            logRender(elapsed);

            frameCount = 0;
            // renderStart moves forward by exactly one interval, not to now. Example: with
            // renderStart at 0, a call at 2500 logs and sets it to 1000, and a call at 2600 logs
            // again and sets it to 2000. After a long gap, logs follow on consecutive frames until
            // the window catches up.
            renderStart += renderLogInterval;

            // Stage totals restart for each window, so the numbers logged always cover a single
            // window.
            for (int i = 0; i < stageMetrics.length; i += 1) {
                stageMetrics[i] = 0;
            }
        }
    }

    private void logDetect(final long elapsed) {
        Log.debugFormat(TAG, "detect: %dx%d %dframes/%dms [%d]",
                width, height, renderCount, elapsed, renderTime);
    }

    public final void logRender(final long elapsed) {
        Log.debugFormat(TAG, "render: %dx%d r=%d %dframes/%dms [%d %d %d %d %d]",
                width, height, format, frameCount, elapsed,
                stageMetrics[0], stageMetrics[1], stageMetrics[2], stageMetrics[3], stageMetrics[4]
        );
    }

    public final void sample() {
        // This runs on the AsyncTask's background thread and refills the one shared memoryInfo
        // each time.
        Debug.getMemoryInfo(memoryInfo);

        logMemory();

        logCpu();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TICK: {
                new SampleTask().execute();

                // The tick reschedules itself before returning, so sampling continues until
                // stopSampling removes the pending tick.
                handler.sendEmptyMessageDelayed(MSG_TICK, sampleInterval);
            }
            break;
        }

        // Returning false lets the Handler's own handleMessage also run for this message.
        return false;
    }

    @RequiresApi(23)
    public final void logMemory() {
        Map<String, String> runtimeStats = memoryInfo.getMemoryStats();
        // Each value is divided by 1024 before logging, so 204800 is logged as 200.000.
        double j = MemoryStatistics.getMetricValue(runtimeStats, "summary.java-heap") / 1024d;
        double n = MemoryStatistics.getMetricValue(runtimeStats, "summary.native-heap") / 1024d;
        double g = MemoryStatistics.getMetricValue(runtimeStats, "summary.graphics") / 1024d;
        double o = MemoryStatistics.getMetricValue(runtimeStats, "summary.private-other") / 1024d;
        double t = MemoryStatistics.getMetricValue(runtimeStats, "summary.total-pss") / 1024d;
        Log.debugFormat(TAG, "Memory: j=%.3f n=%.3f g=%.3f o=%.3f total=%.3f", j, n, g, o, t);
    }

    @RequiresApi(21)
    public final void logCpu() {
        for (int i = 0; i < cpuCurFreqs.length; i++) {
            final long maxFreq = SystemStatistics.readCpuLong(i, "/cpufreq/scaling_max_freq", 0L);
            // cpuMaxFreqs only ever grows, so it shows the highest maximum seen for each core.
            if (cpuMaxFreqs[i] < maxFreq) {
                cpuMaxFreqs[i] = maxFreq;
            }

            cpuCurFreqs[i] = SystemStatistics.readCpuLong(i, "/cpufreq/scaling_cur_freq", 0L);

            // cpufreq reports kHz, so dividing by 1,000,000 gives GHz. For example, 1804800 is
            // logged as 1.805.
            Log.debugFormat(TAG, "CPU: %d=%.3f/%.3fGHz", i, cpuCurFreqs[i] / 1000000d, cpuMaxFreqs[i] / 1000000d);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class SampleTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            sample();

            return null;
        }
    }
}
