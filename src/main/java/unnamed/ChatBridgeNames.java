/*
 * Appends a suffix to the runtime simple class name of a chat bridge.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatClientBridge;

public final class ChatBridgeNames {
    public static String withClassName(ChatClientBridge chatClientBridge, String str) {
        return chatClientBridge.getClass().getSimpleName().concat(str);
    }
}
