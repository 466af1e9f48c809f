/*
 * Forwards audio-processing switches (gain control, echo cancellation, noise suppression,
 * detectors, lighting, music mode) and encoded-audio export commands to the peer connection
 * factory that PCFactoryProxy supplies. Every public operation wraps its native call in a named
 * Runnable and hands it to one static executor shared by all instances, passing the caller's sync
 * flag through untouched. Calls that return a value report it through an ActionCallback posted to
 * the UI thread. A stored Audio3AConfig can block requests to turn on AGC, AEC and noise
 * suppression, and setAudio3AConfig stores it and then reapplies those three switches. The export
 * methods work on the long handle that createAudioDataObserverWithEncoder reports.
 */
package owt.base;

import com.alibaba.doraemon.utils.CallbackUtils;

import owt.base.api.IAudioProcessCtl;
import owt.base.log.OwtLog;

import android.annotation.Nullable;

public class AudioProcessingCtl implements IAudioProcessCtl {
    private static final String TAG = "AudioProcessingCtl";

    /**
     * Static, so tasks from every AudioProcessingCtl instance and from postRunnable go through
     * this one executor. The string given with each task is only a label passed to it.
     */
    private static final OwtTaskExecutor sTaskExecutor = new OwtTaskExecutor();
    /**
     * The factory is fetched from this proxy inside each task rather than cached, so each task
     * uses whatever factory the proxy returns when the task runs.
     */
    private final PCFactoryProxy pcFactoryProxy;
    /**
     * Null until setAudio3AConfig runs, and while it is null the enable methods apply no gating at
     * all. It is read on the caller's thread, before any task is queued.
     */
    private Audio3AConfig mAudio3AConfig;
    public AudioProcessingCtl(PCFactoryProxy pcFactoryProxy) {
        this.pcFactoryProxy = pcFactoryProxy;
    }

    /**
     * Lets other code queue work on the same shared executor, so that work is handled the same way
     * as the audio tasks here.
     */
    public static void postRunnable(String name, Runnable runnable, boolean sync) {
        sTaskExecutor.execute(name, runnable, sync);
    }

