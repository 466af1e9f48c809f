/*
 * Holds one snapshot of chat content state: four long counters, a session id, content and
 * read-only flags, origin, history coverage, sync and save states, two failure slots, a read
 * status, the entry list and an older anchor. Every field is public and mutable, and each has a
 * setter and two getters that return the same value. copy builds a new window from sixteen
 * explicit values. copyDefault chooses, field by field through a bit mask, between the existing
 * window's value and an argument. equals, hashCode and toString all cover the sixteen fields in
 * declaration order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatContentHistoryCoverage;
import com.alibaba.dalrinia.core.ChatContentOrigin;
import com.alibaba.dalrinia.core.ChatContentReadFailure;
import com.alibaba.dalrinia.core.ChatContentReadStatus;
import com.alibaba.dalrinia.core.ChatContentSaveState;
import com.alibaba.dalrinia.core.ChatContentSyncState;
import com.alibaba.dalrinia.core.ChatFailure;

import java.util.List;

public final class ChatContentWindow {
    @NonNull
    public static final Companion COMPANION = new Companion(0);
    /**
     * The four long fields are compared with == and printed as plain numbers; no range or ordering
     * between them is enforced here.
     */
    public long scopeGeneration;
    public long displayIntent;
    public long contentGeneration;
    public long publicationRevision;
    @Nullable
    public String sessionId;
    public boolean hasContent;
    @Nullable
    public ChatContentOrigin origin;
    @NonNull
    public ChatContentHistoryCoverage historyCoverage;
    public boolean readOnly;
    @NonNull
    public ChatContentSyncState syncState;
    @NonNull
    public ChatContentSaveState saveState;
    @Nullable
    public ChatFailure failure;
    @Nullable
    public ChatContentReadFailure localFailure;
    @NonNull
    public ChatContentReadStatus status;
    @NonNull
    public List<ChatContentEntry> entries;
    @Nullable
    public String olderAnchor;

    public ChatContentWindow(
            long scopeGeneration1,
            long displayIntent1,
            long contentGeneration1,
            long publicationRevision1,
            @Nullable String sessionId1,
            boolean hasContent1,
            @Nullable ChatContentOrigin origin1,
            @NonNull ChatContentHistoryCoverage historyCoverage1,
            boolean readOnly1,
            @NonNull ChatContentSyncState syncState1,
            @NonNull ChatContentSaveState saveState1,
            @Nullable ChatFailure failure1,
            @Nullable ChatContentReadFailure localFailure1,
            @NonNull ChatContentReadStatus status1,
            @NonNull List<ChatContentEntry> entries1,
            @Nullable String olderAnchor1
    ) {
        // Calling getClass() on a null argument throws NullPointerException before any field is
        // assigned, so a window never starts with these five fields null.
        historyCoverage1.getClass();
        syncState1.getClass();
        saveState1.getClass();
        status1.getClass();
        entries1.getClass();

        this.scopeGeneration = scopeGeneration1;
        this.displayIntent = displayIntent1;
        this.contentGeneration = contentGeneration1;
        this.publicationRevision = publicationRevision1;
        this.sessionId = sessionId1;
        this.hasContent = hasContent1;
        this.origin = origin1;
        this.historyCoverage = historyCoverage1;
        this.readOnly = readOnly1;
        this.syncState = syncState1;
        this.saveState = saveState1;
        this.failure = failure1;
        this.localFailure = localFailure1;
        this.status = status1;
        this.entries = entries1;
        this.olderAnchor = olderAnchor1;
    }

    public static ChatContentWindow copyDefault(ChatContentWindow window, long param, long param2, long param3, long param4, String param5, boolean param6, ChatContentOrigin param7, ChatContentHistoryCoverage param8, boolean param9, ChatContentSyncState param10, ChatContentSaveState param11, ChatFailure param12, ChatContentReadFailure param13, ChatContentReadStatus param14, List param15, String param16, int param17, Object param18) {
        return window.copy(
            (param17 & 1) != 0 ? window.scopeGeneration : param,
            (param17 & 2) != 0 ? window.displayIntent : param2,
            (param17 & 4) != 0 ? window.contentGeneration : param3,
            (param17 & 8) != 0 ? window.publicationRevision : param4,
            (param17 & 16) != 0 ? window.sessionId : param5,
            (param17 & 32) != 0 ? window.hasContent : param6,
            (param17 & 64) != 0 ? window.origin : param7,
            (param17 & 128) != 0 ? window.historyCoverage : param8,
            (param17 & 256) != 0 ? window.readOnly : param9,
            (param17 & 512) != 0 ? window.syncState : param10,
            (param17 & 1024) != 0 ? window.saveState : param11,
            (param17 & 2048) != 0 ? window.failure : param12,
            (param17 & 4096) != 0 ? window.localFailure : param13,
            (param17 & 8192) != 0 ? window.status : param14,
            (param17 & 16384) != 0 ? window.entries : param15,
            (param17 & 32768) != 0 ? window.olderAnchor : param16
        );
    }

    /**
     * Every field has two getters that return the same value, such as getOrigin and getOriginAlt,
     * or getScopeGeneration and getScopeGenerationValue.
     */
    @Nullable
    public final ChatContentOrigin getOrigin() {
        return this.origin;
    }

    public final long getPublicationRevisionValue() {
        return this.publicationRevision;
    }

    public final boolean isReadOnlyValue() {
        return this.readOnly;
    }

    @NonNull
    public final ChatContentSaveState getSaveStateValue() {
        return this.saveState;
    }

    public final long getScopeGenerationValue() {
        return this.scopeGeneration;
    }

    @Nullable
    public final String getSessionIdValue() {
        return this.sessionId;
    }

    @NonNull
    public final ChatContentReadStatus getStatusValue() {
        return this.status;
    }

    @NonNull
    public final ChatContentSyncState getSyncStateValue() {
        return this.syncState;
    }

    public final void setContentGeneration(long contentGeneration) {
        this.contentGeneration = contentGeneration;
    }

    public final void setDisplayIntent(long displayIntent) {
        this.displayIntent = displayIntent;
    }

    /**
     * The given list itself is stored, not copied, so later changes made through the caller's
     * reference appear in this window and in its equals and hashCode.
     */
    public final void setEntries(@NonNull List<ChatContentEntry> list) {
        list.getClass();
        this.entries = list;
    }

    public final void setFailure(@Nullable ChatFailure chatFailure) {
        this.failure = chatFailure;
    }

    public final void setHasContent(boolean z) {
        this.hasContent = z;
    }

    public final void setHistoryCoverage(@NonNull ChatContentHistoryCoverage chatContentHistoryCoverage) {
        chatContentHistoryCoverage.getClass();
        this.historyCoverage = chatContentHistoryCoverage;
    }

    public final void setLocalFailure(@Nullable ChatContentReadFailure chatContentReadFailure) {
        this.localFailure = chatContentReadFailure;
    }

    public final void setOlderAnchor(@Nullable String str) {
        this.olderAnchor = str;
    }

    public final void setOrigin(@Nullable ChatContentOrigin chatContentOrigin) {
        this.origin = chatContentOrigin;
    }

    public final void setPublicationRevision(long j) {
        this.publicationRevision = j;
    }

    public final void setReadOnly(boolean z) {
        this.readOnly = z;
    }

    public final void setSaveState(@NonNull ChatContentSaveState chatContentSaveState) {
        chatContentSaveState.getClass();
        this.saveState = chatContentSaveState;
    }

    public final void setScopeGeneration(long j) {
        this.scopeGeneration = j;
    }

    public final void setSessionId(@Nullable String str) {
        this.sessionId = str;
    }

    public final void setStatus(@NonNull ChatContentReadStatus chatContentReadStatus) {
        chatContentReadStatus.getClass();
        this.status = chatContentReadStatus;
    }

    public final void setSyncState(@NonNull ChatContentSyncState chatContentSyncState) {
        chatContentSyncState.getClass();
        this.syncState = chatContentSyncState;
    }

    public final long getScopeGeneration() {
        return this.scopeGeneration;
    }

    @NonNull
    public final ChatContentSyncState getSyncState() {
        return this.syncState;
    }

    @NonNull
    public final ChatContentSaveState getSaveState() {
        return this.saveState;
    }

    @Nullable
    public final ChatFailure getFailure() {
        return this.failure;
    }

    @Nullable
    public final ChatContentReadFailure getLocalFailure() {
        return this.localFailure;
    }

    /**
     * Two windows are equal only when all sixteen fields match, checked in declaration order and
     * stopping at the first difference.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatContentWindow)) {
            return false;
        }
        ChatContentWindow window = (ChatContentWindow) other;
        if (this.scopeGeneration != window.scopeGeneration) {
            return false;
        }
        if (this.displayIntent != window.displayIntent) {
            return false;
        }
        if (this.contentGeneration != window.contentGeneration) {
            return false;
        }
        if (this.publicationRevision != window.publicationRevision) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.sessionId, window.sessionId)) {
            return false;
        }
        if (this.hasContent != window.hasContent) {
            return false;
        }
        // origin, historyCoverage, syncState, saveState, failure and status are compared by
        // reference with !=, while sessionId, localFailure, entries and olderAnchor go through
        // ObjectEquality.areEqual.
        if (this.origin != window.origin) {
            return false;
        }
        if (this.historyCoverage != window.historyCoverage) {
            return false;
        }
        if (this.readOnly != window.readOnly) {
            return false;
        }
        if (this.syncState != window.syncState) {
            return false;
        }
        if (this.saveState != window.saveState) {
            return false;
        }
        if (this.failure != window.failure) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.localFailure, window.localFailure)) {
            return false;
        }
        if (this.status != window.status) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.entries, window.entries)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.olderAnchor, window.olderAnchor)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final ChatContentReadStatus getStatus() {
        return this.status;
    }

    @NonNull
    public final List<ChatContentEntry> getEntries() {
        return this.entries;
    }

    @Nullable
    public final String getOlderAnchor() {
        return this.olderAnchor;
    }

    /**
     * Runs a chain with multiplier 31 over the fields in the same order as equals. The HashUtils3,
     * BooleanHashCombiner and HashCodes calls fold in the long, boolean and list fields, and each
     * nullable reference adds 0 when null before the next multiply by 31.
     */
    @Override
    public int hashCode() {
        // The chain starts from the first field's Long.hashCode, already multiplied by 31.
        int scopeHash = Long.hashCode(this.scopeGeneration) * 31;
        scopeHash = HashUtils3.combineHash(this.displayIntent, scopeHash, 31);
        scopeHash = HashUtils3.combineHash(this.contentGeneration, scopeHash, 31);
        scopeHash = HashUtils3.combineHash(this.publicationRevision, scopeHash, 31);
        Object sessionIdHash = this.sessionId;
        int sessionHashValue = scopeHash + (sessionIdHash == null ? 0 : sessionIdHash.hashCode());
        scopeHash = sessionHashValue * 31;
        scopeHash = BooleanHashCombiner.combineHash(this.hasContent, scopeHash, 31);
        Object originObj = this.origin;
        int originHashValue = scopeHash + (originObj == null ? 0 : originObj.hashCode());
        scopeHash = originHashValue * 31;
        scopeHash += this.historyCoverage.hashCode();
        scopeHash *= 31;
        scopeHash = BooleanHashCombiner.combineHash(this.readOnly, scopeHash, 31);
        scopeHash += this.syncState.hashCode();
        scopeHash *= 31;
        scopeHash += this.saveState.hashCode();
        scopeHash *= 31;
        Object failureObj = this.failure;
        int failureHashValue = scopeHash + (failureObj == null ? 0 : failureObj.hashCode());
        scopeHash = failureHashValue * 31;
        Object localFailureObj = this.localFailure;
        int localFailureHashValue = scopeHash + (localFailureObj == null ? 0 : localFailureObj.hashCode());
        scopeHash = localFailureHashValue * 31;
        scopeHash += this.status.hashCode();
        scopeHash *= 31;
        // The entries list is folded in here; olderAnchor is then added last, with no final
        // multiply.
        scopeHash = HashCodes.combineHash(this.entries, scopeHash, 31);
        Object olderAnchorObj = this.olderAnchor;
        return scopeHash + (olderAnchorObj == null ? 0 : olderAnchorObj.hashCode());
    }

    public final long getDisplayIntent() {
        return this.displayIntent;
    }

    public final long getContentGeneration() {
        return this.contentGeneration;
    }

    public final long getPublicationRevision() {
        return this.publicationRevision;
    }

    @Nullable
    public final String getSessionId() {
        return this.sessionId;
    }

    public final boolean getHasContent() {
        return this.hasContent;
    }

    @Nullable
    public final ChatContentOrigin getOriginAlt() {
        return this.origin;
    }

    @NonNull
    public final ChatContentHistoryCoverage getHistoryCoverage() {
        return this.historyCoverage;
    }

    public final boolean isReadOnly() {
        return this.readOnly;
    }

    @NonNull
    public final ChatContentWindow copy(
            long scopeGeneration2,
            long displayIntent2,
            long contentGeneration2,
            long publicationRevision2,
            @Nullable String sessionId2,
            boolean hasContent2,
            @Nullable ChatContentOrigin origin2,
            @NonNull ChatContentHistoryCoverage historyCoverage2,
            boolean readOnly2,
            @NonNull ChatContentSyncState syncState2,
            @NonNull ChatContentSaveState saveState2,
            @Nullable ChatFailure failure2,
            @Nullable ChatContentReadFailure localFailure2,
            @NonNull ChatContentReadStatus status2,
            @NonNull List<ChatContentEntry> entries2,
            @Nullable String olderAnchor2
    ) {
        historyCoverage2.getClass();
        syncState2.getClass();
        saveState2.getClass();
        status2.getClass();
        entries2.getClass();
        return new ChatContentWindow(
            scopeGeneration2,
            displayIntent2,
            contentGeneration2,
            publicationRevision2,
            sessionId2,
            hasContent2,
            origin2,
            historyCoverage2,
            readOnly2,
            syncState2,
            saveState2,
            failure2,
            localFailure2,
            status2,
            entries2,
            olderAnchor2
        );
    }

    public final long getContentGenerationValue() {
        return this.contentGeneration;
    }

    public final long getDisplayIntentValue() {
        return this.displayIntent;
    }

    @NonNull
    public final List<ChatContentEntry> getEntriesValue() {
        return this.entries;
    }

    @Nullable
    public final ChatFailure getFailureValue() {
        return this.failure;
    }

    public final boolean getHasContentValue() {
        return this.hasContent;
    }

    @NonNull
    public final ChatContentHistoryCoverage getHistoryCoverageValue() {
        return this.historyCoverage;
    }

    @Nullable
    public final ChatContentReadFailure getLocalFailureValue() {
        return this.localFailure;
    }

    @Nullable
    public final String getOlderAnchorValue() {
        return this.olderAnchor;
    }

    /**
     * Prints every field as name=value in declaration order, with entries shown through the list's
     * own toString.
     */
    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChatContentWindow(scopeGeneration=");
        sb.append(this.scopeGeneration);
        sb.append(", displayIntent=");
        sb.append(this.displayIntent);
        sb.append(", contentGeneration=");
        sb.append(this.contentGeneration);
        sb.append(", publicationRevision=");
        sb.append(this.publicationRevision);
        sb.append(", sessionId=");
        sb.append(this.sessionId);
        sb.append(", hasContent=");
        sb.append(this.hasContent);
        sb.append(", origin=");
        sb.append(this.origin);
        sb.append(", historyCoverage=");
        sb.append(this.historyCoverage);
        sb.append(", readOnly=");
        sb.append(this.readOnly);
        sb.append(", syncState=");
        sb.append(this.syncState);
        sb.append(", saveState=");
        sb.append(this.saveState);
        sb.append(", failure=");
        sb.append(this.failure);
        sb.append(", localFailure=");
        sb.append(this.localFailure);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", entries=");
        sb.append(this.entries);
        sb.append(", olderAnchor=");
        sb.append(this.olderAnchor);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Empty holder; both constructors do nothing, and COMPANION is created through the int one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(int marker) {
        }
    }
}
