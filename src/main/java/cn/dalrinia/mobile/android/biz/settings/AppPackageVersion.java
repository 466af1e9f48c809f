/*
 * Holds the app's version name and build number as two strings and builds them from the running
 * package. Companion.fromContext asks the PackageManager for this package's info. The constructor,
 * copy and copy$default produce immutable instances, and equals, hashCode and toString work on
 * both fields together. Package info that is missing or cannot be read yields empty strings
 * instead of an exception.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.content.Context;
import android.content.pm.PackageInfo;

import kotlin.Result;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.core.content.pm.PackageInfoCompat;
import unnamed.ResultFailureKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppPackageVersion {

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Read through both getAppVersion and getVersionName, which return this same field.
     */
    @NonNull
    public final String appVersion;
    /**
     * Read through both getBuild and getBuildNumber. It holds the long version code as decimal
     * text, or an empty string.
     */
    @NonNull
    public final String build;

    public AppPackageVersion(@NonNull String appVersion2, @NonNull String build2) {
        this.appVersion = appVersion2;
        this.build = build2;
    }

    // Bit 0 of mask keeps the current appVersion, bit 1 the current build.
    public static AppPackageVersion copy$default(AppPackageVersion version, String appVersion2, String build2, int mask, Object unused) {
        return version.copy((mask & 1) != 0 ? version.appVersion : appVersion2, (mask & 2) != 0 ? version.build : build2);
    }

    @NonNull
    public final String getAppVersion() {
        return this.appVersion;
    }

    @NonNull
    public final String getBuild() {
        return this.build;
    }

    @NonNull
    public final AppPackageVersion copy(@NonNull String appVersion2, @NonNull String build2) {
        return new AppPackageVersion(appVersion2, build2);
    }

    @NonNull
    public final String getVersionName() {
        return this.appVersion;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppPackageVersion)) {
            return false;
        }
        AppPackageVersion appPackageVersion = (AppPackageVersion) obj;
        if (!Intrinsics.areEqual(this.appVersion, appPackageVersion.appVersion)) {
            return false;
        }
        return Intrinsics.areEqual(this.build, appPackageVersion.build);
    }

    @NonNull
    public final String getBuildNumber() {
        return this.build;
    }

    /**
     * Combines both fields as 31 times the appVersion hash plus the build hash, which matches
     * equals requiring both fields to be equal.
     */
    public int hashCode() {
        return (this.appVersion.hashCode() * 31) + this.build.hashCode();
    }

    @NonNull
    public String toString() {
        return "AppPackageVersion(appVersion=" + this.appVersion + ", build=" + this.build + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Ignores its int argument; the static Companion field is built with this constructor.
         */
        public Companion(int marker) {
        }

        @NonNull
        public final AppPackageVersion fromContext(@NonNull Context context) {
            Object obj;
            // Any Throwable from the lookup, for example when the package name is not found, is
            // caught and stored in place of the package info.
            try {
                obj = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Throwable th) {
                obj = ResultFailureKt.failureOf(th);
            }
            boolean z = obj instanceof Result.Failure;
            Object obj2 = obj;
            // A stored Result.Failure is replaced by null, so the steps below see either real
            // package info or nothing.
            if (z) {
                obj2 = null;
            }
            PackageInfo packageInfo = (PackageInfo) obj2;
            String str = packageInfo != null ? packageInfo.versionName : null;
            if (str == null) {
                str = "";
            }
            // getLongVersionCode gives the full long version code: a code of 42 becomes the build
            // string "42", and no package info gives an empty build.
            String valueOf = packageInfo != null ? String.valueOf(PackageInfoCompat.getLongVersionCode(packageInfo)) : null;
            return new AppPackageVersion(str, valueOf != null ? valueOf : "");
        }
    }
}
