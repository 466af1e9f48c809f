/*
 * Holds one mutable snapshot of client facts: app version, build, system name and version, network
 * environment, time zone name and UTC offset in minutes. Callers build it with the constructor or
 * copy, read it through the componentN or get...Value accessors, and change it in place through
 * the setters. equals, hashCode and toString each cover all seven fields in the same order. The
 * constructor, copy and every setter reject null for each reference-typed field, throwing before
 * anything is stored.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.NetworkEnvironment;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The fields are public and non-final, so other code can also assign them directly; such writes
 * skip the null checks that the constructor and setters perform.
 */
public final class AutomaticDiagnosticsPlatformFacts {

    /**
     * Shared Companion instance; it holds no state, and each of its constructors has an empty
     * body.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public String appVersion;

    @NonNull
    public String build;

    @NonNull
    public String systemName;

    @NonNull
    public String systemVersion;

    @NonNull
    public NetworkEnvironment environment;

    @NonNull
    public String timeZone;

    /**
     * Offset from UTC in minutes, stored as a 16-bit short, so it must lie within -32768..32767;
     * UTC+8, for example, is 480.
     */
    public short utcOffsetMinutes;

    /**
     * The componentN accessors return the fields in constructor order, from 1 for appVersion to 7
     * for utcOffsetMinutes, which is the positional order Kotlin destructuring relies on.
     */
    @NonNull
    public final String component1() {
        return appVersion;
    }

    @NonNull
    public final String component2() {
        return build;
    }

    @NonNull
    public final String component3() {
        return systemName;
    }

    @NonNull
    public final String component4() {
        return systemVersion;
    }

    @NonNull
    public final NetworkEnvironment component5() {
        return environment;
    }

    @NonNull
    public final String component6() {
        return timeZone;
    }

    public final short component7() {
        return utcOffsetMinutes;
    }

    /**
     * Compares field by field in declaration order and returns false at the first mismatch; the
     * strings go through Intrinsics.areEqual, which also accepts null on either side.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AutomaticDiagnosticsPlatformFacts)) {
            return false;
        }
        AutomaticDiagnosticsPlatformFacts that = (AutomaticDiagnosticsPlatformFacts) other;
        if (!Intrinsics.areEqual(appVersion, that.appVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(build, that.build)) {
            return false;
        }
        if (!Intrinsics.areEqual(systemName, that.systemName)) {
            return false;
        }
        if (!Intrinsics.areEqual(systemVersion, that.systemVersion)) {
            return false;
        }
        // environment is compared with !=, by reference rather than through equals.
        if (environment != that.environment) {
            return false;
        }
        if (!Intrinsics.areEqual(timeZone, that.timeZone)) {
            return false;
        }
        // The offset is a primitive compared by value, so it decides the result only after all six
        // other fields have matched.
        return utcOffsetMinutes == that.utcOffsetMinutes;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("AutomaticDiagnosticsPlatformFacts(appVersion=");
        sb.append(appVersion).append(", build=");
        sb.append(build).append(", systemName=");
        sb.append(systemName).append(", systemVersion=");
        sb.append(systemVersion).append(", environment=");
        sb.append(environment).append(", timeZone=");
        sb.append(timeZone).append(", utcOffsetMinutes=");
        sb.append(utcOffsetMinutes).append(')');
        return sb.toString();
    }

    /**
     * Folds the seven field hashes with the multiply-by-31 scheme, in the same order that equals
     * checks them, so equal objects get equal hashes. Because the setters change these fields,
     * mutating an instance while it is a key in a HashMap or HashSet leaves it filed under its old
     * hash.
     */
    @Override
    public int hashCode() {
        int result = appVersion.hashCode();
        result = (result * 31) + build.hashCode();
        result = (result * 31) + systemName.hashCode();
        result = (result * 31) + systemVersion.hashCode();
        result = (result * 31) + environment.hashCode();
        result = (result * 31) + timeZone.hashCode();
        // Short.hashCode returns the offset's int value, so an offset of -60 adds -60 after the
        // final multiply.
        return (result * 31) + Short.hashCode(utcOffsetMinutes);
    }

    public AutomaticDiagnosticsPlatformFacts(@NonNull String appVersion, @NonNull String build,
                                             @NonNull String systemName, @NonNull String systemVersion,
                                             @NonNull NetworkEnvironment environment, @NonNull String timeZone, short utcOffsetMinutes) {
        // Each getClass() call throws NullPointerException on a null argument; all six run before
        // the first assignment, so a null is rejected before any field is set.
        appVersion.getClass();
        build.getClass();
        systemName.getClass();
        systemVersion.getClass();
        environment.getClass();
        timeZone.getClass();
        this.appVersion = appVersion;
        this.build = build;
        this.systemName = systemName;
        this.systemVersion = systemVersion;
        this.environment = environment;
        this.timeZone = timeZone;
        this.utcOffsetMinutes = utcOffsetMinutes;
    }

