/*
 * Converts ChatEvent2 values to and from a byte layout made of a 4-byte tag followed by the
 * payload of the variant. The read, sizeOf and writeInto methods define that layout and must agree
 * with one another. The RustBuffer lift and lower methods pass this converter to
 * FfiConverter.DefaultImpls rather than encoding anything themselves. The shared INSTANCE holds no
 * fields, so one object serves every caller.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatComposerContext\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ChatComposerContextConverter implements FfiConverter {
   @NonNull
   public static final ChatComposerContextConverter INSTANCE = new ChatComposerContextConverter(0);

   public ChatComposerContextConverter() {
   }

   public ChatComposerContextConverter(int marker) {
   }

   @Override
   public ChatEvent2 liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public ChatEvent2 lift(Object value) {
      // The Object is cast to RustBuffer.ByValue, so passing any other type throws
      // ClassCastException before any decoding starts.
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftFromBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatEvent2 value) {
      return this.lowerToRustBuffer(value);
   }

   @Override
   public long allocationSize(Object value) {
      // The cast means a value that is not a ChatEvent2 fails here rather than inside sizeOf.
      return this.sizeOf((ChatEvent2) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeInto((ChatEvent2) value, buf);
   }

   @Override
   @NonNull
   public ChatEvent2 read(@NonNull ByteBuffer buf) {
      // Tag 1 is Dismissed, tag 2 is FollowUp
      switch(buf.getInt()) {
      case 1:
         return ChatEvent2.Dismissed.INSTANCE;
      case 2:
         // The string payload is read directly after the tag, so the buffer must be positioned
         // just past the 4 tag bytes that getInt consumed.
         return new ChatEvent2.FollowUp(FfiConverterString.INSTANCE.read(buf));
      default:
         // Any other tag, such as 0 or 3, ends up here; the null return is reached only if fail
         // returns normally.
         ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public ChatEvent2 liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatEvent2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ChatEvent2 liftFromRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatEvent2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBufferAlt(@NonNull ChatEvent2 value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   /**
    * Example: Dismissed needs only the 4-byte tag, while a FollowUp whose sessionId encodes to 10
    * bytes needs 10 + 4 = 14.
    */
   public long sizeOf(@NonNull ChatEvent2 value) {
      if (value instanceof ChatEvent2.Dismissed) {
         return 4L;
      }
      if (value instanceof ChatEvent2.FollowUp) {
         return FfiConverterString.INSTANCE.computeSize(((ChatEvent2.FollowUp) value).sessionId) + 4L;
      }
      Unreachable.fail();
      return 0L;
   }

   /**
    * The tags written here, 1 and 2, must match the cases in read, and the number of bytes written
    * must equal what sizeOf reports for the same value.
    */
   public void writeInto(@NonNull ChatEvent2 value, @NonNull ByteBuffer buf) {
      if (value instanceof ChatEvent2.Dismissed) {
         buf.putInt(1);
      } else {
         if (!(value instanceof ChatEvent2.FollowUp)) {
            Unreachable.fail();
            return;
         }
         buf.putInt(2);
         // The string follows the tag so that read can take the tag first and then the string in
         // the same order.
         FfiConverterString.INSTANCE.write(((ChatEvent2.FollowUp) value).sessionId, buf);
      }
   }
}
