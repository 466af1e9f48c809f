/*
 * Sets up and fronts three BlockCache files (traveler, inhabitant, permanent) shared by the whole
 * process through static fields. init() sizes the files from external storage when it is mounted,
 * or else from the app's cache directory, and places them under a per-process subdirectory. Every
 * public operation calls init() first, so setDirName, setSdCardRatio, setAppCacheRatio, setContext
 * and setListener only take effect if called before the first successful init. Reads look in
 * permanent, then inhabitant, then traveler, and copy often-hit inhabitant entries into permanent.
 * Writes go to traveler or to inhabitant, unless the permanent cache already holds the key and
 * type.
 */
package com.taobao.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import unnamed.SubscriptionCreditsBridge;

public class Cache {
    /**
     * Values for the cacheType arguments; only TYPE_TRAVELER is ever compared, so any other value,
     * 2 or 0 alike, takes the inhabitant/permanent path.
     */
    public static final int TYPE_TRAVELER = 1;
    public static final int TYPE_INHABITANT = 2;
    public static final String TAG = "Cache";

    /**
     * Can still be null after a successful init, since `initialized` depends only on the
     * inhabitant and traveler caches; this is why every method null-checks this field but not the
     * other two.
     */
    public static BlockCache permanentCache;
    public static BlockCache inhabitantCache;
    public static BlockCache travelerCache;

    /**
     * Multipliers applied to the volume size before it is divided by the matching divisor; a value
     * of exactly 0 makes init skip that storage location.
     */
    public static float sdCardRatio = 1.0f;
    public static float appCacheRatio = 1.0f;
    public static boolean initialized = false;

    public static String dirName;

    public static SubscriptionCreditsBridge listener;

    public static Context context;

    /**
     * The divisors give the base cache size as a fraction of the volume: 1/204 of external storage
     * and 1/512 of internal storage, before the ratios and minimums are applied.
     */
    public final static int SDCARD_DIVISOR = 204;
    public final static int APP_CACHE_DIVISOR = 512;
    /**
     * Hit count at which getWithType copies an inhabitant entry into the permanent cache.
     */
    public final static int MIN_HITS = 20;
    public final static int MIN_APP_CACHE_SIZE = 5 * 1024 * 1024;
    public final static int MIN_SDCARD_CACHE_SIZE = 20 * 1024 * 1024;
    public final static String DEFAULT_DIR = "chocolate";
    public final static String TRAVELER_FILE_NAME = "chocolate4traveler.cache";
    /**
     * The three shares sum to 1.0 of the computed capacity.
     */
    public final static float TRAVELER_RATIO = 0.2f; //短途旅行者
    public final static String INHABITANT_FILE_NAME = "chocolate4inhabitan.cache";
    public final static float INHABITANT_RATIO = 0.6f;
    public final static String PERMANENT_FILE_NAME = "chocolate4permanent.cache";
    public final static float PERMANENT_RATIO = 0.2f; //永居者

    public static SubscriptionCreditsBridge getListener() {
        return listener;
    }

    /**
     * Installed on each BlockCache in place of the user listener itself; it reads the static
     * `listener` on every event, so read and write timings are simply dropped while no listener is
     * set.
     */
    public static class ForwardingListener implements SubscriptionCreditsBridge {

        @Override
        public void onComplete(boolean success) {

        }

        @Override
        public void onRead(long totalTime) {
            if (null != listener) {
                listener.onRead(totalTime);
            }
        }

        @Override
        public void onWrite(long totalTime, int length) {
            if (null != listener) {
                listener.onWrite(totalTime, length);
            }
        }
    }

    public static ForwardingListener listenerForwarder;

    public static void setAppCacheRatio(float ratio) {
        appCacheRatio = ratio;
    }

    public static void setDirName(String dir) {
        dirName = dir;
    }

    public static void setSdCardRatio(float ratio) {
        sdCardRatio = ratio;
    }

    /**
     * Ignored once init has succeeded, so the listener must be set before the first cache
     * operation.
     */
    public static synchronized void setListener(SubscriptionCreditsBridge listener1) {
        if (!initialized) {
            listener = listener1;
        }
    }

