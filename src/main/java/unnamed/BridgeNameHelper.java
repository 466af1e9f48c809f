/*
 * Builds a tag from the bridge's runtime simple class name followed by the given suffix.
 */
package unnamed;

import com.alibaba.dalrinia.core.DesktopRemoteHistoryBridge;

public final class BridgeNameHelper {
    public static String bridgeTag(DesktopRemoteHistoryBridge bridge, String suffix) {
        return bridge.getClass().getSimpleName().concat(suffix);
    }

}
