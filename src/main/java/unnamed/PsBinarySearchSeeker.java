package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.BinarySearchSeeker;

import java.io.IOException;

/**
 * Binary-search seeker for MPEG-PS. Each probe reads up to SCAN_BYTES at the probed position and
 * compares pack SCR times, converted through PtsAdjuster, with the target.
 */
public final class PsBinarySearchSeeker extends BinarySearchSeeker {
    /**
     * 100,000 µs = 100 ms.
     */
    public static final long TIME_TOLERANCE_US = 100_000;
    public static final int MAX_SCAN_STEPS = 1000;
    public static final int SCAN_BYTES = 20_000;    // Read 20 KB at a time

    public PsBinarySearchSeeker(PtsAdjuster dataSource, long firstPackPosition, long inputLength) {
        super(
                new DefaultSeekTimestampConverter(),
                new PsSeekerReader(dataSource),
                firstPackPosition,
                0L,
                firstPackPosition + 1,
                0L,
                inputLength,
                188L,
                MAX_SCAN_STEPS
        );
    }

    /**
     * Helper method to read a 4-byte Big-Endian integer (Start Code)
     * from the byte array.
     * <p>
     * In MPEG-PS, start codes are stored in Big-Endian (Network Byte Order),
     * where the most significant byte comes first.
     */
    public static int readStartCodeAt(byte[] data, int offset) {
        return readBigEndianInt(data, offset);
    }

