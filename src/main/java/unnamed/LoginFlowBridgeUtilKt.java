/*
 * Joins the bridge's runtime simple class name with suffix, e.g. FooBridge plus "_x" gives
 * "FooBridge_x".
 */
package unnamed;

import com.alibaba.dalrinia.core.LoginFlowBridge;

public final class LoginFlowBridgeUtilKt {

    public static String qualifyWithBridgeName(LoginFlowBridge loginFlowBridge, String suffix) {
        return loginFlowBridge.getClass().getSimpleName().concat(suffix);
    }
}
