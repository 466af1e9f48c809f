/*
 * Mutable holder for one scheduled execution: the execution row, its source name, an optional
 * failure reason, and the two flags canRerun and busy. equals, hashCode and toString all cover the
 * five fields. copyWithDefaults uses a five-bit mask to choose which fields are taken from an
 * existing instance. Each field can be read through two getters that return the same value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScheduledExecutionFailureReason;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledExecutionDetail {

  @NonNull public static final ScheduleSentinel SENTINEL = new ScheduleSentinel(0);

  @NonNull public ScheduledExecutionRow execution;

  @NonNull public String source;

  /**
   * The only nullable field. hashCode maps null to 0, and equals compares it by reference.
   */
  @Nullable public ScheduledExecutionFailureReason failure;

  public boolean canRerun;

  public boolean busy;

  public ScheduledExecutionDetail(
      @NonNull ScheduledExecutionRow execution,
      @NonNull String source,
      @Nullable ScheduledExecutionFailureReason failure,
      boolean canRerun,
      boolean busy) {
     this.execution = execution;
     this.source = source;
     this.failure = failure;
     this.canRerun = canRerun;
     this.busy = busy;
  }

  @NonNull
  public final ScheduledExecutionRow getExecutionRef() {
    return this.execution;
  }

  @NonNull
  public final String getSourceName() {
    return this.source;
  }

  @Nullable
  public final ScheduledExecutionFailureReason getFailureReason() {
    return this.failure;
  }

  public final boolean getCanRerun() {
    return this.canRerun;
  }

  public final boolean getBusy() {
    return this.busy;
  }

  @NonNull
  public final ScheduledExecutionDetail copy(
      @NonNull ScheduledExecutionRow execution,
      @NonNull String source,
      @Nullable ScheduledExecutionFailureReason failure,
      boolean canRerun,
      boolean busy) {
    return new ScheduledExecutionDetail(execution, source, failure, canRerun, busy);
  }

  // Each set bit in mask makes the matching argument fall back to the instance's current value.
  public static ScheduledExecutionDetail copyWithDefaults(
      ScheduledExecutionDetail instance,
        ScheduledExecutionRow execution,
        String source,
        ScheduledExecutionFailureReason failure,
        boolean canRerun,
        boolean busy,
        int mask,
        Object marker) {
    // Example: mask 24 (bits 8 and 16) keeps this instance's canRerun and busy and takes
    // execution, source and failure from the arguments.
    if ((mask & 1) != 0) {
       execution = instance.execution;
    }
    if ((mask & 2) != 0) {
       source = instance.source;
    }
    if ((mask & 4) != 0) {
       failure = instance.failure;
    }
    if ((mask & 8) != 0) {
       canRerun = instance.canRerun;
    }
    if ((mask & 16) != 0) {
       busy = instance.busy;
    }
    // With mask 0 the instance's values are ignored completely, and with mask 31 (1+2+4+8+16) the
    // result is a field-for-field duplicate.
    return instance.copy(execution, source, failure, canRerun, busy);
  }

  public final boolean isBusy() {
    return this.busy;
  }

  public final boolean canRerun() {
    return this.canRerun;
  }

  @NonNull
  public final ScheduledExecutionRow getExecution() {
    return this.execution;
  }

  @Nullable
  public final ScheduledExecutionFailureReason getFailure() {
    return this.failure;
  }

  @NonNull
  public final String getSource() {
    return this.source;
  }

  public final void setBusy(boolean busy) {
    this.busy = busy;
  }

  public final void setCanRerun(boolean canRerun) {
    this.canRerun = canRerun;
  }

  public final void setExecution(@NonNull ScheduledExecutionRow execution) {
    this.execution = execution;
  }

  public final void setFailure(@Nullable ScheduledExecutionFailureReason failure) {
    this.failure = failure;
  }

  public final void setSource(@NonNull String source) {
    this.source = source;
  }

  @Override
  @NonNull
  public String toString() {
    return new StringBuilder()
        .append("ScheduledExecutionDetail(execution=")
        .append(this.execution)
        .append(", source=")
        .append(this.source)
        .append(", failure=")
        .append(this.failure)
        .append(", canRerun=")
        .append(this.canRerun)
        .append(", busy=")
        .append(this.busy)
        .append(')')
        .toString();
  }

  @Override
  public int hashCode() {
    int result;
    // The hash is built in field order: execution, source, failure, canRerun, busy. The running
    // value is multiplied by 31 before each later field is mixed in. execution and source must be
    // non-null, or hashCode throws.
    int combined =
        HashCombiner.combine(this.source, this.execution.hashCode() * 31, 31);
    // A null failure contributes 0, so a detail without a failure still hashes without error.
    result = this.failure == null ? 0 : this.failure.hashCode();
    combined =
        BooleanHashCombiner.combine(this.canRerun, (combined + result) * 31, 31);
    // Boolean.hashCode yields 1231 for true and 1237 for false, and busy is added unscaled as the
    // last term.
    return Boolean.hashCode(this.busy) + combined;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) return true;
    if (!(other instanceof ScheduledExecutionDetail)) return false;
    ScheduledExecutionDetail detail = (ScheduledExecutionDetail) other;
    if (!Intrinsics.areEqual(this.execution, detail.execution)) return false;
    if (!Intrinsics.areEqual(this.source, detail.source)) return false;
    // failure is compared with != (reference identity), unlike execution and source, which go
    // through areEqual.
    if (this.failure != detail.failure) return false;
    if (this.canRerun != detail.canRerun) return false;
    return this.busy == detail.busy;
  }

  /**
   * Holds no state, and its three constructors are all empty.
   */
  public static final class ScheduleSentinel {
    public ScheduleSentinel() {}

    public ScheduleSentinel(DefaultConstructorMarker marker) {}

    public ScheduleSentinel(int i) {}
  }
}
