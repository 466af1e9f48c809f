/*
 * Runs BLE scans through BluetoothAdapter's startLeScan and stopLeScan. startScan splits scanner
 * filters into service UUIDs, which go to the adapter, and names and addresses, which a wrapping
 * callback checks. scanCallbacks maps each caller callback to the wrapper actually registered with
 * the adapter, so stopScan and stopAllScans stop the right object. Starting again with the same
 * caller callback first stops its earlier scan, so each caller callback has at most one wrapper in
 * the map.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.android.dingtalk.common.device.bluetooth.compat.scanner.ScannerCompatDelegate;
import com.alibaba.android.dingtalk.common.device.bluetooth.compat.scanner.ScannerFilter;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@RequiresApi(api = 18)
public class BluetoothScannerDelegate extends ScannerCompatDelegate {
    public static final String TAG = "Bluetooth#ScannerDelegateImpl";
    public BluetoothAdapter adapter;
    /**
     * Keys are the callbacks callers pass in; values are the FilteredLeScanCallback wrappers
     * handed to the adapter.
     */
    public Map<BluetoothAdapter.LeScanCallback, BluetoothAdapter.LeScanCallback> scanCallbacks = new ArrayMap();

    /**
     * Forwards scan results to the wrapped callback when no filter is set or the device's
     * address or name matches one of the filters.
     */
    public static class FilteredLeScanCallback implements BluetoothAdapter.LeScanCallback {
        public final BluetoothAdapter.LeScanCallback callback;
        /**
         * An empty list means no filtering on that field; both lists are kept as passed, not
         * copied.
         */
        public final List<String> names;
        public final List<String> addresses;
        public final BluetoothScannerDelegate owner;

        public FilteredLeScanCallback(BluetoothScannerDelegate bluetoothScannerDelegate, BluetoothAdapter.LeScanCallback leScanCallback, List<String> list, List<String> list2) {
            this.owner = bluetoothScannerDelegate;
            this.callback = leScanCallback;
            this.names = list;
            this.addresses = list2;
        }

        @Override // android.bluetooth.BluetoothAdapter.LeScanCallback
        public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bArr) {
            // A null device or a null wrapped callback drops the result without tracing.
            if (bluetoothDevice == null || this.callback == null) {
                return;
            }
            // With no name and no address filters, every non-null device is forwarded.
            if (this.names.isEmpty() && this.addresses.isEmpty()) {
                // Concatenating the byte array prints its type and identity hash, not the scan
                // record bytes.
                TraceUtils.trace2(BluetoothScannerDelegate.TAG, "onLeScan#device:" + bluetoothDevice.getAddress() + ",rssi:" + i + ",scanRecord" + bArr);
                this.callback.onLeScan(bluetoothDevice, i, bArr);
                return;
            }
            // Address and name filters are alternatives, so a device passes when either one
            // matches. A device with a null name never matches by name, because startScan only
            // adds non-empty names.
            if (this.addresses.contains(bluetoothDevice.getAddress()) || this.names.contains(bluetoothDevice.getName())) {
                TraceUtils.trace2(BluetoothScannerDelegate.TAG, "onLeScan#device:" + bluetoothDevice.getAddress() + ",rssi:" + i + ",scanRecord" + bArr);
                this.callback.onLeScan(bluetoothDevice, i, bArr);
            }
        }
    }

    public BluetoothScannerDelegate(BluetoothAdapter bluetoothAdapter) {
        this.adapter = bluetoothAdapter;
    }

    private Map<BluetoothAdapter.LeScanCallback, BluetoothAdapter.LeScanCallback> getScanCallbacks() {
        return this.scanCallbacks;
    }

    @Override // com.alibaba.android.dingtalk.common.device.bluetooth.compat.scanner.ScannerCompatDelegate
    public int getScannerType(Context context) {
        // The context is not consulted; every call returns the same constant.
        return 3;
    }

    @Override // com.alibaba.android.dingtalk.common.device.bluetooth.compat.scanner.ScannerCompatDelegate
    public void stopAllScans() {
        // There is nothing to stop when no scan is recorded.
        if (this.scanCallbacks.isEmpty()) {
            return;
        }
        Iterator<BluetoothAdapter.LeScanCallback> it = this.scanCallbacks.values().iterator();
        while (it.hasNext()) {
            // The wrappers, not the caller callbacks, are what the adapter registered, so they are
            // what must be stopped.
            getAdapter().stopLeScan(it.next());
        }
        // The map is cleared after the loop, so the iterator is not disturbed while scans are
        // being stopped.
        this.scanCallbacks.clear();
    }

    @Override // com.alibaba.android.dingtalk.common.device.bluetooth.compat.scanner.ScannerCompatDelegate
    public boolean startScan(@Nullable List<ScannerFilter> list, @NonNull BluetoothAdapter.LeScanCallback leScanCallback) {
        // Without an adapter, no scan starts and nothing is recorded in the map.
        if (getAdapter() == null) {
            return false;
        }
        // Registering the same caller callback again stops the earlier wrapper first, so that
        // wrapper does not keep delivering results after put replaces it.
        if (this.scanCallbacks.containsKey(leScanCallback)) {
            stopScan(leScanCallback);
        }
        ArrayList<String> arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        // Each filter can add a name, an address and a service UUID, and null or empty strings are
        // skipped. A malformed UUID string makes UUID.fromString throw IllegalArgumentException
        // before anything is put in the map.
        if (list != null && !list.isEmpty()) {
            for (ScannerFilter scannerFilter : list) {
                if (!TextUtils.isEmpty(scannerFilter.deviceName)) {
                    arrayList.add(scannerFilter.deviceName);
                }
                if (!TextUtils.isEmpty(scannerFilter.deviceAddress)) {
                    arrayList2.add(scannerFilter.deviceAddress);
                }
                if (!TextUtils.isEmpty(scannerFilter.serviceUuid)) {
                    arrayList3.add(UUID.fromString(scannerFilter.serviceUuid));
                }
            }
        }
        // Names and addresses are checked in the wrapper. For example, filters {name A} and {uuid
        // U} give a wrapper that accepts only devices named A, together with an adapter scan
        // limited to U.
        BluetoothAdapter.LeScanCallback leScanCallbackCreateFilteredCallback = createFilteredCallback(arrayList, arrayList2, leScanCallback);
        // The entry is recorded before startLeScan runs and is kept whatever that call returns.
        this.scanCallbacks.put(leScanCallback, leScanCallbackCreateFilteredCallback);
        // toArray with a zero-length array returns a UUID[] of the exact size, which is empty when
        // no filter had a UUID.
        return getAdapter().startLeScan((UUID[]) arrayList3.toArray(new UUID[0]), leScanCallbackCreateFilteredCallback);
    }

    @Override // com.alibaba.android.dingtalk.common.device.bluetooth.compat.scanner.ScannerCompatDelegate
    public void stopScan(BluetoothAdapter.LeScanCallback leScanCallback) {
        BluetoothAdapter.LeScanCallback leScanCallback2;
        // A missing adapter, a null callback or an unknown callback makes this a no-op; otherwise
        // the lookup supplies the wrapper to stop.
        if (getAdapter() == null || leScanCallback == null || !this.scanCallbacks.containsKey(leScanCallback) || (leScanCallback2 = this.scanCallbacks.get(leScanCallback)) == null) {
            return;
        }
        getAdapter().stopLeScan(leScanCallback2);
        this.scanCallbacks.remove(leScanCallback);
    }

    public final BluetoothAdapter.LeScanCallback createFilteredCallback(List<String> list, List<String> list2, BluetoothAdapter.LeScanCallback leScanCallback) {
        return new FilteredLeScanCallback(this, leScanCallback, list, list2);
    }

    public BluetoothAdapter getAdapter() {
        return this.adapter;
    }
}
