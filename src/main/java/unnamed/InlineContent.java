/*
 * Holds four non-null values that are fixed at construction, and compares, hashes and prints them
 * all in the same order (id, text, spans, images). The constructor stores the two lists it is
 * given without copying them. copy always builds a new instance from four explicit values, and
 * copy$default chooses, bit by bit, whether each value comes from the current instance or from the
 * arguments.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

/**
 * The typed inline content of one markdown text run: its id, the shown text, the styled spans
 * over that text and the inline images. Read and written by ChatUsageConverter2 in that order.
 */
public final class InlineContent {
    @NonNull
    public final String id;
    @NonNull
    public final String text;
    @NonNull
    public final List<ChatMarkdownInlineSpan> spans;
    @NonNull
    public final List<MarkdownInlineImage> images;

    public InlineContent(@NonNull String id, @NonNull String text, @NonNull List<ChatMarkdownInlineSpan> spans, @NonNull List<MarkdownInlineImage> images) {
        this.id = id;
        this.text = text;
        this.spans = spans;
        this.images = images;
    }

    /** Set bits keep current values: 1 id, 2 text, 4 spans, 8 images. obj is unused. */
    public static InlineContent copy$default(InlineContent content, String id, String text, List spans, List images, int mask, Object obj) {
        // Each bit keeps its own field: mask 5 (bits 1 and 4) keeps the current id and spans and
        // takes text and images from the arguments, and mask 0 takes all four from the arguments.
        return content.copy((mask & 1) != 0 ? content.id : id, (mask & 2) != 0 ? content.text : text, (mask & 4) != 0 ? content.spans : spans, (mask & 8) != 0 ? content.images : images);
    }

    @NonNull
    public final InlineContent copy(@NonNull String id, @NonNull String text, @NonNull List<ChatMarkdownInlineSpan> spans, @NonNull List<MarkdownInlineImage> images) {
        return new InlineContent(id, text, spans, images);
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    @NonNull
    public final String getText() {
        return this.text;
    }

    @NonNull
    public final List<ChatMarkdownInlineSpan> getSpans() {
        return this.spans;
    }

    @NonNull
    public final List<MarkdownInlineImage> getImages() {
        return this.images;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // This check also returns false for null, so the casts and field reads below never see a
        // null.
        if (!(obj instanceof InlineContent)) {
            return false;
        }
        InlineContent other = (InlineContent) obj;
        // The lists are compared with their own equals, so spans or images with the same elements
        // in a different order make the contents unequal.
        return this.id.equals(other.id) && this.text.equals(other.text) && this.spans.equals(other.spans) && this.images.equals(other.images);
    }

    public int hashCode() {
        // Folds the same four fields equals compares, in the same order, as ((id·31 + text)·31 +
        // spans)·31 + images, so equal contents always hash equal.
        return ((((this.id.hashCode() * 31) + this.text.hashCode()) * 31 + this.spans.hashCode()) * 31) + this.images.hashCode();
    }

    public String toString() {
        return "InlineContent(id=" + this.id + ", text=" + this.text + ", spans=" + this.spans + ", images=" + this.images + ")";
    }
}
