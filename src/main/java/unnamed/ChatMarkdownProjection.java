/*
 * Holds a message id, a source revision and a list of ChatToolParam blocks as a mutable value
 * object. copy and copy$default build new instances. equals, hashCode and toString cover all three
 * fields. The setters change the same fields that hashCode reads, so an instance must not be
 * changed while it sits in a hash set or is used as a map key.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatMarkdownProjection {
    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    @NonNull
    public String messageId;
    public long sourceRevision;
    @NonNull
    public List<ChatToolParam> blocks;

    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * getBlocks, equals and hashCode.
     */
    public ChatMarkdownProjection(String messageId, long sourceRevision, List<ChatToolParam> blocks) {
        super();
        this.messageId = messageId;
        this.sourceRevision = sourceRevision;
        this.blocks = blocks;
    }

    @NonNull
    public final String getMessageId() {
        return this.messageId;
    }

    public final long getSourceRevision() {
        return this.sourceRevision;
    }

    @NonNull
    public final List<ChatToolParam> getBlocks() {
        return this.blocks;
    }

    @NonNull
    public final ChatMarkdownProjection copy(@NonNull String messageId, long sourceRevision, @NonNull List<ChatToolParam> blocks) {
        return new ChatMarkdownProjection(messageId, sourceRevision, blocks);
    }

    /**
     * Bit 1 of mask keeps the source's messageId, bit 2 its sourceRevision and bit 4 its blocks.
     * For example, mask 5 takes messageId and blocks from the source and only the revision from
     * the argument. The last parameter is ignored.
     */
    public static ChatMarkdownProjection copy$default(ChatMarkdownProjection source, String messageId, long sourceRevision, List blocks, int mask, Object unused) {
        if ((mask & 1) != 0) {
            messageId = source.messageId;
        }

        if ((mask & 2) != 0) {
            sourceRevision = source.sourceRevision;
        }

        if ((mask & 4) != 0) {
            blocks = source.blocks;
        }

        return source.copy(messageId, sourceRevision, blocks);
    }

    @NonNull
    public String toString() {
        return "ChatMarkdownProjection(messageId=" + this.messageId + ", sourceRevision=" + this.sourceRevision + ", blocks=" + this.blocks + ')';
    }

    /**
     * For fields hashing to a, b and c the result is (a*31 + b)*31 + c, computed in int arithmetic
     * that wraps on overflow. Long.hashCode folds the 64-bit revision into an int by XORing its
     * high and low halves.
     */
    public int hashCode() {
        int result = this.messageId.hashCode();
        result = result * 31 + Long.hashCode(this.sourceRevision);
        result = result * 31 + this.blocks.hashCode();
        return result;
    }

    /**
     * messageId and blocks are compared through EqualityUtils.areEqual and the revision by value.
     * A null argument fails the instanceof test and returns false.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChatMarkdownProjection)) {
            return false;
        } else {
            ChatMarkdownProjection that = (ChatMarkdownProjection)other;
            if (!EqualityUtils.areEqual(this.messageId, that.messageId)) {
                return false;
            } else if (this.sourceRevision != that.sourceRevision) {
                return false;
            } else {
                return EqualityUtils.areEqual(this.blocks, that.blocks);
            }
        }
    }

    /**
     * Marker constructor that only forwards to the main constructor; the marker is not used.
     */
    public ChatMarkdownProjection(String messageId, long sourceRevision, List blocks, DefaultConstructorMarker marker) {
        this(messageId, sourceRevision, blocks);
    }

    /**
     * getSourceRevisionValue, getMessageIdValue and getBlockList return the same fields as the
     * plain getters.
     */
    public final long getSourceRevisionValue() {
        return this.sourceRevision;
    }

    @NonNull
    public final String getMessageIdValue() {
        return this.messageId;
    }

    @NonNull
    public final List<ChatToolParam> getBlockList() {
        return this.blocks;
    }

    /**
     * The setters replace fields in place, so two instances that were equal can stop being equal
     * and the hash code changes.
     */
    public final void setMessageId(@NonNull String messageId) {
        this.messageId = messageId;
    }

    public final void setSourceRevision(long sourceRevision) {
        this.sourceRevision = sourceRevision;
    }

    public final void setBlocks(@NonNull List<ChatToolParam> blocks) {
        this.blocks = blocks;
    }

    /**
     * Has no members; every constructor does nothing.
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
