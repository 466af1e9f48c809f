/*
 * Imitates the media engine's factory without native code: initialisation, builder settings and
 * audio switches are only kept in fields, export handles record the microphone into WAV files on
 * their own threads, and peer connections are plain objects tied to their observer.
 */
package org.webrtc.mozi;

/**
 * Stand-in for the peer connection factory of the native WebRTC (mozi) media engine, which no
 * registry serves: makes the stand-in peer connections, each reporting to its observer.
 */
public class PeerConnectionFactory {

    /** What the process-wide initialisation is given: the field trials and the library loader. */
    public static class InitializationOptions {
        final android.content.Context applicationContext;
        final String fieldTrials;
        final NativeLibraryLoader nativeLibraryLoader;

        private InitializationOptions(android.content.Context applicationContext, String fieldTrials,
                                      NativeLibraryLoader nativeLibraryLoader) {
            this.applicationContext = applicationContext;
            this.fieldTrials = fieldTrials;
            this.nativeLibraryLoader = nativeLibraryLoader;
        }

        public static Builder builder(android.content.Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final android.content.Context applicationContext;
            private String fieldTrials = "";
            private NativeLibraryLoader nativeLibraryLoader;

            Builder(android.content.Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public Builder setFieldTrials(String fieldTrials) {
                this.fieldTrials = fieldTrials;
                return this;
            }

            public Builder setNativeLibraryLoader(NativeLibraryLoader nativeLibraryLoader) {
                this.nativeLibraryLoader = nativeLibraryLoader;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext, fieldTrials, nativeLibraryLoader);
            }
        }
    }

    /** Per-factory options: the network types the factory ignores (a bit mask). */
    public static class Options {
        public int networkIgnoreMask;
    }

    private static volatile InitializationOptions initializationOptions;

