/*
 * Holds two on/off/forced states for one control, one taken from the conference's settings and one
 * from the user's settings, and answers queries that combine them. Status.parse and
 * Companion.parseStatus turn a raw setting string into a Status. The query methods treat
 * ForceEnabled as a stronger form of Enabled, so every force-enabled side also counts as enabled.
 */
package com.alibaba.android.mozisdk.conf.control;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.JvmStatic;

public class ControlSetting {
    @NonNull
    public final Status confStatus;
    @NonNull
    public final Status userStatus;

    public ControlSetting(@NonNull Status confStatus, @NonNull Status userStatus) {
        this.confStatus = confStatus;
        this.userStatus = userStatus;
    }

    @NonNull
    public final Status getConfStatus() {
        return this.confStatus;
    }

    /**
     * True only when both sides are Disabled; e.g. conf Disabled with user ForceEnabled gives
     * isAnyEnabled true and so false here.
     */
    public final boolean isAllDisabled() {
        return !isAnyEnabled();
    }

    public final boolean isConfDisabled() {
        return !isConfEnabled();
    }

    public final boolean isAnyEnabled() {
        return isUserEnabled() || isConfEnabled();
    }

    /**
     * Any status other than Disabled counts, so Enabled and ForceEnabled both return true.
     */
    public final boolean isConfEnabled() {
        return this.confStatus != Status.Disabled;
    }

    public final boolean isUserEnabled() {
        return this.userStatus != Status.Disabled;
    }

    public final boolean isAnyForceEnabled() {
        return isConfForceEnabled() || isUserForceEnabled();
    }

    public final boolean isConfForceEnabled() {
        return this.confStatus == Status.ForceEnabled;
    }

    public final boolean isUserForceEnabled() {
        return this.userStatus == Status.ForceEnabled;
    }

    public enum Status {
        Disabled,
        Enabled,
        ForceEnabled;

        @NonNull
        public static final Companion Companion = new Companion(null);

        @JvmStatic
        @NonNull
        public static final Status parse(@Nullable String text, @NonNull Status defStatus) {
            return Companion.parseStatus(text, defStatus);
        }

        public static final class Companion {
            public Companion() {}

            @JvmStatic
            @NonNull
            public final Status parseStatus(@Nullable String status, @NonNull Status defStatus) {
                // A missing value yields the fallback; any unknown value means Disabled.
                if (status == null) {
                    return defStatus;
                }
                // The match is an exact, case-sensitive String.equals, so "Enable" or "enabled"
                // falls through to Disabled.
                if (status.equals("enable")) {
                    return Enabled;
                }
                if (status.equals("force_enable")) {
                    return ForceEnabled;
                }
                // A present but unmatched string ignores defStatus: parseStatus("off", Enabled)
                // gives Disabled, while parseStatus(null, Enabled) gives Enabled.
                return Disabled;
            }

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int i) {}
        }
    }
}
