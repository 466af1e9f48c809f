/*
 * Holds a network record and a field failure in two mutable, nullable fields, with Kotlin
 * data-class style members: componentN for destructuring, copy, a mask-driven copy helper, and
 * equals, hashCode and toString built from both fields. Setters change the instance in place, so
 * its hash code changes with them. The companion object carries no state or behavior.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.FeedbackFieldFailure;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackNetworkField {
    @NonNull
    public static final Companion Companion = new Companion(0);

    @Nullable
    public FeedbackNetworkRecord value;
    @Nullable
    public FeedbackFieldFailure failure;

    /**
     * Bit 1 of the mask keeps this instance's value and bit 2 keeps its failure; the trailing
     * Object is ignored. For example, mask 2 with a new record gives a copy holding that record
     * and the source's failure.
     */
    public static FeedbackNetworkField copyWithDefaults$default(FeedbackNetworkField feedbackNetworkField, FeedbackNetworkRecord feedbackValue, FeedbackFieldFailure feedbackFieldFailure, int i, Object obj) {
        if ((i & 1) != 0) {
            feedbackValue = feedbackNetworkField.value;
        }
        if ((i & 2) != 0) {
            feedbackFieldFailure = feedbackNetworkField.failure;
        }
        // getClass() throws NullPointerException on a null source even when the mask is 0 and no
        // field was read.
        feedbackNetworkField.getClass();
        return new FeedbackNetworkField(feedbackValue, feedbackFieldFailure);
    }

    @Nullable
    public final FeedbackNetworkRecord component1() {
        return this.value;
    }

    @Nullable
    public final FeedbackFieldFailure component2() {
        return this.failure;
    }

    @NonNull
    public final FeedbackNetworkField copy(@Nullable FeedbackNetworkRecord feedbackValue, @Nullable FeedbackFieldFailure feedbackFieldFailure) {
        return new FeedbackNetworkField(feedbackValue, feedbackFieldFailure);
    }

    @Nullable
    public final FeedbackFieldFailure getFailure() {
        return this.failure;
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedbackNetworkField)) {
            return false;
        }
        FeedbackNetworkField feedbackNetworkField = (FeedbackNetworkField) obj;
        // Intrinsics.areEqual treats two null values as equal and otherwise uses the record's
        // equals.
        if (!Intrinsics.areEqual(this.value, feedbackNetworkField.value)) {
            return false;
        }
        // The failure is compared by identity, not through Intrinsics.areEqual. This stays consistent with
        // hashCode because the same object always has the same hash.
        return this.failure == feedbackNetworkField.failure;
    }

    @Nullable
    public final FeedbackNetworkRecord getValue() {
        return this.value;
    }

    @Override // java.lang.Object
    public int hashCode() {
        FeedbackNetworkRecord feedbackValue = this.value;
        // Uses the usual 31-based combination, counting null as 0. For example, a null value and a
        // failure whose hash is 5 give 0 * 31 + 5 = 5.
        int iHashCode = (feedbackValue == null ? 0 : feedbackValue.hashCode()) * 31;
        FeedbackFieldFailure feedbackFieldFailure = this.failure;
        return iHashCode + (feedbackFieldFailure != null ? feedbackFieldFailure.hashCode() : 0);
    }

    /**
     * Changes the hash code, so an instance used as a key in a HashMap or HashSet must not be
     * modified while it is stored there.
     */
    public final void setFailure(@Nullable FeedbackFieldFailure feedbackFieldFailure) {
        this.failure = feedbackFieldFailure;
    }

    public final void setValue(@Nullable FeedbackNetworkRecord feedbackValue) {
        this.value = feedbackValue;
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        // StringBuilder.append prints null fields as "null", so an empty instance renders as
        // FeedbackNetworkField(value=null, failure=null).
        StringBuilder sbX = new StringBuilder("FeedbackNetworkField(value=");
        sbX.append(this.value);
        sbX.append(", failure=");
        sbX.append(this.failure);
        sbX.append(')');
        return sbX.toString();
    }

    /**
     * Has no fields or methods; the int and marker constructors ignore their arguments.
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
     * Either argument may be null; nothing is validated.
     */
    public FeedbackNetworkField(@Nullable FeedbackNetworkRecord feedbackValue, @Nullable FeedbackFieldFailure feedbackFieldFailure) {
        this.value = feedbackValue;
        this.failure = feedbackFieldFailure;
    }
}
