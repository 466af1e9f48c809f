/*
 * Holds one attachment candidate as a mutable record: id, source and taskUuid must be non-null,
 * while displayName, cover and byteCount may be null. The constructor, copy and the three
 * required-field setters enforce this by calling getClass(), which throws NullPointerException on
 * null. equals and hashCode cover all six fields, so changing a field through a setter changes the
 * hash, and an instance stored in a hash-based set or used as a map key must not be mutated while
 * it is there. copyWithDefaults builds a new instance from a bitmask that picks which fields keep
 * their current values.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatAttachmentReferenceSource;

import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatListeningAttachmentCandidate {

    @NonNull
    public static final Companion Companion = new Companion(0);

    @Nullable
    public String cover;

    @Nullable
    public String displayName;

    @NonNull
    public String id;

    @NonNull
    public ChatAttachmentReferenceSource source;

    @NonNull
    public String taskUuid;

    @Nullable
    public ULong byteCount;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * Each set bit in mask keeps the candidate's own value for one field instead of the argument:
     * 1 id, 2 source, 4 taskUuid, 8 displayName, 16 cover, 32 byteCount. For example mask 40 (8 +
     * 32) keeps displayName and byteCount and takes the other four from the arguments. The marker
     * is never read. The result goes through copy, so a null id, source or taskUuid that the mask
     * does not replace still throws.
     */
    public static ChatListeningAttachmentCandidate copyWithDefaults(ChatListeningAttachmentCandidate candidate, String id, ChatAttachmentReferenceSource source, String taskUuid, String displayName, String cover, ULong byteCount, int mask, Object marker) {
        if ((mask & 1) != 0) {
            id = candidate.id;
        }
        if ((mask & 2) != 0) {
            source = candidate.source;
        }
        if ((mask & 4) != 0) {
            taskUuid = candidate.taskUuid;
        }
        if ((mask & 8) != 0) {
            displayName = candidate.displayName;
        }
        if ((mask & 16) != 0) {
            cover = candidate.cover;
        }
        if ((mask & 32) != 0) {
            byteCount = candidate.byteCount;
        }
        return candidate.copy(id, source, taskUuid, displayName, cover, byteCount);
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    @NonNull
    public final ChatAttachmentReferenceSource getSource() {
        return this.source;
    }

    @NonNull
    public final String getTaskUuid() {
        return this.taskUuid;
    }

    @Nullable
    public final String getDisplayName() {
        return this.displayName;
    }

    @Nullable
    public final String getCover() {
        return this.cover;
    }

    @Nullable
    public final ULong getByteCount() {
        return this.byteCount;
    }

    @NonNull
    public final ChatListeningAttachmentCandidate copy(@NonNull String id, @NonNull ChatAttachmentReferenceSource source, @NonNull String taskUuid, @Nullable String displayName, @Nullable String cover, @Nullable ULong byteCount) {
        // getClass() throws NullPointerException on null, so a copy never carries a null id,
        // source or taskUuid.
        id.getClass();
        source.getClass();
        taskUuid.getClass();
        return new ChatListeningAttachmentCandidate(id, source, taskUuid, displayName, cover, byteCount);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatListeningAttachmentCandidate)) {
            return false;
        }
        ChatListeningAttachmentCandidate that = (ChatListeningAttachmentCandidate) other;
        // source is compared by reference (==), while the other five fields use
        // Intrinsics.areEqual, which treats two nulls as equal.
        return Intrinsics.areEqual(this.id, that.id) && this.source == that.source && Intrinsics.areEqual(this.taskUuid, that.taskUuid) && Intrinsics.areEqual(this.displayName, that.displayName) && Intrinsics.areEqual(this.cover, that.cover) && Intrinsics.areEqual(this.byteCount, that.byteCount);
    }

    /**
     * component1 to component6 return the fields in constructor order, from id through byteCount.
     */
    @NonNull
    public final String component1() {
        return this.id;
    }

    @NonNull
    public final ChatAttachmentReferenceSource component2() {
        return this.source;
    }

    @NonNull
    public final String component3() {
        return this.taskUuid;
    }

    @Nullable
    public final String component4() {
        return this.displayName;
    }

    @Nullable
    public final String component5() {
        return this.cover;
    }

    @Nullable
    public final ULong component6() {
        return this.byteCount;
    }

    @Override
    public int hashCode() {
        // Starts from (id.hashCode() * 31 + source.hashCode()) * 31 and lets HashCodes.combine
        // fold in taskUuid. It then adds each nullable field as 0 when null and multiplies by 31
        // between fields. It must use the same fields as equals.
        int taskUuidHash = HashCodes.combine(this.taskUuid, (this.source.hashCode() + (this.id.hashCode() * 31)) * 31, 31);
        String displayName = this.displayName;
        int displayNameHash = (taskUuidHash + (displayName == null ? 0 : displayName.hashCode())) * 31;
        String cover = this.cover;
        int coverHash = (displayNameHash + (cover == null ? 0 : cover.hashCode())) * 31;
        ULong byteCount = this.byteCount;
        return coverHash + (byteCount != null ? byteCount.hashCode() : 0);
    }

    public final void setByteCount(@Nullable ULong byteCount) {
        this.byteCount = byteCount;
    }

    public final void setCover(@Nullable String cover) {
        this.cover = cover;
    }

    public final void setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
    }

    /**
     * Rejects null before assigning, so a failed call leaves the old id in place; setSource and
     * setTaskUuid do the same.
     */
    public final void setId(@NonNull String id) {
        id.getClass();
        this.id = id;
    }

    public final void setSource(@NonNull ChatAttachmentReferenceSource source) {
        source.getClass();
        this.source = source;
    }

    public final void setTaskUuid(@NonNull String taskUuid) {
        taskUuid.getClass();
        this.taskUuid = taskUuid;
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatListeningAttachmentCandidate(id=" + this.id + ", source=" + this.source + ", taskUuid=" + this.taskUuid + ", displayName=" + this.displayName + ", cover=" + this.cover + ", byteCount=" + this.byteCount + ")";
    }

    public ChatListeningAttachmentCandidate(String id, ChatAttachmentReferenceSource source, String taskUuid, String displayName, String cover, ULong byteCount) {
        id.getClass();
        source.getClass();
        taskUuid.getClass();
        this.id = id;
        this.source = source;
        this.taskUuid = taskUuid;
        this.displayName = displayName;
        this.cover = cover;
        this.byteCount = byteCount;
    }

    /**
     * The marker is never read; this only forwards to the six-argument constructor.
     */
    public ChatListeningAttachmentCandidate(String id, ChatAttachmentReferenceSource source, String taskUuid, String displayName, String cover, ULong byteCount, DefaultConstructorMarker marker) {
        this(id, source, taskUuid, displayName, cover, byteCount);
    }
}
