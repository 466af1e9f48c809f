/*
 * Opens a GATT connection on API 21 and above by looking up, through reflection, the connectGatt
 * overload that also takes a transport, and calling it with autoConnect false and the context held
 * by the superclass. If the lookup or the call throws, the failure is logged and the superclass
 * connect is used instead.
 */
package unnamed;

import android.annotation.NonNull;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.util.Log;

import androidx.annotation.RequiresApi;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

@RequiresApi(api = 21)
public class BluetoothConnectorV21 extends BluetoothConnectorCompat {
    public static final String TAG = "Bluetooth#ConnectorCompatImplV21";

    public BluetoothConnectorV21(Context context) {
        super(context);
    }

    @Override
    public BluetoothGatt connect(@NonNull BluetoothDevice bluetoothDevice, int transport, @NonNull BluetoothGattCallback bluetoothGattCallback) {
        try {
            // The argument order must match the looked-up signature (Context, boolean,
            // BluetoothGattCallback, int); the boolean passed is autoConnect.
            return (BluetoothGatt) bluetoothDevice.getClass().getMethod("connectGatt", Context.class, Boolean.TYPE, BluetoothGattCallback.class, Integer.TYPE).invoke(bluetoothDevice, getContext(), false, bluetoothGattCallback, transport);
        } catch (Exception e) {
            // A missing method, an access error and an exception thrown inside connectGatt
            // (wrapped by invoke) all land here and are logged with their stack trace before the
            // fallback.
            TraceUtils.b(TAG, "Failed to reflect connectGatt method", Log.getStackTraceString(e));
            return super.connect(bluetoothDevice, transport, bluetoothGattCallback);
        }
    }

    /**
     * The int argument is ignored.
     */
    public BluetoothConnectorV21(Context context, int i) {
        super(context);
    }
}
