/*
 * GATT request that asks a Bluetooth connection for a new MTU and reports either the granted size
 * or a SystemException through notifyResult. Builder holds the requested MTU, 0 unless setMtu is
 * called, and build wraps it in a request. connect logs the requested value first, then sends the
 * request, and the answer normally arrives later in onMtuChanged.
 */
package unnamed;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.exception.SystemException;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.framwork.GattRequest;
import com.alibaba.android.dingtalk.common.util.TraceUtils;
import com.alibaba.fastjson.JSONObject;

public class MtuRequest extends GattRequest<Integer> {
    public static final String TAG = "Bluetooth#MTURequest";
    public Builder request;

    public MtuRequest(Builder builder) {
        this.request = builder;
    }

    @Override
    public String getTag() {
        return "requestMTU";
    }

    @Override
    @TargetApi(21)
    public void connect(Context context, BluetoothGattConnection bluetoothGattConnection) {
        logParams();
        // If the request cannot be sent, the failure is reported at once instead of through
        // onMtuChanged.
        if (!bluetoothGattConnection.requestMtu(this.request.mtu)) {
            notifyResult(new SystemException("requestMtu failed"));
        }
    }

    public final void logParams() {
        String[] messages = new String[1];
        JSONObject jSONObject = new JSONObject();
        // The value is logged as JSON, e.g. analyse param={"mtu":185}.
        jSONObject.put("mtu", Integer.valueOf(this.request.mtu));
        messages[0] = "analyse param=" + jSONObject;
        TraceUtils.trace2(TAG, messages);
    }

    @Override
    public void onMtuChanged(BluetoothGatt bluetoothGatt, int mtu, int status) {
        // Status 0 is BluetoothGatt.GATT_SUCCESS; any other status yields a SystemException whose
        // message carries the mtu value from the callback.
        if (status == 0) {
            notifyResult(Integer.valueOf(mtu));
        } else {
            notifyResult(new SystemException(StringConcat.concatWithInt("mtu failed#mtu=", mtu)));
        }
    }

    public static class Builder {
        public int mtu = 0;

        public static int getMtu(Builder builder) {
            return builder.mtu;
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder setMtu(int mtu) {
            this.mtu = mtu;
            return this;
        }

        public MtuRequest build() {
            return new MtuRequest(this);
        }
    }
}
