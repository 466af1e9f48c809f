/*
 * Holds string key-value pairs in a concurrent map and tells registered listeners about each real
 * change. A missing key and a null value both read as the empty string, so a write that leaves the
 * stored text unchanged notifies no one. Single writes go through setValue. A map goes through
 * setValues, which applies entries one at a time or, when batchMode is set, hands off to
 * setValuesBatch, which stores every change before notifying. Each change reaches the plain
 * listeners first, then the detailed listeners, which also receive the previous value.
 */
package com.alibaba.android.mozisdk.framework.extension;

import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 记录数据，仅String类型
 *
 */
public class ValueExtension {
    /**
     * 建议使用{@link DetailedValueListener}
     */
    public interface ValueListener {
        void onValueChanged(String key, String value);
    }

    public interface DetailedValueListener {
        void onValueChangedDetail(String key, String preVal, String curVal);
    }

    /**
     * Entries are never removed here, and an absent key reads as "" through getValue, so storing
     * "" and never storing look the same to readers.
     */
    public Map<String, String> values = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lists: the notify loops iterate a snapshot, so a listener may add or remove
     * listeners inside its callback without disturbing the loop in progress.
     */
    public List<ValueListener> valueListeners = new CopyOnWriteArrayList<>();
    public List<DetailedValueListener> detailListeners = new CopyOnWriteArrayList<>();
    /**
     * Read only by setValues; direct calls to setValue or setValuesBatch ignore it.
     */
    public boolean batchMode;

    public void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
    }

    public void addDetailListener(DetailedValueListener listener) {
        // contains uses equals, so registering the same listener twice keeps a single entry and
        // one callback per change.
        if (listener == null || detailListeners.contains(listener)) {
            return;
        }

        detailListeners.add(listener);
    }

    public void removeDetailListener(DetailedValueListener listener) {
        if (listener == null) {
            return;
        }

        detailListeners.remove(listener);
    }

    public String getValue(String key) {
        if (StringUtil.isEmptyString(key)) {
            return "";
        }

        String v = values.get(key);
        // Callers always get a non-null string, which lets setValue compare values without null
        // checks.
        return v == null ? "" : v;
    }

    public void setValue(String key, String value) {
        if (StringUtil.isEmptyString(key)) {
            return;
        }

        if (value == null) {
            value = "";
        }

        // The comparison uses normalized text: with key "a" absent and value null, both sides are
        // "", so nothing is stored or announced.
        String prevVal = getValue(key);
        if (StringUtil.isEqual(prevVal, value)) {
            return;
        }

        // Stored before notifying, so a listener that calls getValue from its callback already
        // sees the new value.
        values.put(key, value);
        for (ValueListener listener : valueListeners) {
            if (listener != null) {
                listener.onValueChanged(key, value);
            }
        }

        for (DetailedValueListener l: detailListeners) {
            if (l != null) {
                l.onValueChangedDetail(key, prevVal, value);
            }
        }
    }

    public void setValues(Map<String, String> keyValues) {
        if (keyValues == null) {
            return;
        }

        if (batchMode) {
            setValuesBatch(keyValues);
            return;
        }

        // Each entry is stored and announced before the next one is read, so a listener reacting
        // to one key may still see other keys of the same map at their old values.
        for (Map.Entry<String, String> entry : keyValues.entrySet()) {
            if (entry == null) {
                continue;
            }

            setValue(entry.getKey(), entry.getValue());
        }
    }


    public void setValuesBatch(Map<String, String> keyValues) {
        if (keyValues == null) {
            return;
        }

        // Old value of each key this call actually changes, collected so detailed listeners can
        // get it after all writes are done.
        Map<String, String> changedKeyOldValues = new HashMap<>();
        for (Map.Entry<String, String> entry : keyValues.entrySet()) {
            String key = entry.getKey();
            if (StringUtil.isEmptyString(key)) {
                continue;
            }

            String val = entry.getValue();
            if (val == null) {
                val = "";
            }

            // Example: values {a:"1"} and input {a:"2", b:null, "":"x"}: the empty key is skipped,
            // b normalizes to "" and equals its absent value, so only a is stored, with "1"
            // remembered.
            String prevVal = getValue(entry.getKey());
            if (StringUtil.isEqual(prevVal, val)) {
                continue;
            }

            values.put(key, val);
            changedKeyOldValues.put(key, prevVal);
        }

        // Notifications start only after every write, and the current value is read again from
        // values, so if a listener changes a key meanwhile, later callbacks report that newer
        // value.
        for (Map.Entry<String, String> entry : changedKeyOldValues.entrySet()) {
            for (ValueListener listener : valueListeners) {
                if (listener != null) {
                    listener.onValueChanged(entry.getKey(), values.get(entry.getKey()));
                }
            }

            for (DetailedValueListener l: detailListeners) {
                if (l != null) {
                    l.onValueChangedDetail(entry.getKey(), entry.getValue(), values.get(entry.getKey()));
                }
            }
        }
    }

    /**
     * 请使用{@link ValueExtension#addDetailListener(DetailedValueListener)}
     *
     * @deprecated use {@link ValueExtension#addDetailListener(DetailedValueListener)}
     */
    @Deprecated
    public void addValueListener(ValueListener listener) {
        if (listener == null || valueListeners.contains(listener)) {
            return;
        }

        valueListeners.add(listener);
    }

    /**
     * 请使用{@link ValueExtension#removeDetailListener(DetailedValueListener)}
     *
     * @deprecated use {@link ValueExtension#removeDetailListener(DetailedValueListener)}
     */
    @Deprecated
    public void removeValueListener(ValueListener listener) {
        if (listener == null) {
            return;
        }

        valueListeners.remove(listener);
    }
}
