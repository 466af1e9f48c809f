/*
 * Pairs an optional session group page with an optional schedule execution failure as one mutable
 * result value. Both fields may be null, and nothing here stops both being set or both being null,
 * so callers must check each one. equals treats null as equal only to null, and hashCode counts a
 * null field as 0.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Objects;

/**
 * 日程：会话分组页返回结构
 *
 */
public final class ScheduleSessionGroupPageResult {
    @NonNull
    public static final Companion Companion = new Companion();
    @Nullable
    public SessionGroupPage value;
    @Nullable
    public ScheduleExecutionFailure failure;

    public ScheduleSessionGroupPageResult(@Nullable SessionGroupPage value, @Nullable ScheduleExecutionFailure failure) {
        this.value = value;
        this.failure = failure;
    }

    @Nullable
    public SessionGroupPage getValue() { return value; }
    @Nullable
    public ScheduleExecutionFailure getFailure() { return failure; }

    public void setValue(@Nullable SessionGroupPage value) { this.value = value; }
    public void setFailure(@Nullable ScheduleExecutionFailure failure) { this.failure = failure; }

    @NonNull
    public ScheduleSessionGroupPageResult copy(@Nullable SessionGroupPage value, @Nullable ScheduleExecutionFailure failure) {
        return new ScheduleSessionGroupPageResult(value, failure);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScheduleSessionGroupPageResult)) {
            return false;
        }
        ScheduleSessionGroupPageResult other = (ScheduleSessionGroupPageResult) o;
        if (!Objects.equals(value, other.value)) {
            return false;
        }
        if (!Objects.equals(failure, other.failure)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, with both fields null the hash is 0 * 31 + 0 = 0, the same as for every
        // other result that has both fields empty.
        int result = (value == null ? 0 : value.hashCode()) * 31;
        return result + (failure != null ? failure.hashCode() : 0);
    }

    @NonNull
    @Override
    public String toString() {
        return "ScheduleSessionGroupPageResult(value=" + value + ", failure=" + failure + ")";
    }

    public static final class Companion {
        public Companion() {}
    }
}
