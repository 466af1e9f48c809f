/*
 * Pairs a string with two long values, offset and totalBytes, as an immutable value object. It
 * provides value equality, hashing, a readable toString, and a copy that can keep chosen fields
 * from the original.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatContentTextSlice {

    @NonNull
    public final String text;

    /**
     * There is no range check: offset and totalBytes are stored as given, so negative values, or
     * an offset beyond totalBytes, are accepted.
     */
    public final long offset;

    public final long totalBytes;

    @NonNull
    public final String component1() {
        return text;
    }

    public final long component2() {
        return offset;
    }

    public final long component3() {
        return totalBytes;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatContentTextSlice)) {
            return false;
        }
        ChatContentTextSlice that = (ChatContentTextSlice) other;
        if (!Intrinsics.areEqual(text, that.text)) {
            return false;
        }
        if (offset != that.offset) {
            return false;
        }
        return totalBytes == that.totalBytes;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("ChatContentTextSlice(text=");
        sb.append(text).append(", offset=");
        sb.append(offset).append(", totalBytes=");
        sb.append(totalBytes).append(')');
        return sb.toString();
    }

    /**
     * Folds the hashes with 31 in the same order that equals compares them. For text "a" (hash 97)
     * with offset 0 and totalBytes 0, the result is (97*31 + 0)*31 + 0 = 93217.
     */
    @Override
    public int hashCode() {
        int result = text.hashCode();
        result = (result * 31) + Long.hashCode(offset);
        return (result * 31) + Long.hashCode(totalBytes);
    }

    public ChatContentTextSlice(@NonNull String text, long offset, long totalBytes) {
        // getClass() throws NullPointerException for a null text before any field is set.
        text.getClass();
        this.text = text;
        this.offset = offset;
        this.totalBytes = totalBytes;
    }

    public ChatContentTextSlice(String str, long j, long j2, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, j, j2);
    }

    /**
     * Bit 1 keeps the existing text, bit 2 the existing offset and bit 4 the existing totalBytes.
     * For example, i = 5 keeps text and totalBytes and takes the offset that was passed in.
     */
    public static ChatContentTextSlice copy$default(ChatContentTextSlice chatContentTextSlice, String str, long j, long j2, int i, Object obj) {
        if ((i & 1) != 0) {
            str = chatContentTextSlice.text;
        }
        if ((i & 2) != 0) {
            j = chatContentTextSlice.offset;
        }
        if ((i & 4) != 0) {
            j2 = chatContentTextSlice.totalBytes;
        }
        return chatContentTextSlice.copy(str, j, j2);
    }

    /**
     * Returns a new slice and leaves the receiver unchanged.
     */
    @NonNull
    public final ChatContentTextSlice copy(@NonNull String text, long offset, long totalBytes) {
        text.getClass();
        return new ChatContentTextSlice(text, offset, totalBytes);
    }

    @NonNull
    public final String getTextValue() {
        return this.text;
    }

    public final long getOffsetValue() {
        return this.offset;
    }

    public final long getTotalBytesValue() {
        return this.totalBytes;
    }
}
