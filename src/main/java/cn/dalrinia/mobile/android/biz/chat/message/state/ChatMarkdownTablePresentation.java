/*
 * Holds the presentation settings for one markdown table or one slice of it: an optional
 * tableIdentity, whether the first row is a header, whether the slice continues a previous one,
 * whether it is the last slice, a list of columnWidthSources strings and optional copyText. It is
 * an immutable value: every field is public final, copy returns a new instance, and equals and
 * hashCode cover all six fields in declaration order. Both the mask constructor and copy$default
 * select arguments with the same six bits, but a set bit means a fixed default in one and the
 * existing value in the other.
 */
package cn.dalrinia.mobile.android.biz.chat.message.state;

import java.util.List;

import kotlin.collections.EmptyList;

import unnamed.BooleanHashCombiner;
import unnamed.ConstructorDefaultsMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ObjectHashCombiner;
import unnamed.StringAppender;

public final class ChatMarkdownTablePresentation {
    @Nullable
    public final String tableIdentity;
    /**
     * It is true by default, so a presentation built without arguments treats the first row as a
     * header.
     */
    public final boolean firstRowIsHeader;
    public final boolean continuesPreviousSlice;
    /**
     * It is true by default, so a presentation built without arguments is also treated as the last
     * slice.
     */
    public final boolean lastSlice;
    @NonNull
    public final List<String> columnWidthSources;
    @Nullable
    public final String copyText;

