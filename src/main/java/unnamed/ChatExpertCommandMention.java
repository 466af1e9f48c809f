/*
 * Mutable pair of an occurrence id string and a SixFieldRecord descriptor, with copy, componentN,
 * equals, hashCode and toString over those two fields. Both fields have public setters and both
 * feed equals and hashCode. Changing either one while an instance sits in a hash-based collection
 * therefore leaves it filed under its old hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatExpertCommandMention {
    @NonNull
    public String occurrenceId;
    @NonNull
    public SixFieldRecord descriptor;
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Companion holds no state, and its int and marker constructors ignore their arguments.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
        }
    }

    public ChatExpertCommandMention(@NonNull String str, @NonNull SixFieldRecord chatExpertDescriptor) {
        this.occurrenceId = str;
        this.descriptor = chatExpertDescriptor;
    }

    /**
     * Bit 1 of i keeps the existing occurrenceId and bit 2 keeps the existing descriptor, so i = 3
     * returns an equal copy. obj is not read.
     */
    public static ChatExpertCommandMention copy$default(ChatExpertCommandMention chatExpertCommandMention, String str, SixFieldRecord chatExpertDescriptor, int i, Object obj) {
        if ((i & 1) != 0) {
            str = chatExpertCommandMention.occurrenceId;
        }
        if ((i & 2) != 0) {
            chatExpertDescriptor = chatExpertCommandMention.descriptor;
        }
        return chatExpertCommandMention.copy(str, chatExpertDescriptor);
    }

    @NonNull
    public final String component1() {
        return this.occurrenceId;
    }

    @NonNull
    public final SixFieldRecord component2() {
        return this.descriptor;
    }

    @NonNull
    public final ChatExpertCommandMention copy(@NonNull String str, @NonNull SixFieldRecord chatExpertDescriptor) {
        return new ChatExpertCommandMention(str, chatExpertDescriptor);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ChatExpertCommandMention chatExpertCommandMention)) {
            return false;
        }
        return Equality.areEqual(this.occurrenceId, chatExpertCommandMention.occurrenceId) && Equality.areEqual(this.descriptor, chatExpertCommandMention.descriptor);
    }

    @NonNull
    public final SixFieldRecord getDescriptor() {
        return this.descriptor;
    }

    @NonNull
    public final String getOccurrenceId() {
        return this.occurrenceId;
    }

    @Override
    public int hashCode() {
        // Example: an occurrenceId hashing to 10 and a descriptor hashing to 5 give 10 * 31 + 5 =
        // 315.
        return (this.occurrenceId.hashCode() * 31) + this.descriptor.hashCode();
    }

    public final void setDescriptor(@NonNull SixFieldRecord chatExpertDescriptor) {
        this.descriptor = chatExpertDescriptor;
    }

    public final void setOccurrenceId(@NonNull String str) {
        this.occurrenceId = str;
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatExpertCommandMention(occurrenceId=" + this.occurrenceId + ", descriptor=" + this.descriptor + ")";
    }
}
