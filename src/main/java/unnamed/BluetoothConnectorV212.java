/*
 * Opens a GATT connection that passes a transport value to BluetoothDevice.connectGatt through
 * reflection. If the reflective call fails, it falls back to the superclass connectWithMode. The
 * constructors only forward the Context to BluetoothGattConnector, and getContext later supplies
 * that Context to the connection.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.lang.reflect.Method;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class BluetoothConnectorV212 extends BluetoothGattConnector {
    public static final String TAG = "Bluetooth#ConnectorCompatImplV21";

    public BluetoothConnectorV212(Context context) {
        super(context);
    }

    @Override
    public BluetoothGatt connectWithMode(@NonNull BluetoothDevice device, int transport, @NonNull BluetoothGattCallback callback) {
        // Reflection looks up the four-argument connectGatt (Context, boolean, callback, int), and
        // autoConnect is always passed as false. Any exception is traced and control falls through
        // to the superclass path. This covers a method that getMethod cannot find and an error
        // thrown inside the call.
        try {
            // 使用反射调用connectGatt函数，增加transport参数
            Method connectGattMethod = device.getClass().getMethod("connectGatt",
                    new Class[]{Context.class, Boolean.TYPE, BluetoothGattCallback.class, Integer.TYPE});
            return (BluetoothGatt) connectGattMethod.invoke(device, new Object[]{getContext(), Boolean.FALSE, callback, transport});
        } catch (Exception ex) {
            TraceUtils.trace2(TAG, "Failed to reflect connectGatt method:", Log.getStackTraceString(ex));
        }
        return super.connectWithMode(device, transport, callback);
    }

    /**
     * The int argument is ignored, so this builds the same object as the one-argument constructor.
     */
    public BluetoothConnectorV212(Context context, int i) {
        super(context);
    }
}
