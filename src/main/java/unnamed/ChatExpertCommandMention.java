package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Mutable pair of occurrence id and descriptor. equals and hashCode use both fields, so calling a
 * setter changes the hash of an instance already used as a map key or set element.
 */
public final class ChatExpertCommandMention {
    @NonNullType
    public String occurrenceId;
    @NonNullType
    public SixFieldRecord descriptor;
    /**
     * Companion holds no state.
     */
    @NonNullType
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
        }
    }

    public ChatExpertCommandMention(@NonNullType String str, @NonNullType SixFieldRecord chatExpertDescriptor) {
        this.occurrenceId = str;
        this.descriptor = chatExpertDescriptor;
    }

    /**
     * Bit 1 keeps the occurrenceId and bit 2 keeps the descriptor. For example, mask 1 with a new
     * descriptor keeps the id and swaps the descriptor. obj is ignored.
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

    @NonNullType
    public final String component1() {
        return this.occurrenceId;
    }

    @NonNullType
    public final SixFieldRecord component2() {
        return this.descriptor;
    }

    @NonNullType
    public final ChatExpertCommandMention copy(@NonNullType String str, @NonNullType SixFieldRecord chatExpertDescriptor) {
        return new ChatExpertCommandMention(str, chatExpertDescriptor);
    }

    @Override
    public boolean equals(@NullableType Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ChatExpertCommandMention chatExpertCommandMention)) {
            return false;
        }
        return Equality.areEqual(this.occurrenceId, chatExpertCommandMention.occurrenceId) && Equality.areEqual(this.descriptor, chatExpertCommandMention.descriptor);
    }

    @NonNullType
    public final SixFieldRecord getDescriptor() {
        return this.descriptor;
    }

    @NonNullType
    public final String getOccurrenceId() {
        return this.occurrenceId;
    }

    @Override
    public int hashCode() {
        // Both fields must be non-null or this throws.
        return (this.occurrenceId.hashCode() * 31) + this.descriptor.hashCode();
    }

    public final void setDescriptor(@NonNullType SixFieldRecord chatExpertDescriptor) {
        this.descriptor = chatExpertDescriptor;
    }

    public final void setOccurrenceId(@NonNullType String str) {
        this.occurrenceId = str;
    }

    @Override
    @NonNullType
    public String toString() {
        return "ChatExpertCommandMention(occurrenceId=" + this.occurrenceId + ", descriptor=" + this.descriptor + ")";
    }
}
