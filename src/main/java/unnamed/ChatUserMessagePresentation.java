/*
 * Holds five mutable fields (received attachments, a display state, input segments, a Content
 * value and pending listening attachments) with value semantics in the Kotlin data-class pattern.
 * The instance copy method builds a new object from explicit values. The static copy overload
 * fills any omitted argument from an existing instance, chosen by a bitmask. equals, hashCode and
 * toString all cover the five fields. Several getters are second names for the same fields, so a
 * setter call shows through all of them.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatMessageDisplayState;
import com.alibaba.dalrinia.core.ChatInputPart;
import com.alibaba.dalrinia.core.Content;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final
class ChatUserMessagePresentation
{
    /**
     * Shared instance; the Companion class declares only constructors.
     */
    @NonNull public static final Companion Companion = new Companion(0);

    /**
     * Every field is public and also has a setter, so any code may swap these references; equals
     * and hashCode read them afresh on each call.
     */
    @NonNull public List<ReceivedAttachment> receivedAttachments;

    @NonNull public ChatMessageDisplayState state;

    @NonNull public List<? extends ChatInputPart> segments;

    @NonNull public Content copy;

    @NonNull public List<ChatAttachmentName> pendingListeningAttachments;

    /**
     * Keeps the given references without copying them.
     */
    public ChatUserMessagePresentation(
        @NonNull
        List<ReceivedAttachment> receivedAttachments,
        @NonNull
        ChatMessageDisplayState state,
        @NonNull
        List<? extends ChatInputPart> segments,
        @NonNull
        Content copy,
        @NonNull
        List<ChatAttachmentName> pendingListeningAttachments
    )
    {
        this.receivedAttachments = receivedAttachments;
        this.state = state;
        this.segments = segments;
        this.copy = copy;
        this.pendingListeningAttachments = pendingListeningAttachments;
    }

    public final @NonNull List<ReceivedAttachment> getReceivedAttachments() {
        return this.receivedAttachments;
    }

    public final @NonNull ChatMessageDisplayState getState() {
        return this.state;
    }

    public final @NonNull List<ChatInputPart> getSegments() {
        // Casts the wildcard-typed field to List<ChatInputPart> without copying, so the same list
        // object is returned.
        return (List<ChatInputPart>) this.segments;
    }

    public final @NonNull Content getCopy() {
        return this.copy;
    }

    public final @NonNull List<ChatAttachmentName> getPendingListeningAttachments() {
        return this.pendingListeningAttachments;
    }

    /**
     * Returns a new instance built from exactly the given values and leaves the receiver
     * unchanged.
     */
    public final @NonNull ChatUserMessagePresentation copy(@NonNull List<ReceivedAttachment> receivedAttachments, @NonNull ChatMessageDisplayState state, @NonNull List<? extends ChatInputPart> segments, @NonNull Content copy, @NonNull List<ChatAttachmentName> pendingListeningAttachments) {
        return new ChatUserMessagePresentation(receivedAttachments, state, segments, copy, pendingListeningAttachments);
    }

    /**
     * Each set bit in n keeps the receiver's field in place of the matching argument: 1
     * receivedAttachments, 2 state, 4 segments, 8 copy, 16 pendingListeningAttachments. For
     * example, n = 5 (1 + 4) takes receivedAttachments and segments from
     * chatUserMessagePresentation and the other three from the arguments, while n = 31 gives a
     * field-for-field duplicate.
     */
    public static ChatUserMessagePresentation copy(ChatUserMessagePresentation chatUserMessagePresentation, List list, ChatMessageDisplayState state, List list2, Content content, List list3, int n, Object object) {
        if ((n & 1) != 0) {
            list = chatUserMessagePresentation.receivedAttachments;
        }
        if ((n & 2) != 0) {
            state = chatUserMessagePresentation.state;
        }
        if ((n & 4) != 0) {
            list2 = chatUserMessagePresentation.segments;
        }
        if ((n & 8) != 0) {
            content = chatUserMessagePresentation.copy;
        }
        if ((n & 16) != 0) {
            list3 = chatUserMessagePresentation.pendingListeningAttachments;
        }
        return chatUserMessagePresentation.copy(list, state, list2, content, list3);
    }

    /**
     * Returns the same reference as getCopy.
     */
    public final @NonNull Content getCopyRef() {
        return this.copy;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ChatUserMessagePresentation)) {
            return false;
        }
        ChatUserMessagePresentation chatUserMessagePresentation = (ChatUserMessagePresentation) object;
        if (!Equality.areEqual(this.receivedAttachments, chatUserMessagePresentation.receivedAttachments)) {
            return false;
        }
        // state is compared by reference, not through Equality.areEqual, so two distinct state
        // objects make the messages unequal even if their own equals would match.
        if (this.state != chatUserMessagePresentation.state) {
            return false;
        }
        if (!Equality.areEqual(this.segments, chatUserMessagePresentation.segments)) {
            return false;
        }
        if (!Equality.areEqual(this.copy, chatUserMessagePresentation.copy)) {
            return false;
        }
        return Equality.areEqual(this.pendingListeningAttachments, chatUserMessagePresentation.pendingListeningAttachments);
    }

    /**
     * This getter and the three after it return the same fields as getPendingListeningAttachments,
     * getReceivedAttachments, getSegments and getState.
     */
    public final @NonNull List<ChatAttachmentName> getPendingAttachments() {
        return this.pendingListeningAttachments;
    }

    public final @NonNull List<ReceivedAttachment> getReceivedList() {
        return this.receivedAttachments;
    }

    public final @NonNull List<ChatInputPart> getSegmentList() {
        return (List<ChatInputPart>)this.segments;
    }

    public final @NonNull ChatMessageDisplayState getStateValue() {
        return this.state;
    }

    /**
     * Setters change fields that equals and hashCode read, so an instance mutated while held in a
     * hash-based collection stays filed under its old hash and lookups can miss it.
     */
    public final void setCopy(@NonNull Content content) {
        this.copy = content;
    }

    public final void setPendingListeningAttachments(@NonNull List<ChatAttachmentName> pendingListeningAttachments) {
        this.pendingListeningAttachments = pendingListeningAttachments;
    }

    public final void setReceivedAttachments(@NonNull List<ReceivedAttachment> receivedAttachments) {
        this.receivedAttachments = receivedAttachments;
    }

    public final void setSegments(@NonNull List<? extends ChatInputPart> segments) {
        this.segments = segments;
    }

    public final void setState(@NonNull ChatMessageDisplayState state) {
        this.state = state;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order equals checks them, with multiplier 31:
        // receivedAttachments and state, then segments through HashCodes.combine, then copy and
        // pendingListeningAttachments.
        int result = (this.receivedAttachments.hashCode() * 31 + this.state.hashCode()) * 31;
        result = HashCodes.combine(this.segments, result, 31);
        return (result + this.copy.hashCode()) * 31 + this.pendingListeningAttachments.hashCode();
    }

    @Override
    public @NonNull String toString() {
        // Builds the text up to the last label and hands the last field and the closing ')' to
        // ToStrings.finish.
        return ToStrings.finish(new StringBuilder("ChatUserMessagePresentation(receivedAttachments=").append(this.receivedAttachments).append(", state=").append(this.state).append(", segments=").append(this.segments).append(", copy=").append(this.copy).append(", pendingListeningAttachments="), this.pendingListeningAttachments, ')');
    }

    /**
     * Declares only constructors; its one instance is the Companion field above.
     */
    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

}
