/*
 * Gates a picker fragment's album loading and camera behind runtime permissions. Each request
 * method goes straight to loadAlbum or showCamera when the permissions are already held. Otherwise
 * it shows the never-ask dialog when requests are limited, shows a rationale whose callback later
 * makes the request, or requests directly. onRequestPermissionsResult takes the fragment's result
 * callback, matches request code 0 or 1 and loads, shows the camera, or shows a never-ask dialog
 * or a denied toast, logging each outcome.
 */
package unnamed;

import com.alibaba.android.dingtalk.permission.compat.control.LimitRequestControl;
import com.alibaba.android.dingtalk.permission.compat.reason.DefaultReasonCallabck;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionDeniedUtils;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionNeverAskUtils;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionRationUtils;
import com.alibaba.laiwang.photokit.picker.PickerFragment3;

import java.lang.ref.WeakReference;

public final class PickerPermissionHelper {
    /**
     * The requests pass literals 1 and 0 rather than these constants, so those literals, these
     * values and the branches in onRequestPermissionsResult must stay equal.
     */
    public static final int REQUEST_CAMERA_CODE = 1;
    public static final int REQUEST_STORAGE_CODE = 0;
    /**
     * Computed once at class load; the same array serves the check, the request, the rationale
     * callback and the result handling, so all of them agree on the permission set.
     */
    public static final String[] STORAGE_PERMISSIONS = PermissionCompat.filterPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"});
    public static final String[] CAMERA_PERMISSIONS = PermissionCompat.filterPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"});

    /**
     * Given to the rationale dialog: proceed makes the camera request exactly as the direct path
     * does, and cancel shows the denied toast. The fragment is held weakly, so a pending dialog
     * does not keep it alive.
     */
    public static final class CameraPermissionCallback implements RationaleCallback {
        public final WeakReference<PickerFragment3> fragmentRef;

        public CameraPermissionCallback(PickerFragment3 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            PickerFragment3 fragment = this.fragmentRef.get();
            // A cleared reference means the fragment is gone; nothing is requested or logged.
            if (fragment != null) {
                new DefaultReasonCallabck().beforeRequestPermissions(fragment.getActivity(), PickerPermissionHelper.getCameraPermissions());
                fragment.requestPermissions(PickerPermissionHelper.CAMERA_PERMISSIONS, 1);
                Statistics.traceContextPermission(fragment.getActivity(), PickerPermissionHelper.CAMERA_PERMISSIONS, Statistics.Type.requestPermissions);
            }
        }

        @Override
        public void cancel() {
            PickerFragment3 fragment = this.fragmentRef.get();
            if (fragment != null) {
                PermissionDeniedUtils.showDeniedToast(fragment.getActivity(), PickerPermissionHelper.getCameraPermissions());
                Statistics.traceContextPermission(fragment.getActivity(), PickerPermissionHelper.CAMERA_PERMISSIONS, Statistics.Type.onDenied);
            }
        }
    }

    /**
     * Storage version of the rationale callback: proceed requests with code 0, and cancel shows
     * the denied toast for the storage set.
     */
    public static final class StoragePermissionCallback implements RationaleCallback {
        public final WeakReference<PickerFragment3> fragmentRef;

        public StoragePermissionCallback(PickerFragment3 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            PickerFragment3 fragment = this.fragmentRef.get();
            // A cleared reference means the fragment is gone; nothing is requested or logged.
            if (fragment != null) {
                new DefaultReasonCallabck().beforeRequestPermissions(fragment.getActivity(), PickerPermissionHelper.getStoragePermissions());
                fragment.requestPermissions(PickerPermissionHelper.STORAGE_PERMISSIONS, 0);
                Statistics.traceContextPermission(fragment.getActivity(), PickerPermissionHelper.STORAGE_PERMISSIONS, Statistics.Type.requestPermissions);
            }
        }

        @Override
        public void cancel() {
            PickerFragment3 fragment = this.fragmentRef.get();
            if (fragment != null) {
                PermissionDeniedUtils.showDeniedToast(fragment.getActivity(), PickerPermissionHelper.getStoragePermissions());
                Statistics.traceContextPermission(fragment.getActivity(), PickerPermissionHelper.STORAGE_PERMISSIONS, Statistics.Type.onDenied);
            }
        }
    }

