/*
 * Carries one editInstruction result unchanged. Equality, hash and text are built from both fields
 * in the same order.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatComposerDraftResult;
import com.alibaba.dalrinia.core.ErrorKind;

import java.util.Objects;

/**
 * What editInstruction hands back: the edited draft (null when nothing changed) and the
 * workspace failure, in the order FfiConverterTwoFieldRecordB reads them.
 */
public final class StreamUpdate {
    public final ChatComposerDraftResult draftResult;
    public final ErrorKind failure;

    public StreamUpdate(ChatComposerDraftResult draftResult, ErrorKind failure) {
        this.draftResult = draftResult;
        this.failure = failure;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null and for other result types, so those never equal this one.
        if (!(other instanceof StreamUpdate)) {
            return false;
        }
        StreamUpdate that = (StreamUpdate) other;
        // Objects.equals counts two nulls as equal. Two results with no draft and no failure are
        // therefore equal, and their hashes match too.
        return Objects.equals(draftResult, that.draftResult) && Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(draftResult, failure);
    }

    @Override
    public String toString() {
        return "StreamUpdate(draftResult=" + draftResult + ", failure=" + failure + ')';
    }
}
