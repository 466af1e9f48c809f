/*
 * Holds immutable start-up settings, read by crash reporting, user tracking and other setup code.
 * Instances come only through `Builder`, whose chaining setters record values over its defaults.
 * Those defaults are: channel id `"10002068"`, running mode 0, and security guard, user tracking
 * and crash reporting all enabled. `build()` requires a non-empty app key before passing every
 * field to the constructor that takes a `DefaultConstructorMarker`. `isDebugMode` and `isGrayMode`
 * interpret `runningMode` against the `MODE_*` constants.
 */
package com.alibaba.qwen.minicore;

import android.annotation.NonNull;
import unnamed.ArgumentChecks;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.jvm.JvmField;
import android.annotation.Nullable;

public final class QwenMiniCoreConfig {
    @Nullable
    @JvmField
    public final String appName;
    @Nullable
    @JvmField
    public final String appPackage;
    @JvmField
    @Nullable
    public final String appVersion;
    /**
     * `build()` only constructs a config when this key is non-null and non-empty; it is handed to
     * crash reporting and user tracking as the app key.
     */
    @NonNull
    @JvmField
    public final String mtlAppKey;
    /**
     * May be null; crash reporting forwards it only when it has at least one character.
     */
    @JvmField
    @Nullable
    public final String mtlBuildId;
    @JvmField
    @NonNull
    public final String mtlChannelId;
    /**
     * Nothing checks this against the `MODE_*` constants, so a value such as 7 makes both
     * `isDebugMode` and `isGrayMode` return false.
     */
    @JvmField
    public final int runningMode;
    @JvmField
    public final boolean enableSecurityGuard;
    @JvmField
    public final boolean enableUserTrack;
    @JvmField
    public final boolean enableCrashReport;
    /**
     * `Builder` starts from its own literal `"10002068"` rather than this constant, so editing
     * this constant alone does not change the builder's default.
     */
    @NonNull
    private static final String DEFAULT_MTL_CHANNEL_ID = "10002068";
    public static final int MODE_DEBUG = 0;
    public static final int MODE_GRAY = 1;
    public static final int MODE_RELEASE = 2;
    @NonNull
    public static final QwenMiniCoreConfig.Companion Companion = new QwenMiniCoreConfig.Companion((DefaultConstructorMarker) null);

    /**
     * Compares with the literal 0, which equals `MODE_DEBUG`.
     */
    public final boolean isDebugMode() {
        return this.runningMode == 0;
    }

    public final boolean isGrayMode() {
        return this.runningMode == MODE_GRAY;
    }

    /**
     * Private, so outside code must go through the public marker constructor, which
     * `Builder.build` calls.
     */
    private QwenMiniCoreConfig(String mtlAppKey, String mtlBuildId, String mtlChannelId, int runningMode, boolean enableSecurityGuard, boolean enableUserTrack, boolean enableCrashReport, String appPackage, String appVersion, String appName) {
        this.mtlAppKey = mtlAppKey;
        this.mtlBuildId = mtlBuildId;
        this.mtlChannelId = mtlChannelId;
        this.runningMode = runningMode;
        this.enableSecurityGuard = enableSecurityGuard;
        this.enableUserTrack = enableUserTrack;
        this.enableCrashReport = enableCrashReport;
        this.appPackage = appPackage;
        this.appVersion = appVersion;
        this.appName = appName;
    }

    /**
     * The marker argument is ignored; it only gives this public overload a signature distinct from
     * the private one.
     */
    public QwenMiniCoreConfig(String mtlAppKey, String mtlBuildId, String mtlChannelId, int runningMode, boolean enableSecurityGuard, boolean enableUserTrack, boolean enableCrashReport, String appPackage, String appVersion, String appName, DefaultConstructorMarker marker) {
        this(mtlAppKey, mtlBuildId, mtlChannelId, runningMode, enableSecurityGuard, enableUserTrack, enableCrashReport, appPackage, appVersion, appName);
    }