    /**
     * Keeps the application context rather than the caller's. Without a context, init cannot add
     * the process subdirectory and cannot fall back to the app cache directory.
     */
    public static void setContext(Context context1) {
        context = context1.getApplicationContext();
    }

    /**
     * Synchronized and idempotent: after success it returns true at once, and after failure the
     * next call tries again from scratch. The first branch handles mounted external storage and
     * the second handles the internal cache directory.
     */
    public static synchronized boolean init() {
        if (initialized) {
            return true;
        } else {
            String sdirName;
            if (dirName != null) {
                sdirName = dirName;
            } else {
                sdirName = DEFAULT_DIR;
            }
            if (null == listenerForwarder)
                listenerForwarder = new ForwardingListener();
            String state = Environment.getExternalStorageState();
            // External storage is used only when it reports MEDIA_MOUNTED and sdCardRatio is
            // nonzero; otherwise control falls to the app-cache branch.
            if (state != null && state.equals(Environment.MEDIA_MOUNTED) && 0.0f != Cache.sdCardRatio) {
                String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                StatFs sf = new StatFs(sdCardDir);
                long blockSize = sf.getBlockSizeLong();
                long blockCount = sf.getBlockCountLong();
                // For example, a 64 GiB volume at ratio 1.0 gives 68,719,476,736 / 204 ≈ 336.9 MB.
                // A 2 GiB volume gives about 10.5 MB, which the next line raises to the 20 MiB
                // floor (20,971,520).
                long capacity = (long) ((blockSize * blockCount) * sdCardRatio / SDCARD_DIVISOR);
                capacity = capacity < MIN_SDCARD_CACHE_SIZE ? MIN_SDCARD_CACHE_SIZE : capacity;
                // The clamp matters because the value is later cast to int. It only takes effect
                // for a share above about 2.1 GB, for example the inhabitant share on a volume
                // larger than roughly 730 GB at ratio 1.0.
                long travelerCapacity = Math.min((long) (TRAVELER_RATIO * capacity), Integer.MAX_VALUE);
                long inhabitantCapacity = Math.min((long) (INHABITANT_RATIO * capacity), Integer.MAX_VALUE);
                long permanentCapacity = (long) (PERMANENT_RATIO * capacity);
                Log.i(TAG, "sdcard dir; traveler size：" + travelerCapacity + " inhabitant size: " + inhabitantCapacity + " permanent size: " + permanentCapacity);
                File cacheDir = new File(sdCardDir, sdirName);
                if (context != null) {
                    String pn = getProcessName(context);
                    if (pn != null) {
                        cacheDir = new File(cacheDir, pn);
                    }
                }
                File travelerCacheFile = new File(cacheDir, TRAVELER_FILE_NAME);
                File inhabitantCacheFile = new File(cacheDir, INHABITANT_FILE_NAME);
                File permanentCacheFile = new File(cacheDir, PERMANENT_FILE_NAME);
                // The capacities are narrowed to int here because the BlockCache constructor takes
                // an int size.
                inhabitantCache = BlockCache.getInstance(inhabitantCacheFile.getAbsolutePath(), (int) inhabitantCapacity, false);
                travelerCache = BlockCache.getInstance(travelerCacheFile.getAbsolutePath(), (int) travelerCapacity, false);
                permanentCache = BlockCache.getInstance(permanentCacheFile.getAbsolutePath(), (int) travelerCapacity, false);
                if (travelerCache != null) {
                    // The traveler cache is flagged through setReadOnly before use; only the
                    // listener is attached to the other two.
                    travelerCache.setReadOnly(true);
                    travelerCache.setListener(listenerForwarder);
                }
                if (inhabitantCache != null) inhabitantCache.setListener(listenerForwarder);
                if (permanentCache != null) permanentCache.setListener(listenerForwarder);
                // Success requires the inhabitant and traveler caches only; a missing permanent
                // cache does not fail init.
                initialized = inhabitantCache != null && travelerCache != null;
                return initialized;
            } else {
                // Fallback branch. It needs a context and a nonzero appCacheRatio; otherwise
                // nothing is opened and init returns false.
                if (context != null && 0.0f != appCacheRatio) {
                    if (context.getCacheDir() != null) {
                        String cacheDirPath = context.getCacheDir().getAbsolutePath();
                        StatFs sf = new StatFs(cacheDirPath);
                        long blockSize = sf.getBlockSizeLong();
                        long blockCount = sf.getBlockCountLong();
                        // For example, a 32 GiB internal volume gives 34,359,738,368 / 512 =
                        // 67,108,864 (64 MiB), which splits into about 13.4 MB for traveler and
                        // 40.3 MB for inhabitant. A 1 GiB volume gives 2 MiB, which is raised to
                        // the 5 MiB floor.
                        long capacity = (long) ((blockSize * blockCount) * appCacheRatio / APP_CACHE_DIVISOR);
                        capacity = capacity < MIN_APP_CACHE_SIZE ? MIN_APP_CACHE_SIZE : capacity;
                        long travelerCapacity =  (long) (TRAVELER_RATIO * capacity);
                        long inhabitantCapacity =  (long) (INHABITANT_RATIO * capacity);
                        long permanentCapacity =  (long) (PERMANENT_RATIO * capacity);
                        Log.i(TAG, "app cache dir;traveler size：" + travelerCapacity + " inhabitant size: " + inhabitantCapacity + " permanent size: " + permanentCapacity);
                        File cacheDir = new File(cacheDirPath, sdirName);
                        String pn = getProcessName(context);
                        if (pn != null) {
                            cacheDir = new File(cacheDir, pn);
                        }
                        File travelerCacheFile = new File(cacheDir, TRAVELER_FILE_NAME);
                        File inhabitantCacheFile = new File(cacheDir, INHABITANT_FILE_NAME);
                        File permanentCacheFile = new File(cacheDir, PERMANENT_FILE_NAME);
                        inhabitantCache = BlockCache.getInstance(inhabitantCacheFile.getAbsolutePath(), (int) inhabitantCapacity, false);
                        travelerCache = BlockCache.getInstance(travelerCacheFile.getAbsolutePath(), (int) travelerCapacity, false);
                        permanentCache = BlockCache.getInstance(permanentCacheFile.getAbsolutePath(), (int) travelerCapacity, false);
                        if (travelerCache != null) {
                            travelerCache.setReadOnly(true);
                            travelerCache.setListener(listenerForwarder);
                        }
                        if (inhabitantCache != null) inhabitantCache.setListener(listenerForwarder);
                        if (permanentCache != null) permanentCache.setListener(listenerForwarder);
                        initialized = inhabitantCache != null && travelerCache != null;

                    }
                }
                // Still false here if the fallback conditions were not met or a required cache
                // failed to open.
                return initialized;
            }
        }
    }
    /**
     * Finds the calling process's name by matching its pid against the running app processes, and
     * returns null when no entry matches.
     */
    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : am.getRunningAppProcesses()) {
            if (runningAppProcess.pid == pid) {
                return runningAppProcess.processName;
            }
        }
        return null;
    }

    // Joins the results of the traveler, inhabitant and permanent caches, in that order
    public static int[] getTypes(String key) {
        // Returns null both when init fails and when none of the caches list any id for the key.
        if (!init()) return null;
        int[] travelerTypes = travelerCache.listIds(key);
        int[] inhabitantTypes = inhabitantCache.listIds(key);
        int[] permanentTypes = null;
        if (permanentCache != null) {
            permanentTypes = permanentCache.listIds(key);
        }
        int length = 0;
        if (travelerTypes != null) length += travelerTypes.length;
        if (inhabitantTypes != null) length += inhabitantTypes.length;
        if (permanentTypes != null) length += permanentTypes.length;
        if (length == 0) return null;
        // For example, traveler [1], inhabitant null and permanent [3, 4] give length 3 and the
        // result [1, 3, 4].
        int[] result = new int[length];
        int offset = 0;
        if (travelerTypes != null) {
            System.arraycopy(travelerTypes, 0, result, offset, travelerTypes.length);
            offset += travelerTypes.length;
        }
        if (inhabitantTypes != null) {
            System.arraycopy(inhabitantTypes, 0, result, offset, inhabitantTypes.length);
            offset += inhabitantTypes.length;
        }
        if (permanentTypes != null) {
            System.arraycopy(permanentTypes, 0, result, offset, permanentTypes.length);
        }
        return result;
    }

    /**
     * Clears the flag before closing, so the next cache call runs init again and reopens the files
     * through BlockCache.getInstance. The fields keep their old references until then.
     */
    public static synchronized void close() {
        initialized = false;
        if (permanentCache != null) {
            permanentCache.close();
        }
        if (travelerCache != null) {
            travelerCache.close();
        }
        if (inhabitantCache != null) {
            inhabitantCache.close();
        }

    }

    /**
     * Clears every cache, permanent first, and returns true only if every clear reports success.
     */
    public static boolean isReady() {
        if (!init()) return false;
        boolean result = true;
        if (permanentCache != null) {
            result = permanentCache.clear();
        }
        // Because of short-circuit evaluation, a failed clear skips the clears after it, so some
        // caches can keep their data when this returns false.
        result = result && travelerCache.clear();
        result = result && inhabitantCache.clear();
        return result;
    }

    /**
     * Sums the on-disk sizes of the open caches, and returns 0 when init fails.
     */
    public static long getTotalSize() {
        if (!init()) return 0;
        long totalSize = 0;
        if(permanentCache != null){
            totalSize += permanentCache.fileSize();
        }
        totalSize += travelerCache.fileSize();
        totalSize += inhabitantCache.fileSize();
        return totalSize;
    }

    public static BlockCache.ReadResult get(String key) {
        return getWithType(key, 0);
    }

    /**
     * The search order is permanent, then inhabitant, then traveler, and the first non-null result
     * wins. An empty or null key returns null without any lookup.
     */
    public static BlockCache.ReadResult getWithType(String key, int type) {
        if (!init() || TextUtils.isEmpty(key)) return null;
        BlockCache.ReadResult value = null;
        if (permanentCache != null) {
            value = permanentCache.getValue(key, type);
        }
        if (value != null) {
            return value;
        } else {
            value = inhabitantCache.getValue(key, type);
        }
        if (value != null) {
            // An inhabitant entry read at least 20 times is also written into permanent with its
            // data and description. The inhabitant copy is kept, and later reads are then served
            // from permanent first.
            if (value.count >= MIN_HITS) { //同时更新到永居者缓存中
                if (permanentCache != null) {
                    permanentCache.putInSlot(key, type, value.data, value.description);
                }
            }
            return value;
        }
        // The traveler cache is searched last, and a null result from it is returned as is.
        value = travelerCache.getValue(key, type);
        return value;
    }

    public static boolean contains(String key, int cacheType) {
        return containsWithType(key, 0, cacheType);
    }

    /**
     * Removes the key and type rather than testing for them. The result is true if any targeted
     * cache reported a removal.
     */
    public static boolean containsWithType(String key, int type, int cacheType) {
        if (!init()) return false;
        boolean deleted = false;
        // Traveler removals touch only the traveler cache; any other cacheType removes from the
        // permanent and inhabitant caches.
        if (cacheType == TYPE_TRAVELER) {
            deleted = travelerCache.remove(key, type);
        } else {
            if (permanentCache != null) {
                deleted = permanentCache.remove(key, type);
            }
            // The inhabitant cache is always asked to remove too, so a promoted copy held there
            // does not remain.
            deleted = inhabitantCache.remove(key, type) || deleted;
        }
        return deleted;
    }

    public static boolean put(String key, byte[] data, int cacheType) {
        return putWithType(key, 0, data, null, cacheType);
    }

    public static boolean putWithMeta(String key, byte[] data, byte[] meta, int cacheType) {
        return putWithType(key, 0, data, meta, cacheType);
    }

    /**
     * Returns false when init fails; otherwise it returns the result of the chosen cache's
     * putInSlot.
     */
    public static boolean putWithType(String key, int type, byte[] data, byte[] meta, int cacheType) {
        if (!init()) return false;
        if (cacheType == TYPE_TRAVELER) {
            return travelerCache.putInSlot(key, type, data, meta);
        } else {
            // An entry already promoted to permanent is updated in place there. A new key always
            // goes to inhabitant, so permanent gains entries only through promotion in
            // getWithType.
            if (permanentCache != null && permanentCache.contains(key, type)) {
                return permanentCache.putInSlot(key, type, data, meta);
            } else {
                return inhabitantCache.putInSlot(key, type, data, meta);
            }
        }
    }
}
