/*
 * Immutable value holding the state of a workspace switch: a required Stage, an optional Failure,
 * and an optional target identity and display name. Instances are replaced rather than changed,
 * through copy or copy$default. The shared idle instance has all optional fields null and is
 * reachable from the static field, the static getter and the Companion. Equality and hashing cover
 * all four fields, and nothing in this class ties failure to the FAILED stage or requires a target
 * for any stage.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public final class SettingsWorkspaceSelection {
    @NonNull
    public final Stage stage;
    @Nullable
    public final Failure failure;
    @Nullable
    public final String identityId;
    @Nullable
    public final String displayName;
    /**
     * Mask 14 is bits 2, 4 and 8, which null failure, identityId and displayName; those arguments
     * are already null, so this equals a plain construction with Stage.IDLE and three nulls.
     */
    @NonNull
    public static final SettingsWorkspaceSelection idle = new SettingsWorkspaceSelection(Stage.IDLE, null, null, null, 14, null);
    /**
     * Stateless; its int constructor ignores the argument.
     */
    @NonNull
    public static final Companion companion = new Companion(0);

    public SettingsWorkspaceSelection(@NonNull Stage stage, @Nullable Failure failure, @Nullable String identityId, @Nullable String displayName) {
        super();
        // Only stage is checked; a null stage throws NullPointerException before any field is
        // assigned.
        stage.getClass();
        this.stage = stage;
        this.failure = failure;
        this.identityId = identityId;
        this.displayName = displayName;
    }

    /* synthetic */ public SettingsWorkspaceSelection(Stage stage, Failure failure, String identityId, String displayName, int mask0, DefaultConstructorMarker marker0) {
        // Bit 1, for stage, is never examined, so stage is always taken as passed; for example,
        // mask0 = 6 nulls failure and identityId but keeps displayName.
        this(stage, (mask0 & 2) != 0 ? null : failure, (mask0 & 4) != 0 ? null : identityId, (mask0 & 8) != 0 ? null : displayName);
    }

    public static final SettingsWorkspaceSelection getIdle() {
        return idle;
    }

    /**
     * Each set bit keeps the current value: 1 for stage, 2 for failure, 4 for identityId and 8 for
     * displayName. For example, mask0 = 13 (1 + 4 + 8) keeps everything except failure, which
     * takes the passed value, so passing null clears it. The last parameter is never read.
     */
    public static SettingsWorkspaceSelection copy$default(SettingsWorkspaceSelection selection, Stage stage, Failure failure,
            String identityId, String displayName, int mask0, Object unused) {
        return selection.copy((mask0 & 1) != 0 ? selection.stage : stage, (mask0 & 2) != 0 ? selection.failure : failure,
                (mask0 & 4) != 0 ? selection.identityId : identityId, (mask0 & 8) != 0 ? selection.displayName : displayName);
    }

    @NonNull
    public final Stage component1() {
        return stage;
    }

    @Nullable
    public final Failure component2() {
        return failure;
    }

    @Nullable
    public final String component3() {
        return identityId;
    }

    @Nullable
    public final String component4() {
        return displayName;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsWorkspaceSelection)) {
            return false;
        }
        SettingsWorkspaceSelection selection = (SettingsWorkspaceSelection) other;
        if (stage != selection.stage) {
            return false;
        }
        // Enum constants are singletons, so an identity check is enough, and two null failures
        // compare equal.
        if (failure != selection.failure) {
            return false;
        }
        if (!Intrinsics.areEqual(identityId, selection.identityId)) {
            return false;
        }
        if (!Intrinsics.areEqual(displayName, selection.displayName)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final SettingsWorkspaceSelection copy(@NonNull Stage stage, @Nullable Failure failure, @Nullable String identityId, @Nullable String displayName) {
        stage.getClass();
        return new SettingsWorkspaceSelection(stage, failure, identityId, displayName);
    }

    @Nullable
    public final String getDisplayName() {
        return displayName;
    }

    @Override
    public int hashCode() {
        // Each further field is added and multiplied by 31 in field order; null fields add 0, and
        // displayName is added last without a final multiply.
        int result = stage.hashCode() * 31;
        result = (result + (failure == null ? 0 : failure.hashCode())) * 31;
        result = (result + (identityId == null ? 0 : identityId.hashCode())) * 31;
        return result + (displayName != null ? displayName.hashCode() : 0);
    }

    @Nullable
    public final Failure getFailure() {
        return failure;
    }

    @Nullable
    public final String getIdentityId() {
        return identityId;
    }

    @NonNull
    public final Stage getStage() {
        return stage;
    }

    @Override
    @NonNull
    public String toString() {
        // Nulls print as the text null, so the idle instance's output begins
        // "SettingsWorkspaceSelection(stage=IDLE, failure=null, identityId=null". The helper call
        // receives displayName and the closing parenthesis.
        return StringAppender.appendAndClose(new StringBuilder("SettingsWorkspaceSelection(stage=").append(stage)
                .append(", failure=").append(failure)
                .append(", identityId=").append(identityId).append(", displayName="), displayName, ')');
    }

    /**
     * Nine stages, returned by getEntries in this declaration order; this class enforces no
     * transitions, so any stage can be paired with any failure and target.
     */
    public enum Stage {
        IDLE,

        SWITCH_CONFIRMATION,

        MEMBER_MAY_REQUEST,

        REQUESTING,

        MEMBER_AWAITING_APPROVAL,

        RECHECKING,

        SWITCHING,

        ADMINISTRATOR_MUST_ASSIGN,

        FAILED;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<Stage> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Describes why the workspace selection failed.
     */
    public enum Failure {
        INVALID_TARGET,

        TARGET_UNAVAILABLE,

        REQUEST_FAILED;

        /**
         * Same single cached entries list, built once from values() in declaration order.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<Failure> getEntries() {
            return $ENTRIES;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }

        /**
         * Returns the same shared instance as the static field, so a reference check against it
         * matches only that instance and not equal copies; use equals for those.
         */
        @NonNull
        public final SettingsWorkspaceSelection getIdle() {
            return SettingsWorkspaceSelection.getIdle();
        }
    }
}
