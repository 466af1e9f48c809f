package unnamed;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.compat.scanner.api.ScannerFilter;

import java.util.List;

/**
 * Bluetooth LE scanning interface.
 *
 * @param <T> type of scanned result
 */
public interface ScanController<T> {

    /**
     * Start a Bluetooth LE scan.
     *
     * @param leScanFilters {@link ScannerFilter} used for filtering Bluetooth LE scan results.
     * @param callBack      Callback used to deliver scan results.
     */
    boolean startScan(List<ScannerFilter> leScanFilters,
                      ScanResultCallback<T> callBack);

    /**
     * This listener is separate from the callback passed to startScan, and it receives results of
     * type T.
     */
    void setListener(ResultListener<T> listener);

    interface ResultListener<T> {

        void onResult(T result);

    }
}
