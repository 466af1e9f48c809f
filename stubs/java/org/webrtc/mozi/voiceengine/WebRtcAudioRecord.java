package org.webrtc.mozi.voiceengine;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native WebRTC (mozi) media engine's microphone recorder hooks (no registry
 * serves the engine): the process-wide delegate that supplies recorded audio instead of
 * AudioRecord, and the callbacks the engine reports sessions, samples and errors to. The stand-in
 * engine records nothing; it keeps what is installed.
 */
public class WebRtcAudioRecord {

    public enum AudioRecordStartErrorCode {
        AUDIO_RECORD_START_EXCEPTION,
        AUDIO_RECORD_START_STATE_MISMATCH
    }

    /** One block of recorded audio handed to the samples callback. */
    public static class AudioSamples {
        private final int audioFormat;
        private final int channelCount;
        private final int sampleRate;
        private final byte[] data;

        public AudioSamples(int audioFormat, int channelCount, int sampleRate, byte[] data) {
            this.audioFormat = audioFormat;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.data = data;
        }
    }

    /** Supplies the recorded audio in place of AudioRecord. */
    public interface IAudioRecordDelegate {
        int initRecording(int sampleRate, int channels, int bufferSizeInBytes);

        int read(ByteBuffer byteBuffer, int capacity);

        void release();

        boolean startRecording();

        boolean stopRecording();
    }

    public interface WebRtcAudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioRecordError(String errorMessage);
    }

    public interface WebRtcAudioRecordSamplesReadyCallback {
        void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
    }

    public interface WebRtcAudioRecordSessionCallback {
        void onWebRtcAudioRecordSessionReady(int sessionId);
    }

    private static volatile boolean audioRecordReleaseFix;
    private static volatile IAudioRecordDelegate audioRecordDelegate;
    private static volatile WebRtcAudioRecordErrorCallback errorCallback;
    private static volatile WebRtcAudioRecordSamplesReadyCallback samplesReadyCallback;
    private static volatile WebRtcAudioRecordSessionCallback sessionCallback;

    public static void setAudioRecordReleaseFix(boolean enable) {
        audioRecordReleaseFix = enable;
    }

    /** A null delegate goes back to AudioRecord. */
    public static void setAudioRecordDelegate(IAudioRecordDelegate delegate) {
        audioRecordDelegate = delegate;
    }

    public static void setErrorCallback(WebRtcAudioRecordErrorCallback callback) {
        errorCallback = callback;
    }

    public static void setOnAudioSamplesReady(WebRtcAudioRecordSamplesReadyCallback callback) {
        samplesReadyCallback = callback;
    }

    public static void setAudioRecordSessionCallback(WebRtcAudioRecordSessionCallback callback) {
        sessionCallback = callback;
    }
}