    /**
     * Accumulates settings; setters overwrite earlier values and return the same builder, so calls
     * can be chained in any order before `build()`.
     */
    @SourceDebugExtension("SMAP\nQwenMiniCoreConfig.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QwenMiniCoreConfig.kt\ncom/alibaba/qwen/minicore/QwenMiniCoreConfig$Builder\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,130:1\n1#2:131\n*E\n")
    public static final class Builder {
        @NonNull
        private String mtlChannelId = "10002068";
        private boolean enableSecurityGuard = true;
        private boolean enableUserTrack = true;
        private boolean enableCrashReport = true;
        @Nullable
        private String mtlAppKey;
        @Nullable
        private String mtlBuildId;
        /**
         * Starts at 0, so a builder that never calls `runningMode` produces a config for which
         * `isDebugMode` is true.
         */
        private int runningMode;
        @Nullable
        private String appPackage;
        @Nullable
        private String appVersion;
        @Nullable
        private String appName;

        @NonNull
        public final com.alibaba.qwen.minicore.QwenMiniCoreConfig.Builder runningMode(int mode) {
            this.runningMode = mode;
            return this;
        }

        @NonNull
        public final com.alibaba.qwen.minicore.QwenMiniCoreConfig.Builder enableUserTrack(boolean enableUserTrack) {
            this.enableUserTrack = enableUserTrack;
            return this;
        }

        @NonNull
        public final com.alibaba.qwen.minicore.QwenMiniCoreConfig.Builder enableSecurityGuard(boolean enableSecurityGuard) {
            this.enableSecurityGuard = enableSecurityGuard;
            return this;
        }

        @NonNull
        public final com.alibaba.qwen.minicore.QwenMiniCoreConfig.Builder appPackage(@Nullable String appPackage) {
            this.appPackage = appPackage;
            return this;
        }

        @NonNull
        public final com.alibaba.qwen.minicore.QwenMiniCoreConfig.Builder appVersion(@Nullable String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        @NonNull
        public final com.alibaba.qwen.minicore.QwenMiniCoreConfig.Builder appName(@Nullable String appName) {
            this.appName = appName;
            return this;
        }

        @NonNull
        public final com.alibaba.qwen.minicore.QwenMiniCoreConfig.Builder mtlChannelId(@NonNull String mtlChannelId) {
            // `getClass()` throws `NullPointerException` for a null channel id, so the non-null
            // default can only be replaced by a real string.
            mtlChannelId.getClass();
            this.mtlChannelId = mtlChannelId;
            return this;
        }

        @NonNull
        public final com.alibaba.qwen.minicore.QwenMiniCoreConfig.Builder mtlBuildId(@Nullable String mtlBuildId) {
            this.mtlBuildId = mtlBuildId;
            return this;
        }

        @NonNull
        public final com.alibaba.qwen.minicore.QwenMiniCoreConfig.Builder mtlAppKey(@NonNull String mtlAppKey) {
            // Rejects null immediately; an empty key is still accepted here and only rejected by
            // `build()`.
            mtlAppKey.getClass();
            this.mtlAppKey = mtlAppKey;
            return this;
        }

        @NonNull
        public final com.alibaba.qwen.minicore.QwenMiniCoreConfig.Builder enableCrashReport(boolean enableCrashReport) {
            this.enableCrashReport = enableCrashReport;
            return this;
        }

        @NonNull
        public final QwenMiniCoreConfig build() {
            String mtlAppKey = this.mtlAppKey;
            // A key of `"abc"` yields a config; a key that was never set (null) or set to `""`
            // falls through to the failure path.
            if (mtlAppKey != null && mtlAppKey.length() != 0) {
                return new QwenMiniCoreConfig(mtlAppKey, this.mtlBuildId, this.mtlChannelId, this.runningMode, this.enableSecurityGuard, this.enableUserTrack, this.enableCrashReport, this.appPackage, this.appVersion, this.appName, (DefaultConstructorMarker) null);
            }
            // When the key is null or empty, ArgumentChecks.fail receives this message; if that call returns,
            // build() returns null rather than a config.
            ArgumentChecks.fail("mtlAppKey must not be null or empty");
            return null;
        }
    }

    /**
     * Has no members of its own; the static `Companion` field holds its only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
