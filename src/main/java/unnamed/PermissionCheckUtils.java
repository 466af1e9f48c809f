package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.app.AppOpsManager;

import androidx.core.app.AppOpsManagerCompat;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public final class PermissionCheckUtils {

    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
    /**
     * Permission check result: this is returned by {@link #checkSelfPermission(Context, String)} if
     * the permission is not granted.
     */
    public static final int PERMISSION_DENIED = PackageManager.PERMISSION_DENIED;
    /**
     * Distinct from PERMISSION_DENIED (-1) and PERMISSION_GRANTED (0), so callers can tell an
     * app-op refusal from a missing permission.
     */
    public static final int PERMISSION_DENIED_APP_OP = -2;

    /**
     * Checks whether the calling process has been granted a particular permission, including its
     * app op. The own package name is only used when the caller is this process.
     *
     * @param context    Context for accessing resources.
     * @param permission The permission to check for.
     * @return {@link #PERMISSION_GRANTED}, {@link #PERMISSION_DENIED} or {@link #PERMISSION_DENIED_APP_OP}.
     * @see #checkPermissionForUid(Context, String, int, int, String)
     */
    public static int checkCallingOrSelfPermission(@NonNull Context context, @NonNull String permission) {
        // Outside a binder call, getCallingPid returns this process's pid. Only then is the own
        // package name used. Otherwise null makes checkPermissionForUid take the uid's first
        // package.
        String callingPackage = Binder.getCallingPid() == Process.myPid() ? context.getPackageName() : null;
        return checkPermissionForUid(context, permission, Binder.getCallingPid(), Binder.getCallingUid(), callingPackage);
    }


    /**
     * Checks whether the calling package has been granted a particular permission, including its
     * app op. Returns {@link #PERMISSION_DENIED} when the caller is this process.
     *
     * @param context     Context for accessing resources.
     * @param permission  The permission to check for.
     * @param packageName The package for which the {@code permission} is to be checked.
     * @return {@link #PERMISSION_GRANTED}, {@link #PERMISSION_DENIED} or {@link #PERMISSION_DENIED_APP_OP}.
     * @see #checkPermissionForUid(Context, String, int, int, String)
     */
    public static int checkCallingPermissionForPackage(@NonNull Context context, @NonNull String permission, @Nullable String packageName) {
        // Not inside an IPC call, so there is no foreign caller to check.
        if (Binder.getCallingPid() == Process.myPid()) {
            return PERMISSION_DENIED;
        }
        return checkPermissionForUid(context, permission, Binder.getCallingPid(), Binder.getCallingUid(), packageName);
    }

    /**
     * Checks if the process has the permission for the given pid and uid, and then whether the
     * app op mapped to the permission is allowed.
     *
     * @param context     Context for accessing resources.
     * @param permission  The permission to check for.
     * @param pid         The process id for which the permission is being checked.
     * @param uid         The uid for which the {@code permission} is to be checked.
     * @param packageName The package for which the {@code permission} is to be checked; when
     *                    {@code null}, the first package of the uid is used.
     * @return {@link #PERMISSION_GRANTED}, {@link #PERMISSION_DENIED} or {@link #PERMISSION_DENIED_APP_OP}.
     */
    public static int checkPermissionForUid(@NonNull Context context, @NonNull String permission, int pid, int uid, @Nullable String packageName) {
        // The plain permission is checked before the app op; a denial here never reaches
        // AppOpsManager.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PERMISSION_DENIED;
        }

        // Permissions with no app op count as granted once the check above passes.
        String opName = AppOpsManager.permissionToOp(permission);
        if (opName == null) {
            // Permission not associated with an app op.
            return PERMISSION_GRANTED;
        }

        if (packageName == null) {
            // A uid shared by several packages is checked against the first one only. A uid with
            // no packages is denied.
            String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
            if (packageNames == null || packageNames.length <= 0) {
                return PERMISSION_DENIED;
            }
            packageName = packageNames[0];
        }

        int myUid = Process.myUid();
        boolean isSameApp;
        // Both uid and package must match this app. Anything else goes through checkNoteOp.
        if (myUid == uid && Objects.equals(context.getPackageName(), packageName)) {
            isSameApp = true;
        } else {
            isSameApp = false;
        }

        int mode;
        if (isSameApp) {
            mode = AppOpsManagerCompat.checkOrNoteProxyOp(context, uid, opName, packageName);
        } else {
            mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, opName, packageName);
        }
        // Every mode other than MODE_ALLOWED, including MODE_DEFAULT, becomes
        // PERMISSION_DENIED_APP_OP.
        return mode == AppOpsManager.MODE_ALLOWED ? PERMISSION_GRANTED : PERMISSION_DENIED_APP_OP;
    }


    /**
     * Checks whether this app has been granted a particular permission, including its app op.
     *
     * @param context    Context for accessing resources.
     * @param permission The permission to check for.
     * @return {@link #PERMISSION_GRANTED}, {@link #PERMISSION_DENIED} or {@link #PERMISSION_DENIED_APP_OP}.
     * @see #checkPermissionForUid(Context, String, int, int, String)
     */
    public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        return checkPermissionForUid(context, permission, Process.myPid(), Process.myUid(),
                context.getPackageName());
    }

    /**
     * Source-only marker for parameters and returns that hold one of the three result constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public @interface PermissionResult {
    }
}
