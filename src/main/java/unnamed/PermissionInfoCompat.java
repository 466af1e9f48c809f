package unnamed;

import android.annotation.NonNull;
import android.annotation.SuppressLint;
import android.content.pm.PermissionInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A helper class for accessing features in {@link PermissionInfo}.
 */
public final class PermissionInfoCompat {

    /**
     * Gets the base protection portion of {@link PermissionInfo#protectionLevel}.
     *
     * @param permissionInfo the permission that defines the base protection
     * @return the base protection of permissionInfo
     * @see #getProtectionFlagsBase(PermissionInfo)
     */
    @SuppressLint("WrongConstant")
    public static int getBaseProtection(@NonNull PermissionInfo permissionInfo) {
        // From API 28 the platform accessors are used; older releases split protectionLevel by
        // masking it here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return PermissionInfoApi28.getProtection(permissionInfo);
        }
        // The base protection is the bits inside PROTECTION_MASK_BASE; all other bits are flags.
        return permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE;
    }

    /**
     * Gets the flag portion of {@link PermissionInfo#protectionLevel}.
     *
     * @param permissionInfo the permission that defines the protection flags
     * @return the flag portion of permissionInfo
     * @see #getBaseProtection(PermissionInfo)
     */
    @SuppressLint("WrongConstant")
    public static int getProtectionFlagsBase(@NonNull PermissionInfo permissionInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return PermissionInfoApi28.getProtectionFlags(permissionInfo);
        }
        // This is the complement of the base mask, so base | flags rebuilds the original
        // protectionLevel.
        return permissionInfo.protectionLevel & ~PermissionInfo.PROTECTION_MASK_BASE;
    }

    /**
     * API 28 calls live in their own class so they are reached only after the SDK check in the
     * callers.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    public static class PermissionInfoApi28 {
        @NoInline
        public static int getProtection(PermissionInfo permissionInfo) {
            return permissionInfo.getProtection();
        }

        @NoInline
        public static int getProtectionFlags(PermissionInfo permissionInfo) {
            return permissionInfo.getProtectionFlags();
        }
    }

    /**
     * Source-retention markers limited to this library; they have no runtime effect.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Retention(RetentionPolicy.SOURCE)
    @SuppressLint("UniqueConstants")
    public @interface ProtectionFlag {
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Retention(RetentionPolicy.SOURCE)
    public @interface LibraryScopeAnnotation {
    }
}
