/*
 * Reads the play length in milliseconds of an Ogg Opus audio file by scanning its page headers
 * rather than decoding audio. readDurationMs is the only public entry: it calls
 * readOggOpusDurationMs and turns any IOException into 0. The scan keeps the last non-negative
 * granule position and the pre-skip from the OpusHead packet. It returns their difference
 * converted at 48000 samples per second, and only when the walk reaches the end cleanly. Any
 * malformed, truncated or non-Opus input yields 0 instead of an error.
 */
package com.obtaren.qwnote.paas.mock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.IntIterator;

import unnamed.CloseHelper;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import kotlin.text.Charsets;

@SourceDebugExtension("SMAP\nMockMinutesServerCache.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MockMinutesServerCache.kt\ncom/obtaren/qwnote/paas/mock/MockAudioDurationReader\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,295:1\n1#2:296\n1726#3,3:297\n1726#3,3:300\n*S KotlinDebug\n*F\n+ 1 MockMinutesServerCache.kt\ncom/obtaren/qwnote/paas/mock/MockAudioDurationReader\n*L\n266#1:297,3\n269#1:300,3\n*E\n")
public final class MockAudioDurationReader {
    /**
     * Byte offsets inside the fixed 27-byte page header: granule position at 6 and segment count
     * at 26.
     */
    private static final int GRANULE_OFFSET = 6;
    private static final long MILLIS_PER_SECOND = 1000;
    private static final int OGG_HEADER_SIZE = 27;
    private static final int OPUS_HEAD_MIN_SIZE = 12;
    /**
     * Up to 19 bytes of the first packet are read; at least 12 are needed so that the pre-skip
     * bytes at offsets 10 and 11 exist.
     */
    private static final int OPUS_HEAD_READ_SIZE = 19;
    private static final int OPUS_PRE_SKIP_OFFSET = 10;
    private static final long OPUS_SAMPLE_RATE = 48000;
    private static final int SEGMENT_COUNT_OFFSET = 26;
    private static final int UNSIGNED_BYTE_MASK = 255;
    @NonNull
    public static final MockAudioDurationReader INSTANCE = new MockAudioDurationReader();
    @NonNull
    private static final byte[] OGG_CAPTURE_PATTERN = {79, 103, 103, 83};
    @NonNull
    private static final byte[] OPUS_HEAD_PATTERN;

    static {
        byte[] bytes = "OpusHead".getBytes(Charsets.US_ASCII);
        bytes.getClass();
        OPUS_HEAD_PATTERN = bytes;
    }

    private MockAudioDurationReader() {
    }

