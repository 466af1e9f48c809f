/*
 * Encodes an optional ChatFailureCardAudience as a one-byte presence flag. When a value is
 * present, the flag is followed by that value, written through ChatFailureCardAudienceConverter.
 * writeValue puts 0 for null and 1 otherwise. read treats a zero flag as null and any other byte
 * as present, then passes the rest of the buffer to the inner converter. The interface methods
 * that take Object cast and forward, and RustBuffer lifting and lowering use the
 * FfiConverter.DefaultImpls helpers with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableChatFailureCardAudienceConverter implements FfiConverter {
   @NonNull
   public static final NullableChatFailureCardAudienceConverter INSTANCE = new NullableChatFailureCardAudienceConverter(0);

   public NullableChatFailureCardAudienceConverter() {
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((ChatFailureCardAudience)value);
   }

   @Override
   public Object liftFromBuffer(RustBuffer.ByValue value) {
      return (ChatFailureCardAudience)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ChatFailureCardAudience liftFfi(Object value) {
      return (ChatFailureCardAudience)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ChatFailureCardAudience lift(RustBuffer.ByValue value) {
      return (ChatFailureCardAudience)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * A null value costs only the flag byte. A present value costs the flag plus a fixed 4 bytes,
    * so the result is 1 for null and 5 otherwise.
    */
   public long sizeOf(@Nullable ChatFailureCardAudience value) {
      if (value == null) {
         return 1L;
      }
      return 1L + 4L;
   }

   @Nullable
   public ChatFailureCardAudience liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatFailureCardAudience)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public ChatFailureCardAudience liftValueAlt(@NonNull RustBuffer.ByValue value) {
      return (ChatFailureCardAudience)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ChatFailureCardAudience)value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@Nullable ChatFailureCardAudience value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueAlt(@Nullable ChatFailureCardAudience value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public ChatFailureCardAudience read(@NonNull ByteBuffer buf) {
      // A null buffer throws NullPointerException before any byte is consumed.
      buf.getClass();
      // a leading zero byte marks an absent value
      byte flag = buf.get();
      // Every nonzero flag counts as present, not just 1. The inner read only runs after the flag
      // byte has been consumed.
      return flag == 0 ? (ChatFailureCardAudience)null : ChatFailureCardAudienceConverter.INSTANCE.read(buf);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ChatFailureCardAudience)value, buf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatFailureCardAudience)value);
   }

   public void writeValue(@Nullable ChatFailureCardAudience value, @NonNull ByteBuffer buf) {
      buf.getClass();
      // For null, only the 0 flag is written and nothing follows, which matches the 1-byte size
      // that sizeOf gives.
      if (value == null) {
         buf.put((byte)0);
      } else {
         // The flag has to come before the payload, so that read can decide whether to call the
         // inner converter.
         buf.put((byte)1);
         ChatFailureCardAudienceConverter converter = ChatFailureCardAudienceConverter.INSTANCE;
         converter.write(value, buf);
      }

   }

   public NullableChatFailureCardAudienceConverter(int i) {
   }
}
