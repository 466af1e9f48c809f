/*
 * Holds one chat content item as a mutable record: its id, position, kind and completeness, its
 * content parts, optional rendering and artifact pages, and user-side prompt details such as
 * delivery outcome, client turn id and attached files. Six fields must not be null: attachment
 * coverage, item id, kind, completeness, parts and user files. The constructor, copy and their
 * setters guard these six, while the other object fields accept null. Every field is public and
 * also has a getter, a setter and a positional componentN accessor, so callers can read or change
 * it in place. copy and copy$default build new entries that reuse field references, and equals,
 * hashCode and toString cover all fifteen fields in constructor order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatContentAttachmentCoverage;
import com.alibaba.dalrinia.core.ChatContentCompleteness;
import com.alibaba.dalrinia.core.ChatContentItemKind;
import com.alibaba.dalrinia.core.ChatMessageDisplayState;
import com.alibaba.dalrinia.core.ChatPromptOutcome2;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Declared final, so no subclass can change how equals and hashCode treat instances.
 */
public final class ChatContentEntry {
    /**
     * Single shared companion, built through the int constructor; the 0 passed is never read and
     * the object holds no state.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Compared in equals by reference with != rather than by equals, and counted as 0 in hashCode
     * when null.
     */
    @Nullable
    public ChatMessageDisplayState displayState;
    @Nullable
    public ChatContentRenderPage renderPage;
    @NonNull
    public ChatContentAttachmentCoverage attachmentCoverage;
    @NonNull
    public String itemId;
    /**
     * Primitive long, so it has no null case, and no range or uniqueness check is applied anywhere
     * in this class.
     */
    public long position;
    @NonNull
    public ChatContentItemKind kind;
    @NonNull
    public ChatContentCompleteness completeness;
    /**
     * Stored by reference: the constructor, copy, copy$default, getter and setter all pass the
     * same list object along, so an entry and its copies can share one list.
     */
    @NonNull
    public List<ChatContentPartRecord> parts;
    @Nullable
    public ChatMarkdownProjection markdownProjection;
    @Nullable
    public ChatArtifactPage artifactPage;
    @Nullable
    public ChatUserMessagePresentation userPresentation;
    @Nullable
    public ChatPromptOutcome2 userDelivery;
    @Nullable
    public String userClientTurnId;
    /**
     * Shares the same by-reference handling as parts, and is guarded against null on every path
     * that sets it except direct field assignment.
     */
    @NonNull
    public List<ChatPromptFile> userFiles;
    @Nullable
    public String nextAnchor;

    @NonNull
    public final ChatContentCompleteness getCompleteness() {
        return this.completeness;
    }

    @Nullable
    public final ChatMessageDisplayState getDisplayState() {
        return this.displayState;
    }

    @NonNull
    public final ChatContentItemKind getKind() {
        return this.kind;
    }

    /**
     * Returns the stored list object itself, not a copy.
     */
    @NonNull
    public final List<ChatContentPartRecord> getParts() {
        return this.parts;
    }

    /**
     * Checks the six non-null object parameters with Intrinsics.checkNotNullParameter, which
     * throws naming the parameter, before any field is assigned. Position and the nullable
     * parameters are stored exactly as given.
     */
    public ChatContentEntry(ChatMessageDisplayState chatMessageDisplayState, ChatContentRenderPage renderPage, ChatContentAttachmentCoverage attachmentCoverage, String itemId, long position, ChatContentItemKind kind, ChatContentCompleteness completeness, List<ChatContentPartRecord> parts, ChatMarkdownProjection markdownProjection, ChatArtifactPage artifactPage, ChatUserMessagePresentation userPresentation, ChatPromptOutcome2 userDelivery, String userClientTurnId, List<ChatPromptFile> userFiles, String nextAnchor) {
        Intrinsics.checkNotNullParameter(attachmentCoverage, "attachmentCoverage");
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(completeness, "completeness");
        Intrinsics.checkNotNullParameter(parts, "parts");
        Intrinsics.checkNotNullParameter(userFiles, "userFiles");
        this.displayState = chatMessageDisplayState;
        this.renderPage = renderPage;
        this.attachmentCoverage = attachmentCoverage;
        this.itemId = itemId;
        this.position = position;
        this.kind = kind;
        this.completeness = completeness;
        this.parts = parts;
        this.markdownProjection = markdownProjection;
        this.artifactPage = artifactPage;
        this.userPresentation = userPresentation;
        this.userDelivery = userDelivery;
        this.userClientTurnId = userClientTurnId;
        this.userFiles = userFiles;
        this.nextAnchor = nextAnchor;
    }

