/*
 * Scores how heavily the process uses file descriptors: evaluate counts the entries under
 * /proc/<pid>/fd, expresses the count as a percentage of 2048, and passes the remaining headroom
 * to toLevel, logging each figure.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.io.File;

public class DeviceFdTracker extends PerformanceEvaluator {
    public static final int MAX_FDS = 2048;
    public static final String TAG = "DeviceFdTracker";

    public DeviceFdTracker(float weight) {
        super(weight);
    }

    @Override
    public int evaluate() {
        int fdCount = countOpenFds();
        // For example, 512 descriptors give a usage of 25, so toLevel receives 75. Above 2048 the
        // usage passes 100 and the headroom is clamped to 0.
        int usage = (int) ((((float) fdCount) / ((float) MAX_FDS)) * 100.0f);
        int score = toLevel(Math.max(0, 100 - usage));
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceTracker, runtime fd stats, opened: ");
        sb.append(fdCount);
        sb.append(", used: ");
        sb.append(usage);
        sb.append(", final: ");
        sb.append(score);
        DDLog.error("DeviceFdTracker", sb.toString());
        return score;
    }

    public final int countOpenFds() {
        try {
            // Any failure here, including a null listing, counts as zero open descriptors.
            return new File("/proc/" + android.os.Process.myPid() + "/fd").listFiles().length;
        } catch (Throwable th) {
            return 0;
        }
    }

    public DeviceFdTracker(float weight, int marker) {
        super(weight);
    }
}
