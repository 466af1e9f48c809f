/*
 * Holds a mutable pair of a ChatComposerDraftInsertionOutcome value and an ErrorKind failure, both
 * nullable, with value equality, hashing and copy. The code ties the two fields together in no
 * way: both, one or neither may be set, and the setters change them in place.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ErrorKind;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledInstructionInsertionResult {

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * May be null at the same time as failure; callers must not assume that exactly one of the two
     * fields is set.
     */
    @Nullable
    public ChatComposerDraftInsertionOutcome value;

    @Nullable
    public ErrorKind failure;

    @Nullable
    public final ChatComposerDraftInsertionOutcome component1() {
        return value;
    }

    @Nullable
    public final ErrorKind component2() {
        return failure;
    }

    /**
     * Both fields are compared with Intrinsics.areEqual, so two results whose fields are both null
     * are equal.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduledInstructionInsertionResult)) {
            return false;
        }
        ScheduledInstructionInsertionResult that = (ScheduledInstructionInsertionResult) other;
        if (!Intrinsics.areEqual(value, that.value)) {
            return false;
        }
        return Intrinsics.areEqual(failure, that.failure);
    }

    @Override
    @NonNull
    public String toString() {
        return "ScheduledInstructionInsertionResult(value=" + value + ", failure=" + failure + ')';
    }

    /**
     * A null field contributes 0, so an instance with both fields null hashes to 0. Because the
     * setters change these fields, an instance used as a hash key must not be mutated while it is
     * stored.
     */
    @Override
    public int hashCode() {
        int result = value == null ? 0 : value.hashCode();
        return (result * 31) + (failure != null ? failure.hashCode() : 0);
    }

    /**
     * No null checks are made: both arguments are stored exactly as given.
     */
    public ScheduledInstructionInsertionResult(@Nullable ChatComposerDraftInsertionOutcome value, @Nullable ErrorKind failure) {
        this.value = value;
        this.failure = failure;
    }

    @Nullable
    public final ChatComposerDraftInsertionOutcome getValue() {
        return this.value;
    }

    public final void setValue(@Nullable ChatComposerDraftInsertionOutcome chatComposerDraftInsertionOutcome) {
        this.value = chatComposerDraftInsertionOutcome;
    }

    @Nullable
    public final ErrorKind getFailure() {
        return this.failure;
    }

    public final void setFailure(@Nullable ErrorKind errorKind) {
        this.failure = errorKind;
    }

    /**
     * Bit 1 keeps the existing value and bit 2 the existing failure; with i = 3 both passed
     * arguments are replaced, and the copy matches the source.
     */
    public static ScheduledInstructionInsertionResult copy$default(ScheduledInstructionInsertionResult scheduledInstructionInsertionResult, ChatComposerDraftInsertionOutcome chatComposerDraftInsertionOutcome, ErrorKind errorKind, int i, Object obj) {
        if ((i & 1) != 0) {
            chatComposerDraftInsertionOutcome = scheduledInstructionInsertionResult.value;
        }
        if ((i & 2) != 0) {
            errorKind = scheduledInstructionInsertionResult.failure;
        }
        return scheduledInstructionInsertionResult.copy(chatComposerDraftInsertionOutcome, errorKind);
    }

    /**
     * Builds a new result without null checks, because both fields are nullable.
     */
    @NonNull
    public final ScheduledInstructionInsertionResult copy(@Nullable ChatComposerDraftInsertionOutcome value, @Nullable ErrorKind failure) {
        return new ScheduledInstructionInsertionResult(value, failure);
    }


    /**
     * Stateless holder; every one of its constructors has an empty body.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }


}
