/*
 * Defines the block kinds that chat markdown is split into: headings, paragraphs, lists, quotes,
 * thematic breaks, code, math, tables and images, each a final class under the ChatMarkdownBlock
 * interface. Callers tell the kinds apart with instanceof and read the public final fields or
 * getters. Every kind except ThematicBreak offers value equality and hashing over all its fields,
 * one componentN accessor per field in constructor order, a copy that builds a new instance, and a
 * static copy$default whose bitmask picks which fields to take from an existing instance. Lists
 * are stored by reference, so a block's equality and hash follow any later change to the list it
 * was given.
 */
package cn.dalrinia.mobile.android.biz.chat.message.model;

import java.util.List;

import unnamed.ChatMarkdownListItem;
import unnamed.Equality;
import unnamed.IntHashCombiner;
import unnamed.ListStringAppender;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

/**
 * Declares no methods; it only groups the block kinds under one type so that a single list can
 * hold them all.
 */
public interface ChatMarkdownBlock {

    /**
     * A heading whose level and text are stored exactly as passed; nothing here checks that level
     * falls in any range.
     */
    final class Heading implements ChatMarkdownBlock {
        public final int level;
        @NonNull
        public final String source;

        public Heading(int level, @NonNull String source) {
            this.level = level;
            this.source = source;
        }

        public final int component1() {
            return level;
        }

        @NonNull
        public final String component2() {
            return source;
        }

        @NonNull
        public final Heading copy(int level, @NonNull String source) {
            return new Heading(level, source);
        }

        /**
         * Bit 1 of mask takes level from heading and bit 2 takes source, and arguments whose bits
         * are clear are used as given. For example, mask 2 with level 3 yields a heading of level
         * 3 that keeps heading's source.
         */
        public static Heading copy$default(Heading heading, int level, String source, int mask, Object marker) {
            if ((mask & 1) != 0) {
                level = heading.level;
            }
            if ((mask & 2) != 0) {
                source = heading.source;
            }
            return heading.copy(level, source);
        }

        public final int getLevel() {
            return level;
        }

        @NonNull
        public final String getSource() {
            return source;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // The identity check only short-cuts the common case; the field checks below reach the
            // same answer for the same object.
            if (this == other) {
                return true;
            }
            if (!(other instanceof Heading)) {
                return false;
            }
            Heading heading = (Heading) other;
            // Level is compared first because it is a cheap primitive check, and source is
            // compared only when the levels match.
            if (level != heading.level) {
                return false;
            }
            if (!Equality.areEqual(source, heading.source)) {
                return false;
            }
            return true;
        }

        @Override
        @NonNull
        public String toString() {
            // The builder holds everything up to "source=", and source and the closing ')' are
            // handed to StringAppender.finish to complete the text.
            return StringAppender.finish(new StringBuilder("Heading(level=").append(level).append(", source="), source, ')');
        }

        @Override
        public int hashCode() {
            // Combines the level and source hashes in field order. For example, level 2
            // contributes 2 * 31 = 62, to which the source hash is added.
            return (Integer.hashCode(level) * 31) + source.hashCode();
        }
    }

    /**
     * A paragraph that carries only its raw source text.
     */
    final class ParagraphBlock implements ChatMarkdownBlock {
        @NonNull
        public final String source;

        public ParagraphBlock(@NonNull String source) {
            this.source = source;
        }

        @NonNull
        public final String component1() {
            return source;
        }

        @NonNull
        public final ParagraphBlock copy(@NonNull String source) {
            return new ParagraphBlock(source);
        }

        /**
         * Bit 1 of mask keeps paragraphBlock's source, and any other mask uses the source
         * argument.
         */
        public static ParagraphBlock copy$default(ParagraphBlock paragraphBlock, String source, int mask, Object marker) {
            if ((mask & 1) != 0) {
                source = paragraphBlock.source;
            }
            return paragraphBlock.copy(source);
        }

