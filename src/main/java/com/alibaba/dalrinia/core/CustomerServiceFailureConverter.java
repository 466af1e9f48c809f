/*
 * Converts CustomerServiceFailure values to and from a 4-byte code for FFI transfer, covering
 * eight concrete subtypes numbered 1 to 8. writeFailure picks the code by subtype. read builds a
 * fresh instance of the matching subtype from that code, and computeSize and allocationSize report
 * the fixed 4 bytes. Lift and lower calls go through FfiConverter.DefaultImpls with this
 * converter. Because of that, writeFailure, read and computeSize must list the same subtypes with
 * the same codes, and a new subtype needs a branch in all three.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeCustomerServiceFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class CustomerServiceFailureConverter implements FfiConverter {
  @NonNull public static final CustomerServiceFailureConverter INSTANCE = new CustomerServiceFailureConverter(0);

  public CustomerServiceFailureConverter() {}

  @Override
  public CustomerServiceFailure lift(RustBuffer.ByValue value) {
    return (CustomerServiceFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CustomerServiceFailure) value);
  }

  @Override
  public void write(Object self, ByteBuffer buf) {
    writeFailure((CustomerServiceFailure) self, buf);
  }

  @Override
  public long allocationSize(Object value) {
    computeSize((CustomerServiceFailure) value);
    // computeSize runs first so that a value outside the eight known subtypes reaches
    // Unreachable.unreachable() instead of quietly being sized as 4 bytes.
    return 4;
  }

  @Override
  public CustomerServiceFailure liftFfi(Object ffiObj) {
    return (CustomerServiceFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiObj);
  }

  @Override
  public CustomerServiceFailure liftFromRustBuffer(RustBuffer.ByValue value) {
    return (CustomerServiceFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  public long computeSize(@NonNull CustomerServiceFailure e) {
    // Each of the eight known subtypes occupies exactly one int. Anything else goes to
    // Unreachable.unreachable(), and the 0 after it is returned only if that call returns.
    if (e instanceof CustomerServiceFailure.LoginRequired ||
           e instanceof CustomerServiceFailure.Unavailable ||
           e instanceof CustomerServiceFailure.InvalidResponse ||
           e instanceof CustomerServiceFailure.NavigationRejected ||
           e instanceof CustomerServiceFailure.WebLoadFailed ||
           e instanceof CustomerServiceFailure.TimedOut ||
           e instanceof CustomerServiceFailure.RendererExited ||
           e instanceof CustomerServiceFailure.Closed) {
      return 4;
    } else {
      Unreachable.unreachable();
      return 0;
    }
  }

  @NonNull
  public CustomerServiceFailure liftStrict(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public CustomerServiceFailure liftLenient(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull CustomerServiceFailure value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerBuffer(@NonNull CustomerServiceFailure value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public CustomerServiceFailure read(@NonNull ByteBuffer buf) {
    // Codes mirror writeFailure: a buffer holding 6 yields a new TimedOut and 8 a new Closed. Each
    // call allocates a new object, so decoded failures are never shared instances.
    switch (buf.getInt()) {
      case 1: return new CustomerServiceFailure.LoginRequired();
      case 2: return new CustomerServiceFailure.Unavailable();
      case 3: return new CustomerServiceFailure.InvalidResponse();
      case 4: return new CustomerServiceFailure.NavigationRejected();
      case 5: return new CustomerServiceFailure.WebLoadFailed();
      case 6: return new CustomerServiceFailure.TimedOut();
      case 7: return new CustomerServiceFailure.RendererExited();
      case 8: return new CustomerServiceFailure.Closed();
      // Any code outside 1 to 8, such as 0 or 9, is handed to ExceptionHelper3.fail with this
      // message instead of producing a failure.
      default: ExceptionHelper3.fail("invalid error enum value, something is very wrong!!"); return null;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((CustomerServiceFailure) value);
  }

  public void writeFailure(@NonNull CustomerServiceFailure value, @NonNull ByteBuffer buf) {
    // The order and numbers here fix the wire codes. Changing a number without changing the
    // matching case in read would decode failures as the wrong subtype.
    if (value instanceof CustomerServiceFailure.LoginRequired) {
      buf.putInt(1);
    } else if (value instanceof CustomerServiceFailure.Unavailable) {
      buf.putInt(2);
    } else if (value instanceof CustomerServiceFailure.InvalidResponse) {
      buf.putInt(3);
    } else if (value instanceof CustomerServiceFailure.NavigationRejected) {
      buf.putInt(4);
    } else if (value instanceof CustomerServiceFailure.WebLoadFailed) {
      buf.putInt(5);
    } else if (value instanceof CustomerServiceFailure.TimedOut) {
      buf.putInt(6);
    } else if (value instanceof CustomerServiceFailure.RendererExited) {
      buf.putInt(7);
    } else if (value instanceof CustomerServiceFailure.Closed) {
      buf.putInt(8);
    } else {
      Unreachable.unreachable();
    }
  }

  public CustomerServiceFailureConverter(int unused) {}
}