    @Override
    public void createAudioDataObserverWithEncoder(final String path, boolean sync,
                                                   final int audioEncoderType, final int position, final ActionCallback<Long> callback) {
        sTaskExecutor.execute("createAudioDataObserverWithEncoder", new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "createAudioDataObserverWithEncoder, path: " + path);
                // The returned long is the observer handle that start, pause, resume, stop and
                // release take later. The two trailing arguments are fixed at 16000 and 1 for
                // every caller.
                final long ret = pcFactoryProxy.getPeerConnectionFactory().createAudioDataObserverWithEncoder2(
                        path, position, audioEncoderType, 16000, 1);

                OwtLog.i(TAG, "createAudioDataObserverWithEncoder, ret: " + ret);
                if (callback != null) {
                    // ret is handed to onSuccess as is, with no check of its value here. A null
                    // callback simply skips the UI-thread post.
                    CallbackUtils.runOnUiThread(() -> callback.onSuccess(ret));
                }
            }
        }, sync);
    }

    @Override
    public void enableAutoGainControl(final boolean enable, boolean sync) {
        // Enabling is skipped when the 3A config turns the software implementation off.
        if(mAudio3AConfig != null && !mAudio3AConfig.softwareAgcEnabled && enable){
            OwtLog.i(TAG, "enableAutoGainControl ignored");
            return;
        }

        // The gate runs before queuing and only blocks enable=true, so disabling is always queued.
        // For example, with softwareAgcEnabled false, enableAutoGainControl(true) returns early,
        // while enableAutoGainControl(false) reaches the factory.
        sTaskExecutor.execute("AutoGainControl",new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableAutoGainControl: " + enable);
                pcFactoryProxy.getPeerConnectionFactory().enableAutoGainControl(enable);
            }
        }, sync);
    }

    @Override
    public void enableEchoCancellation(final boolean enable, boolean sync) {
        // Enabling is skipped when the 3A config turns the software implementation off.
        if(mAudio3AConfig != null && !mAudio3AConfig.softwareAecEnabled && enable){
            OwtLog.i(TAG, "enableEchoCancellation ignored");
            return;
        }

        // Only queued when the gate above let the call through. It is gated by softwareAecEnabled.
        sTaskExecutor.execute("EchoCancellation",new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableEchoCancellation: " + enable);
                pcFactoryProxy.getPeerConnectionFactory().enableEchoCancellation(enable);
            }
        }, sync);
    }

    @Override
    public void enableEhanceNoiseSuppression(final boolean enable, boolean sync) {
        // Enabling is skipped when the 3A config turns the software implementation off.
        if(mAudio3AConfig != null && !mAudio3AConfig.softwareAncEnabled && enable){
            OwtLog.i(TAG, "enableEhanceNoiseSuppression ignored");
            return;
        }

        sTaskExecutor.execute("EhanceNoiseSuppression",new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableEhanceNoiseSuppression: " + enable);
                pcFactoryProxy.getPeerConnectionFactory().enableEhanceNoiseSuppression(enable);
            }
        }, sync);
    }

    @Override
    public void enableHowlingDetection(final boolean enable, boolean sync) {
        // Unlike AGC, AEC and noise suppression, this switch and those below it ignore
        // mAudio3AConfig and are always queued.
        sTaskExecutor.execute("HowlingDetection",new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableHowlingDetection: " + enable);
                pcFactoryProxy.getPeerConnectionFactory().enableHowlingDetection(enable);
            }
        }, sync);
    }

    @Override
    public void enableLangDetector(final boolean enable, boolean sync) {
        sTaskExecutor.execute("EnableLangDetector",new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableLangDetector: " + enable);
                pcFactoryProxy.getPeerConnectionFactory().enableLangDetector(enable);
            }
        }, sync);
    }

    @Override
    public void enableLighting(final boolean enable, final String path, boolean sync) {
        sTaskExecutor.execute("Lighting",new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableLighting: " + enable);
                // path is forwarded together with the flag whether enabling or disabling.
                pcFactoryProxy.getPeerConnectionFactory().enableLighting(enable, path);
            }
        }, sync);
    }

    @Override
    public void enableMusicMode(final boolean enable, boolean sync) {
        sTaskExecutor.execute("MusicMode",new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableMusicMode: " + enable);
                pcFactoryProxy.getPeerConnectionFactory().enableMusicMode(enable);
            }
        }, sync);
    }

    @Override
    public void enableNoiseSuppression(final boolean enable, boolean sync) {
        // Enabling is skipped when the 3A config turns the software implementation off.
        if(mAudio3AConfig != null && !mAudio3AConfig.softwareAncEnabled && enable){
            OwtLog.i(TAG, "enableNoiseSuppression ignored");
            return;
        }

        sTaskExecutor.execute("NoiseSuppression",new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableNoiseSuppression: " + enable);
                // Reached for enable=false always, and for enable=true only when there is no
                // config or softwareAncEnabled is true.
                pcFactoryProxy.getPeerConnectionFactory().enableNoiseSuppression(enable);
            }
        }, sync);
    }

    @Override
    public void enableRenderIntelligibility(final boolean enable, boolean sync) {
        sTaskExecutor.execute("RenderIntelligibility",new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableRenderIntelligibility: " + enable);
                pcFactoryProxy.getPeerConnectionFactory().enableRenderIntelligibility(enable);
            }
        }, sync);
    }

    @Override
    public void enableVadReport(final boolean enable, boolean sync) {
        sTaskExecutor.execute("VadReport",new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "enableVadReport: " + enable);
                pcFactoryProxy.getPeerConnectionFactory().enableVadReport(enable);
            }
        }, sync);
    }

    @Override
    @Nullable
    public Audio3AConfig getAudio3AConfig() {
        // Returns null until setAudio3AConfig has been called.
        return mAudio3AConfig;
    }

    @Override
    public void pauseExportEncodedData(final long observerWithEncoder, final int maxByteSize, boolean sync, final ActionCallback<Integer> callback) {
        sTaskExecutor.execute("pauseExportEncodedData", new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "pauseExportEncodedData, observerWithEncoder: " + observerWithEncoder);
                // maxByteSize is forwarded to the pause call as well as to start. The integer
                // result goes to the callback on the UI thread.
                final int ret = pcFactoryProxy.getPeerConnectionFactory().pauseExportEncodedData(observerWithEncoder, maxByteSize);
                OwtLog.i(TAG, "pauseExportEncodedData, ret: " + ret);
                if (callback != null) {
                    CallbackUtils.runOnUiThread(() -> callback.onSuccess(ret));
                }
            }
        }, sync);
    }

    @Override
    public void releaseAudioDataObserverWithEncoder(final long observerWithEncoder, final int position, boolean sync) {
        sTaskExecutor.execute("releaseAudioDataObserverWithEncoder", new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "releaseAudioDataObserverWithEncoder, observerWithEncoder: " + observerWithEncoder);
                // Uses the position-taking variant, which matches
                // createAudioDataObserverWithEncoder2. No result is reported back.
                pcFactoryProxy.getPeerConnectionFactory().releaseAudioDataObserverWithEncoder2(observerWithEncoder, position);
            }
        }, sync);
    }

    @Override
    public void resumeExportEncodedData(final long observerWithEncoder, boolean sync, final ActionCallback<Integer> callback) {
        sTaskExecutor.execute("resumeExportEncodedData", new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "resumeExportEncodedData, observerWithEncoder: " + observerWithEncoder);
                // The integer result from the factory reaches the caller only through the
                // callback.
                final int ret = pcFactoryProxy.getPeerConnectionFactory().resumeExportEncodedData(observerWithEncoder);
                OwtLog.i(TAG, "resumeExportEncodedData, ret: " + ret);
                if (callback != null) {
                    CallbackUtils.runOnUiThread(() -> callback.onSuccess(ret));
                }
            }
        }, sync);
    }

    @Override
    public void setAudio3AConfig(Audio3AConfig audio3AConfig, boolean sync) {
        // audio3AConfig must be non-null, because it is stored first and then dereferenced below.
        // Storing it before the enable calls means their gate reads the new config. Each flag is
        // passed as the enable argument, so the gate never blocks these calls: false is always let
        // through, and true matches an enabled flag.
        this.mAudio3AConfig = audio3AConfig;
        OwtLog.i(TAG, "setAudio3AConfig " + audio3AConfig);
        // Queued in this order: AGC, then noise suppression, then echo cancellation. Each call
        // carries the same sync flag.
        enableAutoGainControl(this.mAudio3AConfig.softwareAgcEnabled, sync);
        enableNoiseSuppression(this.mAudio3AConfig.softwareAncEnabled, sync);
        enableEchoCancellation(this.mAudio3AConfig.softwareAecEnabled, sync);
    }

    @Override
    public void startExportEncodedData(final long observerWithEncoder, final int maxByteSize, boolean sync, final ActionCallback<Integer> callback) {
        sTaskExecutor.execute("startExportEncodedData", new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "startExportEncodedData, observerWithEncoder: " + observerWithEncoder
                        + ", maxByteSize: " + maxByteSize);
                // Both the handle and maxByteSize are logged before the call. The result reaches
                // the caller only through the callback.
                final int ret = pcFactoryProxy.getPeerConnectionFactory().startExportEncodedData(observerWithEncoder, maxByteSize);
                OwtLog.i(TAG, "startExportEncodedData, ret: " + ret);
                if (callback != null) {
                    CallbackUtils.runOnUiThread(() -> callback.onSuccess(ret));
                }
            }
        }, sync);
    }

    @Override
    public void stopExportEncodedData(final long observerWithEncoder,  boolean sync) {
        sTaskExecutor.execute("stopExportEncodedData", new Runnable() {
            @Override
            public void run() {
                OwtLog.i(TAG, "stopExportEncodedData, observerWithEncoder: " + observerWithEncoder);
                // No result is read here and no callback is offered, so the caller learns nothing
                // about the outcome.
                pcFactoryProxy.getPeerConnectionFactory().stopExportEncodedData(observerWithEncoder);
            }
        }, sync);
    }

    @Override
    public void updateClientAudioConfig(String config, boolean sync) {
        sTaskExecutor.execute("updateClientAudioConfig", new Runnable() {
            @Override
            public void run() {
                // Goes to the proxy's MCS config instead of the peer connection factory. The
                // config string is passed through unchanged and is not logged.
                pcFactoryProxy.getMcsConfig().updateClientAudioConfig(config);
            }
        }, sync);
    }
}