    /**
     * Requires offset + 3 < data.length. Bytes 00 00 01 BA give 0x000001BA; a first byte of 0x80
     * or more gives a negative int.
     */
    public static int readBigEndianInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24)
                | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8)
                | (data[offset + 3] & 0xFF);
    }

    /**
     * Reads frames from the PS stream to determine timestamps during a search.
     */
    public static final class PsSeekerReader implements BinarySearchSeeker.e {
        public final PtsAdjuster dataSource;
        public final ParsableByteArray scratch;

        /**
         * Creates a new instance.
         *
         * @param dataSource The {@link PtsAdjuster} used to convert the read timestamps.
         */
        public PsSeekerReader(PtsAdjuster dataSource) {
            this.dataSource = dataSource;
            this.scratch = new ParsableByteArray();
        }

        /**
         * Stops before the next pack header or program end, so the caller's scan still finds it.
         * Every early return hands startPosition back, so a truncated structure is never partly
         * consumed.
         */
        public static void skipPacketHeader(ParsableByteArray buffer) {
            int startPosition = buffer.c;
            // Try to advance to the next PES packet by skipping over any other MPEG-PS structures that
            // may appear in between, e.g.: Pack, PES, System Header, Padding.

            if (buffer.b() < 10) {
                buffer.m0(startPosition);
                return;
            }

            // Read past the pack header fields
            buffer.o0(9);

            // The low three bits allow 0 to 7 stuffing bytes.
            int packStuffingLength = buffer.X() & 0x07;
            if (buffer.b() < packStuffingLength) {
                buffer.m0(startPosition);
                return;
            }

            buffer.o0(packStuffingLength);

            if (buffer.b() < 4) {
                buffer.m0(startPosition);
                return;
            }

            // Optionally skip System Header (Start Code 0x000001BB)
            final int systemHeaderStartCode = 0x000001BB;
            if (readBigEndianInt(buffer.a, buffer.b) == systemHeaderStartCode) {
                buffer.o0(4); // Skip start code
                int systemHeaderLength = buffer.f0();

                if (buffer.b() < systemHeaderLength) {
                    buffer.m0(startPosition);
                    return;
                }

                buffer.o0(systemHeaderLength);
            }

            while (buffer.b() >= 4) {
                final int nextStartCode = readBigEndianInt(buffer.a, buffer.b);

                // Break if we reached Program End (0x000001B9) or another Pack Header (0x000001BA).
                final int programEndStartCode = 0x000001B9;
                final int packHeaderStartCode = 0x000001BA;

                if (nextStartCode == programEndStartCode || nextStartCode == packHeaderStartCode) {
                    break;
                }

                // Check if this is a valid PES Start Code (0x000001xx)
                final int prefixMask = 0xFF_FF_FF_00;
                final int packetStartCodePrefix = 0x00_00_01_00;
                // Matches any 0x000001xx. Program end and pack header were handled above, so
                // system header and PES codes fall through to here.
                final boolean isStartCode = (nextStartCode & prefixMask) == packetStartCodePrefix;

                if (!isStartCode) {
                    // Not a packet start code; stop skipping
                    break;
                }

                buffer.o0(4); // Skip the start code (4 bytes)

                // Ensure we have at least the 2 bytes for the PES length
                if (buffer.b() < 2) {
                    buffer.m0(startPosition);
                    return;
                }

                int packetLength = buffer.f0();
                int packetEnd = buffer.b + packetLength;

                // Move pointer to the end of this PES packet
                buffer.m0(Math.min(buffer.c, packetEnd));
            }
        }

        @Override
        public BinarySearchSeeker.d a(ExtractorInput input, long targetTimestamp) throws IOException {
            long startPos = input.getPosition();
            // Reads the smaller of 20,000 bytes and what remains; with 5,000 bytes left, only
            // 5,000 are read.
            int bytesToRead = (int) Math.min(SCAN_BYTES, input.getLength() - startPos);

            // Ensure scratch array size matches
            scratch.i0(bytesToRead);
            input.j(scratch.a, /* offset= */ 0, bytesToRead);

            return findPackTimestamp(
                    scratch,
                    targetTimestamp,
                    /* startPos= */ startPos
            );
        }

        /**
         * Clears the scan buffer.
         */
        @Override
        public void b() {
            scratch.k0(Assertions.EMPTY_BYTE_ARRAY, Assertions.EMPTY_BYTE_ARRAY.length);
        }

        /**
         * Scans the buffer for pack headers and compares their timestamps with the target.
         *
         * @param buffer the data to be scanned, usually {@link #scratch}
         * @param startPos initial position in the file for the {@link #scratch} buffer
         * @return result containing the offset in the input
         */
        public BinarySearchSeeker.d findPackTimestamp(ParsableByteArray buffer,
                                                                    long targetTimestampUs,
                                                                    long startPos) {
            // Buffer offsets, -1 until set. Results add startPos to turn them into input
            // positions.
            int lastPackEndPos = -1;
            int lastReliablePackPos = -1;
            // -9223372036854775807L marks "no pack timestamp found yet".
            long lastReliablePackTimestampUs = -9223372036854775807L;

            final int packStartCode = 0x000001BA;

            // Advances one byte at a time, so a block with no packs costs about SCAN_BYTES steps.
            while (buffer.b() >= 4) {
                if (readBigEndianInt(buffer.a, buffer.b) != packStartCode) {
                    // Advance byte by byte until a pack start code is found.
                    buffer.o0(1);
                    continue;
                }
                buffer.o0(4); // Move past the start code
                long framePts = PsTimestampReader.readScrTimestamp(buffer);
                // A pack whose SCR cannot be read updates no state.
                if (framePts != -9223372036854775807L) {
                    long scannedTimestampUs = dataSource.adjustTimestamp(framePts);
                    if (scannedTimestampUs > targetTimestampUs) {
                        // We found a pack AFTER the target.
                        if (lastReliablePackTimestampUs == -9223372036854775807L) {
                            // Nothing earlier in this block was at or below the target, so the
                            // block start is reported together with this pack's time.
                            return BinarySearchSeeker.d.d(scannedTimestampUs, startPos);
                        }
                        // The pack we found 'lastReliablePackPos' is the closest one BEFORE the target.
                        return BinarySearchSeeker.d.e(startPos + lastReliablePackPos);
                    }

                    // Offset just past the SCR, not the offset of the pack start code.
                    lastReliablePackPos = buffer.b;

                    // If we are within 100ms of the target, return immediately.
                    if (scannedTimestampUs + TIME_TOLERANCE_US > targetTimestampUs) {
                        return BinarySearchSeeker.d.e(startPos + lastReliablePackPos);
                    }

                    lastReliablePackTimestampUs = scannedTimestampUs;
                }
                skipPacketHeader(buffer);
                lastPackEndPos = buffer.b;
            }

            // Edge Case: Everything we found was smaller than the target.
            if (lastReliablePackTimestampUs != -9223372036854775807L) {
                // Every pack was below the target, so report the last one's time and the end of
                // the packets that followed it.
                return BinarySearchSeeker.d.f(
                        lastReliablePackTimestampUs,
                        startPos + lastPackEndPos);
            }

            // No timestamp found in this block.
            return BinarySearchSeeker.d.h;
        }
    }
}
