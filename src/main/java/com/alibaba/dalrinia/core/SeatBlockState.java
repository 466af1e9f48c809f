/*
 * Represents a seat's blocking status with three nested subtypes. Unknown and Unblocked are
 * data-free singletons. Blocked carries a cause, three boolean flags, an organization name and an
 * optional administration path. Blocked follows data-class conventions: componentN, copy,
 * copy$default, toString, hashCode and equals all walk the fields in constructor parameter order,
 * not in field declaration order. The order is cause, maySwitchToPersonal, organizationName,
 * isAdministrator, hasPendingRequest, administrationPath. Keep that order when adding or moving a
 * field.
 */
package com.alibaba.dalrinia.core;

import unnamed.BooleanHashCombiner;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class SeatBlockState {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    public SeatBlockState() {
    }

    public SeatBlockState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public SeatBlockState(int i) {
    }

    /**
     * Unknown and Unblocked do not override equals, so only identity makes two of them equal.
     * Compare against INSTANCE.
     */
    public static final class Unknown extends SeatBlockState {
        @NonNull
        public static final Unknown INSTANCE = new Unknown(0);

        public Unknown() {
            super(0);
        }

        public Unknown(int i) {
            super(0);
        }
    }

    public static final class Unblocked extends SeatBlockState {
        @NonNull
        public static final Unblocked INSTANCE = new Unblocked(0);

        public Unblocked() {
            super(0);
        }

        public Unblocked(int i) {
            super(0);
        }
    }

    public static final class Blocked extends SeatBlockState {
        @NonNull
        public static final Companion Companion = new Companion(0);
        /**
         * Compared with == in equals, so only the same cause object counts as equal.
         */
        @NonNull
        public final SeatBlockCause cause;
        public final boolean hasPendingRequest;
        public final boolean isAdministrator;
        /**
         * The only nullable field. hashCode counts it as 0 when null, and equals accepts null on
         * either side.
         */
        @Nullable
        public final String administrationPath;
        public final boolean maySwitchToPersonal;
        @NonNull
        public final String organizationName;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public Companion(int i) {
            }
        }

        /**
         * Numbering follows constructor order, so component2 is maySwitchToPersonal even though
         * hasPendingRequest is declared second.
         */
        @NonNull
        public final SeatBlockCause component1() {
            return this.cause;
        }

        public final boolean component2() {
            return this.maySwitchToPersonal;
        }

        @NonNull
        public final String component3() {
            return this.organizationName;
        }

        public final boolean component4() {
            return this.isAdministrator;
        }

        public final boolean component5() {
            return this.hasPendingRequest;
        }

        @Nullable
        public final String component6() {
            return this.administrationPath;
        }

        @NonNull
        public final Blocked copy(@NonNull SeatBlockCause cause, boolean maySwitchToPersonal, @NonNull String organizationName, boolean isAdministrator, boolean hasPendingRequest, @Nullable String administrationPath) {
            return new Blocked(cause, maySwitchToPersonal, organizationName, isAdministrator, hasPendingRequest, administrationPath);
        }

        /**
         * Each set mask bit keeps the current field instead of the argument: 1 is cause, 2 is
         * maySwitchToPersonal, 4 is organizationName, 8 is isAdministrator, 16 is
         * hasPendingRequest, 32 is administrationPath. For example, mask 62 keeps everything
         * except cause.
         */
        public static Blocked copy$default(Blocked blocked, SeatBlockCause seatBlockCause, boolean z, String str, boolean z2, boolean z3, String str2, int i, Object obj) {
            if ((i & 1) != 0) {
                seatBlockCause = blocked.cause;
            }
            if ((i & 2) != 0) {
                z = blocked.maySwitchToPersonal;
            }
            if ((i & 4) != 0) {
                str = blocked.organizationName;
            }
            if ((i & 8) != 0) {
                z2 = blocked.isAdministrator;
            }
            if ((i & 16) != 0) {
                z3 = blocked.hasPendingRequest;
            }
            if ((i & 32) != 0) {
                str2 = blocked.administrationPath;
            }
            return blocked.copy(seatBlockCause, z, str, z2, z3, str2);
        }

        @NonNull
        public final SeatBlockCause getCause() {
            return this.cause;
        }

        public final boolean getMaySwitchToPersonal() {
            return this.maySwitchToPersonal;
        }

        @NonNull
        public final String getOrganizationName() {
            return this.organizationName;
        }

        public final boolean isAdministrator() {
            return this.isAdministrator;
        }

        public final boolean hasPendingRequest() {
            return this.hasPendingRequest;
        }

        @Nullable
        public final String getAdministrationPath() {
            return this.administrationPath;
        }

        @NonNull
        public String toString() {
            // Fields appear in constructor order. The nullable path and the closing parenthesis
            // are added by the appender helper.
            return StringAppender.appendAndBuild(new StringBuilder("Blocked(cause=").append(this.cause).append(", maySwitchToPersonal=").append(this.maySwitchToPersonal)
                    .append(", organizationName=").append(this.organizationName).append(", isAdministrator=").append(this.isAdministrator)
                    .append(", hasPendingRequest=").append(this.hasPendingRequest).append(", administrationPath="), this.administrationPath, ')');
        }

        public int hashCode() {
            // Starts from the cause's hash times 31. Each later field is then passed, with the
            // running value and 31, to the combiner helpers in constructor order.
            int hashCode = this.cause.hashCode() * 31;
            int maySwitchHash = BooleanHashCombiner.combine(this.maySwitchToPersonal, hashCode, 31);
            int organizationHash = HashCombiner.combine(this.organizationName, maySwitchHash, 31);
            int administratorHash = BooleanHashCombiner.combine(this.isAdministrator, organizationHash, 31);
            int pendingHash = BooleanHashCombiner.combine(this.hasPendingRequest, administratorHash, 31);
            String administrationPath = this.administrationPath;
            // The path is added last without another multiplication, and a null path contributes
            // 0.
            return pendingHash + (administrationPath == null ? 0 : administrationPath.hashCode());
        }

        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Blocked)) {
                return false;
            }
            Blocked compatInsetsAnimationSetResult2 = (Blocked) other;
            // cause and the booleans use ==. The two strings use Intrinsics.areEqual, which
            // compares by equals and treats two nulls as equal, so a null administrationPath needs
            // no special case.
            return this.cause == compatInsetsAnimationSetResult2.cause && this.maySwitchToPersonal == compatInsetsAnimationSetResult2.maySwitchToPersonal && Intrinsics.areEqual(this.organizationName, compatInsetsAnimationSetResult2.organizationName) && this.isAdministrator == compatInsetsAnimationSetResult2.isAdministrator && this.hasPendingRequest == compatInsetsAnimationSetResult2.hasPendingRequest && Intrinsics.areEqual(this.administrationPath, compatInsetsAnimationSetResult2.administrationPath);
        }

        /**
         * Arguments are stored as passed, in the same order the componentN methods and copy use.
         */
        public Blocked(@NonNull SeatBlockCause cause, boolean maySwitchToPersonal, @NonNull String organizationName, boolean isAdministrator, boolean hasPendingRequest, @Nullable String administrationPath2) {
            super(0);
            this.cause = cause;
            this.maySwitchToPersonal = maySwitchToPersonal;
            this.organizationName = organizationName;
            this.isAdministrator = isAdministrator;
            this.hasPendingRequest = hasPendingRequest;
            this.administrationPath = administrationPath2;
        }
    }
}
