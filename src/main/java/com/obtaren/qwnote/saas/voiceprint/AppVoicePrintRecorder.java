/*
 * Records mono 16 kHz 16-bit microphone audio into a WAV file on a background executor. start()
 * does all setup under the object lock: it checks the state is IDLE, creates and starts an
 * AudioRecord, sets RECORDING and hands recordLoop to the executor. The loop writes a zero-size
 * header, then streams each buffer it reads into the file, and reports volume at most every 100
 * ms. When it ends, it rewrites the header with the real size. stop() and cancel() only change the
 * volatile state, which the loop checks between reads. The loop's cleanup resets the state to IDLE
 * and reports completion or failure.
 */
package com.obtaren.qwnote.saas.voiceprint;

import android.annotation.SuppressLint;
import android.media.AudioRecord;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.Executor;

import kotlin.Pair;
import kotlin.ranges.RangesKt;

import kotlin.text.Charsets;
import unnamed.CloseHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension({"SMAP\nAppVoicePrintRecorder.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AppVoicePrintRecorder.kt\ncom/obtaren/qwnote/saas/voiceprint/AppVoicePrintRecorder\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,195:1\n1#2:196\n*E\n"})
public final class AppVoicePrintRecorder {
    // 16000 samples per second × 2 bytes per sample × 1 channel; recordLoop divides by the same
    // figure to turn bytes into milliseconds.
    @Deprecated
    public static final int BYTES_PER_SECOND = 32000;
    // Android's AudioFormat.CHANNEL_IN_MONO value, the channel mask passed to AudioRecord.
    @Deprecated
    public static final int CHANNEL = 16;
    @NonNull
    private static final Companion Companion = new Companion(null);
    // AudioFormat.ENCODING_PCM_16BIT, so every sample is two little-endian bytes.
    @Deprecated
    public static final int FORMAT = 2;
    @Deprecated
    public static final int MAX_VOLUME_PERCENT = 100;
    @Deprecated
    public static final int PCM16_BYTES_PER_SAMPLE = 2;
    @Deprecated
    public static final int SAMPLE_RATE = 16000;
    // 100 ms, the minimum gap between two onVolumeChanged calls.
    @Deprecated
    public static final long VOLUME_UPDATE_INTERVAL_NANOS = 100000000L;
    // AudioRecord of the current session; recordLoop compares it by identity with its own record
    // to decide whether it may clear this field, reset the state and report.
    @Nullable
    private AudioRecord audioRecord;
    @NonNull
    private final Executor executor;
    @NonNull
    private final File outputFile;
    // Volatile so the background loop sees stop() and cancel() between reads without taking the
    // lock; after construction it is only written inside synchronized code.
    @NonNull
    private volatile State state;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // IDLE allows start(); RECORDING keeps the loop reading; STOP_REQUESTED ends the loop with
    // onCompleted; CANCELED ends it with no callback.
    public enum State {
        IDLE,
        RECORDING,
        STOP_REQUESTED,
        CANCELED
    }

    public AppVoicePrintRecorder(@NonNull File file, @NonNull Executor executor) {
        file.getClass();
        executor.getClass();
        this.outputFile = file;
        this.executor = executor;
        this.state = State.IDLE;
    }

    // Treats each byte pair as a signed little-endian sample and scales the peak magnitude to
    // 0..100 against 32767. For example, a peak of 16384 gives 1638400 / 32767 = 50. A trailing
    // odd byte is skipped, and a length below 2 gives 0.
    private final int calculateVolumePercent(byte[] buffer, int length) {
        int percent;
        int index = 0;
        int maxAmplitude = 0;
        while (true) {
            int nextIndex = index + 1;
            if (nextIndex >= length) {
                percent = (maxAmplitude * 100) / 32767;
                break;
            }
            // Little-endian 16-bit PCM sample
            int lowByte = buffer[index] & 255;
            // The short cast sign-extends, so bytes 0x00 0x80 give -32768. Its int abs of 32768
            // scales to 100, and coerceIn keeps the result at 100.
            int abs = Math.abs((short) ((buffer[nextIndex] << 8) | lowByte));
            if (abs > maxAmplitude) {
                maxAmplitude = abs;
            }
            index += 2;
        }
        return RangesKt.coerceIn(percent, 0, 100);
    }

