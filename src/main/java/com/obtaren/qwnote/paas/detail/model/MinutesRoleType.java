/*
 * Access roles with numeric codes, where a smaller code means more rights, from MONITOR at -1 to
 * READ at 4. Each check compares a raw role code against a threshold role: null always fails, and
 * any code at or below the threshold passes.
 */
package com.obtaren.qwnote.paas.detail.model;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public enum MinutesRoleType {
    MONITOR(-1),
    /**
     * 管理员
     */
    MANAGER(0),
    /**
     * 拥有者
     */
    OWNER(1),
    /**
     * 可编辑
     */
    EDITOR(2),
    READ_DOWNLOAD(3),
    READ(4);

    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    // The forms Kotlin callers use (a Java Companion field is shadowed by the nested class there).
    public static boolean canDownload(@Nullable Long roleType) {
        return Companion.canDownload(roleType);
    }

    public static boolean canEdit(@Nullable Long roleType) {
        return Companion.canEdit(roleType);
    }

    public static boolean hasOwnerPermission(@Nullable Long roleType) {
        return Companion.hasOwnerPermission(roleType);
    }
    /**
     * The raw role code compared by the checks in Companion.
     */
    private final long type;

    MinutesRoleType(long type) {
        this.type = type;
    }

    public final long getType() {
        return this.type;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean canDownload(@Nullable Long roleType) {
            // E.g. 3 (READ_DOWNLOAD) passes and 4 (READ) fails. canEdit stops at 2 and
            // hasOwnerPermission at 1, so MANAGER and MONITOR pass those checks too.
            return roleType != null && ((long)roleType) <= MinutesRoleType.READ_DOWNLOAD.getType();
        }

        public final boolean canEdit(@Nullable Long roleType) {
            return roleType != null && ((long)roleType) <= MinutesRoleType.EDITOR.getType();
        }

        public final boolean hasOwnerPermission(@Nullable Long roleType) {
            return roleType != null && ((long)roleType) <= MinutesRoleType.OWNER.getType();
        }

        private Companion() {
        }
    }

}