    public final long getPosition() {
        return this.position;
    }

    @Nullable
    public final ChatMarkdownProjection getMarkdownProjection() {
        return this.markdownProjection;
    }

    @Nullable
    public final ChatArtifactPage getArtifactPage() {
        return this.artifactPage;
    }

    @Nullable
    public final ChatUserMessagePresentation getUserPresentation() {
        return this.userPresentation;
    }

    @Nullable
    public final ChatPromptOutcome2 getUserDelivery() {
        return this.userDelivery;
    }

    @Nullable
    public final String getUserClientTurnId() {
        return this.userClientTurnId;
    }

    @NonNull
    public final List<ChatPromptFile> getUserFiles() {
        return this.userFiles;
    }

    @Nullable
    public final String getNextAnchor() {
        return this.nextAnchor;
    }

    @Nullable
    public final ChatContentRenderPage getRenderPage() {
        return this.renderPage;
    }

    /**
     * Ignores the trailing DefaultConstructorMarker and forwards all fifteen values unchanged to
     * the main constructor, so the same null checks apply.
     */
    public ChatContentEntry(ChatMessageDisplayState chatMessageDisplayState, ChatContentRenderPage renderPage, ChatContentAttachmentCoverage chatContentAttachmentCoverage, String str, long j, ChatContentItemKind chatContentItemKind, ChatContentCompleteness chatContentCompleteness, List list, ChatMarkdownProjection chatMarkdownProjection, ChatArtifactPage chatArtifactPage, ChatUserMessagePresentation chatUserMessagePresentation, ChatPromptOutcome2 chatPromptOutcome, String str2, List list2, String str3, DefaultConstructorMarker defaultConstructorMarker) {
        this(chatMessageDisplayState, renderPage, chatContentAttachmentCoverage, str, j, chatContentItemKind, chatContentCompleteness, list, chatMarkdownProjection, chatArtifactPage, chatUserMessagePresentation, chatPromptOutcome, str2, list2, str3);
    }

    // Bit 2 of the mask selects the default (null) render page.
    public ChatContentEntry(ChatMessageDisplayState chatMessageDisplayState, ChatContentRenderPage renderPage, ChatContentAttachmentCoverage chatContentAttachmentCoverage, String str, long j, ChatContentItemKind chatContentItemKind, ChatContentCompleteness chatContentCompleteness, List list, ChatMarkdownProjection chatMarkdownProjection, ChatArtifactPage chatArtifactPage, ChatUserMessagePresentation chatUserMessagePresentation, ChatPromptOutcome2 chatPromptOutcome, String str2, List list2, String str3, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Only bit 2 of i is read; every other argument passes through as given, so with i = 3
        // displayState is still kept, and with i = 2 a non-null renderPage argument still ends up
        // null.
        this(chatMessageDisplayState, (i & 2) != 0 ? null : renderPage, chatContentAttachmentCoverage, str, j, chatContentItemKind, chatContentCompleteness, list, chatMarkdownProjection, chatArtifactPage, chatUserMessagePresentation, chatPromptOutcome, str2, list2, str3);
    }

    /**
     * componentN returns the Nth constructor parameter, from component1 for displayState to
     * component15 for nextAnchor, which supports positional destructuring; each returns the field
     * as stored.
     */
    @NonNull
    public final ChatContentAttachmentCoverage component3() {
        return this.attachmentCoverage;
    }

    @NonNull
    public final String component4() {
        return this.itemId;
    }

    public final long component5() {
        return this.position;
    }

