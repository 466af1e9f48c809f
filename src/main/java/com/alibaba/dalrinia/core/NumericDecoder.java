/*
 * Defines value holders for blocks of formatted text: paragraphs, headings, lists, tables, code,
 * quotes, math, images and a thematic break, each a final nested subclass of the abstract
 * NumericDecoder. The eight holders with fields set them once in the constructor and expose them
 * through getters, positional componentN accessors, a copy method and a static copyWithDefaults
 * that takes each field either from an argument or from an existing block, chosen by mask bits.
 * For those eight, equality and hashing go field by field, so blocks with equal content compare
 * equal. ThematicBreak has no fields and offers one shared instance. Lists are stored by reference
 * as passed in.
 */
package com.alibaba.dalrinia.core;

import java.util.List;

import kotlin.UByte;

import unnamed.HashUtils3;
import unnamed.LongAppender;
import unnamed.MarkdownListItem;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import unnamed.ToStringHelper3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Has no fields or abstract methods of its own. Each nested class here extends it and calls
 * super(0), so a holder can be passed around as this type and told apart with instanceof.
 */
public abstract class NumericDecoder {
    /**
     * Holds an empty Companion with no state or methods. Every block class below declares the same
     * kind of empty Companion.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    public NumericDecoder() {
    }

    /**
     * Ignores its argument and delegates to the no-argument constructor. The int overload below
     * does nothing either; the marker arguments only select an overload.
     */
    public NumericDecoder(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public NumericDecoder(int marker) {
    }

    /**
     * Has no state and no methods. Its three constructors differ only in signature and all do
     * nothing.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion(int marker) {
        }
    }

    /**
     * Holds one run of paragraph text. equals and hashCode both depend on text alone, so they stay
     * consistent with each other.
     */
    public static final class ParagraphBlock extends NumericDecoder {
        @NonNull
        public static final ParagraphBlock.Companion Companion = new ParagraphBlock.Companion(0);
        @NonNull
        public final String text;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }

        /**
         * The text is stored without a null check, so text must be non-null: hashCode calls
         * text.hashCode() directly and would throw NullPointerException otherwise.
         */
        public ParagraphBlock(@NonNull String text) {
            super(0);
            this.text = text;
        }

        // Each set bit in mask takes that field from the given block instead of the argument.
        public static ParagraphBlock copyWithDefaults(ParagraphBlock paragraphBlock, String str, int mask, Object obj) {

            // With mask 1 the copy keeps the block's own text and ignores str. With mask 0 it
            // takes str, so copyWithDefaults(p, "new", 0, null) equals new ParagraphBlock("new").
            if ((mask & 1) != 0) {
                str = paragraphBlock.text;
            }
            return paragraphBlock.copy(str);
        }

        /**
         * Returns the same value as getText. It exists so the block can be taken apart by
         * position, with text as the first and only component.
         */
        @NonNull
        public final String component1() {
            return this.text;
        }

        @NonNull
        public final ParagraphBlock copy(@NonNull String text) {

            // Always builds a new object, even when text equals the current one. Callers that need
            // identity must not rely on copy returning this.
            return new ParagraphBlock(text);
        }

        @NonNull
        public final String getText() {
            return this.text;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ParagraphBlock)) {
                return false;
            }
            // Intrinsics.areEqual compares null-safely through equals, so two paragraphs with the
            // same characters are equal even when they are different String objects.
            if (!Intrinsics.areEqual(this.text, ((ParagraphBlock) other).text)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {

            return this.text.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendStringAndChar(new StringBuilder("Paragraph(text="), this.text, ')');
        }
    }

    /**
     * Holds a heading level together with its text. Both fields take part in equals and hashCode.
     */
    public static final class HeadingBlock extends NumericDecoder {
        @NonNull
        public static final HeadingBlock.Companion Companion = new HeadingBlock.Companion(0);
        /**
         * Stored as a signed byte, so it holds -128 through 127 with no range check here. equals
         * compares the raw byte values.
         */
        public final byte level;
        @NonNull
        public final String text;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }

