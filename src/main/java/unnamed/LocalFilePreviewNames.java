/*
 * Prefixes a name with the simple name of the bridge's runtime class, so a subclass yields its own
 * class name.
 */
package unnamed;

import com.alibaba.dalrinia.core.LocalFilePreviewBridge;

public final class LocalFilePreviewNames {

    public static String prefixWithSimpleName(
            LocalFilePreviewBridge localFilePreviewBridge,
            String name
    ) {
        return localFilePreviewBridge.getClass().getSimpleName().concat(name);
    }
}
