/*
 * Kotlin-style data holder for an inline image in markdown text: a LocationSource, alternate text,
 * and start and end offsets stored as longs. Each field has two getters that return the same
 * value. copy builds a new instance, and copy$default fills any argument whose mask bit is set
 * with the receiver's value. equals and hashCode cover all four fields, so changing a field
 * through a setter also changes the hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.LocationSource;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MarkdownInlineImage {
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public LocationSource source;

    @NonNull
    public String alternate;

    /**
     * Nothing here checks the range of either offset or that textStart comes before textEnd.
     */
    public long textStart;

    public long textEnd;

    public MarkdownInlineImage(LocationSource source, String str, long j, long j2) {
        this.source = source;
        this.alternate = str;
        this.textStart = j;
        this.textEnd = j2;
    }

    @NonNull
    public final LocationSource getSourceImage() {
        return this.source;
    }

    public final void setSource(@NonNull LocationSource locationSource) {
        locationSource.getClass();
        this.source = locationSource;
    }

    @NonNull
    public final String getAlternateText() {
        return this.alternate;
    }

    public final void setAlternate(@NonNull String str) {
        str.getClass();
        this.alternate = str;
    }

    public final long getStartOffset() {
        return this.textStart;
    }

    public final void setTextStart(long j) {
        this.textStart = j;
    }

    public final long getEndOffset() {
        return this.textEnd;
    }

    public final void setTextEnd(long j) {
        this.textEnd = j;
    }

    /**
     * The marker argument is ignored; this overload only forwards to the four-argument
     * constructor.
     */
    public MarkdownInlineImage(LocationSource source, String str, long j, long j2, DefaultConstructorMarker constructorMarker) {
        this(source, str, j, j2);
    }

    @NonNull
    public final LocationSource getSource() {
        return this.source;
    }

    @NonNull
    public final String getAlternate() {
        return this.alternate;
    }

    public final long getTextStart() {
        return this.textStart;
    }

    public final long getTextEnd() {
        return this.textEnd;
    }

    @NonNull
    public final MarkdownInlineImage copy(@NonNull LocationSource source, @NonNull String alternate, long textStart, long textEnd) {
        source.getClass();
        alternate.getClass();
        return new MarkdownInlineImage(source, alternate, textStart, textEnd);
    }

    /**
     * Mask bits 1, 2, 4 and 8 stand for source, alternate, textStart and textEnd. For example,
     * mask 12 keeps the receiver's offsets and takes source and alternate from the arguments. obj
     * is ignored.
     */
    public static MarkdownInlineImage copy$default(MarkdownInlineImage markdownInlineImage, LocationSource locationSource, String str, long j, long j2, int i, Object obj) {
        if ((i & 1) != 0) {
            locationSource = markdownInlineImage.source;
        }
        if ((i & 2) != 0) {
            str = markdownInlineImage.alternate;
        }
        if ((i & 4) != 0) {
            j = markdownInlineImage.textStart;
        }
        if ((i & 8) != 0) {
            j2 = markdownInlineImage.textEnd;
        }
        return markdownInlineImage.copy(locationSource, str, j, j2);
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatMarkdownInlineImage(source=" + this.source + ", alternate=" + this.alternate + ", textStart=" + this.textStart + ", textEnd=" + this.textEnd + ')';
    }

    @Override
    public int hashCode() {
        // Combines the four field hashes in field order, multiplying by 31 at each step, to match
        // equals.
        return (((((this.source.hashCode() * 31) + this.alternate.hashCode()) * 31) + Long.hashCode(this.textStart)) * 31) + Long.hashCode(this.textEnd);
    }

    @Override
    public boolean equals(@Nullable Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof MarkdownInlineImage)) {
            return false;
        }
        MarkdownInlineImage markdownInlineImage = (MarkdownInlineImage) that;
        // The two object fields are compared with EqualityUtils.areEqual, and the two offsets with
        // ==.
        if (!EqualityUtils.areEqual(this.source, markdownInlineImage.source) || !EqualityUtils.areEqual(this.alternate, markdownInlineImage.alternate) || this.textStart != markdownInlineImage.textStart || this.textEnd != markdownInlineImage.textEnd) {
            return false;
        }
        return true;
    }

    /**
     * Stateless, and all three of its constructors do nothing.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(int i) {
            this();
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
