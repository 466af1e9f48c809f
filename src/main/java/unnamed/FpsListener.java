package unnamed;

/** Told the frames drawn in the last second (FpsMonitor's overlay). */
public interface FpsListener {
    void onFpsUpdate(int fps);
}
