/*
 * Static key-value preference access, keyed by a tag that names a preference file and falling back
 * to "PrefUtils" when the tag is null or empty. Every accessor goes through one of two
 * getSharedPreferences lookups, which build one instance per key and keep it in a shared
 * concurrent map. The main and preload processes get a wrapper over the platform file; other
 * processes get a remote proxy unless a process-local instance is asked for. When the MMKV
 * double-write switch is on, that instance is wrapped again in an MMKV-backed one, and all such
 * wrappers share one lazily created migrate manager. The many short overloads only fill in the
 * default tag, a zero, false or empty-string default, and local=false.
 */
package com.alibaba.doraemon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.ProcessUtils;
import com.alibaba.doraemon.mmkv.MMKVMainSharedPreferences;
import com.alibaba.doraemon.mmkv.MMKVMainSharedPreferences2;
import com.alibaba.doraemon.mmkv.MMKVSharedPreferences;
import com.alibaba.doraemon.mmkv.MMKVSubSharedPreferences;
import com.alibaba.doraemon.sp.RemoteSharedPreferencesProxy;
import com.alibaba.doraemon.sp.SharedPreferencesWrapper;
import com.dingtalk.nestwrap.mmkv.MMKVMigrateManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import android.annotation.NonNull;

public class PrefUtils {
    /**
     * Used as the fallback tag whenever a caller passes a null or empty one, and so also as the
     * name of the default preference file.
     */
    private static final    String                           PREF_TAG_DEFAULT = "PrefUtils";
    /**
     * Cache of built instances, one per key. The key is the tag itself, or, for a process-local
     * instance outside the main process, a key made from the tag, "_" and "local". Entries are
     * only overwritten, never removed (see isInvalidPref).
     */
    private static final    Map<String, SharedPreferences>   sSharedPreferencesMap = new ConcurrentHashMap<String, SharedPreferences>();
    /**
     * Created on first use by getMMKVMigrateManager and shared by every MMKV wrapper built here.
     */
    private static volatile MMKVMigrateManager               sMMKVMigrateManager;
    
    /**
     * In all the tagged accessors below, local=true selects the process-aware lookup. local=false
     * selects the two-argument lookup, which in a process other than main or preload always uses
     * the remote proxy.
     */
    public static boolean contains(String tag, String key, boolean local) {
        SharedPreferences sharedUtil = local ? getSharedPreferences(tag, true) : getSharedPreferences(tag);
        return sharedUtil.contains(key);
    }
    
    /**
     * Chooses the main-process MMKV wrapper by the replace-main switch. spWrapper is the already
     * built base instance being wrapped, and the tag is passed through unchanged.
     */
    @NonNull
    public static MMKVSharedPreferences createMMKVMainSharedPreferences(String tag, SharedPreferences spWrapper,
                                                                       MMKVMigrateManager mmkvMigrateManager) {
        if (DoraemonSwitch.isEnableMMKVReplaceMainSP()) {
            return new MMKVMainSharedPreferences2(mmkvMigrateManager, spWrapper, tag);
        } else {
            return new MMKVMainSharedPreferences(mmkvMigrateManager, spWrapper, tag);
        }
    }
    
    /**
     * Lists the distinct tags that have a cached instance, folding each process-local key into its
     * plain tag. Example: keys "a", "a_local" and "b" give "a" and "b", in no fixed order because
     * a HashSet gathers them. Only tags already looked up in this process appear.
     */
    public static List<String> getAllTags() {
        Set<String> keys = null;
        synchronized (sSharedPreferencesMap) {
            // This is the map's live key view, not a copy; the loop below reads it after the lock
            // is released.
            keys = sSharedPreferencesMap.keySet();
        }
        
        // The empty case returns an immutable list, while the non-empty path returns a new
        // ArrayList.
        if (keys.isEmpty()) {
            return Collections.emptyList();
        }
        
        Set<String> tags = new HashSet<String>();
        for (String key : keys) {
            
            // Empty keys are skipped; the lookups never store one, because they substitute
            // PREF_TAG_DEFAULT before caching.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            
            // Strips only a trailing "_local", so "x_local_y" stays as it is.
            if (key.endsWith("_local")) {
                tags.add(key.substring(0, key.length() - "_local".length()));
            } else {
                tags.add(key);
            }
            
        }
        
        return new ArrayList<>(tags);
    }
    
