/*
 * Builds a label by appending the operation text to the bridge's runtime simple class name, so a
 * bridge of class ChatBridge with "Send" yields "ChatBridgeSend".
 */
package unnamed;

import com.alibaba.dalrinia.core.DesktopRemoteChatBridge;

public final class BridgeNaming {
  public static String bridgeNameWith(DesktopRemoteChatBridge bridge, String operation) {
    // getSimpleName is taken from the runtime class, so a subclass instance contributes the
    // subclass name, not the declared type's.
    return bridge.getClass().getSimpleName().concat(operation);
  }
}
