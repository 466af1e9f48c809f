/*
 * Opens a GATT client connection to a Bluetooth LE device over a caller-chosen transport. The API
 * 23 requirement matches the four-argument BluetoothDevice.connectGatt overload that accepts a
 * transport.
 */
package unnamed;

import android.annotation.NonNull;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import androidx.annotation.RequiresApi;

@RequiresApi(
   api = 23
)
public class GattConnector2 extends BluetoothConnectorV212 {
   public GattConnector2(Context context) {
      super(context, 0);
   }

   @Override
   public BluetoothGatt connectWithMode(@NonNull BluetoothDevice device, int transport, @NonNull BluetoothGattCallback gattCallback) {
      // autoConnect is false, so the platform makes one direct connection attempt rather than
      // waiting for the device to appear.
      return device.connectGatt(this.getContext(), false, gattCallback, transport);
   }

   /**
    * The int argument is ignored; both constructors pass 0 upward.
    */
   public GattConnector2(Context context, int i) {
      super(context, 0);
   }
}