    /**
     * Checks a prefix match of the capture pattern byte by byte; any array shorter than the
     * pattern fails at once.
     */
    private final boolean hasOggCapturePattern(byte[] data) {
        if (data.length < OGG_CAPTURE_PATTERN.length) {
            return false;
        }
        Iterable indices = kotlin.collections.ArraysKt.getIndices(OGG_CAPTURE_PATTERN);
        if ((indices instanceof Collection) && ((Collection) indices).isEmpty()) {
            return true;
        }
        Iterator it = indices.iterator();
        while (it.hasNext()) {
            int nextInt = ((IntIterator) it).nextInt();
            if (data[nextInt] != OGG_CAPTURE_PATTERN[nextInt]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same prefix check as above, against the ASCII bytes of "OpusHead".
     */
    private final boolean hasOpusHead(byte[] data) {
        if (data.length < OPUS_HEAD_PATTERN.length) {
            return false;
        }
        Iterable indices = kotlin.collections.ArraysKt.getIndices(OPUS_HEAD_PATTERN);
        if ((indices instanceof Collection) && ((Collection) indices).isEmpty()) {
            return true;
        }
        Iterator it = indices.iterator();
        while (it.hasNext()) {
            int nextInt = ((IntIterator) it).nextInt();
            if (data[nextInt] != OPUS_HEAD_PATTERN[nextInt]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Assembles 8 bytes starting at offset, lowest byte first; masking with 255L stops sign
     * extension of negative bytes.
     */
    private final long readLongLittleEndian(byte[] data, int offset) {
        long value = 0;
        for (int index = 0; index < 8; index++) {
            value |= (data[offset + index] & 255L) << (index * 8);
        }
        return value;
    }

    // Walks the Ogg pages; the duration is the last granule position minus the Opus pre-skip.
    private final long readOggOpusDurationMs(File file) throws IOException {
        // Non-files and files shorter than one page header return 0 without opening the file.
        if (!file.isFile() || file.length() < OGG_HEADER_SIZE) {
            return 0L;
        }
        long durationMs = 0L;
        RandomAccessFile input = new RandomAccessFile(file, "r");
        try {
            byte[] header = new byte[OGG_HEADER_SIZE];
            // -1 marks that no usable granule has been seen yet.
            long lastGranule = -1L;
            long preSkip = 0L;
            boolean foundOpusHead = false;
            // Stays true only if the loop stops because fewer than 27 bytes remain; a bad capture
            // pattern or an overlong payload clears it.
            boolean reachedEnd = true;
            while (input.getFilePointer() + OGG_HEADER_SIZE <= input.length()) {
                input.readFully(header);
                if (!hasOggCapturePattern(header)) {
                    reachedEnd = false;
                    break;
                }
                long granule = readLongLittleEndian(header, GRANULE_OFFSET);
                // Negative granule values are skipped, so they never replace the last valid one.
                if (granule >= 0L) {
                    lastGranule = granule;
                }
                // The payload length is the sum of the segment table bytes, each read unsigned;
                // for example a table of 255, 255, 10 gives 520.
                int segmentCount = header[SEGMENT_COUNT_OFFSET] & UNSIGNED_BYTE_MASK;
                byte[] segmentTable = new byte[segmentCount];
                input.readFully(segmentTable);
                int payloadSize = 0;
                for (int index = 0; index < segmentCount; index++) {
                    payloadSize += segmentTable[index] & UNSIGNED_BYTE_MASK;
                }
                long payloadLength = payloadSize;
                // A payload running past the file end counts as truncation, and the result will be
                // 0.
                if (input.getFilePointer() + payloadLength > input.length()) {
                    reachedEnd = false;
                    break;
                }
                if (!foundOpusHead && payloadSize >= OPUS_HEAD_MIN_SIZE) {
                    // Only the first large-enough payload is examined, reading min(payload, 19)
                    // bytes; the seek after it skips the rest, so the pointer lands on the next
                    // page either way.
                    int readSize = payloadSize > OPUS_HEAD_READ_SIZE ? OPUS_HEAD_READ_SIZE : payloadSize;
                    byte[] opusHead = new byte[readSize];
                    input.readFully(opusHead);
                    if (hasOpusHead(opusHead)) {
                        // Little-endian 16-bit value: bytes 0x38 then 0x01 give 312 samples.
                        preSkip = readUnsignedShortLittleEndian(opusHead, OPUS_PRE_SKIP_OFFSET);
                        foundOpusHead = true;
                    }
                    input.seek(input.getFilePointer() + payloadLength - readSize);
                } else {
                    input.seek(input.getFilePointer() + payloadLength);
                }
            }
            // All three conditions must hold, otherwise the method returns 0; a granule not above
            // pre-skip also gives 0.
            if (reachedEnd && foundOpusHead && lastGranule > preSkip) {
                durationMs = samplesToMillis(lastGranule - preSkip);
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseHelper.closeWithCause(input, e);
            }
        }
        input.close();
        return durationMs;
    }

    private final int readUnsignedShortLittleEndian(byte[] data, int offset) {
        return (data[offset] & 255) | ((data[offset + 1] & 255) << 8);
    }

    /**
     * Whole seconds and the remainder are converted separately so sampleCount is never multiplied
     * by 1000 first. For example, 96312 samples give 2 s = 2000 ms plus 312000 / 48000 = 6 ms,
     * totalling 2006.
     */
    private final long samplesToMillis(long sampleCount) {
        return ((sampleCount / OPUS_SAMPLE_RATE) * 1000) + (((sampleCount % OPUS_SAMPLE_RATE) * 1000) / OPUS_SAMPLE_RATE);
    }

    /**
     * Throws NullPointerException for a null file. Only IOException is mapped to 0; other
     * exceptions from the scan propagate.
     */
    public final long readDurationMs(@NonNull File audioFile) {
        audioFile.getClass();
        try {
            return readOggOpusDurationMs(audioFile);
        } catch (IOException e10) {
            return 0L;
        }
    }
}
