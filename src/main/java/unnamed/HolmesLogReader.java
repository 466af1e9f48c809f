/*
 * Reads a log file made of zlib-compressed blocks, each introduced by a four-byte marker followed
 * by a length and the compressed bytes. The constructor scans the whole file once to record where
 * each block's length field sits, then rewinds; readBlockAt uses that index to decompress one
 * block into records, and findBlocksAt binary-searches the index for the block whose record
 * timestamps cover a given time. readRecordsBefore instead reads the next block from wherever the
 * reader currently stands.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.android.holmes.upload.decode.model.BaseRecord;
import com.alibaba.android.holmes.upload.decode.model.HolmesLog;
import com.alibaba.android.holmes.upload.decode.model.HolmesTrace;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.Inflater;

public class HolmesLogReader {
    /**
     * Marker written before each block's length; scanning compares each int read against this
     * exact value.
     */
    public static final int CHUNK_MAGIC = 0x6D6C6F68;
    public static final int MAGIC_SIZE = 4;
    public static final int LENGTH_SIZE = 4;
    public static final int TYPE_SIZE = 4;
    /**
     * Filled once by scanIndex in file order; the binary search in findBlocksAt assumes that order
     * matches time order.
     */
    public final LinkedList<BlockEntry> blocks = new LinkedList<>();
    public final RandomAccessReader reader;


    public HolmesLogReader(RandomAccessReader reader) throws Exception {
        this.reader = reader;
        scanIndex();
    }

    /**
     * Decompresses len bytes of src from start into a new array, draining the inflater 1024 bytes
     * at a time until it reports the stream finished.
     */
    public final byte[] inflate(byte[] src, int start, int len) throws Exception {
        Inflater inflater = new Inflater();
        try {
            byte[] temp = src;
            int offset = start;
            int length = len;
            inflater.setInput(temp, offset, length);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(len);
            byte[] buffer = new byte[1024];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // No output while the inflater wants more input or a dictionary means the data
                // cannot complete, and looping on would never end, so an IOException is raised
                // instead.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("Incomplete compressed block");
                }
                baos.write(buffer, 0, count);
            }
            baos.close();
            byte[] output = baos.toByteArray();
            return output;
        } finally {
            // end releases the inflater's native memory whether or not decompression succeeded.
            inflater.end();
        }
    }

    /**
     * Returns the first probed block whose first and last timestamps enclose the time; if none
     * does, the last probed block is returned, and an unreadable or empty block ends the search
     * with an empty list. With three blocks all later than the time: mid 1 moves the upper bound
     * to 1, mid 0 moves it to 0, mid 0 repeats, and block 0 is returned.
     */
    public List<BaseRecord> findBlocksAt(long timestampInNanos) throws Exception {
        int size = blocks.size();
        if (size == 0) {
            return Collections.emptyList();
        }

        int lastIndex = size - 1;
        int firstIndex = 0;
        int candidateIndex = -1;
        LinkedList<BaseRecord> candidateBlock = null;

        while (lastIndex >= firstIndex) {
            int mid = (firstIndex + lastIndex) / 2;
            // The lower bound moves past mid and the upper bound to mid, so the search stops once
            // mid repeats.
            if (mid == candidateIndex) {
                break;
            }

            LinkedList<BaseRecord> found = readBlockAt(mid);
            if (found == null || found.isEmpty()) {
                return Collections.emptyList();
            }

            long firstOfBlock = firstTimestamp(found);
            long lastOfBlock = lastTimestamp(found);
            if (firstOfBlock <= timestampInNanos && lastOfBlock >= timestampInNanos) {
                return found;
            } else if (firstOfBlock > timestampInNanos) {
                lastIndex = mid;
            } else {
                firstIndex = mid + 1;
            }
            candidateIndex = mid;
            candidateBlock = found;
        }

        if (candidateBlock != null && !candidateBlock.isEmpty()) {
            return candidateBlock;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Returns -1 for a null or empty block, otherwise the e field of its last record, which
     * findBlocksAt compares with the nanosecond time.
     */
    public final long lastTimestamp(final LinkedList<BaseRecord> block) {
        if (block == null || block.isEmpty()) {
            return -1;
        } else {
            return block.getLast().e;
        }
    }

    public final long firstTimestamp(final LinkedList<BaseRecord> block) {
        if (block == null || block.isEmpty()) {
            return -1;
        } else {
            return block.getFirst().e;
        }
    }

    /**
     * An empty file leaves the index empty. Each entry's offset is the position just after its
     * marker, where the length field starts, and the block's bytes are skipped so the next search
     * begins after them; the final seek to 0 lets readRecordsBefore start from the beginning.
     */
    public final void scanIndex() throws Exception {
        final long size = reader.length();
        if (size == 0) {
            return;
        }

        reader.seek(0);

        // read all of the blocks
        int blockSize;
        while (seekMagic()) {
            long offset = reader.position();
            blockSize = reader.readInt();
            blocks.add(new BlockEntry(offset, blockSize));
            reader.skip(blockSize);
        }

        reader.seek(0);
    }

    /**
     * Reads one int at a time and stops as soon as one equals the marker, leaving the reader just
     * past it; returns false once no more than four bytes remain.
     */
    public final boolean seekMagic() throws IOException {
        while (reader.position() < reader.length() - MAGIC_SIZE) {
            int magic = reader.readInt();
            if (magic == CHUNK_MAGIC) {
                return true;
            }
        }

        return false;
    }

    /**
     * Expects the reader at a length field: reads that count and the compressed bytes, inflates
     * them, appends every parsed record and returns the compressed size.
     */
    public final int readBlock(LinkedList<BaseRecord> records) throws Exception {
        final int compressedBlockSize = reader.readInt();
        final byte [] compressedBlock;
        byte[] block;
        compressedBlock = reader.readBytes(compressedBlockSize);
        block = inflate(compressedBlock, 0, compressedBlockSize);
        RecordBuffer blockReader = new RecordBuffer(block);
        readAllRecords(blockReader, records);
        return compressedBlockSize;
    }

    @Nullable
    public final LinkedList<BaseRecord> readBlockAt(int index) throws Exception {
        BlockEntry block = blocks.get(index);
        // A failed seek yields null, which findBlocksAt treats like an empty block.
        if (!reader.seek(block.offset)) {
            return null;
        }
        LinkedList<BaseRecord> records = new LinkedList<>();
        readBlock(records);
        return records;
    }


    public final void readAllRecords(RecordBuffer reader, LinkedList<BaseRecord> records) {
        while (readRecord(reader, records)) {
        }
    }

    /**
     * Returns the next block's records only when its first timestamp is strictly earlier than the
     * given time; otherwise, or when no marker or no records are found, returns an empty list.
     */
    public List<BaseRecord> readRecordsBefore(long timestampInNanos) throws Exception {
        if (!seekMagic()) {
            return Collections.emptyList();
        }

        LinkedList<BaseRecord> records = new LinkedList<>();
        int compressedSize = readBlock(records);
        if (records.isEmpty() || compressedSize <= 0) {
            return Collections.emptyList();
        }

        if (firstTimestamp(records) < timestampInNanos) {
            return records;

        }
        return Collections.emptyList();
    }


    public final boolean readRecord(RecordBuffer reader, LinkedList<BaseRecord> records) {
        // More than the 8-byte size and type header must remain before a record is read;
        // otherwise, or when the type is neither 0 nor 1, false ends readAllRecords for this
        // block.
        if (reader.position() < reader.length() - (LENGTH_SIZE + TYPE_SIZE)) {
            int recordSize = reader.readInt();
            int type = reader.readInt();
            if (type == 0) {
                HolmesLog record = new HolmesLog();
                record.d(reader);
                records.addLast(record);
                return true;
            } else if (type == 1) {
                HolmesTrace record = new HolmesTrace();
                record.d(reader);
                records.addLast(record);
                return true;
            }
        }
        return false;
    }

    public static class BlockEntry {
        /**
         * Position of the block's length field, just past its marker.
         */
        public long offset;
        /**
         * Compressed length read at that position.
         */
        public long size;

        public BlockEntry(long offset, long size) {
            this.offset = offset;
            this.size = size;
        }
    }
}
