/*
 * Gates the category page's loadAlbum behind the media read permissions. requestLoadAlbum loads at
 * once when they are held; otherwise it shows a never-ask notice, a rationale or the system
 * request. The system's answer returns through onRequestPermissionsResult, and a rationale's
 * proceed issues that same request, so REQUEST_CODE links the two paths. Each branch also records
 * a statistics event.
 */
package unnamed;

import com.alibaba.android.dingtalk.permission.compat.control.LimitRequestControl;
import com.alibaba.android.dingtalk.permission.compat.reason.DefaultReasonCallabck;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionDeniedUtils;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionNeverAskUtils;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionRationUtils;
import com.alibaba.selrovel.photokit.ai.album.SmartAlbumCategoryFragment;

import java.lang.ref.WeakReference;

/**
 * Permission flow of the smart album category page: its album loads (loadAlbum) once the media
 * read permissions are held; the same flow as SmartAlbumPermissions for the search page.
 */
public final class CategoryFragmentPermissions {

    /**
     * onRequestPermissionsResult drops any result whose code differs, so this must match the code
     * passed to requestPermissions in both proceed and requestLoadAlbum.
     */
    public static final int REQUEST_CODE = 0;

    /**
     * Filtered once when the class loads; this same array is checked, requested, toasted and
     * traced in every path below.
     */
    public static final String[] PERMISSIONS = PermissionCompat.filterPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"});

    /**
     * Answers the rationale shown by requestLoadAlbum. It holds the fragment weakly, so a dialog
     * outliving the page does not keep it alive, and both methods do nothing once the fragment is
     * gone.
     */
    public static final class LoadAlbumRationale implements RationaleCallback {

        public final WeakReference<SmartAlbumCategoryFragment> fragmentRef;

        public LoadAlbumRationale(SmartAlbumCategoryFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void cancel() {
            SmartAlbumCategoryFragment fragment = fragmentRef.get();
            if (fragment != null) {
                PermissionDeniedUtils.showDeniedToast(fragment.getActivity(), PERMISSIONS);
                Statistics.traceContextPermission(fragment.getActivity(), PERMISSIONS, Statistics.Type.onDenied);
            }
        }

        @Override
        public void proceed() {
            SmartAlbumCategoryFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Runs the reason hook before the system request, as requestLoadAlbum does;
            // onRequestPermissionsResult runs the matching after hook.
            new DefaultReasonCallabck().beforeRequestPermissions(fragment.getActivity(), PERMISSIONS);
            fragment.requestPermissions(PERMISSIONS, REQUEST_CODE);
            Statistics.traceContextPermission(fragment.getActivity(), PERMISSIONS, Statistics.Type.requestPermissions);
        }
    }

    public static void onRequestPermissionsResult(SmartAlbumCategoryFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // A grant loads the album. On refusal, the exempt check picks a denied toast; otherwise a
        // never-ask notice.
        if (PermissionCompat.checkPermissionResults(fragment.getActivity(), PERMISSIONS, grantResults)) {
            fragment.loadAlbum();
            Statistics.traceFragmentPermission(fragment, PERMISSIONS, Statistics.Type.grant);
        } else if (PermissionCompat.hasAnyPermissionExempt(fragment.getActivity(), PERMISSIONS)) {
            PermissionDeniedUtils.showDeniedToast(fragment.getActivity(), PERMISSIONS);
            Statistics.traceFragmentPermission(fragment, PERMISSIONS, Statistics.Type.onDenied);
        } else {
            PermissionNeverAskUtils.checkAndShowNeverAskForActivity(fragment.getActivity(), PERMISSIONS);
            Statistics.traceFragmentPermission(fragment, PERMISSIONS, Statistics.Type.onNeverAsk);
        }
        // Runs after every result that carries this request code, whatever its outcome, closing
        // the before hook from the request paths.
        new DefaultReasonCallabck().afterRequestPermissions(fragment.getActivity(), PERMISSIONS);
    }

    public static void requestLoadAlbum(SmartAlbumCategoryFragment fragment) {
        if (PermissionCompat.hasSelfPermissions(fragment.getActivity(), null, PERMISSIONS)) {
            fragment.loadAlbum();
            return;
        }
        // The limit check comes before any rationale or request; when it holds, only the never-ask
        // notice is shown and the album stays unloaded.
        if (LimitRequestControl.shouldLimitRequest(PERMISSIONS)) {
            PermissionNeverAskUtils.checkAndShowNeverAskForActivity(fragment.getActivity(), PERMISSIONS);
        } else if (PermissionCompat.hasAnyPermissionExempt(fragment.getActivity(), PERMISSIONS)) {
            PermissionRationUtils.checkAndShowRationaleForFragment(fragment, PERMISSIONS, new LoadAlbumRationale(fragment));
            Statistics.traceFragmentPermission(fragment, PERMISSIONS, Statistics.Type.showRation);
        } else {
            new DefaultReasonCallabck().beforeRequestPermissions(fragment.getActivity(), PERMISSIONS);
            fragment.requestPermissions(PERMISSIONS, REQUEST_CODE);
            Statistics.traceFragmentPermission(fragment, PERMISSIONS, Statistics.Type.requestPermissions);
        }
    }
}
