/*
 * Describes how seat access is observed. Two methods give a listener either SeatAccess snapshots
 * or RequestOutcome values, and each returns a WorkspaceSubscription handle. SeatAccess is an
 * immutable value. Its constructor replaces a null decision or organization name with UNDETERMINED
 * or empty text after logging a warning. It also trims the administration path and stores null
 * when the path is blank. The allowed and undetermined factories fill every other field with empty
 * or false defaults. blocked passes the caller's values through the same constructor, so the same
 * normalization applies.
 */
package cn.dalrinia.mobile.android.biz.workspace;

import cn.dalrinia.mobile.android.base.logging.Log;

import java.util.Collections;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface SeatAccessGateway {

    @NonNull
    DirectoryModel.WorkspaceSubscription observeSeatAccess(
            @NonNull DirectoryModel.WorkspaceListener<SeatAccess> listener);

    @NonNull
    DirectoryModel.WorkspaceSubscription observeRequestOutcome(
            @NonNull DirectoryModel.WorkspaceListener<RequestOutcome> listener);

    final class SeatAccess {

        public enum Decision {
            ALLOWED,
            BLOCKED,
            UNDETERMINED
        }

        /**
         * Never null after construction, because of the fallback in the constructor.
         */
        @NonNull
        public final Decision decision;
        @NonNull
        public final String organizationName;
        @Nullable
        public final String administrationPath;
        public final boolean maySwitchToPersonal;
        public final boolean administrator;
        public final boolean pendingRequest;

        public SeatAccess(
                @NonNull Decision decision,
                @NonNull String organizationName,
                boolean administrator,
                boolean pendingRequest,
                @Nullable String administrationPath,
                boolean maySwitchToPersonal) {
            // @NonNull is not enforced here. A null is logged under the "workspace" tag and
            // replaced instead of failing construction.
            if (decision == null) {
                Log.INSTANCE.warn(
                        "SeatAccessGateway.SeatAccess received a null decision; "
                                + "falling back to UNDETERMINED",
                        "workspace", Collections.EMPTY_LIST);
                decision = Decision.UNDETERMINED;
            }
            this.decision = decision;
            if (organizationName == null) {
                Log.INSTANCE.warn(
                        "SeatAccessGateway.SeatAccess received a null organizationName; "
                                + "falling back to empty text",
                        "workspace", Collections.EMPTY_LIST);
                organizationName = "";
            }
            this.organizationName = organizationName;
            this.administrator = administrator;
            this.pendingRequest = pendingRequest;
            // For example, "  /admin  " is stored as "/admin", while "" or "   " is stored as
            // null.
            this.administrationPath = normalizePath(administrationPath);
            this.maySwitchToPersonal = maySwitchToPersonal;
        }

        @NonNull
        public static SeatAccess allowed() {
            // Both no-argument factories give an empty organization name, no path and all three
            // flags false. Only the decision differs.
            return new SeatAccess(Decision.ALLOWED, "", false, false, null, false);
        }

        @NonNull
        public static SeatAccess undetermined() {
            return new SeatAccess(Decision.UNDETERMINED, "", false, false, null, false);
        }

        @NonNull
        public static SeatAccess blocked(
                @NonNull String organizationName,
                boolean administrator,
                boolean pendingRequest,
                @Nullable String administrationPath,
                boolean maySwitchToPersonal) {
            // The only factory that takes the caller's values. A null organization name still
            // reaches the fallback above.
            return new SeatAccess(
                    Decision.BLOCKED,
                    organizationName,
                    administrator,
                    pendingRequest,
                    administrationPath,
                    maySwitchToPersonal);
        }

        @NonNull
        public Decision getDecision() {
            return decision;
        }

        @NonNull
        public String getOrganizationName() {
            return organizationName;
        }

        public boolean isAdministrator() {
            return administrator;
        }

        public boolean isPendingRequest() {
            return pendingRequest;
        }

        @Nullable
        public String getAdministrationPath() {
            return administrationPath;
        }

        public boolean isMaySwitchToPersonal() {
            return maySwitchToPersonal;
        }

        @Nullable
        public static String normalizePath(@Nullable String value) {
            // Public and static, so callers can apply the same trimming rule outside the
            // constructor.
            if (value == null) {
                return null;
            }
            String normalized = value.trim();
            return normalized.isEmpty() ? null : normalized;
        }
    }

    /**
     * Separate from Decision, and delivered through observeRequestOutcome rather than inside
     * SeatAccess.
     */
    enum RequestOutcome {
        PENDING,
        ADMINISTRATOR_MUST_ASSIGN,
        MEMBER_STATE_CHANGED;
    }
}
