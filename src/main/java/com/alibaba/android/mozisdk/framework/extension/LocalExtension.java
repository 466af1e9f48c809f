/*
 * Keeps arbitrary objects in a concurrent string-keyed map next to the string values and listeners
 * inherited from ValueExtension. No listener fires for extras, and null keys are ignored.
 */
package com.alibaba.android.mozisdk.framework.extension;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录本地数据，任意类型
 *
 */
public class LocalExtension extends ValueExtension {
    public Map<String, Object> extras = new ConcurrentHashMap<>();

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public void putExtra(String key, Object value) {
        if (key == null) {
            return;
        }

        // ConcurrentHashMap rejects null values, so value must be non-null here.
        extras.put(key, value);
    }

    public void removeExtra(String key) {
        if (key == null) {
            return;
        }

        extras.remove(key);
    }
}
