/*
 * Opens GATT connections to a Bluetooth device with a context given at construction, acting as a
 * ConnectorCompatDelegate for API level 18 and above.
 */
package unnamed;

import android.annotation.NonNull;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import androidx.annotation.RequiresApi;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.compat.connector.ConnectorCompatDelegate;

@RequiresApi(
   api = 18
)
public class BluetoothGattConnector extends ConnectorCompatDelegate {
   public Context context;

   public BluetoothGattConnector(Context context) {
      this.context = context;
   }

   @Override
   public BluetoothGatt connectWithMode(@NonNull BluetoothDevice device, int transport, @NonNull BluetoothGattCallback callback) {
       // The transport argument is not passed on, and autoConnect is false, so this is a direct
       // connection attempt using whatever context getContext returns at call time.
       return device.connectGatt(this.getContext(), false, callback);
   }

   public Context getContext() {
      return this.context;
   }
}