    @NonNull
    public final ChatContentItemKind component6() {
        return this.kind;
    }

    @NonNull
    public final ChatContentCompleteness component7() {
        return this.completeness;
    }

    @NonNull
    public final List<ChatContentPartRecord> component8() {
        return this.parts;
    }

    @Nullable
    public final ChatMarkdownProjection component9() {
        return this.markdownProjection;
    }

    @Nullable
    public final String component15() {
        return this.nextAnchor;
    }

    /**
     * Runs the same six null checks as the constructor, then returns a new entry and leaves the
     * receiver untouched; object and list arguments are stored by reference in the new entry.
     */
    @NonNull
    public final ChatContentEntry copy(@Nullable ChatMessageDisplayState displayState, @Nullable ChatContentRenderPage renderPage, @NonNull ChatContentAttachmentCoverage attachmentCoverage, @NonNull String itemId, long position, @NonNull ChatContentItemKind kind, @NonNull ChatContentCompleteness completeness, @NonNull List<ChatContentPartRecord> parts, @Nullable ChatMarkdownProjection markdownProjection, @Nullable ChatArtifactPage artifactPage, @Nullable ChatUserMessagePresentation userPresentation, @Nullable ChatPromptOutcome2 userDelivery, @Nullable String userClientTurnId, @NonNull List<ChatPromptFile> userFiles, @Nullable String nextAnchor) {
        Intrinsics.checkNotNullParameter(attachmentCoverage, "attachmentCoverage");
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(completeness, "completeness");
        Intrinsics.checkNotNullParameter(parts, "parts");
        Intrinsics.checkNotNullParameter(userFiles, "userFiles");
        return new ChatContentEntry(displayState, renderPage, attachmentCoverage, itemId, position, kind, completeness, parts, markdownProjection, artifactPage, userPresentation, userDelivery, userClientTurnId, userFiles, nextAnchor);
    }

    /**
     * Each bit of i follows constructor order, from 1 for displayState to 16384 for nextAnchor. A
     * set bit takes the receiver's current value and a clear bit takes the argument. For example,
     * i = 32767 keeps all fifteen fields, and i = 32751 (32767 minus 16) replaces only position
     * with j. The trailing Object is never read.
     */
    public static ChatContentEntry copy$default(ChatContentEntry chatContentEntry, ChatMessageDisplayState chatMessageDisplayState, ChatContentRenderPage renderPage, ChatContentAttachmentCoverage chatContentAttachmentCoverage, String str, long j, ChatContentItemKind chatContentItemKind, ChatContentCompleteness chatContentCompleteness, List list, ChatMarkdownProjection chatMarkdownProjection, ChatArtifactPage chatArtifactPage, ChatUserMessagePresentation chatUserMessagePresentation, ChatPromptOutcome2 chatPromptOutcome, String str2, List list2, String str3, int i, Object obj) {
        return chatContentEntry.copy((i & 1) != 0 ? chatContentEntry.displayState : chatMessageDisplayState, (i & 2) != 0 ? chatContentEntry.renderPage : renderPage, (i & 4) != 0 ? chatContentEntry.attachmentCoverage : chatContentAttachmentCoverage, (i & 8) != 0 ? chatContentEntry.itemId : str, (i & 16) != 0 ? chatContentEntry.position : j, (i & 32) != 0 ? chatContentEntry.kind : chatContentItemKind, (i & 64) != 0 ? chatContentEntry.completeness : chatContentCompleteness, (i & 128) != 0 ? chatContentEntry.parts : list, (i & 256) != 0 ? chatContentEntry.markdownProjection : chatMarkdownProjection, (i & 512) != 0 ? chatContentEntry.artifactPage : chatArtifactPage, (i & 1024) != 0 ? chatContentEntry.userPresentation : chatUserMessagePresentation, (i & 2048) != 0 ? chatContentEntry.userDelivery : chatPromptOutcome, (i & 4096) != 0 ? chatContentEntry.userClientTurnId : str2, (i & 8192) != 0 ? chatContentEntry.userFiles : list2, (i & 16384) != 0 ? chatContentEntry.nextAnchor : str3);
    }

