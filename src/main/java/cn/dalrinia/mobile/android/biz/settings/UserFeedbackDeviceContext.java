/*
 * Holds seven non-null strings describing the app build, operating system, device, environment and
 * UI language, as an immutable value with data-class style accessors, copies, equality, hashing
 * and text. Companion.current reads these values from an Android Context and Build, and replaces
 * any null system value with an empty string. Companion.empty gives a context whose fields are all
 * empty. Equality and hashing cover all seven fields, so two contexts match only when every string
 * matches.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import unnamed.ConfigurationCompat2;
import unnamed.HashCombiner;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserFeedbackDeviceContext {
    @NonNull
    public final String appVersion;
    @NonNull
    public final String build;
    @NonNull
    public final String systemName;
    @NonNull
    public final String systemVersion;
    @NonNull
    public final String deviceModel;
    /**
     * Left empty by both Companion factories; only the constructor or copy can set it.
     */
    @NonNull
    public final String environment;
    /**
     * Set by current to a BCP 47 language tag such as en-US.
     */
    @NonNull
    public final String language;
    @NonNull
    public static final cn.dalrinia.mobile.android.biz.settings.UserFeedbackDeviceContext.Companion Companion = new UserFeedbackDeviceContext.Companion(0);
    
    public UserFeedbackDeviceContext(@NonNull
    java.lang.String appVersion, @NonNull
    java.lang.String build, @NonNull
    java.lang.String systemName, @NonNull
    java.lang.String systemVersion, @NonNull
    java.lang.String deviceModel, @NonNull
    java.lang.String environment, @NonNull
    java.lang.String language) {
        this.appVersion = appVersion;
        this.build = build;
        this.systemName = systemName;
        this.systemVersion = systemVersion;
        this.deviceModel = deviceModel;
        this.environment = environment;
        this.language = language;
    }
    
    /**
     * Returns appVersion; component1 returns the same field.
     */
    @NonNull
    public final java.lang.String getVersion() {
        return appVersion;
    }
    
    @NonNull
    public final java.lang.String getBuild() {
        return build;
    }
    
    @NonNull
    public final java.lang.String getDeviceModel() {
        return deviceModel;
    }
    
    @NonNull
    public final java.lang.String getEnvironment() {
        return environment;
    }
    
    @NonNull
    public final java.lang.String getLanguage() {
        return language;
    }
    
    @NonNull
    public final java.lang.String getSystemName() {
        return systemName;
    }
    
    @NonNull
    public final java.lang.String getSystemVersion() {
        return systemVersion;
    }
    
    /**
     * The componentN methods return fields in constructor order, for Kotlin destructuring.
     */
    @NonNull
    public final java.lang.String component1() {
        return appVersion;
    }
    
    @NonNull
    public final java.lang.String component2() {
        return build;
    }
    
    @NonNull
    public final java.lang.String component3() {
        return systemName;
    }
    
    @NonNull
    public final java.lang.String component4() {
        return systemVersion;
    }
    
    @NonNull
    public final java.lang.String component5() {
        return deviceModel;
    }
    
    @NonNull
    public final java.lang.String component6() {
        return environment;
    }
    
    @NonNull
    public final java.lang.String component7() {
        return language;
    }
    
    @NonNull
    public final cn.dalrinia.mobile.android.biz.settings.UserFeedbackDeviceContext copy(@NonNull
    java.lang.String appVersion, @NonNull
    java.lang.String build, @NonNull
    java.lang.String systemName, @NonNull
    java.lang.String systemVersion, @NonNull
    java.lang.String deviceModel, @NonNull
    java.lang.String environment, @NonNull
    java.lang.String language) {
        return new UserFeedbackDeviceContext(appVersion, build, systemName, systemVersion, deviceModel, environment, language);
    }
    
    public static cn.dalrinia.mobile.android.biz.settings.UserFeedbackDeviceContext copy$default(cn.dalrinia.mobile.android.biz.settings.UserFeedbackDeviceContext context, java.lang.String appVersion, java.lang.String build, java.lang.String systemName, java.lang.String systemVersion, java.lang.String deviceModel, java.lang.String environment, java.lang.String language, int mask, java.lang.Object marker) {
        // Each mask bit keeps one current field, in constructor order from 0x1 for appVersion to
        // 0x40 for language. Example: mask 0x3F keeps the first six fields and takes only the
        // given language, so the copy differs just in language.
        return context.copy((mask & 1) != 0 ? context.appVersion : appVersion, (mask & 2) != 0 ? context.build : build,
                (mask & 4) != 0 ? context.systemName : systemName, (mask & 8) != 0 ? context.systemVersion : systemVersion,
                (mask & 0x10) != 0 ? context.deviceModel : deviceModel, (mask & 0x20) != 0 ? context.environment : environment,
                (mask & 0x40) != 0 ? context.language : language);
    }
    
    @Override
    @NonNull
    public java.lang.String toString() {
        // Builds every name=value pair up to language= directly, then passes language and the
        // closing parenthesis to StringAppender.appendClosing.
        return StringAppender.appendClosing(new StringBuilder("UserFeedbackDeviceContext(appVersion=").append(appVersion)
                .append(", build=").append(build).append(", systemName=").append(systemName)
                .append(", systemVersion=").append(systemVersion).append(", deviceModel=").append(deviceModel)
                .append(", environment=").append(environment).append(", language="), language, ')');
    }
    
    @Override
    public int hashCode() {
        // appVersion's hash is multiplied by 31 first, the five middle fields are folded in
        // through HashCombiner.addHash with factor 31, and language's hash is added last without a
        // multiply.
        int result = appVersion.hashCode() * 31;
        result = HashCombiner.addHash(build, result, 31);
        result = HashCombiner.addHash(systemName, result, 31);
        result = HashCombiner.addHash(systemVersion, result, 31);
        result = HashCombiner.addHash(deviceModel, result, 31);
        result = HashCombiner.addHash(environment, result, 31);
        return language.hashCode() + result;
    }
    
    @Override
    public boolean equals(@Nullable
    java.lang.Object other) {
        if (this == other) {
            return true;
        }
        // Only another UserFeedbackDeviceContext can be equal; instanceof also rejects null.
        if (!(other instanceof UserFeedbackDeviceContext)) {
            return false;
        }
        UserFeedbackDeviceContext context = (UserFeedbackDeviceContext) other;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(appVersion, context.appVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(build, context.build)) {
            return false;
        }
        if (!Intrinsics.areEqual(systemName, context.systemName)) {
            return false;
        }
        if (!Intrinsics.areEqual(systemVersion, context.systemVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(deviceModel, context.deviceModel)) {
            return false;
        }
        if (!Intrinsics.areEqual(environment, context.environment)) {
            return false;
        }
        if (!Intrinsics.areEqual(language, context.language)) {
            return false;
        }
        return true;
    }
    
    public static final class Companion {
        
        public Companion() {
        }
        
        @NonNull
        public final cn.dalrinia.mobile.android.biz.settings.UserFeedbackDeviceContext empty() {
            // All seven fields are empty; systemName is empty here, while current sets it to
            // Android.
            return new UserFeedbackDeviceContext("", "", "", "", "", "", "");
        }
        
        @NonNull
        public final cn.dalrinia.mobile.android.biz.settings.UserFeedbackDeviceContext current(@NonNull
        Context context) {
            // appVersion and build both come from AppPackageVersion for this context.
            AppPackageVersion buildInfo = AppPackageVersion.Companion.fromContext(context);
            // These Build values may be null, so each falls back to an empty string below.
            String release = Build.VERSION.RELEASE;
            String model = Build.MODEL;
            // Takes the first entry of the configuration's locale list; if it is null, language
            // ends up empty.
            Locale locale = ConfigurationCompat2.getLocales(context.getResources().getConfiguration()).get(0);
            // Example: a Locale for Chinese in China yields zh-CN.
            String languageTag = locale != null ? locale.toLanguageTag() : null;
            // systemName is fixed to Android and environment is left empty.
            return new UserFeedbackDeviceContext(buildInfo.appVersion, buildInfo.build, "Android",
                    release == null ? "" : release, model == null ? "" : model, "",
                    languageTag == null ? "" : languageTag);
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }
    }
}
