package unnamed;

import androidx.annotation.Keep;

@Keep
public interface Stopwatch {
    long getElapsed();

    void record(long j, long j2);

    void reset();
}