    @NonNull
    public final ChatContentAttachmentCoverage getAttachmentCoverage() {
        return this.attachmentCoverage;
    }

    @NonNull
    public final String getItemId() {
        return this.itemId;
    }

    /**
     * Nullable setters like this one store any value, null included, with no check.
     */
    public final void setArtifactPage(@Nullable ChatArtifactPage chatArtifactPage) {
        this.artifactPage = chatArtifactPage;
    }

    public final void setAttachmentCoverage(@NonNull ChatContentAttachmentCoverage chatContentAttachmentCoverage) {
        // Calling getClass on a null reference throws NullPointerException, so this line keeps
        // null out of the field before the assignment runs.
        chatContentAttachmentCoverage.getClass();
        this.attachmentCoverage = chatContentAttachmentCoverage;
    }

    public final void setCompleteness(@NonNull ChatContentCompleteness chatContentCompleteness) {
        // Same getClass null guard as in setAttachmentCoverage.
        chatContentCompleteness.getClass();
        this.completeness = chatContentCompleteness;
    }

    public final void setDisplayState(@Nullable ChatMessageDisplayState chatMessageDisplayState) {
        this.displayState = chatMessageDisplayState;
    }

    public final void setItemId(@NonNull String str) {
        // Rejects null the same way; an empty string is accepted.
        str.getClass();
        this.itemId = str;
    }

    public final void setKind(@NonNull ChatContentItemKind chatContentItemKind) {
        chatContentItemKind.getClass();
        this.kind = chatContentItemKind;
    }

    public final void setMarkdownProjection(@Nullable ChatMarkdownProjection chatMarkdownProjection) {
        this.markdownProjection = chatMarkdownProjection;
    }

    public final void setNextAnchor(@Nullable String str) {
        this.nextAnchor = str;
    }

    public final void setParts(@NonNull List<ChatContentPartRecord> list) {
        // Swaps in the new list reference and leaves the previous list object as it was.
        list.getClass();
        this.parts = list;
    }

    /**
     * Accepts any long, including negative values or one already used by another entry.
     */
    public final void setPosition(long j) {
        this.position = j;
    }

    public final void setRenderPage(@Nullable ChatContentRenderPage chatContentRenderPage) {
        this.renderPage = chatContentRenderPage;
    }

    public final void setUserClientTurnId(@Nullable String str) {
        this.userClientTurnId = str;
    }

    public final void setUserDelivery(@Nullable ChatPromptOutcome2 chatPromptOutcome) {
        this.userDelivery = chatPromptOutcome;
    }

    public final void setUserFiles(@NonNull List<ChatPromptFile> list) {
        // Same getClass null guard; an empty list is accepted.
        list.getClass();
        this.userFiles = list;
    }

