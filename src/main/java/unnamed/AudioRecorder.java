/*
 * Records from the microphone through the "AUDIO" artifact, an AudioMagician, and reads the
 * recording back through a RecordFileReader. requestPermissionAndStart asks for RECORD_AUDIO and,
 * once it is granted, calls startAsync. startAsync, pauseAsync, resumeAsync and stopAsync each
 * post the matching static helper to the main thread. startMagician begins a recording and, given
 * a non-empty record id, builds, prepares and starts the reader kept in recordTask, which
 * stopMagician later stops; raw buffers from the magician reach handleBuffer.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.app.Activity;

import com.alibaba.android.dingtalk.permission.compat.avoid.PermissionCallbackAdapter;
import com.alibaba.android.dingtalkbase.translate.listener.IRecordListener;
import com.alibaba.android.dingtalkbase.translate.record.RecordError;
import com.alibaba.android.dingtalkbase.utils.BaseCoreUtils;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.OnRecordChangedListener;
import com.alibaba.wukong.CallbackUtils;

import java.util.List;

/**
 * 麦克风录音
 */
public final class AudioRecorder {
    /**
     * Passed to every RecordFileReader built in startMagician; it is separate from the sampleRate
     * argument, which goes to prepare instead.
     */
    @Deprecated
    public static final int SAMPLE_RATE = 100;
    /**
     * Request code passed to PermissionCompat.requestPermissions when asking for the microphone
     * permission.
     */
    @Deprecated
    public static final int PERMISSION_REQUEST_CODE = 2020;

    /**
     * Null when the "AUDIO" artifact is missing or is not an AudioMagician; every magician call is
     * null-guarded, so the controls then do nothing to the magician.
     */
    @Nullable
    public final AudioMagician magician;
    /**
     * Replaced by each start that gets a non-empty record id, and read again by stopMagician, so a
     * stop acts on the most recent reader.
     */
    @Nullable
    public RecordFileReader recordTask;
    @NonNull
    public final IRecordListener listener;
    /**
     * Shared instance of the memberless NoOpToken type.
     */
    @NonNull
    public static final NoOpToken EMPTY = new NoOpToken();

    public AudioRecorder(@NonNull IRecordListener listener) {
        Object artifact = Doraemon.getArtifact("AUDIO");
        this.magician = artifact instanceof AudioMagician ? (AudioMagician) artifact : null;
        this.listener = listener;
        AudioMagician audioMagician = this.magician;
        if (audioMagician != null) {
            // Registered once per recorder, this listener routes every buffer with its type into
            // handleBuffer for this instance.
            audioMagician.setOnRecordBufferListener((type, data) -> handleBuffer(this, type, data));
        }

    }

    public static final void startMagician(final AudioRecorder recorder, final int sampleRate) {
        AudioMagician audioMagician = recorder.magician;
        // recorder events are not passed on to the listener
        String recordId = audioMagician != null ? audioMagician.record(new OnRecordChangedListener() {

            @Override
            public void onRecordErrorListener(final int errorCode, @Nullable final String errorReason) {
                RecordError error = new RecordError();
                // The numeric recorder error code is kept as text in c and the reason in d, under
                // the Internal category.
                error.a = RecordError.Code.Internal;
                error.c = String.valueOf(errorCode);
                error.d = errorReason;
            }

            @Override
            public void onRecordStart(@Nullable final String originPath) {
            }

            @Override
            public void onRecordResume() {
            }

            @Override
            public void onRecordPause(final long duration) {
            }

            @Override
            public void onRecordCompleted(@Nullable final String originPath, @Nullable final List<Integer> list, final long duration) {
            }

            @Override
            public void notifySampleResult(final long duration, @Nullable final List<Integer> sampleList) {
            }
        }) : null;
        audioMagician = recorder.magician;
        if (audioMagician != null) {
            // Force flush is switched on after record has been called, whether or not a usable
            // record id came back.
            audioMagician.setForceFlush(true);
        }

        // A null magician yields a null id, so it takes the same branch as an empty id and no
        // reader is created.
        if(recordId != null && recordId.length() != 0) {
            // The reader gets the record id, the fixed SAMPLE_RATE of 100 and a data callback
            // whose onData leaves the data untouched.
            recorder.recordTask = new RecordFileReader(recordId, SAMPLE_RATE, new AudioDataCallback() {
                @Override
                public void onData(int type, @Nullable byte[] data) {
                }
            });
            RecordFileReader recordTask = recorder.recordTask;
            if (recordTask != null) {
                // prepare receives the caller's sample rate and runs before start, so the reader
                // is set up before it begins reading.
                recordTask.prepare(sampleRate);
            }

            recordTask = recorder.recordTask;
            if (recordTask != null) {
                recordTask.start();
                return;
            }
        } else {
            RecordError xException = new RecordError();
            // With no record id there is no reader; only an Internal RecordError is built.
            xException.a = RecordError.Code.Internal;
        }

    }

