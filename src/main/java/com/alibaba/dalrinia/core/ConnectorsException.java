/*
 * Models connector errors as three exception subclasses, Closed, InvalidInput and Unavailable,
 * that hold no fields. A static ErrorHandler decodes an error buffer into one of them through
 * ConnectorsExceptionConverter.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ConnectorsException extends Exception {
  /**
   * Reached through the marker constructor below; each nested subclass passes null as the marker,
   * which that constructor ignores.
   */
  private ConnectorsException() {}

  public ConnectorsException(DefaultConstructorMarker defaultConstructorMarker) {
    this();
  }

  public static final @NonNull ErrorHandler ErrorHandler = new ErrorHandler(0);

  public static final class Closed extends ConnectorsException {
    public Closed() {
      super(null);
    }

    @Override
    public @NonNull String getMessage() {
      // Constant literal for every instance, replacing the null message that Exception's
      // no-argument constructor leaves; the other two subclasses do the same, so only the subclass
      // type tells errors apart.
      return "";
    }
  }

  public static final class InvalidInput extends ConnectorsException {
    public InvalidInput() {
      super(null);
    }

    @Override
    public @NonNull String getMessage() {
      return "";
    }
  }

  public static final class Unavailable extends ConnectorsException {
    public Unavailable() {
      super(null);
    }

    @Override
    public @NonNull String getMessage() {
      return "";
    }
  }

  public static final class ErrorHandler implements FfiLifter<ConnectorsException> {
    public ErrorHandler() {}

    public ErrorHandler(DefaultConstructorMarker marker) {}

    public ErrorHandler(int i) {}

    @Override
    public @NonNull ConnectorsException lift(@NonNull RustBuffer.ByValue errorBuffer) {
      // Dereferences the buffer so a null argument throws NullPointerException before any
      // decoding.
      errorBuffer.getClass();
      return FfiConverter.DefaultImpls.liftFromRustBuffer(ConnectorsExceptionConverter.INSTANCE, errorBuffer);
    }
  }
}
