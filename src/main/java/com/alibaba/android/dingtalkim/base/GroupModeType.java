/*
 * Maps group mode strings to enum constants, each of which stores its mode string. DEFAULT shares
 * "dialog" with DIALOG. fromValue delegates to Companion.findByMode, which returns the first match
 * in declaration order. So "dialog" yields DIALOG, never DEFAULT, and any unmatched string yields
 * DEFAULT.
 */
package com.alibaba.android.dingtalkim.base;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;

public enum GroupModeType {
    DIALOG("dialog"),
    TOPIC("topic"),
    DEFAULT("dialog");

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    private final String mode;

    GroupModeType(String mode) {
        this.mode = mode;
    }

    @NonNull
    public final String getMode() {
        return this.mode;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public Companion(int unused) {
        }

        @JvmStatic
        @NonNull
        public final GroupModeType findByMode(@NonNull String mode) {
            // Matching uses String.equals, so it is case-sensitive, and a null mode throws
            // NullPointerException.
            for (GroupModeType next : GroupModeType.values()) {
                if (mode.equals(next.getMode())) {
                    return next;
                }
            }
            return GroupModeType.DEFAULT;
        }
    }

    @JvmStatic
    @NonNull
    public static final GroupModeType fromValue(@NonNull String str) {
        return Companion.findByMode(str);
    }
}
