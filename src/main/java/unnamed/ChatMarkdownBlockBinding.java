/*
 * Immutable value that binds one markdown block of a chat message to its context: item and message
 * ids, the blocks after it, the block before it, first/last and streaming flags, an image start
 * index, a table presentation and optional typed items. It behaves like a Kotlin data class.
 * equals, hashCode and toString cover the eleven constructor values, and copy builds a fresh
 * instance. The static copy and the mask constructor fill Kotlin default arguments from a bit
 * mask. The derived allBlocks list is rebuilt by every constructor call, so each copy recomputes
 * it from block and followingBlocks.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.collections.CollectionsKt;

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownBlock;
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatMarkdownTablePresentation;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMarkdownBlockBinding {
    @NonNull
    public final String itemId;
    @NonNull
    public final String messageId;
    @NonNull
    public final ChatMarkdownBlock block;
    /**
     * Holds the blocks after block. The constructor keeps the list object it is passed rather than
     * making a copy here, and allBlocks is built from it once.
     */
    @NonNull
    public final List<ChatMarkdownBlock> followingBlocks;
    /**
     * May be null. equals compares it null-safely, and hashCode counts null as 0.
     */
    @Nullable
    public final ChatMarkdownBlock previousBlock;
    public final boolean first;
    public final boolean last;
    public final int imageStartIndex;
    public final boolean streaming;
    @NonNull
    public final ChatMarkdownTablePresentation tablePresentation;
    /**
     * May be null. The mask constructor forces null when bit 1024 is set, which is this field's
     * Kotlin default.
     */
    @Nullable
    public final List<MarkdownBlockItem> typedBlocks;
    /**
     * Derived rather than passed in: block followed by followingBlocks. It is left out of equals,
     * hashCode and toString, and copy rebuilds it through the constructor.
     */
    @NonNull
    public final List<ChatMarkdownBlock> allBlocks;

    public ChatMarkdownBlockBinding(
            @NonNull
            String itemId,
            @NonNull
            String messageId,
            @NonNull
            ChatMarkdownBlock block,
            @NonNull
            List<? extends ChatMarkdownBlock> followingBlocks,
            @Nullable
            ChatMarkdownBlock previousBlock,
            boolean first,
            boolean last,
            int imageStartIndex,
            boolean streaming,
            @NonNull
            ChatMarkdownTablePresentation tablePresentation,
            @Nullable
            List<MarkdownBlockItem> typedBlocks
    ) {
        this.itemId = itemId;
        this.messageId = messageId;
        this.block = block;
        // An unchecked cast from the wildcard list type; only the static type changes, and the
        // same list object is kept.
        this.followingBlocks = (List<ChatMarkdownBlock>) followingBlocks;
        this.previousBlock = previousBlock;
        this.first = first;
        this.last = last;
        this.imageStartIndex = imageStartIndex;
        this.streaming = streaming;
        this.tablePresentation = tablePresentation;
        this.typedBlocks = typedBlocks;
        // Example: block A with followingBlocks [B, C] gives [A, B, C], and an empty
        // followingBlocks gives [A].
        this.allBlocks = CollectionsKt.plus(CollectionsKt.listOf(block), followingBlocks);
    }

    /**
     * Backs Kotlin's copy with default arguments. Each set mask bit keeps the receiver's value
     * instead of the argument; the bits run in parameter order from 1 for itemId up to 1024 for
     * typedBlocks. Example: mask 5 (bits 1 and 4) keeps itemId and block and takes every other
     * value from the arguments, while mask 2047 reproduces all of the receiver's values.
     */
    public static ChatMarkdownBlockBinding copy(ChatMarkdownBlockBinding receiver, String itemId, String messageId, ChatMarkdownBlock block, List followingBlocks, ChatMarkdownBlock previousBlock, boolean first, boolean last, int imageStartIndex, boolean streaming, ChatMarkdownTablePresentation tablePresentation, List typedBlocks, int mask, Object overload) {
        return receiver.copy((mask & 1) != 0 ? receiver.itemId : itemId, (mask & 2) != 0 ? receiver.messageId : messageId, (mask & 4) != 0 ? receiver.block : block, (mask & 8) != 0 ? receiver.followingBlocks : followingBlocks, (mask & 16) != 0 ? receiver.previousBlock : previousBlock, (mask & 32) != 0 ? receiver.first : first, (mask & 64) != 0 ? receiver.last : last, (mask & 128) != 0 ? receiver.imageStartIndex : imageStartIndex, (mask & 256) != 0 ? receiver.streaming : streaming, (mask & 512) != 0 ? receiver.tablePresentation : tablePresentation, (mask & 1024) != 0 ? receiver.typedBlocks : typedBlocks);
    }

    @NonNull
    public final String getItemId() {
        return this.itemId;
    }

    @NonNull
    public final ChatMarkdownTablePresentation getTablePresentation() {
        return this.tablePresentation;
    }

    @Nullable
    public final List<MarkdownBlockItem> getTypedBlocks() {
        return this.typedBlocks;
    }

    @NonNull
    public final String getMessageId() {
        return this.messageId;
    }

    @NonNull
    public final ChatMarkdownBlock getBlock() {
        return this.block;
    }

    /**
     * Compares the eleven constructor values in declaration order and stops at the first mismatch.
     * Lists are compared by their own equals, and allBlocks is skipped because it follows from
     * block and followingBlocks.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatMarkdownBlockBinding)) {
            return false;
        }
        ChatMarkdownBlockBinding next = (ChatMarkdownBlockBinding) other;
        if (!Intrinsics.areEqual(this.itemId, next.itemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.messageId, next.messageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.block, next.block)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.followingBlocks, next.followingBlocks)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.previousBlock, next.previousBlock)) {
            return false;
        }
        if (this.first != next.first) {
            return false;
        }
        if (this.last != next.last) {
            return false;
        }
        if (this.imageStartIndex != next.imageStartIndex) {
            return false;
        }
        if (this.streaming != next.streaming) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tablePresentation, next.tablePresentation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.typedBlocks, next.typedBlocks)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final List<ChatMarkdownBlock> getFollowingBlocks() {
        return this.followingBlocks;
    }

    @Nullable
    public final ChatMarkdownBlock getPreviousBlock() {
        return this.previousBlock;
    }

    public final boolean isFirst() {
        return this.first;
    }

    /**
     * Folds the same eleven values that equals checks into a running value, multiplying by 31
     * between fields. The combiner helpers receive the running value and the multiplier 31, and a
     * null previousBlock or typedBlocks adds 0. allBlocks is not hashed.
     */
    @Override
    public int hashCode() {
        int result = this.itemId.hashCode() * 31;
        int messageHash = HashCombiner.combineHash(this.messageId, result, 31);
        int blockHash = (this.block.hashCode() + messageHash) * 31;
        int followingHash = HashCodes.combineHash(this.followingBlocks, blockHash, 31);
        ChatMarkdownBlock chatMarkdownBlock = this.previousBlock;
        int previousHash = (followingHash + (chatMarkdownBlock == null ? 0 : chatMarkdownBlock.hashCode())) * 31;
        int firstHash = BooleanHashCombiner.combineHash(this.first, previousHash, 31);
        int lastHash = BooleanHashCombiner.combineHash(this.last, firstHash, 31);
        int imageHash = IntHashCombiner.combineHashes(this.imageStartIndex, lastHash, 31);
        int streamingHash = BooleanHashCombiner.combineHash(this.streaming, imageHash, 31);
        int tableHash = (this.tablePresentation.hashCode() + streamingHash) * 31;
        List<MarkdownBlockItem> typedBlocks = this.typedBlocks;
        return tableHash + (typedBlocks != null ? typedBlocks.hashCode() : 0);
    }

    public final boolean isLast() {
        return this.last;
    }

    public final int getImageStartIndex() {
        return this.imageStartIndex;
    }

    public final boolean isStreaming() {
        return this.streaming;
    }

    /**
     * Every value must be supplied; defaults come only through the static mask variant, and
     * allBlocks is recomputed by the constructor.
     */
    @NonNull
    public final ChatMarkdownBlockBinding copy(@NonNull String itemId, @NonNull String messageId, @NonNull ChatMarkdownBlock block, @NonNull List<? extends ChatMarkdownBlock> followingBlocks, @Nullable ChatMarkdownBlock previousBlock, boolean first, boolean last, int imageStartIndex, boolean streaming, @NonNull ChatMarkdownTablePresentation tablePresentation, @Nullable List<MarkdownBlockItem> typedBlocks) {
        return new ChatMarkdownBlockBinding(itemId, messageId, block, followingBlocks, previousBlock, first, last, imageStartIndex, streaming, tablePresentation, typedBlocks);
    }

    /**
     * Returns the same field as getBlock. Every later getter except getAllBlocks likewise repeats
     * a field already exposed above, for example getItemKey and getItemId.
     */
    @NonNull
    public final ChatMarkdownBlock getBlockRef() {
        return this.block;
    }

    @NonNull
    public final List<ChatMarkdownBlock> getAllBlocks() {
        return this.allBlocks;
    }

    public final boolean isFirstBlock() {
        return this.first;
    }

    @NonNull
    public final List<ChatMarkdownBlock> getFollowingBlockList() {
        return this.followingBlocks;
    }

    public final int getImageIndex() {
        return this.imageStartIndex;
    }

    @NonNull
    public final String getItemKey() {
        return this.itemId;
    }

    public final boolean isLastBlock() {
        return this.last;
    }

    /**
     * Lists the eleven constructor values in order. ToStringHelper.appendAndClose receives the
     * builder, typedBlocks and the closing ')'.
     */
    @Override
    @NonNull
    public String toString() {
        return ToStringHelper.appendAndClose(new StringBuilder().append("ChatMarkdownBlockBinding(itemId=").append(this.itemId).append(", messageId=").append(this.messageId).append(", block=").append(this.block).append(", followingBlocks=").append(this.followingBlocks).append(", previousBlock=").append(this.previousBlock).append(", first=").append(this.first).append(", last=").append(this.last).append(", imageStartIndex=").append(this.imageStartIndex).append(", streaming=").append(this.streaming).append(", tablePresentation=").append(this.tablePresentation).append(", typedBlocks="), this.typedBlocks, ')');
    }

    @NonNull
    public final String getMessageKey() {
        return this.messageId;
    }

    @Nullable
    public final ChatMarkdownBlock getPrecedingBlock() {
        return this.previousBlock;
    }

    public final boolean isStreamingActive() {
        return this.streaming;
    }

    @NonNull
    public final ChatMarkdownTablePresentation getTablePresentationState() {
        return this.tablePresentation;
    }

    @Nullable
    public final List<MarkdownBlockItem> getTypedBlockList() {
        return this.typedBlocks;
    }

    /**
     * Kotlin default-argument constructor. Only bit 1024 of mask is read, and it replaces
     * typedBlocks with null; the other values are passed on as given.
     */
    public ChatMarkdownBlockBinding(String itemId, String messageId, ChatMarkdownBlock block, List followingBlocks, ChatMarkdownBlock previousBlock, boolean first, boolean last, int imageStartIndex, boolean streaming, ChatMarkdownTablePresentation tablePresentation, List typedBlocks, int mask, DefaultConstructorMarker marker) {
        this(itemId, messageId, block, followingBlocks, previousBlock, first, last, imageStartIndex, streaming, tablePresentation, (mask & 1024) != 0 ? null : typedBlocks);
    }
}
