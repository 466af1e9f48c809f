/*
 * Immutable markdown block of a chat message, as the core library projects it, with its children
 * held as FormattedBlock values. Fields are set once and exposed both directly and through
 * getters. Equality is by value over all nine fields.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatMarkdownBlockKind;
import com.alibaba.dalrinia.core.ChatMarkdownBlockStability;
import com.alibaba.dalrinia.core.MarkdownBlock;

import java.util.List;

/**
 * One block of a chat message's markdown: its id and place, kind, content, inline runs, stability, span and child blocks.
 */
public final class ChatToolParam {

    public final String id;
    /**
     * Position of the block, kept as a long alongside id; equals compares it numerically.
     */
    public final long index;
    public final ChatMarkdownBlockKind kind;
    public final MarkdownBlock content;
    public final List<InlineContent> inlines;
    public final ChatMarkdownBlockStability stability;
    /**
     * Start and end of the block's span, stored exactly as given; nothing here checks that start
     * does not exceed end.
     */
    public final long start;
    public final long end;
    /**
     * Nested blocks; the list reference is stored as passed, so this class does not make it
     * immutable.
     */
    public final List<FormattedBlock> children;

    public ChatToolParam(String id, long index, ChatMarkdownBlockKind kind, MarkdownBlock content, List<InlineContent> inlines, ChatMarkdownBlockStability stability, long start, long end, List<FormattedBlock> children) {
        this.id = id;
        this.index = index;
        this.kind = kind;
        this.content = content;
        this.inlines = inlines;
        this.stability = stability;
        this.start = start;
        this.end = end;
        this.children = children;
    }

    public String getId() {
        return id;
    }

    public long getIndex() {
        return index;
    }

    public ChatMarkdownBlockKind getKind() {
        return kind;
    }

    public MarkdownBlock getContent() {
        return content;
    }

    public List<InlineContent> getInlines() {
        return inlines;
    }

    public ChatMarkdownBlockStability getStability() {
        return stability;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public List<FormattedBlock> getChildren() {
        return children;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatToolParam)) {
            return false;
        }
        ChatToolParam that = (ChatToolParam) other;
        // The lists inlines and children are compared with List equality through
        // Equality.areEqual, so order matters. Blocks with the same elements in a different order
        // are unequal, and a null list equals only another null.
        return Equality.areEqual(id, that.id)
                && index == that.index
                && Equality.areEqual(kind, that.kind)
                && Equality.areEqual(content, that.content)
                && Equality.areEqual(inlines, that.inlines)
                && Equality.areEqual(stability, that.stability)
                && start == that.start
                && end == that.end
                && Equality.areEqual(children, that.children);
    }

    @Override
    public int hashCode() {
        // Accumulates over the nine fields with multiplier 31, using Long.hashCode for index,
        // start and end and 0 for nulls, so it stays consistent with equals.
        int result = 0;
        result = result * 31 + (id == null ? 0 : id.hashCode());
        result = result * 31 + Long.hashCode(index);
        result = result * 31 + (kind == null ? 0 : kind.hashCode());
        result = result * 31 + (content == null ? 0 : content.hashCode());
        result = result * 31 + (inlines == null ? 0 : inlines.hashCode());
        result = result * 31 + (stability == null ? 0 : stability.hashCode());
        result = result * 31 + Long.hashCode(start);
        result = result * 31 + Long.hashCode(end);
        result = result * 31 + (children == null ? 0 : children.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ChatToolParam(id=" + id + ", index=" + index + ", kind=" + kind + ", content=" + content + ", inlines=" + inlines + ", stability=" + stability + ", start=" + start + ", end=" + end + ", children=" + children + ")";
    }
}
