/*
 * Captures microphone audio on a background thread and hands it to a callback in fixed 3200-byte
 * frames. start creates and starts a recorder, stores it, advances a generation number, and then
 * launches a loop thread tied to that recorder and generation. stop or a failure clears the
 * recorder and advances the generation, so the old loop exits at its next check. The recorder, the
 * frame buffer and the generation are read and changed only while holding lock, and failure
 * callbacks run on the main thread.
 */
package cn.dalrinia.mobile.android.base.capabilities.audio;

import android.Manifest;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import cn.dalrinia.mobile.android.base.logging.Log;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import unnamed.LogAttributesKt;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
public final class ChatVoiceAudioCapture {

    @Deprecated
    public static final int SAMPLE_RATE_HZ = 16000;
    @Deprecated
    public static final int READ_BUFFER_BYTES = 3200;
    @NonNull
    public static final Companion Companion = new Companion();
    /**
     * Non-null only while a capture runs. Each loop thread compares it by identity with its own
     * recorder to tell whether it still owns the capture.
     */
    @Nullable
    public AudioRecord recorder;
    @NonNull
    public final Context context;
    @NonNull
    public final Object lock;
    @NonNull
    public final Handler mainHandler;
    /**
     * Holds leftover bytes between reads. It is cleared whenever a capture starts, stops or fails,
     * so audio from an earlier capture never reaches a new one.
     */
    @NonNull
    public final ChatVoicePcmFrames pcmFrames;
    /**
     * Advanced on every start, every stop and every failure that wins the race. A loop thread
     * holding an older value stops at its next check.
     */
    @NonNull
    public final ChatVoiceCaptureGeneration generation;

    public ChatVoiceAudioCapture(@NonNull Context context) {
        lock = new Object();
        mainHandler = new Handler(Looper.getMainLooper());
        pcmFrames = new ChatVoicePcmFrames();
        generation = new ChatVoiceCaptureGeneration();
        this.context = context;
    }