    /** Process-wide initialisation; the stand-in engine loads no library and keeps the options. */
    public static void initialize(InitializationOptions options) {
        // Field trials and the library loader are kept here but never applied or used, unlike
        // WebRTC, whose initialisation passes the field trials to the native side.
        initializationOptions = options;
        ContextUtils.initialize(options.applicationContext);
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Collects what the factory is built with; the stand-in factory keeps it. */
    public static class Builder {
        private Options options;
        private long nativeOwtFactory;
        private org.webrtc.mozi.audio.AudioDeviceModule audioDeviceModule;
        private VideoEncoderFactory videoEncoderFactory;
        private VideoDecoderFactory videoDecoderFactory;

        Builder() {
        }

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public Builder setNativeOwtFactory(long nativeOwtFactory) {
            this.nativeOwtFactory = nativeOwtFactory;
            return this;
        }

        public Builder setAudioDeviceModule(org.webrtc.mozi.audio.AudioDeviceModule audioDeviceModule) {
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        public Builder setVideoEncoderFactory(VideoEncoderFactory videoEncoderFactory) {
            this.videoEncoderFactory = videoEncoderFactory;
            return this;
        }

        public Builder setVideoDecoderFactory(VideoDecoderFactory videoDecoderFactory) {
            this.videoDecoderFactory = videoDecoderFactory;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory(this);
        }
    }

    private final Builder config;
    private boolean disposed;

    private PeerConnectionFactory(Builder config) {
        this.config = config;
    }

    // The audio device layer. The stand-in engine opens no microphone or speaker: it keeps the
    // switches and states it is given and answers 0 (done) where the engine answers a status.
    private final java.util.Map<String, Boolean> audioSwitches = new java.util.HashMap<>();
    private final java.util.Map<Integer, Boolean> remoteAudioMuted = new java.util.HashMap<>();
    private final java.util.Map<Integer, Float> streamVolumeGains = new java.util.HashMap<>();
    private long nextHandle = 1;
    private int audioDeviceOptionIndex;
    private boolean recording;
    private boolean playing;
    private boolean externalSourceCapturing;
    private boolean recordedDataMuted;
    private boolean remoteDataMuted;

    public org.webrtc.mozi.audio.ExternalAudioSource createExternalAudioSource(int type, int sampleRate, int channelCount) {
        return new org.webrtc.mozi.audio.ExternalAudioSource(sampleRate, channelCount);
    }

    public org.webrtc.mozi.audio.ExternalAudioSource createExternalAudioRenderSource(int type, int sampleRate, int channelCount) {
        return new org.webrtc.mozi.audio.ExternalAudioSource(sampleRate, channelCount);
    }

    public void releaseExternalAudioSource(org.webrtc.mozi.audio.ExternalAudioSource source) {
    }

    public void releaseExternalAudioRenderSource(org.webrtc.mozi.audio.ExternalAudioSource source) {
    }

    public synchronized void startExternalSourceAudioCapture() {
        externalSourceCapturing = true;
    }

    public synchronized void stopExternalSourceAudioCapture() {
        externalSourceCapturing = false;
    }

    public synchronized void startRecording() {
        recording = true;
    }

    public synchronized void stopRecording() {
        recording = false;
    }

    public synchronized void startPlaying() {
        playing = true;
    }

    public synchronized void stopPlaying() {
        playing = false;
    }

    public synchronized void resetAudioRecordingOrPlaying(boolean playing, boolean recording) {
        if (playing) {
            this.playing = false;
        }
        if (recording) {
            this.recording = false;
        }
    }

    public synchronized void muteRecordedData(boolean muted) {
        recordedDataMuted = muted;
    }

    public synchronized void setAudioRemoteDataMute(boolean muted) {
        remoteDataMuted = muted;
    }

    public synchronized void setRemoteAudioSourceMuted(int streamId, boolean muted) {
        remoteAudioMuted.put(streamId, muted);
    }

    private final java.util.Map<String, String> turnRequestFields = new java.util.HashMap<>();

    public synchronized int setStreamVolumeGain(int streamId, float gain) {
        streamVolumeGains.put(streamId, gain);
        return 0;
    }

    /** The stand-in has one audio device option, index 0. */
    public synchronized int getAudioDeviceOptionSize() {
        return 1;
    }

    public synchronized int getAudioDeviceOptionIndex() {
        return audioDeviceOptionIndex;
    }

    /** 0 when the option exists and is now the current one, -1 otherwise. */
    public synchronized int switchAudioDeviceOption(int index) {
        if (index < 0 || index >= getAudioDeviceOptionSize()) {
            return -1;
        }
        audioDeviceOptionIndex = index;
        return 0;
    }

    /** The fields the engine adds to its TURN requests (the stand-in sends none; it keeps them). */
    public synchronized void updateTurnRequestFields(java.util.Map<String, String> fields) {
        turnRequestFields.putAll(fields);
    }

    /** Plays nothing; 0 as the engine answers a started tone. */
    public int playTone(int type) {
        return 0;
    }

    public synchronized void initAudioOptions(boolean enableAgc, boolean enableAns, boolean enableAec, String assetPath) {
        initAudioOptions2(enableAgc, enableAns, enableAec);
    }

    public synchronized void initAudioOptions2(boolean enableAgc, boolean enableAns, boolean enableAec) {
        audioSwitches.put("agc", enableAgc);
        audioSwitches.put("ans", enableAns);
        audioSwitches.put("aec", enableAec);
    }

    public synchronized void enableAutoGainControl(boolean enable) {
        audioSwitches.put("agc", enable);
    }

    public synchronized void enableNoiseSuppression(boolean enable) {
        audioSwitches.put("ans", enable);
    }

    public synchronized void enableEchoCancellation(boolean enable) {
        audioSwitches.put("aec", enable);
    }

    public synchronized void enableEhanceNoiseSuppression(boolean enable) {
        audioSwitches.put("enhancedAns", enable);
    }

    public synchronized void enableHowlingDetection(boolean enable) {
        audioSwitches.put("howlingDetection", enable);
    }

    public synchronized void enableLangDetector(boolean enable) {
        audioSwitches.put("langDetector", enable);
    }

    public synchronized void enableLighting(boolean enable, String modelPath) {
        audioSwitches.put("lighting", enable);
    }

    public synchronized void enableMusicMode(boolean enable) {
        audioSwitches.put("musicMode", enable);
    }

    public synchronized void enableRenderIntelligibility(boolean enable) {
        audioSwitches.put("renderIntelligibility", enable);
    }

    public synchronized void enableVadReport(boolean enable) {
        audioSwitches.put("vadReport", enable);
    }

    public synchronized void enableSfuAudioMixer(boolean enable) {
        audioSwitches.put("sfuAudioMixer", enable);
    }

    public synchronized int EnableStreamVadChangedNotifier(int id, String name, boolean enabled) {
        return 0;
    }

    /** A new handle (never 0) for an observer manager; the stand-in delivers no frames to it. */
    public synchronized long createAudioDataObserverManager(int sampleRate, int channels) {
        return nextHandle++;
    }

    public void registerAudioDataObserver(int location, long observerManager,
                                          org.webrtc.mozi.audio.AudioFrameObserver observer) {
    }

    public void unRegisterAudioDataObserver(int location, long observerManager) {
    }

    /**
     * A new handle (never 0) for an encoding observer writing to path. The engine's encoder is
     * native and not rebuilt: the stand-in takes the microphone's audio through AudioRecord while
     * the export runs and keeps it as 16-bit PCM in a WAV container at path (whatever its name).
     */
    public synchronized long createAudioDataObserverWithEncoder2(String path, int position, int audioEncoderType,
                                                                 int sampleRate, int channels) {
        long handle = nextHandle++;
        audioExports.put(handle, new AudioFileExport(path, sampleRate, channels));
        return handle;
    }

    public void releaseAudioDataObserverWithEncoder2(long observerWithEncoder, int position) {
        AudioFileExport export;
        synchronized (this) {
            export = audioExports.remove(observerWithEncoder);
        }
        if (export != null) {
            export.stop();
        }
    }

    public int startExportEncodedData(long observerWithEncoder, int maxByteSize) {
        AudioFileExport export = audioExport(observerWithEncoder);
        return export != null && export.start() ? 0 : -1;
    }

    public int pauseExportEncodedData(long observerWithEncoder, int maxByteSize) {
        AudioFileExport export = audioExport(observerWithEncoder);
        if (export == null) {
            return -1;
        }
        export.paused = true;
        return 0;
    }

    public int resumeExportEncodedData(long observerWithEncoder) {
        AudioFileExport export = audioExport(observerWithEncoder);
        if (export == null) {
            return -1;
        }
        export.paused = false;
        return 0;
    }

    public void stopExportEncodedData(long observerWithEncoder) {
        AudioFileExport export = audioExport(observerWithEncoder);
        if (export != null) {
            export.stop();
        }
    }

    private final java.util.Map<Long, AudioFileExport> audioExports = new java.util.HashMap<>();

    private synchronized AudioFileExport audioExport(long handle) {
        return audioExports.get(handle);
    }

    /** One export: a capture thread appends the microphone's samples to the file while not paused. */
    private static final class AudioFileExport implements Runnable {
        private final String path;
        private final int sampleRate;
        private final int channels;
        volatile boolean paused;
        private volatile boolean running;
        private Thread thread;

        AudioFileExport(String path, int sampleRate, int channels) {
            this.path = path;
            this.sampleRate = sampleRate > 0 ? sampleRate : 16000;
            this.channels = channels == 2 ? 2 : 1;
        }

        synchronized boolean start() {
            if (thread != null) {
                return running;
            }
            running = true;
            thread = new Thread(this, "audio-file-export");
            thread.start();
            return true;
        }

        void stop() {
            Thread current;
            synchronized (this) {
                running = false;
                current = thread;
            }
            if (current != null && current != Thread.currentThread()) {
                try {
                    current.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        @Override
        public void run() {
            int channelMask = channels == 2 ? android.media.AudioFormat.CHANNEL_IN_STEREO
                    : android.media.AudioFormat.CHANNEL_IN_MONO;
            int byteRate = sampleRate * channels * 2;
            // 100 ms a read; a device's read blocks until the samples are there, and the pacing
            // below keeps a host whose reads return at once to the same rate.
            byte[] chunk = new byte[byteRate / 10];
            int minBuffer = android.media.AudioRecord.getMinBufferSize(sampleRate, channelMask,
                    android.media.AudioFormat.ENCODING_PCM_16BIT);
            android.media.AudioRecord record;
            try {
                record = new android.media.AudioRecord(android.media.MediaRecorder.AudioSource.MIC, sampleRate,
                        channelMask, android.media.AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, chunk.length * 2));
            } catch (RuntimeException e) {
                Logging.e("PeerConnectionFactory", "audio export: no microphone", e);
                running = false;
                return;
            }
            long dataBytes = 0;
            try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(path, "rw")) {
                file.setLength(0);
                file.write(wavHeader(0, sampleRate, channels));
                record.startRecording();
                long started = android.os.SystemClock.elapsedRealtime();
                long readBytes = 0;
                while (running) {
                    int read = record.read(chunk, 0, chunk.length);
                    if (read < 0) {
                        break;
                    }
                    readBytes += read;
                    if (!paused && read > 0) {
                        file.write(chunk, 0, read);
                        dataBytes += read;
                        // The sizes follow each write, so the file is a whole WAV whenever it is read.
                        file.seek(0);
                        file.write(wavHeader(dataBytes, sampleRate, channels));
                        file.seek(44 + dataBytes);
                    }
                    long ahead = readBytes * 1000L / byteRate - (android.os.SystemClock.elapsedRealtime() - started);
                    if (ahead > 0) {
                        Thread.sleep(ahead);
                    }
                }
            } catch (java.io.IOException | InterruptedException | IllegalStateException e) {
                Logging.e("PeerConnectionFactory", "audio export to " + path + " failed", e);
            } finally {
                try {
                    record.stop();
                } catch (IllegalStateException ignored) {
                    // never started
                }
                record.release();
            }
        }

        private static byte[] wavHeader(long dataBytes, int sampleRate, int channels) {
            java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt((int) (36 + dataBytes))
                    .put("WAVEfmt ".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(16)
                    .putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                    .putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                    .put("data".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt((int) dataBytes);
            return header.array();
        }
    }

    /** Frees the factory; later peer connections are still plain stand-ins. */
    public void dispose() {
        disposed = true;
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration,
                                               PeerConnection.Observer observer) {
        // The configuration is ignored and a new object comes back each time, unlike WebRTC, which
        // builds a native connection from the configuration and returns null when that fails.
        return new PeerConnection(observer);
    }
}
