/*
 * Models the outcome of loading one value: Available wraps the loaded value, and Unavailable wraps
 * a FeedbackFieldFailure. The base class is sealed and this file declares just these two
 * subclasses, so callers branch over these two cases. Both cases are immutable and are changed
 * only by building new instances through copy.
 */
package cn.dalrinia.mobile.android.biz.settings;

import com.alibaba.dalrinia.core.FeedbackFieldFailure;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract sealed class LoadResult<T> {

  public LoadResult() {
  }

  public LoadResult(DefaultConstructorMarker marker) {
    this();
  }

  // The int argument is ignored; subclasses use this constructor.
  public LoadResult(int marker) {
  }

  public static final class Available<T> extends LoadResult<T> {
    /**
     * May be null. equals compares it null-safely through Intrinsics.areEqual, and hashCode
     * returns 0 for null.
     */
    public final T value;

    public Available(T t) {
      super(0);
      this.value = t;
    }

    // Bit 0 of mask keeps the current value instead of the given one.
    public static Available copy$default(Available available, Object t, int mask, Object unused) {
      Object newValue = (mask & 1) != 0 ? available.value : t;
      return new Available<>(newValue);
    }

    public final T getValue() {
      return this.value;
    }

    @NonNull
    public final Available<T> copy(T t) {
      return new Available<>(t);
    }

    /**
     * Returns the same field as getValue.
     */
    public final T getContent() {
      return this.value;
    }

    public boolean equals(@Nullable Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof Available)) {
        return false;
      }
      return Intrinsics.areEqual(this.value, ((Available) obj).value);
    }

    public int hashCode() {
      T t = this.value;
      if (t == null) {
        return 0;
      }
      return t.hashCode();
    }

    @NonNull
    public String toString() {
      // Prints under the label Value, not Available, so log lines read Value(value=...).
      return "Value(value=" + this.value + ')';
    }
  }

  /**
   * Carries no value, so an Unavailable can be built for a LoadResult of any element type.
   */
  public static final class Unavailable<T> extends LoadResult<T> {
    @NonNull
    public final FeedbackFieldFailure failure;

    public Unavailable(@NonNull FeedbackFieldFailure failure2) {
      super(0);
      this.failure = failure2;
    }

    // Bit 0 of mask keeps the current failure instead of the given one.
    public static Unavailable copy$default(Unavailable unavailable, FeedbackFieldFailure failure2, int mask, Object unused) {
      return unavailable.copy((mask & 1) != 0 ? unavailable.failure : failure2);
    }

    @NonNull
    public final FeedbackFieldFailure getFailure() {
      return this.failure;
    }

    @NonNull
    public final Unavailable copy(@NonNull FeedbackFieldFailure failure2) {
      return new Unavailable(failure2);
    }

    /**
     * Returns the same field as getFailure.
     */
    @NonNull
    public final FeedbackFieldFailure getFailureValue() {
      return this.failure;
    }

    public boolean equals(@Nullable Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof Unavailable)) {
        return false;
      }
      // Failures are compared with ==, by identity, not through their equals method.
      return this.failure == ((Unavailable) obj).failure;
    }

    public int hashCode() {
      return this.failure.hashCode();
    }

    @NonNull
    public String toString() {
      return "Unavailable(failure=" + this.failure + ')';
    }
  }
}
