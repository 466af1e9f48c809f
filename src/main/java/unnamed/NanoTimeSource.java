/*
 * Scheduler time source that reads System.nanoTime, shared through INSTANCE; readings only make
 * sense as differences, not as clock times.
 */
package unnamed;

import android.annotation.NonNull;
import kotlinx.coroutines.scheduling.SchedulerTimeSource;

public final class NanoTimeSource extends SchedulerTimeSource {

    @NonNull
    public static final NanoTimeSource INSTANCE = new NanoTimeSource(0);

    public NanoTimeSource() {
    }

    @Override
    public long nanoTime() {
        return System.nanoTime();
    }

    public NanoTimeSource(int i) {
    }
}
