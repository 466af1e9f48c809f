package unnamed;

@Keep3
public interface Stopwatch {
    long getElapsed();

    void record(long j, long j2);

    void reset();
}
