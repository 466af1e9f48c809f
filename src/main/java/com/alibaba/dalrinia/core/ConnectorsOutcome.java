/*
 * Represents the result of a connectors operation as a fixed set of variants. Pending, Succeeded
 * and Cancelled carry no data and are each offered as a shared INSTANCE, while Failed wraps a
 * ConnectorsFailureKind. Only Failed overrides equals and hashCode, so the data-less variants
 * match by identity. Code that checks outcomes should test the subtype or compare with the
 * INSTANCE values.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class ConnectorsOutcome {
  @NonNull public static final Companion Companion = new Companion(0);

  public ConnectorsOutcome() {
  }

  public ConnectorsOutcome(DefaultConstructorMarker marker) {
  }

  /**
   * The int overload is a no-op that every nested variant reaches through super(0).
   */
  public ConnectorsOutcome(int unused) {
  }

  public static final class Cancelled extends ConnectorsOutcome {
    public Cancelled() {
      super(0);
    }

    public Cancelled(int unused) {
      super(0);
    }
    /**
     * Cancelled, Pending and Succeeded keep Object identity equality, so a separately constructed
     * instance never equals INSTANCE.
     */
    @NonNull public static final Cancelled INSTANCE = new Cancelled(0);
  }

  public static final class Failed extends ConnectorsOutcome {
    @NonNull public static final Companion Companion = new Companion(0);
    @NonNull public final ConnectorsFailureKind failure;

    public Failed(@NonNull ConnectorsFailureKind failure) {
      super(0);
      this.failure = failure;
    }

    // Kotlin copy() with defaults: bit 0 of mask keeps the current failure
    public static Failed copy$default(Failed failed, ConnectorsFailureKind failure, int mask, Object unused) {
      // With mask 1 the current failure is kept whatever is passed; with mask 0 the failure
      // argument is used; the trailing Object is ignored.
      return failed.copy((mask & 1) != 0 ? failed.failure : failure);
    }

    @NonNull
    public ConnectorsFailureKind getFailure() {
      return this.failure;
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof Failed)) return false;
      Failed _equalsTarget = (Failed) other;
      // Failures are compared with == rather than equals, so equality needs the very same failure
      // object.
      return this.failure == _equalsTarget.failure;
    }
    @Override
    public int hashCode() {
      return this.failure.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
      return "Failed(failure=" + this.failure + ")";
    }

    @NonNull
    public Failed copy(@NonNull ConnectorsFailureKind failure) {
      return new Failed(failure);
    }

    @NonNull
    public ConnectorsFailureKind component1() {
      return this.failure;
    }

    public static final class Companion {
      public Companion() {}

      public Companion(DefaultConstructorMarker marker) {}

      public Companion(int unused) {}
    }
  }

  public static final class Pending extends ConnectorsOutcome {
    public Pending() {
      super(0);
    }

    public Pending(int unused) {
      super(0);
    }
    @NonNull public static final Pending INSTANCE = new Pending(0);
  }

  public static final class Succeeded extends ConnectorsOutcome {
    public Succeeded() {
      super(0);
    }

    public Succeeded(int unused) {
      super(0);
    }
    @NonNull public static final Succeeded INSTANCE = new Succeeded(0);
  }

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int unused) {}
  }
}
