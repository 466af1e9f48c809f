package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) engine's rotating file log sink (no registry serves it):
 * the native engine writes its log under dirPath up to maxFileSize; eventTrack appends one
 * tracking line to the sink. Without the engine it only keeps its settings.
 */
public class CallSessionFileRotatingLogSink {
    private final String dirPath;
    private final int maxFileSize;
    private final Logging.Severity severity;
    private volatile boolean disposed;

    public CallSessionFileRotatingLogSink(String dirPath, int maxFileSize, Logging.Severity severity) {
        this.dirPath = dirPath;
        this.maxFileSize = maxFileSize;
        this.severity = severity;
    }

    public String getDirPath() {
        return dirPath;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public Logging.Severity getSeverity() {
        return severity;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
    }

    /** Writes one tracking log line through the engine's log (to every open sink). */
    public static void eventTrack(String log) {
        Logging.d("EventTrack", log);
    }
}
