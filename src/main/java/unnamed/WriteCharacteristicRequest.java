/*
 * GATT request that writes request.value to one characteristic and hands the characteristic, or a
 * SystemException, to f. A switch read once at construction picks the path. The old path issues
 * one writeCharacteristic with the whole value and completes on the matching
 * onCharacteristicWrite. The new path splits the value into chunks of mtu - 3 bytes and writes the
 * first. Each successful callback then posts the next write to MainHandler until the queue is
 * empty. Callbacks for a different service or characteristic are passed to TraceUtils.b and
 * otherwise ignored.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import androidx.annotation.RequiresApi;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.BluetoothUtils;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.exception.SystemException;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.framwork.GattRequest;
import com.alibaba.android.dingtalk.common.util.SwitchConfigUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

/**
 * 写入Characteristic
 */
@RequiresApi(api = 18)
public class WriteCharacteristicRequest extends GattRequest<BluetoothGattCharacteristic> {
    public static final String TAG = "Bluetooth#WriteCharacteristicGattRequest";
    /**
     * The Builder itself is kept rather than copied, so later changes to it reach this request.
     */
    public Builder request;
    public BluetoothGattConnection connection;
    public Queue<byte[]> chunkQueue;
    /**
     * 23 is the default ATT MTU in Bluetooth LE; setMtu must be called before g, since connectV2
     * reads it when splitting.
     */
    public int mtu = 23;

    public final boolean useNewImpl;

    public WriteCharacteristicRequest(Builder request) {
        this.request = request;

        this.useNewImpl = SwitchConfigUtils.d();
    }

    public static Queue<byte[]> splitByte(byte[] source, int mtu) {
        TraceUtils.b(TAG, "splitByte length:" + source.length + ", count:" + mtu);
        Queue<byte[]> queue = new LinkedList<>();
        int packetCount;
        // packetCount is the ceiling of length / mtu. Example: 45 bytes at mtu 20 gives 3 packets
        // of 20, 20 and 5; 40 bytes gives 2 packets of 20. An empty source gives 0 packets and an
        // empty queue.
        if (source.length % mtu == 0) {
            packetCount = source.length / mtu;
        } else {
            packetCount = source.length / mtu + 1;
        }
        TraceUtils.b(TAG, "splitByte packetCount:" + packetCount);
        for (int i = 0; i < packetCount; i++) {
            byte[] newByte;
            // 只有一个包或最后一个包，直接截取剩余为数组
            if (packetCount == 1 || (i == packetCount - 1)) {
                // When the length divides evenly the last packet is a full mtu, not 0.
                int last = source.length % mtu == 0 ? mtu : source.length % mtu;
                newByte = new byte[last];
                System.arraycopy(source, i * mtu, newByte, 0, last);
            } else { // 非最后一个包，直接从剩余数组中截取前mtu个字节
                newByte = new byte[mtu];
                System.arraycopy(source, i * mtu, newByte, 0, mtu);
            }
            queue.offer(newByte);
        }
        TraceUtils.b(TAG, "splitByte result size:" + queue.size());
        return queue;
    }

    @Override
    public String d() {
        return "writeCharacteristic";
    }

