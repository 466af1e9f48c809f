/*
 * Collects static helpers for Android runtime permissions: checking grants, requesting permissions
 * from an Activity or a Fragment, showing rationale, denied and never-ask prompts, and opening
 * settings pages. Most check and request paths first pass the permission names through
 * replaceStoragePermissions. On API 33+ with a 33+ target, and when the config flag is on, that
 * method swaps the legacy storage permissions for media permissions. The static callback is state
 * shared across the process, and the reporting methods do nothing until setCallback provides it.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.permission.compat.PermissionRequestParams;
import com.alibaba.android.dingtalk.permission.compat.avoid.AvoidOnRequestPermission;
import com.alibaba.android.dingtalk.permission.compat.avoid.IPermissionExtraCallback;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.SystemPermissionManager;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.view.SystemPermissionActivity;
import com.alibaba.android.dingtalk.permission.compat.constant.Constants;
import com.alibaba.android.dingtalk.permission.compat.control.LimitRequestControl;
import com.alibaba.android.dingtalk.permission.compat.page.PermissionPageManager;
import com.alibaba.android.dingtalk.permission.compat.reason.DefaultReasonCallabck;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionDeniedUtils;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionGrayUtils;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionNeverAskUtils;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionRationUtils;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionUtils;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PermissionCompat
{
    /**
     * Stays null until setCallback is called, and each later call replaces the previous reporter.
     */
    public static PermissionReporter callback;
    
    public static boolean isReplaceTarget33Permissions() {
        // Reads a boolean switch from the "general" config group and passes false as the default.
        return GaeaConfigInterface.companion.getInstance().getBooleanValue("general", "replace_target33_permissions_android", false);
    }
    
    public static void setCallback(final PermissionReporter callback) {
        PermissionCompat.callback = callback;
    }
    
    /**
     * Returns true as soon as any permission is special or would show a rationale. It returns
     * false for a null activity, for a null or empty array, or when no permission meets either
     * condition.
     */
    public static boolean hasAnyPermissionExempt(final Activity activity, final String... array) {
        if (activity != null && array != null && array.length > 0) {
            for (final String s : array) {
                // The special permissions (granted on a settings screen) never show a rationale,
                // so their denial is not taken for never-ask-again.
                if (Constants.SPECIAL_PERMISSIONS.contains(s)) {
                    return true;
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, s)) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }
    
    public static void requestWithRationale(@NonNull final Activity activity, @NonNull final String[] array, @NonNull final RationaleCallback rationaleCallback) {
        PermissionRationUtils.checkAndShowRationaleForActivity(activity, array, rationaleCallback);
    }
    
    public static void requestWithRationale(@NonNull final Fragment fragment, @NonNull final String[] array, @NonNull final RationaleCallback rationaleCallback) {
        PermissionRationUtils.checkAndShowRationaleForFragment(fragment, array, rationaleCallback);
    }
    
    public static boolean checkPermissionResults(final Context context, final String[] array, final int[] array2) {
        final String[] replaceStoragePermissions = replaceStoragePermissions(array);
        // From target M (API 23) on, the result depends only on the grant codes. Older targets
        // must also pass hasSelfPermissions on the replaced names.
        if (CommonUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.M) {
            CommonUtils.isXiaomiDevice();
        }
        else if (!hasSelfPermissions(context, null, replaceStoragePermissions)) {
            return false;
        }
        return allGranted(array2);
    }
    
    /**
     * Zero is PackageManager.PERMISSION_GRANTED. For example, {0, 0} gives true, {0, -1} gives
     * false, and a null or empty array gives false.
     */
    public static boolean allGranted(final int... array) {
        if (array == null) {
            return false;
        }
        if (array.length == 0) {
            return false;
        }
        for (final int n : array) {
            if (n != 0) {
                return false;
            }
        }
        return true;
    }
    
    @SuppressLint({ "NewApi" })
    public static boolean canDrawOverlays(@NonNull final Context context) {
        // A null context gives false without querying Settings.
        return context != null && Settings.canDrawOverlays(context);
    }
    
    public static boolean canInstallPackages(@NonNull final Context context) {
        if (context == null) {
            return false;
        }
        // Before Android O, this returns true without asking the PackageManager; from O on, a null
        // PackageManager counts as not allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final PackageManager packageManager = context.getPackageManager();
            return packageManager != null && packageManager.canRequestPackageInstalls();
        }
        return true;
    }
    
    public static boolean canWriteSettings(@NonNull final Context context) {
        return context != null && Settings.System.canWrite(context);
    }
    
    public static void requestPermissions(final Activity activity, final int n, final PermissionRequestParams permissionRequestParams, @NonNull final String[] array, @NonNull final LifecycleListener3 chain) {
        // The extra-flag argument is true only when params is non-null and reports isEnabled.
        AvoidOnRequestPermission.checkAndRequestActivity(activity, n, permissionRequestParams, replaceStoragePermissions(array), chain, new DefaultReasonCallabck(), permissionRequestParams != null && permissionRequestParams.isEnabled());
    }
    
    public static void requestPermissions(final Activity activity, final int n, @NonNull final String[] array, @NonNull final LifecycleListener3 resultListener) {
        // Delegates to the overload that takes an extra callback, passing a default reason
        // callback.
        requestPermissions(activity, n, replaceStoragePermissions(array), resultListener, new DefaultReasonCallabck());
    }
    
    public static void requestPermissions(final Activity activity, final int n, @NonNull final String[] array, @NonNull final LifecycleListener3 chain, @Nullable final IPermissionExtraCallback permissionExtraCallback) {
        AvoidOnRequestPermission.requestActivityPermissionWithCallback(activity, n, replaceStoragePermissions(array), chain, permissionExtraCallback);
    }
    
    public static void requestPermissionsWithFlag(final Activity activity, final int n, @NonNull final String[] array, @NonNull final LifecycleListener3 chain, @Nullable final IPermissionExtraCallback permissionExtraCallback, final boolean b) {
        // Unlike the params overload, this path passes null params and lets the caller choose the
        // flag directly.
        AvoidOnRequestPermission.checkAndRequestActivity(activity, n, null, replaceStoragePermissions(array), chain, permissionExtraCallback, b);
    }
    
    public static void requestPermissions(final Fragment fragment, final int n, final PermissionRequestParams permissionRequestParams, @NonNull final String[] array, @NonNull final LifecycleListener3 chain) {
        // This is the Fragment counterpart of the params overload, and it always uses a default
        // reason callback.
        AvoidOnRequestPermission.checkAndRequestFragment(fragment, n, permissionRequestParams, replaceStoragePermissions(array), chain, new DefaultReasonCallabck());
    }
    
    public static void requestPermissions(final Fragment fragment, final int n, @NonNull final String[] array, @NonNull final LifecycleListener3 resultListener) {
        requestPermissions(fragment, n, replaceStoragePermissions(array), resultListener, new DefaultReasonCallabck());
    }
    
    public static void requestPermissions(final Fragment fragment, final int n, @NonNull final String[] array, @NonNull final LifecycleListener3 chain, @Nullable final IPermissionExtraCallback permissionExtraCallback) {
        AvoidOnRequestPermission.checkAndRequestFragment(fragment, n, null, replaceStoragePermissions(array), chain, permissionExtraCallback);
    }
    
    /**
     * Reconciles storage and media permissions without consulting the config switch. On API 33+
     * with a 33+ target, if any media permission is present, a copy without the storage
     * permissions is returned. For example, {READ_MEDIA_IMAGES, READ_EXTERNAL_STORAGE} becomes
     * {READ_MEDIA_IMAGES}. Without a media permission, the same array instance is returned
     * unchanged. On older devices or targets, a copy with the media permissions removed is
     * returned, so {READ_MEDIA_IMAGES, CAMERA} becomes {CAMERA}.
     */
    public static String[] filterPermissions(final String[] array) {
        final List<String> list = Arrays.asList("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO");
        final List<String> list2 = Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Label_0154: {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && CommonUtils.getTargetSdkVersion(ServiceLocator.getInstance().getApplication()) >= 33) {
                for (int length = array.length, i = 0; i < length; ++i) {
                    if (list.contains(array[i])) {
                        final ArrayList list3 = new ArrayList(Arrays.asList(array));
                        final Iterator iterator = list3.iterator();
                        while (iterator.hasNext()) {
                            if (list2.contains(iterator.next())) {
                                iterator.remove();
                            }
                        }
                        return (String[])list3.toArray(new String[list3.size()]);
                    }
                }
                break Label_0154;
            }
            final ArrayList list4 = new ArrayList(Arrays.asList(array));
            final Iterator<String> iterator2 = list4.iterator();
            while (iterator2.hasNext()) {
                if (list.contains(iterator2.next())) {
                    iterator2.remove();
                }
            }
            return (String[])list4.toArray(new String[list4.size()]);
        }
        return array;
    }
    
    public static int getTargetSdkVersion(@NonNull final Context context) {
        return CommonUtils.getTargetSdkVersion(context);
    }
    
    public static boolean hasPermissionPage(@NonNull final Context context) {
        return hasPermissionPage(context, null);
    }
    
    /**
     * The result is whatever PermissionPageManager.gotoPermissionPage reports for the given page
     * name, which may be null.
     */
    public static boolean hasPermissionPage(@NonNull final Context context, @Nullable final String s) {
        return PermissionPageManager.gotoPermissionPage(context, s);
    }
    
    /**
     * A null context or a null or empty array counts as granted and returns true. Permissions that
     * PermissionUtils reports as unsupported are skipped, so they never cause a false result. The
     * first missing permission is logged and returns false, and statistics are traced only when
     * every checked permission is held.
     */
    public static boolean hasSelfPermissions(final Context context, final PermissionRequestParams params, final String... array) {
        if (context != null && array != null && array.length > 0) {
            final String[] replaceStoragePermissions = replaceStoragePermissions(array);
            if (params != null) {
                PermissionGrayUtils.isDingtalkGraySecondary();
            }
            for (final String s : replaceStoragePermissions) {
                if (PermissionUtils.isPermissionSupported(s) && !PermissionUtils.hasSelfPermission(context, s)) {
                    TraceUtils.logPermission("Has not permission=" + s);
                    return false;
                }
            }
            Statistics.traceContextPermission(context, replaceStoragePermissions, Statistics.Type.hasSelfPermissions);
        }
        return true;
    }
    
    public static boolean hasSelfPermissions(final Context context, final String... array) {
        return hasSelfPermissions(context, null, array);
    }
    
    public static boolean isLimitRequested(final Activity activity, final String... array) {
        return LimitRequestControl.shouldLimitRequest(array);
    }
    
    public static void openSystemPermissionPage(final Activity activity) {
        // Explicitly starts the system-permission screen, and a null activity throws.
        activity.startActivity(new Intent(activity, SystemPermissionActivity.class));
    }
    
    public static void handleDenied(@NonNull final Activity activity, @NonNull final String[] array) {
        PermissionDeniedUtils.showDeniedToast(activity, array);
    }
    
    public static void handleDenied(@NonNull final Fragment fragment, @NonNull final String[] array) {
        // getActivity() is null when the fragment is not attached, and that null is passed on
        // unchanged.
        PermissionDeniedUtils.showDeniedToast(fragment.getActivity(), array);
    }
    
    public static void clearCache() {
        SystemPermissionManager.getInstance().clear();
    }
    
    public static void showNeverAskDialog(@NonNull final Activity activity, @NonNull final String[] array) {
        PermissionNeverAskUtils.checkAndShowNeverAskForActivity(activity, array);
    }
    
    public static void showNeverAskDialog(@NonNull final Fragment fragment, @NonNull final String[] array) {
        PermissionNeverAskUtils.checkAndShowNeverAskForFragment(fragment, array);
    }
    
    public static void reportCountEvent(final String s, final String s2, final String s3) {
        if (PermissionCompat.callback == null) {
            return;
        }
        // Each call reports a count of 1.0.
        PermissionCompat.callback.commitCountEvent(s, s2, s3, 1.0);
    }
    
    public static void reportEvent(final String s, final String s2) {
        if (PermissionCompat.callback != null) {
            PermissionCompat.callback.commitEvent(s, s2);
        }
    }
    
    // On API 33+ targets, storage permissions are swapped for the media permissions when enabled by config.
    public static String[] replaceStoragePermissions(final String[] array) {
        // A null array is returned as null.
        if (array == null) {
            return array;
        }
        // The SDK check comes first, so the application target and the config switch are read only
        // on API 33+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (CommonUtils.getTargetSdkVersion(ServiceLocator.getInstance().getApplication()) >= 33 && isReplaceTarget33Permissions()) {
                final ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < array.length; ++i) {
                    // Non-storage permissions are kept in their original order. For example,
                    // {CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE} becomes {CAMERA,
                    // READ_MEDIA_IMAGES, READ_MEDIA_VIDEO}.
                    if (!"android.permission.READ_EXTERNAL_STORAGE".equals(array[i]) && !"android.permission.WRITE_EXTERNAL_STORAGE".equals(array[i])) {
                        list.add(array[i]);
                    }
                    else {
                        // The contains checks add each media permission only once, even when both
                        // storage permissions were requested.
                        if (!list.contains("android.permission.READ_MEDIA_IMAGES")) {
                            list.add("android.permission.READ_MEDIA_IMAGES");
                        }
                        if (list.contains("android.permission.READ_MEDIA_VIDEO")) {
                            continue;
                        }
                        list.add("android.permission.READ_MEDIA_VIDEO");
                    }
                }
                final String[] array2 = new String[list.size()];
                list.toArray(array2);
                return array2;
            }
        }
        return array;
    }
}
