/*
 * Immutable value describing a conversation awaiting deletion: its session id, optional title,
 * whether it is the current one, and an optional scheduled task id. Beyond getters and positional
 * componentN accessors, it offers copy and a bitmask-driven copyWithDefaults. equals and hashCode
 * both cover all four fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class PendingConversationDeletion {
    @NonNull
    public final String sessionId;

    @Nullable
    public final String title;

    public final boolean current;

    @Nullable
    public final String scheduleTaskId;

    public PendingConversationDeletion(@NonNull String str, @Nullable String str2, boolean z, @Nullable String str3) {
        // A null id fails here with NullPointerException from getClass().
        str.getClass();
        this.sessionId = str;
        this.title = str2;
        this.current = z;
        this.scheduleTaskId = str3;
    }

    public PendingConversationDeletion(String str, String str2, boolean z, String str3, int i, DefaultsMarker marker) {
        // Bit 8 of the mask replaces the task id with null; no other bit is read here.
        this(str, str2, z, (i & 8) != 0 ? null : str3);
    }

    public static PendingConversationDeletion copyWithDefaults(PendingConversationDeletion pendingConversationDeletion, String str, String str2, boolean z, String str3, int i, Object obj) {
        // Each set mask bit keeps the existing field instead of the argument: 1 sessionId, 2
        // title, 4 current, 8 scheduleTaskId. A mask of 5 keeps sessionId and current, and takes
        // str2 and str3.
        return pendingConversationDeletion.copy((i & 1) != 0 ? pendingConversationDeletion.sessionId : str, (i & 2) != 0 ? pendingConversationDeletion.title : str2, (i & 4) != 0 ? pendingConversationDeletion.current : z, (i & 8) != 0 ? pendingConversationDeletion.scheduleTaskId : str3);
    }

    @NonNull
    public final String component1() {
        return this.sessionId;
    }

    @Nullable
    public final String component2() {
        return this.title;
    }

    public final boolean component3() {
        return this.current;
    }

    @Nullable
    public final String component4() {
        return this.scheduleTaskId;
    }

    @NonNull
    public final PendingConversationDeletion copy(@NonNull String str, @Nullable String str2, boolean z, @Nullable String str3) {
        str.getClass();
        return new PendingConversationDeletion(str, str2, z, str3);
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingConversationDeletion)) {
            return false;
        }
        PendingConversationDeletion pendingConversationDeletion = (PendingConversationDeletion) obj;
        // Fields are compared in declaration order and the first mismatch ends the check.
        return ObjectChecks.areEqual(this.sessionId, pendingConversationDeletion.sessionId) && ObjectChecks.areEqual(this.title, pendingConversationDeletion.title) && this.current == pendingConversationDeletion.current && ObjectChecks.areEqual(this.scheduleTaskId, pendingConversationDeletion.scheduleTaskId);
    }

    @Nullable
    public final String getScheduleTaskId() {
        return this.scheduleTaskId;
    }

    @NonNull
    public final String getSessionId() {
        return this.sessionId;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public final boolean isCurrent() {
        return this.current;
    }

    public int hashCode() {
        int iHashCode = this.sessionId.hashCode() * 31;
        String str = this.title;
        // A null title or task id adds 0, and the running value is multiplied by 31 before each
        // next field; keep these fields in step with equals.
        int iA = HashCombiner.addBoolean(this.current, (iHashCode + (str == null ? 0 : str.hashCode())) * 31, 31);
        String str2 = this.scheduleTaskId;
        return iA + (str2 != null ? str2.hashCode() : 0);
    }

    @NonNull
    public String toString() {
        return "PendingConversationDeletion(sessionId=" + this.sessionId + ", title=" + this.title + ", isCurrent=" + this.current + ", scheduleTaskId=" + this.scheduleTaskId + ')';
    }
}
