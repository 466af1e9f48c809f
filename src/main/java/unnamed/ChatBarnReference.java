/*
 * Holds a reference to a barn item as three non-null strings, a path, a display name and a MIME
 * type, with value equality. copy and copy$default build new instances; copy$default fills chosen
 * fields from an existing instance by bit mask. The setters change the fields in place. equals,
 * hashCode and toString all cover the same three fields in the same order, and the getXValue
 * methods return the same fields as the plain getters.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatBarnReference {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public String barnPath;
    @NonNull
    public String displayName;
    @NonNull
    public String mimeType;

    /**
     * Each set bit in i keeps that field from chatBarnReference: 1 is barnPath, 2 is displayName
     * and 4 is mimeType. With i = 5 the result keeps barnPath and mimeType and takes str2 as the
     * display name; obj is ignored.
     */
    public static ChatBarnReference copy$default(ChatBarnReference chatBarnReference, String str, String str2, String str3, int i, Object obj) {
        if ((i & 1) != 0) {
            str = chatBarnReference.barnPath;
        }
        if ((i & 2) != 0) {
            str2 = chatBarnReference.displayName;
        }
        if ((i & 4) != 0) {
            str3 = chatBarnReference.mimeType;
        }
        return chatBarnReference.copy(str, str2, str3);
    }

    @NonNull
    public final String getBarnPath() {
        return this.barnPath;
    }

    @NonNull
    public final String getDisplayName() {
        return this.displayName;
    }

    @NonNull
    public final String getMimeType() {
        return this.mimeType;
    }

    /**
     * Setters change a live instance, so an instance already stored in a hash-based collection
     * would sit under a stale hash.
     */
    public final void setBarnPath(@NonNull String str) {
        this.barnPath = str;
    }

    public final void setDisplayName(@NonNull String str) {
        this.displayName = str;
    }

    public final void setMimeType(@NonNull String str) {
        this.mimeType = str;
    }

    public ChatBarnReference(@NonNull String str, @NonNull String str2, @NonNull String str3) {
        this.barnPath = str;
        this.displayName = str2;
        this.mimeType = str3;
    }

    @NonNull
    public final ChatBarnReference copy(@NonNull String str, @NonNull String str2, @NonNull String str3) {
        return new ChatBarnReference(str, str2, str3);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatBarnReference)) {
            return false;
        }
        ChatBarnReference chatBarnReference = (ChatBarnReference) obj;
        // Intrinsics.areEqual compares with null safety, so these checks still work if a field has
        // been set to null.
        if (!Intrinsics.areEqual(this.barnPath, chatBarnReference.barnPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, chatBarnReference.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mimeType, chatBarnReference.mimeType)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Unlike equals, this calls hashCode on each field directly, so all three fields must be
        // non-null.
        return (((this.barnPath.hashCode() * 31) + this.displayName.hashCode()) * 31) + this.mimeType.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChatBarnReference(barnPath=");
        sb.append(this.barnPath);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(", mimeType=");
        sb.append(this.mimeType);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Has no members; its three constructors differ only in signature.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * Returns the same field as getBarnPath.
     */
    @NonNull
    public final String getBarnPathValue() {
        return this.barnPath;
    }

    @NonNull
    public final String getDisplayNameValue() {
        return this.displayName;
    }

    @NonNull
    public final String getMimeTypeValue() {
        return this.mimeType;
    }
}
