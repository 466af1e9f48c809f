/*
 * Runs the media-read permission flow for SmartAlbumSearchDetailFragment. requestPermissions loads
 * album data at once when PERMISSIONS are already held. Otherwise it shows the never-ask prompt
 * when LimitRequestControl limits the request, shows a rationale whose RationaleCallback requests
 * or cancels later, or requests directly. onRequestPermissionsResult then loads the data, shows a
 * denied toast or shows the never-ask prompt. Each system request follows a DefaultReasonCallabck
 * before-call, and its result handling ends with the after-call.
 */
package unnamed;

import com.alibaba.android.dingtalk.permission.compat.control.LimitRequestControl;
import com.alibaba.android.dingtalk.permission.compat.reason.DefaultReasonCallabck;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionDeniedUtils;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionNeverAskUtils;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionRationUtils;
import com.alibaba.selrovel.photokit.ai.album.SmartAlbumSearchDetailFragment;

import java.lang.ref.WeakReference;

public final class SmartAlbumPermissions {
    /**
     * Both request paths pass the literal 0 and onRequestPermissionsResult checks the literal 0,
     * so this value must stay equal to them.
     */
    public static final int REQUEST_CODE = 0;

    /**
     * Built once at class load by PermissionCompat.filterPermissions from three storage and media
     * read permissions; every step below uses this same array.
     */
    public static final String[] PERMISSIONS = PermissionCompat.filterPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"});

    public static final class RationaleCallback implements unnamed.RationaleCallback {

        /**
         * Held weakly, so a pending rationale does not keep the fragment alive; once it is
         * collected, cancel and proceed do nothing.
         */
        public final WeakReference<SmartAlbumSearchDetailFragment> fragmentRef;

        public RationaleCallback(SmartAlbumSearchDetailFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Declining shows the denied toast and records onDenied, and no request is made.
         */
        @Override
        public void cancel() {
            SmartAlbumSearchDetailFragment smartAlbumSearchDetailFragment = this.fragmentRef.get();
            if (smartAlbumSearchDetailFragment != null) {
                PermissionDeniedUtils.showDeniedToast(smartAlbumSearchDetailFragment.getActivity(), SmartAlbumPermissions.getPermissions());
                Statistics.traceContextPermission(smartAlbumSearchDetailFragment.getActivity(), SmartAlbumPermissions.PERMISSIONS, Statistics.Type.onDenied);
            }
        }

        /**
         * Repeats the direct-request branch of requestPermissions, but traces through
         * traceContextPermission with the activity instead of traceFragmentPermission.
         */
        @Override
        public void proceed() {
            SmartAlbumSearchDetailFragment smartAlbumSearchDetailFragment = this.fragmentRef.get();
            if (smartAlbumSearchDetailFragment == null) {
                return;
            }
            new DefaultReasonCallabck().beforeRequestPermissions(smartAlbumSearchDetailFragment.getActivity(), SmartAlbumPermissions.getPermissions());
            smartAlbumSearchDetailFragment.requestPermissions(SmartAlbumPermissions.PERMISSIONS, 0);
            Statistics.traceContextPermission(smartAlbumSearchDetailFragment.getActivity(), SmartAlbumPermissions.PERMISSIONS, Statistics.Type.requestPermissions);
        }
    }

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public static void onRequestPermissionsResult(SmartAlbumSearchDetailFragment toRequestPermissionsResult, int requestCode, int[] grantResults) {
        // Any other request code is ignored entirely, including the after-request callback.
        if (requestCode == 0) {
            String[] strArr = PERMISSIONS;
            // If all permissions are granted, album data is loaded; otherwise
            // hasAnyPermissionExempt chooses between a denied toast (true) and the never-ask
            // prompt (false).
            if (PermissionCompat.checkPermissionResults(toRequestPermissionsResult.getActivity(), strArr, grantResults)) {
                toRequestPermissionsResult.prepareAlbumData();
                Statistics.traceFragmentPermission(toRequestPermissionsResult, strArr, Statistics.Type.grant);
            } else if (PermissionCompat.hasAnyPermissionExempt(toRequestPermissionsResult.getActivity(), PERMISSIONS)) {
                PermissionDeniedUtils.showDeniedToast(toRequestPermissionsResult.getActivity(), PERMISSIONS);
                Statistics.traceFragmentPermission(toRequestPermissionsResult, strArr, Statistics.Type.onDenied);
            } else {
                PermissionNeverAskUtils.checkAndShowNeverAskForActivity(toRequestPermissionsResult.getActivity(), strArr);
                Statistics.traceFragmentPermission(toRequestPermissionsResult, strArr, Statistics.Type.onNeverAsk);
            }
            new DefaultReasonCallabck().afterRequestPermissions(toRequestPermissionsResult.getActivity(), PERMISSIONS);
        }
    }

    public static void requestPermissions(SmartAlbumSearchDetailFragment $this$requestPermissions) {
        String[] strArr = PERMISSIONS;
        // Already granted: album data loads immediately, with no statistics event.
        if (PermissionCompat.hasSelfPermissions($this$requestPermissions.getActivity(), null, strArr)) {
            $this$requestPermissions.prepareAlbumData();
            return;
        }
        $this$requestPermissions.getActivity();
        // When the request is limited, no system request is made and only the never-ask prompt is
        // shown.
        if (LimitRequestControl.shouldLimitRequest(strArr)) {
            PermissionNeverAskUtils.checkAndShowNeverAskForActivity($this$requestPermissions.getActivity(), PERMISSIONS);
            return;
        }
        if (PermissionCompat.hasAnyPermissionExempt($this$requestPermissions.getActivity(), PERMISSIONS)) {
            // The request is deferred to RationaleCallback, so it happens only if proceed runs.
            PermissionRationUtils.checkAndShowRationaleForFragment($this$requestPermissions, PERMISSIONS, new RationaleCallback($this$requestPermissions));
            Statistics.traceFragmentPermission($this$requestPermissions, PERMISSIONS, Statistics.Type.showRation);
        } else {
            new DefaultReasonCallabck().beforeRequestPermissions($this$requestPermissions.getActivity(), strArr);
            $this$requestPermissions.requestPermissions(strArr, 0);
            Statistics.traceFragmentPermission($this$requestPermissions, strArr, Statistics.Type.requestPermissions);
        }
    }
}
