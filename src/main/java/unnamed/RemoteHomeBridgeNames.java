/*
 * Joins the bridge's runtime simple class name and methodName with no separator.
 */
package unnamed;

import com.alibaba.dalrinia.core.DesktopRemoteHomeBridge;

public final class RemoteHomeBridgeNames {
	public static String qualifyWithBridgeName(DesktopRemoteHomeBridge bridge, String methodName) {
		String bridgeName = bridge.getClass().getSimpleName();
		return bridgeName.concat(methodName);
	}
}