    public ChatMarkdownTablePresentation() {
        // Mask 63 sets all six bits, so every argument is replaced: tableIdentity and copyText
        // become null, firstRowIsHeader and lastSlice become true, continuesPreviousSlice becomes
        // false, and columnWidthSources becomes EmptyList.INSTANCE.
        this(null, false, false, false, null, null, 63, null);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public ChatMarkdownTablePresentation(String tableIdentity,
                                         boolean firstRowIsHeader,
                                         boolean continuesPreviousSlice,
                                         boolean lastSlice,
                                         List columnWidthSources,
                                         String copyText,
                                         int mask,
                                         ConstructorDefaultsMarker marker) {
        // Bits 1, 2, 4, 8, 0x10 and 0x20 map to the six arguments in order. For example, mask 0x12
        // forces firstRowIsHeader to true and columnWidthSources to the empty list whatever was
        // passed, and uses the other four arguments as given; the raw List parameter accepts any
        // list without a type check.
        this((mask & 1) != 0 ? null : tableIdentity,
                (mask & 2) != 0 ? true : firstRowIsHeader,
                (mask & 4) != 0 ? false : continuesPreviousSlice,
                (mask & 8) != 0 ? true : lastSlice,
                (mask & 0x10) != 0 ? EmptyList.INSTANCE : columnWidthSources,
                (mask & 0x20) != 0 ? null : copyText);
    }

    /**
     * Stores every argument as passed, keeping the caller's columnWidthSources list object rather
     * than a copy, so later changes to that list show up in equals and hashCode.
     */
    public ChatMarkdownTablePresentation(@Nullable String tableIdentity,
                                         boolean firstRowIsHeader,
                                         boolean continuesPreviousSlice,
                                         boolean lastSlice,
                                         @NonNull List<String> columnWidthSources,
                                         @Nullable String copyText) {
        this.tableIdentity = tableIdentity;
        this.firstRowIsHeader = firstRowIsHeader;
        this.continuesPreviousSlice = continuesPreviousSlice;
        this.lastSlice = lastSlice;
        this.columnWidthSources = columnWidthSources;
        this.copyText = copyText;
    }

    /**
     * component1 to component6 return the fields in constructor order, matching the argument order
     * of copy.
     */
    @Nullable
    public final String component1() {
        return tableIdentity;
    }

    public final boolean component2() {
        return firstRowIsHeader;
    }

    public final boolean component3() {
        return continuesPreviousSlice;
    }

    public final boolean component4() {
        return lastSlice;
    }

    @NonNull
    public final List<String> component5() {
        return columnWidthSources;
    }

    @Nullable
    public final String component6() {
        return copyText;
    }

    @NonNull
    public final ChatMarkdownTablePresentation copy(@Nullable String tableIdentity,
                                                    boolean firstRowIsHeader,
                                                    boolean continuesPreviousSlice,
                                                    boolean lastSlice,
                                                    @NonNull List<String> columnWidthSources,
                                                    @Nullable String copyText) {
        return new ChatMarkdownTablePresentation(
                tableIdentity,
                firstRowIsHeader,
                continuesPreviousSlice,
                lastSlice,
                columnWidthSources,
                copyText
        );
    }

    /**
     * Unlike the mask constructor, a set bit here keeps the field from
     * chatMarkdownTablePresentation instead of a fixed default, with bits 1 to 32 mapping to the
     * fields in declaration order. For example, mask 62 keeps all fields except tableIdentity,
     * which is taken from the argument.
     */
    public static ChatMarkdownTablePresentation copy$default(ChatMarkdownTablePresentation chatMarkdownTablePresentation,
                                                             String tableIdentity,
                                                             boolean firstRowIsHeader,
                                                             boolean continuesPreviousSlice,
                                                             boolean lastSlice,
                                                             List<String> columnWidthSources,
                                                             String copyText,
                                                             int mask,
                                                             Object marker) {
        if ((mask & 1) != 0) {
            tableIdentity = chatMarkdownTablePresentation.tableIdentity;
        }
        if ((mask & 2) != 0) {
            firstRowIsHeader = chatMarkdownTablePresentation.firstRowIsHeader;
        }
        if ((mask & 4) != 0) {
            continuesPreviousSlice = chatMarkdownTablePresentation.continuesPreviousSlice;
        }
        if ((mask & 8) != 0) {
            lastSlice = chatMarkdownTablePresentation.lastSlice;
        }
        if ((mask & 16) != 0) {
            columnWidthSources = chatMarkdownTablePresentation.columnWidthSources;
        }
        if ((mask & 32) != 0) {
            copyText = chatMarkdownTablePresentation.copyText;
        }
        return chatMarkdownTablePresentation.copy(
                tableIdentity,
                firstRowIsHeader,
                continuesPreviousSlice,
                lastSlice,
                columnWidthSources,
                copyText
        );
    }

    @Nullable
    public final String getTableIdentity() {
        return tableIdentity;
    }

    public final boolean getFirstRowIsHeader() {
        return firstRowIsHeader;
    }

    public final boolean getContinuesPreviousSlice() {
        return continuesPreviousSlice;
    }

    public final boolean getLastSlice() {
        return lastSlice;
    }

    @NonNull
    public final List<String> getColumnWidthSources() {
        return columnWidthSources;
    }

    @Nullable
    public final String getCopyText() {
        return copyText;
    }

    @Override
    @NonNull
    public String toString() {
        // Every field but copyText is appended directly, so null values show as "null", and
        // copyText is passed with the closing ')' to StringAppender.finish.
        return StringAppender.finish(new StringBuilder("ChatMarkdownTablePresentation(tableIdentity=").append(tableIdentity)
                .append(", firstRowIsHeader=").append(firstRowIsHeader).append(", continuesPreviousSlice=").append(continuesPreviousSlice)
                .append(", lastSlice=").append(lastSlice).append(", columnWidthSources=").append(columnWidthSources).append(", copyText="), copyText,
                ')');
    }

    @Override
    public int hashCode() {
        // A null tableIdentity contributes 0. Each later step passes the running value and the
        // factor 31 to its combiner, and copyText is added last, with null counting as 0.
        int tableIdentityHashCode = (tableIdentity == null ? 0 : tableIdentity.hashCode()) * 31;
        int firstRowIsHeaderHashCode = BooleanHashCombiner.combine(firstRowIsHeader, tableIdentityHashCode, 31);
        int continuesPreviousSliceHashCode = BooleanHashCombiner.combine(continuesPreviousSlice, firstRowIsHeaderHashCode, 31);
        int lastSliceHashCode = BooleanHashCombiner.combine(lastSlice, continuesPreviousSliceHashCode, 31);
        int columnWidthSourcesHashCode = ObjectHashCombiner.combine(columnWidthSources, lastSliceHashCode, 31);
        return columnWidthSourcesHashCode + (copyText != null ? copyText.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatMarkdownTablePresentation)) {
            return false;
        }
        ChatMarkdownTablePresentation chatMarkdownTablePresentation = (ChatMarkdownTablePresentation) other;
        // Fields are compared in the same order hashCode folds them in, and equals returns false
        // at the first difference.
        if (!Equality.areEqual(tableIdentity, chatMarkdownTablePresentation.tableIdentity)) {
            return false;
        }
        if (firstRowIsHeader != chatMarkdownTablePresentation.firstRowIsHeader) {
            return false;
        }
        if (continuesPreviousSlice != chatMarkdownTablePresentation.continuesPreviousSlice) {
            return false;
        }
        if (lastSlice != chatMarkdownTablePresentation.lastSlice) {
            return false;
        }
        if (!Equality.areEqual(columnWidthSources, chatMarkdownTablePresentation.columnWidthSources)) {
            return false;
        }
        if (!Equality.areEqual(copyText, chatMarkdownTablePresentation.copyText)) {
            return false;
        }
        return true;
    }
}
