/*
 * Represents customer service failures as eight exception subclasses, Closed through
 * WebLoadFailed, that hold no fields and share one abstract base. The static ErrorHandler
 * implements FfiLifter and turns an error buffer into one of these by delegating to
 * CustomerServiceFailureConverter through the shared liftFromRustBuffer helper. Each getMessage
 * returns a fixed literal, so callers can only tell failures apart by their class, for example
 * with instanceof.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CustomerServiceFailure extends Exception {
  /**
   * Private, so code outside this class reaches it only through the marker constructor; every
   * subclass here calls that constructor with null, and the marker is ignored.
   */
  private CustomerServiceFailure() {}

  public CustomerServiceFailure(DefaultConstructorMarker defaultConstructorMarker) {
    this();
  }

  /**
   * Shared handler built with the int constructor, whose argument is unused, as the marker one is.
   */
  public static final @NonNull ErrorHandler ErrorHandler = new ErrorHandler(0);

  public static final class Closed extends CustomerServiceFailure {
    public Closed() {
      super(null);
    }

    @Override
    public @NonNull String getMessage() {
      // Returns a fixed literal rather than the null message from Exception's no-argument
      // constructor; all seven sibling subclasses override getMessage the same way.
      return "";
    }
  }

  public static final class InvalidResponse extends CustomerServiceFailure {
    public InvalidResponse() {
      super(null);
    }

    @Override
    public @NonNull String getMessage() {
      return "";
    }
  }

  public static final class LoginRequired extends CustomerServiceFailure {
    public LoginRequired() {
      super(null);
    }

    @Override
    public @NonNull String getMessage() {
      return "";
    }
  }

  public static final class NavigationRejected extends CustomerServiceFailure {
    public NavigationRejected() {
      super(null);
    }

    @Override
    public @NonNull String getMessage() {
      return "";
    }
  }

  public static final class RendererExited extends CustomerServiceFailure {
    public RendererExited() {
      super(null);
    }

    @Override
    public @NonNull String getMessage() {
      return "";
    }
  }

  public static final class TimedOut extends CustomerServiceFailure {
    public TimedOut() {
      super(null);
    }

    @Override
    public @NonNull String getMessage() {
      return "";
    }
  }

  public static final class Unavailable extends CustomerServiceFailure {
    public Unavailable() {
      super(null);
    }

    @Override
    public @NonNull String getMessage() {
      return "";
    }
  }

  public static final class WebLoadFailed extends CustomerServiceFailure {
    public WebLoadFailed() {
      super(null);
    }

    @Override
    public @NonNull String getMessage() {
      return "";
    }
  }

  public static final class ErrorHandler implements FfiLifter<CustomerServiceFailure> {
    public ErrorHandler() {}

    public ErrorHandler(DefaultConstructorMarker marker) {}

    public ErrorHandler(int i) {}

    @Override
    public @NonNull CustomerServiceFailure lift(@NonNull RustBuffer.ByValue errorBuffer) {
      // Forces a NullPointerException on a null buffer before conversion starts, since the NonNull
      // annotation by itself does not reject null at run time.
      errorBuffer.getClass();
      return FfiConverter.DefaultImpls.liftFromRustBuffer(CustomerServiceFailureConverter.INSTANCE, errorBuffer);
    }
  }
}
