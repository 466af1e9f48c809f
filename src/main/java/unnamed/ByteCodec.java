/*
 * Converts ints and longs to and from little-endian byte arrays, and uses them to read and write
 * two binary records: a ChatHistoryIndex table of 28-byte entries and an IdSetRecord list of
 * 8-byte ids. Each serialize method writes the same layout its parse method reads, so field order
 * and widths in each pair must change together. The parsers return an empty record on short input
 * or on any exception while reading. A truncated list keeps the entries read before the cut.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

// All values are stored little-endian.
public class ByteCodec {

    /**
     * Assembles four bytes from offset, with the lowest address as the least significant byte.
     * Each byte is masked with 0xFF so its sign does not spread into the higher bits. Example:
     * bytes 04 03 02 01 give 0x01020304. Reading past the array end throws
     * ArrayIndexOutOfBoundsException, which the parsers below catch.
     */
    public static int readInt(byte[] data, int offset) {
        return (data[offset + 3] & 0xFF) << 24 |
                (data[offset + 2] & 0xFF) << 16 |
                (data[offset + 1] & 0xFF) << 8 |
                (data[offset] & 0xFF);
    }

    /**
     * Works like readInt over eight bytes. Each byte is widened to long before shifting, because
     * an int shift by 32 or more uses only the low five bits of the count and would wrap.
     */
    public static long readLong(byte[] data, int offset) {
        return ((long) (data[offset + 7] & 0xFF) << 56) |
                ((long) (data[offset + 6] & 0xFF) << 48) |
                ((long) (data[offset + 5] & 0xFF) << 40) |
                ((long) (data[offset + 4] & 0xFF) << 32) |
                ((long) (data[offset + 3] & 0xFF) << 24) |
                ((long) (data[offset + 2] & 0xFF) << 16) |
                ((long) (data[offset + 1] & 0xFF) << 8) |
                ((long) (data[offset] & 0xFF));
    }

    /**
     * Byte i takes bits 8i to 8i+7, so the least significant byte comes first, the inverse of
     * readInt. For i = 3 the mask is negative and >> sign-extends, but byteValue keeps only the
     * low eight bits, so the byte is still right. Example: 0x01020304 becomes {04, 03, 02, 01}.
     */
    public static byte[] intToBytes(int value) {
        byte[] buffer = new byte[4];
        for (int i = 0; i < buffer.length; i++) {
            int shift = i * 8;
            int mask = 0xff << shift;
            int nextValue = value & mask;
            int longValue = nextValue >> shift;
            buffer[i] = Long.valueOf(longValue).byteValue();
        }
        return buffer;
    }

    /**
     * Eight-byte counterpart of intToBytes that uses a long mask; it is the inverse of readLong.
     */
    public static byte[] longToBytes(long value) {
        byte[] buffer = new byte[8];
        for (int i = 0; i < buffer.length; i++) {
            int shift = i * 8;
            long mask = 0xffL << shift;
            long nextValue = value & mask;
            long longValue = nextValue >> shift;
            buffer[i] = Long.valueOf(longValue).byteValue();
        }
        return buffer;
    }

    // Layout: version byte, entry count, then 28-byte entries.
    public static ChatHistoryIndex parseRecordTable(byte[] data, boolean full) {
        // Fewer than 5 bytes cannot hold the version byte and the 4-byte count, so an empty index
        // is returned. The full flag is passed into every index built here.
        if (data == null || data.length < 5) {
            return new ChatHistoryIndex(full);
        }

        int offset = 0;
        try {
            ChatHistoryIndex index = new ChatHistoryIndex(full);
            index.version = data[offset];
            offset += 1;

            int count = readInt(data, offset);
            offset += Integer.BYTES;

            // The data after the 5-byte header must be a whole number of 28-byte entries; if not,
            // the index keeps its version but gets no entries. Example: 61 bytes leave 56, which
            // is two entries, while 60 bytes leave 55 and return here.
            if ((data.length - 5) % 28 != 0) {
                return index;
            }

            // The stored count, not the array length, bounds the loop. A negative count reads
            // nothing, and a count larger than the data allows stops after the last whole entry.
            for (int i = 0; i < count; i++) {
                // The entry width is id 4 + kind 4 + start 8 + end 8 + primaryFlag 4 = 28 bytes,
                // the same figure used in the divisibility check.
                int entrySize = Integer.BYTES + Integer.BYTES + Long.BYTES + Long.BYTES + Integer.BYTES;
                if (offset + entrySize > data.length) {
                    return index;
                }

                ChatHistoryIndex.Entry entry = new ChatHistoryIndex.Entry(0);
                entry.id = readInt(data, offset);
                offset += Integer.BYTES;

                entry.kind = readInt(data, offset);
                offset += Integer.BYTES;

                entry.start = readLong(data, offset);
                offset += Long.BYTES;

                entry.end = readLong(data, offset);
                offset += Long.BYTES;

                entry.primaryFlag = readInt(data, offset);
                offset += Integer.BYTES;

                index.entries.add(entry);
                // When several entries have primaryFlag 1, the last one read becomes primaryEntry;
                // when none do, primaryEntry is left as the index was built.
                if (entry.primaryFlag == 1) {
                    index.primaryEntry = entry;
                }
            }

            return index;
        } catch (Exception e) {
            return new ChatHistoryIndex(full);
        }
    }

    public static byte[] serializeRecordTable(ChatHistoryIndex index) {
        // A null index or version 0 yields null instead of an array; otherwise the output follows
        // the layout parseRecordTable reads.
        if (index == null || index.version == 0) {
            return null;
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream(64);

        // ByteArrayOutputStream.write(int) keeps only the low eight bits, which gives the single
        // version byte.
        buffer.write(index.version);

        // A null entry list is written as count 0, so the output is 5 bytes and parses back as an
        // index with no entries.
        if (index.entries == null) {
            buffer.write(
                ByteCodec.intToBytes(0), 0,
                Integer.BYTES
            );
        } else {
            buffer.write(
                ByteCodec.intToBytes(index.entries.size()), 0,
                Integer.BYTES
            );

            for (ChatHistoryIndex.Entry entry : index.entries) {
                buffer.write(ByteCodec.intToBytes(entry.id), 0, Integer.BYTES);
                buffer.write(ByteCodec.intToBytes(entry.kind), 0, Integer.BYTES);
                buffer.write(ByteCodec.longToBytes(entry.start), 0, Long.BYTES);
                buffer.write(ByteCodec.longToBytes(entry.end), 0, Long.BYTES);
                buffer.write(ByteCodec.intToBytes(entry.primaryFlag), 0, Integer.BYTES);
            }
        }

        return buffer.toByteArray();
    }

    public static byte[] serializeIdSet(IdSetRecord list) {
        if (list == null) {
            return null;
        }
        // Returns null when sequence is 0 and the id list is empty. Otherwise it writes an 8-byte
        // sequence, a 4-byte count and 8 bytes per id, so n ids take 12 + 8n bytes, for example 20
        // bytes for one id.
        if (list.sequence == 0 && list.ids.size() == 0) {
            return null;
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024);

        buffer.write(ByteCodec.longToBytes(list.sequence), 0, Long.BYTES);

        if (list.ids == null) {
            buffer.write(ByteCodec.intToBytes(0), 0, Integer.BYTES);
        } else {
            buffer.write(
                ByteCodec.intToBytes(list.ids.size()), 0,
                Integer.BYTES
            );

            for (Long id : list.ids) {
                // Each Long is unboxed for longToBytes.
                buffer.write(longToBytes(id), 0, Long.BYTES);
            }
        }

        return buffer.toByteArray();
    }

    // Layout: sequence, id count, then 8-byte ids.
    public static IdSetRecord parseIdList(byte[] data) {
        // Fewer than 12 bytes cannot hold the 8-byte sequence plus the 4-byte count, so an empty
        // record is returned.
        if (data == null || data.length < 12) {
            return new IdSetRecord();
        }

        int offset = 0;
        try {
            IdSetRecord idSet = new IdSetRecord();

            idSet.sequence = readLong(data, offset);
            offset += Long.BYTES;

            int count = readInt(data, offset);
            offset += Integer.BYTES;

            // Reading stops at the stored count or when fewer than 8 bytes remain, and any
            // trailing bytes are ignored. Example: count 3 in 28 bytes reads two ids, since the
            // third would need bytes 28 to 35.
            for (int i = 0; i < count; i++) {
                if (offset + Long.BYTES > data.length) {
                    return idSet;
                }

                idSet.ids.add(readLong(data, offset));
                offset += Long.BYTES;
            }

            return idSet;
        } catch (Exception e) {
            return new IdSetRecord();
        }
    }
}
