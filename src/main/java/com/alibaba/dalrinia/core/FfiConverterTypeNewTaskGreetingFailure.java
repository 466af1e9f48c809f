/*
 * Carries NewTaskGreetingFailure as a 4-byte int tag, where 1 stands for InvalidLocalHour, the
 * only variant the code handles. read builds the variant from the tag, writeTo writes the tag, and
 * allocationSize gives 4 for it; any other subclass reaches Unreachable.check. The Object-typed
 * overrides cast and forward, and whole-RustBuffer lift and lower go through
 * FfiConverter.DefaultImpls. Adding a variant means extending read, writeTo, the typed
 * allocationSize and the fixed 4 in the Object overload together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeNewTaskGreetingFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeNewTaskGreetingFailure implements FfiConverter {
   /**
    * Shared instance; the converter keeps no per-call state in fields.
    */
   @NonNull
   public static final FfiConverterTypeNewTaskGreetingFailure INSTANCE = new FfiConverterTypeNewTaskGreetingFailure(0);

   public FfiConverterTypeNewTaskGreetingFailure() {
   }

   @Override
   public NewTaskGreetingFailure lift(RustBuffer.ByValue value) {
      return (NewTaskGreetingFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (NewTaskGreetingFailure)o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      writeTo((NewTaskGreetingFailure)o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      // The typed result is ignored and 4 is returned, which matches only while every variant is
      // encoded as a bare int tag.
      allocationSize((NewTaskGreetingFailure)o);
      return 4L;
   }

   @Override
   public NewTaskGreetingFailure lift(Object o) {
      return (NewTaskGreetingFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
   }

   @Override
   public NewTaskGreetingFailure liftFromRustBuffer(RustBuffer.ByValue value) {
      return (NewTaskGreetingFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull NewTaskGreetingFailure ob) {
      // InvalidLocalHour needs just its tag, 4 bytes; any other subclass goes to Unreachable.check
      // and 0 is returned.
      if (ob instanceof NewTaskGreetingFailure.InvalidLocalHour) {
         return 4L;
      }
      Unreachable.check();
      return 0L;
   }

   @NonNull
   public NewTaskGreetingFailure liftFromBuffer(@NonNull RustBuffer.ByValue value) {
      return (NewTaskGreetingFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public NewTaskGreetingFailure liftFromByteArray(@NonNull RustBuffer.ByValue value) {
      return (NewTaskGreetingFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull NewTaskGreetingFailure value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue toRustBuffer(@NonNull NewTaskGreetingFailure value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public NewTaskGreetingFailure read(@NonNull ByteBuffer buf) {
      NewTaskGreetingFailure failure;
      // The tag is read as a signed int, so an unknown value, including 0 or a negative one, falls
      // to the default branch.
      switch (buf.getInt()) {
         case 1:
            // Built with no arguments, so nothing after the 4-byte tag is read for this variant.
            failure = new NewTaskGreetingFailure.InvalidLocalHour();
            break;
         default:
            ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
            failure = null;
      }

      return failure;
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerToRustBuffer((NewTaskGreetingFailure)o);
   }

   public void writeTo(@NonNull NewTaskGreetingFailure ob, @NonNull ByteBuffer buffer) {
      // Writes the same 1 that read maps back to InvalidLocalHour.
      if (ob instanceof NewTaskGreetingFailure.InvalidLocalHour) {
         buffer.putInt(1);
      } else {
         Unreachable.check();
      }
   }

   public FfiConverterTypeNewTaskGreetingFailure(int i) {
   }
}
