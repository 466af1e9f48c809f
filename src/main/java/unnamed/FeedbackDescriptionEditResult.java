/*
 * Mutable result of a feedback description edit: the text, its UTF-16 count, a limit, a truncated
 * flag and a selection position in UTF-16 units. It has Kotlin-style data class members
 * (componentN, copy, equals, hashCode, toString). All five fields can be changed through setters,
 * so equals and hashCode give different answers after a setter call. Do not mutate an instance
 * that is used as a hash key.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackDescriptionEditResult {

    /**
     * A shared companion instance. It has no state or methods.
     */
    @NonNull
    public static final FeedbackDescriptionEditResultCompanion DEFAULT = new FeedbackDescriptionEditResultCompanion(0);
    public int limit;

    @NonNull
    public String text;
    public boolean truncated;
    public int utf16Count;
    public int selectionUtf16;

    public static final class FeedbackDescriptionEditResultCompanion {
        public FeedbackDescriptionEditResultCompanion() {
        }

        public FeedbackDescriptionEditResultCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public FeedbackDescriptionEditResultCompanion(int i) {
        }
    }

    /**
     * Calling getClass on str rejects a null text with a NullPointerException. The int fields are
     * stored without any range checks.
     */
    public FeedbackDescriptionEditResult(String str, int i, int i2, boolean z, int i3) {
        str.getClass();
        this.text = str;
        this.utf16Count = i;
        this.limit = i2;
        this.truncated = z;
        this.selectionUtf16 = i3;
    }

    /**
     * Each set bit in i4 keeps the original field instead of the argument: bit 1 for text, 2 for
     * utf16Count, 4 for limit, 8 for truncated, 16 for selectionUtf16. For example, i4 = 6 keeps
     * utf16Count and limit and takes the other three from the arguments. The obj argument is
     * ignored.
     */
    public static FeedbackDescriptionEditResult copyWithDefaults$default(FeedbackDescriptionEditResult feedbackDescriptionEditResult, String str, int i, int i2, boolean z, int i3, int i4, Object obj) {
        return feedbackDescriptionEditResult.copy((i4 & 1) != 0 ? feedbackDescriptionEditResult.text : str, (i4 & 2) != 0 ? feedbackDescriptionEditResult.utf16Count : i, (i4 & 4) != 0 ? feedbackDescriptionEditResult.limit : i2, (i4 & 8) != 0 ? feedbackDescriptionEditResult.truncated : z, (i4 & 16) != 0 ? feedbackDescriptionEditResult.selectionUtf16 : i3);
    }

    @NonNull
    public final String component1() {
        return this.text;
    }

    public final int component2() {
        return this.utf16Count;
    }

    public final int component3() {
        return this.limit;
    }

    public final boolean component4() {
        return this.truncated;
    }

    public final int component5() {
        return this.selectionUtf16;
    }

    public final int getSelectionUtf16() {
        return this.selectionUtf16;
    }

    @NonNull
    public final String getText() {
        return this.text;
    }

    public final boolean getTruncated() {
        return this.truncated;
    }

    public final int getUtf16Count() {
        return this.utf16Count;
    }

    @NonNull
    public final FeedbackDescriptionEditResult copy(@NonNull String str, int i, int i2, boolean z, int i3) {
        str.getClass();
        return new FeedbackDescriptionEditResult(str, i, i2, z, i3);
    }

    /**
     * Compares all five fields, matching the fields hashCode uses.
     */
    @Override // java.lang.Object
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedbackDescriptionEditResult)) {
            return false;
        }
        FeedbackDescriptionEditResult feedbackDescriptionEditResult = (FeedbackDescriptionEditResult) obj;
        if (!Intrinsics.areEqual(this.text, feedbackDescriptionEditResult.text) || this.utf16Count != feedbackDescriptionEditResult.utf16Count || this.limit != feedbackDescriptionEditResult.limit || this.truncated != feedbackDescriptionEditResult.truncated || this.selectionUtf16 != feedbackDescriptionEditResult.selectionUtf16) {
            return false;
        }
        return true;
    }

    public final int getLimit() {
        return this.limit;
    }

    /**
     * Folds the fields in declaration order with multiplier 31, starting from text. The last
     * field, selectionUtf16, is added without a further multiply.
     */
    @Override // java.lang.Object
    public int hashCode() {
        int iHashCode = this.text.hashCode() * 31;
        int i = HashCombiner.mix(this.utf16Count, iHashCode, 31);
        int i2 = HashCombiner.mix(this.limit, i, 31);
        int i3 = BooleanHashMixer.mix(this.truncated, i2, 31);
        return Integer.hashCode(this.selectionUtf16) + i3;
    }

    public final void setLimit(int i) {
        this.limit = i;
    }

    public final void setSelectionUtf16(int i) {
        this.selectionUtf16 = i;
    }

    /**
     * Null text is rejected here as well, so text stays non-null for hashCode and toString.
     */
    public final void setText(@NonNull String str) {
        str.getClass();
        this.text = str;
    }

    public final void setTruncated(boolean z) {
        this.truncated = z;
    }

    public final void setUtf16Count(int i) {
        this.utf16Count = i;
    }

    /**
     * Produces the form FeedbackDescriptionEditResult(text=..., utf16Count=..., limit=...,
     * truncated=..., selectionUtf16=...), with the helpers appending the int fields and the
     * closing parenthesis.
     */
    @Override // java.lang.Object
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("FeedbackDescriptionEditResult(text=");
        sb.append(this.text);
        sb.append(", utf16Count=");
        IntAppender.appendThen(this.utf16Count, sb, ", limit=");
        IntAppender.appendThen(this.limit, sb, ", truncated=");
        sb.append(this.truncated);
        sb.append(", selectionUtf16=");
        return UIntFormatter.formatUInt(this.selectionUtf16, sb, ')');
    }

    /**
     * The marker argument is ignored. This delegates to the five-argument constructor.
     */
    public FeedbackDescriptionEditResult(String str, int i, int i2, boolean z, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, i, i2, z, i3);
    }
}
