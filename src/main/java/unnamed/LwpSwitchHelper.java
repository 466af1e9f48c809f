/*
 * Stores status under packageName as an LWPSwitch value, then returns the provider switch for
 * providerName, using defaultStatus as its default.
 */
package unnamed;

import com.selrovel.protocol.LWPSwitch;

import java.util.Map;

public final class LwpSwitchHelper {
    public static boolean putSwitchAndGet(boolean status, Map switches, String packageName, String providerName, boolean defaultStatus) {
        switches.put(packageName, LWPSwitch.toSwitchValue(status));
        return LWPSwitch.getProviderSwitch(providerName, defaultStatus);
    }
}
