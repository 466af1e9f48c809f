/*
 * Holds an immutable task id, source name and source part, with value equality, hashing, a
 * readable string form and copying that can keep any field. Each field can be read two ways,
 * through a componentN accessor and through a getter. copy$default fills each unselected copy
 * argument from the current instance, then delegates to copy.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.model.ChatListeningSourcePart;
import kotlin.jvm.internal.Intrinsics;

public final class ChatListeningProvenance {

    @NonNull
    public final ChatListeningSourcePart sourcePart;

    @NonNull
    public final String sourceName;

    @NonNull
    public final String taskUuid;

    /**
     * The argument order taskUuid, sourceName, sourcePart matches component1 to component3 and
     * copy.
     */
    public ChatListeningProvenance(@NonNull String taskUuid, @NonNull String sourceName, @NonNull ChatListeningSourcePart sourcePart) {
        this.taskUuid = taskUuid;
        this.sourceName = sourceName;
        this.sourcePart = sourcePart;
    }

    /**
     * Mask bit 1 keeps the current taskUuid, bit 2 the sourceName and bit 4 the sourcePart. For
     * example, mask 5 with arguments ("a", "b", p) keeps the current taskUuid and sourcePart but
     * takes "b" as the name.
     */
    public static ChatListeningProvenance copy$default(ChatListeningProvenance provenance, String str, String str2, ChatListeningSourcePart chatListeningSourcePart, int i, Object obj) {
        if ((i & 1) != 0) {
            str = provenance.taskUuid;
        }
        if ((i & 2) != 0) {
            str2 = provenance.sourceName;
        }
        if ((i & 4) != 0) {
            chatListeningSourcePart = provenance.sourcePart;
        }
        return provenance.copy(str, str2, chatListeningSourcePart);
    }

    @NonNull
    public final String component1() {
        return this.taskUuid;
    }

    @NonNull
    public final String component2() {
        return this.sourceName;
    }

    @NonNull
    public final ChatListeningSourcePart component3() {
        return this.sourcePart;
    }

    @NonNull
    public final ChatListeningProvenance copy(@NonNull String taskUuid, @NonNull String sourceName, @NonNull ChatListeningSourcePart sourcePart) {
        return new ChatListeningProvenance(taskUuid, sourceName, sourcePart);
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatListeningProvenance)) {
            return false;
        }
        ChatListeningProvenance other = (ChatListeningProvenance) obj;
        // The strings are compared with Intrinsics.areEqual, which also counts two nulls as equal,
        // while sourcePart must be the very same reference.
        return Intrinsics.areEqual(this.taskUuid, other.taskUuid) && Intrinsics.areEqual(this.sourceName, other.sourceName) && this.sourcePart == other.sourcePart;
    }

    /**
     * Returns the same field as component2, under a second name.
     */
    @NonNull
    public final String getSourceDisplayName() {
        return this.sourceName;
    }

    @NonNull
    public final ChatListeningSourcePart getSourcePartValue() {
        return this.sourcePart;
    }

    @NonNull
    public final String getTaskId() {
        return this.taskUuid;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Feeds taskUuid's hash times 31 and sourceName into HashCombiner, then adds sourcePart's
        // hash on top.
        return this.sourcePart.hashCode() + HashCombiner.combine(this.sourceName, this.taskUuid.hashCode() * 31, 31);
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        String str = this.taskUuid;
        String str2 = this.sourceName;
        ChatListeningSourcePart chatListeningSourcePart = this.sourcePart;
        StringBuilder sb = new StringBuilder("ChatListeningProvenance(taskUuid=");
        sb.append(str);
        sb.append(", sourceName=");
        sb.append(str2);
        sb.append(", sourcePart=");
        sb.append(chatListeningSourcePart);
        sb.append(")");
        return sb.toString();
    }
}
