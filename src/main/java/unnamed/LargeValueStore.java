/*
 * Moves oversized values out of a key-value store. Each put method measures its value, and at or
 * above the threshold it writes the value to a LargeValueFileStore and returns an encoded shortcut
 * for the caller to keep in the value's place; smaller values come back unchanged. Each get method
 * parses the stored value as a shortcut and, if it parses, loads the real value from the file
 * store. The enable switch and the optional handler are static, so every instance shares them.
 */
package unnamed;

import android.text.TextUtils;

import com.dingtalk.nest.mmkv.LargeValueHandler;
import com.dingtalk.nestwrap.mmkv.large.LargeBytesShortcut;
import com.dingtalk.nestwrap.mmkv.large.LargeStringSetShortcut;
import com.dingtalk.nestwrap.mmkv.large.LargeStringShortcut;
import com.dingtalk.nestwrap.mmkv.large.LargeValueShortcut;

import java.util.ArrayList;
import java.util.Set;

public class LargeValueStore {

    /**
     * Byte arrays are measured in bytes, strings in chars and string sets by the summed length of
     * their entries; for example, a 32768-char string is moved to the file store and a 32767-char
     * one is not.
     */
    public static final int LARGE_VALUE_THRESHOLD = 32 * 1024; //32K

    public static LargeValueHandler largeValueHandler;
    /**
     * Only the put methods check this flag, so after it is turned off the get methods still
     * resolve shortcuts written earlier.
     */
    public static boolean enabled = true;

    public final LargeValueFileStore store;

    public LargeValueStore(String mmapId) {
        store = new LargeValueFileStore(mmapId);
    }

    public static void setEnabled(boolean enabled) {
        LargeValueStore.enabled = enabled;
    }

    public static void setLargeValueHandler(LargeValueHandler largeValueHandler) {
        LargeValueStore.largeValueHandler = largeValueHandler;
    }

    public long getCapacity() {
        return store.getCapacity();
    }

    public long getUsedSize() {
        return store.getUsedSize();
    }

    /**
     * Does nothing when no handler is set; the put methods call it before store.put, so the
     * handler is told about a value even if storing it later fails.
     */
    public final void notifyLargeValue(String mmapId, String key, int valueSize) {
        if (largeValueHandler != null) {
            largeValueHandler.onFindLargeValue(mmapId, key, valueSize);
        }
    }

    public void clearStore(String mmapId) {
        store.clear(mmapId);
    }

    /**
     * The passed value is parsed as a shortcut; if it isn't one, or the file store returns
     * anything other than a BytesLargeValue, that same value is returned unchanged.
     */
    public byte[] getBytes(String mmapId, String key, byte[] defaultValue) {
        LargeValueShortcut shortcut = LargeValueShortcut.fromBytes(defaultValue);
        if (shortcut == null) {
            return defaultValue;
        }
        LargeValue value = store.get(mmapId, key, shortcut);
        if (value instanceof BytesLargeValue) {
            return ((BytesLargeValue) value).getValue();
        }
        return defaultValue;
    }

    public String getString(String mmapId, String key, String defaultValue) {
        LargeValueShortcut shortcut = LargeValueShortcut.fromString(defaultValue);
        if (shortcut == null) {
            return defaultValue;
        }
        LargeValue value = store.get(mmapId, key, shortcut);
        if (value instanceof StringValue) {
            return ((StringValue) value).getValue();
        }
        return defaultValue;
    }

    public ArrayList<String> getStringList(String mmapId, String key, ArrayList<String> defaultValue) {
        LargeValueShortcut shortcut = LargeValueShortcut.fromStringList(defaultValue);
        if (shortcut == null) {
            return defaultValue;
        }
        LargeValue value = store.get(mmapId, key, shortcut);
        if (value instanceof StringSetValue) {
            return ((StringSetValue) value).getValue();
        }
        return defaultValue;
    }

    /**
     * Returns what the caller should persist: the encoded shortcut when the value was moved, or
     * otherwise the original array. That includes a store.put result that isn't a
     * LargeBytesShortcut.
     */
    public byte[] putBytes(String mmapId, String key, byte[] value) {
        if (!enabled) {
            return value;
        }
        if (value != null && value.length != 0) {
            final int valueSize = value.length;
            if (valueSize >= LARGE_VALUE_THRESHOLD) {
                notifyLargeValue(mmapId, key, valueSize);
                LargeValueShortcut shortcut = store.put(mmapId, key, new BytesLargeValue(value));
                if (shortcut instanceof LargeBytesShortcut) {
                    return ((LargeBytesShortcut) shortcut).encode();
                }
            }
        }
        return value;
    }

    public String putString(String mmapId, String key, String value) {
        if (!enabled) {
            return value;
        }
        // Null and empty strings pass straight through without being measured.
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        final int valueSize = value.length();
        if (valueSize >= LARGE_VALUE_THRESHOLD) {
            MMKVPreferences.logInfo("onPutLargeString, mmapId: " + mmapId + ", key: " + key + ", valueSize: " + valueSize + ", value:" + value);
            notifyLargeValue(mmapId, key, valueSize);

            LargeValueShortcut shortcut = store.put(mmapId, key, new StringValue(value));
            if (shortcut instanceof LargeStringShortcut) {
                return ((LargeStringShortcut) shortcut).encode();
            }
        }
        return value;
    }

    /**
     * A null set stays null, and every other path returns a new ArrayList copy. Empty entries add
     * nothing to the total, so two 20000-char entries sum to 40000 and are moved together even
     * though neither reaches the threshold on its own.
     */
    public ArrayList<String> putStringSet(String mmapId, String key, Set<String> values) {
        if (values == null) {
            return null;
        }
        if (!enabled) {
            return new ArrayList<String>(values);
        }
        if (values.isEmpty()) {
            return new ArrayList<String>();
        }
        int listSize = 0;
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            listSize += value.length();
        }
        ArrayList<String> result = new ArrayList<String>(values);
        if (listSize >= LARGE_VALUE_THRESHOLD) {
            notifyLargeValue(mmapId, key, listSize);

            LargeValueShortcut shortcut = store.put(mmapId, key, new StringSetValue(result));
            if (shortcut instanceof LargeStringSetShortcut) {
                return ((LargeStringSetShortcut) shortcut).encode();
            }
        }
        return result;
    }

    public void remove(String mmapId, String key) {
        store.remove(mmapId, key);
    }
}
