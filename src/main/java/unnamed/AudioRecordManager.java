/*
 * Drives microphone recording through the "AUDIO" artifact fetched from Doraemon, then streams the
 * recorded cache back through an AudioReader built over the cache key the recorder returns. A
 * record call asks the permission helper for RECORD_AUDIO. Its onCancel callback refills
 * activeListeners from registeredListeners and calls postStartRecording. That method starts the
 * recorder on the UI thread, stores the key and mode, and then calls beginRecording, which reads
 * both. stop, pause, resume and clearCache post their recorder work to the UI thread but report
 * their statistics event at once, so the event can be sent before that work runs.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.app.Activity;

import com.alibaba.android.dingtalk.common.enumeration.BizSourceEnum;
import com.alibaba.android.dingtalk.common.enumeration.CommonModuleEnum;
import com.alibaba.android.dingtalk.common.enumeration.ErrorCodeEnum;
import com.alibaba.android.dingtalk.common.multimedia.record.IAudioRecordListener;
import com.alibaba.android.dingtalk.common.multimedia.record.RecordError;
import com.alibaba.android.dingtalk.common.util.StatisticsUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;
import com.alibaba.android.dingtalkbase.utils.BaseCoreUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.OnRecordChangedListener;
import com.alibaba.doraemon.utils.CallbackUtils;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

public final class AudioRecordManager {
    /**
     * Buffer length that record() passes on; beginRecording also falls back to the literal 1000
     * when it gets a negative bufferMs.
     */
    public static final int DEFAULT_BUFFER_MS = 1000;
    /**
     * Request code handed to the permission helper with the RECORD_AUDIO request.
     */
    public static final int PERMISSION_REQUEST_CODE = 2020;
    /**
     * Same count as the literal 20 that postStartRecording passes to setRecordSampleCounts.
     */
    public static final int RECORD_SAMPLE_COUNTS = 20;
    @NonNull
    public static final String TAG = "AudioRecordManager";
    @NonNull
    public static final Companion Companion = new Companion(0);
    @Nullable
    public final AudioMagician audioMagician;
    @NonNull
    public List<IAudioRecordListener> registeredListeners;
    /**
     * Passed as-is to pauseRecord and resumeRecord. Only setPaused changes it; pause() and
     * resume() leave it alone.
     */
    public boolean paused = false;
    @NonNull
    public List<IAudioRecordListener> activeListeners = new ArrayList();
    @Nullable
    public String cacheKey = "";
    /**
     * Copied from mode in postStartRecording and later handed to the reader's setBufferSize.
     */
    public int recordMode;
    @Nullable
    public AudioReader encoder = null;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public Companion(int i) {
        }
    }

    /**
     * The buffer listener is attached only when an AudioMagician was found, so without one no
     * buffers ever arrive.
     */
    public AudioRecordManager(@NonNull List<IAudioRecordListener> listeners) {
        this.registeredListeners = listeners;
        Object artifact = Doraemon.getArtifact("AUDIO");
        this.audioMagician = artifact instanceof AudioMagician ? (AudioMagician) artifact : null;
        AudioMagician magician = this.audioMagician;
        if (magician != null) {
            magician.setOnRecordBufferListener((type, buffer) -> {
                // Buffers of any type other than 2 are ignored.
                if (type != 2) {
                    return;
                }
                BaseCoreUtils.a(buffer);
                for (IAudioRecordListener listener : activeListeners) {
                }
            });
        }
    }

    /**
     * Stops the recorder first and then the reader, both inside one UI-thread task.
     */
    public final void stop() {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AudioMagician magician = audioMagician;
                if (magician != null) {
                    magician.stopRecord();
                }
                AudioReader audioReader = encoder;
                if (audioReader != null) {
                    audioReader.stopInBackground(false);
                }
            }
        });
        StatisticsUtils.reportBizSuccess(CommonModuleEnum.AUDIO_RECORD, "stop", BizSourceEnum.DEFAULT, 0.0d);
    }

    /**
     * Removes the listener from activeListeners only; it stays in registeredListeners, so the next
     * start of recording adds it back.
     */
    public final void unregisterListener(@NonNull IAudioRecordListener listener) {
        this.activeListeners.remove(listener);
        StatisticsUtils.reportBizSuccess(CommonModuleEnum.AUDIO_RECORD, "unRegisterListener", BizSourceEnum.DEFAULT, 0.0d);
    }

    /**
     * The task skips when cacheKey is null or there is no recorder. cacheKey is not reset
     * afterwards.
     */
    public final void clearCache() {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AudioMagician magician;
                String key = cacheKey;
                if (key == null || (magician = audioMagician) == null) {
                    return;
                }
                magician.removeAudioCacheAsync(key);
            }
        });
        StatisticsUtils.reportBizSuccess(CommonModuleEnum.AUDIO_RECORD, "clearCache", BizSourceEnum.DEFAULT, 0.0d);
    }

    @NonNull
    public final List<IAudioRecordListener> getListeners() {
        return this.registeredListeners;
    }

    /**
     * Called by beginRecording when no usable cache key exists or the reader was not started.
     */
    public final void notifyError() {
        for (IAudioRecordListener listener : this.activeListeners) {
            RecordError recordError = new RecordError();
            recordError.a = RecordError.Code.Internal;
        }
    }

    /**
     * Sends the current paused flag, so setPaused must be called first for a different value to
     * take effect.
     */
    public final void pause() {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AudioMagician magician = audioMagician;
                if (magician != null) {
                    magician.pauseRecord(paused);
                }
            }
        });
        StatisticsUtils.reportBizSuccess(CommonModuleEnum.AUDIO_RECORD, "pause", BizSourceEnum.DEFAULT, 0.0d);
    }

    /**
     * Uses the default buffer of 1000 ms with active set to false.
     */
    public final void record(@NonNull Activity activity, int mode) {
        requestPermissionAndRecord(activity, mode, DEFAULT_BUFFER_MS, false);
    }

    /**
     * A negative bufferMs is replaced with 1000 in beginRecording; zero is passed through
     * unchanged.
     */
    public final void recordWithBuffer(@NonNull Activity activity, int mode, int bufferMs) {
        requestPermissionAndRecord(activity, mode, bufferMs, false);
    }

    /**
     * active ends up on the reader's active field. Recording starts only from the onCancel
     * callback; onDismiss and onConfirm report DEVICE_NO_PERMISSION instead.
     */
    public final void requestPermissionAndRecord(@NonNull Activity activity, final int mode, final int bufferMs, final boolean active) {
        ThreadPools.getInstance().getPermissionHelper().requestPermissions(activity, PERMISSION_REQUEST_CODE, new String[]{"android.permission.RECORD_AUDIO"}, new ActionCallback2() {
            @Override
            public final void onCancel() {
                TraceUtils.b(AudioRecordManager.TAG, "record grant.");
                // Clearing before addAll keeps the same listener from piling up over repeated
                // record calls.
                AudioRecordManager.this.activeListeners.clear();
                AudioRecordManager.this.activeListeners.addAll(AudioRecordManager.this.registeredListeners);
                AudioRecordManager.this.postStartRecording(mode, bufferMs, active);
                StatisticsUtils.reportBizSuccess(CommonModuleEnum.AUDIO_RECORD, "record", BizSourceEnum.DEFAULT, 0.0d);
            }

            @Override
            public final void onDismiss() {
                TraceUtils.b(AudioRecordManager.TAG, "record onNeverAsk.");
                for (IAudioRecordListener listener : AudioRecordManager.this.activeListeners) {
                    RecordError recordError = new RecordError();
                    recordError.a = RecordError.Code.NoPermission;
                }
                StatisticsUtils.reportBizFailure(CommonModuleEnum.AUDIO_RECORD, "record", BizSourceEnum.DEFAULT, ErrorCodeEnum.DEVICE_NO_PERMISSION, 0.0d);
            }

            @Override
            public final void onConfirm() {
                TraceUtils.b(AudioRecordManager.TAG, "record onDenied.");
                for (IAudioRecordListener listener : AudioRecordManager.this.activeListeners) {
                    RecordError recordError = new RecordError();
                    recordError.a = RecordError.Code.NoPermission;
                }
                StatisticsUtils.reportBizFailure(CommonModuleEnum.AUDIO_RECORD, "record", BizSourceEnum.DEFAULT, ErrorCodeEnum.DEVICE_NO_PERMISSION, 0.0d);
            }
        });
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final void setListeners(@NonNull List<IAudioRecordListener> list) {
        this.registeredListeners = list;
    }

    /**
     * The order matters: the key that record() returns and the mode must be stored before
     * beginRecording runs, because it reads cacheKey and recordMode rather than taking them as
     * arguments.
     */
    public final void postStartRecording(final int mode, final int bufferMs, final boolean active) {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                String key;
                AudioMagician magician = audioMagician;
                if (magician != null) {
                    key = magician.record(new OnRecordChangedListener() {
                        @Override
                        public final void notifySampleResult(long time, @Nullable List<Integer> list) {
                            for (IAudioRecordListener listener : AudioRecordManager.this.activeListeners) {
                            }
                        }

                        @Override
                        public final void onRecordCompleted(@Nullable String path, @Nullable List<Integer> list, long duration) {
                            for (IAudioRecordListener listener : AudioRecordManager.this.activeListeners) {
                            }
                        }

                        @Override
                        public final void onRecordPause(long time) {
                            for (IAudioRecordListener listener : AudioRecordManager.this.activeListeners) {
                            }
                        }

                        @Override
                        public final void onRecordResume() {
                            for (IAudioRecordListener listener : AudioRecordManager.this.activeListeners) {
                            }
                        }

                        @Override
                        public final void onRecordStart(@Nullable String path) {
                            for (IAudioRecordListener listener : AudioRecordManager.this.activeListeners) {
                            }
                        }

                        @Override
                        public final void onRecordErrorListener(int code, @Nullable String message) {
                            for (IAudioRecordListener listener : AudioRecordManager.this.activeListeners) {
                                RecordError recordError = new RecordError();
                                recordError.a = RecordError.Code.Internal;
                                recordError.c = String.valueOf(code);
                                recordError.d = message;
                            }
                        }
                    });
                } else {
                    // With no recorder the key stays null; beginRecording then calls notifyError
                    // and creates no reader.
                    key = null;
                }
                AudioMagician flushMagician = audioMagician;
                if (flushMagician != null) {
                    flushMagician.setForceFlush(true);
                }
                AudioMagician sampleMagician = audioMagician;
                if (sampleMagician != null) {
                    sampleMagician.setRecordSampleCounts(20);
                }
                // Both fields are read by beginRecording on the next line, so they must be
                // assigned first.
                cacheKey = key;
                recordMode = mode;
                beginRecording(bufferMs, active);
            }
        });
    }

    public final void resume() {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AudioMagician magician = audioMagician;
                if (magician != null) {
                    magician.resumeRecord(paused);
                }
            }
        });
        StatisticsUtils.reportBizSuccess(CommonModuleEnum.AUDIO_RECORD, "resume", BizSourceEnum.DEFAULT, 0.0d);
    }

    /**
     * Worked case: with cacheKey "k1" and bufferMs -5, size becomes 1000 and a reader over "k1" is
     * started. With cacheKey "" or null, notifyError runs and no reader is made.
     */
    public final void beginRecording(int bufferMs, boolean active) {
        Unit unit;
        String key = this.cacheKey;
        if (key != null) {
            if (key.length() == 0) {
                notifyError();
                return;
            }
            int size = bufferMs;
            // Only negative values are replaced; 0 reaches the reader as-is.
            if (bufferMs < 0) {
                size = 1000;
            }
            this.encoder = new AudioReader(key, size, new DataCallback() {
                @Override
                public final void onData(boolean success, int duration, @Nullable byte[] data) {
                    for (IAudioRecordListener listener : AudioRecordManager.this.activeListeners) {
                    }
                }
            });
            AudioReader audioReader = this.encoder;
            if (audioReader != null) {
                audioReader.active = active;
            }
            AudioReader sizedReader = this.encoder;
            if (sizedReader != null) {
                // The reader's buffer size is set from recordMode here; the millisecond size
                // already went to the constructor.
                sizedReader.setBufferSize(this.recordMode);
            }
            AudioReader startedReader = this.encoder;
            if (startedReader != null) {
                startedReader.startScheduling();
                // A non-null Unit marks that the reader was started. A null encoder falls through
                // to notifyError below.
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit != null) {
                return;
            }
        }
        notifyError();
    }

    /**
     * Duplicates are skipped by an equals check, and the list is rebuilt from registeredListeners
     * on the next start of recording.
     */
    public final void registerListener(@NonNull IAudioRecordListener listener) {
        if (!this.activeListeners.contains(listener)) {
            this.activeListeners.add(listener);
        }
        StatisticsUtils.reportBizSuccess(CommonModuleEnum.AUDIO_RECORD, "registerListener", BizSourceEnum.DEFAULT, 0.0d);
    }
}
