/*
 * An immutable value whose equals, hashCode and toString each cover all ten fields in constructor
 * order; the non-null fields are dereferenced directly.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.ChatMarkdownBlockStability;
import com.alibaba.dalrinia.core.MarkdownBlock;

import java.util.List;

/**
 * One nested markdown block of a message as the core projects it: whether it is the first and the
 * last of its parent, its text and offset, its stability, its source range, its nesting depth, its
 * content and its typed inlines. FfiConverterTypeBlock reads and writes the fields in this order.
 */
public final class FormattedBlock {
    public final boolean first;
    public final boolean last;
    @NonNull
    public final String text;
    public final long offset;
    @NonNull
    public final ChatMarkdownBlockStability stability;
    public final long startIndex;
    public final long endIndex;
    public final int depth;
    @NonNull
    public final MarkdownBlock content;
    @NonNull
    public final List<InlineContent> inlines;

    public FormattedBlock(boolean first, boolean last, @NonNull String text, long offset, @NonNull ChatMarkdownBlockStability stability, long startIndex, long endIndex, int depth, @NonNull MarkdownBlock content, @NonNull List<InlineContent> inlines) {
        this.first = first;
        this.last = last;
        this.text = text;
        this.offset = offset;
        this.stability = stability;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.depth = depth;
        this.content = content;
        // Keeps the caller's inline list itself, not a copy.
        this.inlines = inlines;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FormattedBlock)) {
            return false;
        }
        FormattedBlock other = (FormattedBlock) obj;
        // The flag checks run first, and && stops at the first mismatch. text, content and inlines
        // are called directly, so they must be non-null as marked, and stability is matched by
        // reference with ==.
        return this.first == other.first && this.last == other.last && this.text.equals(other.text) && this.offset == other.offset
                && this.stability == other.stability && this.startIndex == other.startIndex && this.endIndex == other.endIndex
                && this.depth == other.depth && this.content.equals(other.content) && this.inlines.equals(other.inlines);
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a block with first true and
        // last false reaches 1231*31+1237 = 39398 before the text is added.
        int result = Boolean.hashCode(this.first);
        result = result * 31 + Boolean.hashCode(this.last);
        result = result * 31 + this.text.hashCode();
        // Long.hashCode folds the high 32 bits into the low ones, so a small offset such as 5
        // contributes 5.
        result = result * 31 + Long.hashCode(this.offset);
        result = result * 31 + this.stability.hashCode();
        result = result * 31 + Long.hashCode(this.startIndex);
        result = result * 31 + Long.hashCode(this.endIndex);
        // Depth is already an int and is added as is.
        result = result * 31 + this.depth;
        result = result * 31 + this.content.hashCode();
        return result * 31 + this.inlines.hashCode();
    }

    public String toString() {
        // Each field prints through its own toString, the inline list included.
        return "FormattedBlock(first=" + this.first + ", last=" + this.last + ", text=" + this.text + ", offset=" + this.offset + ", stability=" + this.stability + ", startIndex=" + this.startIndex + ", endIndex=" + this.endIndex + ", depth=" + this.depth + ", content=" + this.content + ", inlines=" + this.inlines + ")";
    }
}
