/*
 * Models the result of trying to open a browser as a closed set of variants. Cancelled, Idle and
 * Launched carry no data and are each offered as a shared INSTANCE, while OpenFailed carries a
 * BrowserOpenFailure reason. Callers tell outcomes apart by subtype. Only OpenFailed defines value
 * equality, so the data-less variants compare by identity.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class BrowserOpenOutcome {
  @NonNull public static final Companion Companion = new Companion(0);

  public BrowserOpenOutcome() {
  }

  public BrowserOpenOutcome(DefaultConstructorMarker marker) {
  }

  /**
   * The int overload does nothing; each nested variant calls it with 0, so every subclass goes
   * through the same no-op base constructor.
   */
  public BrowserOpenOutcome(int unused) {
  }

  public static final class Cancelled extends BrowserOpenOutcome {
    public Cancelled() {
      super(0);
    }

    public Cancelled(int unused) {
      super(0);
    }
    /**
     * The constructors are public, so a Cancelled made with new is not equal to INSTANCE;
     * comparisons against INSTANCE only match values that came from it.
     */
    @NonNull public static final Cancelled INSTANCE = new Cancelled(0);
  }

  public static final class Idle extends BrowserOpenOutcome {
    public Idle() {
      super(0);
    }

    public Idle(int unused) {
      super(0);
    }
    @NonNull public static final Idle INSTANCE = new Idle(0);
  }

  public static final class Launched extends BrowserOpenOutcome {
    public Launched() {
      super(0);
    }

    public Launched(int unused) {
      super(0);
    }
    @NonNull public static final Launched INSTANCE = new Launched(0);
  }

  public static final class OpenFailed extends BrowserOpenOutcome {
    @NonNull public static final Companion Companion = new Companion(0);
    @NonNull public final BrowserOpenFailure reason;

    public OpenFailed(@NonNull BrowserOpenFailure reason) {
      super(0);
      this.reason = reason;
    }

    // Kotlin copy() with defaults: bit 0 of mask keeps the current reason
    public static OpenFailed copy$default(OpenFailed openFailed, BrowserOpenFailure reason, int mask, Object unused) {
      return openFailed.copy((mask & 1) != 0 ? openFailed.reason : reason);
    }

    @NonNull
    public BrowserOpenFailure getReason() {
      return this.reason;
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof OpenFailed)) return false;
      OpenFailed _equalsTarget = (OpenFailed) other;
      // Reasons are compared with ==, so two failures are equal only when they hold the same
      // reason object; hashCode is the reason's own hashCode.
      return this.reason == _equalsTarget.reason;
    }
    @Override
    public int hashCode() {
      return this.reason.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
      return "OpenFailed(reason=" + this.reason + ")";
    }

    @NonNull
    public OpenFailed copy(@NonNull BrowserOpenFailure reason) {
      return new OpenFailed(reason);
    }

    @NonNull
    public BrowserOpenFailure component1() {
      return this.reason;
    }

    public static final class Companion {
      public Companion() {}

      public Companion(DefaultConstructorMarker marker) {}

      public Companion(int unused) {}
    }
  }

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int unused) {}
  }
}
