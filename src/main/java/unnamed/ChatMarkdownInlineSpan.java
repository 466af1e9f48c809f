/*
 * Value type for one inline markdown span: an id, its text, two pairs of long offsets, a list of
 * styles and an optional link. Every field is public and mutable and also has a setter, and
 * several fields have two or three getter names that read the same field. equals and hashCode
 * cover all eight fields. copy and copy$default build new spans, with copy$default choosing per
 * field, through a bit mask, whether to take the argument or the existing value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatMarkdownInlineStyle;
import com.alibaba.dalrinia.core.OpenAction;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatMarkdownInlineSpan {
    /**
     * Shared instance of the nested Companion class; it holds no state.
     */
    @NonNull
    public static final Companion EMPTY = new Companion(0);
    /**
     * sourceStart/sourceEnd and textStart/textEnd are separate pairs of offsets. No code here
     * checks that they are ordered or in range.
     */
    public long sourceEnd;
    public long sourceStart;
    @NonNull
    public List<? extends ChatMarkdownInlineStyle> styles;
    public long textEnd;
    @NonNull
    public String text;
    @NonNull
    public String id;
    public long textStart;
    @Nullable
    public OpenAction link;


    /**
     * Stores every argument as given, the styles list included; the list is not copied.
     */
    public ChatMarkdownInlineSpan(@NonNull String id2, @NonNull String text2, long sourceStart2, long sourceEnd2, long textStart2, long textEnd2, @NonNull List<? extends ChatMarkdownInlineStyle> styles2, @Nullable OpenAction link2) {
        this.id = id2;
        this.text = text2;
        this.sourceStart = sourceStart2;
        this.sourceEnd = sourceEnd2;
        this.textStart = textStart2;
        this.textEnd = textEnd2;
        this.styles = styles2;
        this.link = link2;
    }

    /**
     * Each set bit in i keeps that field from the existing span: 1 id, 2 text, 4 sourceStart, 8
     * sourceEnd, 16 textStart, 32 textEnd, 64 styles, 128 link. For example, i = 6 keeps text and
     * sourceStart and takes the other six fields from the arguments. obj is not read.
     */
    public static ChatMarkdownInlineSpan copy$default(ChatMarkdownInlineSpan chatMarkdownInlineSpan, String str, String str2, long j, long j2, long j3, long j4, List list, OpenAction accepts, int i, Object obj) {
        return chatMarkdownInlineSpan.copy((i & 1) != 0 ? chatMarkdownInlineSpan.id : str, (i & 2) != 0 ? chatMarkdownInlineSpan.text : str2, (i & 4) != 0 ? chatMarkdownInlineSpan.sourceStart : j, (i & 8) != 0 ? chatMarkdownInlineSpan.sourceEnd : j2, (i & 16) != 0 ? chatMarkdownInlineSpan.textStart : j3, (i & 32) != 0 ? chatMarkdownInlineSpan.textEnd : j4, (i & 64) != 0 ? chatMarkdownInlineSpan.styles : list, (i & 128) != 0 ? chatMarkdownInlineSpan.link : accepts);
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    @NonNull
    public final String getText() {
        return this.text;
    }

    /**
     * Same field as getSourceStartOffset; getSourceEnd2, getTextStart3 and getTextEnd3 pair up
     * with their Offset and Index counterparts in the same way.
     */
    public final long getSourceStart2() {
        return this.sourceStart;
    }

    public final long getSourceEnd2() {
        return this.sourceEnd;
    }

    public final long getTextStart3() {
        return this.textStart;
    }

    /**
     * Compares id, text, both offset pairs, styles and link in that order and stops at the first
     * difference. The styles lists compare by their own equals.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatMarkdownInlineSpan)) {
            return false;
        }
        ChatMarkdownInlineSpan chatMarkdownInlineSpan = (ChatMarkdownInlineSpan) obj;
        if (!EqualityUtils.areEqual(this.id, chatMarkdownInlineSpan.id)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.text, chatMarkdownInlineSpan.text)) {
            return false;
        }
        if (this.sourceStart != chatMarkdownInlineSpan.sourceStart) {
            return false;
        }
        if (this.sourceEnd != chatMarkdownInlineSpan.sourceEnd) {
            return false;
        }
        if (this.textStart != chatMarkdownInlineSpan.textStart) {
            return false;
        }
        if (this.textEnd != chatMarkdownInlineSpan.textEnd) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.styles, chatMarkdownInlineSpan.styles)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.link, chatMarkdownInlineSpan.link)) {
            return false;
        }
        return true;
    }

    public final long getTextEnd3() {
        return this.textEnd;
    }

    @NonNull
    public final List<ChatMarkdownInlineStyle> getStyles() {
        // Unchecked cast of the stored wildcard list; the caller gets the same list object, not a
        // copy.
        return (List<ChatMarkdownInlineStyle>) this.styles;
    }

    @Nullable
    public final OpenAction getLink() {
        return this.link;
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step, and a null
     * link adds 0. Because these fields can change through the setters, a span used as a key in a
     * hash-based collection must not be changed while it is there.
     */
    public int hashCode() {
        int hashCode = ((this.id.hashCode() * 31) + this.text.hashCode()) * 31;
        int hashCode2 = (hashCode + Long.hashCode(this.sourceStart)) * 31;
        int hashCode3 = ((hashCode2 + Long.hashCode(this.sourceEnd)) * 31) + Long.hashCode(this.textStart);
        long j3 = this.textEnd;
        int hashCode4 = ((hashCode3 * 31) + Long.hashCode(j3)) * 31;
        List<? extends ChatMarkdownInlineStyle> list = this.styles;
        int hashCode5 = (hashCode4 + list.hashCode()) * 31;
        OpenAction accepts = this.link;
        return hashCode5 + (accepts == null ? 0 : accepts.hashCode());
    }

    @NonNull
    public final ChatMarkdownInlineSpan copy(@NonNull String id2, @NonNull String text2, long sourceStart2, long sourceEnd2, long textStart2, long textEnd2, @NonNull List<? extends ChatMarkdownInlineStyle> styles2, @Nullable OpenAction link2) {
        return new ChatMarkdownInlineSpan(id2, text2, sourceStart2, sourceEnd2, textStart2, textEnd2, styles2, link2);
    }

    /**
     * Another name for id; it reads and writes the same field as getId.
     */
    @NonNull
    public final String getSpanId() {
        return this.id;
    }

    public final void setSpanId(@NonNull String str) {
        this.id = str;
    }

    @NonNull
    public final String getDisplayText() {
        return this.text;
    }

    public final void setDisplayText(@NonNull String str) {
        this.text = str;
    }

    public final long getSourceStartOffset() {
        return this.sourceStart;
    }

    public final void setSourceStartOffset(long j) {
        this.sourceStart = j;
    }

    public final long getSourceEndOffset() {
        return this.sourceEnd;
    }

    public final void setSourceEndOffset(long j) {
        this.sourceEnd = j;
    }

    public final long getTextStartIndex() {
        return this.textStart;
    }

    public final void setTextStartIndex(long j) {
        this.textStart = j;
    }

    public final long getTextEndIndex() {
        return this.textEnd;
    }

    public final void setTextEndIndex(long j) {
        this.textEnd = j;
    }

    @NonNull
    public final List<ChatMarkdownInlineStyle> getStyleList() {
        return (List<ChatMarkdownInlineStyle>) this.styles;
    }

    public final void setStyleList(@NonNull List<? extends ChatMarkdownInlineStyle> list) {
        this.styles = list;
    }

    @Nullable
    public final OpenAction getLinkTarget() {
        return this.link;
    }

    public final void setLinkTarget(@Nullable OpenAction accepts) {
        this.link = accepts;
    }

    @NonNull
    public String toString() {
        return "ChatMarkdownInlineSpan(id=" + this.id + ", text=" + this.text + ", sourceStart=" + this.sourceStart + ", sourceEnd=" + this.sourceEnd + ", textStart=" + this.textStart + ", textEnd=" + this.textEnd + ", styles=" + this.styles + ", link=" + this.link + ")";
    }

    /**
     * The marker is ignored; this just forwards to the main constructor.
     */
    public ChatMarkdownInlineSpan(String id2, String text2, long sourceStart2, long sourceEnd2, long textStart2, long textEnd2, List<? extends ChatMarkdownInlineStyle> styles2, OpenAction link2, DefaultConstructorMarker marker) {
        this(id2, text2, sourceStart2, sourceEnd2, textStart2, textEnd2, styles2, link2);
    }

    /**
     * All three constructors do nothing; their arguments are ignored.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
        }

        public Companion(int i) {
        }
    }
}
