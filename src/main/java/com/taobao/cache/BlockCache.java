/*
 * Keeps a key-value cache in one file treated as a ring of 128-byte blocks. Records are appended
 * at header.end, while their index entries queue in indexBuffer and are flushed as 11-block
 * regions at header.start, each linked to the one before through prevStart. When a record would
 * run past capacity, writing wraps to block 1 with a new generation, and isStale judges entries by
 * generation and position. loadIndex rebuilds indexMap, keyed by hashCode and then by slot, from
 * the region chain plus a rescan of unindexed records. rwLock separates readers from writers, and
 * getValue may copy hot records forward.
 */
package com.taobao.cache;

import android.os.FileObserver;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.SubscriptionCreditsBridge;

public class BlockCache {
    /**
     * Unit of allocation. Every record starts on a 128-byte boundary, and positions in the header
     * and index count blocks, so a file offset is block * 128.
     */
    public static final int BLOCK_SIZE = 128;
    /**
     * Blocks reserved for one index region. 11 * 128 = 1408 bytes, the capacity of indexBuffer,
     * which holds a 22-byte BlockHeader cell plus 63 IndexItem cells of 22 bytes.
     */
    public static final int INDEX_SPAN = 11;
    public static final int DEFAULT_VERSION = 1;
    /**
     * Compared with the first int of block 0 in loadIndex; a mismatch makes the whole file be
     * emptied and rewritten.
     */
    public static final int FILE_MAGIC = 427951654;
    /**
     * create rejects any requested size below this.
     */
    public static final int MIN_CACHE_SIZE = 1 * 1024 * 1024;

    /**
     * init clamps the aligned size to this, also when alignUp overflows to a negative int.
     */
    public static final int MAX_CACHE_SIZE = 1024 * 1024 * 1024;

    /**
     * Limit on the encoded key length in bytes. It also keeps staged key bytes within the
     * 1024-byte pool buffers.
     */
    public static final short MAX_KEY_LENGTH = 1024;

    /**
     * Limit on value plus description bytes. write and writeRaw check it, and getValue checks it
     * again against the stored header.
     */
    public static final int MAX_VALUE_LENGTH = 1024 * 1024 * 5;
    public static final String LOG_TAG = "ChocolateCache";

    public static final boolean DEBUG = false;

    /**
     * When true, init takes an exclusive FileChannel lock and fails if the lock is already held.
     */
    public boolean useLock = false;

    public BufferPool bufferPool = new BufferPool();

    /**
     * The name passed to create. close uses it as the registry key, and ensureOpen uses it to
     * initialise again.
     */
    public String path;

    public RandomAccessFile raf;
    /**
     * Reopened by ensureOpen after closeFile or after the file was deleted.
     */
    public FileChannel channel;
    public File file;
    /**
     * In-memory ring state. Only magic, capacity, generation and blockSize go to disk; loadIndex
     * rebuilds start, end and prevStart.
     */
    public FileHeader header;

    /**
     * Set only by close. Public operations check it under rwLock and then do nothing; closeFile
     * leaves it false so the handles can be reopened.
     */
    public boolean closed = false;

    public static final int FORMAT_VERSION = 1;

    /**
     * start is the block where the pending index region will be flushed, end the block where the
     * next record goes, prevStart the block of the last flushed region; generation counts wraps of
     * the ring.
     */
    public static class FileHeader {
        public int magic = FILE_MAGIC;

        public int capacity;

        public int start;

        public int end;

        public int prevStart;

        public int blockSize;

        public byte generation;


        /**
         * Copies everything except magic and prevStart. loadIndex uses it to adopt the on-disk
         * values before rebuilding start, end and prevStart.
         */
        public static void copyFrom(FileHeader src, FileHeader dst) {
            dst.start = src.start;
            dst.capacity = src.capacity;
            dst.end = src.end;
            dst.generation = src.generation;
            dst.blockSize = src.blockSize;
        }

        public static int getCapacity(FileHeader inst) {
            return inst.capacity;
        }

        public static int setCapacity(FileHeader inst, int capacity) {
            return inst.capacity = capacity;
        }

        public static int getStart(FileHeader inst) {
            return inst.start;
        }

        public static int setStart(FileHeader inst, int start) {
            return inst.start = start;
        }

        public static int getPrevStart(FileHeader inst) {
            return inst.prevStart;
        }

        public static int setPrevStart(FileHeader inst, int prevStart) {
            return inst.prevStart = prevStart;
        }

        public static int getEnd(FileHeader inst) {
            return inst.end;
        }

        public static int setEnd(FileHeader inst, int end) {
            return inst.end = end;
        }

        public static byte getGeneration(FileHeader inst) {
            return inst.generation;
        }

        public static byte setGeneration(FileHeader inst, byte generation) {
            return inst.generation = generation;
        }

        /**
         * Post-increment: the header ends up holding the new generation, but the value returned is
         * the old one.
         */
        public static byte nextGeneration(FileHeader inst) {
            return inst.generation++;
        }

        public static int getBlockSize(FileHeader inst) {
            return inst.blockSize;
        }

        public static int setBlockSize(FileHeader inst, int blockSize) {
            return inst.blockSize = blockSize;
        }

        public static int getMagic(FileHeader inst) {
            return inst.magic;
        }

        /**
         * Reads the 13-byte on-disk form (magic, capacity, generation, blockSize) in that order;
         * start, end and prevStart stay 0.
         */
        public static FileHeader readFrom(ByteBuffer buffer) {
            if (buffer == null) {
                return null;
            }
            FileHeader header = new FileHeader();
            header.magic = buffer.getInt();
            header.capacity = buffer.getInt();
            header.generation = buffer.get();
            header.blockSize = buffer.getInt();
            return header;
        }

        /**
         * Writes the same 13 bytes in the order readFrom expects.
         */
        public static void writeTo(ByteBuffer buffer, FileHeader data) {
            if (data == null || buffer == null) {
                return;
            }
            buffer.putInt(data.magic);
            buffer.putInt(data.capacity);
            buffer.put(data.generation);
            buffer.putInt(data.blockSize);
        }
    }

    /**
     * Locates one record. block is its first block, generation the ring pass it was written in,
     * hash the key's hashCode, slot the second-level key, and length the value plus description
     * bytes, with 0 marking a removal.
     */
    public static class IndexItem {
        /**
         * 4+1+1+4+4+4+4 bytes. This equals the BlockHeader size, so an index region is an array of
         * 22-byte cells.
         */
        public static final short SIZE = 22;

        public int block;

        public byte generation;

        /**
         * Read counter kept in memory. writeTo stores 0 in its place, so the count that lasts
         * across restarts lives in the record header.
         */
        public byte hits;

        public int hash;

        public int length;

        public int slot;

        public int extra = 0;

        public byte incrementHits() {
            if (hits < 255) {
                ++hits;
            }
            return hits;
        }

        /**
         * Fields are read in writeTo's order; the hits byte read back is whatever writeTo stored.
         */
        public static IndexItem readFrom(ByteBuffer buffer) {
            if (buffer == null) {
                return null;
            }

            IndexItem item = new IndexItem();
            item.block = buffer.getInt();
            item.generation = buffer.get();
            item.hits = buffer.get();
            item.hash = buffer.getInt();
            item.length = buffer.getInt();
            item.slot = buffer.getInt();
            item.extra = buffer.getInt();
            return item;
        }

        public static void writeTo(ByteBuffer buffer, IndexItem data) {
            if (data == null || buffer == null) {
                return;
            }
            buffer.putInt(data.block);
            buffer.put(data.generation);
            // hits is not persisted in the index; getValue seeds it from the record header.
            buffer.put((byte) 0);
            buffer.putInt(data.hash);
            buffer.putInt(data.length);
            buffer.putInt(data.slot);
            buffer.putInt(data.extra);
        }
    }

