package unnamed;

/**
 * Hooks of one export: its start with the output size, the muxer's listener, and the result
 * (output path, outcome code, error or null).
 */
public interface ExportCallbacks {
    ImportTracker asTrackable();

    void beginExport(int width, int height);

    void reportResult(String outputPath, int outcome, Throwable error);
}
