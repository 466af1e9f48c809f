/*
 * Adapts an AmapBluetoothListener to ListenerWrapper message dispatch. Each message reaching
 * handleMessage is filtered by its code and by the listener's requested bluetooth type bits, then
 * forwarded to onBluetoothChanged with the device list.
 */
package unnamed;

import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.bluetooth.AmapBluetoothListener;

import java.util.List;

public class BluetoothListenerWrapper extends ListenerWrapper<AmapBluetoothListener> {
    public BluetoothListenerWrapper(AmapBluetoothListener listener, AmapLooper looper) {
        super(listener, looper);
    }

    public BluetoothListenerWrapper(Object listener, AmapLooper looper) {
        super(listener, looper);
    }

    @Override
    public void handleMessage(int msg, int msg1, int bluetoothChangedBitmask, Object bluetoothList) {
        try {
            // Passes only when the code is 1 and every bit of msg1 is in the listener's type mask.
            // For example, type 0b011 with msg1 0b010 passes, while msg1 0b100 returns early. A
            // msg1 of 0 always passes the bit test.
            if (msg != 1 || (this.getListener().getBluetoothType() & msg1) != msg1) {
                return;
            }

            // A payload that is not a List reaches the listener as null rather than failing the
            // call.
            List devices = bluetoothList instanceof List ? (List) bluetoothList : null;
            this.getListener().onBluetoothChanged(msg1, devices);
        } catch (Exception exception) {
            ALLog.e("BluetoothListenerWrapper", exception);
        }

    }
}