    /**
     * Header of a flushed index region, held in its first cell. count is the number of entries
     * after it, end the write position when it was flushed (where the next region begins), and
     * prevStart the block of the region flushed before it.
     */
    public static class BlockHeader {
        public static final int MAGIC = 428216579;
        public int magic = MAGIC;

        public byte generation;

        public byte count;

        public int prevStart;

        public int end;

        public long reserved = 0;

        /**
         * Returns null when the magic differs, which callers treat as the end of a chain or an
         * unreadable region.
         */
        public static BlockHeader readFrom(ByteBuffer buffer) {
            BlockHeader data = new BlockHeader();
            data.magic = buffer.getInt();
            if (data.magic != MAGIC) {
                return null;
            }

            data.generation = buffer.get();
            data.count = buffer.get();
            data.prevStart = buffer.getInt();
            data.end = buffer.getInt();
            data.reserved = buffer.getLong();
            return data;
        }

        public static void writeTo(ByteBuffer buffer, BlockHeader data) {
            if (data == null || buffer == null) {
                return;
            }
            buffer.putInt(data.magic);
            buffer.put(data.generation);
            buffer.put(data.count);
            buffer.putInt(data.prevStart);
            buffer.putInt(data.end);
            buffer.putLong(data.reserved);
        }
    }

    /**
     * 25-byte header in front of each record. It is followed directly by keyLength key bytes,
     * valueLength value bytes and descriptionLength description bytes.
     */
    public static class RecordHeader {
        public static final int MAGIC = 538052376;

        /**
         * 4+1+4+2+4+2+1+1+2+4 bytes, in writeTo's order.
         */
        public static final short HEADER_SIZE = 25;
        public int magic = MAGIC;

        public int valueLength;

        public short descriptionLength;

        public int slot;

        public short keyLength;

        public byte generation;

        public byte hits;

        public byte reserved;

        public short extra;

        public int checksum;

        public String key;

        /**
         * keyLength comes from the key's encoded bytes; a null key leaves it 0 for readFrom to
         * fill in.
         */
        public RecordHeader(byte generation, int valueLength, short descriptionLen, String key, int slot) {
            this.key = key;
            if (key != null) {
                keyLength = (short) keyBytes(key).length;
            }
            this.generation = generation;
            this.valueLength = valueLength;
            this.descriptionLength = descriptionLen;
            this.slot = slot;
        }

        /**
         * Uses the platform default charset. write and getValue both go through getBytes(), so
         * stored and expected lengths agree.
         */
        public static byte[] keyBytes(String key) {
            return key.getBytes();
        }

        /**
         * The magic is consumed before construction. Constructor arguments are evaluated left to
         * right, which matches writeTo's order of generation, valueLength, descriptionLength and
         * slot.
         */
        public static RecordHeader readFrom(ByteBuffer buffer) {
            if (buffer == null) {
                return null;
            }
            if (buffer.getInt() != MAGIC) {
                return null;
            }
            RecordHeader data = new RecordHeader(buffer.get(), buffer.getInt(), buffer.getShort(), null, buffer.getInt());
            data.keyLength = buffer.getShort();
            data.hits = buffer.get();
            data.reserved = buffer.get();
            data.extra = buffer.getShort();
            data.checksum = buffer.getInt();
            return data;
        }

        public static void writeKey(ByteBuffer buffer, RecordHeader data) {
            if (data == null || buffer == null) {
                return;
            }
            buffer.put(data.key.getBytes());
        }

        /**
         * Decodes len bytes from the start of the backing array, whatever the buffer's position,
         * so callers must place the key at index 0 of the array.
         */
        public static void readKey(ByteBuffer buffer, int len, RecordHeader data) {
            if (data == null) {
                return;
            }
            data.key = new String(buffer.array(), 0, len);
        }

        /**
         * Needs key to be set, since the hash comes from key.hashCode(); the hit count is copied
         * from the record header.
         */
        public static IndexItem toIndexItem(RecordHeader record, int blockIndex) {
            if (record == null) {
                return null;
            }

            IndexItem item = new IndexItem();
            item.length = record.valueLength + record.descriptionLength;
            item.generation = record.generation;
            item.hash = record.key.hashCode();
            item.hits = record.hits;
            item.block = blockIndex;
            item.slot = record.slot;
            return item;
        }

        public static void writeTo(ByteBuffer buffer, RecordHeader data) {
            if (data == null || buffer == null) {
                return;
            }
            buffer.putInt(data.magic);
            buffer.put(data.generation);
            buffer.putInt(data.valueLength);
            buffer.putShort(data.descriptionLength);
            buffer.putInt(data.slot);
            buffer.putShort(data.keyLength);
            buffer.put(data.hits);
            buffer.put(data.reserved);
            buffer.putShort(data.extra);
            buffer.putInt(data.checksum);
        }
    }

    /**
     * Two-level index from key hashCode to a SparseArray of slot to IndexItem. Different keys with
     * the same hash and slot share one entry, which getValue tells apart by comparing the stored
     * key.
     */
    public SparseArray<SparseArray<IndexItem>> indexMap;

    /**
     * Tuning for shouldRewrite. hits / scoreDivisor, capped at scoreCap and multiplied by
     * scoreScale, gives how many average entry sizes a record may sit from the write head and
     * still be copied.
     */
    public final int scoreScale = 50;

    public final int scoreDivisor = 3;

    public final int scoreCap = 10;

    /**
     * Turns off both the hit write-back in getValue and the copying decided by shouldRewrite.
     */
    public boolean readOnly = false;

    /**
     * Receives the elapsed milliseconds of each write (with the stored length) and of each
     * successful read.
     */
    public SubscriptionCreditsBridge listener;

    /**
     * Pending index region. Cell 0 gets a BlockHeader at flush time, and entries are appended from
     * position 22. loadIndex also uses it as a read buffer, so init resets its position
     * afterwards.
     */
    public ByteBuffer indexBuffer = ByteBuffer.allocate(1408);

    /**
     * Shared scratch for one record header, used by write, writeRaw and loadIndex.
     */
    public ByteBuffer headerBuffer = ByteBuffer.allocate(RecordHeader.HEADER_SIZE);

    public DirWatcher watcher;

    /**
     * Sum of lengths and count of non-removal entries passed to putIndexItem. shouldRewrite
     * divides them to get an average entry size.
     */
    public long totalBytes;

    public long entryCount;

    public FileLock fileLock;

    /**
     * getValue, contains and listIds share the read lock. Operations that move the write position
     * or reopen the file take the write lock.
     */
    public ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

    public BlockCache(boolean useLock) {
        super();
        this.useLock = useLock;
    }


    /**
     * Watches the cache's directory for deletions. When a deleted name belongs to a registered
     * cache, its handles are closed so that ensureOpen later recreates the file.
     */
    public class DirWatcher extends FileObserver {
        public String dir;

        public DirWatcher(String dir, String file) {
            super(dir, FileObserver.DELETE);
            this.dir = dir;
        }

        @Override
        public void onEvent(int event, String path) {

            // Masking with ALL_EVENTS drops flag bits so only the event type is compared. path is
            // relative to dir, so the lookup matches only a cache registered under exactly that
            // absolute path.
            if ((event & FileObserver.ALL_EVENTS) == DELETE) {
                BlockCache cache = BlockCache.instances.get(new File(dir, path).getAbsolutePath());
                if (cache != null) {
                    cache.closeFile();
                }
            }
        }

    }

    /**
     * A quarter of capacity in blocks, set in init. shouldRewrite never copies a record farther
     * than this from the write head.
     */
    public int compactThreshold;