    /**
     * Each setter applies the same getClass() null check before it stores the new value, so the
     * class's own API never puts null into a non-null field.
     */
    public final void setAppVersion(@NonNull String str) {
        str.getClass();
        this.appVersion = str;
    }

    public final void setBuild(@NonNull String str) {
        str.getClass();
        this.build = str;
    }

    public final void setSystemName(@NonNull String str) {
        str.getClass();
        this.systemName = str;
    }

    public final void setSystemVersion(@NonNull String str) {
        str.getClass();
        this.systemVersion = str;
    }

    public final void setEnvironment(@NonNull NetworkEnvironment networkEnvironment) {
        networkEnvironment.getClass();
        this.environment = networkEnvironment;
    }

    public final void setTimeZone(@NonNull String str) {
        str.getClass();
        this.timeZone = str;
    }

    /**
     * No check is needed here, because a primitive short cannot be null.
     */
    public final void setUtcOffsetMinutes(short s) {
        this.utcOffsetMinutes = s;
    }

    /**
     * Backs copy calls that omit arguments. Each set bit in mask i replaces the matching argument
     * with this instance's current field: 1 for appVersion, 2 build, 4 systemName, 8
     * systemVersion, 16 environment, 32 timeZone, 64 utcOffsetMinutes. For example, i = 126
     * (2+4+8+16+32+64) keeps only the passed appVersion and copies the other six fields.
     */
    public static AutomaticDiagnosticsPlatformFacts copy$default(AutomaticDiagnosticsPlatformFacts automaticDiagnosticsPlatformFacts, String str, String str2, String str3, String str4, NetworkEnvironment networkEnvironment, String str5, short s, int i, Object obj) {
        if ((i & 1) != 0) {
            str = automaticDiagnosticsPlatformFacts.appVersion;
        }
        if ((i & 2) != 0) {
            str2 = automaticDiagnosticsPlatformFacts.build;
        }
        if ((i & 4) != 0) {
            str3 = automaticDiagnosticsPlatformFacts.systemName;
        }
        if ((i & 8) != 0) {
            str4 = automaticDiagnosticsPlatformFacts.systemVersion;
        }
        if ((i & 16) != 0) {
            networkEnvironment = automaticDiagnosticsPlatformFacts.environment;
        }
        if ((i & 32) != 0) {
            str5 = automaticDiagnosticsPlatformFacts.timeZone;
        }
        if ((i & 64) != 0) {
            s = automaticDiagnosticsPlatformFacts.utcOffsetMinutes;
        }
        return automaticDiagnosticsPlatformFacts.copy(str, str2, str3, str4, networkEnvironment, str5, s);
    }

    /**
     * Returns a new instance and leaves the receiver unchanged; its null checks repeat the
     * constructor's and fire before construction starts.
     */
    @NonNull
    public final AutomaticDiagnosticsPlatformFacts copy(@NonNull String appVersion, @NonNull String build,
                                                        @NonNull String systemName, @NonNull String systemVersion,
                                                        @NonNull NetworkEnvironment environment, @NonNull String timeZone, short utcOffsetMinutes) {
        appVersion.getClass();
        build.getClass();
        systemName.getClass();
        systemVersion.getClass();
        environment.getClass();
        timeZone.getClass();
        return new AutomaticDiagnosticsPlatformFacts(appVersion, build, systemName, systemVersion, environment, timeZone, utcOffsetMinutes);
    }

    /**
     * The get...Value accessors return the same fields as the componentN methods, under
     * descriptive names.
     */
    @NonNull
    public final String getAppVersionValue() {
        return this.appVersion;
    }

    @NonNull
    public final String getBuildValue() {
        return this.build;
    }

    @NonNull
    public final NetworkEnvironment getEnvironmentValue() {
        return this.environment;
    }

    @NonNull
    public final String getSystemNameValue() {
        return this.systemName;
    }

    @NonNull
    public final String getSystemVersionValue() {
        return this.systemVersion;
    }

    @NonNull
    public final String getTimeZoneValue() {
        return this.timeZone;
    }

    public final short getUtcOffsetMinutesValue() {
        return this.utcOffsetMinutes;
    }


    /**
     * Stateless holder; its int and DefaultConstructorMarker constructors have empty bodies, like
     * the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }


}
