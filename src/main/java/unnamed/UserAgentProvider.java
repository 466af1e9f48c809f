/*
 * Builds a user agent string from the app's own package version name and the OS release. It throws
 * DeviceUserAgentUnavailable instead of returning a partial value. INSTANCE is the shared object.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.dalrinia.mobile.android.base.session.DeviceUserAgentUnavailable;

import kotlin.text.StringsKt;

public final class UserAgentProvider {

    public UserAgentProvider() {}

    @NonNull public static final UserAgentProvider INSTANCE = new UserAgentProvider(0);

    /**
     * Builds "DalriNia/<versionName> (Android <release>)", for example "DalriNia/2.1.0 (Android
     * 14)". A missing package, or a null or e.V1-rejected value, throws
     * DeviceUserAgentUnavailable.
     */
    @NonNull
    public final String getUserAgent(@NonNull Context context) {
        // getClass() forces a NullPointerException on a null context before any package lookup.
        context.getClass();
        String versionName;
        try {
            // Flags 0 requests only basic package info, which is enough for versionName.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            throw new DeviceUserAgentUnavailable();
        }
        String release = android.os.Build.VERSION.RELEASE;
        // Blank means empty or whitespace only, so a version name of spaces fails the same way as
        // null.
        if (versionName == null || StringsKt.isBlank(versionName) || release == null || StringsKt.isBlank(release)) {
            throw new DeviceUserAgentUnavailable();
        }
        return "DalriNia/" + versionName + " (Android " + release + ')';
    }

    public UserAgentProvider(int i) {}
}
