/*
 * Holds one web search result: a required title and an optional url, with Kotlin data-class style
 * copy, componentN accessors, equality and hashing over both fields. The title is null-checked in
 * the constructor, in copy and in setTitle, while url may be null anywhere.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatWebSearchItem {
    @NonNull
    public static final Companion COMPANION = new Companion(0);
    @NonNull
    public String title;
    @Nullable
    public String url;

    public ChatWebSearchItem(@NonNull String str, @Nullable String str2) {
        // Calling getClass on the argument throws NullPointerException for a null title, so a null
        // is rejected before the field is set.
        str.getClass();
        this.title = str;
        this.url = str2;
    }

    /**
     * Each set bit in mask keeps the current field instead of the argument: bit 1 keeps title and
     * bit 2 keeps url, so mask 2 with "News" yields a copy titled "News" that still has the old
     * url.
     */
    public static ChatWebSearchItem copy$default(ChatWebSearchItem item, String str, String str2, int mask, Object unused) {
        return item.copy((mask & 1) != 0 ? item.title : str, (mask & 2) != 0 ? item.url : str2);
    }

    @NonNull
    public final String component1() {
        return this.title;
    }

    @Nullable
    public final String component2() {
        return this.url;
    }

    @NonNull
    public final ChatWebSearchItem copy(@NonNull String str, @Nullable String str2) {
        str.getClass();
        return new ChatWebSearchItem(str, str2);
    }

    @NonNull
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    public final void setTitle(@NonNull String str) {
        str.getClass();
        this.title = str;
    }

    public final void setUrl(@Nullable String str) {
        this.url = str;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatWebSearchItem)) {
            return false;
        }
        ChatWebSearchItem other = (ChatWebSearchItem) o;
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, other.url)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual title * 31 + url scheme, where a null url adds 0, so two items with the
        // same title and null urls hash alike, as equals requires.
        int hashCode = this.title.hashCode() * 31;
        String str = this.url;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("ChatWebSearchItem(title=");
        sb.append(this.title);
        sb.append(", url=");
        return ClosingAppender.appendAndClose(sb, this.url, ')');
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