    /**
     * Returns null when capture has begun, or otherwise the reason it could not start; onFailure
     * is not called for these returned reasons. A second start while a recorder is held returns
     * UNAVAILABLE and leaves the running capture alone. onFrame runs on the capture thread and
     * must return true to keep receiving frames. onFailure runs later on the main thread.
     */
    @Nullable
    public final ChatVoiceCaptureFailure start(
        @NonNull final Function1<? super byte[], Boolean> onFrame,
        @NonNull final Function1<? super ChatVoiceCaptureFailure, Unit> onFailure
    ) {
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return ChatVoiceCaptureFailure.PERMISSION_DENIED;
        }
        Object lock2 = lock;
        synchronized (lock2) {
            if (recorder != null) {
                return ChatVoiceCaptureFailure.UNAVAILABLE;
            }
            final AudioRecord createdRecorder;
            try {
                // The recorder is created while holding the lock, so two concurrent starts cannot
                // both install a recorder.
                createdRecorder = createRecorder();
            } catch (SecurityException unused) {
                return ChatVoiceCaptureFailure.PERMISSION_DENIED;
            } catch (RuntimeException unused2) {
                return ChatVoiceCaptureFailure.UNAVAILABLE;
            }
            if (createdRecorder == null) {
                return ChatVoiceCaptureFailure.UNAVAILABLE;
            }
            recorder = createdRecorder;
            pcmFrames.clear();
            // The loop thread checks this value at every step; a stop, a failure or a later start
            // makes it stale.
            final long generation = this.generation.advance();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    captureLoop(createdRecorder, generation, onFrame, onFailure);
                }
            }, "ChatVoiceAudioCapture").start();
            return null;
        }
    }

    /**
     * Can be called when nothing is running. The generation still advances, which also makes any
     * failure callback that is posted but not yet run skip its report. The native stop and release
     * run after the lock is dropped, so other threads waiting on the lock are not held up.
     */
    public final void stop() {
        AudioRecord currentRecorder;
        Object lock2 = lock;
        synchronized (lock2) {
            generation.advanceUnconditionally();
            pcmFrames.clear();
            currentRecorder = recorder;
            recorder = null;
        }
        if (currentRecorder == null) {
            return;
        }
        stopAndRelease(currentRecorder);
    }

    /**
     * Builds a 16000 Hz recorder with a buffer of at least 3200 bytes and starts it. It returns
     * null if the minimum-size query gives zero or less, or if the recorder is not in the expected
     * state after building or after starting; each of those paths releases the recorder first. An
     * exception from startRecording is rethrown after release, and start turns it into
     * PERMISSION_DENIED or UNAVAILABLE.
     */
    public final AudioRecord createRecorder() {
        int minBufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);
        if (minBufferSize <= 0) {
            return null;
        }
        AudioRecord audioRecord = new AudioRecord.Builder()
            .setAudioSource(1)
            .setAudioFormat(new AudioFormat.Builder().setEncoding(2).setSampleRate(16000).setChannelMask(16).build())
            .setBufferSizeInBytes(Math.max(minBufferSize, 3200))
            .build();
        if (audioRecord.getState() != 1) {
            audioRecord.release();
            return null;
        }
        try {
            audioRecord.startRecording();
        } catch (RuntimeException cause) {
            audioRecord.release();
            throw cause;
        }
        if (audioRecord.getRecordingState() != 3) {
            audioRecord.release();
            return null;
        }
        return audioRecord;
    }

    /**
     * Runs on the capture thread for as long as its recorder and generation are still current.
     * Each pass reads up to 3200 bytes and rechecks ownership, because stop may have run during
     * the read, then turns the bytes into whole frames. A read exception, a negative count, a
     * callback exception or onFrame returning false ends the capture through fail. A zero-byte
     * read just loops again.
     */
    public final void captureLoop(
        AudioRecord candidate,
        long generation,
        Function1<? super byte[], Boolean> onFrame,
        Function1<? super ChatVoiceCaptureFailure, Unit> onFailure
    ) {
        byte[] buffer = new byte[3200];
        while (isActive(candidate, generation)) {
            int read;
            try {
                read = candidate.read(buffer, 0, buffer.length, 0);
            } catch (SecurityException unused2) {
                fail(generation, ChatVoiceCaptureFailure.PERMISSION_DENIED, onFailure);
                return;
            } catch (RuntimeException unused3) {
                fail(generation, ChatVoiceCaptureFailure.UNAVAILABLE, onFailure);
                return;
            }
            if (!isActive(candidate, generation)) {
                return;
            }
            if (read < 0) {
                fail(generation, ChatVoiceCaptureFailure.UNAVAILABLE, onFailure);
                return;
            }
            if (read != 0) {
                List<byte[]> frames;
                Object lock2 = lock;
                synchronized (lock2) {
                    // Checked again under the lock, so bytes are never added to the frame buffer
                    // after a stop or a new start has cleared it.
                    if (recorder != candidate || !this.generation.matches(generation)) {
                        frames = (List) EmptyList.INSTANCE;
                    } else {
                        // Only the filled part is copied, because the buffer is overwritten on the
                        // next read.
                        frames = pcmFrames.split(Arrays.copyOf(buffer, read));
                    }
                }
                // Frames are delivered outside the lock, so onFrame can call stop without
                // deadlocking. The check before each frame then ends delivery right away.
                for (byte[] frame : frames) {
                    if (!isActive(candidate, generation)) {
                        return;
                    }
                    boolean accepted;
                    try {
                        accepted = onFrame.invoke(frame).booleanValue();
                    } catch (Exception unused) {
                        fail(generation, ChatVoiceCaptureFailure.UNAVAILABLE, onFailure);
                        return;
                    }
                    if (!accepted) {
                        // A false return from onFrame is reported as BACKPRESSURE.
                        fail(generation, ChatVoiceCaptureFailure.BACKPRESSURE, onFailure);
                        return;
                    }
                }
            }
        }
    }

    /**
     * True only while the given recorder is still the stored one and the given generation is still
     * the latest.
     */
    public final boolean isActive(AudioRecord candidate, long generation) {
        Object lock2 = lock;
        synchronized (lock2) {
            return recorder == candidate && this.generation.matches(generation);
        }
    }

    /**
     * Ends a capture at most once per generation. advanceIfMatches succeeds only for the first
     * caller holding the current value, so a failure that races with stop, or with another
     * failure, is dropped. The recorder is taken and cleared under the lock, then stopped and
     * released outside it. Example: a loop at generation 3 fails and the generation becomes 4. The
     * posted report runs only if the generation is still 4, so a start in between, which makes it
     * 5, suppresses the report.
     */
    public final void fail(
        long generation,
        final ChatVoiceCaptureFailure failure,
        final Function1<? super ChatVoiceCaptureFailure, Unit> onFailure
    ) {
        final AudioRecord candidate;
        final Long failedGeneration;
        Object lock2 = lock;
        synchronized (lock2) {
            if (this.generation.advanceIfMatches(generation)) {
                AudioRecord capture = recorder;
                recorder = null;
                pcmFrames.clear();
                candidate = capture;
                // A null recorder leaves failedGeneration null, so nothing is released or
                // reported.
                failedGeneration = candidate == null ? null : this.generation.current();
            } else {
                candidate = null;
                failedGeneration = null;
            }
        }
        if (failedGeneration == null) {
            return;
        }
        stopAndRelease(candidate);
        // Only report the failure if no newer capture has started meanwhile.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean current;
                synchronized (lock) {
                    current = ChatVoiceAudioCapture.this.generation.matches(failedGeneration.longValue());
                }
                if (current) {
                    onFailure.invoke(failure);
                }
            }
        });
    }

    /**
     * If stop throws IllegalStateException, the error is logged as a warning and the recorder is
     * still released.
     */
    public final void stopAndRelease(AudioRecord candidate) {
        try {
            candidate.stop();
        } catch (IllegalStateException e) {
            Log.instance.warn("audio recorder stop failed", "chat.voice.capture", LogAttributesKt.toLogAttributes(new Pair<>("phase", "release_recorder"), new Pair<>("cause", "stop_failed"), new Pair<>("fallback", "recorder_release")));
        }
        candidate.release();
    }

    public static final class Companion {
    }
}
