/*
 * Puts the engine's rotating file log sink behind IFileRotatingLogSink.
 */
package owt.base.log;

import org.webrtc.mozi.CallSessionFileRotatingLogSink;

import owt.base.api.IFileRotatingLogSink;

/**
 * The client's IFileRotatingLogSink over the engine's rotating file sink.
 */
public class FileRotatingLogSinkWrap implements IFileRotatingLogSink {
    private final CallSessionFileRotatingLogSink sink;

    public FileRotatingLogSinkWrap(CallSessionFileRotatingLogSink sink) {
        this.sink = sink;
    }

    @Override
    public void dispose() {
        // A wrap built with a null sink does nothing on dispose instead of throwing.
        if (sink != null) {
            sink.dispose();
        }
    }
}
