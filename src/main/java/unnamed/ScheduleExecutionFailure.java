/*
 * An immutable value of a failure kind, two Kotlin unsigned numbers and a flag. equals, hashCode
 * and toString all cover the same four fields in the same order, so instances compare by content.
 */
package unnamed;

import com.alibaba.dalrinia.core.ScheduleFailureKind;
import kotlin.ULong;
import kotlin.UShort;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order FfiConverterFlaggedRecord2 writes them.
 * Compared by value.
 */
public final class ScheduleExecutionFailure {
    public final ScheduleFailureKind kind;
    public final UShort count;
    public final ULong offset;
    public final boolean retryable;

    public ScheduleExecutionFailure(ScheduleFailureKind kind, UShort count, ULong offset, boolean retryable) {
        this.kind = kind;
        this.count = count;
        this.offset = offset;
        this.retryable = retryable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduleExecutionFailure)) {
            return false;
        }
        ScheduleExecutionFailure that = (ScheduleExecutionFailure) other;
        // kind, count and offset are compared with Objects.equals, which tolerates nulls and
        // compares boxed unsigned values by equals rather than identity.
        return Objects.equals(kind, that.kind) && Objects.equals(count, that.count) && Objects.equals(offset, that.offset) && retryable == that.retryable;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes retryable and accepts null fields, so it stays consistent with
        // equals.
        return Objects.hash(kind, count, offset, retryable);
    }

    @Override
    public String toString() {
        return "ScheduleExecutionFailure(kind=" + kind + ", count=" + count + ", offset=" + offset + ", retryable=" + retryable + ')';
    }
}
