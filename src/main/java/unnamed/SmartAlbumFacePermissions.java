/*
 * Runs the runtime-permission flow for a face search fragment in two parallel tracks: one ends in
 * loading face data and the other in applying group selections. Each request method acts at once
 * when the permissions are already held. Otherwise it stores a pending callback in a static field
 * and then shows a never-ask guide, shows a rationale, or issues the system request under its
 * fixed request code. The fragment must route its permission result into onPermissionsResult,
 * which picks the track by request code, runs the stored callback's grant on success and clears
 * that field on every outcome.
 */
package unnamed;

import com.alibaba.android.dingtalk.permission.compat.control.LimitRequestControl;
import com.alibaba.android.dingtalk.permission.compat.reason.DefaultReasonCallabck;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionDeniedUtils;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionNeverAskUtils;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionRationUtils;
import com.alibaba.selrovel.photokit.ai.album.SmartAlbumFaceSearchFragment;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumFaceGroupModel;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class SmartAlbumFacePermissions {

    public static final int PRIMARY_REQUEST_CODE = 0;
    /**
     * Both arrays pass the same three storage and media read permissions through
     * PermissionCompat.filterPermissions; they stay separate so each track keeps its own request
     * code and pending callback.
     */
    public static final String[] PRIMARY_PERMISSIONS = PermissionCompat.filterPermissions(
            new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.READ_MEDIA_IMAGES"
            }
    );

    public static final int SECONDARY_REQUEST_CODE = 1;
    public static final String[] SECONDARY_PERMISSIONS = PermissionCompat.filterPermissions(
            new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.READ_MEDIA_IMAGES"
            }
    );

    /**
     * These are static, so the one pending callback per track outlives the call that set it until
     * onPermissionsResult reads it; a later request on the same track overwrites it.
     */
    public static PendingPermissionRequest pendingPrimaryCallback;
    public static PendingPermissionRequest pendingSecondaryCallback;

    public static String[] getPrimaryPermissions() {
        return PRIMARY_PERMISSIONS;
    }

    public static String[] getSecondaryPermissions() {
        return SECONDARY_PERMISSIONS;
    }

    /**
     * The requestCode argument only reaches loadFaceData, either directly or through
     * PageLoadCallback; the system request always uses PRIMARY_REQUEST_CODE so onPermissionsResult
     * can route the answer.
     */
    public static void requestPrimaryPermissions(SmartAlbumFaceSearchFragment fragment, int requestCode) {
        String[] permissions = getPrimaryPermissions();
        // When the permissions are already held, the face data loads at once and the pending
        // callback is left untouched.
        if (PermissionCompat.hasPermissions(fragment.getActivity(), null, permissions)) {
            fragment.loadFaceData(requestCode);
            return;
        }

        // Stored before branching so that a grant reported later to onPermissionsResult can resume
        // the load.
        pendingPrimaryCallback = new PageLoadCallback(fragment, requestCode);

        // Exactly one of three paths runs: the never-ask guide when LimitRequestControl says to
        // limit requests, else a rationale when PermissionCompat says one should be shown, else a
        // direct system request.
        boolean bNeedGuide = LimitRequestControl.shouldLimitRequest(getPrimaryPermissions());
        if (bNeedGuide) {
            PermissionNeverAskUtils.checkAndShowNeverAskForActivity(fragment.getActivity(), getPrimaryPermissions());
        } else if (PermissionCompat.shouldShowRationale(fragment.getActivity(), permissions)) {
            // The rationale gets its own PageLoadCallback, which it can drive through proceed, to
            // issue the system request, or through cancel, to show the denied toast.
            PermissionRationUtils.checkAndShowRationaleForFragment(fragment, getPrimaryPermissions(), new PageLoadCallback(fragment, requestCode));
            Statistics.traceFragmentPermission(fragment, getPrimaryPermissions(), Statistics.Type.showRation);
        } else {
            // beforeRequestPermissions runs just ahead of the request and is matched by
            // afterRequestPermissions in onPermissionsResult.
            new DefaultReasonCallabck().beforeRequestPermissions(fragment.getActivity(), getPrimaryPermissions());
            fragment.requestPermissions(getPrimaryPermissions(), PRIMARY_REQUEST_CODE);
            Statistics.traceFragmentPermission(fragment, getPrimaryPermissions(), Statistics.Type.requestPermissions);
        }
    }

    /**
     * Same flow as requestPrimaryPermissions on the secondary track; the group map is applied with
     * updateSelection, either at once when the permissions are held or later through
     * GroupLoadCallback.
     */
    public static void requestGroupPermissions(SmartAlbumFaceSearchFragment fragment,
                                               Map<String, SmartAlbumFaceGroupModel> groupModels) {
        String[] permissions = getSecondaryPermissions();
        if (PermissionCompat.hasPermissions(fragment.getActivity(), null, permissions)) {
            fragment.updateSelection(groupModels);
            return;
        }

        pendingSecondaryCallback = new GroupLoadCallback(fragment, groupModels);

        boolean bNeedGuide = LimitRequestControl.shouldLimitRequest(permissions);
        if (bNeedGuide) {
            PermissionNeverAskUtils.checkAndShowNeverAskForActivity(fragment.getActivity(), permissions);
        } else if (PermissionCompat.shouldShowRationale(fragment.getActivity(), permissions)) {
            PermissionRationUtils.checkAndShowRationaleForFragment(fragment, permissions, new GroupLoadCallback(fragment, groupModels));
            Statistics.traceFragmentPermission(fragment, permissions, Statistics.Type.showRation);
        } else {
            new DefaultReasonCallabck().beforeRequestPermissions(fragment.getActivity(), permissions);
            fragment.requestPermissions(permissions, SECONDARY_REQUEST_CODE);
            Statistics.traceFragmentPermission(fragment, permissions, Statistics.Type.requestPermissions);
        }
    }

    public static void onPermissionsResult(SmartAlbumFaceSearchFragment fragment,
                                           int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case PRIMARY_REQUEST_CODE: {
                String[] permissions = getPrimaryPermissions();
                // Results are checked against the track's own permission list, since only
                // grantResults and not the reported permission names is passed in.
                if (PermissionCompat.verifyResults(fragment.getActivity(), permissions, grantResults)) {
                    // The null check covers a result that arrives when no callback is stored for
                    // this track.
                    if (pendingPrimaryCallback != null) {
                        pendingPrimaryCallback.grant();
                    }
                    Statistics.traceFragmentPermission(fragment, permissions, Statistics.Type.grant);
                } else if (!PermissionCompat.shouldShowRationale(fragment.getActivity(), permissions)) {
                    PermissionNeverAskUtils.checkAndShowNeverAskForActivity(fragment.getActivity(), permissions);
                    Statistics.traceFragmentPermission(fragment, permissions, Statistics.Type.onNeverAsk);
                } else {
                    PermissionDeniedUtils.showDeniedToast(fragment.getActivity(), permissions);
                    Statistics.traceFragmentPermission(fragment, permissions, Statistics.Type.onDenied);
                }
                // Cleared on every outcome, so a repeated result without a new request finds null
                // and runs no grant.
                pendingPrimaryCallback = null;
                new DefaultReasonCallabck().afterRequestPermissions(fragment.getActivity(), permissions);
                break;
            }
            case SECONDARY_REQUEST_CODE: {
                String[] permissions = getSecondaryPermissions();
                if (PermissionCompat.verifyResults(fragment.getActivity(), permissions, grantResults)) {
                    if (pendingSecondaryCallback != null) {
                        pendingSecondaryCallback.grant();
                    }
                    Statistics.traceFragmentPermission(fragment, permissions, Statistics.Type.grant);
                } else if (!PermissionCompat.shouldShowRationale(fragment.getActivity(), permissions)) {
                    PermissionNeverAskUtils.checkAndShowNeverAskForActivity(fragment.getActivity(), permissions);
                    Statistics.traceFragmentPermission(fragment, permissions, Statistics.Type.onNeverAsk);
                } else {
                    PermissionDeniedUtils.showDeniedToast(fragment.getActivity(), permissions);
                    Statistics.traceFragmentPermission(fragment, permissions, Statistics.Type.onDenied);
                }
                pendingSecondaryCallback = null;
                new DefaultReasonCallabck().afterRequestPermissions(fragment.getActivity(), permissions);
                break;
            }
            // Request codes other than the two tracks' codes are ignored, with no callback run or
            // cleared.
            default:
                break;
        }
    }

    /**
     * Pending work for the primary track: grant loads face data with the caller's requestCode,
     * proceed issues the system request, and cancel shows the denied toast.
     */
    public static final class PageLoadCallback implements PendingPermissionRequest {
        public final WeakReference<SmartAlbumFaceSearchFragment> fragmentRef;
        public final int requestCode;

        public PageLoadCallback(SmartAlbumFaceSearchFragment fragment, int requestCode) {
            // Held weakly because the callback can sit in a static field; each method returns
            // early once the fragment has been collected.
            this.fragmentRef = new WeakReference<>(fragment);
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            SmartAlbumFaceSearchFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            new DefaultReasonCallabck().beforeRequestPermissions(fragment.getActivity(), getPrimaryPermissions());
            fragment.requestPermissions(getPrimaryPermissions(), PRIMARY_REQUEST_CODE);
            Statistics.traceContextPermission(fragment.getActivity(), getPrimaryPermissions(), Statistics.Type.requestPermissions);
        }

        @Override
        public void grant() {
            SmartAlbumFaceSearchFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.loadFaceData(requestCode);
        }

        @Override
        public void cancel() {
            SmartAlbumFaceSearchFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            PermissionDeniedUtils.showDeniedToast(fragment.getActivity(), getPrimaryPermissions());
            Statistics.traceContextPermission(fragment.getActivity(), getPrimaryPermissions(), Statistics.Type.onDenied);
        }
    }

    /**
     * Secondary-track counterpart of PageLoadCallback; it holds the group map so that grant can
     * pass it to updateSelection.
     */
    public static final class GroupLoadCallback implements PendingPermissionRequest {
        public final WeakReference<SmartAlbumFaceSearchFragment> fragmentRef;
        public final Map<String, SmartAlbumFaceGroupModel> groupModels;

        public GroupLoadCallback(SmartAlbumFaceSearchFragment fragment,
                                 Map<String, SmartAlbumFaceGroupModel> groupModels) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.groupModels = groupModels;
        }

        @Override
        public void proceed() {
            SmartAlbumFaceSearchFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            new DefaultReasonCallabck().beforeRequestPermissions(fragment.getActivity(), getSecondaryPermissions());
            fragment.requestPermissions(getSecondaryPermissions(), SECONDARY_REQUEST_CODE);
            Statistics.traceContextPermission(fragment.getActivity(), getSecondaryPermissions(), Statistics.Type.requestPermissions);
        }

        @Override
        public void grant() {
            SmartAlbumFaceSearchFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.updateSelection(groupModels);
        }

        @Override
        public void cancel() {
            SmartAlbumFaceSearchFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            PermissionDeniedUtils.showDeniedToast(fragment.getActivity(), getSecondaryPermissions());
            Statistics.traceContextPermission(fragment.getActivity(), getSecondaryPermissions(), Statistics.Type.onDenied);
        }
    }
}