    /**
     * Returns the registered instance for fileName when there is one; otherwise it builds a new
     * one and registers it only if init succeeds.
     */
    public static BlockCache create(String fileName, int size, boolean useLock) {
        if (TextUtils.isEmpty(fileName)) {
            Log.e(LOG_TAG, "fileName is null");
            return null;
        }


        if (size < MIN_CACHE_SIZE) {
            Log.e(LOG_TAG, "size must larger than" + MIN_CACHE_SIZE);
            return null;
        }

        // For a file that is already registered, size and useLock are ignored.
        BlockCache ret = instances.get(fileName);
        if (ret != null) {
            return ret;
        }
        BlockCache instance = new BlockCache(useLock);
        if (instance.init(fileName, size)) {
            instances.put(fileName, instance);
            return instance;
        }
        return null;
    }

    /**
     * Closes only the file handles. The instance stays registered and not closed, so later writes
     * reopen the file through ensureOpen.
     */
    public static void closeInstance(BlockCache cache) {
        cache.closeFile();
    }

    public static BlockCache getInstance(String fileName, int size, boolean useLock) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        synchronized (BlockCache.class) {
            // The registry starts as a HashMap and is swapped for a ConcurrentHashMap while still
            // empty; once swapped, this check no longer replaces it.
            if ((instances == null) || ((instances instanceof HashMap) && (instances.isEmpty()))) {

                instances = new ConcurrentHashMap<String, BlockCache>();
            }
        }
        // An interned string is one object per distinct name, so callers asking for the same file
        // wait for each other here and get one instance.
        synchronized (fileName.intern()) {
            return create(fileName, size, useLock);
        }
    }


    /**
     * Sets up a header for the requested size, opens and optionally locks the file, starts the
     * directory watcher, then loads the index and replays recovered entries. Returns false when
     * closed, or when creating, opening or locking the file fails.
     */
    public final boolean init(String fileName, int size) {
        if (closed) {
            return false;
        }

        long st = System.nanoTime();
        path = fileName;
        file = new File(fileName);
        File parent = new File(file.getParent());
        parent.mkdirs();

        header = new FileHeader();
        header.start = 1;
        header.prevStart = 0;
        // A new ring has its index region at blocks 1 to 11 and records from block 12; loadIndex
        // replaces these values when the file holds a valid ring.
        header.end = 1 + INDEX_SPAN;
        header.generation = 0;
        header.blockSize = BLOCK_SIZE;
        // Example: 1,000,000 bytes aligns to 1,000,064, which is 7813 blocks.
        int actualSize = alignUp(size, BLOCK_SIZE);

        if ((actualSize < 0) || (actualSize > BlockCache.MAX_CACHE_SIZE))
            actualSize = BlockCache.MAX_CACHE_SIZE;
        int capacityBlocks = actualSize / BLOCK_SIZE;
        header.capacity = capacityBlocks;
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e(LOG_TAG, "create file failed: " + e.getMessage());
                return false;
            }
        }

        try {

            raf = new RandomAccessFile(file.getAbsolutePath(), "rw");
            channel = raf.getChannel();
        } catch (Exception e1) {
            Log.e(LOG_TAG, "open file failed: " + e1.getMessage());
            return false;
        }
        // tryLock returns null when another process holds a lock on the file; both handles are
        // then closed and init fails.
        if (useLock) {
            if (channel != null) {
                try {

                    fileLock = channel.tryLock();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "lock file failed: " + e.getMessage());
                }
            }
            if (fileLock == null) {
                try {
                    if (raf != null) {
                        raf.close();
                    }
                } catch (IOException e) {
                    Log.e(LOG_TAG, "close file failed: on lock failed " + e.getMessage());
                }
                try {
                    if (channel != null) {
                        channel.close();
                    }
                } catch (IOException e) {
                    Log.e(LOG_TAG, "close file failed: on lock failed " + e.getMessage());
                }
                return false;
            }
        }

        watcher = new DirWatcher(file.getParent(), file.getName());
        watcher.startWatching();
        Log.d(LOG_TAG, "lock success process is " + android.os.Process.myPid());

        indexMap = new SparseArray<SparseArray<IndexItem>>(1024);

        // Fills indexMap and header from disk. The result holds current-generation entries found
        // only by rescanning records, or null.
        Vector<IndexItem> recover = loadIndex();


        // loadIndex read through indexBuffer, so the pending region must restart after the
        // BlockHeader cell before entries are appended.
        indexBuffer.position(IndexItem.SIZE);
        if (recover != null) {
            // Re-adding recovered entries indexes them in memory and also queues them for the next
            // index flush, so a later load finds them in a region instead of rescanning.
            Iterator<IndexItem> it = recover.iterator();
            while (it.hasNext()) {
                IndexItem item = it.next();
                addToIndex(item);
            }
        }


        try {
            // Drops bytes beyond the configured capacity when the file was made larger.
            // header.capacity * BLOCK_SIZE fits in an int because capacity is capped at 1 GB.
            if (channel.size() > header.capacity * BLOCK_SIZE) {
                Log.d(LOG_TAG, "file to be set smaller:to truncate file");
                channel.truncate(header.capacity * BLOCK_SIZE);
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "file to be set smaller:to truncate file failed: " + e.getMessage());
        }

        // loadIndex lowers header.capacity to a smaller on-disk value; here it is raised back to
        // the configured block count.
        if (capacityBlocks > header.capacity) {
            Log.d(LOG_TAG, "file to be set larger");
            header.capacity = capacityBlocks;
        }

        compactThreshold = header.capacity / 4;

        Log.i(LOG_TAG, "chocloate cache item num : " + indexMap.size() +
                "init time cost: " + (System.nanoTime() - st) / 1000000);
        return true;
    }

    /**
     * Rounds up to a multiple of a power-of-two alignment. With 128 it computes (n + 127) & ~127,
     * so 200 becomes 256 and 256 stays 256.
     */
    public final int alignUp(int numToAlign, int alignment) {
        alignment--;
        return ((alignment + numToAlign) & ~alignment);
    }

    /**
     * Appends the entry's 22 bytes to the pending region. Once no further cell fits (after 63
     * entries, at position 1408), the region is flushed through writeHeader. If that flush fails,
     * the position rolls back, dropping the entry, and false is returned. Otherwise the entry
     * replaces any indexMap entry with the same hash and slot.
     */
    public final boolean addToIndex(IndexItem indexItem) {
        int oldPos = indexBuffer.position();
        IndexItem.writeTo(indexBuffer, indexItem);

        if (indexBuffer.position() + IndexItem.SIZE > indexBuffer.capacity()) {
            if (!writeHeader(false)) {
                indexBuffer.position(oldPos);
                return false;
            }
        }
        putIndexItem(indexItem, true, null);
        return true;
    }


    /**
     * Rejects an entry whose key hashes to 0, whose block is at or past capacity, or whose
     * generation differs from the region it came from. With overwrite false an existing entry for
     * the hash and slot is kept; loadIndex uses this for older-generation records.
     */
    public final void putIndexItem(IndexItem item, boolean overwrite, BlockHeader block) {
        if ((item == null) || (item.hash == 0)) {
            Log.e(LOG_TAG, "err hashcode 0: on load file");
            return;
        }
        if (item.block >= this.header.capacity) {
            Log.e(LOG_TAG, "err object: on load file");
            return;
        }
        if ((block != null) && (item.generation != block.generation)) {
            Log.e(LOG_TAG, "err object: on load file");
            return;
        }

        // Removal entries (length 0) are left out of the totals used for the average entry size.
        if (item.length != 0) {
            totalBytes += item.length;
            ++entryCount;
        }
        SparseArray<IndexItem> items = indexMap.get(item.hash);
        if (items == null) {
            items = new SparseArray<IndexItem>();
            indexMap.put(item.hash, items);
        }
        if ((items.get(item.slot) != null) && (!overwrite)) {
            return;
        }
        items.put(item.slot, item);
    }

    /**
     * Removes every entry isStale rejects under the current header, then drops hash buckets that
     * became empty. Slots and hashes are collected first and removed afterwards, so no SparseArray
     * changes while it is walked by index. writeHeader calls this just before the generation
     * increases.
     */
    public final void purgeInvalid() {
        int capacity = indexMap.size();
        ArrayList<Integer> removeList = new ArrayList<Integer>(1024);
        ArrayList<Integer> removeSubList = new ArrayList<Integer>(5);
        for (int i = 1; i <= capacity; i++) {
            SparseArray<IndexItem> items = indexMap.valueAt(capacity - i);
            int hash = indexMap.keyAt(capacity - i);
            int cp = items.size();
            for (int j = 1; j <= cp; j++) {
                IndexItem item = items.valueAt(cp - j);
                if (isStale(item)) {
                    removeSubList.add(item.slot);
                }
            }
            Iterator<Integer> it = removeSubList.iterator();
            while (it.hasNext()) {
                Integer slot = it.next();
                items.remove(slot);
            }
            removeSubList.clear();
            if (items.size() == 0) {
                removeList.add(hash);
            }
        }
        Iterator<Integer> it = removeList.iterator();
        while (it.hasNext()) {
            Integer hash = it.next();
            indexMap.remove(hash);
        }

    }

    /**
     * Stores data under a second-level slot, so one key can hold several values; put and its
     * variants use slot 0.
     */
    public boolean putInSlot(String key, int slot, byte[] data, byte[] description) {
        return write(key, slot, data, description, false);
    }

    /**
     * Appends one record at header.end under the write lock. If the record would pass capacity, or
     * the file system has fewer free bytes than it needs, writeHeader(true) first flushes pending
     * entries and wraps to block 1. reload is true when getValue copies a record forward, and it
     * suppresses the listener call.
     */
    public final boolean write(String key, int slot, byte[] value, byte[] description, boolean reload) {
        if ((TextUtils.isEmpty(key)) || (value == null) || (value.length == 0)) {
            return false;
        }
        short desLen = 0;
        if (description != null) {
            desLen = (short) description.length;
        }
        RecordHeader rh = new RecordHeader((byte) 0, value.length, desLen, key, slot);

        if ((rh.keyLength > MAX_KEY_LENGTH) ||
                ((value.length + desLen) > MAX_VALUE_LENGTH) || (value.length == 0)) {
            Log.w(LOG_TAG, "key need less than " + MAX_KEY_LENGTH + "byte;" + " value need less than " + MAX_VALUE_LENGTH + " byte;");
            Log.w(LOG_TAG, "key is " + key + "value length is " + value.length);

            return false;
        }

        try {
            rwLock.writeLock().lock();
            if (closed) {
                return false;
            }
            ensureOpen();
            long st = System.nanoTime();
            // Header, key, value and description, rounded up to blocks. A 10-byte key with a
            // 300-byte value gives 25 + 10 + 300 = 335 bytes, so (335 + 127) / 128 = 3 blocks.
            int blockCount = (rh.keyLength + RecordHeader.HEADER_SIZE +
                    rh.valueLength + desLen + BLOCK_SIZE - 1) / BLOCK_SIZE;
            if (file.exists()) {
                long availableBytes = new StatFs(file.getAbsolutePath()).getAvailableBytes();

                // A wrap resets end to 12, so the record then goes right after the first index
                // region.
                if (header.end + blockCount > header.capacity || availableBytes < blockCount * BLOCK_SIZE) {
                    if (!writeHeader(true)) {
                        return false;
                    }
                }
            } else {
                return false;
            }
            // Read after the possible wrap, because writeHeader(true) increments the generation.
            rh.generation = header.generation;
            int index = header.end;

            // The entry points at the record's first block, which is the current end.
            IndexItem indexItem = RecordHeader.toIndexItem(rh, index);

            ByteBuffer buffer = bufferPool.acquire();
            try {
                headerBuffer.position(0);
                RecordHeader.writeTo(headerBuffer, rh);
                headerBuffer.position(0);

                // The key is staged at the start of a pooled 1024-byte array, and MAX_KEY_LENGTH
                // keeps it within that array.
                ByteBuffer keyBuffer = ByteBuffer.wrap(buffer.array(), 0, rh.keyLength);
                RecordHeader.writeKey(keyBuffer, rh);
                keyBuffer.position(0);

                ByteBuffer valueBuffer = ByteBuffer.wrap(value);
                ByteBuffer[] byteBuffers;
                if (description != null) {
                    ByteBuffer descriptionBuffer = ByteBuffer.wrap(description);
                    byteBuffers = new ByteBuffer[]{headerBuffer, keyBuffer, valueBuffer, descriptionBuffer};
                } else {
                    byteBuffers = new ByteBuffer[]{headerBuffer, keyBuffer, valueBuffer};

                }
                // One gathering write of header, key, value and optional description, starting at
                // the record's first block.
                channel.position(header.end * BLOCK_SIZE);
                channel.write(byteBuffers);

                // end must move before addToIndex. If that call flushes the region, the flushed
                // BlockHeader.end and the new start must lie after this record.
                header.end += blockCount;

                if (addToIndex(indexItem)) {
                    if ((listener != null) && (!reload)) {
                        long totalTime = (System.nanoTime() - st) / 1000000;

                        listener.onWrite(totalTime, indexItem.length);
                    }
                    return true;
                }

                // When the entry could not be indexed, the blocks are handed back so the next
                // record overwrites them.
                header.end -= blockCount;
                return false;
            } catch (Exception e) {
                Log.e(LOG_TAG, "write data failed: " + e.getMessage());
                return false;
            } finally {
                bufferPool.release(buffer);
            }
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    public boolean put(String key, byte[] data) {
        return write(key, 0, data, null, false);
    }

    /**
     * Stores only the first valueLength bytes of data.
     */
    public boolean putWithLength(String key, byte[] data, int valueLength, byte[] description) {
        return writeRaw(key, 0, data, valueLength, description, false);
    }

    public boolean putWithDescription(String key, byte[] data, byte[] description) {
        return write(key, 0, data, description, false);
    }


    /**
     * First, if at least one entry is pending, the region is written at block start with a
     * BlockHeader in cell 0, becomes prevStart, and a new 11-block region is reserved at end.
     * Then, when end has reached capacity or prepare is set, the ring wraps. Returns false only
     * when the flush fails; a failed wrap write is logged and true is still returned.
     */
    public final boolean writeHeader(boolean prepare) {
        int oldPos = indexBuffer.position();
        int validSize = oldPos;
        // flush the buffered index entries as an index block at the current start
        if (oldPos >= IndexItem.SIZE * 2) {
            // Cell 0 is the BlockHeader, so position 88 means 4 cells and 3 entries.
            int count = oldPos / IndexItem.SIZE - 1;

            indexBuffer.position(0);
            BlockHeader block = new BlockHeader();
            block.end = header.end;
            block.count = (byte) count;
            block.generation = header.generation;
            block.prevStart = header.prevStart;
            BlockHeader.writeTo(indexBuffer, block);
            try {
                // Only the used cells are written. Cells past count keep older bytes, and
                // readIndexBlock never reads them.
                channel.write(ByteBuffer.wrap(indexBuffer.array(), 0, validSize), header.start * BLOCK_SIZE);


                header.prevStart = header.start;
                // The next region starts where records ended, and records continue after its 11
                // reserved blocks.
                header.start = header.end;
                header.end += INDEX_SPAN;
                indexBuffer.position(IndexItem.SIZE);
            } catch (IOException e) {

                Log.e(LOG_TAG, "write file info failed: " + e.getMessage());

                indexBuffer.position(oldPos);
                return false;
            }
        }
        // file is full: wrap around to the beginning and start a new generation
        if (header.end >= header.capacity || (prepare)) {
            // Stale entries are purged while the old generation still defines staleness; after the
            // increment, entries of this generation count as one generation back.
            purgeInvalid();

            ByteBuffer buffer = bufferPool.acquire();

            header.start = 1;
            header.end = header.start + INDEX_SPAN;
            FileHeader.nextGeneration(header);
            FileHeader.writeTo(buffer, header);
            buffer.position(BLOCK_SIZE);

            BlockHeader block = new BlockHeader();
            // end 1 marks a placeholder region. loadIndex's forward walk stops at it because
            // nothing was flushed in the new generation yet.
            block.end = 1;
            block.count = 0;
            block.generation = header.generation;
            // prevStart still names the last region of the old generation, so loadIndex can walk
            // back through old regions the head has not yet overwritten.
            block.prevStart = header.prevStart;
            BlockHeader.writeTo(buffer, block);
            try {
                // The 13-byte file header at byte 0 and the 22-byte BlockHeader at byte 128 go out
                // in one 150-byte write.
                channel.write(ByteBuffer.wrap(buffer.array(), 0, buffer.position()), 0);
            } catch (IOException e) {
                Log.e(LOG_TAG, "write file info failed: " + e.getMessage());
            }

            bufferPool.release(buffer);

        }
        return true;
    }

    /**
     * Returns 0 when the size cannot be read.
     */
    public long fileSize() {
        try {
            return channel.size();
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Reports whether an index entry exists for the key's hash and slot. It runs neither isStale
     * nor a key comparison, so a removal marker or an entry of another key with the same hash also
     * counts.
     */
    public boolean contains(String key, int slot) {

        try {
            rwLock.readLock().lock();
            if (closed) {
                return false;
            }
            int hash = key.hashCode();
            SparseArray<IndexItem> items = indexMap.get(hash);
            if (items == null) {
                return false;
            }
            // Empty buckets are dropped lazily whenever a lookup meets one.
            if (items.size() == 0) {
                indexMap.remove(hash);
                return false;

            }
            IndexItem item = items.get(slot);
            if (item != null) {
                return true;
            }
        } finally {
            rwLock.readLock().unlock();
        }
        return false;
    }

    /**
     * Returns the slots that still pass isStale for the key's hash and prunes the others; null
     * when none remain. Keys are not compared, so slots of another key with the same hash are
     * included.
     */
    public int[] listIds(String key) {

        try {
            rwLock.readLock().lock();
            if (closed) {
                return null;
            }
            int hash = key.hashCode();
            SparseArray<IndexItem> items = indexMap.get(hash);
            if (items == null) {
                return null;
            }
            int capacity = items.size();
            if (capacity == 0) {
                indexMap.remove(hash);
                return null;
            }
            ArrayList<Integer> slotList = new ArrayList<Integer>(5);
            ArrayList<Integer> removeList = new ArrayList<Integer>();
            for (int i = 1; i <= capacity; i++) {
                IndexItem item = items.valueAt(capacity - i);
                if (isStale(item)) {
                    removeList.add(item.slot);
                } else {
                    slotList.add(item.slot);
                }
            }
            Iterator<Integer> it = removeList.iterator();
            while (it.hasNext()) {
                Integer slot = it.next();
                items.remove(slot);
            }
            if (items.size() == 0) {
                indexMap.remove(hash);
            }
            if (slotList.size() == 0) {
                return null;
            } else {
                int[] slots = new int[slotList.size()];
                Iterator<Integer> it1 = slotList.iterator();
                int i = 0;
                while (it1.hasNext()) {
                    Integer slot = it1.next();
                    slots[i++] = slot;
                }
                return slots;
            }
        } finally {
            rwLock.readLock().unlock();
        }
    }


    /**
     * Decides whether a record just read is close enough to the write head, and read often enough,
     * to be copied forward before it is overwritten. distance is the number of blocks the head
     * must still write before it reaches the record.
     */
    public boolean shouldRewrite(IndexItem source) {
        if (readOnly) {
            return false;
        }
        int distance;
        // Same generation: the head first runs to capacity and wraps, so capacity 8000, end 7000
        // and block 500 give 500 + 1000 = 1500. Older generation: the record lies ahead of the
        // head, so block 3000 with end 2000 gives 1000.
        if (source.generation == header.generation) {
            int blocksToEnd = header.capacity - header.end;
            distance = source.block + blocksToEnd;
        } else {
            distance = source.block - header.end;
        }

        if (distance > compactThreshold) {
            return false;
        }
        // Fewer than 3 hits gives score 0 and a limit of 0, so such a record is not copied.
        int score = source.hits / scoreDivisor;
        if (score > scoreCap) {
            score = scoreCap;
        }
        float threshold = (float) scoreScale * score;


        int distanceS = distance * BLOCK_SIZE;

        // Average entry size times the threshold. With 2,000,000 bytes over 1000 entries and 9
        // hits (score 3, threshold 150), the limit is 300,000 bytes, so a record up to 2343 blocks
        // away qualifies if compactThreshold allows it.
        final int limit = (int) (((float) (totalBytes)) / entryCount * threshold);

        return (distanceS < limit);
    }

    // decides whether an index entry no longer points at live data in the ring file
    public final boolean isStale(IndexItem item) {
        if (item == null) {
            return true;

        }
        // Length 0 is the marker written by remove.
        if (item.length == 0) {
            return true;
        }
        // Same generation: live only below end, the part of this pass that has been written.
        if (item.generation == header.generation) {
            if (item.block >= header.end) {
                return true;
            } else {
                return false;
            }
        } else if ((item.generation + 1) == header.generation) {
            if ((item.block < header.end) &&
                    ((item.block < header.start) || (item.block >= header.start + INDEX_SPAN))) {
                return true;
            } else {
                return false;
            }
        }
        // Anything two or more generations back is treated as overwritten.
        return true;
    }


    /**
     * Parses a BlockHeader and its count entries into indexMap, passing the block so entries of
     * another generation are rejected. Returns null on a bad magic or a count above 63, which
     * would not fit in 1408 bytes; a negative count reads no entries.
     */
    public final BlockHeader readIndexBlock(ByteBuffer buffer, boolean first) {
        BlockHeader bh = BlockHeader.readFrom(buffer);

        if ((bh != null) && ((bh.count + 1) * IndexItem.SIZE <= indexBuffer.capacity())) {
            IndexItem item;
            for (int i = 0; i < bh.count; i++) {
                item = IndexItem.readFrom(buffer);
                putIndexItem(item, first, bh);
            }
            return bh;
        }
        return null;
    }

    // walks the chain of index blocks, then rescans the records written after the last index block;
    // on any failure the file is reset to an empty cache
    public final Vector<IndexItem> loadIndex() {
        boolean skipLoad = false;
        try {
            // 12 blocks are block 0 plus the first index region. A file no larger than that holds
            // no records, so it is emptied and reset.
            if (channel.size() <= BLOCK_SIZE * 12) {
                channel.truncate(0);
                skipLoad = true;
            }
        } catch (IOException e1) {
            Log.e(LOG_TAG, "clean file failed: on load file " + e1.getMessage());
        }

        if (!skipLoad) {
            try {
                // Block 0 is read into the last 128 bytes of indexBuffer (positions 1280 to 1407),
                // so the read cannot run past one block.
                indexBuffer.position(indexBuffer.capacity() - BLOCK_SIZE);
                int size = channel.read(indexBuffer, 0);
                if (size < BLOCK_SIZE) {
                    Log.w(LOG_TAG, "load file failed: on read info");
                } else {
                    indexBuffer.position(indexBuffer.capacity() - BLOCK_SIZE);
                    FileHeader ch = FileHeader.readFrom(indexBuffer);
                    if (ch.magic != FILE_MAGIC) {
                        Log.w(LOG_TAG, "load file failed: not a cosscache file");
                    } else if (ch.blockSize != BLOCK_SIZE) {
                        Log.w(LOG_TAG, "load file failed: err file info");
                    } else {
                        // A file made with more blocks is limited to the configured capacity, and
                        // init truncates the excess afterwards.
                        if (ch.capacity > header.capacity) {
                            Log.d(LOG_TAG, "file to be set smaller");
                            ch.capacity = header.capacity;
                        }

                        // Only magic, capacity, generation and blockSize come from disk. The start
                        // and end copied here are 0 and get rebuilt from the index chain below, or
                        // set back to the first span when the file is reset at the end.
                        FileHeader.copyFrom(ch, header);

                        indexBuffer.position(0);
                        // The first region is read from block 1 and must come back whole, 1408
                        // bytes.
                        size = channel.read(indexBuffer, BLOCK_SIZE);
                        if (size < indexBuffer.capacity()) {
                            Log.w(LOG_TAG, "load file failed: on read first index");
                        } else {
                            indexBuffer.position(0);
                            // first is true here and in the walk back below, so entries read later
                            // replace earlier ones with the same hash and slot.
                            BlockHeader block = readIndexBlock(indexBuffer, true);
                            if (block == null) {
                                Log.w(LOG_TAG, "load file failed: on parse first index");
                            } else {
                                // blocks is 1 when the first region has entries and an end other
                                // than 11, otherwise 0. At the top of the loop it becomes
                                // prevStart, the position of the region just parsed.
                                int blocks = 0;

                                if ((block.count != 0) && (block.end != INDEX_SPAN)) {
                                    blocks = 1;
                                }

                                int firstPrevStart = block.prevStart;
                                // A prevStart of 12 or more in the first region names the last
                                // region of the previous generation, which may still index live
                                // records above the write head.
                                boolean doAnotherBlock = firstPrevStart >= 1 + INDEX_SPAN;
                                // Follows the chain forward, since each region's end is where the
                                // next was flushed. After each step start is that position and end
                                // 11 blocks later, as if the region were still pending. The walk
                                // goes on only while positions increase and the next region's
                                // prevStart names the one just read.
                                do {
                                    header.prevStart = blocks;
                                    blocks = block.end;
                                    header.start = blocks < 1 ? 1 : blocks;
                                    header.end = Math.min(blocks + INDEX_SPAN, ch.capacity);
                                    // end 1 is the placeholder from a wrap or reset: no region was
                                    // flushed in this generation.
                                    if (blocks <= 1) {
                                        break;
                                    }
                                    if (blocks >= ch.capacity) {
                                        doAnotherBlock = false;
                                        break;
                                    }

                                    indexBuffer.position(0);
                                    size = channel.read(indexBuffer, blocks * BLOCK_SIZE);
                                    if (size < indexBuffer.capacity()) {
                                        break;
                                    }
                                    indexBuffer.position(0);
                                    block = readIndexBlock(indexBuffer, true);
                                } while ((block != null) && (blocks < block.end)
                                        && (block.prevStart == header.prevStart) && (blocks > 1));

                                // end becomes the block where the rescan of unindexed records
                                // stops.
                                int end = firstPrevStart;
                                if (doAnotherBlock) {
                                    int lastBlock = header.capacity;
                                    int blockIndex = end;
                                    // Walks the previous generation backward through prevStart
                                    // while each region lies above the current start, the part not
                                    // yet overwritten. end becomes the lowest region parsed, or
                                    // capacity if none was.
                                    while ((blockIndex > 1) && (blockIndex < ch.capacity) && (blockIndex >= header.start)) {
                                        indexBuffer.position(0);
                                        size = channel.read(indexBuffer,
                                                (blockIndex) * BLOCK_SIZE);
                                        if (size < indexBuffer.capacity()) {
                                            break;
                                        }
                                        indexBuffer.position(0);
                                        BlockHeader prevBlock = readIndexBlock(indexBuffer, true);
                                        if (prevBlock == null) {
                                            break;
                                        }
                                        lastBlock = blockIndex;
                                        blockIndex = prevBlock.prevStart;
                                    }
                                    end = lastBlock;
                                }

                                // With no previous-generation chain, the rescan runs to the end of
                                // the file.
                                if (end == 0) {
                                    end = (int) ((channel.size() + BLOCK_SIZE - 1) / BLOCK_SIZE);

                                }
                                // Nothing lies past the last flushed region, so the loaded index
                                // is kept and nothing is replayed.
                                if (end <= header.start) {
                                    return null;
                                }

                                Log.d(LOG_TAG, "recover data index: start: " + header.start + " end: " + end);

                                ByteBuffer buffer2 = bufferPool.acquire();
                                Vector<IndexItem> recoverIndex = new Vector<IndexItem>(63);

                                // Rescans from start. A block without a valid record header is
                                // skipped on its own; a record is stepped over by its full block
                                // count, so a 10-byte key with a 300-byte value and no description
                                // moves 3 blocks.
                                int i = header.start;
                                while (i < end) {
                                    headerBuffer.position(0);
                                    channel.read(headerBuffer, i * BLOCK_SIZE);
                                    headerBuffer.position(0);
                                    RecordHeader rh = RecordHeader.readFrom(headerBuffer);
                                    if ((rh == null) || (rh.keyLength == 0) || (rh.magic != RecordHeader.MAGIC)) {
                                        i++;
                                    } else {
                                        ByteBuffer keyBuffer = ByteBuffer.wrap(buffer2.array(), 0, rh.keyLength);
                                        if (channel.read(keyBuffer, i * BLOCK_SIZE + RecordHeader.HEADER_SIZE) == rh.keyLength) {

                                            keyBuffer.position(0);
                                            RecordHeader.readKey(keyBuffer, rh.keyLength, rh);
                                            IndexItem item = RecordHeader.toIndexItem(rh, i);

                                            // Current-generation records are returned so init
                                            // queues them for the next flush; older ones go
                                            // straight into indexMap without replacing existing
                                            // entries.
                                            if (rh.generation == header.generation) {
                                                recoverIndex.add(item);
                                            } else {
                                                putIndexItem(item, false, null);
                                            }
                                        }
                                        i += (RecordHeader.HEADER_SIZE + rh.keyLength + rh.valueLength + rh.descriptionLength + BLOCK_SIZE - 1) / BLOCK_SIZE;

                                        // The write position follows the last current-generation
                                        // record found, so new writes go after it.
                                        if (rh.generation == header.generation) {
                                            header.end = i;
                                        }
                                    }
                                }
                                bufferPool.release(buffer2);
                                return recoverIndex;

                            }
                        }
                    }
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "load file failed: " + e.getMessage());
            } catch (ArrayIndexOutOfBoundsException e1) {
                Log.e(LOG_TAG, "load file failed: " + e1.getMessage());
            }
        }
        // Every path that did not return above ends here: a too-small file, a bad magic, a short
        // read, an IOException or an ArrayIndexOutOfBoundsException. The file is emptied, the
        // ring goes back to its first index span and a fresh header is written.
        try {
            channel.truncate(0);
        } catch (IOException e1) {
            Log.e(LOG_TAG, "clean file failed: on load file " + e1.getMessage());
        }
        header.start = 1;
        header.end = 1 + INDEX_SPAN;
        header.prevStart = 0;
        try {
            // Runs only when truncation left the file empty. It writes block 0 and a count-0
            // BlockHeader with end 1 at byte 128, using the channel position, which truncation
            // moved to 0.
            if (channel.size() == 0) {
                indexBuffer.position(0);
                FileHeader.writeTo(indexBuffer, header);
                indexBuffer.position(BLOCK_SIZE);
                BlockHeader block = new BlockHeader();
                block.end = 1;
                block.count = 0;
                block.generation = 0;
                block.prevStart = 0;
                BlockHeader.writeTo(indexBuffer, block);
                channel.write(ByteBuffer.wrap(indexBuffer.array(), 0, indexBuffer.position()));
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "write coss header failed: " + e.getMessage());
        }
        return null;
    }

    public BlockCache.ReadResult get(String key) {
        return getValue(key, 0);
    }

    /**
     * count is the hit count after this read.
     */
    public class ReadResult {
        public byte[] data;
        public byte[] description;
        public byte count;

    }

    /**
     * Finds the entry for key and slot and drops it if isStale. It then reads header, key, value
     * and description from the record's first block, checks the header against the key length and
     * size limits, and compares the stored key with key to reject a hash collision. Returns null
     * on any mismatch or short read.
     */
    public ReadResult getValue(String key, int slot) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        long st = 0;
        IndexItem item = null;
        ReadResult result = null;
        try {
            rwLock.readLock().lock();
            if (closed || !file.exists()) {
                return null;
            }

            st = System.nanoTime();
            int hash = key.hashCode();
            SparseArray<IndexItem> items = indexMap.get(hash);
            if (items != null) {
                if (items.size() != 0) {
                    item = items.get(slot);
                    if (item != null) {
                        if (isStale(item)) {
                            items.remove(slot);
                            item = null;
                        }
                    }
                    if (item == null) {
                        return null;
                    }
                    // A pooled buffer, not headerBuffer, because several readers may hold the read
                    // lock at once.
                    ByteBuffer buffer = bufferPool.acquire();

                    RecordHeader recordHeader;
                    int cursor = item.block * BLOCK_SIZE;
                    try {
                        // the record header is read into the last 25 bytes of the pooled buffer
                        buffer.position(999);

                        // The read fills positions 999 to 1023, at most 25 bytes; anything shorter
                        // means the file ends inside the header.
                        int headerLength = channel.read(buffer, cursor);
                        if (headerLength != RecordHeader.HEADER_SIZE) {
                            Log.w(LOG_TAG, "read cache header failed");
                            return null;
                        }
                        int pos = RecordHeader.HEADER_SIZE;
                        buffer.position(999);
                        recordHeader = RecordHeader.readFrom(buffer);
                        if (recordHeader == null ||
                                recordHeader.keyLength != key.getBytes().length || (recordHeader.valueLength + recordHeader.descriptionLength) > MAX_VALUE_LENGTH || recordHeader.keyLength > MAX_KEY_LENGTH) {
                            Log.w(LOG_TAG, "err cache data");
                            return null;
                        }
                        // The key goes to array index 0, where readKey expects it.
                        ByteBuffer keyBuffer = ByteBuffer.wrap(buffer.array(), 0, recordHeader.keyLength);
                        int keyLenS = channel.read(keyBuffer, cursor + pos);
                        pos += keyLenS;
                        if (recordHeader.keyLength != keyLenS) {
                            Log.w(LOG_TAG, "read cache key err");
                            return null;
                        }
                        RecordHeader.readKey(buffer, recordHeader.keyLength, recordHeader);
                        if (!key.equals(recordHeader.key)) {
                            Log.w(LOG_TAG, "hash Conflict");
                            return null;
                        }
                        // Value and description get their own arrays, which become the result.
                        ByteBuffer tmp = ByteBuffer.allocate(recordHeader.valueLength);
                        int totalLength = channel.read(tmp, cursor + pos);
                        if (totalLength != recordHeader.valueLength) {
                            Log.w(LOG_TAG, "read data failed");
                            return null;
                        }
                        pos += recordHeader.valueLength;

                        ByteBuffer desBuffer = ByteBuffer.allocate(recordHeader.descriptionLength);
                        totalLength = channel.read(desBuffer, cursor + pos);
                        if (totalLength != recordHeader.descriptionLength) {
                            Log.w(LOG_TAG, "read description failed");
                            return null;
                        }
                        result = new ReadResult();
                        result.data = tmp.array();
                        result.description = desBuffer.array();
                        // Entries read from index regions carry hits 0, so the first read seeds
                        // the counter from the count saved in the record header.
                        if (item.hits == 0) {
                            item.hits = recordHeader.hits;
                        }
                        item.incrementHits();
                        result.count = item.hits;


                        // On every third hit up to 30, the count is written back into the record
                        // header so it lasts across restarts; above 30 only memory is updated.
                        if (!readOnly && ((item.hits % 3) == 0) && item.hits <= 30) {
                            recordHeader.hits = item.hits;
                            buffer.position(999);
                            RecordHeader.writeTo(buffer, recordHeader);
                            buffer.position(999);
                            channel.write(buffer, item.block * BLOCK_SIZE);
                        }
                        return result;
                    } catch (IOException ex) {
                        Log.e(LOG_TAG, "read cache failed: " + ex.getMessage());
                        return null;
                    } finally {
                        bufferPool.release(buffer);
                    }
                }
                indexMap.remove(hash);
                return null;
            }
            return null;
        } finally {
            // entries close to being overwritten are copied to the write end
            if (item != null && shouldRewrite(item) && result != null) {
                // The read lock is released before write takes the write lock, since a
                // ReentrantReadWriteLock cannot upgrade. It is taken again so the unlock below
                // stays balanced, and reload true keeps write from reporting the copy.
                rwLock.readLock().unlock();
                write(key, slot, result.data, result.description, true);
                try {
                    rwLock.readLock().lock();
                    if (listener != null) {
                        long totalTime = (System.nanoTime() - st) / 1000000;
                        listener.onRead(totalTime);
                    }
                } finally {
                    rwLock.readLock().unlock();
                }
            } else {
                if (listener != null && result != null) {
                    long totalTime = (System.nanoTime() - st) / 1000000;
                    listener.onRead(totalTime);
                }

                rwLock.readLock().unlock();
            }
        }
    }

    /**
     * Called under the write lock before writes, removals and clears. If the file was deleted, the
     * handles are closed and init runs again with the same capacity, creating an empty ring; if
     * that fails the cache is closed. If the file exists but the channel was closed, the file is
     * reopened without taking the FileLock again.
     */
    public final void ensureOpen() {
        if (!file.exists()) {
            Log.w(LOG_TAG, "CossCache: " + path + " has been delete & recovering");
            try {
                if (fileLock != null) {
                    fileLock.release();
                }

                if (raf != null) {
                    raf.close();
                }
                if (channel != null) {
                    channel.close();
                }

            } catch (IOException e) {
                Log.e(LOG_TAG, "close file failed : on delete event: " + e.getMessage());
            }

            boolean ret = init(path, header.capacity * BLOCK_SIZE);
            if (!ret) {
                Log.w(LOG_TAG, "reinit failed : on delete event");
                this.close();
            }

        } else {
            if (!channel.isOpen()) {
                try {
                    raf = new RandomAccessFile(file.getAbsolutePath(), "rw");
                    channel = raf.getChannel();
                } catch (Exception e2) {
                    Log.e(LOG_TAG, "reopen file failed: " + e2.getMessage());
                }
            }
        }
    }

    public boolean remove(String key) {
        return remove(key, 0);
    }

    /**
     * Turns the entry into a removal marker with length 0 and the current generation, then queues
     * it through addToIndex, so a reload reads the marker after the older entry and replaces it.
     * Returns true when there is nothing to remove. The entry changes in place first, so it reads
     * as stale in memory even when false is returned.
     */
    public boolean remove(String key, int slot) {
        if (key == null) {
            return false;
        }
        boolean ret = false;
        try {
            rwLock.writeLock().lock();

            if (closed) {
                return false;
            }
            ensureOpen();
            long st = System.nanoTime();
            int hash = key.hashCode();
            SparseArray<IndexItem> items = indexMap.get(hash);
            ret = true;
            if (items == null) {
                return ret;
            }
            IndexItem item = items.get(slot);
            if (item == null) {
                return ret;
            }
            item.length = 0;
            item.generation = header.generation;
            ret = addToIndex(item);
            if (ret) {
                if (listener != null) {
                    long totalTime = (System.nanoTime() - st) / 1000000;
                    // The reported length is 0 for a removal.
                    listener.onWrite(totalTime, item.length);
                }
            }
        } finally {
            rwLock.writeLock().unlock();
        }
        return ret;
    }

    /**
     * Unregisters the instance, marks it closed, flushes pending index entries, releases the lock
     * and handles, and empties the index and buffer pool. The class lock orders it against
     * getInstance, and the write lock waits for running operations.
     */
    public void close() {
        synchronized (BlockCache.class) {
            instances.remove(path);
            try {
                rwLock.writeLock().lock();
                closed = true;
                // Runs after closed is set but before the channel closes, so the last pending
                // entries still reach the file.
                writeHeader(false);
                try {
                    if (fileLock != null) {
                        fileLock.release();
                    }
                    if (raf != null) {
                        raf.close();
                    }
                    if (channel != null) {
                        channel.close();
                    }

                } catch (IOException e) {
                    Log.e(LOG_TAG, "close file failed : on close cosscache :" + e.getMessage());
                }
                indexMap.clear();
                bufferPool.clear();
            } finally {
                rwLock.writeLock().unlock();
            }


        }
    }

    /**
     * Releases the lock and closes the handles, but leaves closed false and the instance
     * registered; the next write, remove or clear reopens the file through ensureOpen.
     */
    public final void closeFile() {
        try {
            rwLock.writeLock().lock();
            Log.w(LOG_TAG, "CossCache: " + file.toString() + " has been delete & now close the handle");
            if (fileLock != null) {
                fileLock.release();
            }
            if (raf != null) {
                raf.close();
            }
            if (channel != null) {
                channel.close();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * Registry of open caches keyed by the file name given to create.
     */
    public static Map<String, BlockCache> instances = new HashMap<String, BlockCache>();

    /**
     * Truncates the file to block 0, dropping every record and index region, and returns the ring
     * to its first region without changing the generation. The pending region and indexMap are
     * emptied as well.
     */
    public boolean clear() {
        try {
            rwLock.writeLock().lock();

            if (closed) {
                return false;
            }
            ensureOpen();
            try {
                channel.truncate(BLOCK_SIZE);

            } catch (IOException e) {
                Log.e(LOG_TAG, "clear data failed: " + e.getMessage());
                return false;
            }
            indexBuffer.position(IndexItem.SIZE);
            indexMap.clear();

            header.end = INDEX_SPAN + 1;
            header.start = 1;
            header.prevStart = 0;
        } finally {
            rwLock.writeLock().unlock();
        }
        return true;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }


    /**
     * Set under the write lock so it cannot change while a write or removal that holds the lock is
     * reporting.
     */
    public void setListener(SubscriptionCreditsBridge listener) {
        try {
            rwLock.writeLock().lock();
            this.listener = listener;
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * Same steps as write, but only the first len bytes of data are stored, and len must be
     * positive.
     */
    public final boolean writeRaw(String key, int slot, byte[] data, int len, byte[] description, boolean reloadData) {
        if ((TextUtils.isEmpty(key)) || (data == null) || (len <= 0)) {
            return false;
        }
        short desLen = 0;
        if (description != null) {
            desLen = (short) description.length;
        }
        RecordHeader rh = new RecordHeader((byte) 0, len, desLen, key, slot);
        if ((rh.keyLength > MAX_KEY_LENGTH) ||
                ((len + desLen) > MAX_VALUE_LENGTH) || (len == 0)) {
            Log.w(LOG_TAG, "key need less than " + MAX_KEY_LENGTH + "byte;" + " value need less than " + MAX_VALUE_LENGTH + " byte;");
            Log.w(LOG_TAG, "key is " + key + "value length is " + len);
            return false;
        }

        try {
            rwLock.writeLock().lock();
            if (closed) {
                return false;
            }
            ensureOpen();
            long st = System.nanoTime();
            int blockCount = (rh.keyLength + RecordHeader.HEADER_SIZE +
                    rh.valueLength + desLen + BLOCK_SIZE - 1) / BLOCK_SIZE;
            if (file.exists()) {
                long availableBytes = new StatFs(file.getAbsolutePath()).getAvailableBytes();

                if (header.end + blockCount > header.capacity || availableBytes < blockCount * BLOCK_SIZE) {
                    if (!writeHeader(true)) {
                        return false;
                    }
                }
            } else {
                return false;
            }
            rh.generation = header.generation;
            int beginBlock = header.end;

            IndexItem indexItem = RecordHeader.toIndexItem(rh, beginBlock);

            ByteBuffer buffer = bufferPool.acquire();
            try {
                headerBuffer.position(0);
                RecordHeader.writeTo(headerBuffer, rh);
                headerBuffer.position(0);

                ByteBuffer keyBuffer = ByteBuffer.wrap(buffer.array(), 0, rh.keyLength);
                RecordHeader.writeKey(keyBuffer, rh);
                keyBuffer.position(0);

                ByteBuffer valueBuffer = ByteBuffer.wrap(data, 0, len);
                ByteBuffer[] byteBuffers;
                if (description != null) {
                    ByteBuffer descriptionBuffer = ByteBuffer.wrap(description);
                    byteBuffers = new ByteBuffer[]{headerBuffer, keyBuffer, valueBuffer, descriptionBuffer};
                } else {
                    byteBuffers = new ByteBuffer[]{headerBuffer, keyBuffer, valueBuffer};

                }
                channel.position(header.end * BLOCK_SIZE);
                channel.write(byteBuffers);
                header.end += blockCount;

                if (addToIndex(indexItem)) {
                    if ((listener != null) && (!reloadData)) {
                        long totalTime = (System.nanoTime() - st) / 1000000;

                        listener.onWrite(totalTime, indexItem.length);
                    }
                    return true;
                }

                header.end -= blockCount;
                return false;
            } catch (Exception e) {
                Log.e(LOG_TAG, "write data failed: " + e.getMessage());
                return false;
            } finally {
                bufferPool.release(buffer);
            }
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * Reuses up to five 1024-byte heap buffers. acquire takes the most recently released one or
     * allocates a new one, and release drops buffers once five are held.
     */
    public static class BufferPool {
        public List<ByteBuffer> pool = new ArrayList<ByteBuffer>();

        public final int maxPoolSize = 5;


        public void clear() {
            synchronized (pool) {
                pool.clear();
            }
        }

        public ByteBuffer acquire() {
            ByteBuffer ret;
            synchronized (pool) {
                final int size = pool.size();
                if (size <= 0) {
                    return ByteBuffer.allocate(1024);
                }
                ret = pool.get(size - 1);
                pool.remove(size - 1);
                // Only the position is reset; callers set positions or wrap the array themselves.
                ret.position(0);
            }
            return ret;
        }

        public void release(ByteBuffer buffer) {
            if (buffer == null)
                return;
            synchronized (pool) {
                if (pool.size() < maxPoolSize) {
                    pool.add(buffer);
                }
            }
        }
    }

}
