/*
 * Mutable record for one entry in a history of scheduled session runs: the session id and name are
 * required, the run time string and ScheduleExecutionStatus may be null, and there are three
 * boolean flags, selected, currentOnly and latest. Setters change each field in place, applying
 * the same null checks on id and name as construction. equals and hashCode read every field, so
 * changing one after the item is placed in a hash-based collection changes its hash and breaks
 * lookups there.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledSessionHistoryItem {

    @NonNull
    public String sessionId;

    @NonNull
    public String sessionName;

    @Nullable
    public String runAt;

    @Nullable
    public com.alibaba.dalrinia.core.ScheduleExecutionStatus status;

    public boolean selected;

    public boolean currentOnly;
    public boolean latest;
    /**
     * The Companion instance has no fields and no methods beyond its constructors.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * A null sessionId or sessionName throws NullPointerException; every other field is stored as
     * given.
     */
    public ScheduledSessionHistoryItem(@NonNull String sessionId, @NonNull String sessionName, @Nullable String runAt, @Nullable com.alibaba.dalrinia.core.ScheduleExecutionStatus status, boolean selected, boolean currentOnly, boolean latest) {

        Objects.requireNonNull(sessionId);

        Objects.requireNonNull(sessionName);

        this.sessionId = sessionId;

        this.sessionName = sessionName;

        this.runAt = runAt;

        this.status = status;

        this.selected = selected;

        this.currentOnly = currentOnly;

        this.latest = latest;
    }

    /**
     * Only bit 64 of mask is read: when set, latest becomes false whatever was passed; the other
     * six values are always used as given, and marker is ignored.
     */
    public /* synthetic */ ScheduledSessionHistoryItem(String sessionId, String sessionName, String runAt, com.alibaba.dalrinia.core.ScheduleExecutionStatus status, boolean selected, boolean currentOnly, boolean latest, int mask, DefaultConstructorMarker marker) {
        this(sessionId, sessionName, runAt, status, selected, currentOnly, (mask & 64) != 0 ? false : latest);
    }

    /**
     * mask bits choose receiver values over arguments: 1 sessionId, 2 sessionName, 4 runAt, 8
     * status, 16 selected, 32 currentOnly, 64 latest. For example mask 112 (16 + 32 + 64) keeps
     * all three flags and replaces the four data fields.
     */
    public static /* synthetic */ ScheduledSessionHistoryItem copy$default(ScheduledSessionHistoryItem item, String sessionId, String sessionName, String runAt, com.alibaba.dalrinia.core.ScheduleExecutionStatus status, boolean selected, boolean currentOnly, boolean latest, int mask, Object marker) {

        if ((mask & 1) != 0) sessionId = item.sessionId;

        if ((mask & 2) != 0) sessionName = item.sessionName;

        if ((mask & 4) != 0) runAt = item.runAt;

        if ((mask & 8) != 0) status = item.status;

        if ((mask & 16) != 0) selected = item.selected;

        if ((mask & 32) != 0) currentOnly = item.currentOnly;

        if ((mask & 64) != 0) latest = item.latest;

        // The new item is a separate object, so later setters on one do not affect the other,
        // though both refer to the same status object.
        return item.copy(sessionId, sessionName, runAt, status, selected, currentOnly, latest);
    }

    @NonNull
    public final String getSessionId() {
        return this.sessionId;
    }

    @NonNull
    public final String getSessionName() {
        return this.sessionName;
    }

    @Nullable
    public final String getRunAt() {
        return this.runAt;
    }

    @Nullable
    public final com.alibaba.dalrinia.core.ScheduleExecutionStatus getStatus() {
        return this.status;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    /**
     * Compares all seven fields in declaration order, using Intrinsics.areEqual for the strings
     * and the status so that two nulls match.
     */
    @Override
    public boolean equals(@Nullable Object other) {

        if (this == other) return true;

        if (!(other instanceof ScheduledSessionHistoryItem)) return false;

        ScheduledSessionHistoryItem item = (ScheduledSessionHistoryItem) other;

        if (!Intrinsics.areEqual(this.sessionId, item.sessionId)) return false;

        if (!Intrinsics.areEqual(this.sessionName, item.sessionName)) return false;

        if (!Intrinsics.areEqual(this.runAt, item.runAt)) return false;

        if (!Intrinsics.areEqual(this.status, item.status)) return false;

        if (this.selected != item.selected) return false;

        if (this.currentOnly != item.currentOnly) return false;

        if (this.latest != item.latest) return false;

        return true;
    }

    public final boolean isCurrentOnly() {
        return this.currentOnly;
    }

    public final boolean isLatest() {
        return this.latest;
    }

    @NonNull
    public final ScheduledSessionHistoryItem copy(@NonNull String sessionId, @NonNull String sessionName, @Nullable String runAt, @Nullable com.alibaba.dalrinia.core.ScheduleExecutionStatus status, boolean selected, boolean currentOnly, boolean latest) {

        Objects.requireNonNull(sessionId);

        Objects.requireNonNull(sessionName);

        return new ScheduledSessionHistoryItem(sessionId, sessionName, runAt, status, selected, currentOnly, latest);
    }

    @Override
    public int hashCode() {

        // Uses the same fields and order as equals, folding with multiplier 31; a null runAt or
        // status adds 0.
        int result = this.sessionId.hashCode();

        int result2 = ((((result * 31) + this.sessionName.hashCode()) * 31) + (this.runAt == null ? 0 : this.runAt.hashCode())) * 31;

        com.alibaba.dalrinia.core.ScheduleExecutionStatus status = this.status;

        int result3 = result2 + (status == null ? 0 : status.hashCode());

        return ((((((result3 * 31) + Boolean.hashCode(this.selected)) * 31) + Boolean.hashCode(this.currentOnly)) * 31) + Boolean.hashCode(this.latest));
    }

    /**
     * These second getters return the same fields as the primary getters.
     */
    public final boolean isCurrentOnly2() {
        return this.currentOnly;
    }

    public final boolean isLatest2() {
        return this.latest;
    }

    @Nullable
    public final String getRunAt2() {
        return this.runAt;
    }

    public final boolean isSelected2() {
        return this.selected;
    }

    @NonNull
    public final String getSessionId2() {
        return this.sessionId;
    }

    @NonNull
    public final String getSessionName2() {
        return this.sessionName;
    }

    @Nullable
    public final com.alibaba.dalrinia.core.ScheduleExecutionStatus getStatus2() {
        return this.status;
    }

    /**
     * Setters change fields in place with no notification; only setSessionId and setSessionName
     * reject null.
     */
    public final void setCurrentOnly(boolean currentOnly) {
        this.currentOnly = currentOnly;
    }

    public final void setLatest(boolean latest) {
        this.latest = latest;
    }

    public final void setRunAt(@Nullable String runAt) {
        this.runAt = runAt;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setSessionId(@NonNull String sessionId) {
        Objects.requireNonNull(sessionId);
        this.sessionId = sessionId;
    }

    public final void setSessionName(@NonNull String sessionName) {
        Objects.requireNonNull(sessionName);
        this.sessionName = sessionName;
    }

    public final void setStatus(@Nullable com.alibaba.dalrinia.core.ScheduleExecutionStatus status) {
        this.status = status;
    }

    @Override
    @NonNull
    public String toString() {
        // Example output: ScheduledSessionHistoryItem(sessionId=a, sessionName=b, runAt=null,
        // status=null, selected=false, currentOnly=false, latest=true).
        return "ScheduledSessionHistoryItem(sessionId=" + this.sessionId + ", sessionName=" + this.sessionName + ", runAt=" + this.runAt + ", status=" + this.status + ", selected=" + this.selected + ", currentOnly=" + this.currentOnly + ", latest=" + this.latest + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The int argument is ignored; all three constructors produce the same empty object.
         */
        public Companion(int i) {
        }
    }
}
