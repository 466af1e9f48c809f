/*
 * Prefixes a string with the simple class name of the given bridge object.
 */
package unnamed;

import com.alibaba.dalrinia.core.SettingsAnalyticsBridge;

public final class SimpleNameUtils {

    public static String withSimpleName(SettingsAnalyticsBridge bridge, String str) {
        return bridge.getClass().getSimpleName().concat(str);
    }

}