    public static boolean getBoolean(String tag, String key, boolean defValue, boolean local) {
        SharedPreferences sharedUtil = local ? getSharedPreferences(tag, true) : getSharedPreferences(tag);
        return sharedUtil.getBoolean(key, defValue);
    }
    
    public static float getFloat(String tag, String key, float defValue, boolean local) {
        SharedPreferences sharedUtil = local ? getSharedPreferences(tag, true) : getSharedPreferences(tag);
        return sharedUtil.getFloat(key, defValue);
    }
    
    public static long getLong(String tag, String key, long defValue, boolean local) {
        SharedPreferences sharedUtil = local ? getSharedPreferences(tag, true) : getSharedPreferences(tag);
        return sharedUtil.getLong(key, defValue);
    }
    
    public static int getInt(String tag, String key, int defValue, boolean local) {
        SharedPreferences sharedUtil = local ? getSharedPreferences(tag, true) : getSharedPreferences(tag);
        return sharedUtil.getInt(key, defValue);
    }
    
    /**
     * Lazy singleton. The method lock makes the null check and the creation one step, so
     * concurrent first callers all get the same manager.
     */
    public static synchronized MMKVMigrateManager getMMKVMigrateManager() {
        if (sMMKVMigrateManager == null) {
            sMMKVMigrateManager = new MMKVMigrateManager();
        }

        return sMMKVMigrateManager;
    }
    
    /**
     * Process-aware lookup, where local=true asks for an instance that reads the platform file in
     * this process. A null context falls back to Doraemon.getContext(). If that is null too, the
     * result is null, and the typed accessors in this class then throw NullPointerException when
     * they dereference it.
     */
    public static SharedPreferences getSharedPreferences(Context context, String tag, boolean local) {

        if (context == null) {
            context = Doraemon.getContext();
        }

        if (context == null) {
            return null;
        }
        
        if (TextUtils.isEmpty(tag)) {
            tag = PREF_TAG_DEFAULT;
        }

        // The process name is read on every call. Only "MAIN" and "preload" are treated specially;
        // any other name counts as a sub-process.
        String cpName = ProcessUtils.getCurrentProcessSimpleName(context);
        boolean isMainProcess = "MAIN".equals(cpName);
        // a process-local instance outside the main process is cached under its own key
        String sharedPreferenceName = !isMainProcess && local ? StringUtils.getAppendString(tag, "_", "local") : tag;
        boolean isPreLoadProcess = "preload".equals(cpName);
        // This first read is unlocked; the lock below is taken only when the entry is missing or
        // has to be rebuilt.
        SharedPreferences cache = sSharedPreferencesMap.get(sharedPreferenceName);
        if (isInvalidPref(cache, !isPreLoadProcess)) {
            synchronized (sSharedPreferencesMap) {
                // Reads again under the lock, so two threads that both saw an invalid entry build
                // only one instance; the second thread finds the first one's result.
                cache = sSharedPreferencesMap.get(sharedPreferenceName);
                if (isInvalidPref(cache, !isPreLoadProcess)) {
                    // other processes go through a remote proxy unless a local instance is asked for
                    if (isMainProcess || local || isPreLoadProcess) {
                        // The preload process always reads the file directly, whatever local says.
                        cache = new SharedPreferencesWrapper(tag, context.getSharedPreferences(tag, Context.MODE_PRIVATE));
                    } else {
                        cache = new RemoteSharedPreferencesProxy(context, tag);
                    }

                    // With double write on, the main process goes through
                    // createMMKVMainSharedPreferences, and other processes except preload go
                    // through MMKVSubSharedPreferences. Preload stays unwrapped, which matches
                    // isInvalidPref accepting a plain instance there.
                    if (DoraemonSwitch.isEnableMMKVSpDoubleWrite()) {
                        MMKVMigrateManager manager = getMMKVMigrateManager();
                        if (isMainProcess) {
                            cache = createMMKVMainSharedPreferences(tag, cache, manager);
                        } else if (!isPreLoadProcess) {
                            cache = new MMKVSubSharedPreferences(manager, cache, tag);
                        }
                    }

                    // Overwrites any earlier entry under this key, including a plain instance
                    // cached before the switch was turned on.
                    sSharedPreferencesMap.put(sharedPreferenceName, cache);
                }

            }
        }
        
        return cache;
    }
    