        @NonNull
        public final String getSource() {
            return source;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ParagraphBlock)) {
                return false;
            }
            // The instanceof test above means a paragraph never equals a MathBlock, even when both
            // hold the same source.
            if (!Equality.areEqual(source, ((ParagraphBlock) other).source)) {
                return false;
            }
            return true;
        }

        @Override
        @NonNull
        public String toString() {
            // The label is "Paragraph", not the class name, so log searches should look for that
            // prefix.
            return StringAppender.finish(new StringBuilder("Paragraph(source="), source, ')');
        }

        @Override
        public int hashCode() {
            // The hash is just the source's hash, so a paragraph and a MathBlock with the same
            // source share a hash code but are still unequal.
            return source.hashCode();
        }
    }

    /**
     * A list block; ordered marks a numbered list, start is the first number, and items holds the
     * entries in the order given.
     */
    final class ListBlock implements ChatMarkdownBlock {

        @NonNull
        public final List<ChatMarkdownListItem> items;

        public final boolean ordered;
        public final int start;

        /**
         * The parameter order (ordered, start, items) differs from the field declaration order,
         * and component1 to component3 and copy follow the parameter order.
         */
        public ListBlock(boolean ordered, int start, @NonNull List<ChatMarkdownListItem> items) {
            this.ordered = ordered;
            this.start = start;
            this.items = items;
        }

        public final boolean component1() {
            return ordered;
        }

        public final int component2() {
            return start;
        }

        @NonNull
        public final List<ChatMarkdownListItem> component3() {
            return items;
        }

        @NonNull
        public final ListBlock copy(boolean ordered, int start, @NonNull List<ChatMarkdownListItem> items) {
            return new ListBlock(ordered, start, items);
        }

        /**
         * Mask bits 1, 2 and 4 take ordered, start and items from listBlock. For example, mask 6
         * uses the given ordered flag and keeps the rest.
         */
        public static ListBlock copy$default(ListBlock listBlock, boolean ordered, int start, List<ChatMarkdownListItem> items, int mask, Object marker) {
            if ((mask & 1) != 0) {
                ordered = listBlock.ordered;
            }
            if ((mask & 2) != 0) {
                start = listBlock.start;
            }
            if ((mask & 4) != 0) {
                items = listBlock.items;
            }
            return listBlock.copy(ordered, start, items);
        }

        public final boolean getOrdered() {
            return ordered;
        }

        public final int getStart() {
            return start;
        }

        @NonNull
        public final List<ChatMarkdownListItem> getItems() {
            return items;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ListBlock)) {
                return false;
            }
            ListBlock listBlock = (ListBlock) other;
            // The fields are compared in constructor order, and the item list is compared last
            // because it can be the most costly.
            if (ordered != listBlock.ordered) {
                return false;
            }
            if (start != listBlock.start) {
                return false;
            }
            if (!Equality.areEqual(items, listBlock.items)) {
                return false;
            }
            return true;
        }

        @Override
        @NonNull
        public String toString() {
            // The fixed fields are appended directly, while items goes to
            // ListStringAppender.finish with the closing ')'.
            return ListStringAppender.finish(new StringBuilder("ListBlock(ordered=").append(ordered).append(", start=").append(start)
                    .append(", items="), items, ')');
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false, so an ordered list starts
            // from 1231 * 31 = 38161 before start is combined in.
            int orderedHash = Boolean.hashCode(ordered) * 31;
            int startHash = IntHashCombiner.combine(start, orderedHash, 31);
            // Because the items hash is part of the result, changing the stored list after the
            // block is used as a hash key changes its hash.
            return items.hashCode() + startHash;
        }
    }

    /**
     * A quote block whose rows are kept as a list of strings in the order given.
     */
    final class QuoteBlock implements ChatMarkdownBlock {
        @NonNull
        public final List<String> rows;

        public QuoteBlock(@NonNull List<String> rows) {
            this.rows = rows;
        }

        @NonNull
        public final List<String> getRows() {
            return rows;
        }

        @NonNull
        public final QuoteBlock copy(@NonNull List<String> rows) {
            return new QuoteBlock(rows);
        }

        /**
         * Bit 1 of mask keeps quoteBlock's rows, and otherwise the rows argument is used.
         */
        public static QuoteBlock copy$default(QuoteBlock quoteBlock, List<String> rows, int mask, Object marker) {
            if ((mask & 1) != 0) {
                rows = quoteBlock.rows;
            }
            return quoteBlock.copy(rows);
        }

        @NonNull
        public final List<String> component1() {
            return rows;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof QuoteBlock)) {
                return false;
            }
            if (!Equality.areEqual(rows, ((QuoteBlock) other).rows)) {
                return false;
            }
            return true;
        }

        @Override
        @NonNull
        public String toString() {
            return ListStringAppender.finish(new StringBuilder("Quote(rows="), rows, ')');
        }

        @Override
        public int hashCode() {
            // The hash equals the list's own hash, so it changes if the list is changed after
            // construction.
            return rows.hashCode();
        }
    }

    /**
     * Has no fields and does not override equals or hashCode, so two instances are equal only when
     * they are the same object; sharing INSTANCE keeps such checks true.
     */
    final class ThematicBreak implements ChatMarkdownBlock {
        @NonNull
        public static final ThematicBreak INSTANCE = new ThematicBreak(0);

        public ThematicBreak() {
        }

        public ThematicBreak(int marker) {
        }
    }

    /**
     * A code block; language may be null when none is given, but code is required.
     */
    final class CodeBlock implements ChatMarkdownBlock {
        @Nullable
        public final String language;
        @NonNull
        public final String code;

        public CodeBlock(@Nullable String language, @NonNull String code) {
            this.language = language;
            this.code = code;
        }

        @Nullable
        public final String component1() {
            return language;
        }

        @NonNull
        public final String component2() {
            return code;
        }

        @NonNull
        public final CodeBlock copy(@Nullable String language, @NonNull String code) {
            return new CodeBlock(language, code);
        }

        /**
         * Bit 1 of mask keeps codeBlock's language and bit 2 keeps its code. For example, mask 1
         * with a new code changes only the code.
         */
        public static CodeBlock copy$default(CodeBlock codeBlock, String language, String code, int mask, Object marker) {
            if ((mask & 1) != 0) {
                language = codeBlock.language;
            }
            if ((mask & 2) != 0) {
                code = codeBlock.code;
            }
            return codeBlock.copy(language, code);
        }

        @Nullable
        public final String getLanguage() {
            return language;
        }

        @NonNull
        public final String getCode() {
            return code;
        }

        @Override
        @NonNull
        public String toString() {
            // Language is appended directly, so a null language shows as "null" in the text.
            return StringAppender.finish(new StringBuilder("CodeBlock(language=").append(language).append(", code="), code, ')');
        }

        @Override
        public int hashCode() {
            // A null language contributes 0, so the hash is then just code.hashCode(); a language
            // with hash h gives h * 31 + code.hashCode().
            return ((language == null ? 0 : language.hashCode()) * 31) + code.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CodeBlock)) {
                return false;
            }
            CodeBlock codeBlock = (CodeBlock) other;
            // Two blocks that both have a null language pass this check when Equality.areEqual
            // treats two nulls as equal, and the code is compared after that.
            if (!Equality.areEqual(language, codeBlock.language)) {
                return false;
            }
            if (!Equality.areEqual(code, codeBlock.code)) {
                return false;
            }
            return true;
        }
    }

    /**
     * A math block holding its raw source text; it is distinct from ParagraphBlock even when the
     * text matches.
     */
    final class MathBlock implements ChatMarkdownBlock {
        @NonNull
        public final String source;

        public MathBlock(@NonNull String source) {
            this.source = source;
        }

        @NonNull
        public final String component1() {
            return source;
        }

        @NonNull
        public final MathBlock copy(@NonNull String source) {
            return new MathBlock(source);
        }

        /**
         * Bit 1 of mask keeps mathBlock's source, and otherwise the source argument is used.
         */
        public static MathBlock copy$default(MathBlock mathBlock, String source, int mask, Object marker) {
            if ((mask & 1) != 0) {
                source = mathBlock.source;
            }
            return mathBlock.copy(source);
        }

        @NonNull
        public final String getSource() {
            return source;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof MathBlock)) {
                return false;
            }
            if (!Equality.areEqual(source, ((MathBlock) other).source)) {
                return false;
            }
            return true;
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.finish(new StringBuilder("Math(source="), source, ')');
        }

        @Override
        public int hashCode() {
            return source.hashCode();
        }
    }

    /**
     * A table block: rows is a list of rows, each a list of cell strings, and alignments holds one
     * ChatMarkdownColumnAlignment per column. Nothing here checks that the row widths or the
     * number of alignments agree.
     */
    final class TableBlock implements ChatMarkdownBlock {
        @NonNull
        public final List<List<String>> rows;
        @NonNull
        public final List<ChatMarkdownColumnAlignment> alignments;

        /**
         * The wildcard parameters accept lists of subtypes, and the casts store those same list
         * objects under the fields' declared types without copying them.
         */
        public TableBlock(@NonNull List<? extends List<String>> rows, @NonNull List<? extends ChatMarkdownColumnAlignment> alignments) {
            this.rows = (List<List<String>>) rows;
            this.alignments = (List<ChatMarkdownColumnAlignment>) alignments;
        }

        @NonNull
        public final List<List<String>> getRows() {
            return rows;
        }

        @NonNull
        public final List<ChatMarkdownColumnAlignment> getAlignments() {
            return alignments;
        }

        @NonNull
        public final TableBlock copy(@NonNull List<? extends List<String>> rows, @NonNull List<? extends ChatMarkdownColumnAlignment> alignments) {
            return new TableBlock(rows, alignments);
        }

        /**
         * Bit 1 of mask keeps tableBlock's rows and bit 2 keeps its alignments. For example, mask
         * 1 with new alignments keeps the rows and replaces only the alignments.
         */
        public static TableBlock copy$default(TableBlock tableBlock, List<List<String>> rows, List<ChatMarkdownColumnAlignment> alignments, int mask, Object marker) {
            if ((mask & 1) != 0) {
                rows = tableBlock.rows;
            }
            if ((mask & 2) != 0) {
                alignments = tableBlock.alignments;
            }
            return tableBlock.copy(rows, alignments);
        }

        @NonNull
        public final List<List<String>> component1() {
            return rows;
        }

        @NonNull
        public final List<ChatMarkdownColumnAlignment> component2() {
            return alignments;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TableBlock)) {
                return false;
            }
            TableBlock tableBlock = (TableBlock) other;
            if (!Equality.areEqual(rows, tableBlock.rows)) {
                return false;
            }
            if (!Equality.areEqual(alignments, tableBlock.alignments)) {
                return false;
            }
            return true;
        }

        @Override
        @NonNull
        public String toString() {
            // Rows are appended directly, and alignments goes to ListStringAppender.finish with
            // the closing ')'.
            return ListStringAppender.finish(new StringBuilder("Table(rows=").append(rows).append(", alignments="), alignments, ')');
        }

        @Override
        public int hashCode() {
            // Rows weigh by 31 and alignments are added after, so two tables that differ in either
            // list usually hash apart.
            return (rows.hashCode() * 31) + alignments.hashCode();
        }
    }

    /**
     * An image block with its source and its alternate text, both required.
     */
    final class ImageBlock implements ChatMarkdownBlock {
        @NonNull
        public final String source;
        @NonNull
        public final String alternate;

        public ImageBlock(@NonNull String source, @NonNull String alternate) {
            this.source = source;
            this.alternate = alternate;
        }

        @NonNull
        public final String getSource() {
            return source;
        }

        @NonNull
        public final String getAlternate() {
            return alternate;
        }

        @NonNull
        public final ImageBlock copy(@NonNull String source, @NonNull String alternate) {
            return new ImageBlock(source, alternate);
        }

        /**
         * Bit 1 of mask keeps imageBlock's source and bit 2 keeps its alternate. For example, mask
         * 1 with new alternate text changes only the alternate.
         */
        public static ImageBlock copy$default(ImageBlock imageBlock, String source, String alternate, int mask, Object marker) {
            if ((mask & 1) != 0) {
                source = imageBlock.source;
            }
            if ((mask & 2) != 0) {
                alternate = imageBlock.alternate;
            }
            return imageBlock.copy(source, alternate);
        }

        @NonNull
        public final String component1() {
            return source;
        }

        @NonNull
        public final String component2() {
            return alternate;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ImageBlock)) {
                return false;
            }
            ImageBlock imageBlock = (ImageBlock) other;
            if (!Equality.areEqual(source, imageBlock.source)) {
                return false;
            }
            if (!Equality.areEqual(alternate, imageBlock.alternate)) {
                return false;
            }
            return true;
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.finish(new StringBuilder("Image(source=").append(source).append(", alternate="), alternate, ')');
        }

        @Override
        public int hashCode() {
            // Combines the source hash, weighed by 31, with the alternate hash.
            return (source.hashCode() * 31) + alternate.hashCode();
        }
    }
}
