/*
 * Reads a switch by ClientSwitchKey, either as an on/off flag or as a string value.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.ClientSwitchKey;

public interface ClientSwitchProvider {

    boolean isEnabled(ClientSwitchKey key);

    String getSwitchValue(ClientSwitchKey key);
}