    /**
     * Takes no tag, so it always reads the default tag, whether local or not; getStringSet below
     * works the same way.
     */
    public static String getString(String key, String defValue, boolean local) {
        SharedPreferences sharedUtil = local ? getSharedPreferences(true) : getSharedPreferences();
        return sharedUtil.getString(key, defValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defValue, boolean local) {
        SharedPreferences sharedUtil = local ? getSharedPreferences(true) : getSharedPreferences();
        return sharedUtil.getStringSet(key, defValue);
    }

    // with MMKV double write on, only MMKV-backed instances are kept (except in the preload process)
    private static boolean isInvalidPref(SharedPreferences sp, boolean isNotPreloadProcess) {
        if (isNotPreloadProcess && DoraemonSwitch.isEnableMMKVSpDoubleWrite()) {
            return !(sp instanceof MMKVSharedPreferences);
        } else {
            return sp == null;
        }
    }
    
    /**
     * Clears every key of the given tag's file.
     */
    public static void removeAll(String tag, boolean local) {
        SharedPreferences sharedUtil = local ? getSharedPreferences(tag, true) : getSharedPreferences(tag);
        sharedUtil.edit().clear().apply();
    }
    
    public static void removeData(String tag, String key, boolean local) {
        SharedPreferences sharedUtil = local ? getSharedPreferences(tag, true) : getSharedPreferences(tag);
        sharedUtil.edit().remove(key).apply();
    }
    
    /**
     * Each setter opens a new editor for one value and applies it. apply() returns nothing, so the
     * caller gets no result for the write.
     */
    public static void setBoolean(String tag, String key, boolean value, boolean local) {
        SharedPreferences sharedUtil = local ? getSharedPreferences(tag, true) : getSharedPreferences(tag);
        SharedPreferences.Editor editor = sharedUtil.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public static void setFloat(String tag, String key, float value, boolean local) {
        SharedPreferences sharedUtil = local ? getSharedPreferences(tag, true) : getSharedPreferences(tag);
        SharedPreferences.Editor editor = sharedUtil.edit();
        editor.putFloat(key, value);
        editor.apply();
    }
    
    public static void setInt(String tag, String key, int value, boolean local) {
        SharedPreferences sharedUtil = local ? getSharedPreferences(tag, true) : getSharedPreferences(tag);
        SharedPreferences.Editor editor = sharedUtil.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    
    public static void setLong(String tag, String key, long value, boolean local) {
        
        SharedPreferences sharedUtil = local ? getSharedPreferences(tag, true) : getSharedPreferences(tag);
        SharedPreferences.Editor editor = sharedUtil.edit();
        editor.putLong(key, value);
        editor.apply();
    }
    
    public static void setString(String tag, String key, String value, boolean local) {
        
        SharedPreferences sharedUtil = local ? getSharedPreferences(tag, true) : getSharedPreferences(tag);
        SharedPreferences.Editor editor = sharedUtil.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Writes to the default tag; this method has no tag parameter.
     */
    public static void setStringSet(String key, Set<String> value, boolean local) {

        SharedPreferences sharedUtil = local ? getSharedPreferences(true) : getSharedPreferences();
        SharedPreferences.Editor editor = sharedUtil.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }
    
    public static boolean contains(String tag, String key) {
        return contains(tag, key, false);
    }
    
    /**
     * The lookup turns a null tag into PREF_TAG_DEFAULT, so this call and a tagged call with
     * PREF_TAG_DEFAULT reach the same cached entry.
     */
    public static boolean contains(String key, boolean local) {
        return contains(null, key, local);
    }
    
    public static boolean contains(String key) {
        return contains(null, key);
    }
    
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }
    
    public static boolean getBoolean(String tag, String key) {
        return getBoolean(tag, key, false);
    }
    
    /**
     * Always uses the non-local lookup.
     */
    public static boolean getBoolean(String tag, String key, boolean defValue) {
        return getSharedPreferences(tag).getBoolean(key, defValue);
    }
    
    public static boolean getBoolean(String key, boolean defValue) {
        // Passes PREF_TAG_DEFAULT where the sibling overloads pass null; both resolve to the same
        // cached instance.
        return getBoolean(PREF_TAG_DEFAULT, key, defValue, false);
    }
    
    public static float getFloat(String tag, String key) {
        return getFloat(tag, key, false);
    }
    
    /**
     * The int default widens to float, because this call resolves to getFloat(String, String,
     * float).
     */
    public static float getFloat(String key, int defValue) {
        return getFloat(null, key, defValue);
    }
    
    public static float getFloat(String tag, String key, float defValue) {
        return getSharedPreferences(tag).getFloat(key, defValue);
    }
    
    public static float getFloat(String tag, String key, boolean local) {
        return getFloat(tag, key, 0F, local);
    }
    
    public static float getFloat(String key, boolean local) {
        return getFloat(null, key, 0F, local);
    }
    
    public static float getFloat(String key, int defValue, boolean local) {
        return getFloat(null, key, defValue, local);
    }
    
    public static float getFloat(String key) {
        return getFloat(null, key, 0F);
    }
    
    public static long getLong(String tag, String key) {
        return getLong(tag, key, false);
    }
    
    public static long getLong(String key, long defValue) {
        return getLong(null, key, defValue);
    }
    
    public static long getLong(String tag, String key, long defValue) {
        return getSharedPreferences(tag).getLong(key, defValue);
    }
    
    public static long getLong(String tag, String key, boolean local) {
        // The literal 0 widens to long for the default.
        return getLong(tag, key, 0, local);
    }
    
    public static long getLong(String key, boolean local) {
        return getLong(null, key, 0L, local);
    }
    
    public static long getLong(String key, long defValue, boolean local) {
        return getLong(null, key, defValue, local);
    }
    
    public static long getLong(String key) {
        return getLong(null, key, 0L);
    }
    
    public static int getInt(String tag, String key) {
        return getInt(tag, key, false);
    }
    
    public static int getInt(String key, int defValue) {
        return getInt(null, key, defValue);
    }
    
    public static int getInt(String tag, String key, int defValue) {
        return getSharedPreferences(tag).getInt(key, defValue);
    }
    
    public static int getInt(String tag, String key, boolean local) {
        return getInt(tag, key, 0, local);
    }
    
    public static int getInt(String key, boolean local) {
        return getInt(null, key, 0, local);
    }
    
    public static int getInt(String key, int defValue, boolean local) {
        return getInt(null, key, defValue, local);
    }
    
    public static int getInt(String key) {
        return getInt(null, key, 0);
    }
    
    public static String getString(String key) {
        return getString(key, false);
    }
    
    public static String getString(String key, boolean local) {
        // The default here is the empty string, not null. The call resolves to the four-argument
        // tagged getString with a null tag.
        return getString(null, key, "", local);
    }
    
    public static String getString(String key, String defValue) {
        // Resolves to the untagged getString(key, defValue, local), so it reads the default tag.
        return getString(key, defValue, false);
    }
    
    public static String getString(String tag, String key, String defValue) {
        return getSharedPreferences(tag).getString(key, defValue);
    }
    
    public static String getString(String tag, String key, String defValue, boolean local) {
        SharedPreferences sharedUtil = local ? getSharedPreferences(tag, true) : getSharedPreferences(tag);
        return sharedUtil.getString(key, defValue);
    }
    
    public static Set<String> getStringSet(String key, Set<String> defValues) {
        return getStringSet(key, defValues, false);
    }
    
    public static void removeAll(String tag) {
        removeAll(tag, false);
    }
    
    public static void removeAll(boolean local) {
        removeAll(PREF_TAG_DEFAULT, local);
    }
    
    public static void removeAll() {
        // A null argument selects removeAll(String), so this clears the default tag's file.
        removeAll(null);
    }
    
    /**
     * Clears every key of the default tag, the same as removeAll(false).
     */
    public static void removeData() {
        removeAll(false);
    }
    
    public static void removeData(boolean local) {
        removeAll(local);
    }
    
    /**
     * This single-argument form treats its argument as a key in the default tag, while the
     * two-String form below takes a tag and then a key.
     */
    public static void removeData(String key) {
        removeData(key, false);
    }
    
    public static void removeData(String key, boolean local) {
        removeData(PREF_TAG_DEFAULT, key, local);
    }
    
    public static void removeData(String tag, String key) {
        removeData(tag, key, false);
    }
    
    public static void setBoolean(String key, boolean value) {
        setBoolean(key, value, false);
    }
    
    public static void setBoolean(String key, boolean value, boolean local) {
        setBoolean(PREF_TAG_DEFAULT, key, value, local);
    }
    
    public static void setBoolean(String tag, String key, boolean value) {
        setBoolean(tag, key, value, false);
    }
    
    public static void setFloat(String key, float value) {
        setFloat(key, value, false);
    }
    
    public static void setFloat(String key, float value, boolean local) {
        setFloat(PREF_TAG_DEFAULT, key, value, local);
    }
    
    public static void setFloat(String tag, String key, float value) {
        setFloat(tag, key, value, false);
    }
    
    public static void setInt(String key, int value) {
        setInt(key, value, false);
    }
    
    public static void setInt(String key, int value, boolean local) {
        setInt(PREF_TAG_DEFAULT, key, value, local);
    }
    
    public static void setInt(String tag, String key, int value) {
        setInt(tag, key, value, false);
    }

    public static void setStringSet(String key, Set<String> value) {
        setStringSet(key, value, false);
    }
    
    public static void setLong(String key, long value) {
        setLong(key, value, false);
    }
    
    public static void setLong(String key, long value, boolean local) {
        setLong(PREF_TAG_DEFAULT, key, value, local);
    }
    
    public static void setLong(String tag, String key, long value) {
        setLong(tag, key, value, false);
    }
    
    public static void setString(String key, String value) {
        setString(key, value, false);
    }
    
    public static void setString(String key, String value, boolean local) {
        setString(PREF_TAG_DEFAULT, key, value, local);
    }
    
    public static void setString(String tag, String key, String value) {
        setString(tag, key, value, false);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return getSharedPreferences(context, null);
    }

    public static SharedPreferences getSharedPreferences(String tag) {
        return getSharedPreferences(null, tag);
    }

    /**
     * Non-local lookup keyed by the tag alone; in a sub-process it always builds a
     * RemoteSharedPreferencesProxy. In the main process it uses the same key as the local=true
     * lookup, so either call can create the entry that the other then reuses.
     */
    public static SharedPreferences getSharedPreferences(Context context, String tag) {
        if (context == null) {
            context = Doraemon.getContext();
        }

        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(tag)) {
            tag = PREF_TAG_DEFAULT;
        }
        SharedPreferences cache = sSharedPreferencesMap.get(tag);

        String cpName = ProcessUtils.getCurrentProcessSimpleName(context);
        boolean isPreLoadProcess = "preload".equals(cpName);
        // Uses the same double-checked build as the process-aware lookup, but works out
        // isMainProcess only when a build is needed.
        if (isInvalidPref(cache, !isPreLoadProcess)) {
            synchronized (sSharedPreferencesMap) {
                cache = sSharedPreferencesMap.get(tag);
                if (isInvalidPref(cache, !isPreLoadProcess)) {
                    boolean isMainProcess = "MAIN".equals(cpName);
                    if (isMainProcess || isPreLoadProcess) {
                        cache = new SharedPreferencesWrapper(tag, context.getSharedPreferences(tag, Context.MODE_PRIVATE));
                    } else {
                        cache = new RemoteSharedPreferencesProxy(context, tag);
                    }

                    if (DoraemonSwitch.isEnableMMKVSpDoubleWrite()) {
                        MMKVMigrateManager manager = getMMKVMigrateManager();
                        if (isMainProcess) {
                            cache = createMMKVMainSharedPreferences(tag, cache, manager);
                        } else if (!isPreLoadProcess) {
                            cache = new MMKVSubSharedPreferences(manager, cache, tag);
                        }
                    }

                    sSharedPreferencesMap.put(tag, cache);
                }
            }
        }

        return cache;
    }

    public static SharedPreferences getSharedPreferences(Context context, boolean local) {
        return getSharedPreferences(context, null, local);
    }

    public static SharedPreferences getSharedPreferences(String tag, boolean local) {
        return getSharedPreferences(null, tag, local);
    }

    /**
     * With both context and tag null, this reaches the default file through Doraemon.getContext().
     */
    public static SharedPreferences getSharedPreferences(boolean local) {
        return getSharedPreferences(null, null, local);
    }

    public static SharedPreferences getSharedPreferences() {
        return getSharedPreferences(null, null);
    }
}
