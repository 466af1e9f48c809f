/*
 * Models access loading as a two-case state: the shared Loading singleton, or Ready wrapping one
 * ScheduledInstructionSelectionAccess. Ready is compared, hashed and printed by that single access
 * value, so two Ready objects holding equal access values count as the same state.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.Nullable;

public abstract interface AccessState {

    public static final class Loading implements AccessState {
        @NonNull
        public static final AccessState.Loading INSTANCE = new AccessState.Loading(0);

        public Loading() {
        }

        public Loading(int marker) {
        }
    }

    public static final class Ready implements AccessState {
        @NonNull
        public final ScheduledInstructionSelectionAccess access;

        public Ready(@NonNull ScheduledInstructionSelectionAccess access) {
            this.access = access;
        }

        /**
         * Bit 0 of mask picks the field. With mask 1 the passed access is ignored and the existing
         * one is kept; with mask 0 the passed access is used.
         */
        public static AccessState.Ready copy$default(AccessState.Ready ready, ScheduledInstructionSelectionAccess access, int mask, Object unused) {
            return ready.copy((mask & 1) != 0 ? ready.access : access);
        }

        @NonNull
        public final ScheduledInstructionSelectionAccess getAccess() {
            return access;
        }

        @NonNull
        public final AccessState.Ready copy(@NonNull ScheduledInstructionSelectionAccess access) {
            return new AccessState.Ready(access);
        }

        @NonNull
        public final ScheduledInstructionSelectionAccess component1() {
            return access;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AccessState.Ready)) {
                return false;
            }
            AccessState.Ready ready = (AccessState.Ready) other;
            if (!Intrinsics.areEqual(access, ready.access)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Delegates to access so that it agrees with equals, which compares only access.
            return access.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Ready(access=" + access + ")";
        }
    }
}
