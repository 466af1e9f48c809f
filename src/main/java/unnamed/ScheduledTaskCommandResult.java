/*
 * Mutable value holder for the result of a scheduled-task command, carrying an optional ErrorKind
 * failure. equals and hashCode depend only on that field, so two results without a failure are
 * equal and both hash to 0, and setFailure changes both. copy makes a new instance, and
 * copy$default keeps the current failure when bit 1 of the mask is set.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ErrorKind;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledTaskCommandResult {

    @NonNull
    public static final Companion Companion;

    @Nullable
    private ErrorKind failure;

    public ScheduledTaskCommandResult(@Nullable ErrorKind failure) {
        this.failure = failure;
    }

    static {
        // Companion is built in the static initializer through the marker constructor, which only
        // delegates to the private one.
        Companion = new Companion(null);
    }

    @Nullable
    public final ErrorKind component1() {
        return this.failure;
    }

    @Nullable
    public final ErrorKind getFailure() {
        return this.failure;
    }

    public final void setFailure(@Nullable ErrorKind errorKind) {
        this.failure = errorKind;
    }

    @NonNull
    public final ScheduledTaskCommandResult copy(@Nullable ErrorKind errorKind) {
        return new ScheduledTaskCommandResult(errorKind);
    }

    public static ScheduledTaskCommandResult copy$default(ScheduledTaskCommandResult scheduledTaskCommandResult, ErrorKind errorKind, int mask, Object object) {
        // With mask 1 the errorKind argument is ignored and the existing failure is copied; with
        // mask 0 the argument is used. The trailing object is not read.
        errorKind = (mask & 1) != 0 ? scheduledTaskCommandResult.failure : errorKind;
        return scheduledTaskCommandResult.copy(errorKind);
    }

    @NonNull
    public String toString() {
        // The printed name differs from the class name, so output reads
        // ScheduledTaskWorkspaceCommandResult.
        return "ScheduledTaskWorkspaceCommandResult(failure=" + this.failure + ")";
    }

    @Override
    public int hashCode() {
        return this.failure == null ? 0 : this.failure.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduledTaskCommandResult)) {
            return false;
        }
        // areEqual treats two null failures as equal, which matches hashCode returning 0 for null.
        if (!Intrinsics.areEqual(this.failure, ((ScheduledTaskCommandResult) other).failure)) {
            return false;
        }
        return true;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
