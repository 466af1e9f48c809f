/*
 * Keeps one process-wide scanner that tracks each caller's ScanResultCallback through a wrapper so
 * its scan can later be stopped and summarized. startScanWithOptions registers a new
 * ScanCallbackWrapper in the callbacks map, first stopping any scan already tied to that callback,
 * and passes the wrapper to ScannerCompatDelegate. stopScan removes the wrapper, stops it and logs
 * its duration. Each wrapper delivers results inline or through a Handler, and can cache them in
 * the scanResults list shared by every wrapper. The same callback object must be passed to
 * stopScan to release its map entry and produce the summary.
 */
package unnamed;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.compat.scanner.ScannerCompatDelegate;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.compat.scanner.api.ScannerFilter;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.scan.BluetoothLeDevice;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.scan.FixSizeLinkedList;
import com.alibaba.android.dingtalk.common.util.SwitchConfigUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * A helper to do Bluetooth Scanning actions, the system BLE APIs are available from {@link android.os.Build.VERSION_CODES#JELLY_BEAN_MR2}
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleScannerCompat {

    public static final String TAG = "Bluetooth#BluetoothLeScannerCompat";
    /**
     * Obtained once in the constructor from ScannerCompatDelegate.getInstance().
     */
    public ScannerCompatDelegate compatDelegate;
    //扫描回调与其包装对象的映射
    public Map<ScanResultCallback, ScanCallbackWrapper> callbacks;

    /**
     * One list for the whole scanner, not one per scan, so results from several scans with
     * collectResults set end up together; getResults hands out this live list.
     */
    public FixSizeLinkedList<BluetoothLeDevice> scanResults = new FixSizeLinkedList<BluetoothLeDevice>(20);//最多缓存20个结果，多了则心记录新结果
    public BleScannerCompat() {
        compatDelegate = ScannerCompatDelegate.getInstance();
        callbacks = new ArrayMap<ScanResultCallback, ScanCallbackWrapper>();
    }

    /**
     * INSTANCE is created when InstanceHolder is first initialized, which the outer getInstance
     * triggers.
     */
    public static class InstanceHolder {
        public static final BleScannerCompat INSTANCE = new BleScannerCompat();

        public static BleScannerCompat getInstance() {
            return INSTANCE;
        }
    }

    /**
     * @return {@link BleScannerCompat} singleton
     */
    public static BleScannerCompat getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * @param context The Activity context
     * @return the scan support state
     */
    public int checkSupport(Context context) {
        return compatDelegate.getState(context);
    }

    /**
     * 返回Ble扫描记录缓存
     *
     * @return
     */
    public List<BluetoothLeDevice> getResults() {
        return scanResults;
    }

    /**
     * @param context        The Activity context
     * @param scanFilterList the filters you want to scan with
     * @param callback       The callback to receive all scanned results
     */
    public void startScan(Context context, List<ScannerFilter> scanFilterList, ScanResultCallback callback) {
        // Defaults: tracing on, no result caching, and no handler, so results arrive on whatever
        // thread the delegate calls back on.
        startScanWithOptions(context, scanFilterList, true, false, null, callback);
    }

    /**
     * @param context        The Activity context
     * @param scanFilterList the filters you want to scan with
     * @param trace          true if you want to trace your scanning action(the api result, running time and so on)
     * @param collectResults true if you want to collect scan results in internal {@link List<BluetoothLeDevice>}, use {@link #getResults()} to get
     * @param handler        the handler to deliver results on, or null to deliver them directly
     * @param callback       The callback to receive all scanned results
     */
    public void startScanWithOptions(Context context, List<ScannerFilter> scanFilterList, boolean trace, boolean collectResults, Handler handler, ScanResultCallback callback) {
        // Reusing a callback stops its earlier scan first, which also logs that scan's summary, so
        // one callback never maps to two live wrappers.
        if (callbacks.containsKey(callback)) {
            stopScan(callback);
        }
        // The wrapper records its start time here, so the summary duration counts from this call.
        ScanCallbackWrapper callbackWrapper = new ScanCallbackWrapper(scanFilterList, trace, collectResults, handler, callback);
        callbacks.put(callback, callbackWrapper);
        compatDelegate.startScan(context, scanFilterList, callbackWrapper);
    }

    /**
     * 停止扫描并上报扫描统计
     *
     * @param callback
     */
    public void stopScan(ScanResultCallback callback) {
        // The map is keyed by the caller's callback; after removal, a second stopScan with the
        // same callback takes the unknown-callback path and touches nothing else.
        ScanCallbackWrapper scanCallback = callbacks.remove(callback);
        if (scanCallback == null) {
            TraceUtils.trace2(TAG, "unknown callback");
            return;
        }
        compatDelegate.stopScan(scanCallback);
        scanCallback.reportScanSummary();
    }

    /**
     * Builds a wrapper without putting it in callbacks or starting the delegate, so stopScan will
     * not recognise it.
     */
    public final ScanCallbackWrapper createCallback(List<ScannerFilter> scanFilterList, boolean trace, boolean collectResults, Handler handler, ScanResultCallback callback) {
        return new ScanCallbackWrapper(scanFilterList, trace, collectResults, handler, callback);
    }

    public class ScanCallbackWrapper implements ScanResultCallback {

        public List<ScannerFilter> filters;
        public ScanResultCallback delegate;
        public boolean traceEnabled;
        public long startTimeMillis;
        public Handler handler;
        public boolean collectResults;
        public String filterName;

        public ScanCallbackWrapper(List<ScannerFilter> scanFilterList, boolean trace, boolean collectResult, Handler handler, ScanResultCallback callback) {
            this.filters = scanFilterList;
            this.delegate = callback;
            this.traceEnabled = trace;
            this.collectResults = collectResult;
            this.startTimeMillis = System.currentTimeMillis();
            this.handler = handler;
        }

        public final void logEvent(JSONObject eventBody) {
            if (!traceEnabled) {
                return;
            }
            TraceUtils.trace2(TAG, "analyse onEvent=scan, " + eventBody);
        }

        /**
         * Duration is milliseconds since the wrapper was built, sent as a string; for example,
         * built at 1000 and stopped at 4500 gives "3500". The filter key is added only once a
         * matching filter name has been recorded.
         */
        public void reportScanSummary() {
            JSONObject eventBody = new JSONObject();
            if (!TextUtils.isEmpty(filterName)) {
                eventBody.put("filter", filterName);
            }
            eventBody.put("duration", String.valueOf(System.currentTimeMillis() - startTimeMillis));
            logEvent(eventBody);
        }

        @Override
        public void onScanResult(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // Without a handler, delivery runs on the calling thread; otherwise it is posted and
            // runs later on the handler's thread.
            if (handler == null) {
                deliverResult(device, rssi, scanRecord);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliverResult(device, rssi, scanRecord);
                    }
                });
            }
        }

        /**
         * Caches before calling back, so getResults already holds the device when the callback
         * runs. Both branches forward the result the same way; the condition only decides whether
         * to look for a matching filter. That search runs only while filterName is empty, and the
         * loop does not break, so the last matching filter wins. If nothing matches, the search
         * repeats on the next result.
         */
        public final void deliverResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
            //1. cache
            cacheResult(device, rssi, scanRecord);
            SwitchConfigUtils.isBleNewImplShortCodeEnabled();
            if (filters != null && !filters.isEmpty() && TextUtils.isEmpty(filterName)) {
                delegate.onScanResult(device, rssi, scanRecord);
                //记录匹配到的过滤器，供扫描统计使用
                for (ScannerFilter filter : filters) {
                    if (filter.matches(device)) {
                        filterName = filter.toString();
                    }
                }
            }
            else {
                delegate.onScanResult(device, rssi, scanRecord);
            }
        }

        /**
         * 缓存最新结果，最多20个
         *
         * @param device
         * @param rssi
         */
        public final void cacheResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (!collectResults) {
                return;
            }
            BluetoothLeDevice bluetoothLeDevice = BluetoothLeDevice.convert(device, rssi, scanRecord);
            // Removing and then adding moves an equal entry to the end instead of duplicating it;
            // this depends on BluetoothLeDevice's equality.
            scanResults.remove(bluetoothLeDevice);
            scanResults.add(bluetoothLeDevice);
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The caller is told first; the error code is then logged under sensor_error, but only
            // when tracing is on.
            delegate.onScanFailed(errorCode);
            JSONObject eventBody = new JSONObject();
            eventBody.put("sensor_error", String.valueOf(errorCode));
            logEvent(eventBody);
        }
    }
}
