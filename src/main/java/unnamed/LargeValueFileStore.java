package unnamed;

import com.dingtalk.nestwrap.mmkv.large.LargeBytesShortcut;
import com.dingtalk.nestwrap.mmkv.large.LargeStringSetShortcut;
import com.dingtalk.nestwrap.mmkv.large.LargeStringShortcut;
import com.dingtalk.nestwrap.mmkv.large.LargeValueCache;
import com.dingtalk.nestwrap.mmkv.large.LargeValueFileUtils;
import com.dingtalk.nestwrap.mmkv.large.LargeValueShortcut;
import com.dingtalk.nestwrap.utils.LockType;
import com.dingtalk.nestwrap.utils.NestFileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The files that LargeValueStore keeps large values in: one folder per key-value store (mmapId)
 * under the MMKV root, one file per key, named by the MD5 of the key. A put gives the shortcut that
 * the key-value store keeps instead (the file's name and the CRC32 of its bytes); a get reads the
 * file back, or gives the value cached for that checksum. Reads take the shared lock and writes the
 * exclusive one of a lock file in the folder, as other processes use the same files.
 */
public class LargeValueFileStore {
    public static final String FOLDER = "large_value";

    public final String rootDir;
    public final File folder;
    public final CrossProcessFileLock fileLock;
    public final Map<String, LargeValueCache> cache = new HashMap<>();

    public LargeValueFileStore(String rootDir) {
        this.rootDir = rootDir;
        this.folder = new File(rootDir, FOLDER);
        NestFileUtils.createParentDirs(new File(folder, ".lock").getPath());
        this.fileLock = new CrossProcessFileLock(new File(folder, ".lock"));
    }

    /** All the bytes under the MMKV root, the stores' own files included. */
    public long getCapacity() {
        return NestFileUtils.getFolderSize(new File(rootDir));
    }

    /** The bytes the large value files take. */
    public long getUsedSize() {
        return NestFileUtils.getFolderSize(folder);
    }

    public String pathOf(String mmapId, String mcKey) {
        return new File(new File(folder, mmapId), mcKey).getPath();
    }

    public LargeValue<?> get(String mmapId, String key, LargeValueShortcut<?> shortcut) {
        String path = pathOf(mmapId, shortcut.mcKey);
        synchronized (cache) {
            LargeValueCache cached = cache.get(path);
            if (cached != null && cached.getChecksum() == shortcut.location) {
                return cached.getCachedValue();
            }
        }
        LargeValue<?> value = LargeValueFileUtils.loadLargeValue(
                new LockWrapper(fileLock, LockType.SHARED_LOCK), path, shortcut.getType());
        if (value != null) {
            remember(path, shortcut.location, value);
        }
        return value;
    }

    /** Null when the file could not be written; the caller then keeps the value inline. */
    public LargeValueShortcut<?> put(String mmapId, String key, LargeValue<?> value) {
        String mcKey = md5(key);
        String path = pathOf(mmapId, mcKey);
        long checksum = LargeValueFileUtils.saveLargeValue(new LockWrapper(fileLock, LockType.EXCLUSIVE_LOCK), path, value);
        if (checksum == 0) {
            return null;
        }
        remember(path, checksum, value);
        switch (value.getValueType()) {
            case BYTES:
                return new LargeBytesShortcut(mcKey, checksum);
            case STRING:
                return new LargeStringShortcut(mcKey, checksum);
            case STRING_SET:
                return new LargeStringSetShortcut(mcKey, checksum);
        }
        return null;
    }

    public void remove(String mmapId, String key) {
        String path = pathOf(mmapId, md5(key));
        synchronized (cache) {
            cache.remove(path);
        }
        LockWrapper lock = new LockWrapper(fileLock, LockType.EXCLUSIVE_LOCK);
        lock.acquire();
        try {
            NestFileUtils.deletePath(path);
        } finally {
            lock.release();
        }
    }

    public void clear(String mmapId) {
        File dir = new File(folder, mmapId);
        String prefix = dir.getPath() + File.separator;
        synchronized (cache) {
            for (Iterator<String> it = cache.keySet().iterator(); it.hasNext(); ) {
                if (it.next().startsWith(prefix)) {
                    it.remove();
                }
            }
        }
        LockWrapper lock = new LockWrapper(fileLock, LockType.EXCLUSIVE_LOCK);
        lock.acquire();
        try {
            NestFileUtils.deleteRecursively(dir);
        } finally {
            lock.release();
        }
    }

    public final void remember(String path, long checksum, LargeValue<?> value) {
        LargeValueCache entry = new LargeValueCache();
        entry.setChecksum(checksum);
        entry.setCachedValue(value);
        synchronized (cache) {
            cache.put(path, entry);
        }
    }

    public static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(String.valueOf(key).hashCode());
        }
    }
}
