/*
 * Serializes ConnectionState2, a type with Link, Idle and Failed variants, as a 4-byte int tag
 * followed by the variant's payload. Tag 1 is Link with a url string, tag 2 is Idle with no
 * payload, and tag 3 is Failed with a failure kind written by ConnectorsFailureKindConverter.
 * write chooses the tag with instanceof checks, read switches on it and computeSize mirrors write,
 * so the three must change together. lift and lower run through FfiConverter.DefaultImpls with
 * this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeConnectorsConnectOutcome\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeConnectorsConnectOutcome implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeConnectorsConnectOutcome INSTANCE = new FfiConverterTypeConnectorsConnectOutcome(0);

   public FfiConverterTypeConnectorsConnectOutcome() {
   }

   @Override
   public Object liftRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectionState2) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ConnectionState2) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((ConnectionState2) value);
   }

   @Override
   public ConnectionState2 lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ConnectionState2 liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Link costs 4 plus the url's string size, and Idle just its 4-byte tag. Failed costs 8, that
    * is 4 for the tag and 4 for the failure kind; the sizeOf result for the kind is not used, so
    * its 4 is fixed.
    */
   public long computeSize(@NonNull ConnectionState2 value) {
      // each variant adds a 4-byte tag
      if (value instanceof ConnectionState2.Link) {
         return FfiConverterString.INSTANCE.computeSize(((ConnectionState2.Link) value).url) + 4L;
      } else if (value instanceof ConnectionState2.Idle) {
         return 4L;
      } else if (value instanceof ConnectionState2.Failed) {
         ConnectorsFailureKindConverter.INSTANCE.sizeOf(((ConnectionState2.Failed) value).failure);
         return 8L;
      } else {
         Unreachable.unreachable();
         return 0L;
      }
   }

   @NonNull
   public ConnectionState2 lift(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ConnectionState2 liftFromBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull ConnectionState2 value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull ConnectionState2 value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ConnectionState2 read(@NonNull ByteBuffer buf) {
      int index = buf.getInt();
      switch(index) {
      case 1:
         return new ConnectionState2.Link(FfiConverterString.INSTANCE.read(buf));
      case 2:
         // Idle carries no data, so the shared Idle.INSTANCE is returned rather than a new object.
         return ConnectionState2.Idle.INSTANCE;
      case 3:
         return new ConnectionState2.Failed(ConnectorsFailureKindConverter.INSTANCE.read(buf));
      default:
         // Any tag outside 1 to 3 goes to ExceptionHelper3.fail; the null return follows only if
         // that call returns.
         ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ConnectionState2) value);
   }

   public void write(@NonNull ConnectionState2 value, @NonNull ByteBuffer buf) {
      if (value instanceof ConnectionState2.Link) {
         buf.putInt(1);
         FfiConverterString.INSTANCE.write(((ConnectionState2.Link) value).url, buf);
      } else if (value instanceof ConnectionState2.Idle) {
         // Idle writes only its tag, which is why computeSize gives it 4 bytes.
         buf.putInt(2);
      } else if (value instanceof ConnectionState2.Failed) {
         buf.putInt(3);
         ConnectorsFailureKindConverter.INSTANCE.write(((ConnectionState2.Failed) value).failure, buf);
      } else {
         // Any subclass other than these three is passed to Unreachable.unreachable without
         // anything being written.
         Unreachable.unreachable();
      }
   }

   public FfiConverterTypeConnectorsConnectOutcome(int i) {
   }
}