    @Override
    public void g(Context context, BluetoothGattConnection connection) {
        // useNewImpl is fixed at construction, so both this and onCharacteristicWrite take the
        // same path for the whole request.
        if (useNewImpl) {
            connectV2(context, connection);
            return;
        }

        JSONObject para = new JSONObject();
        // para is built only to be passed to TraceUtils.b; the write below uses request.value
        // directly.
        para.put("data", BluetoothUtils.a(request.value));
        para.put("characteristicUUID", request.characteristicUuid.toString());
        para.put("serviceUUID", request.serviceUuid.toString());
        TraceUtils.b(TAG, "onProcess param=" + para);
        if (!connection.writeCharacteristic(request.writeType, request.serviceUuid, request.characteristicUuid,
            request.value)) {
            f(new SystemException("writeCharacteristic failed"));
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (useNewImpl) {
            onChunkWritten(gatt, characteristic, status);
            return;
        }

        // Only a callback for this service and characteristic completes the request; the status
        // then picks success or a SystemException.
        if (request.serviceUuid.equals(characteristic.getService().getUuid()) && request.characteristicUuid.equals(characteristic.getUuid())) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                f(characteristic);
            } else {
                String message = "writeCharacteristic failed#status=" + status;
                f(new SystemException(message));
            }
        } else {
            TraceUtils.b(TAG,
                "onCharacteristicWrite unknown serviceUUID:" + characteristic.getService()
                    .getUuid() + ",characteristicUUID:" + characteristic.getUuid());
        }
    }

    public void connectV2(Context context, BluetoothGattConnection connection) {
        JSONObject para = new JSONObject();
        para.put("data", BluetoothUtils.a(request.value));
        para.put("characteristicUUID", request.characteristicUuid.toString());
        para.put("serviceUUID", request.serviceUuid.toString());
        TraceUtils.b(TAG, "onProcessV2 param=" + para);

        this.connection = connection;
        // 3 bytes of each ATT PDU go to the opcode and attribute handle, so the payload is mtu -
        // 3. Example: the default 23 gives 20-byte chunks; mtu must exceed 3 or the split divides
        // by zero.
        chunkQueue = splitByte(request.value, mtu - 3);

        writeNextChunk();
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public void onChunkWritten(BluetoothGatt gatt,
        BluetoothGattCharacteristic characteristic, int status) {
        if (this.request.serviceUuid.equals(characteristic.getService().getUuid())
            && this.request.characteristicUuid.equals(characteristic.getUuid())) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                TraceUtils.b(TAG, "writeChunk success, queue size:" + chunkQueue.size());
                // An empty queue after a successful write means the last chunk is done, so the
                // request completes.
                if (chunkQueue.peek() == null) {
                    this.f(characteristic);
                } else {
                    // The next chunk is written from MainHandler rather than inside this callback,
                    // one write per acknowledgement.
                    MainHandler.getInstance().post(() -> {
                        writeNextChunk();
                    });
                }
            } else {
                TraceUtils.b(TAG, "writeChunk fail");
                this.f(new SystemException("writeCharacteristic failed" + "#status=" + status));
            }
        } else {
            TraceUtils.b(TAG,
                "onCharacteristicWrite unknown serviceUUID:" + characteristic.getService()
                    .getUuid() + ",characteristicUUID:" + characteristic.getUuid());
        }
    }

    public final void writeNextChunk() {
        // With an empty queue, as from an empty value, nothing is written and no callback follows.
        if (chunkQueue.peek() == null) {
            TraceUtils.b(TAG, "writeChunk peek result null");
            return;
        }

        try {
            TraceUtils.b(TAG, "writeChunk start, queue size:" + chunkQueue.size());

            // The chunk is removed before writing, so a failed write is not retried; the error
            // goes to f instead.
            byte[] chunk = chunkQueue.poll();
            if (chunk == null) {
                TraceUtils.b(TAG, "writeChunk poll result null");
                return;
            }

            if (!this.connection.writeCharacteristic(this.request.writeType, this.request.serviceUuid,
                this.request.characteristicUuid, chunk)) {
                this.f(new SystemException("writeCharacteristic failed"));
                return;
            }
            TraceUtils.b(TAG, "writeChunk end, queue size:" + chunkQueue.size());
        } catch (Exception e) {
            // Any exception from the write also ends the request with a SystemException through f.
            TraceUtils.b(TAG, "writeChunk exception: %s" + CommonUtils.getStackMsg(e));
            this.f(new SystemException("writeCharacteristic failed"));
        }
    }

    /**
     * Chainable setters fill the fields that g, connectV2 and the write callbacks read.
     */
    public static class Builder {
        public UUID serviceUuid;
        public UUID characteristicUuid;
        public int writeType;
        public byte[] value;

        public Builder() {
        }

        public static WriteCharacteristicRequest.Builder create() {
            return new WriteCharacteristicRequest.Builder();
        }

        public WriteCharacteristicRequest build() {
            return new WriteCharacteristicRequest(this);
        }

        public Builder setCharacteristicUuid(UUID uuid) {
            this.characteristicUuid = uuid;
            return this;
        }

        public Builder setServiceUuid(UUID uuid) {
            this.serviceUuid = uuid;
            return this;
        }

        public Builder setValue(byte[] value) {
            this.value = value;
            return this;
        }

        public Builder setWriteType(int type) {
            this.writeType = type;
            return this;
        }
    }
}
