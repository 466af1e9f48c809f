/*
 * Runs Bluetooth LE scans on API 21+ for several independent ScanResultCallbacks, pairing each
 * with its own platform ScanCallback in a concurrent map. startScan replaces any scan already
 * running for the same caller, records the new pair, and starts the platform scanner with the
 * lazily built shared settings and, when isScanFilterEnabled() is true, platform filters converted
 * from the ScannerFilters. Results are checked against the same ScannerFilters again in the
 * wrapper callback before reaching the caller. stopScan and stopAllScans use the map to find the
 * platform callbacks to stop, and remove their entries.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.BluetoothUtils;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.compat.scanner.api.ScannerFilter;
import com.alibaba.android.dingtalk.common.util.SwitchConfigUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RequiresApi(api = 21)
public class ScannerDelegateImplV21 extends BleScannerDelegate {
    public static final String TAG = "Bluetooth#ScannerDelegateImplV21";
    /**
     * A ConcurrentHashMap rejects null keys and values, and its iterators do not throw
     * ConcurrentModificationException, so stopAllScans can walk it while other threads add or
     * remove scans.
     */
    public Map<ScanResultCallback, ScanCallback> scanCallbacks = new ConcurrentHashMap();
    /**
     * Null until getScanSettings first builds it; setScanSettings(null) makes the next
     * getScanSettings rebuild the defaults.
     */
    public ScanSettings scanSettings;

    public ScannerDelegateImplV21(BluetoothAdapter bluetoothAdapter) {
        super(bluetoothAdapter);
    }

    @Override
    public void startScan(Context context, @Nullable List<ScannerFilter> list, @NonNull ScanResultCallback scanResultCallback) {
        int loadErrorCode;
        // A nonzero code from getScanErrorCode is reported as the failure and no scan starts; with
        // a null adapter nothing happens at all, not even a failure callback.
        if (getAdapter() != null && (loadErrorCode = getScanErrorCode(context)) != 0) {
            scanResultCallback.onScanFailed(loadErrorCode);
        } else if (getAdapter() != null) {
            BluetoothLeScanner bluetoothLeScanner = getAdapter().getBluetoothLeScanner();
            // The platform returns no scanner while Bluetooth is off; code 5 is reported here and
            // in every failure path of stopScan.
            if (bluetoothLeScanner == null) {
                scanResultCallback.onScanFailed(5);
                return;
            }
            // Starting again with the same caller first stops its earlier platform scan, otherwise
            // the put below would overwrite the only reference to a scan that is still running.
            if (getScanCallbacks().containsKey(scanResultCallback)) {
                stopScan(scanResultCallback);
            }
            ScanCallback createScanCallback = createScanCallback(list, scanResultCallback);
            // The pair is stored before the platform scan starts, so stopScan can already find it
            // when the first results arrive.
            getScanCallbacks().put(scanResultCallback, createScanCallback);
            StringBuilder sb = new StringBuilder();
            sb.append("Scanner startScan @");
            sb.append(Integer.toHexString(scanResultCallback.hashCode()));
            sb.append(",current size:");
            sb.append(getScanCallbacks().size());
            TraceUtils.trace2(TAG, sb.toString());
            // With filtering off the platform reports every advertiser, and narrowing happens only
            // in the wrapper callback's ScannerFilter checks.
            if (!isScanFilterEnabled()) {
                bluetoothLeScanner.startScan((List<ScanFilter>) null, getScanSettings(), createScanCallback);
            } else {
                bluetoothLeScanner.startScan(buildScanFilters(list), getScanSettings(), createScanCallback);
            }
        }
    }

    @Override
    public void stopScan(@NonNull ScanResultCallback scanResultCallback) {
        ScanCallback remove;
        BluetoothLeScanner bluetoothLeScanner;
        // Null or unknown callbacks and a null adapter are ignored silently; a found entry is
        // removed before Bluetooth is checked, so a scan stopped while Bluetooth is off is still
        // forgotten, and the caller gets code 5.
        if (getAdapter() != null && scanResultCallback != null && getScanCallbacks().containsKey(scanResultCallback)) {
            remove = getScanCallbacks().remove(scanResultCallback);
            if (remove == null) {
                scanResultCallback.onScanFailed(5);
            } else if (!getAdapter().isEnabled()) {
                scanResultCallback.onScanFailed(5);
            } else if ((bluetoothLeScanner = getAdapter().getBluetoothLeScanner()) == null) {
                scanResultCallback.onScanFailed(5);
            } else {
                TraceUtils.trace2(TAG, "Scanner stopScan @" + scanResultCallback.toString());
                bluetoothLeScanner.stopScan(remove);
            }
        }
    }

    @Override
    public void stopAllScans() {
        BluetoothLeScanner bluetoothLeScanner;
        // Does nothing, leaving the map intact, when no scans are registered or no scanner is
        // available; otherwise every platform scan is stopped and the map emptied, without
        // notifying the callers.
        if (!getScanCallbacks().isEmpty() && getAdapter() != null && (bluetoothLeScanner = getAdapter().getBluetoothLeScanner()) != null) {
            for (ScanCallback scanCallback : getScanCallbacks().values()) {
                bluetoothLeScanner.stopScan(scanCallback);
            }
            getScanCallbacks().clear();
        }
    }

    public Map<ScanResultCallback, ScanCallback> getScanCallbacks() {
        return this.scanCallbacks;
    }

    public ScanSettings createScanSettings() {
        // Scan mode 2 is ScanSettings.SCAN_MODE_LOW_LATENCY.
        return new ScanSettings.Builder().setScanMode(2).build();
    }

    /**
     * The wrapper captures the caller's filters and callback, forwards platform failure codes
     * unchanged, and hands on the device, RSSI and raw advertisement bytes of accepted results.
     */
    public ScanCallback createScanCallback(final List<ScannerFilter> list, final ScanResultCallback scanResultCallback) {
        return new ScanCallback() {
            @Override // android.bluetooth.le.ScanCallback
            public void onBatchScanResults(List<ScanResult> list) {
            }

            @Override // android.bluetooth.le.ScanCallback
            public void onScanFailed(int i) {
                ScanResultCallback callback = scanResultCallback;
                if (callback != null) {
                    callback.onScanFailed(i);
                }
            }

            @Override // android.bluetooth.le.ScanCallback
            public void onScanResult(int i, ScanResult scanResult) {
                byte[] bArr;
                if (scanResultCallback != null && scanResult.getDevice() != null) {
                    // Callers receive null when the result carries no scan record or no record
                    // bytes.
                    if (scanResult.getScanRecord() == null || scanResult.getScanRecord().getBytes() == null) {
                        bArr = null;
                    } else {
                        bArr = scanResult.getScanRecord().getBytes();
                    }
                    SwitchConfigUtils.isBleNewImplShortCodeEnabled();
                    // With no ScannerFilters, every result that has a device is forwarded.
                    if (list == null || list.isEmpty()) {
                        scanResultCallback.onScanResult(scanResult.getDevice(), scanResult.getRssi(), bArr);
                        return;
                    }
                    // A result is delivered once when any filter matches, even if several
                    // filters match the device.
                    for (ScannerFilter scannerFilter : list) {
                        if (scannerFilter.matches(scanResult.getDevice())) {
                            scanResultCallback.onScanResult(scanResult.getDevice(), scanResult.getRssi(), bArr);
                            break;
                        }
                    }
                }
            }
        };
    }

    /**
     * Sets only the non-empty address, name and UUID of each filter, so a filter with all three
     * empty matches every device; an invalid address makes the platform builder throw
     * IllegalArgumentException. A null or empty list returns null, which the platform treats as no
     * filtering. If all filters are skipped for bad UUIDs, an empty list is returned instead; for
     * example, filters A (good UUID) and B (bad UUID) yield one platform filter, while the wrapper
     * callback still checks both A and B.
     */
    public final List<ScanFilter> buildScanFilters(List<ScannerFilter> list) {
        ParcelUuid uuid;
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (ScannerFilter scannerFilter : list) {
            ScanFilter.Builder builder = new ScanFilter.Builder();
            if (!TextUtils.isEmpty(scannerFilter.getDeviceAddress())) {
                builder.setDeviceAddress(scannerFilter.getDeviceAddress());
            }
            if (!TextUtils.isEmpty(scannerFilter.getDeviceName())) {
                builder.setDeviceName(scannerFilter.getDeviceName());
            }
            if (!TextUtils.isEmpty(scannerFilter.getUuid())) {
                uuid = BluetoothUtils.toParcelUuid(scannerFilter.getUuid());
                // A filter whose UUID cannot be parsed is left out entirely
                if (uuid == null) {
                    continue;
                }
                builder.setServiceUuid(uuid);
            }
            arrayList.add(builder.build());
        }
        return arrayList;
    }

    /**
     * Builds the default low-latency settings on first use and reuses that one instance for every
     * later scan.
     */
    public ScanSettings getScanSettings() {
        if (this.scanSettings == null) {
            this.scanSettings = createScanSettings();
        }
        return this.scanSettings;
    }

    public void setScanSettings(ScanSettings scanSettings) {
        this.scanSettings = scanSettings;
    }
}
