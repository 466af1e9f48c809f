/*
 * Immutable value pairing an item id and a URL with a revision number, in the shape of a Kotlin
 * data class with component accessors, copy, equality and a readable string form. Equality and
 * hashCode use all three fields, so two requests match only when id, revision and URL all agree.
 * copy$default lets a caller replace any subset of fields, with the subset chosen by a bit mask.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatToolSourceRequest {
    @NonNull
    public final String itemId;
    public final long revision;
    @NonNull
    public final String url;

    public ChatToolSourceRequest(@NonNull String itemId, long revision, @NonNull String url) {
        this.itemId = itemId;
        this.revision = revision;
        this.url = url;
    }

    // Each set bit in the mask keeps the current value of that argument.
    public static ChatToolSourceRequest copy$default(ChatToolSourceRequest request, String itemId, long revision, String url, int mask, Object ignored) {
        // Bit 1 is itemId, bit 2 is revision and bit 4 is url. For example, mask 5 keeps this
        // request's itemId and url and takes only the new revision, while mask 0 takes all three
        // new values.
        return request.copy((mask & 1) != 0 ? request.itemId : itemId, (mask & 2) != 0 ? request.revision : revision, (mask & 4) != 0 ? request.url : url);
    }

    @NonNull
    public final String component1() {
        return this.itemId;
    }

    public final long component2() {
        return this.revision;
    }

    @NonNull
    public final String component3() {
        return this.url;
    }

    @NonNull
    public final ChatToolSourceRequest copy(@NonNull String itemId, long revision, @NonNull String url) {
        return new ChatToolSourceRequest(itemId, revision, url);
    }

    @NonNull
    public final String getItemId() {
        return this.itemId;
    }

    public final long getRevision() {
        return this.revision;
    }

    @NonNull
    public final String getUrl() {
        return this.url;
    }

    /**
     * Combines the three field hashes with the usual multiply-by-31 scheme, so any two requests
     * that are equal by equals get the same hash. Long.hashCode folds the high and low 32 bits of
     * the revision together.
     */
    public int hashCode() {
        return (((this.itemId.hashCode() * 31) + Long.hashCode(this.revision)) * 31) + this.url.hashCode();
    }

    public boolean equals(@Nullable Object object) {
        if (this == object) return true;
        if (!(object instanceof ChatToolSourceRequest)) return false;
        ChatToolSourceRequest chatToolSourceRequest = (ChatToolSourceRequest)object;
        if (!Intrinsics.areEqual(this.itemId, chatToolSourceRequest.itemId)) return false;
        if (this.revision != chatToolSourceRequest.revision) return false;
        if (!Intrinsics.areEqual(this.url, chatToolSourceRequest.url)) return false;
        return true;
    }

    @NonNull
    public String toString() {
        String string = this.itemId;
        long l = this.revision;
        String string2 = this.url;
        StringBuilder sb = new StringBuilder();
        sb.append("ChatToolSourceRequest(itemId=");
        sb.append(string);
        sb.append(", revision=");
        sb.append(l);
        sb.append(", url=");
        sb.append(string2);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Overload whose marker argument is never read; it only forwards to the three-argument
     * constructor.
     */
    public ChatToolSourceRequest(String itemId, long revision, String url, DefaultConstructorMarker marker) {
        this(itemId, revision, url);
    }
}
