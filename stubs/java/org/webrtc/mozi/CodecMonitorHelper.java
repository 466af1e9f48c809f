package org.webrtc.mozi;

/**
 * Stand-in for the WebRTC (mozi) engine's codec monitor hook, which no registry serves: holds the
 * one registered monitor that the engine's encoders and decoders report their events to (the
 * stand-in engine codes no video, so it reports none itself).
 */
public final class CodecMonitorHelper {

    /** Receives the engine's encoder and decoder events. */
    public interface CodecMonitor {
        void encoderEvent(String eventType, String codecFormat, String codecCause);

        void decoderEvent(String eventType, String codecFormat, String codecCause);
    }

    private static volatile CodecMonitor monitor;

    private CodecMonitorHelper() {
    }

    /** Registers the monitor; null unregisters it. */
    public static void set(CodecMonitor codecMonitor) {
        monitor = codecMonitor;
    }

    /** An encoder event, passed to the registered monitor (none: dropped). */
    public static void encoderEvent(String eventType, String codecFormat, String codecCause) {
        CodecMonitor current = monitor;
        if (current != null) {
            current.encoderEvent(eventType, codecFormat, codecCause);
        }
    }

    /** A decoder event, passed to the registered monitor (none: dropped). */
    public static void decoderEvent(String eventType, String codecFormat, String codecCause) {
        CodecMonitor current = monitor;
        if (current != null) {
            current.decoderEvent(eventType, codecFormat, codecCause);
        }
    }

    public static CodecMonitor get() {
        return monitor;
    }
}
