/*
 * Single-method callback delivering a beacon, a settings store and a DataProviderException
 * together.
 */
package unnamed;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.client.DataProviderException;

public interface BeaconCallback {
    void onResult(Beacon beacon, SettingsStore settingsStore, DataProviderException e);
}
