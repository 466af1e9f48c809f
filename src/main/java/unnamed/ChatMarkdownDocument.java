/*
 * Value holder for a markdown source string and the list of blocks taken from it. It offers
 * data-class style accessors, copying, equality and hashing over exactly these two fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownBlock;

import java.util.List;

public final class ChatMarkdownDocument {

    @NonNull public final String source;
    @NonNull public final List<ChatMarkdownBlock> blocks;
    public ChatMarkdownDocument(@NonNull String source, @NonNull List<? extends ChatMarkdownBlock> blocks) {
        super();
        this.source = source;
        // The wildcard list is cast, not copied, so the caller's list object is stored and any
        // later change to it shows through blocks.
        this.blocks = (List<ChatMarkdownBlock>) blocks;
    }

    /**
     * Each set bit in mask keeps the document's current value (bit 1 keeps source, bit 2 keeps
     * blocks) and ignores the passed one; e.g. mask 2 takes the new source but keeps the existing
     * blocks. The last argument is never read.
     */
    public static ChatMarkdownDocument copy$default(ChatMarkdownDocument document, String source, List blocks, int mask, Object unused) {
        return document.copy((mask & 1) != 0 ? document.source : source, (mask & 2) != 0 ? document.blocks : blocks);
    }

    @NonNull
    public final String component1() {
        return this.source;
    }

    @NonNull
    public final List<ChatMarkdownBlock> component2() {
        return this.blocks;
    }

    @NonNull
    public final ChatMarkdownDocument copy(@NonNull String source, @NonNull List<? extends ChatMarkdownBlock> blocks) {
        return new ChatMarkdownDocument(source, blocks);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChatMarkdownDocument)) {
            return false;
        } else {
            // Source is compared first and blocks only if the sources match; both must be equal.
            if (!Equality.areEqual(this.source, ((ChatMarkdownDocument) other).source)) {
                return false;
            } else {
                return Equality.areEqual(this.blocks, ((ChatMarkdownDocument) other).blocks);
            }
        }
    }

    @NonNull
    public final List<ChatMarkdownBlock> getBlockList() {
        return this.blocks;
    }

    @NonNull
    public final String getSource() {
        return this.source;
    }

    @Override
    public int hashCode() {
        // Hash is 31 times the source hash plus the blocks hash, built from the same two fields
        // equals compares, so equal documents hash alike.
        int sourceHash = this.source.hashCode() * 31;
        return this.blocks.hashCode() + sourceHash;
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatMarkdownDocument(source=" + this.source + ", blocks=" + this.blocks + ')';
    }
}
