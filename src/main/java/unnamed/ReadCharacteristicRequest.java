/*
 * Reads one characteristic over a BLE GATT connection as a GattRequest. A RequestBuilder holds the
 * target service and characteristic UUIDs, and build wraps them in a request. onProcess traces the
 * UUIDs and starts the read, and onCharacteristicRead later delivers either the characteristic or
 * a SystemException through notifyResult. Both UUIDs must be set before onProcess runs, because it
 * calls toString on each of them.
 */
package unnamed;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.exception.SystemException;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.framwork.GattRequest;
import com.alibaba.android.dingtalk.common.util.TraceUtils;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

@TargetApi(18)
public class ReadCharacteristicRequest extends GattRequest<BluetoothGattCharacteristic> {
    public static final String TAG = "Bluetooth#ReadCharacteristicRequest";

    public ReadCharacteristicRequest(RequestBuilder requestBuilder) {
        this.params = requestBuilder;
    }

    public RequestBuilder params;

    @Override
    public String getTag() {
        return "readCharacteristic";
    }

    @Override
    public void onProcess(Context context, BluetoothGattConnection connection) {
        JSONObject param = new JSONObject();
        param.put("characteristicUUID", params.characteristicUuid.toString());
        param.put("serviceUUID", params.serviceUuid.toString());
        TraceUtils.trace2(TAG, "onProcess param=" + param);

        // A false return is reported at once as a SystemException; on success the result waits for
        // onCharacteristicRead.
        if (!connection.readCharacteristic(params.serviceUuid, params.characteristicUuid)) {
            notifyResult(new SystemException("readCharacteristic failed"));
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Callbacks for any other service or characteristic UUID are traced and ignored without
        // completing this request, so a read of another characteristic on the same connection
        // cannot resolve it.
        if (!(params.serviceUuid.equals(characteristic.getService().getUuid()) && params.characteristicUuid.equals(characteristic.getUuid()))) {
            TraceUtils.trace2(TAG, "unknown serviceUUID:" + characteristic.getService().getUuid() + ",characteristicUUID:" + characteristic.getUuid());
            return;
        }

        if (status == BluetoothGatt.GATT_SUCCESS) {
            notifyResult(characteristic);
        } else {
            // Any status other than GATT_SUCCESS completes the request with a SystemException
            // whose message is built from the prefix and the status.
            notifyResult(new SystemException(StringConcat.concatWithInt("read failed#status=", status)));
        }
    }

    public static class RequestBuilder {
        public UUID serviceUuid;
        public UUID characteristicUuid;

        public RequestBuilder() {
        }

        public static UUID getServiceUuid(RequestBuilder builder) {
            return builder.serviceUuid;
        }

        public static UUID getCharacteristicUuid(RequestBuilder builder) {
            return builder.characteristicUuid;
        }

        /**
         * A new builder starts with both UUIDs null, and the int constructor ignores its argument.
         */
        public static RequestBuilder newBuilder() {
            return new RequestBuilder(0);
        }

        public ReadCharacteristicRequest build() {
            return new ReadCharacteristicRequest(this);
        }

        public RequestBuilder setServiceUuid(UUID serviceUuid) {
            this.serviceUuid = serviceUuid;
            return this;
        }

        public RequestBuilder setCharacteristicUuid(UUID characteristicUuid) {
            this.characteristicUuid = characteristicUuid;
            return this;
        }

        public RequestBuilder(int marker) {
        }
    }

}
