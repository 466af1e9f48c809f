/*
 * Pairs a nullable Boolean value with a nullable ErrorKind failure, both mutable through setters,
 * and nothing here requires that exactly one of them is set. copy and its masked static overload
 * build new instances. equals, hashCode and toString use both fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledTaskToggleResult {

    @NonNull
    public static final ScheduledTaskToggleResult.Companion Companion = new ScheduledTaskToggleResult.Companion(0);
    @Nullable
    public Boolean value;
    @Nullable
    public com.alibaba.dalrinia.core.ErrorKind failure;

    @Nullable
    public final Boolean getValue() {
        return value;
    }

    @Nullable
    public final com.alibaba.dalrinia.core.ErrorKind getFailure() {
        return failure;
    }

    public ScheduledTaskToggleResult(@Nullable Boolean value, @Nullable com.alibaba.dalrinia.core.ErrorKind failure) {
        super();
        this.value = value;
        this.failure = failure;
    }

    /**
     * getFailureOrNull and getValueOrNull return the same fields as getFailure and getValue, null
     * included.
     */
    @Nullable
    public final com.alibaba.dalrinia.core.ErrorKind getFailureOrNull() {
        return failure;
    }

    @Nullable
    public final Boolean getValueOrNull() {
        return value;
    }

    public final void setFailure(@Nullable com.alibaba.dalrinia.core.ErrorKind failure) {
        this.failure = failure;
    }

    public final void setValue(@Nullable Boolean value) {
        this.value = value;
    }

    @NonNull
    public final ScheduledTaskToggleResult copy(@Nullable Boolean value, @Nullable com.alibaba.dalrinia.core.ErrorKind failure) {
        return new ScheduledTaskToggleResult(value, failure);
    }

    // Fields whose bit is set in mask keep the source result's value.
    public static ScheduledTaskToggleResult copy(ScheduledTaskToggleResult result, Boolean value, com.alibaba.dalrinia.core.ErrorKind failure, int mask, Object unused) {
        // Bit 1 keeps the source value and bit 2 keeps the source failure. Example: mask 1 with
        // failure F returns the source's value paired with F. The unused argument is never read.
        if((mask & 1) != 0) {
            value = result.value;
        }

        if((mask & 2) != 0) {
            failure = result.failure;
        }

        return new ScheduledTaskToggleResult(value, failure);
    }

    @Override
    public int hashCode() {
        // Example: value TRUE with no failure gives 1231 * 31 + 0 = 38161; a null value
        // contributes 0.
        int failureHash = 0;
        Boolean value = this.value;
        int result = (value == null ? 0 : value.hashCode()) * 0x1F;
        com.alibaba.dalrinia.core.ErrorKind failure = this.failure;
        if(failure != null) {
            failureHash = failure.hashCode();
        }

        return result + failureHash;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof ScheduledTaskToggleResult)) {
            return false;
        }

        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals().
        if(!Intrinsics.areEqual(this.value, ((ScheduledTaskToggleResult)other).value)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.failure, ((ScheduledTaskToggleResult)other).failure)) {
            return false;
        }

        return true;
    }

    @NonNull
    @Override
    public String toString() {
        return "ScheduledTaskToggleResult(value=" + this.value + ", failure=" + this.failure + ")";
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The companion holds no state, and the marker arguments of its constructors are ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }
    }

}
