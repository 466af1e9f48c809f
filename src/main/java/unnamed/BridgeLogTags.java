/*
 * Builds a log tag by appending the given suffix to the bridge's runtime simple class name.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatComposerBridge;

public final class BridgeLogTags {
    public static String tagOf(ChatComposerBridge bridge, String tag) {
        return bridge.getClass().getSimpleName().concat(tag);
    }
}
