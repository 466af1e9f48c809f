/*
 * Prefixes id with the bridge's runtime simple class name: Store plus "a1" gives "Storea1".
 */
package unnamed;

import com.alibaba.dalrinia.core.KeyValueStorageBridge;

public final class ClassNameUtils {
    public static String withClassName(KeyValueStorageBridge bridge, String id) {
        Class cls = bridge.getClass();
        return cls.getSimpleName().concat(id);
    }
}
