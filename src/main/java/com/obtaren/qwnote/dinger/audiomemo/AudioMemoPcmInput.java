/*
 * Queues 16-bit mono PCM between callers of push and callers of pull, converting it down to
 * targetSampleRate on the way in. push checks the format and averages groups of input samples in
 * resampleLocked. appendLocked then queues the result and drops the oldest audio once
 * maxBufferedBytes would be exceeded. pull returns queued bytes, or silence after a short wait
 * when nothing is queued. The lock guards all mutable state, and its wait/notifyAll ties together
 * push, pull, finish, cancel and awaitDrained.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import com.obtaren.qwnote.dinger.record.RecordStreamFormat;

import java.util.ArrayDeque;

import kotlin.collections.ArraysKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class AudioMemoPcmInput {
    public static final int BITS_PER_BYTE = 8;
    public static final int BYTE_MASK = 255;
    public static final int MAX_BUFFERED_DURATION_MS = 2000;
    public static final int MILLISECONDS_PER_SECOND = 1000;
    public static final int MONO_CHANNELS = 1;
    public static final int PCM_BITS_PER_SAMPLE = 16;
    public static final int PCM_BYTES_PER_SAMPLE = 2;

    @NonNull
    public static final String PCM_CODEC = "pcm";
    public static final long PULL_WAIT_MS = 200;
    public static final int TARGET_SAMPLE_RATE = 16000;

    @NonNull
    private static final Companion Companion = new Companion(null);
    /**
     * Unread bytes across all chunks, not counting the part of the first chunk that has already
     * been pulled.
     */
    private int bufferedBytes;
    /**
     * Bytes discarded by appendLocked's trimming; cancel does not reset this count.
     */
    private long droppedBytes;
    private boolean finished;
    /**
     * Read position inside the first chunk; it returns to 0 whenever that chunk is removed.
     */
    private int firstChunkOffset;
    /**
     * The first non-empty supported push fixes this rate. It is zero before that and is never
     * reset, not even by cancel.
     */
    private int inputSampleRate;
    private final int targetSampleRate;

    @NonNull
    private final Object lock;

    @NonNull
    private final ArrayDeque<byte[]> chunks;
    private final int maxBufferedBytes;

    @NonNull
    private byte[] carry;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public AudioMemoPcmInput(int targetSampleRate, int maxBufferedDurationMs) {
        this.targetSampleRate = targetSampleRate;
        this.lock = new Object();
        this.chunks = new ArrayDeque<>();
        // At 16-bit mono a second of audio is rate*2 bytes, so 16000*2*2000/1000 = 64000. The
        // product is computed in int, so it must stay within int range.
        this.maxBufferedBytes = ((targetSampleRate * 2) * maxBufferedDurationMs) / 1000;
        this.carry = new byte[0];
    }

    public AudioMemoPcmInput() {
        this(0, 0, 3, null);
    }

    /**
     * Bit 1 of defaultsMask selects TARGET_SAMPLE_RATE and bit 2 selects MAX_BUFFERED_DURATION_MS.
     * The no-argument constructor passes 3 to use both defaults.
     */
    public AudioMemoPcmInput(int targetSampleRate, int maxBufferedDurationMs, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? TARGET_SAMPLE_RATE : targetSampleRate,
                (defaultsMask & 2) != 0 ? MAX_BUFFERED_DURATION_MS : maxBufferedDurationMs);
    }

    // Drops the oldest buffered audio so that at most maxBufferedBytes stay queued.
    private final void appendLocked(byte[] data) {
        int length = data.length;
        int maxBufferedBytes = this.maxBufferedBytes;
        // An oversized chunk keeps only its newest maxBufferedBytes bytes, and the cut-off head
        // counts as dropped.
        if (length > maxBufferedBytes) {
            this.droppedBytes += data.length - maxBufferedBytes;
            data = ArraysKt.copyOfRange(data, data.length - maxBufferedBytes, data.length);
        }
        // Whole oldest chunks are evicted, so more than the shortfall can go. Subtracting
        // firstChunkOffset avoids counting bytes that were already pulled. For example, with a
        // 64000 limit, 60000 queued and 8000 arriving, chunks are evicted until at most 56000
        // remain.
        while (this.bufferedBytes + data.length > this.maxBufferedBytes && !this.chunks.isEmpty()) {
            int removed = this.chunks.removeFirst().length - this.firstChunkOffset;
            this.bufferedBytes -= removed;
            this.droppedBytes += removed;
            this.firstChunkOffset = 0;
        }
        this.chunks.addLast(data);
        this.bufferedBytes += data.length;
    }

    // Downsamples by averaging each group of sampleRate / targetSampleRate samples;
    // bytes that do not fill a whole group are kept in carry for the next call.
    private final byte[] resampleLocked(byte[] input, int length, int sampleRate) {
        // supports ensures sampleRate is a positive multiple of targetSampleRate, so factor is at
        // least 1; 48000 down to 16000 gives 3.
        int factor = sampleRate / this.targetSampleRate;
        byte[] carry = this.carry;
        int total = carry.length + length;
        byte[] merged = new byte[total];
        ArraysKt.copyInto(carry, merged, 0, 0, carry.length);
        ArraysKt.copyInto(input, merged, this.carry.length, 0, length);
        int frameBytes = factor * 2;
        // Example: factor 3, empty carry and 100 input bytes give frameBytes 6 and frames 16. That
        // uses 96 bytes, carries 4 and returns 32.
        int frames = total / frameBytes;
        // Reassigned only after both copies above, because they rely on the old carry's length.
        this.carry = ArraysKt.copyOfRange(merged, frameBytes * frames, total);
        if (frames == 0) {
            return new byte[0];
        }
        byte[] output = new byte[frames * 2];
        int readOffset = 0;
        int writeOffset = 0;
        for (int frame = 0; frame < frames; frame++) {
            long sum = 0;
            for (int sample = 0; sample < factor; sample++) {
                // Samples are little-endian signed 16-bit. The low byte is masked to 0..255, and
                // the high byte keeps its sign through the shift and the short cast.
                sum += (short) (merged[readOffset] & 0xff | merged[readOffset + 1] << 8);
                readOffset += 2;
            }
            // Integer division truncates toward zero: samples 100, 200 and -50 sum to 250 and
            // average to 83. An average of shorts always fits in a short.
            short average = (short) (sum / factor);
            output[writeOffset] = (byte) (average & 0xff);
            output[writeOffset + 1] = (byte) ((average >> 8) & 0xff);
            writeOffset += 2;
        }
        return output;
    }

    private final boolean supports(RecordStreamFormat format) {
        // Accepts mono 16-bit PCM, with the codec matched case-insensitively, at a rate that is an
        // exact multiple of the target. For example, 44100 against 16000 is refused because it
        // leaves a remainder.
        return StringsKt.equals(format.getCodec(), PCM_CODEC, true) && format.getChannels() == 1 && format.getBits() == 16
                && format.getSampleRate() >= this.targetSampleRate && format.getSampleRate() % this.targetSampleRate == 0;
    }

    /**
     * Blocks until every buffered byte has been pulled, the timeout passes or the thread is
     * interrupted, and gives no result saying which. A negative timeout acts as zero. Wakeups come
     * from pull emptying the queue, from cancel and from finish, and the loop rechecks the
     * remaining time after each one.
     */
    public final void awaitDrained(long timeoutMs) {
        long deadline = System.currentTimeMillis() + (timeoutMs < 0 ? 0 : timeoutMs);
        synchronized (this.lock) {
            while (this.bufferedBytes > 0) {
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) {
                    return;
                }
                try {
                    this.lock.wait(remaining);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Unlike finish, this also throws away queued audio, so waiting awaitDrained calls return and
     * later pulls get 0.
     */
    public final void cancel() {
        synchronized (this.lock) {
            this.finished = true;
            this.chunks.clear();
            this.bufferedBytes = 0;
            this.firstChunkOffset = 0;
            this.carry = new byte[0];
            this.lock.notifyAll();
        }
    }

    /**
     * Refuses further pushes and drops the partial group in carry, but queued chunks stay
     * readable: pull returns them and then 0.
     */
    public final void finish() {
        synchronized (this.lock) {
            this.finished = true;
            this.carry = new byte[0];
            this.lock.notifyAll();
        }
    }

    public final long getDroppedBytes() {
        synchronized (this.lock) {
            return this.droppedBytes;
        }
    }

    /**
     * Returns up to length bytes, capped at the buffer size. It returns 0 for a non-positive
     * length, once finished with nothing queued, or on interrupt, where the interrupt flag is
     * restored.
     */
    public final int pull(@NonNull byte[] buffer, int length) {
        int requested = Math.min(length < 0 ? 0 : length, buffer.length);
        if (requested == 0) {
            return 0;
        }
        synchronized (this.lock) {
            // Waits only once, not in a loop. A wakeup from push, finish or cancel, or the
            // timeout, falls through to the recheck below.
            if (this.bufferedBytes == 0 && !this.finished) {
                try {
                    this.lock.wait(PULL_WAIT_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 0;
                }
            }
            if (this.bufferedBytes == 0) {
                if (this.finished) {
                    return 0;
                }
                // nothing arrived in time: hand out silence
                ArraysKt.fill(buffer, (byte) 0, 0, requested);
                return requested;
            }
            int copied = 0;
            while (copied < requested && !this.chunks.isEmpty()) {
                byte[] first = this.chunks.getFirst();
                int count = Math.min(requested - copied, first.length - this.firstChunkOffset);
                int firstChunkOffset = this.firstChunkOffset;
                ArraysKt.copyInto(first, buffer, copied, firstChunkOffset, firstChunkOffset + count);
                copied += count;
                // Advances the read offset; a fully read first chunk is then removed and the
                // offset reset.
                int newOffset = this.firstChunkOffset += count;
                this.bufferedBytes -= count;
                if (newOffset == first.length) {
                    this.chunks.removeFirst();
                    this.firstChunkOffset = 0;
                }
            }
            // Wakes awaitDrained callers once the queue is empty.
            if (this.bufferedBytes == 0) {
                this.lock.notifyAll();
            }
            return copied;
        }
    }

    /**
     * Returns false for an unsupported format, for a rate that differs from the first accepted
     * one, or after finish or cancel. True means the bytes were accepted, even if they all went
     * into carry.
     */
    public final boolean push(@NonNull byte[] buffer, int length, @NonNull RecordStreamFormat format) {
        if (!supports(format)) {
            return false;
        }
        // length is clamped to 0..buffer.length, and an empty push is accepted without fixing the
        // input rate.
        int size = RangesKt.coerceIn(length, 0, buffer.length);
        if (size == 0) {
            return true;
        }
        byte[] resampled;
        synchronized (this.lock) {
            if (this.finished) {
                return false;
            }
            int inputSampleRate = this.inputSampleRate;
            if (inputSampleRate == 0) {
                this.inputSampleRate = format.getSampleRate();
            } else if (inputSampleRate != format.getSampleRate()) {
                return false;
            }
            resampled = resampleLocked(buffer, size, format.getSampleRate());
        }
        if (resampled.length == 0) {
            return true;
        }
        // The lock is taken a second time, so finish or cancel can happen in between; the
        // resampled bytes are then discarded and false is returned.
        synchronized (this.lock) {
            if (!this.finished) {
                appendLocked(resampled);
                this.lock.notifyAll();
                return true;
            }
        }
        return false;
    }
}
