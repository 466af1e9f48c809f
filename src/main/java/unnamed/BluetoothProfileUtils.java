/*
 * Reads a Bluetooth profile's connection state and hands it to a callback. When both the device
 * and the app's target SDK are at API 34 or higher, it asks for Bluetooth runtime permissions
 * first. On that path the permission library's callbacks decide the outcome: onStop queries the
 * adapter and passes the real state, while onStart and onPause report -1. Below that level, or for
 * an older target, the adapter is queried straight away on the calling thread. Every -1 passed to
 * the callback means no state was obtained, which keeps it apart from the adapter's non-negative
 * connection states.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import com.alibaba.android.dingtalk.permission.compat.avoid.PermissionCallbackAdapter;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.Doraemon;

import kotlin.jvm.functions.Function1;

import owt.base.OwtClientConfig;

public final class BluetoothProfileUtils {
    @NonNull
    public static final String TAG = "AppUtils";
    /**
     * Same value as the request code passed literally to requestPermissions below.
     */
    public static final int REQUEST_CODE = 2023;

    public static final void getProfileConnectionStateAsync(
        @Nullable BluetoothAdapter adapter,
        @Nullable Activity activity,
        int profile,
        @NonNull Function1<? super Integer, Unit> callback) {

        // Throws NullPointerException at once on a null callback, before any adapter or permission
        // work.
        callback.getClass();
        if (adapter == null) {
            // A missing adapter is reported as -1 before the error is logged.
            callback.invoke(-1);
            DDLog.error(TAG, "getProfileConnectionStateAsync: null adapter");
            return;
        }
        // Both the running platform and the app's declared target must be API 34 or higher; an app
        // targeting an older level on a newer device takes the no-check branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            CommonUtils.getTargetSdkVersion(Doraemon.getContext()) >= 34) {
            if (activity == null) {
                DDLog.error(TAG, "getProfileConnectionStateAsync: null activity");
                return;
            }
            // The OPT_BLUETOOTH_PERMISSION_REQUEST gray switch widens the request to include
            // BLUETOOTH_SCAN; when it is off, only BLUETOOTH_CONNECT is requested.
            String[] permissions = OwtClientConfig.get()
                .getProperty(OwtClientConfig.GrayKey
                    .OPT_BLUETOOTH_PERMISSION_REQUEST) ?
                new String[]{"android.permission.BLUETOOTH_CONNECT",
                             "android.permission.BLUETOOTH_SCAN"} :
                new String[]{"android.permission.BLUETOOTH_CONNECT"};
            PermissionCompat.requestPermissions(activity, 2023, permissions,
                new PermissionCallbackAdapter() {
                    @Override
                    public void onStop() {
                        try {
                            // The state is read only here, once the permission flow ends in this
                            // callback; exceptions from the read are logged.
                            int state = adapter.getProfileConnectionState(profile);
                            callback.invoke(state);
                        } catch (Exception e) {
                            DDLog.error(TAG,
                                "getProfileConnectionStateAsync has permission failed: "
                                    + e.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The log text marks this as the denial path; the caller receives -1.
                        callback.invoke(-1);
                        DDLog.error(TAG,
                            "getProfileConnectionStateAsync: permission onDenied");
                    }

                    @Override
                    public void onPause() {
                        super.onPause();
                        // Logged as the never-ask-again case and also reported as -1, so the
                        // caller cannot mistake it for a state.
                        callback.invoke(-1);
                        DDLog.error(TAG,
                            "getProfileConnectionStateAsync: permission onNeverAsk");
                    }
                });
        } else {
            try {
                // Without a runtime check the adapter is queried directly; a thrown exception is
                // only logged.
                callback.invoke(adapter.getProfileConnectionState(profile));
            } catch (Exception e) {
                DDLog.error(TAG,
                    "getProfileConnectionStateAsync: no-check permission, failed: "
                        + e.getMessage());
            }
        }
    }
}
