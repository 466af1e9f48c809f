/*
 * Exposes an MMKVStorage key-value store through Android's SharedPreferences and Editor
 * interfaces, and one object serves as both reader and editor. The static initialize call has to
 * succeed first: it loads the native library, sets up the storage root under the app files
 * directory and creates the shared LargeValueStore. open and getDefault refuse to work until
 * rootDir is set. Strings, string sets and byte arrays pass through that store on both write and
 * read, while booleans and numbers go straight to storage. Most calls catch Throwable, log it
 * through the static handler or Logcat, and return a default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dingtalk.nest.mmkv.LargeValueHandler;
import com.dingtalk.nest.mmkv.LogLevel;
import com.dingtalk.nest.mmkv.MMKVLogHandler;
import com.dingtalk.nest.mmkv.MMKVStorage;
import com.dingtalk.nest.mmkv.RunningMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MMKVPreferences
        implements SharedPreferences,
        SharedPreferences.Editor {
    /**
     * Holds the reserved ids that may start with INNER_MMAP_PREFIX; open rejects any other id with
     * that prefix.
     */
    public static final List<String> innerKeys = new ArrayList<String>();
    public static final String INNER_MMAP_PREFIX = "__mmkv_inner_mmap_";
    public static final String MIGRATE_KEY = "__mmkv_inner_mmap_migrate_key";
    public static final String MIGRATE_SP = "__mmkv_inner_mmap_migrate_sp";
    public static final String LIB_NAME = "nest_mmkv";
    public static final String LOG_TAG = "mmkv";
    /**
     * Set only at the end of a successful initialize; while it is null, open and getDefault refuse
     * to return a store.
     */
    public static String rootDir;
    /**
     * Stored at the very start of initialize, even if loading the library then fails; while it is
     * null, logging falls back to Logcat.
     */
    public static MMKVLogHandler logHandler;
    /**
     * Shared by every instance for large-value handling; it is null before initialize, and the
     * size getters then report 0.
     */
    public static LargeValueStore codec;
    /**
     * Cached from storage at construction and used as the namespace for every call to the
     * large-value store.
     */
    public final String mmapId;
    public final MMKVStorage storage;

    static {
        innerKeys.add(MIGRATE_KEY);
        innerKeys.add(MIGRATE_SP);
    }

    public MMKVPreferences(MMKVStorage storage) {
        this.storage = storage;
        this.mmapId = storage.mmapID();
    }

    /**
     * If initialize has not run, Failures.fail is called, and null is returned should that call
     * return.
     */
    public static MMKVPreferences getDefault() throws RuntimeException {
        if (MMKVPreferences.rootDir != null) {
            MMKVStorage mmkvStorage = MMKVStorage.defaultMMKV();
            return new MMKVPreferences(mmkvStorage);
        }
        Failures.fail("You should Call MMKV.initialize() first.");
        return null;
    }

    /**
     * Reports the capacity of the large-value store, or 0 before initialize has created it.
     */
    public static long getTotalBytes() {
        if (codec != null) {
            return codec.getCapacity();
        }
        return 0;
    }

    public static long getCacheBytes() {
        if (codec != null) {
            return codec.getUsedSize();
        }
        return 0;
    }

    public static String getRootDir() {
        return MMKVPreferences.rootDir;
    }

    /**
     * The order of steps matters. The handler is stored before loading so that a load failure is
     * logged through it, and rootDir is set only after native init so that open cannot run first.
     * When the load fails, this returns false and leaves rootDir unchanged. For example, a files
     * directory F gives the root F/mmkv.
     */
    public static boolean initialize(Context context, MMKVLogHandler logHandler, RunningMode runningMode, LibraryLoader libraryLoader) throws RuntimeException {
        MMKVPreferences.logHandler = logHandler;
        if (!MMKVPreferences.loadNativeLibrary(libraryLoader)) {
            return false;
        }
        String appRoot = context.getFilesDir().getAbsolutePath() + "/mmkv";
        // MODE_DEBUG selects debug logging; any other mode, including null, selects info logging.
        LogLevel level = RunningMode.MODE_DEBUG.equals((Object) runningMode) ? LogLevel.MMKV_LOG_DEBUG : LogLevel.MMKV_LOG_INFO;
        MMKVStorage.initializeMMKV(appRoot, level, logHandler);
        MMKVStorage.setRunningMode(runningMode);
        MMKVPreferences.rootDir = appRoot;
        codec = new LargeValueStore(appRoot);
        return true;
    }

    /**
     * A supplied loader decides success itself. Without one, System.loadLibrary is used and
     * success is assumed unless it throws. Any Throwable, such as UnsatisfiedLinkError, is logged
     * and becomes false.
     */
    public static boolean loadNativeLibrary(LibraryLoader libraryLoader) {
        try {
            if (libraryLoader != null) {
                return libraryLoader.loadLibrary(LIB_NAME);
            }
            System.loadLibrary(LIB_NAME);
            return true;
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
            return false;
        }
    }

    public static void logInfo(String msg) {
        if (logHandler == null) {
            Log.i(LOG_TAG, msg);
        } else {
            logHandler.onLog(LogLevel.MMKV_LOG_INFO, "", 0, "", msg);
        }
    }

    /**
     * A null or empty id falls back to the default store. An id that starts with INNER_MMAP_PREFIX
     * passes only if it is in innerKeys, so MIGRATE_KEY is accepted and any other prefixed id goes
     * to Preconditions2.fail.
     */
    public static MMKVPreferences open(String mmapId) throws RuntimeException {
        if (MMKVPreferences.rootDir != null) {
            if (TextUtils.isEmpty((CharSequence) mmapId)) {
                return MMKVPreferences.getDefault();
            }
            if (mmapId.startsWith(INNER_MMAP_PREFIX) && !innerKeys.contains(mmapId)) {
                Preconditions2.fail("mmapID should not start with inner key : __mmkv_inner_mmap_, but got : " + mmapId);
                return null;
            }
            MMKVStorage mmkvStorage = MMKVStorage.mmkvWithID(mmapId);
            return new MMKVPreferences(mmkvStorage);
        }
        Failures.fail("You should Call MMKV.initialize() first.");
        return null;
    }

    /**
     * Without a handler, this logs the throwable's message to Logcat; with one, it sends the full
     * stack trace text at error level.
     */
    public static void logError(Throwable throwable) {
        if (logHandler == null) {
            Log.e(LOG_TAG, throwable.getLocalizedMessage(), throwable);
        } else {
            logHandler.onLog(LogLevel.MMKV_LOG_ERROR, "MMKV.java", 0, "", Log.getStackTraceString(throwable));
        }
    }

    /**
     * The handler is stored on LargeValueStore before native registration, so the Java side keeps
     * it even if registration throws.
     */
    public static void setLargeValueHandler(LargeValueHandler largeValueHandler) {
        LargeValueStore.largeValueHandler = largeValueHandler;
        try {
            MMKVStorage.registerLargeValueHandler(largeValueHandler);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
        }
    }

    public static String getVersion() {
        try {
            return MMKVStorage.version();
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
            return "unknown";
        }
    }

    /**
     * Returns an empty list on failure instead of throwing.
     */
    public List<String> allKeys2() {
        try {
            return this.storage.allKeys();
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
            return Collections.emptyList();
        }
    }

    /**
     * Each put writes at once, so apply has nothing to do and commit always reports true.
     */
    @Override
    public void apply() {
    }

    public long count() {
        try {
            return this.storage.count();
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
            return 0;
        }
    }

    /**
     * Clears native storage first and then this id's entries in the large-value store; if the
     * first step throws, the second is skipped.
     */
    @Override
    public Editor clear() {
        try {
            this.storage.clearAll();
            codec.clearStore(this.mmapId);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
        }
        return this;
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public boolean contains(String key) {
        try {
            return this.storage.containsKey(key);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
            return false;
        }
    }

    /**
     * Reads the stored bytes, then lets the codec resolve them for this id and key. If the codec
     * throws, the raw storage result is kept; a null result yields defaultValue.
     */
    public byte[] getBytes(String key, byte[] defaultValue) {
        byte[] returnValue = null;
        try {
            returnValue = this.storage.getBytes(key);
            returnValue = MMKVPreferences.codec.getBytes(this.mmapId, key, returnValue);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
        }
        return returnValue != null ? returnValue : defaultValue;
    }

    /**
     * Returns the same object, so edits go to the shared storage immediately.
     */
    @Override
    public Editor edit() {
        return this;
    }

    @Override
    public Map<String, ?> getAll() {
        throw new UnsupportedOperationException("Intentionally Not Supported. Use allKeys() instead, getAll() not implement because type-erasure inside mmkv");
    }

    /**
     * The default is returned both when storage supplies it and when the read fails.
     */
    @Override
    public boolean getBoolean(String key, boolean value) {
        try {
            return this.storage.getBool(key, value);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
            return value;
        }
    }


    @Override
    public float getFloat(String key, float defaultValue) {
        try {
            return this.storage.getFloat(key, defaultValue);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
            return defaultValue;
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        try {
            return this.storage.getInt(key, defaultValue);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
            return defaultValue;
        }
    }

    @Override
    public long getLong(String key, long defValue) {
        try {
            return this.storage.getLong(key, defValue);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
            return defValue;
        }
    }

    /**
     * Uses the same two-step read as getBytes: storage first, then the codec, with defaultValue
     * used when the result is null.
     */
    @Override
    public String getString(String key, String defaultValue) {
        String returnValue = null;
        try {
            returnValue = this.storage.getString(key);
            returnValue = MMKVPreferences.codec.getString(this.mmapId, key, returnValue);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
        }
        return returnValue != null ? returnValue : defaultValue;
    }

    /**
     * Storage holds sets as lists, and the codec may replace the list. The result is copied into a
     * new HashSet, so duplicates collapse and order is lost.
     */
    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        ArrayList<String> storedList = null;
        try {
            storedList = this.storage.getStringSet(key);
            storedList = MMKVPreferences.codec.getStringList(this.mmapId, key, storedList);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
        }
        if (storedList != null) {
            return new HashSet<String>(storedList);
        }
        return defaultValue;
    }

    /**
     * Asks storage again instead of using the cached mmapId, and returns an empty string on
     * failure.
     */
    public String getMmapId() {
        try {
            return this.storage.mmapID();
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
            return "";
        }
    }

    /**
     * Returns a boxed Boolean; on failure the result is null.
     */
    public Boolean optBoolean(String key) {
        try {
            return this.storage.optBool(key);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
            return null;
        }
    }

    /**
     * The codec receives the value first, and storage saves whatever it returns; getBytes reverses
     * this through codec.getBytes.
     */
    public Editor putBytes(String key, byte[] value) {
        try {
            byte[] encodedValue = MMKVPreferences.codec.putBytes(this.mmapId, key, value);
            this.storage.setBytes(key, encodedValue);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
        }
        return this;
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
        try {
            this.storage.setBool(key, value);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
        }
        return this;
    }

    @Override
    public Editor putFloat(String key, float value) {
        try {
            this.storage.setFloat(key, value);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
        }
        return this;
    }

    @Override
    public Editor putInt(String key, int value) {
        try {
            this.storage.setInt(key, value);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
        }
        return this;
    }

    @Override
    public Editor putLong(String key, long value) {
        try {
            this.storage.setLong(key, value);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
        }
        return this;
    }

    /**
     * Mirrors putBytes: the codec's return value replaces value before storage saves it.
     */
    @Override
    public Editor putString(String key, String value) {
        try {
            value = MMKVPreferences.codec.putString(this.mmapId, key, value);
            this.storage.setString(key, value);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
        }
        return this;
    }

    /**
     * A null set skips the codec and is passed to storage as null, and the early return still
     * yields this editor.
     */
    @Override
    public Editor putStringSet(String key, Set<String> values) {
        try {
            if (values == null) {
                this.storage.setStringSet(key, null);
                return this;
            }
            ArrayList<String> newList = MMKVPreferences.codec.putStringSet(this.mmapId, key, values);
            this.storage.setStringSet(key, newList);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
        }
        return this;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Intentionally Not implement in MMKV");
    }

    /**
     * Removes the key from storage first, then drops its entry in the large-value store for this
     * id.
     */
    @Override
    public Editor remove(String key) {
        try {
            this.storage.removeKey(key);
            codec.remove(this.mmapId, key);
        } catch (Throwable t) {
            MMKVPreferences.logError(t);
        }
        return this;
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Intentionally Not implement in MMKV");
    }

    /**
     * Lets callers replace System.loadLibrary; returning false makes initialize return false.
     */
    public interface LibraryLoader {
        boolean loadLibrary(String libName);
    }
}
