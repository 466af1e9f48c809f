/*
 * Scans for Bluetooth LE devices on Android N and later by wrapping each legacy LeScanCallback in
 * a ScanCallback adapter that forwards results to it. startScan records when each callback began,
 * and stopScan reads that time to decide whether to stop the platform scan at once or to post the
 * stop to the main thread. The adapter is detached as soon as stopScan runs, so the caller stops
 * receiving results even while the platform scan is still running.
 */
package unnamed;

import android.annotation.NonNull;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;

import com.alibaba.android.dingtalk.common.device.bluetooth.compat.scanner.ScannerFilter;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.util.List;
import java.util.Map;

@RequiresApi(api = Build.VERSION_CODES.N)
public class BluetoothScannerDelegateV24 extends BluetoothScannerDelegate2 {

    public static final String TAG = "Bluetooth#ScannerDelegateImplV24";

    public static final long SCAN_TIMEOUT_MS = 6 * 1000;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public Map<BluetoothAdapter.LeScanCallback, Long> scanStartTimes = new ArrayMap<>();

    public BluetoothScannerDelegateV24(BluetoothAdapter adapter) {
        super(adapter, 0);
    }

    @Override
    public boolean startScan(List<ScannerFilter> filters, BluetoothAdapter.LeScanCallback callback) {
        scanStartTimes.put(callback, System.currentTimeMillis());
        return super.startScan(filters, callback);
    }

    @Override
    public void stopScan(@NonNull BluetoothAdapter.LeScanCallback cb) {
        BluetoothAdapter bluetoothAdapter = getAdapter();
        if (bluetoothAdapter == null) {
            return;
        }

        if (cb == null) {
            return;
        }

        // Callbacks with no entry in the getScanCallbacks() map are ignored, so a second stop for
        // the same callback does nothing.
        if (!getScanCallbacks().containsKey(cb)) {
            return;
        }

        final ScanCallback callback = getScanCallbacks().remove(cb);
        if (callback == null) {
            return;
        }

        final BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }

        // A scan is kept running for at least SCAN_TIMEOUT_MS after it was started.
        Long startTime = scanStartTimes.remove(cb);
        // Example: a scan started 2000 ms ago gives 6000 - 2000 = 4000 ms of delay. One started
        // 7000 ms ago gives -1000, so it stops at once. A callback with no recorded start time
        // also stops at once.
        long delay;
        if (startTime == null) {
            delay = 0L;
        } else {
            delay = SCAN_TIMEOUT_MS - (System.currentTimeMillis() - startTime);
        }

        // Detaching before any delay cuts the caller off immediately; only the platform scan keeps
        // running until the delayed stop.
        if (callback instanceof LeScanCallbackAdapter) {
            LeScanCallbackAdapter.detachCallback((LeScanCallbackAdapter) callback);
        }

        if (delay <= 0) {
            scanner.stopScan(callback);
            return;
        }

        // The delayed stop runs on the main looper and captures this scanner and ScanCallback, so
        // it stops exactly the scan that was removed here.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanner.stopScan(callback);
            }
        }, delay);
    }

    @Override
    public ScanCallback createScanCallback(BluetoothAdapter.LeScanCallback cb) {
        // Wraps the legacy callback so that platform scan results are turned back into onLeScan
        // calls.
        return new LeScanCallbackAdapter(cb);
    }

    public static class LeScanCallbackAdapter extends ScanCallback {

        /**
         * Volatile so that a detach on the stopping thread is seen by the thread delivering
         * results; null means detached.
         */
        public volatile BluetoothAdapter.LeScanCallback callback;

        public LeScanCallbackAdapter(BluetoothAdapter.LeScanCallback callback) {
            this.callback = callback;
        }

        public final void detach() {
            this.callback = null;
        }

        public static void detachCallback(LeScanCallbackAdapter adapter) {
            adapter.detach();
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Failures are only traced; the wrapped callback is not told.
            TraceUtils.trace2(TAG, "onScanFailed#errorCode:" + errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (callback != null) {
                // Results without a device are dropped. The scan record bytes are passed as null
                // when the result has no record or no raw bytes.
                if (result.getDevice() != null) {

                    byte[] bytes = null;
                    if (result.getScanRecord() != null && result.getScanRecord().getBytes() != null) {
                        bytes = result.getScanRecord().getBytes();
                    }

                    callback.onLeScan(result.getDevice(), result.getRssi(), bytes);
                }
            }
        }
    }
}
