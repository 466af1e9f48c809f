/*
 * Slot layout for a key-value index of 24-byte slots that start at baseOffset. Each slot holds a
 * leading long followed by two ints; this class never touches its last 8 bytes. readKeyAt reads
 * that leading long as the probe key, and readEntry returns the same long as valueOffset.
 * storeEntry writes entry.valueOffset into that position.
 */
package com.taobao.orange.v2.cache;

import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

public class KVHashTable extends BaseFileHashTable<KVHashTable.KVIndexEntry> {
    public static final String LOG_TAG = "V2.KVHashTable";

    public static final int ENTRY_SIZE = 24;

    public static class KVIndexEntry {
        public long valueOffset;
        public int valueSize;
        public int valueType;
    }

    /**
     * Returned by every readOnly read, so each such read overwrites the object handed out by the
     * previous one.
     */
    public final KVIndexEntry reusableEntry = new KVIndexEntry();

    public final int baseOffset;

    public KVHashTable(MappedByteBuffer buffer, int bucketCount, int nodeCount) {
        super(buffer, ENTRY_SIZE, bucketCount, nodeCount);
        // With baseOffset 0 the slots start at the first byte of the buffer.
        this.baseOffset = 0;
    }

    public KVHashTable(MappedByteBuffer buffer, int bucketCount, int nodeCount, int baseOffset) {
        super(buffer, ENTRY_SIZE, bucketCount, nodeCount);
        this.baseOffset = baseOffset;
    }

    public static long readKey(MappedByteBuffer buffer, int keyOffset, boolean readOnly) {
        // A non-readOnly read goes through a duplicate that has its own position and limit; the
        // absolute getLong does not move either buffer's position.
        ByteBuffer effectiveBuffer = readOnly ? buffer : buffer.duplicate();
        checkBounds(effectiveBuffer, keyOffset, 8);
        return effectiveBuffer.getLong(keyOffset);
    }

    public static void writeKey(MappedByteBuffer buffer, int keyOffset, long key) {
        checkBounds(buffer, keyOffset, 8);
        buffer.putLong(keyOffset, key);
    }

    @Override
    public long readKeyAt(int index, boolean readOnly) {
        // Slot byte offset, e.g. baseOffset 128 and index 3 give 128 + 72 = 200.
        int offset = baseOffset + index * ENTRY_SIZE;
        return readKey(this.buffer, offset, readOnly);
    }

    @Override
    public boolean clearBucket(BucketIndexResult indexResult) {
        // Only the leading long is zeroed; the two ints keep their old bytes, but the slot now
        // reads as empty.
        writeKey(this.buffer, baseOffset + indexResult.index * ENTRY_SIZE, 0L);
        return true;
    }

    @Override
    public void writeEntry(BucketIndexResult indexResult, KVIndexEntry entry) {
        storeEntry(this.buffer, indexResult.index, entry);
    }

    public final KVIndexEntry readEntry(MappedByteBuffer buffer, int offset, boolean readOnly) {
        ByteBuffer effectiveBuffer = readOnly ? buffer : buffer.duplicate();
        checkBounds(effectiveBuffer, offset, ENTRY_SIZE);
        long key = effectiveBuffer.getLong(offset);
        // A zero leading long means an empty slot, so no entry object is filled.
        if (key == 0) {
            return null;
        } else {
            KVIndexEntry entry = readOnly ? reusableEntry : new KVIndexEntry();
            entry.valueOffset = key;
            // valueSize sits at byte 8 of the slot and valueType at byte 12.
            entry.valueSize = effectiveBuffer.getInt(offset + 8);
            entry.valueType = effectiveBuffer.getInt(offset + 12);
            return entry;
        }
    }

    @Override
    public KVIndexEntry readEntryAt(int index, boolean readOnly) {
        int offset = baseOffset + index * ENTRY_SIZE;
        return readEntry(this.buffer, offset, readOnly);
    }

    @Override
    public void overwriteEntry(BucketIndexResult indexResult, KVIndexEntry entry) {
        storeEntry(this.buffer, indexResult.index, entry);
    }

    public final void storeEntry(MappedByteBuffer buffer, int entryIndex, KVIndexEntry entry) {
        int offset = baseOffset + entryIndex * ENTRY_SIZE;
        checkBounds(buffer, offset, ENTRY_SIZE);
        buffer.putLong(offset, entry.valueOffset);
        buffer.putInt(offset + 8, entry.valueSize);
        buffer.putInt(offset + 12, entry.valueType);
    }
}