    // Runs on the executor thread and owns the record until its finally block releases it. Even
    // when cancelled, the file keeps whatever was written; only the callbacks are suppressed.
    private final void recordLoop(AudioRecord record, int bufferSize, AppVoicePrintRecorderCallback appVoicePrintRecorderCallback) {
        long bytesWritten = 0;
        Pair<String, String> failure = null;
        try {
            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(this.outputFile));
            try {
                // Placeholder header; the sizes are patched once recording ends
                writeWavHeader(stream, 0);
                byte[] buffer = new byte[bufferSize];
                long lastVolumeUpdate = 0;
                while (true) {
                    if (this.state != State.RECORDING) {
                        break;
                    }
                    int read = record.read(buffer, 0, bufferSize);
                    // A read of 0 just loops again, and the state is checked each time; a negative
                    // value is an AudioRecord error code and ends the loop with a failure.
                    if (read <= 0) {
                        if (read < 0) {
                            failure = new Pair<>("voiceprint_recorder_read_failed", "AudioRecord read failed: " + read);
                            break;
                        }
                    } else {
                        stream.write(buffer, 0, read);
                        bytesWritten += (long) read;
                        long nanoTime = System.nanoTime();
                        // A report is sent only when at least 100 ms have passed since the last
                        // one. It covers only the buffer just read, not the audio in between.
                        if (nanoTime - lastVolumeUpdate >= 100000000) {
                            appVoicePrintRecorderCallback.onVolumeChanged(calculateVolumePercent(buffer, read));
                            lastVolumeUpdate = nanoTime;
                        }
                    }
                }
                stream.flush();
            } catch (Throwable th) {
                CloseHelper.closeFinally(stream, th);
                throw th;
            }
            stream.close();
            // Runs only after close(), so all buffered bytes are on disk before the header sizes
            // are patched in place.
            updateWavHeader(this.outputFile, bytesWritten);
        } catch (IOException e) {
            String message = e.getMessage();
            failure = new Pair<>("voiceprint_record_write_failed", message == null ? "" : message);
        } finally {
            // 3 is AudioRecord.RECORDSTATE_RECORDING. stop() is called only when the record is
            // still recording, but release() always runs.
            if (record.getRecordingState() == 3) {
                record.stop();
            }
            record.release();
            Long durationMs = null;
            Pair<String, String> reportedFailure = null;
            synchronized (this) {
                // Only the recording that is still current reports its outcome
                if (this.audioRecord == record) {
                    this.audioRecord = null;
                    // stop() with no error gives completion; any error outside a cancel gives
                    // failure; a cancel, or a loop whose record is no longer current, reports
                    // nothing.
                    boolean completed = this.state == State.STOP_REQUESTED && failure == null;
                    boolean failed = this.state != State.CANCELED && failure != null;
                    this.state = State.IDLE;
                    if (completed) {
                        // Every 32000 bytes equal one second, so 160000 bytes give 5000 ms.
                        durationMs = (bytesWritten * 1000) / 32000;
                    } else if (failed) {
                        reportedFailure = failure;
                    }
                }
            }
            // Callbacks run after the lock is released, so they may call start() again, which sees
            // IDLE.
            if (durationMs != null) {
                long longValue = durationMs.longValue();
                String path = this.outputFile.getAbsolutePath();
                path.getClass();
                appVoicePrintRecorderCallback.onCompleted(path, longValue);
            }
            if (reportedFailure != null) {
                appVoicePrintRecorderCallback.onFailure(reportedFailure.getFirst(), reportedFailure.getSecond());
            }
        }
    }

    // Static entry point used by the lambda in start(); it null-checks its arguments, then runs
    // recordLoop on the calling executor thread.
    public static final void recordInBackground(AppVoicePrintRecorder appVoicePrintRecorder, AudioRecord record, int bufferSize, AppVoicePrintRecorderCallback appVoicePrintRecorderCallback) {
        appVoicePrintRecorder.getClass();
        record.getClass();
        appVoicePrintRecorderCallback.getClass();
        appVoicePrintRecorder.recordLoop(record, bufferSize, appVoicePrintRecorderCallback);
    }

    // 44-byte PCM WAV header: mono, 16 kHz, 16-bit
    private final byte[] wavHeader(long dataSize) {
        byte[] header = new byte[44];
        writeAscii(header, 0, "RIFF");
        // RIFF chunk size is the whole file length minus 8, which is 36 header bytes plus the
        // data. For example, 32000 data bytes give 32036.
        writeInt(header, 4, (int) (dataSize + 36));
        writeAscii(header, 8, "WAVE");
        writeAscii(header, 12, "fmt ");
        writeInt(header, 16, 16);
        // Format tag 1 marks uncompressed PCM, and the next field sets 1 channel.
        writeShort(header, 20, 1);
        writeShort(header, 22, 1);
        writeInt(header, 24, 16000);
        // Byte rate is 16000 × 2, and block align is 2 bytes per mono 16-bit frame.
        writeInt(header, 28, 32000);
        writeShort(header, 32, 2);
        writeShort(header, 34, 16);
        writeAscii(header, 36, "data");
        writeInt(header, 40, (int) dataSize);
        return header;
    }

    private final void writeAscii(byte[] target, int offset, String text) {
        byte[] bytes = text.getBytes(Charsets.US_ASCII);
        bytes.getClass();
        kotlin.collections.ArraysKt.copyInto(bytes, target, offset, 0, bytes.length);
    }

    // Little-endian
    private final void writeInt(byte[] target, int offset, int value) {
        // Writes the low byte first. For example, 16000 (0x3E80) becomes 80 3E 00 00.
        int i = 0;
        while (i < 4) {
            target[offset + i] = (byte) (value >> (i * 8));
            i++;
        }
    }

    // Little-endian
    private final void writeShort(byte[] target, int offset, int value) {
        int i = 0;
        while (i < 2) {
            target[offset + i] = (byte) (value >> (i * 8));
            i++;
        }
    }

    // Rewrites the header once the final data size is known
    private final void updateWavHeader(File file, long dataSize) throws IOException {
        // "rw" opens the existing file without truncating it, so writing 44 bytes at offset 0
        // replaces only the header and leaves the audio data intact.
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
        try {
            randomAccessFile.seek(0);
            randomAccessFile.write(wavHeader(dataSize));
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseHelper.closeFinally(randomAccessFile, th);
            }
        }
        randomAccessFile.close();
    }

    private final void writeWavHeader(BufferedOutputStream bufferedOutputStream, long dataSize) throws IOException {
        bufferedOutputStream.write(wavHeader(dataSize));
    }

    public final synchronized void cancel() {
        // Allowed from RECORDING or STOP_REQUESTED, so a cancel after stop() still suppresses
        // onCompleted; the loop notices it at its next state check.
        if (this.state != State.IDLE) {
            this.state = State.CANCELED;
        }
    }

    @SuppressLint({"MissingPermission"})
    public final boolean start(@NonNull AppVoicePrintRecorderCallback appVoicePrintRecorderCallback) {
        synchronized (this) {
            appVoicePrintRecorderCallback.getClass();
            // The lock is held through the whole setup, so two concurrent start() calls cannot
            // both pass the IDLE check; onFailure here runs on the caller's thread, inside the
            // lock.
            if (this.state != State.IDLE) {
                appVoicePrintRecorderCallback.onFailure("voiceprint_recorder_busy", "voiceprint recorder is busy");
                return false;
            }
            // getMinBufferSize returns a negative error code when the format is unsupported, so
            // only a positive size continues.
            int minBufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);
            if (minBufferSize <= 0) {
                appVoicePrintRecorderCallback.onFailure("voiceprint_recorder_unavailable", "AudioRecord buffer is unavailable");
                return false;
            }
            File parentFile = this.outputFile.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            // Source 1 is MediaRecorder.AudioSource.MIC. The field is set before starting so the
            // loop's identity check matches this record.
            AudioRecord record = new AudioRecord(1, 16000, 16, 2, minBufferSize);
            this.audioRecord = record;
            record.startRecording();
            // If the record did not reach RECORDSTATE_RECORDING, it is released and the field is
            // cleared, so the state stays IDLE and a later start() can retry.
            if (record.getRecordingState() != 3) {
                record.release();
                this.audioRecord = null;
                appVoicePrintRecorderCallback.onFailure("voiceprint_recorder_unavailable", "AudioRecord failed to start");
                return false;
            }
            // The state is set before execute(); otherwise the loop could read a non-RECORDING
            // state and exit at once.
            this.state = State.RECORDING;
            this.executor.execute(() -> recordInBackground(this, record, minBufferSize, appVoicePrintRecorderCallback));
            return true;
        }
    }

    public final synchronized void stop() {
        // Only a running recording can be stopped; after cancel() this does nothing.
        if (this.state == State.RECORDING) {
            this.state = State.STOP_REQUESTED;
        }
    }

    public final void release() {
        // Only marks the session cancelled; the AudioRecord itself is stopped and released by the
        // loop's finally block.
        cancel();
    }
}