    public static String[] getCameraPermissions() {
        return CAMERA_PERMISSIONS;
    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    /**
     * Codes other than 0 and 1 are ignored. For each known code, grant leads to the action, no
     * exempt permission leads to the never-ask dialog, and anything else to a denied toast. For
     * example, code 1 with a denied result and an exempt permission shows the toast and logs
     * onDenied.
     */
    public static void onRequestPermissionsResult(PickerFragment3 fragment, int i, int[] grantResults) {
        if (i == 0) {
            if (PermissionCompat.checkPermissionResults(fragment.getActivity(), STORAGE_PERMISSIONS, grantResults)) {
                fragment.loadAlbum();
                Statistics.traceFragmentPermission(fragment, STORAGE_PERMISSIONS, Statistics.Type.grant);
            } else if (!PermissionCompat.hasAnyPermissionExempt(fragment.getActivity(), STORAGE_PERMISSIONS)) {
                PermissionNeverAskUtils.checkAndShowNeverAskForActivity(fragment.getActivity(), STORAGE_PERMISSIONS);
                Statistics.traceFragmentPermission(fragment, STORAGE_PERMISSIONS, Statistics.Type.onNeverAsk);
            } else {
                PermissionDeniedUtils.showDeniedToast(fragment.getActivity(), STORAGE_PERMISSIONS);
                Statistics.traceFragmentPermission(fragment, STORAGE_PERMISSIONS, Statistics.Type.onDenied);
            }
            // Runs after every outcome for code 0 and pairs with the beforeRequestPermissions call
            // made before the request.
            new DefaultReasonCallabck().afterRequestPermissions(fragment.getActivity(), STORAGE_PERMISSIONS);
        } else if (i == 1) {
            if (PermissionCompat.checkPermissionResults(fragment.getActivity(), CAMERA_PERMISSIONS, grantResults)) {
                fragment.showCamera();
                Statistics.traceFragmentPermission(fragment, CAMERA_PERMISSIONS, Statistics.Type.grant);
            } else if (!PermissionCompat.hasAnyPermissionExempt(fragment.getActivity(), CAMERA_PERMISSIONS)) {
                PermissionNeverAskUtils.checkAndShowNeverAskForActivity(fragment.getActivity(), CAMERA_PERMISSIONS);
                Statistics.traceFragmentPermission(fragment, CAMERA_PERMISSIONS, Statistics.Type.onNeverAsk);
            } else {
                PermissionDeniedUtils.showDeniedToast(fragment.getActivity(), CAMERA_PERMISSIONS);
                Statistics.traceFragmentPermission(fragment, CAMERA_PERMISSIONS, Statistics.Type.onDenied);
            }
            // Runs after every outcome for code 1 and pairs with the beforeRequestPermissions call
            // made before the request.
            new DefaultReasonCallabck().afterRequestPermissions(fragment.getActivity(), CAMERA_PERMISSIONS);
        }
    }

    /**
     * Checks are ordered: held permissions open the camera at once; a limited request shows the
     * never-ask dialog with no request and no statistic; an exempt permission shows the rationale;
     * otherwise the request goes out directly with code 1.
     */
    public static void requestCameraPermission(PickerFragment3 fragment) {
        String[] permissions = CAMERA_PERMISSIONS;
        if (PermissionCompat.hasSelfPermissions(fragment.getActivity(), null, permissions)) {
            fragment.showCamera();
            return;
        }
        fragment.getActivity();
        if (LimitRequestControl.shouldLimitRequest(permissions)) {
            PermissionNeverAskUtils.checkAndShowNeverAskForActivity(fragment.getActivity(), permissions);
        } else if (PermissionCompat.hasAnyPermissionExempt(fragment.getActivity(), permissions)) {
            // The request is deferred to CameraPermissionCallback.proceed, so its result still
            // arrives under code 1.
            PermissionRationUtils.checkAndShowRationaleForFragment(fragment, permissions, new CameraPermissionCallback(fragment));
            Statistics.traceFragmentPermission(fragment, CAMERA_PERMISSIONS, Statistics.Type.showRation);
        } else {
            // Must precede the request; its matching afterRequestPermissions call is made in
            // onRequestPermissionsResult.
            new DefaultReasonCallabck().beforeRequestPermissions(fragment.getActivity(), CAMERA_PERMISSIONS);
            fragment.requestPermissions(CAMERA_PERMISSIONS, 1);
            Statistics.traceFragmentPermission(fragment, CAMERA_PERMISSIONS, Statistics.Type.requestPermissions);
        }
    }

    /**
     * Mirrors requestCameraPermission for storage, with loadAlbum as the granted action and code 0
     * for the request.
     */
    public static void requestStoragePermission(PickerFragment3 fragment) {
        String[] permissions = STORAGE_PERMISSIONS;
        if (PermissionCompat.hasSelfPermissions(fragment.getActivity(), null, permissions)) {
            fragment.loadAlbum();
            return;
        }
        fragment.getActivity();
        if (LimitRequestControl.shouldLimitRequest(permissions)) {
            PermissionNeverAskUtils.checkAndShowNeverAskForActivity(fragment.getActivity(), permissions);
        } else if (PermissionCompat.hasAnyPermissionExempt(fragment.getActivity(), permissions)) {
            // The request is deferred to StoragePermissionCallback.proceed, so its result still
            // arrives under code 0.
            PermissionRationUtils.checkAndShowRationaleForFragment(fragment, permissions, new StoragePermissionCallback(fragment));
            Statistics.traceFragmentPermission(fragment, STORAGE_PERMISSIONS, Statistics.Type.showRation);
        } else {
            // Must precede the request; its matching afterRequestPermissions call is made in
            // onRequestPermissionsResult.
            new DefaultReasonCallabck().beforeRequestPermissions(fragment.getActivity(), STORAGE_PERMISSIONS);
            fragment.requestPermissions(STORAGE_PERMISSIONS, 0);
            Statistics.traceFragmentPermission(fragment, STORAGE_PERMISSIONS, Statistics.Type.requestPermissions);
        }
    }
}
