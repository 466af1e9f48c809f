/*
 * Slot layout for a namespace index of 160-byte slots that start at byte 0 of the buffer. Within a
 * slot the key is at 0 and the 64-byte name at 8. Then come createTime at 72, updateTime at 80,
 * itemCount at 88, flagBits at 92, state at 96, dataOffset at 100, dataSize at 108, checkCount at
 * 112 and crc at 116; bytes 120 to 159 are not touched here. readEntry and storeEntry use the same
 * offsets, so a change to one must be made in the other.
 */
package com.taobao.orange.v2.cache;

import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.util.Arrays;

public class NsHashTable extends BaseFileHashTable<NsHashTable.NsIndexEntry> {
    public static final String LOG_TAG = "V2.NsHashTable";

    public static final int KEY_LENGTH = 64;
    public static final int ENTRY_SIZE = 160;

    public static class NsIndexEntry {
        public long key;
        public byte[] nameBytes = new byte[KEY_LENGTH];
        public long createTime;
        public long updateTime;
        public int itemCount;
        public int flagBits;
        public int state;
        public long dataOffset;
        public int dataSize;
        public int checkCount;
        public int crc;
    }

    /**
     * Returned by every readOnly read, so a later readOnly read overwrites what an earlier caller
     * holds.
     */
    public final NsIndexEntry reusableEntry = new NsIndexEntry();

    public NsHashTable(MappedByteBuffer buffer, int bucketCount, int indexSize) {
        // indexSize becomes the table's starting nodeCount.
        super(buffer, ENTRY_SIZE, bucketCount, indexSize);
    }

    @Override
    public long readKeyAt(int index, boolean readOnly) {
        return readKey(this.buffer, index, readOnly);
    }

    @Override
    public boolean clearBucket(BucketIndexResult indexResult) {
        clearSlot(buffer, indexResult.index);
        return true;
    }

    /**
     * Only the key and name bytes are zeroed. The other fields keep their values, but the slot now
     * reads as empty.
     */
    public final void clearSlot(MappedByteBuffer buffer, int slotIndex) {
        int slotOffset = slotIndex * ENTRY_SIZE;
        checkBounds(buffer, slotOffset, 8);
        buffer.putLong(slotOffset, 0L);
        // The name is written with a relative put, which moves the shared buffer's position,
        // unlike the absolute puts.
        buffer.position(slotOffset + 8);
        byte[] clearNameBytes = new byte[KEY_LENGTH];
        checkBounds(buffer, slotOffset + 8, KEY_LENGTH);
        buffer.put(clearNameBytes);
    }

    @Override
    public void writeEntry(BucketIndexResult indexResult, NsIndexEntry entry) {
        storeEntry(this.buffer, indexResult.index, entry);
    }

    /**
     * entryIndex counts slots, not bytes: index 2 reads its key at byte 320.
     */
    public long readKey(MappedByteBuffer buffer, int entryIndex, boolean readOnly) {
        ByteBuffer effectiveBuffer = readOnly ? buffer : buffer.duplicate();
        int keyOffset = entryIndex * ENTRY_SIZE;
        checkBounds(effectiveBuffer, keyOffset, 8);
        return effectiveBuffer.getLong(keyOffset);
    }

    public NsIndexEntry readEntry(MappedByteBuffer buffer, int entryIndex, boolean readOnly) {
        // The relative name read below moves the position of the buffer it uses. A duplicate keeps
        // that change off the shared buffer; a readOnly read moves the shared buffer's position.
        ByteBuffer effectiveBuffer = readOnly ? buffer : buffer.duplicate();
        int offset = entryIndex * ENTRY_SIZE;
        checkBounds(effectiveBuffer, offset, ENTRY_SIZE);
        long key = effectiveBuffer.getLong(offset);
        if (key == 0) {
            return null;
        } else {
            NsIndexEntry entry = readOnly ? reusableEntry : new NsIndexEntry();
            entry.key = key;
            effectiveBuffer.position(offset + 8);
            Arrays.fill(entry.nameBytes, (byte) 0);
            // Reads exactly nameBytes.length bytes, 64 for entries created by this class.
            effectiveBuffer.get(entry.nameBytes);
            entry.createTime = effectiveBuffer.getLong(offset + 8 + KEY_LENGTH);
            entry.updateTime = effectiveBuffer.getLong(offset + 8 + KEY_LENGTH + 8);
            entry.itemCount = effectiveBuffer.getInt(offset + 8 + KEY_LENGTH + 8 + 8);
            entry.flagBits = effectiveBuffer.getInt(offset + 8 + KEY_LENGTH + 8 + 8 + 4);
            entry.state = effectiveBuffer.getInt(offset + 8 + KEY_LENGTH + 8 + 8 + 4 + 4);
            // dataOffset is a long stored at byte 100 of the slot.
            entry.dataOffset = effectiveBuffer.getLong(offset + 8 + KEY_LENGTH + 8 + 8 + 4 + 4 + 4);
            entry.dataSize = effectiveBuffer.getInt(offset + 8 + KEY_LENGTH + 8 + 8 + 4 + 4 + 4 + 8);
            entry.checkCount = effectiveBuffer.getInt(offset + 8 + KEY_LENGTH + 8 + 8 + 4 + 4 + 4 + 8 + 4);
            entry.crc = effectiveBuffer.getInt(offset + 8 + KEY_LENGTH + 8 + 8 + 4 + 4 + 4 + 8 + 4 + 4);
            return entry;
        }
    }

    @Override
    public NsIndexEntry readEntryAt(int index, boolean readOnly) {
        return readEntry(this.buffer, index, readOnly);
    }

    @Override
    public void overwriteEntry(BucketIndexResult indexResult, NsIndexEntry entry) {
        storeEntry(this.buffer, indexResult.index, entry);
    }

    public final void writeKey(MappedByteBuffer buffer, int slotIndex, long key) {
        int keyOffset = slotIndex * ENTRY_SIZE;
        checkBounds(buffer, keyOffset, 8);
        buffer.putLong(keyOffset, key);
    }

    public void storeEntry(MappedByteBuffer buffer, int entryIndex, NsIndexEntry entry) {
        int offset = entryIndex * ENTRY_SIZE;
        checkBounds(buffer, offset, ENTRY_SIZE);
        buffer.putLong(offset, entry.key);
        buffer.position(offset + 8);
        // Writes nameBytes.length bytes. A shorter array leaves the old tail of the name in place,
        // and bytes past 64 land where createTime is written next.
        buffer.put(entry.nameBytes);
        buffer.putLong(offset + 8 + KEY_LENGTH, entry.createTime);
        buffer.putLong(offset + 8 + KEY_LENGTH + 8, entry.updateTime);
        buffer.putInt(offset + 8 + KEY_LENGTH + 8 + 8, entry.itemCount);
        buffer.putInt(offset + 8 + KEY_LENGTH + 8 + 8 + 4, entry.flagBits);
        buffer.putInt(offset + 8 + KEY_LENGTH + 8 + 8 + 4 + 4, entry.state);
        buffer.putLong(offset + 8 + KEY_LENGTH + 8 + 8 + 4 + 4 + 4, entry.dataOffset);
        buffer.putInt(offset + 8 + KEY_LENGTH + 8 + 8 + 4 + 4 + 4 + 8, entry.dataSize);
        buffer.putInt(offset + 8 + KEY_LENGTH + 8 + 8 + 4 + 4 + 4 + 8 + 4, entry.checkCount);
        buffer.putInt(offset + 8 + KEY_LENGTH + 8 + 8 + 4 + 4 + 4 + 8 + 4 + 4, entry.crc);
    }
}
