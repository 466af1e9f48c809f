/*
 * Builds a name from the runtime simple class name of the given bridge, with the given suffix
 * appended after it.
 */
package unnamed;

import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge;

public final class BridgeNameUtil {
    public static String simpleNameWithSuffix(ScheduledTaskWorkspaceBridge scheduledTaskWorkspaceBridge, String str) {
        return scheduledTaskWorkspaceBridge.getClass().getSimpleName().concat(str);
    }
}
