/*
 * Declares the engine's audio processing switches, each taking a sync flag, and a handle-based
 * export of encoded audio: createAudioDataObserverWithEncoder reports a long handle through its
 * callback, and the export calls take that handle.
 */
package owt.base.api;

import owt.base.ActionCallback;
import owt.base.Audio3AConfig;

/**
 * The media engine's audio processing control: 3A (echo, noise, gain), VAD and language
 * detection, music mode, and encoded-data export observers. AudioProcessingCtl is it.
 */
public interface IAudioProcessCtl {
    /**
     * Releasing goes through releaseAudioDataObserverWithEncoder with the handle and a position,
     * matching the position given here.
     */
    void createAudioDataObserverWithEncoder(String path, boolean sync, int audioEncoderType, int position, ActionCallback<Long> callback);

    void enableAutoGainControl(boolean enable, boolean sync);

    void enableEchoCancellation(boolean enable, boolean sync);

    void enableEhanceNoiseSuppression(boolean enable, boolean sync);

    void enableHowlingDetection(boolean enable, boolean sync);

    void enableLangDetector(boolean enable, boolean sync);

    void enableLighting(boolean enable, String path, boolean sync);

    void enableMusicMode(boolean enable, boolean sync);

    void enableNoiseSuppression(boolean enable, boolean sync);

    void enableRenderIntelligibility(boolean enable, boolean sync);

    void enableVadReport(boolean enable, boolean sync);

    Audio3AConfig getAudio3AConfig();

    /**
     * Pause, resume and start report an Integer through their callbacks; stopExportEncodedData and
     * releaseAudioDataObserverWithEncoder report nothing back.
     */
    void pauseExportEncodedData(long observerWithEncoder, int maxByteSize, boolean sync, ActionCallback<Integer> callback);

    void releaseAudioDataObserverWithEncoder(long observerWithEncoder, int position, boolean sync);

    void resumeExportEncodedData(long observerWithEncoder, boolean sync, ActionCallback<Integer> callback);

    /**
     * getAudio3AConfig has no sync flag and returns the config directly.
     */
    void setAudio3AConfig(Audio3AConfig audio3AConfig, boolean sync);

    void startExportEncodedData(long observerWithEncoder, int maxByteSize, boolean sync, ActionCallback<Integer> callback);

    void stopExportEncodedData(long observerWithEncoder, boolean sync);

    void updateClientAudioConfig(String config, boolean sync);
}