        public HeadingBlock(byte level, String text) {
            super(0);
            this.level = level;
            this.text = text;
        }

        /**
         * Ignores the marker and forwards level and text unchanged to the two-argument
         * constructor.
         */
        public HeadingBlock(byte level, String text, DefaultConstructorMarker $constructor_marker) {
            this(level, text);
        }

        // Each set bit in mask takes that field from the given block instead of the argument.
        public static HeadingBlock copyWithDefaults(HeadingBlock headingBlock, byte level, String str, int mask, Object obj) {
            // Bit 1 selects the level and bit 2 the text. For example, mask 2 keeps the level
            // argument but takes the block's text, while mask 3 yields a block equal to the
            // original.
            if ((mask & 1) != 0) {
                level = headingBlock.level;
            }
            if ((mask & 2) != 0) {
                str = headingBlock.text;
            }
            return headingBlock.copy(level, str);
        }

        public final byte component1() {
            return this.level;
        }

        @NonNull
        public final String component2() {
            return this.text;
        }

        @NonNull
        public final HeadingBlock copy(byte level, @NonNull String text) {

            return new HeadingBlock(level, text);
        }

        public final byte getLevel() {
            return this.level;
        }

        @NonNull
        public final String getText() {
            return this.text;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HeadingBlock)) {
                return false;
            }
            // The primitive level is compared before the string, so headings that differ in level
            // are rejected without comparing text.
            if (this.level != ((HeadingBlock) other).level) return false;
            if (!Intrinsics.areEqual(this.text, ((HeadingBlock) other).text)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Computes level hash times 31 plus text hash. For level 2 and text "A":
            // Byte.hashCode(2) is 2, times 31 is 62, plus 65 gives 127.
            return this.text.hashCode() + (Byte.hashCode(this.level) * 31);
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendStringAndChar(new StringBuilder("Heading(level=").append((Object) UByte.e0(this.level)).append(", text="), this.text, ')');
        }
    }

    /**
     * Holds a list's ordered flag, its start number and its items. All three fields take part in
     * equality and hashing.
     */
    public static final class ListBlock extends NumericDecoder {
        @NonNull
        public static final ListBlock.Companion Companion = new ListBlock.Companion(0);
        public final boolean ordered;
        /**
         * Kept as the very list passed to the constructor. Changes made to that list later show up
         * in equals, hashCode and toString.
         */
        @NonNull
        public final List<MarkdownListItem> items;
        public final long start;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }

        /**
         * The parameter order is ordered, start, items. component1, component2 and component3
         * follow this same order, not the order the fields are declared in.
         */
        public ListBlock(boolean ordered, long start, List<MarkdownListItem> items) {
            super(0);
            this.ordered = ordered;
            this.start = start;
            this.items = items;
        }

        public ListBlock(boolean ordered, long start, List items, DefaultConstructorMarker $constructor_marker) {
            this(ordered, start, items);
        }

        // Each set bit in mask takes that field from the given block instead of the argument.
        public static ListBlock copyWithDefaults(ListBlock listBlock, boolean ordered, long start, List list, int mask, Object obj) {

            // Bit 1 selects ordered, bit 2 start and bit 4 items. For example, mask 5 (1 + 4)
            // keeps the block's ordered flag and items but takes the start argument.
            if ((mask & 1) != 0) {
                ordered = listBlock.ordered;
            }
            if ((mask & 2) != 0) {
                start = listBlock.start;
            }
            if ((mask & 4) != 0) {
                list = listBlock.items;
            }
            return listBlock.copy(ordered, start, list);
        }

        public final boolean component1() {
            return this.ordered;
        }

        public final long component2() {
            return this.start;
        }

        @NonNull
        public final List<MarkdownListItem> component3() {
            return this.items;
        }

        @NonNull
        public final ListBlock copy(boolean ordered, long start, @NonNull List<MarkdownListItem> items) {

            return new ListBlock(ordered, start, items);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ListBlock)) {
                return false;
            }
            // Both primitives are compared before the list, so the element-wise List.equals runs
            // only when ordered and start already match.
            if (this.ordered != ((ListBlock) other).ordered) return false;
            if (this.start != ((ListBlock) other).start) return false;
            if (!Intrinsics.areEqual(this.items, ((ListBlock) other).items)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final List<MarkdownListItem> getItems() {
            return this.items;
        }

        public final boolean getOrdered() {
            return this.ordered;
        }

        public final long getStart() {
            return this.start;
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false. That value times 31 is
            // combined with start through HashUtils3, and items.hashCode() is added to the result.
            return this.items.hashCode() + HashUtils3.combineHash(this.start, Boolean.hashCode(this.ordered) * 31, 31);
        }

        @Override
        @NonNull
        public String toString() {
            // The text begins with "MarkdownList" rather than the class name, which matters to
            // anything that searches logs or test output for it.
            StringBuilder builder = new StringBuilder("MarkdownList(ordered=");
            builder.append(this.ordered);
            builder.append(", start=");
            LongAppender.appendLong(this.start, 10, builder, ", items=");
            return ToStringHelper3.appendValueAndChar(builder, this.items, ')');
        }
    }

    /**
     * Holds table rows, each a list of cell strings, plus a separate list of
     * ChatMarkdownColumnAlignment values. Nothing here checks that row lengths and the number of
     * alignments agree.
     */
    public static final class TableBlock extends NumericDecoder {
        @NonNull
        public static final TableBlock.Companion Companion = new TableBlock.Companion(0);
        @NonNull
        public final List<ChatMarkdownColumnAlignment> alignments;
        @NonNull
        public final List<List<String>> rows;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }

        /**
         * The casts only change the static type from the wildcard form. The same list objects are
         * stored, with no copy and no check of their elements.
         */
        public TableBlock(@NonNull List<? extends List<String>> rows, @NonNull List<? extends ChatMarkdownColumnAlignment> alignments) {
            super(0);
            this.rows = (List<List<String>>) (List) rows;
            this.alignments = (List<ChatMarkdownColumnAlignment>) alignments;
        }

        // Each set bit in mask takes that field from the given block instead of the argument.
        public static TableBlock copyWithDefaults(TableBlock tableBlock, List list, List list2, int mask, Object obj) {
            // Bit 1 selects rows and bit 2 alignments. For example, mask 2 yields a table with the
            // new rows and the block's existing alignments.
            if ((mask & 1) != 0) {
                list = tableBlock.rows;
            }
            if ((mask & 2) != 0) {
                list2 = tableBlock.alignments;
            }
            return tableBlock.copy(list, list2);
        }

        @NonNull
        public final List<List<String>> component1() {
            return this.rows;
        }

        @NonNull
        public final List<ChatMarkdownColumnAlignment> component2() {
            return this.alignments;
        }

        @NonNull
        public final TableBlock copy(@NonNull List<? extends List<String>> rows, @NonNull List<? extends ChatMarkdownColumnAlignment> alignments) {

            return new TableBlock(rows, alignments);
        }

        @NonNull
        public final List<ChatMarkdownColumnAlignment> getAlignments() {
            return this.alignments;
        }

        @NonNull
        public final List<List<String>> getRows() {
            return this.rows;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TableBlock)) {
                return false;
            }
            // Rows are compared first, then alignments; both use List.equals, so order matters at
            // every level.
            if (!Intrinsics.areEqual(this.rows, ((TableBlock) other).rows)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.alignments, ((TableBlock) other).alignments)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Computes rows hash times 31 plus alignments hash. Swapping the contents of rows and
            // alignments would therefore usually change the result.
            return this.alignments.hashCode() + (this.rows.hashCode() * 31);
        }

        @Override
        @NonNull
        public String toString() {
            return ToStringHelper3.appendValueAndChar(new StringBuilder("Table(rows=").append(this.rows).append(", alignments="), this.alignments, ')');
        }
    }

    /**
     * Holds a code body and an optional language tag. language may be null, but code may not.
     */
    public static final class CodeBlock extends NumericDecoder {
        @NonNull
        public static final CodeBlock.Companion Companion = new CodeBlock.Companion(0);
        @NonNull
        public final String code;
        @Nullable
        public final String language;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }

        /**
         * language comes first here, matching component1, even though it is declared after code.
         */
        public CodeBlock(@Nullable String language, @NonNull String code) {
            super(0);
            this.language = language;
            this.code = code;
        }

        // Each set bit in mask takes that field from the given block instead of the argument.
        public static CodeBlock copyWithDefaults(CodeBlock codeBlock, String str, String str2, int mask, Object obj) {
            // Bit 1 selects language and bit 2 code. Mask 1 keeps the block's language even when
            // it is null, which the argument alone could not express once a non-null language is
            // passed.
            if ((mask & 1) != 0) {
                str = codeBlock.language;
            }
            if ((mask & 2) != 0) {
                str2 = codeBlock.code;
            }
            return codeBlock.copy(str, str2);
        }

        @Nullable
        public final String component1() {
            return this.language;
        }

        @NonNull
        public final String component2() {
            return this.code;
        }

        @NonNull
        public final CodeBlock copy(@Nullable String language, @NonNull String code) {

            return new CodeBlock(language, code);
        }

        @NonNull
        public final String getCode() {
            return this.code;
        }

        @Nullable
        public final String getLanguage() {
            return this.language;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CodeBlock)) {
                return false;
            }
            // areEqual treats two null languages as equal and a null language as unequal to any
            // non-null one.
            if (!Intrinsics.areEqual(this.language, ((CodeBlock) other).language)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.code, ((CodeBlock) other).code)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.language;
            // A null language contributes 0. For language null and code "x", the result is 0 * 31
            // + 120, giving 120.
            return this.code.hashCode() + ((str == null ? 0 : str.hashCode()) * 31);
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendStringAndChar(new StringBuilder("Code(language=").append(this.language).append(", code="), this.code, ')');
        }
    }

    /**
     * Holds the lines of a quote as a list of strings. Equality and hashing use that list alone.
     */
    public static final class QuoteBlock extends NumericDecoder {
        @NonNull
        public static final QuoteBlock.Companion Companion = new QuoteBlock.Companion(0);
        @NonNull
        public final List<String> rows;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }

        public QuoteBlock(@NonNull List<String> rows) {
            super(0);
            this.rows = rows;
        }

        // Each set bit in mask takes that field from the given block instead of the argument.
        public static QuoteBlock copyWithDefaults(QuoteBlock quoteBlock, List list, int mask, Object obj) {

            if ((mask & 1) != 0) {
                list = quoteBlock.rows;
            }
            // The raw List is cast without checking its elements, so a list holding non-String
            // values passes here and fails only where an element is read as a String.
            return quoteBlock.copy((List<String>) list);
        }

        @NonNull
        public final List<String> component1() {
            return this.rows;
        }

        @NonNull
        public final QuoteBlock copy(@NonNull List<String> rows) {

            return new QuoteBlock(rows);
        }

        @NonNull
        public final List<String> getRows() {
            return this.rows;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof QuoteBlock)) {
                return false;
            }
            // List.equals compares line by line in order, so the same lines in a different order
            // make a different quote.
            if (!Intrinsics.areEqual(this.rows, ((QuoteBlock) other).rows)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.rows.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return ToStringHelper3.appendValueAndChar(new StringBuilder("Quote(rows="), this.rows, ')');
        }
    }

    /**
     * Holds the source text of a math block. equals and hashCode use only that string.
     */
    public static final class MathBlock extends NumericDecoder {
        @NonNull
        public static final MathBlock.Companion Companion = new MathBlock.Companion(0);
        @NonNull
        public final String source;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }

        public MathBlock(@NonNull String source) {
            super(0);
            this.source = source;
        }

        // Each set bit in mask takes that field from the given block instead of the argument.
        public static MathBlock copyWithDefaults(MathBlock mathBlock, String str, int mask, Object obj) {

            // Mask 1 keeps the block's source; mask 0 uses str.
            if ((mask & 1) != 0) {
                str = mathBlock.source;
            }
            return mathBlock.copy(str);
        }

        @NonNull
        public final String component1() {
            return this.source;
        }

        @NonNull
        public final MathBlock copy(@NonNull String source) {

            return new MathBlock(source);
        }

        @NonNull
        public final String getSource() {
            return this.source;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof MathBlock)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.source, ((MathBlock) other).source)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.source.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendStringAndChar(new StringBuilder("Math(source="), this.source, ')');
        }
    }

    /**
     * Holds an image's LocationSource together with its alternate text. Both fields take part in
     * equals and hashCode.
     */
    public static final class ImageBlock extends NumericDecoder {
        @NonNull
        public static final ImageBlock.Companion Companion = new ImageBlock.Companion(0);
        @NonNull
        public final String alternate;
        @NonNull
        public final LocationSource source;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public Companion(int marker) {
            }
        }

        /**
         * The source comes first, matching component1; alternate is component2.
         */
        public ImageBlock(@NonNull LocationSource source, @NonNull String alternate) {
            super(0);
            this.source = source;
            this.alternate = alternate;
        }

        // Each set bit in mask takes that field from the given block instead of the argument.
        public static ImageBlock copyWithDefaults(ImageBlock imageBlock, LocationSource locationSource, String str, int mask, Object obj) {
            // Bit 1 selects the source and bit 2 the alternate text. For example, mask 1 swaps in
            // new alternate text while keeping the same source object.
            if ((mask & 1) != 0) {
                locationSource = imageBlock.source;
            }
            if ((mask & 2) != 0) {
                str = imageBlock.alternate;
            }
            return imageBlock.copy(locationSource, str);
        }

        @NonNull
        public final LocationSource component1() {
            return this.source;
        }

        @NonNull
        public final String component2() {
            return this.alternate;
        }

        @NonNull
        public final ImageBlock copy(@NonNull LocationSource source, @NonNull String alternate) {

            return new ImageBlock(source, alternate);
        }

        @NonNull
        public final String getAlternate() {
            return this.alternate;
        }

        @NonNull
        public final LocationSource getSource() {
            return this.source;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ImageBlock)) {
                return false;
            }
            // Source equality is delegated to LocationSource's own equals.
            if (!Intrinsics.areEqual(this.source, ((ImageBlock) other).source)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.alternate, ((ImageBlock) other).alternate)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Computes source hash times 31 plus the alternate text's hash, which matches the
            // field order used by equals.
            return this.alternate.hashCode() + (this.source.hashCode() * 31);
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendStringAndChar(new StringBuilder("Image(source=").append(this.source).append(", alternate="), this.alternate, ')');
        }
    }

    /**
     * Marks a break between blocks and carries no data. It has no equals override, so only the
     * same object compares equal to itself.
     */
    public static final class ThematicBreak extends NumericDecoder {
        /**
         * The one shared instance. Comparing against INSTANCE matches only blocks that are this
         * object, not other ThematicBreak objects built through the public constructors.
         */
        @NonNull
        public static final ThematicBreak INSTANCE = new ThematicBreak(0);

        public ThematicBreak() {
            super(0);
        }

        /**
         * Ignores its argument; it behaves exactly like the no-argument constructor.
         */
        public ThematicBreak(int marker) {
            super(0);
        }
    }
}
