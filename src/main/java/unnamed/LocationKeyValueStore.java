/*
 * Key-value storage over a private SharedPreferences file with the given name. Reads go straight
 * to the preferences. Writes, removals and clear collect on one lazily created editor and are
 * written only when save calls apply. After clear, every read returns its default, or null from
 * getAll, until save. Doubles are stored as floats.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.location.support.log.ALLog;
import com.amap.location.support.storage.KeyValueStorer;

import java.util.Map;

/**
 * SharedPreference封装的定位相关KeyValue存储持久化
 */
public class LocationKeyValueStore implements KeyValueStorer {
    public SharedPreferences mPreferences;
    /**
     * Created on the first write and kept after save, so one editor holds all pending changes.
     */
    public SharedPreferences.Editor mEditor;
    /**
     * Set by clear and reset by save. While it is set, reads ignore stored values even though the
     * file itself has not changed yet.
     */
    public volatile boolean isCleared;

    public LocationKeyValueStore(String name) {
        // ApplicationContextHolder.appContext must be set before any instance is built.
        this.mPreferences = ApplicationContextHolder.appContext.getSharedPreferences(name,
                Context.MODE_PRIVATE);
    }

    public final synchronized void ensureEditor() {
        // Also skipped when no preferences were obtained, in which case every write is dropped.
        if (mEditor == null && mPreferences != null) {
            this.mEditor = this.mPreferences.edit();
        }
    }

    @Override
    public synchronized void clear() {
        this.ensureEditor();
        if (this.mEditor != null) {
            // Editor.clear() is applied before every put of the same editor on commit, whatever
            // the call order. An editor is created first if none exists yet.
            this.mEditor.clear();
        }

        isCleared = true;
    }

    @Override
    public synchronized Map<String, ?> getAll() {
        // Returns null rather than an empty map when cleared, when there are no preferences, or
        // when reading fails.
        if (isCleared || mPreferences == null) {
            return null;
        }

        Map<String, ?> all = null;
        try {
            all = mPreferences.getAll();
        } catch (Exception e) {
            ALLog.e("LocationKeyValue", e);
        }

        return all;
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        if (isCleared || mPreferences == null) {
            return defaultValue;
        }

        return mPreferences.getBoolean(key, defaultValue);
    }

    @Override
    public synchronized double getDouble(String key, double defaultValue) {
        if (isCleared || mPreferences == null) {
            return defaultValue;
        }

        // The value is read as a float and widened, so a stored 0.1 comes back as
        // 0.10000000149011612.
        return mPreferences.getFloat(key, (float) defaultValue);
    }

    @Override
    public synchronized float getFloat(String key, float defaultValue) {
        if (isCleared || mPreferences == null) {
            return defaultValue;
        }

        return mPreferences.getFloat(key, defaultValue);
    }

    @Override
    public synchronized int getInt(String key, int defaultValue) {
        if (isCleared || mPreferences == null) {
            return defaultValue;
        }

        return mPreferences.getInt(key, defaultValue);
    }

    @Override
    public synchronized long getLong(String key, long defaultValue) {
        if (isCleared || mPreferences == null) {
            return defaultValue;
        }

        return mPreferences.getLong(key, defaultValue);
    }

    @Override
    public synchronized String getString(String key, String defaultValue) {
        if (isCleared || mPreferences == null) {
            return defaultValue;
        }

        return mPreferences.getString(key, defaultValue);
    }

    @Override
    public synchronized void putBoolean(String key, boolean value) {
        this.ensureEditor();
        if (this.mEditor != null) {
            this.mEditor.putBoolean(key, value);
        }
    }

    @Override
    public synchronized void putDouble(String key, double value) {
        this.ensureEditor();
        if (this.mEditor != null) {
            // The value is narrowed to float, so doubles beyond float range become infinity.
            this.mEditor.putFloat(key, (float) value);
        }
    }

    @Override
    public synchronized void putFloat(String key, float value) {
        this.ensureEditor();
        if (this.mEditor != null) {
            this.mEditor.putFloat(key, value);
        }
    }

    @Override
    public synchronized void putInt(String key, int value) {
        this.ensureEditor();
        if (this.mEditor != null) {
            this.mEditor.putInt(key, value);
        }
    }

    @Override
    public synchronized void putLong(String key, long value) {
        this.ensureEditor();
        if (this.mEditor != null) {
            this.mEditor.putLong(key, value);
        }
    }

    @Override
    public synchronized void putString(String key, String value) {
        this.ensureEditor();
        if (this.mEditor != null) {
            this.mEditor.putString(key, value);
        }
    }

    @Override
    public void remove(String key) {
        this.ensureEditor();
        if (this.mEditor != null) {
            // Queued like the puts, and takes effect only after save.
            this.mEditor.remove(key);
        }
    }

    @Override
    public synchronized void save() {
        if (this.mEditor != null) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background. The cleared flag is reset even when no editor exists.
            this.mEditor.apply();
        }

        isCleared = false;
    }
}
