/*
 * Holds six non-null strings about the device and the app, in the shape of a Kotlin data class. It
 * has getters and setters, componentN accessors in declaration order, copy and a mask-driven
 * copy$default, and value-based equals, hashCode and toString. The constructor, copy and every
 * setter reject null before storing, using getClass() or ParamChecks.requireAllNonNull. The fields
 * are mutable, so equals and hashCode change after a setter runs, and an instance held as a hash
 * key must not be modified while it is stored.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceContext {
    @NonNull
    public String appVersion;
    @NonNull
    public String build;
    @NonNull
    public String systemName;
    @NonNull
    public String systemVersion;
    @NonNull
    public String deviceModel;
    @NonNull
    public String language;
    @NonNull
    public static final Companion INSTANCE = new Companion(0);

    @NonNull
    public final String getAppVersion() {
        return this.appVersion;
    }

    @NonNull
    public final String getBuild() {
        return this.build;
    }

    @NonNull
    public final String getSystemName() {
        return this.systemName;
    }

    @NonNull
    public final String getSystemVersion() {
        return this.systemVersion;
    }

    @NonNull
    public final String getDeviceModel() {
        return this.deviceModel;
    }

    @NonNull
    public final String getLanguage() {
        return this.language;
    }

    public final void setAppVersion(@NonNull String value) {
        // getClass() on a null value throws NullPointerException, so null never reaches the field.
        // The other setters use the same guard.
        value.getClass();
        this.appVersion = value;
    }

    public final void setBuild(@NonNull String value) {
        value.getClass();
        this.build = value;
    }

    public final void setSystemName(@NonNull String value) {
        value.getClass();
        this.systemName = value;
    }

    public final void setSystemVersion(@NonNull String value) {
        value.getClass();
        this.systemVersion = value;
    }

    public final void setDeviceModel(@NonNull String value) {
        value.getClass();
        this.deviceModel = value;
    }

    public final void setLanguage(@NonNull String value) {
        value.getClass();
        this.language = value;
    }

    /**
     * componentN returns the fields in constructor order, appVersion through language, for
     * positional destructuring.
     */
    @NonNull
    public final String component1() {
        return this.appVersion;
    }

    @NonNull
    public final String component2() {
        return this.build;
    }

    @NonNull
    public final String component3() {
        return this.systemName;
    }

    @NonNull
    public final String component4() {
        return this.systemVersion;
    }

    @NonNull
    public final String component5() {
        return this.deviceModel;
    }

    @NonNull
    public final String component6() {
        return this.language;
    }

    /**
     * Builds a new instance from all six arguments and reads nothing from the receiver.
     */
    @NonNull
    public final DeviceContext copy(@NonNull String appVersion, @NonNull String build, @NonNull String systemName, @NonNull String systemVersion, @NonNull String deviceModel, @NonNull String language) {
        // language is checked on its own by getClass(). The other five go to
        // ParamChecks.requireAllNonNull.
        ParamChecks.requireAllNonNull(appVersion, build, systemName, systemVersion, deviceModel);
        language.getClass();
        return new DeviceContext(appVersion, build, systemName, systemVersion, deviceModel, language);
    }

    /**
     * A set bit in mask takes that field from source instead of the argument: 1 appVersion, 2
     * build, 4 systemName, 8 systemVersion, 16 deviceModel, 32 language. For example, mask 62
     * keeps every field from source except appVersion, so only the passed appVersion changes.
     */
    public static DeviceContext copy$default(DeviceContext source, String appVersion, String build, String systemName, String systemVersion, String deviceModel, String language, int mask, Object marker) {
        if ((mask & 1) != 0) {
            appVersion = source.appVersion;
        }

        if ((mask & 2) != 0) {
            build = source.build;
        }

        if ((mask & 4) != 0) {
            systemName = source.systemName;
        }

        if ((mask & 8) != 0) {
            systemVersion = source.systemVersion;
        }

        if ((mask & 16) != 0) {
            deviceModel = source.deviceModel;
        }

        if ((mask & 32) != 0) {
            language = source.language;
        }

        // Arguments whose bit is clear still go through copy's null checks, so they must be real
        // values.
        return source.copy(appVersion, build, systemName, systemVersion, deviceModel, language);
    }

    @Override
    @NonNull
    public String toString() {
        // The text starts with CustomerServiceDeviceContext rather than the class name. language
        // and the closing parenthesis are handed to StringSuffixAppender.appendAndBuild to finish
        // the string.
        return StringSuffixAppender.appendAndBuild(new StringBuilder("CustomerServiceDeviceContext(appVersion=").append(this.appVersion).append(", build=").append(this.build).append(", systemName=").append(this.systemName).append(", systemVersion=").append(this.systemVersion).append(", deviceModel=").append(this.deviceModel).append(", language="), this.language, ')');
    }

    @Override
    public int hashCode() {
        // The hash starts from appVersion's hash times 31. It then folds in build, systemName,
        // systemVersion and deviceModel through HashCombiner.combine with factor 31, and finally
        // adds language's hash with no further multiply.
        int result = this.appVersion.hashCode() * 31;
        result = HashCombiner.combine(this.build, result, 31);
        result = HashCombiner.combine(this.systemName, result, 31);
        result = HashCombiner.combine(this.systemVersion, result, 31);
        result = HashCombiner.combine(this.deviceModel, result, 31);
        return this.language.hashCode() + result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // DeviceContext is final, so the instanceof test accepts only this exact class. The fields
        // are then compared in declaration order, and the first mismatch returns false.
        if (this == other) {
            return true;
        } else if (!(other instanceof DeviceContext)) {
            return false;
        } else {
            DeviceContext that = (DeviceContext) other;
            if (!Intrinsics.areEqual(this.appVersion, that.appVersion)) {
                return false;
            } else if (!Intrinsics.areEqual(this.build, that.build)) {
                return false;
            } else if (!Intrinsics.areEqual(this.systemName, that.systemName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.systemVersion, that.systemVersion)) {
                return false;
            } else if (!Intrinsics.areEqual(this.deviceModel, that.deviceModel)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.language, that.language);
            }
        }
    }

    public DeviceContext(@NonNull String appVersion, @NonNull String build, @NonNull String systemName, @NonNull String systemVersion, @NonNull String deviceModel, @NonNull String language) {
        // The five leading strings are checked together and language on its own, the same way copy
        // does it.
        ParamChecks.requireAllNonNull(appVersion, build, systemName, systemVersion, deviceModel);
        // getClass() serves as the null check
        language.getClass();
        this.appVersion = appVersion;
        this.build = build;
        this.systemName = systemName;
        this.systemVersion = systemVersion;
        this.deviceModel = deviceModel;
        this.language = language;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
