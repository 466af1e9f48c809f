/*
 * Mutable holder for a chat business query item, with a non-null title and an optional description
 * and status key. It takes the shape of a Kotlin data class, with component accessors, copy,
 * value-based equals and hashCode, and toString.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatBusinessQueryItem {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public String title;
    @Nullable
    public String description;
    @Nullable
    public String statusKey;

    public ChatBusinessQueryItem(@NonNull String title, @Nullable String description, @Nullable String statusKey) {
        this.title = title;
        this.description = description;
        this.statusKey = statusKey;
    }

    /**
     * Each set bit in mask replaces that argument with the item's own field: 1 title, 2
     * description, 4 statusKey. For example, mask 5 keeps the given description but takes the
     * title and statusKey from the item; the last parameter is never read.
     */
    public static ChatBusinessQueryItem copy$default(ChatBusinessQueryItem chatBusinessQueryItem, String title, String description, String statusKey, int mask, Object unused) {
        if ((mask & 1) != 0) {
            title = chatBusinessQueryItem.title;
        }
        if ((mask & 2) != 0) {
            description = chatBusinessQueryItem.description;
        }
        if ((mask & 4) != 0) {
            statusKey = chatBusinessQueryItem.statusKey;
        }
        return chatBusinessQueryItem.copy(title, description, statusKey);
    }

    /**
     * componentN accessors return the fields in constructor order, for destructuring.
     */
    @NonNull
    public final String component1() {
        return this.title;
    }

    @Nullable
    public final String component2() {
        return this.description;
    }

    @Nullable
    public final String component3() {
        return this.statusKey;
    }

    @NonNull
    public final ChatBusinessQueryItem copy(@NonNull String title, @Nullable String description, @Nullable String statusKey) {
        return new ChatBusinessQueryItem(title, description, statusKey);
    }

    @NonNull
    public final String getTitle() {
        return this.title;
    }

    /**
     * Fields are mutable, so changing one after the item is used as a hash key changes its
     * hashCode.
     */
    public final void setTitle(@NonNull String title) {
        this.title = title;
    }

    @Nullable
    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(@Nullable String description) {
        this.description = description;
    }

    @Nullable
    public final String getStatusKey() {
        return this.statusKey;
    }

    public final void setStatusKey(@Nullable String statusKey) {
        this.statusKey = statusKey;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Identical references are equal without comparing any field.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatBusinessQueryItem)) {
            return false;
        }
        ChatBusinessQueryItem chatBusinessQueryItem = (ChatBusinessQueryItem) obj;
        // All three fields must match; the first mismatch returns false.
        if (!ObjectChecks.areEqual(this.title, chatBusinessQueryItem.title) || !ObjectChecks.areEqual(this.description, chatBusinessQueryItem.description) || !ObjectChecks.areEqual(this.statusKey, chatBusinessQueryItem.statusKey)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields as (title*31 + description)*31 + statusKey, using 0 for a null field.
        // For example, title hash 1, no description and statusKey hash 2 give 31, then 961, then
        // 963.
        int hashCode = this.title.hashCode() * 31;
        String description = this.description;
        int result = 0;
        int hashCode2 = (hashCode + (description == null ? 0 : description.hashCode())) * 31;
        String statusKey = this.statusKey;
        if (statusKey != null) {
            result = statusKey.hashCode();
        }
        return hashCode2 + result;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChatBusinessQueryItem(title=");
        sb.append(this.title);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", statusKey=");
        // statusKey and the closing ')' are passed to StringAppender.appendStringAndChar, which
        // returns the finished string.
        return StringAppender.appendStringAndChar(sb, this.statusKey, ')');
    }

    /**
     * Its three constructors do nothing and differ only in parameter type.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
