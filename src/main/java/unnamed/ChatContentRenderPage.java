/*
 * Holds the state for rendering one chat content item as a mutable object with public fields. It
 * carries identity and position, kind, completeness, attachment coverage and a list of render
 * fragments. It also carries an optional user delivery outcome, client turn id, copy completeness
 * and copied content, plus a nullable display state. The constructor, copy and each setter for a
 * required field call getClass() on their argument, so a null throws NullPointerException before
 * anything is stored. equals and hashCode cover all eleven fields, so changing a field after a
 * page goes into a hash-based collection changes its hash and can make it unfindable.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatContentAttachmentCoverage;
import com.alibaba.dalrinia.core.ChatContentCompleteness;
import com.alibaba.dalrinia.core.ChatContentItemKind;
import com.alibaba.dalrinia.core.ChatMessageDisplayState;
import com.alibaba.dalrinia.core.ChatPromptOutcome2;
import com.alibaba.dalrinia.core.Content;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatContentRenderPage {

    /**
     * Shared stateless companion, built through the int constructor whose argument is ignored.
     */
    @NonNull
    public static final Companion companion = new Companion(0);

    @NonNull
    public String itemId;

    /**
     * Any long is accepted; nothing here checks its sign or ordering against other pages.
     */
    public long position;

    @NonNull
    public ChatContentItemKind kind;

    @NonNull
    public ChatContentCompleteness completeness;

    @NonNull
    public ChatContentAttachmentCoverage attachmentCoverage;

    /**
     * Stored by reference: the constructor, setFragments and copy keep the caller's list, so later
     * changes to that list show up in this page's equals, hashCode and toString.
     */
    @NonNull
    public List<ChatContentRenderFragment> fragments;

    @Nullable
    public ChatPromptOutcome2 userDelivery;

    @Nullable
    public String userClientTurnId;

    @NonNull
    public ChatContentCompleteness userCopyCompleteness;

    @Nullable
    public Content userCopy;

    /**
     * Parameter order here matches both copy and the bit order of the copy$default mask.
     */
    public ChatContentRenderPage(
            @Nullable ChatMessageDisplayState chatMessageDisplayState,
            @NonNull String itemId2,
            long position2,
            @NonNull ChatContentItemKind chatContentItemKind,
            @NonNull ChatContentCompleteness chatContentCompleteness,
            @NonNull ChatContentAttachmentCoverage chatContentAttachmentCoverage,
            @NonNull List<ChatContentRenderFragment> list,
            @Nullable ChatPromptOutcome2 chatPromptOutcome2,
            @Nullable String clientTurnId,
            @NonNull ChatContentCompleteness copyCompleteness,
            @Nullable Content content) {
        // Each required argument is null-checked before any field is assigned, so a null throws
        // here; the nullable arguments (display state, delivery, turn id, copy) are stored without
        // a check.
        itemId2.getClass();
        chatContentItemKind.getClass();
        chatContentCompleteness.getClass();
        chatContentAttachmentCoverage.getClass();
        list.getClass();
        copyCompleteness.getClass();
        this.displayState = chatMessageDisplayState;
        this.itemId = itemId2;
        this.position = position2;
        this.kind = chatContentItemKind;
        this.completeness = chatContentCompleteness;
        this.attachmentCoverage = chatContentAttachmentCoverage;
        this.fragments = list;
        this.userDelivery = chatPromptOutcome2;
        this.userClientTurnId = clientTurnId;
        this.userCopyCompleteness = copyCompleteness;
        this.userCopy = content;
    }

    /**
     * Each set bit in mask keeps the source page's value for that parameter instead of the passed
     * one: 1 display state, 2 itemId, 4 position, 8 kind, 16 completeness, 32 attachment coverage,
     * 64 fragments, 128 user delivery, 256 client turn id, 512 copy completeness, 1024 user copy.
     * For example, mask 2047 (all eleven bits) copies every field, while mask 2046 takes only the
     * display state from the argument. The trailing Object is ignored, and copy still null-checks,
     * so a clear bit paired with a null required argument throws.
     */
    public static ChatContentRenderPage copy$default(ChatContentRenderPage chatContentRenderPage, ChatMessageDisplayState chatMessageDisplayState, String itemId, long position, ChatContentItemKind chatContentItemKind, ChatContentCompleteness chatContentCompleteness, ChatContentAttachmentCoverage chatContentAttachmentCoverage, List list, ChatPromptOutcome2 chatPromptOutcome2, String clientTurnId, ChatContentCompleteness copyCompleteness, Content content, int mask, Object unused) {
        return chatContentRenderPage.copy((mask & 1) != 0 ? chatContentRenderPage.displayState : chatMessageDisplayState, (mask & 2) != 0 ? chatContentRenderPage.itemId : itemId, (mask & 4) != 0 ? chatContentRenderPage.position : position, (mask & 8) != 0 ? chatContentRenderPage.kind : chatContentItemKind, (mask & 16) != 0 ? chatContentRenderPage.completeness : chatContentCompleteness, (mask & 32) != 0 ? chatContentRenderPage.attachmentCoverage : chatContentAttachmentCoverage, (mask & 64) != 0 ? chatContentRenderPage.fragments : list, (mask & 128) != 0 ? chatContentRenderPage.userDelivery : chatPromptOutcome2, (mask & 256) != 0 ? chatContentRenderPage.userClientTurnId : clientTurnId, (mask & 512) != 0 ? chatContentRenderPage.userCopyCompleteness : copyCompleteness, (mask & 1024) != 0 ? chatContentRenderPage.userCopy : content);
    }

    /**
     * Accepts null, which hashCode then counts as 0 and toString prints as "null".
     */
    public final void setDisplayState(@Nullable ChatMessageDisplayState chatMessageDisplayState) {
        this.displayState = chatMessageDisplayState;
    }

    /**
     * Same getClass() null guard as the constructor; the list itself is kept, not copied.
     */
    public final void setFragments(@NonNull List<ChatContentRenderFragment> list) {
        list.getClass();
        this.fragments = list;
    }

    public final void setItemId(@NonNull String itemId) {
        itemId.getClass();
        this.itemId = itemId;
    }

    public final void setKind(@NonNull ChatContentItemKind chatContentItemKind) {
        chatContentItemKind.getClass();
        this.kind = chatContentItemKind;
    }

    public final void setPosition(long position) {
        this.position = position;
    }

    public final void setUserClientTurnId(@Nullable String userClientTurnId) {
        this.userClientTurnId = userClientTurnId;
    }

    public final void setUserCopy(@Nullable Content content) {
        this.userCopy = content;
    }

    public final void setUserCopyCompleteness(@NonNull ChatContentCompleteness chatContentCompleteness) {
        chatContentCompleteness.getClass();
        this.userCopyCompleteness = chatContentCompleteness;
    }

    public final void setUserDelivery(@Nullable ChatPromptOutcome2 chatPromptOutcome2) {
        this.userDelivery = chatPromptOutcome2;
    }

    @Nullable
    public final ChatMessageDisplayState getDisplayState() {
        return this.displayState;
    }

    /**
     * Returns the same field as getUserCopyCompleteness.
     */
    @NonNull
    public final ChatContentCompleteness fetchUserCopyCompleteness() {
        return this.userCopyCompleteness;
    }

    @Nullable
    public final Content getUserCopy() {
        return this.userCopy;
    }

    @NonNull
    public final String getItemId() {
        return this.itemId;
    }

    public final long getPosition() {
        return this.position;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatContentRenderPage)) {
            return false;
        }
        ChatContentRenderPage page = (ChatContentRenderPage) other;
        // Display state, kind, both completeness values and attachment coverage are compared by
        // reference with !=. itemId, fragments, user delivery, client turn id and user copy go
        // through Equality.areEqual, and position is compared as a raw long. The first mismatch
        // returns false, so later fields are not examined.
        if (this.displayState != page.displayState) {
            return false;
        }
        if (!Equality.areEqual(this.itemId, page.itemId)) {
            return false;
        }
        if (this.position != page.position) {
            return false;
        }
        if (this.kind != page.kind) {
            return false;
        }
        if (this.completeness != page.completeness) {
            return false;
        }
        if (this.attachmentCoverage != page.attachmentCoverage) {
            return false;
        }
        if (!Equality.areEqual(this.fragments, page.fragments)) {
            return false;
        }
        if (!Equality.areEqual(this.userDelivery, page.userDelivery)) {
            return false;
        }
        if (!Equality.areEqual(this.userClientTurnId, page.userClientTurnId)) {
            return false;
        }
        if (this.userCopyCompleteness != page.userCopyCompleteness) {
            return false;
        }
        if (!Equality.areEqual(this.userCopy, page.userCopy)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final ChatContentItemKind getKind() {
        return this.kind;
    }

    @NonNull
    public final ChatContentCompleteness getCompleteness() {
        return this.completeness;
    }

    @NonNull
    public final ChatContentAttachmentCoverage getAttachmentCoverage() {
        return this.attachmentCoverage;
    }

    @Override
    public int hashCode() {
        ChatMessageDisplayState displayState = this.displayState;
        // A null display state contributes 0. Each later step adds a field's hash to the running
        // result and multiplies by 31, while itemId, position and fragments are folded in by the
        // accumulate helpers with the same multiplier. The final userCopy term is added without a
        // trailing multiply, so with userCopy null the last step adds 0.
        int result = (displayState == null ? 0 : displayState.hashCode()) * 31;
        result = StringHashes.accumulate(this.itemId, result, 31);
        result = LongHashes.accumulate(this.position, result, 31);
        result = (this.kind.hashCode() + result) * 31;
        result = (this.completeness.hashCode() + result) * 31;
        result = (this.attachmentCoverage.hashCode() + result) * 31;
        result = ListHashes.accumulate(this.fragments, result, 31);
        ChatPromptOutcome2 userDelivery = this.userDelivery;
        result = (result + (userDelivery == null ? 0 : userDelivery.hashCode())) * 31;
        String userClientTurnId = this.userClientTurnId;
        result = (result + (userClientTurnId == null ? 0 : userClientTurnId.hashCode())) * 31;
        result = (this.userCopyCompleteness.hashCode() + result) * 31;
        Content userCopy = this.userCopy;
        return result + (userCopy == null ? 0 : userCopy.hashCode());
    }

    /**
     * Nullable, and first in equals, hashCode, toString and the copy$default mask (bit value 1).
     */
    @Nullable
    public ChatMessageDisplayState displayState;

    @NonNull
    public final List<ChatContentRenderFragment> getFragments() {
        return this.fragments;
    }

    @Nullable
    public final String getUserClientTurnId() {
        return this.userClientTurnId;
    }

    @Override
    @NonNull
    public String toString() {
        // Writes name=value pairs in constructor order inside "ChatContentRenderPage(...)";
        // StringBuilder.append prints null fields as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("ChatContentRenderPage(");
        sb.append("displayState=");
        sb.append(this.displayState);
        sb.append(", itemId=");
        sb.append(this.itemId);
        sb.append(", position=");
        sb.append(this.position).append(", kind=");
        sb.append(this.kind);
        sb.append(", completeness=");
        sb.append(this.completeness);
        sb.append(", attachmentCoverage=");
        sb.append(this.attachmentCoverage);
        sb.append(", fragments=");
        sb.append(this.fragments);
        sb.append(", userDelivery=");
        sb.append(this.userDelivery);
        sb.append(", userClientTurnId=");
        sb.append(this.userClientTurnId);
        sb.append(", userCopyCompleteness=");
        sb.append(this.userCopyCompleteness);
        sb.append(", userCopy=");
        sb.append(this.userCopy);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Returns the same field as getAttachmentCoverage; the other read methods mirror their get
     * counterparts the same way.
     */
    @NonNull
    public final ChatContentAttachmentCoverage readAttachmentCoverage() {
        return this.attachmentCoverage;
    }

    @NonNull
    public final ChatContentCompleteness readCompleteness() {
        return this.completeness;
    }

    @Nullable
    public final ChatMessageDisplayState readDisplayState() {
        return this.displayState;
    }

    @NonNull
    public final List<ChatContentRenderFragment> readFragments() {
        return this.fragments;
    }

    @NonNull
    public final String readItemId() {
        return this.itemId;
    }

    @NonNull
    public final ChatContentItemKind readKind() {
        return this.kind;
    }

    public final long readPosition() {
        return this.position;
    }

    @Nullable
    public final String readUserClientTurnId() {
        return this.userClientTurnId;
    }

    @Nullable
    public final Content readUserCopy() {
        return this.userCopy;
    }

    @NonNull
    public final ChatContentCompleteness getUserCopyCompleteness() {
        return this.userCopyCompleteness;
    }

    @Nullable
    public final ChatPromptOutcome2 readUserDelivery() {
        return this.userDelivery;
    }

    public final void setAttachmentCoverage(@NonNull ChatContentAttachmentCoverage chatContentAttachmentCoverage) {
        chatContentAttachmentCoverage.getClass();
        this.attachmentCoverage = chatContentAttachmentCoverage;
    }

    /**
     * Null-checked as in the constructor; equals compares the new value by reference.
     */
    public final void setCompleteness(@NonNull ChatContentCompleteness chatContentCompleteness) {
        chatContentCompleteness.getClass();
        this.completeness = chatContentCompleteness;
    }

    @Nullable
    public final ChatPromptOutcome2 getUserDelivery() {
        return this.userDelivery;
    }

    /**
     * The marker argument is ignored; it only gives this overload a distinct signature, and it
     * forwards to the main constructor with all its null checks.
     */
    public ChatContentRenderPage(ChatMessageDisplayState chatMessageDisplayState, String itemId, long position, ChatContentItemKind chatContentItemKind, ChatContentCompleteness chatContentCompleteness, ChatContentAttachmentCoverage chatContentAttachmentCoverage, List list, ChatPromptOutcome2 chatPromptOutcome2, String clientTurnId, ChatContentCompleteness copyCompleteness, Content content, DefaultConstructorMarker marker) {
        this(chatMessageDisplayState, itemId, position, chatContentItemKind, chatContentCompleteness, chatContentAttachmentCoverage, list, chatPromptOutcome2, clientTurnId, copyCompleteness, content);
    }

    @NonNull
    public final ChatContentRenderPage copy(@Nullable ChatMessageDisplayState chatMessageDisplayState, @NonNull String itemId, long position, @NonNull ChatContentItemKind chatContentItemKind, @NonNull ChatContentCompleteness chatContentCompleteness, @NonNull ChatContentAttachmentCoverage chatContentAttachmentCoverage, @NonNull List<ChatContentRenderFragment> list, @Nullable ChatPromptOutcome2 chatPromptOutcome2, @Nullable String clientTurnId, @NonNull ChatContentCompleteness copyCompleteness, @Nullable Content content) {
        // Validates required arguments the same way as the constructor, then builds a new page and
        // leaves this one unchanged. The fragments list and any other object passed in are shared
        // with the new page, not cloned.
        itemId.getClass();
        chatContentItemKind.getClass();
        chatContentCompleteness.getClass();
        chatContentAttachmentCoverage.getClass();
        list.getClass();
        copyCompleteness.getClass();
        return new ChatContentRenderPage(chatMessageDisplayState, itemId, position, chatContentItemKind, chatContentCompleteness, chatContentAttachmentCoverage, list, chatPromptOutcome2, clientTurnId, copyCompleteness, content);
    }

    /**
     * Holds no fields; its three constructors do nothing and differ only in signature.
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
