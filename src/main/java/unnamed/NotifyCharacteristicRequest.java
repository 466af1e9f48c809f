/*
 * Enables or disables notification or indication on one GATT characteristic and reports either
 * true or a SystemException through notifyResult. A switch read when the request is built picks
 * the flow. The legacy flow uses the builder's descriptor UUID as given. The new flow falls back
 * to a default UUID and clears it when the characteristic lacks that descriptor. Both flows try
 * notification before indication. They then either finish at once or wait for onDescriptorWrite to
 * report the matching descriptor.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Build;

import com.alibaba.android.dingtalk.common.device.bluetooth.utils.BluetoothHelper;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.api.CharacteristicListener;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.exception.SystemException;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.framwork.GattRequest;
import com.alibaba.android.dingtalk.common.util.SwitchConfigUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotifyCharacteristicRequest extends GattRequest<Boolean> {

    /**
     * Read once in the constructor, so a request keeps the flow it was built with even if the
     * switch changes before connect or onDescriptorWrite runs.
     */
    public final boolean useNewFlow;

    public static final String TAG = "Bluetooth#NotifyCharacteristicRequest";

    /**
     * This is the same Builder instance that built the request, not a copy, so later setter calls
     * on that builder change this request's parameters.
     */
    public Builder params;

    /**
     * Used only by the new flow: set by notifyWithDefaultDescriptor and matched in
     * handleDescriptorWrite. Null means the characteristic had no such descriptor.
     */
    public UUID descriptorUuid = null;

    public NotifyCharacteristicRequest(@NonNull Builder params) {
        this.params = params;
        useNewFlow = SwitchConfigUtils.isBluetoothNewImplEnabled();
    }

    @Override
    public String getTag() {
        return "notifyCharacteristic";
    }

    public final void traceParams() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("characteristicUUID", params.characteristicUuid.toString());
        jsonObject.put("serviceUUID", params.serviceUuid.toString());
        jsonObject.put("descriptorUUID", params.descriptorUuid.toString());
        jsonObject.put("enable", params.enable);
        TraceUtils.trace2(TAG, "analyseParam param=" + jsonObject);
    }

    @Override
    public void connect(Context context, final BluetoothGattConnection connect) {
        if (useNewFlow) {
            notifyWithDefaultDescriptor(context,connect);
            return;
        }

        traceParams();

        BluetoothGattProfile profile = connect.getServiceManager();

        BluetoothGattCharacteristic characteristic = profile.getCharacteristic(params.serviceUuid, params.characteristicUuid);
        if (characteristic == null) {
            notifyResult(new SystemException("characteristic not existed"));
            return;
        }

        // If the characteristic has no descriptor list or lacks the requested descriptor, a
        // successful set call completes the request at once. Otherwise the request stays open
        // until onDescriptorWrite reports the write.
        boolean hasNoDes = (characteristic.getDescriptors() == null || characteristic.getDescriptor(params.descriptorUuid) == null);

        // Try notification first, then indication, as far as the characteristic's properties allow
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            // A false return falls through to the indication branch, so a characteristic with both
            // properties gets a second attempt through setIndication.
            if (connect.setNotification(params.serviceUuid, params.characteristicUuid, params.descriptorUuid, params.enable)) {
                finishIf(hasNoDes);
                return;
            }
        }

        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            if (connect.setIndication(params.serviceUuid, params.characteristicUuid, params.descriptorUuid, params.enable)) {
                finishIf(hasNoDes);
                return;
            }
        }

        // Reached when neither property bit is set or every attempted set call returned false.
        notifyResult(new SystemException("setCharacteristicNotification failed"));

    }


    public CharacteristicListener getListener() {
        return this.params.listener;
    }

    /**
     * A false argument leaves the request pending, to be completed later by a descriptor write
     * callback.
     */
    public final void finishIf(boolean ok) {
        if (ok) {
            notifyResult(true);
        }
    }

    /**
     * Completes the request once the descriptor chosen in {@link #notifyWithDefaultDescriptor} has been written.
     */
    public void handleDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Writes for other descriptors are ignored. When descriptorUuid was cleared to null,
        // equals never matches, so every write is ignored.
        if (descriptor.getUuid() == null || !descriptor.getUuid().equals(descriptorUuid)) {
            TraceUtils.trace2(TAG, "onDescriptorWrite mDescriptorUUID:" + descriptorUuid + " not equals with descriptor uuid:" + descriptor.getUuid());
            return;
        }

        if (status == BluetoothGatt.GATT_SUCCESS) {
            notifyResult(true);
        } else {
            notifyResult(new SystemException("setCharacteristicNotification failed#status=" + status));
        }
    }

    public void notifyWithDefaultDescriptor(Context context, final BluetoothGattConnection connect) {
        traceParams();

        BluetoothGattProfile profile = connect.getServiceManager();

        BluetoothGattCharacteristic characteristic = profile.getCharacteristic(params.serviceUuid, params.characteristicUuid);
        if (characteristic == null) {
            notifyResult(new SystemException("characteristic not existed"));
            return;
        }

        descriptorUuid = params.descriptorUuid;
        // The Builder setter never stores null, so this fallback applies only when the field was
        // assigned directly; it uses the same UUID the Builder starts with.
        if(descriptorUuid == null)descriptorUuid = BluetoothHelper.parseUuid("00002902-0000-1000-8000-00805f9b34fb");
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUuid);
        boolean hasNoDes = false;
        // A missing descriptor clears descriptorUuid, so the set calls below receive null and
        // handleDescriptorWrite ignores all writes.
        if(descriptor == null){
            hasNoDes = true;
            descriptorUuid = null;
        }



        // Try notification first, then indication, as far as the characteristic's properties allow
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            if (connect.setNotification(params.serviceUuid, params.characteristicUuid,descriptorUuid, params.enable)) {
                finishIf(hasNoDes);
                return;
            }
        }

        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            if (connect.setIndication(params.serviceUuid, params.characteristicUuid, descriptorUuid, params.enable)) {
                finishIf(hasNoDes);
                return;
            }
        }

        notifyResult(new SystemException("setCharacteristicNotification failed"));

    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // The flag chosen at construction decides which matcher runs, keeping connect and
        // descriptor handling on the same flow.
        if (useNewFlow) {
            handleDescriptorWrite(gatt,descriptor,status);
            return;
        }

        // Legacy matching uses the builder's UUID as given, with no fallback or clearing as in the
        // new flow.
        if (!params.descriptorUuid.equals(descriptor.getUuid())) {
            return;
        }

        if (status == BluetoothGatt.GATT_SUCCESS) {
            notifyResult(true);
        } else {
            notifyResult(new SystemException("setCharacteristicNotification failed#status=" + status));
        }
    }



    public static class Builder {
        public UUID serviceUuid;

        public UUID characteristicUuid;

        /**
         * Starts at a fixed default, so a request that never calls setDescriptorUuid still targets
         * that descriptor.
         */
        public UUID descriptorUuid = BluetoothHelper.parseUuid("00002902-0000-1000-8000-00805f9b34fb");

        public boolean enable;

        public CharacteristicListener listener;

        public static Builder create() {
            return new Builder();
        }

        public NotifyCharacteristicRequest build() {
            NotifyCharacteristicRequest request = new NotifyCharacteristicRequest(this);
            return request;
        }

        public Builder setServiceUuid(@NonNull UUID serviceUuid) {
            this.serviceUuid = serviceUuid;
            return this;
        }

        public Builder setCharacteristicUuid(@NonNull UUID characteristicUuid) {
            this.characteristicUuid = characteristicUuid;
            return this;
        }

        public Builder setDescriptorUuid(@Nullable UUID descriptorUuid) {
            // Null is ignored and the current value is kept, whether that is the default or an
            // earlier UUID.
            if(descriptorUuid == null)return this;
            this.descriptorUuid = descriptorUuid;
            return this;
        }

        public Builder setEnable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public Builder setListener(CharacteristicListener listener) {
            this.listener = listener;
            return this;
        }

    }


}
