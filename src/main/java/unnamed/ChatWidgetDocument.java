/*
 * Holds a mutable title, an html string and an optional dataJson, following the Kotlin data-class
 * pattern. It has componentN accessors, a copy that builds a new instance, and a copy$default that
 * takes unset values from an existing document by bitmask. equals, hashCode and toString cover all
 * three fields, so a document used as a hash key gets a new hash when a setter changes any of
 * them.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatWidgetDocument {
    @NonNull
    public String title;
    @NonNull
    public String html;
    @Nullable
    public String dataJson;
    /**
     * DEFAULT is a Companion instance, not a ChatWidgetDocument.
     */
    @NonNull
    public static final Companion DEFAULT = new Companion(0);

    public ChatWidgetDocument(@NonNull String title, @NonNull String html, @Nullable String dataJson) {
        this.title = title;
        this.html = html;
        this.dataJson = dataJson;
    }

    @NonNull
    public final String component1() {
        return this.title;
    }

    @NonNull
    public final String component2() {
        return this.html;
    }

    @Nullable
    public final String component3() {
        return this.dataJson;
    }

    /**
     * Bit 1 keeps document's title, bit 2 its html and bit 4 its dataJson, and a clear bit takes
     * the argument instead. Example: mask 5 keeps title and dataJson and takes only the new html.
     * marker is not read.
     */
    public static ChatWidgetDocument copy$default(ChatWidgetDocument document, String title, String html, String dataJson, int mask, Object marker) {
        if ((mask & 1) != 0) {
            title = document.title;
        }
        if ((mask & 2) != 0) {
            html = document.html;
        }
        if ((mask & 4) != 0) {
            dataJson = document.dataJson;
        }
        return document.copy(title, html, dataJson);
    }

    @NonNull
    public final ChatWidgetDocument copy(@NonNull String title, @NonNull String html, @Nullable String dataJson) {
        return new ChatWidgetDocument(title, html, dataJson);
    }

    @NonNull
    public final String getTitle() {
        return this.title;
    }

    @NonNull
    public final String getHtml() {
        return this.html;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // Fields are compared with the null-safe Intrinsics.areEqual, so two null dataJson values
        // match.
        if (!(other instanceof ChatWidgetDocument)) {
            return false;
        }
        ChatWidgetDocument chatWidgetDocument = (ChatWidgetDocument) other;
        if (!Intrinsics.areEqual(this.title, chatWidgetDocument.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.html, chatWidgetDocument.html)) {
            return false;
        }
        return Intrinsics.areEqual(this.dataJson, chatWidgetDocument.dataJson);
    }

    @Nullable
    public final String getDataJson() {
        return this.dataJson;
    }

    public final void setDataJson(@Nullable String dataJson) {
        this.dataJson = dataJson;
    }

    public final void setHtml(@NonNull String html) {
        this.html = html;
    }

    public final void setTitle(@NonNull String title) {
        this.title = title;
    }

    @Override
    public int hashCode() {
        // title and html must be non-null here. html is folded in through HashCombiner with
        // title.hashCode() * 31 and 31, and a null dataJson adds 0.
        int hashCode = HashCombiner.combine(this.html, this.title.hashCode() * 31, 31);
        String json = this.dataJson;
        return hashCode + (json == null ? 0 : json.hashCode());
    }

    @Override
    @NonNull
    public String toString() {
        // Output begins "ChatWidgetDocument(title=" and lists the fields in order. The last value
        // and the ')' go through StringAppender.
        StringBuilder sb = new StringBuilder("ChatWidgetDocument(title=");
        sb.append(this.title);
        sb.append(", html=");
        sb.append(this.html);
        sb.append(", dataJson=");
        return StringAppender.appendStringAndChar(sb, this.dataJson, ')');
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The int argument is not read, and every Companion constructor builds the same empty
         * object.
         */
        public Companion(int unused) {
        }
    }
}
