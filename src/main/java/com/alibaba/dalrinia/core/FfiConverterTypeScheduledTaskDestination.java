/*
 * Serializes the ScheduledTaskDestination variants across the FFI boundary as an int tag followed
 * by that variant's fields. The tags are 1 for Empty, 2 for Pair, 3 for WithOptionals and 4 for
 * WithId. calculateSize, write and read each branch on the variant, and each must use the same tag
 * and field order for every variant. The Object-typed interface methods cast and forward to these
 * typed methods, and lifting and lowering go through FfiConverter.DefaultImpls with this
 * converter. Adding a variant means adding a matching branch in all three methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduledTaskDestination\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeScheduledTaskDestination implements FfiConverter {
   /**
    * Unlike the sibling converters, this one is initialized inline rather than in a static block;
    * either way it is the single shared instance.
    */
   @NonNull
   public static final FfiConverterTypeScheduledTaskDestination INSTANCE = new FfiConverterTypeScheduledTaskDestination(0);

   public FfiConverterTypeScheduledTaskDestination() {
   }

   @Override
   public ScheduledTaskDestination lift(RustBuffer.ByValue value) {
      return (ScheduledTaskDestination) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledTaskDestination) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ScheduledTaskDestination) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return calculateSize((ScheduledTaskDestination) value);
   }

   @Override
   public Object liftObject(Object value) {
      return (ScheduledTaskDestination) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftChecked(RustBuffer.ByValue value) {
      return (ScheduledTaskDestination) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Every variant pays 4 bytes for its tag, and each branch adds the sizes of the fields write
    * emits. For example, a Pair whose strings encode to 7 and 11 bytes costs 4 + 7 + 11 = 22.
    */
   public long calculateSize(@NonNull ScheduledTaskDestination destination) {
      if (destination instanceof ScheduledTaskDestination.Empty) {
         return 4L;
      }
      if (destination instanceof ScheduledTaskDestination.Pair) {
         FfiConverterString stringConverter = FfiConverterString.INSTANCE;
         ScheduledTaskDestination.Pair pair = (ScheduledTaskDestination.Pair) destination;
         long size = stringConverter.calculateSize(pair.first) + 4L;
         return stringConverter.calculateSize(pair.second) + size;
      }
      if (destination instanceof ScheduledTaskDestination.WithOptionals) {
         ScheduledTaskDestination.WithOptionals withOptionals = (ScheduledTaskDestination.WithOptionals) destination;
         // WithOptionals sizes its first field with FfiConverterString, then both optional fields
         // with StringConverter, the same split write and read use.
         long size = FfiConverterString.INSTANCE.calculateSize(withOptionals.value) + 4L;
         StringConverter optionalConverter = StringConverter.INSTANCE;
         long sizeWithFirst = optionalConverter.calculateSize(withOptionals.firstOptional) + size;
         return optionalConverter.calculateSize(withOptionals.secondOptional) + sizeWithFirst;
      }
      if (destination instanceof ScheduledTaskDestination.WithId) {
         ScheduledTaskDestination.WithId withId = (ScheduledTaskDestination.WithId) destination;
         // 4 bytes for the tag and 8 for the id
         return FfiConverterString.INSTANCE.calculateSize(withId.value) + 12L;
      }
      // Only a destination matching none of the four branches reaches this call; the 0 after it is
      // returned only if the call returns normally.
      Unreachable.noBranchMatched();
      return 0L;
   }

   @NonNull
   public ScheduledTaskDestination liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ScheduledTaskDestination liftFromRustBufferHandle(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull ScheduledTaskDestination value) {
      return lowerIntoBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ScheduledTaskDestination destination) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, destination);
   }

   @Override
   @NonNull
   public ScheduledTaskDestination read(@NonNull ByteBuffer byteBuffer) {
      // The tag selects the variant; the fields that follow are read in exactly the order write
      // produced them.
      int tag = byteBuffer.getInt();
      if (tag == 1) {
         // Empty has no payload, so its shared INSTANCE is returned without reading further.
         return ScheduledTaskDestination.Empty.INSTANCE;
      }
      if (tag == 2) {
         FfiConverterString stringConverter = FfiConverterString.INSTANCE;
         String first = stringConverter.read(byteBuffer);
         String second = stringConverter.read(byteBuffer);
         return new ScheduledTaskDestination.Pair(first, second);
      }
      if (tag == 3) {
         String value = FfiConverterString.INSTANCE.read(byteBuffer);
         StringConverter optionalConverter = StringConverter.INSTANCE;
         String firstOptional = optionalConverter.read(byteBuffer);
         String secondOptional = optionalConverter.read(byteBuffer);
         return new ScheduledTaskDestination.WithOptionals(value, firstOptional, secondOptional);
      }
      if (tag == 4) {
         // For tag 4 the long id precedes the string, mirroring write; reading the string first
         // would misparse the bytes.
         long id = byteBuffer.getLong();
         String value = FfiConverterString.INSTANCE.read(byteBuffer);
         return new ScheduledTaskDestination.WithId(id, value);
      }
      // Any tag outside 1 to 4 goes to ExceptionHelper3.fail with this message.
      ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
      return null;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoBuffer((ScheduledTaskDestination) value);
   }

   public void write(@NonNull ScheduledTaskDestination destination, @NonNull ByteBuffer buf) {
      // Each branch writes its tag first, then its fields, in the same order read expects.
      if (destination instanceof ScheduledTaskDestination.Empty) {
         buf.putInt(1);
      } else if (destination instanceof ScheduledTaskDestination.Pair) {
         buf.putInt(2);
         FfiConverterString stringConverter = FfiConverterString.INSTANCE;
         ScheduledTaskDestination.Pair pair = (ScheduledTaskDestination.Pair) destination;
         stringConverter.write(pair.first, buf);
         stringConverter.write(pair.second, buf);
      } else if (destination instanceof ScheduledTaskDestination.WithOptionals) {
         buf.putInt(3);
         ScheduledTaskDestination.WithOptionals withOptionals = (ScheduledTaskDestination.WithOptionals) destination;
         FfiConverterString.INSTANCE.write(withOptionals.value, buf);
         StringConverter optionalConverter = StringConverter.INSTANCE;
         optionalConverter.write(withOptionals.firstOptional, buf);
         optionalConverter.write(withOptionals.secondOptional, buf);
      } else {
         // A WithId falls through to this branch; any other type calls Unreachable.noBranchMatched
         // and returns without writing anything.
         if (!(destination instanceof ScheduledTaskDestination.WithId)) {
            Unreachable.noBranchMatched();
            return;
         }
         buf.putInt(4);
         ScheduledTaskDestination.WithId withId = (ScheduledTaskDestination.WithId) destination;
         // The id goes out as eight bytes before the string, which matches the 12 bytes
         // calculateSize reserves for the tag and id.
         buf.putLong(withId.id);
         FfiConverterString.INSTANCE.write(withId.value, buf);
      }
   }

   /**
    * Called by the INSTANCE initializer above; the int argument is unused.
    */
   public FfiConverterTypeScheduledTaskDestination(int marker) {
   }
}
