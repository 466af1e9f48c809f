/*
 * Declares a Bluetooth device service on top of BaseService. Devices are addressed by string for
 * configuring, connecting, pairing and sending. Scanned, paired and connected devices are listed
 * as BluetoothDeviceMirror values. Data is sent either synchronously, returning a Response, or
 * asynchronously through a callback.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalk.common.device.bluetooth.bt.BluetoothDeviceMirror;
import com.alibaba.android.dingtalk.common.device.bluetooth.bt.Response;
import com.alibaba.android.dingtalk.common.device.bluetooth.bt.api.BluetoothSocketCallback;

import java.util.Collection;
import java.util.List;

public interface BluetoothService extends BaseService {

    Response configure(@Nullable boolean enabled, @Nullable int rssi);

    Response connect(@NonNull String address);

    Response pair(@NonNull String address);

    Response disconnect();

    /**
     * Returns a Collection, while the paired and connected lookups return Lists.
     */
    Collection<BluetoothDeviceMirror> scanDevices();

    List<BluetoothDeviceMirror> getPairedDevices();

    List<BluetoothDeviceMirror> getConnectedDevices();

    boolean isBluetoothEnabled();

    /**
     * Identifies the device by serial number rather than by address, and passes an explicit length
     * along with the byte array.
     */
    void writeBytes(final String serialNumber, final byte[] bytes, final int length, final ResponseCallback callback);

    void sendBytes(@NonNull String address, @NonNull byte[] send, BluetoothResponseCallback responseCallback);

    Response writePayload(@NonNull String address, @NonNull String payload, @NonNull TransportConfig serialConfig);

    void registerSocketCallback(BluetoothSocketCallback callback);

    void sendCommand(final String address, ResponseCallback responseCallback);
}