    public final void setUserPresentation(@Nullable ChatUserMessagePresentation chatUserMessagePresentation) {
        this.userPresentation = chatUserMessagePresentation;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatContentEntry)) {
            return false;
        }
        ChatContentEntry other = (ChatContentEntry) obj;
        // displayState, attachmentCoverage, kind and completeness are compared with !=, so two
        // entries match on these only when they hold the very same instance; two nulls also match.
        if (this.displayState != other.displayState) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value, so renderPage and the later object fields are compared by content.
        if (!Intrinsics.areEqual(this.renderPage, other.renderPage)) {
            return false;
        }
        if (this.attachmentCoverage != other.attachmentCoverage) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemId, other.itemId)) {
            return false;
        }
        // Plain numeric comparison of the two long positions.
        if (this.position != other.position) {
            return false;
        }
        if (this.kind != other.kind) {
            return false;
        }
        if (this.completeness != other.completeness) {
            return false;
        }
        // Under the List contract this is element-wise and order-sensitive, so the same parts in a
        // different order make the entries unequal.
        if (!Intrinsics.areEqual(this.parts, other.parts)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.markdownProjection, other.markdownProjection)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.artifactPage, other.artifactPage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userPresentation, other.userPresentation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userDelivery, other.userDelivery)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userClientTurnId, other.userClientTurnId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userFiles, other.userFiles)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nextAnchor, other.nextAnchor)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i;
        ChatMessageDisplayState chatMessageDisplayState = this.displayState;
        int hashCode = (chatMessageDisplayState == null ? 0 : chatMessageDisplayState.hashCode()) * 31;
        ChatContentRenderPage chatContentRenderPage = this.renderPage;
        // Non-null fields are hashed with no null check, which relies on them never holding null.
        // Long.hashCode XORs the upper and lower 32 bits, so position 5 contributes 5.
        int hashCode2 = (((((((((((((hashCode + (chatContentRenderPage == null ? 0 : chatContentRenderPage.hashCode())) * 31) + this.attachmentCoverage.hashCode()) * 31) + this.itemId.hashCode()) * 31) + Long.hashCode(this.position)) * 31) + this.kind.hashCode()) * 31) + this.completeness.hashCode()) * 31) + this.parts.hashCode()) * 31;
        ChatMarkdownProjection chatMarkdownProjection = this.markdownProjection;
        int hashCode3 = (hashCode2 + (chatMarkdownProjection == null ? 0 : chatMarkdownProjection.hashCode())) * 31;
        ChatArtifactPage chatArtifactPage = this.artifactPage;
        int hashCode4 = (hashCode3 + (chatArtifactPage == null ? 0 : chatArtifactPage.hashCode())) * 31;
        ChatUserMessagePresentation chatUserMessagePresentation = this.userPresentation;
        int hashCode5 = (hashCode4 + (chatUserMessagePresentation == null ? 0 : chatUserMessagePresentation.hashCode())) * 31;
        ChatPromptOutcome2 chatPromptOutcome = this.userDelivery;
        int hashCode6 = (hashCode5 + (chatPromptOutcome == null ? 0 : chatPromptOutcome.hashCode())) * 31;
        String str = this.userClientTurnId;
        // userClientTurnId counts as 0 when null, while userFiles is hashed directly through its
        // list hashCode.
        int hashCode7 = (((hashCode6 + (str == null ? 0 : str.hashCode())) * 31) + this.userFiles.hashCode()) * 31;
        String str2 = this.nextAnchor;
        // nextAnchor is the last term and is added without a further multiplication by 31, which
        // ends the fold.
        if (str2 != null) {
            i = str2.hashCode();
        } else {
            i = 0;
        }
        return hashCode7 + i;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints every field in constructor order inside ChatContentEntry(...). Null fields appear
        // as the text null, and lists print through their own toString, so long parts or userFiles
        // lists make long output.
        return "ChatContentEntry(displayState=" + this.displayState + ", renderPage=" + this.renderPage + ", attachmentCoverage=" + this.attachmentCoverage + ", itemId=" + this.itemId + ", position=" + this.position + ", kind=" + this.kind + ", completeness=" + this.completeness + ", parts=" + this.parts + ", markdownProjection=" + this.markdownProjection + ", artifactPage=" + this.artifactPage + ", userPresentation=" + this.userPresentation + ", userDelivery=" + this.userDelivery + ", userClientTurnId=" + this.userClientTurnId + ", userFiles=" + this.userFiles + ", nextAnchor=" + this.nextAnchor + ')';
    }

    @Nullable
    public final ChatMessageDisplayState component1() {
        return this.displayState;
    }

    @Nullable
    public final ChatContentRenderPage component2() {
        return this.renderPage;
    }

    @Nullable
    public final ChatArtifactPage component10() {
        return this.artifactPage;
    }

    @Nullable
    public final ChatUserMessagePresentation component11() {
        return this.userPresentation;
    }

    @Nullable
    public final ChatPromptOutcome2 component12() {
        return this.userDelivery;
    }

    @Nullable
    public final String component13() {
        return this.userClientTurnId;
    }

    @NonNull
    public final List<ChatPromptFile> component14() {
        return this.userFiles;
    }

    /**
     * Has no fields or methods of its own. Its three constructors all produce the same empty
     * object, and the marker and int arguments are ignored.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
