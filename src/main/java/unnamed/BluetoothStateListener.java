/*
 * Callback interface for reacting when Bluetooth turns on or off.
 */
package unnamed;

public interface BluetoothStateListener {
    void onBluetoothStateChanged(boolean enabled);
}
