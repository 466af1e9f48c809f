/*
 * Connector for API 23 and above that opens GATT connections with autoConnect false and the
 * caller's transport, using the platform connectGatt overload that accepts a transport argument.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

@RequiresApi(api = 23)
public class GattConnector extends BluetoothConnectorV21 {
    public GattConnector(Context context) {
        super(context, 0);
    }

    @Override
    public BluetoothGatt connectGatt(@NonNull BluetoothDevice device, int transport, @NonNull BluetoothGattCallback callback) {
        return device.connectGatt(getContext(), false, callback, transport);
    }
}