    public static final void resumeMagician(AudioRecorder recorder) {
        AudioMagician audioMagician = recorder.magician;
        if (audioMagician != null) {
            audioMagician.resumeRecord();
        }

    }

    public static final void pauseMagician(AudioRecorder recorder) {
        AudioMagician audioMagician = recorder.magician;
        if (audioMagician != null) {
            audioMagician.pauseRecord();
        }

    }

    public static final void stopMagician(AudioRecorder recorder) {
        AudioMagician audioMagician = recorder.magician;
        if (audioMagician != null) {
            // The magician is stopped before the reader.
            audioMagician.stopRecord();
        }

        boolean grayEnabled = BaseGrayUtil.isAudioRecordStopOptEnabled();
        RecordFileReader recordTask;
        // With the stop switch on the reader is stopped with false; otherwise it is stopped with
        // true.
        if (grayEnabled) {
            recordTask = recorder.recordTask;
            if (recordTask != null) {
                recordTask.stop(false);
            }
        } else {
            recordTask = recorder.recordTask;
            if (recordTask != null) {
                recordTask.stop(true);
            }
        }

    }

    public static final void handleBuffer(AudioRecorder recorder, int index, byte[] buffer) {
        // Only buffers of type 2 are handed to BaseCoreUtils.a; every other type is dropped.
        if (index == 2) {
            BaseCoreUtils.a(buffer);
        }
    }

    public final void requestPermissionAndStart(@NonNull final Activity activity, final int sampleRate) {
        String[] permissions = new String[]{"android.permission.RECORD_AUDIO"};
        // Of the three callbacks, only b starts recording; a and c first call the adapter's own
        // handling and then build a NoPermission RecordError.
        PermissionCompat.requestPermissions(activity, PERMISSION_REQUEST_CODE, permissions, new PermissionCallbackAdapter() {
            @Override
            public void a() {
                super.a();
                RecordError error = new RecordError();
                error.a = RecordError.Code.NoPermission;
            }

            @Override
            public void b() {
                AudioRecorder.this.startAsync(sampleRate);
            }

            @Override
            public void c() {
                super.c();
                RecordError error = new RecordError();
                error.a = RecordError.Code.NoPermission;
            }
        });
    }

    /**
     * The helper runs through CallbackUtils.runOnMainThread rather than on the calling thread; the
     * pause, resume and stop variants below do the same.
     */
    public final void startAsync(final int sampleRate) {
        CallbackUtils.runOnMainThread(() -> startMagician(this, sampleRate));
    }

    public final void pauseAsync() {
        CallbackUtils.runOnMainThread(() -> pauseMagician(this));
    }

    public final void resumeAsync() {
        CallbackUtils.runOnMainThread(() -> resumeMagician(this));
    }

    public final void stopAsync() {
        CallbackUtils.runOnMainThread(() -> stopMagician(this));
    }

    /**
     * Has no fields or methods; EMPTY is its shared instance.
     */
    public static final class NoOpToken {
    }
}
