/*
 * Caches Serializable values on two levels, as bytes produced by Java object serialization. put
 * writes the bytes to a 50-entry in-memory LRU of soft references and to the disk cache looked up
 * under "CACHE". readBytes checks memory first and then disk, and get deserializes whatever it
 * finds. One shared instance is created lazily through double-checked locking.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import android.util.LruCache;
import com.selrovel.protocol.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;

public class DiskMemoryCache {
    /**
     * Values are soft references, so the garbage collector may clear an entry under memory
     * pressure. A key can then still be in the LRU but give no bytes, and the read goes on to
     * disk.
     */
    public LruCache<String, SoftReference<byte[]>> memoryCache = null;
    public final static int MEMORY_CACHE_SIZE = 50;
    public final static String TAG = "DDCache";

    /**
     * volatile makes the instance fully constructed before other threads can see it in the
     * unlocked first check of getInstance.
     */
    public static volatile DiskMemoryCache instance;

    public DiskMemoryCache() {
        memoryCache = new LruCache(MEMORY_CACHE_SIZE);
    }

    public static DiskMemoryCache getInstance() {
        if (instance == null) {
            synchronized (DiskMemoryCache.class) {
                if (instance == null) {
                    instance = new DiskMemoryCache();
                }
            }
        }
        return instance;
    }

    /**
     * Any failure, including unreadable bytes or an unknown class, is logged and gives null.
     * Callers therefore cannot tell a missing entry from a corrupt one.
     */
    public Object get(String key) {
        try {
            byte[] content = readBytes(key);
            if (content != null) {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(content));
                return in.readObject();
            }
        } catch (Exception ex) {
            TraceUtils.trace(TAG, StringUtils.concat2("get ", key, " exception: ", ex.getMessage()));
        }
        return null;
    }

    /**
     * The memory entry is stored before the disk write. If the disk cache is absent or the write
     * fails, memory still holds the value and the method returns false. If serialization itself
     * throws, neither level is touched.
     */
    public boolean put(String key, Serializable value) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(out);
            objOut.writeObject(value);
            byte[] content = out.toByteArray();
            // The same lock guards reads in readBytes, so each lookup and its soft-reference
            // dereference happen together.
            synchronized (this.memoryCache) {
                memoryCache.put(key, new SoftReference<byte[]>(content));
            }
            Cache diskCache = (Cache) Doraemon.getArtifact("CACHE");
            if (diskCache != null) {
                return diskCache.write(key, content, null);
            }
        } catch (IOException ex) {
            TraceUtils.trace(TAG, StringUtils.concat2("put ", key, " exception: ", ex.getMessage()));
        }
        return false;
    }

    /**
     * Bytes found on disk are returned but not put back into the memory cache. A disk entry whose
     * length is 0 or less yields null.
     */
    public final byte[] readBytes(String key) throws IOException {
        byte[] buffer = null;
        synchronized (this.memoryCache) {
            SoftReference<byte[]> value = memoryCache.get(key);
            buffer = value != null ? value.get() : null;
        }
        if (buffer != null && buffer.length >= 0) {
            return buffer;
        }
        Cache diskCache = (Cache) Doraemon.getArtifact("CACHE");
        if (diskCache != null) {
            CacheEntity entity = diskCache.read(key);
            if (entity != null) {
                // The entry length is narrowed to int. Entries above 512000 take the plain stream
                // path below.
                int size = (int)entity.length();
                if (size > 0) {
                    // Entries of up to 512000 bytes are copied through a pooled buffer into an
                    // array of exactly that size. For example, a 4096-byte entry gives a 4096-byte
                    // array.
                    if (size <= 512000) {
                        InputStream inputStream = entity.getCacheData();
                        PooledByteBuffer byteBuffer = null;
                        try {
                            byteBuffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(inputStream, size);
                            buffer = new byte[size];
                            byteBuffer.read(0, buffer, 0, byteBuffer.size());
                        } finally {
                            // The pooled buffer and the stream are both closed even if the copy
                            // throws. Close failures are only logged, so they never replace the
                            // copy's own exception or result.
                            if (byteBuffer != null) {
                                try {
                                    byteBuffer.close();
                                } catch (Exception ex) {
                                    TraceUtils.trace(TAG, StringUtils.concat2("close exception: ", ex.getMessage()));
                                }
                            }
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException ex) {
                                    TraceUtils.trace(TAG, StringUtils.concat2("close exception: ", ex.getMessage()));
                                }
                            }
                        }
                    } else {
                        InputStream inputStream = entity.getCacheData();
                        try {
                            // Larger entries are read whole into a fresh array without the pool.
                            buffer = IOUtils.toByteArray(inputStream);
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException ex) {
                                    TraceUtils.trace(TAG, StringUtils.concat2("close exception: ", ex.getMessage()));
                                }
                            }
                        }
                    }
                }
            }
        }
        return buffer;
    }

    /**
     * Removes the key from both levels. The disk step is skipped when no "CACHE" artifact is
     * registered.
     */
    public void remove(String key) {
        memoryCache.remove(key);
        Cache diskCache = (Cache) Doraemon.getArtifact("CACHE");
        if (diskCache != null) {
            diskCache.remove(key);
        }
    }
}
