/*
 * Lets LeScanCallback listeners run on the BluetoothLeScanner API. Each listener gets its own
 * ScanCallback wrapper, kept in a map so that the same wrapper can later be passed to stopScan.
 * startScan replaces any running scan for that listener, converts ScannerFilter items to
 * ScanFilter objects, and uses lazily built low-latency settings unless setScanSettings supplied
 * others. Each method returns quietly, or false in the case of startScan, when the adapter or its
 * LE scanner is missing.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import androidx.collection.ArrayMap;

import com.alibaba.android.dingtalk.common.device.bluetooth.compat.scanner.ScannerFilter;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.BluetoothUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import androidx.annotation.RequiresApi;

/**
 * 蓝牙扫描代理实现
 */
@RequiresApi(api = 21)
public class ScannerDelegateV21 extends BluetoothScannerDelegate {
    /**
     * Tag used for every trace line written by the wrappers.
     */
    public static final String TAG = "Bluetooth#ScannerDelegateImplV21";

    /**
     * Null until the first getScanSettings or setScanSettings; setting null makes the next scan
     * build the default again.
     */
    public ScanSettings mScanSettings;
    /**
     * Keys are the caller's listeners and values their wrappers; a listener has at most one
     * wrapper at a time.
     */
    public Map<BluetoothAdapter.LeScanCallback, ScanCallback> mScanCallbacks = new ArrayMap<BluetoothAdapter.LeScanCallback, ScanCallback>();

    public ScannerDelegateV21(BluetoothAdapter adapter) {
        super(adapter);
    }

    @Override
    public void stopAllScans() {
        // An empty map returns before the adapter is asked for a scanner.
        if (getScanCallbacks().isEmpty() || getAdapter() == null) {
            return;
        }
        BluetoothLeScanner bluetoothLeScanner = getAdapter().getBluetoothLeScanner();
        if (bluetoothLeScanner == null) {
            return;
        }
        for (ScanCallback callback : getScanCallbacks().values()) {
            bluetoothLeScanner.stopScan(callback);
        }
        // Cleared only after stopping. When no scanner is available the method returns earlier,
        // and the entries stay in the map.
        getScanCallbacks().clear();
    }

    @Override
    public boolean startScan(@Nullable List<ScannerFilter> filters, @NonNull BluetoothAdapter.LeScanCallback callback) {
        if (getAdapter() == null) {
            return false;
        }
        BluetoothLeScanner bluetoothLeScanner = getAdapter().getBluetoothLeScanner();
        if (bluetoothLeScanner == null) {
            return false;
        }
        // Stopping the previous wrapper first keeps it from running on untracked, since put below
        // overwrites the map entry.
        if (getScanCallbacks().containsKey(callback)) {
            stopScan(callback);
        }
        ScanCallback scanCallback = createScanCallback(callback);
        // Stored before the scan starts so that stopScan can find the wrapper.
        getScanCallbacks().put(callback, scanCallback);
        // buildScanFilters returns null for no filters, which starts an unfiltered scan.
        bluetoothLeScanner.startScan(buildScanFilters(filters), getScanSettings(), scanCallback);
        return true;
    }

    @Override
    public void stopScan(@NonNull BluetoothAdapter.LeScanCallback callback) {
        if (getAdapter() == null || callback == null) {
            return;
        }
        if (!getScanCallbacks().containsKey(callback)) {
            return;
        }
        // The entry leaves the map before the scanner lookup, so it is dropped even when the
        // scanner turns out to be missing.
        ScanCallback scanCallback = getScanCallbacks().remove(callback);
        if (scanCallback == null) {
            return;
        }
        BluetoothLeScanner bluetoothLeScanner = getAdapter().getBluetoothLeScanner();
        if (bluetoothLeScanner == null) {
            return;
        }
        bluetoothLeScanner.stopScan(scanCallback);
    }

    /**
     * 获取保存的扫描回调 map，map保存了扫描前需要使用的扫描回调，在扫描结束后使用
     */
    public Map<BluetoothAdapter.LeScanCallback, ScanCallback> getScanCallbacks() {
        return mScanCallbacks;
    }

    /**
     * 创建扫描设置
     */
    public ScanSettings createScanSettings() {
        return new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    }

    /**
     * Forwards each single result to the listener as device, RSSI and raw record bytes. Failures
     * are only traced, and batch results are ignored.
     */
    public ScanCallback createScanCallback(final BluetoothAdapter.LeScanCallback callback) {
        return new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Results without a device are dropped.
                if (callback == null || result.getDevice() == null) {
                    return;
                }

                byte[] bytes = null;
                // bytes stays null when there is no scan record or it has no bytes; the listener
                // receives that null.
                if (result.getScanRecord() != null && result.getScanRecord().getBytes() != null) {
                    bytes = result.getScanRecord().getBytes();
                }

                TraceUtils.trace2(TAG, "onLeScan#device:"
                        + result.getDevice().getAddress() + ",rssi:" + result.getRssi() + ",scanRecord"
                        + Arrays.toString(bytes));
                callback.onLeScan(result.getDevice(), result.getRssi(), bytes);
            }

            @Override
            public void onScanFailed(int errorCode) {
                TraceUtils.trace2(TAG, "onScanFailed#errorCode:" + errorCode);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
            }
        };
    }

    /**
     * 处理扫描filter
     */
    public final List<ScanFilter> buildScanFilters(List<ScannerFilter> filters) {
        // Null or empty input gives null. Otherwise each ScannerFilter becomes one ScanFilter with
        // its address, name and service UUID, the UUID converted by BluetoothUtils.toParcelUuid.
        if (filters == null || filters.isEmpty()) {
            return null;
        }
        List<ScanFilter> scanFilters = new ArrayList<ScanFilter>();
        for (ScannerFilter item : filters) {
            scanFilters.add(new ScanFilter.Builder()
                    .setDeviceAddress(item.deviceAddress)
                    .setDeviceName(item.deviceName)
                    .setServiceUuid(BluetoothUtils.toParcelUuid(item.serviceUuid))
                    .build());
        }
        return scanFilters;
    }

    /**
     * Built once on first use and reused by later scans.
     */
    public ScanSettings getScanSettings() {
        if (mScanSettings == null) {
            mScanSettings = createScanSettings();
        }
        return mScanSettings;
    }

    public void setScanSettings(ScanSettings scanSettings) {
        mScanSettings = scanSettings;
    }

}
