/*
 * Open-addressing hash table stored in a memory-mapped buffer of fixed-size slots. A slot whose
 * key reads as 0 is treated as empty, so key 0 cannot be stored. Subclasses define the slot byte
 * layout through readKeyAt, readEntryAt, writeEntry, overwriteEntry and clearBucket. This class
 * does the linear probing and keeps nodeCount in step with puts and removes. get, put and remove
 * all locate slots through findBucket, and close unmaps the buffer.
 */
package com.taobao.orange.v2.cache;

import com.taobao.orange.util.OLog;

import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

import unnamed.ConfigProtoFile;
import unnamed.IndexErrors;
import unnamed.LogStringBuilder;

public abstract class BaseFileHashTable<T> {
    public static final String TAG = "V2.BaseFileHashTable";

    /**
     * index is the slot holding the key when found is true, otherwise the first empty slot met.
     * findBucket always sets chain to -1.
     */
    public static class BucketIndexResult {
        public final long key;
        public final int index;
        public final int chain;
        public final boolean found;

        public BucketIndexResult(long key, int index, int chain, boolean found) {
            this.key = key;
            this.index = index;
            this.chain = chain;
            this.found = found;
        }
    }

    public MappedByteBuffer buffer;
    public int entrySize;
    public int bucketCount;
    public int byteCapacity;
    public int nodeCount;

    public static final float LOAD_FACTOR = 0.75F;

    public BaseFileHashTable(MappedByteBuffer buffer, int entrySize, int bucketCount, int nodeCount) {
        this.buffer = buffer;
        this.entrySize = entrySize;
        this.bucketCount = bucketCount;
        // Total bytes used by the slots, e.g. 64 buckets of 24 bytes give 1536.
        this.byteCapacity = bucketCount * entrySize;
        this.nodeCount = nodeCount;
    }

    /**
     * Throws for a negative offset or a range ending past capacity, e.g. capacity 100, offset 96
     * and length 8 end at 104 and throw.
     */
    public static void checkBounds(ByteBuffer buffer, int offset, int length) {
        if (offset < 0 || offset + length > buffer.capacity()) {
            IndexErrors.throwIndexOutOfBounds(LogStringBuilder.concat("Out of bounds, offset: ", offset, ", length: ", length, ", buffer capacity: "), buffer.capacity());
        }
    }

    public abstract long readKeyAt(int index, boolean readOnly);

    /**
     * Steps to the following slot and wraps to 0 after the last one; key is not used.
     */
    public int nextBucket(long key, int index) {
        return (index + 1) % bucketCount;
    }

    // linear probing: stops at the first empty slot or the slot holding the key
    public BucketIndexResult findBucket(long key, boolean readOnly) {
        // The double modulo maps negative keys into range: key -5 with 8 buckets gives -5 % 8 =
        // -5, then (-5 + 8) % 8 = 3.
        int index = (int) (((key % bucketCount) + bucketCount) % bucketCount);
        int chain = 0;
        // chain caps probing at bucketCount steps, so a table with no empty slot and no match ends
        // the loop and returns null.
        while (chain < bucketCount && index < bucketCount) {
            long readKey = readKeyAt(index, readOnly);
            // An empty slot ends the search: the key is absent, and this index is where put will
            // write it.
            if (readKey == 0L) {
                return new BucketIndexResult(key, index, -1, false);
            }
            if (readKey == key) {
                return new BucketIndexResult(key, index, -1, true);
            }
            index = nextBucket(key, index);
            chain++;
        }
        OLog.e(TAG, "[LOGICAL ERR] findBucketIndex Buckets full capacity", "tableName", getClass().getSimpleName());
        return null;
    }

    public abstract boolean clearBucket(BucketIndexResult indexResult);

    public abstract void writeEntry(BucketIndexResult indexResult, T value);

    public abstract T readEntryAt(int index, boolean readOnly);

    public abstract void overwriteEntry(BucketIndexResult indexResult, T value);

    public void close() {
        OLog.e(TAG, "[PROCESS RECORD] free HashTable", "bucketCount", bucketCount, "nodeCount", nodeCount);
        ConfigProtoFile.unmap(buffer);
    }

    public T get(long key) {
        return getEntry(key, true);
    }

    /**
     * Returns null both for an absent key and for a failed probe; readOnly is passed on to the
     * subclass reads.
     */
    public T getEntry(long key, boolean readOnly) {
        T ret = null;
        BucketIndexResult indexResult = findBucket(key, readOnly);
        if (indexResult != null) {
            if (indexResult.found) {
                ret = readEntryAt(indexResult.index, readOnly);
            }
        } else {
            OLog.e(TAG, "[LOGICAL ERR] get BucketIndexResult null");
        }
        return ret;
    }

    public void put(long key, T value) {
        BucketIndexResult indexResult = findBucket(key, true);
        if (indexResult != null) {
            if (indexResult.found) {
                // An existing key is replaced in place and nodeCount stays the same.
                overwriteEntry(indexResult, value);
            } else {
                writeEntry(indexResult, value);
                nodeCount++;
            }
        } else {
            OLog.e(TAG, "[LOGICAL ERR] put BucketIndexResult null, maybe full capacity", "tableName", getClass().getSimpleName());
        }
    }

    public boolean remove(long key) {
        BucketIndexResult indexResult = findBucket(key, true);
        if (indexResult != null) {
            if (indexResult.found) {
                clearBucket(indexResult);
                // nodeCount drops only when the key was found; an absent key returns false.
                nodeCount--;
                return true;
            }
        } else {
            OLog.e(TAG, "[LOGICAL ERR] remove BucketIndexResult null");
        }
        return false;
    }

}
