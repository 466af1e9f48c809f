/*
 * Immutable record of five values: text, utf16Count, limit, a truncated flag and selectionUtf16.
 * It has component accessors and named getters that return the same fields, plus copy and a masked
 * copy$default that build new instances. equals, hashCode and toString cover every field. The
 * constructor and copy reject null text; the numbers are stored as given, with no range checks.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class UserFeedbackDescriptionEditResult {
    public final int limit;
    public final boolean truncated;
    public final int selectionUtf16;
    @NonNull
    public final String text;
    public final int utf16Count;

    public UserFeedbackDescriptionEditResult(@NonNull String text, int utf16Count, int limit, boolean truncated, int selectionUtf16) {
        // throw null raises NullPointerException, so a null text never reaches the field.
        if (text == null) {
            throw null;
        }
        this.text = text;
        this.utf16Count = utf16Count;
        this.limit = limit;
        this.truncated = truncated;
        this.selectionUtf16 = selectionUtf16;
    }

    // Each set bit in mask takes the corresponding value from result instead of the argument.
    public static /* synthetic */ UserFeedbackDescriptionEditResult copy$default(
            UserFeedbackDescriptionEditResult result,
            String text,
            int utf16Count,
            int limit,
            boolean truncated,
            int selectionUtf16,
            int mask,
            Object marker
    ) {
        // With mask 5 (bits 1 and 4), text and limit come from result, while utf16Count, truncated
        // and selectionUtf16 come from the arguments; mask 0 takes all five arguments.
        return result.copy(
                (mask & 1) != 0 ? result.text : text,
                (mask & 2) != 0 ? result.utf16Count : utf16Count,
                (mask & 4) != 0 ? result.limit : limit,
                (mask & 8) != 0 ? result.truncated : truncated,
                (mask & 16) != 0 ? result.selectionUtf16 : selectionUtf16
        );
    }

    @NonNull
    public final String component1() {
        return text;
    }

    public final int component2() {
        return utf16Count;
    }

    public final int component3() {
        return limit;
    }

    public final boolean component4() {
        return truncated;
    }

    public final int component5() {
        return selectionUtf16;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UserFeedbackDescriptionEditResult)) return false;
        UserFeedbackDescriptionEditResult userFeedbackDescriptionEditResult = (UserFeedbackDescriptionEditResult) obj;
        // Text is compared by value through Intrinsics.areEqual and the four primitives with ==,
        // so two instances built from the same five values are equal.
        return Intrinsics.areEqual(text, userFeedbackDescriptionEditResult.text) &&
                utf16Count == userFeedbackDescriptionEditResult.utf16Count &&
                limit == userFeedbackDescriptionEditResult.limit &&
                truncated == userFeedbackDescriptionEditResult.truncated &&
                selectionUtf16 == userFeedbackDescriptionEditResult.selectionUtf16;
    }

    @NonNull
    public final UserFeedbackDescriptionEditResult copy(@NonNull String text, int utf16Count, int limit, boolean truncated, int selectionUtf16) {
        if (text == null) {
            throw null;
        }
        return new UserFeedbackDescriptionEditResult(text, utf16Count, limit, truncated, selectionUtf16);
    }

    /**
     * This getter and the named getters below return the same fields as component3, component5,
     * component1, component4 and component2.
     */
    public final int getLimitValue() {
        return limit;
    }

    @Override
    public int hashCode() {
        // Chains the fields in declaration order, seeded with text.hashCode() * 31 and passing 31
        // to each combining helper, then adds selectionUtf16 last.
        return selectionUtf16 + BooleanHashCombiner.combineHashes(truncated,
                HashUtils6.combineHashes(limit,
                        HashUtils6.combineHashes(utf16Count,
                                text.hashCode() * 31,
                                31),
                        31),
                31);
    }

    public final int getSelectionUtf16Value() {
        return selectionUtf16;
    }

    @NonNull
    public final String getTextSnapshot() {
        return text;
    }

    public final boolean isTruncatedFlag() {
        return truncated;
    }

    public final int getUtf16Length() {
        return utf16Count;
    }

    @Override
    @NonNull
    public String toString() {
        // The builder holds every label and value except selectionUtf16's value, which the helper
        // receives along with the closing parenthesis.
        StringBuilder builder = new StringBuilder("UserFeedbackDescriptionEditResult(text=").append(text)
                .append(", utf16Count=").append(utf16Count).append(", limit=").append(limit)
                .append(", truncated=").append(truncated).append(", selectionUtf16=");
        return ToStringHelper2.appendAndClose(builder, selectionUtf16, ')');
    }
}
